// Stand-in of the app's backend for local runs and tests: video detail, play URLs with the VIP preview, play counts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static backend.Catalog.i;
import static backend.Catalog.s;
import static backend.StubBackend.obj;

final class VideoApi {
    static JsonElement handle(Req r) {
        Catalog c = r.c;
        if (r.on("GET", "/api/v4/video/detail")) {
            JsonObject f = c.film(r.i("video_id", 0));
            int id = i(f, "id"), eps = i(f, "eps");
            JsonObject v = c.video(r, f);
            v.addProperty("capture", r.file("img/w" + id + ".png"));
            v.addProperty("status_description", eps > 1 ? r.t("جەمئىي " + eps + " قىسىم", "全" + eps + "集") : "");
            v.add("actors", Catalog.list(f.getAsJsonArray("actors"), c.actors).stream().map(a -> Catalog.actor(r, a))
                    .collect(JsonArray::new, JsonArray::add, JsonArray::addAll));
            JsonArray episodes = new JsonArray();
            for (int n = 1; n <= eps; n++) episodes.add(obj("id", id * 100 + n, "part_num", n, "type", type(f, n), "video_id", id));
            v.add("episodes", episodes);
            return obj("video", v, "related_videos", c.videos(r, related(r, f)));
        }
        if (r.on("GET", "/api/v4/video/url")) {
            int ep = r.i("episode_id", 0), n = ep % 100;
            JsonObject f = c.film(ep / 100);
            if (n < 1 || n > i(f, "eps")) throw new StubBackend.Fail(404, "episode " + ep + " not found");
            UserApi.User u = r.user();
            int vip = u != null && u.vip() ? 1 : 0, type = type(f, n), canSee = type == 1 || vip == 1 ? 1 : 0;
            int preview = canSee == 1 ? 0 : c.root.get("preview").getAsInt();
            JsonArray list = new JsonArray();
            list.add(obj("id", "sd", "url", r.file("media/film.mp4"), "width", 320, "height", 180));
            return obj("video", obj("id", ep, "video_id", i(f, "id"), "tv_id", i(f, "id"), "part_num", n, "duration", i(f, "minutes") * 60,
                    "type", type, "is_liked", u != null && u.favs.contains(i(f, "id")) ? 1 : 0, "canSee", canSee,
                    "test_duration", preview, "previewTime", preview, "preview_start_at", 0, "app_down_tip", 0,
                    "expire_time", System.currentTimeMillis() / 1000 + 3600, "user_vip", vip, "present_vip", 0, "playList", list));
        }
        if (r.on("POST", "/api/v4/video/playing")) {
            JsonObject f = c.film(r.i("episode_id", 0) / 100);
            for (String k : new String[]{"plays", "week", "month"}) f.addProperty(k, i(f, k) + 1);
            return obj("message", "ok");
        }
        return null;
    }

    /** Episode type as the player reads it: 1 free, 2 for VIP (a non-free film's first free_eps episodes are free). */
    static int type(JsonObject f, int part) {
        return i(f, "free") == 1 || part <= i(f, "free_eps") ? 1 : 2;
    }

    /** The rest of the collection the film was opened from, else films of its type sharing most categories. */
    private static List<JsonObject> related(Req r, JsonObject f) {
        JsonObject k = r.c.collections.get(r.i("collection_id", 0));
        if (k != null && Catalog.has(k.getAsJsonArray("videos"), s(f, "id"))) {
            return Catalog.list(k.getAsJsonArray("videos"), r.c.films).stream().filter(x -> x != f).collect(Collectors.toList());
        }
        Comparator<JsonObject> order = Comparator.comparingLong((JsonObject x) ->
                Catalog.ints(x.getAsJsonArray("cats")).filter(id -> Catalog.has(f.getAsJsonArray("cats"), id.toString())).count()).reversed()
                .thenComparing(Catalog.most("plays"));
        return r.c.released().stream().filter(x -> x != f && s(x, "type").equals(s(f, "type"))).sorted(order).limit(12).collect(Collectors.toList());
    }

    private VideoApi() {
    }
}
