// Stand-in of the app's backend for local runs and tests: home tabs, sub-bars, collections, trailers, apps, FAQ, update info.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import static backend.Catalog.i;
import static backend.Catalog.inTab;
import static backend.Catalog.s;
import static backend.Catalog.tr;
import static backend.StubBackend.obj;

final class HomeApi {
    static JsonElement handle(Req r) {
        Catalog c = r.c;
        if (r.on("GET", "/api/v4/itv/(best|tv|movie|variety)/home")) return home(r, r.g(1));
        if (r.on("GET", "/api/v4/mobile/free/home")) return obj("sliders", sliders(r, "free"), "collections", collections(r, "free"));
        if (r.on("GET", "/api/v4/itv/vip/home")) return obj("collections", collections(r, "vip"));
        if (r.on("GET", "/api/v3/itv/sub-bar/(home|tv|movie|variety|vip)")) return obj("data", subBar(r, r.g(1)));
        if (r.on("GET", "/api/v2/collection/show/(\\d+)")) {
            JsonObject k = Catalog.found(c.collections.get(Integer.parseInt(r.g(1))), "collection");
            return obj("data", obj("id", i(k, "id"), "title", tr(k, "title", r), "total_video", k.getAsJsonArray("videos").size()));
        }
        if (r.on("GET", "/api/v2/collection/(\\d+)/videos")) {
            JsonObject k = Catalog.found(c.collections.get(Integer.parseInt(r.g(1))), "collection");
            JsonObject page = r.page(c.videos(r, Catalog.list(k.getAsJsonArray("videos"), c.films)), 24);
            page.add("items", page.remove("data"));
            return obj("data", page);
        }
        if (r.on("GET", "/api/v3/itv/trailer")) {
            String type = r.s("type");
            JsonArray items = Catalog.list(c.root.getAsJsonArray("trailers"), c.films).stream()
                    .filter(f -> inTab(f, type)).map(f -> {
                        JsonObject v = c.video(r, f);
                        JsonArray paths = new JsonArray();
                        paths.add(obj("id", "sd", "url", r.file("media/film.mp4"), "width", 320, "height", 180));
                        v.add("paths", paths);
                        return v;
                    }).collect(JsonArray::new, JsonArray::add, JsonArray::addAll);
            JsonObject page = r.page(items, 30), meta = page.getAsJsonObject("meta");
            return obj("data", obj("items", page.get("data"), "total", items.size(), "limit", meta.get("per_page"), "page", meta.get("current_page")),
                    "links", page.get("links"));
        }
        if (r.on("GET", "/api/v3/app/recommends")) {
            JsonArray apps = new JsonArray();
            for (JsonElement e : c.root.getAsJsonArray("apps")) {
                JsonObject a = e.getAsJsonObject();
                apps.add(obj("id", i(a, "id"), "name", tr(a, "name", r), "icon", r.file("img/app" + i(a, "id") + ".png"), "download_url", r.file("app.apk")));
            }
            return obj("data", apps);
        }
        if (r.on("GET", "/api/v4/tvbox/apps")) {
            JsonArray apps = new JsonArray();
            for (JsonElement e : c.root.getAsJsonArray("apps")) {
                JsonObject a = e.getAsJsonObject();
                apps.add(obj("name", tr(a, "name", r), "status", 1, "icon", r.file("img/app" + i(a, "id") + ".png"),
                        "download_url", r.file("app.apk"), "package_name", s(a, "pkg")));
            }
            return apps;
        }
        if (r.on("GET", "/api/v3/terminal/(itv|tvbox)")) {
            JsonObject u = c.root.getAsJsonObject("update").deepCopy();
            u.addProperty("description", tr(u, "description", r));
            u.addProperty("url", r.file("app.apk"));
            return obj("data", u);
        }
        if (r.on("GET", "/api/v1/faq")) {
            JsonArray list = new JsonArray();
            c.faq.values().stream().sorted(Catalog.most("weight"))
                    .forEach(q -> list.add(obj("id", i(q, "id"), "question", tr(q, "q", r), "weight", i(q, "weight"))));
            return obj("data", obj("data", list));
        }
        if (r.on("GET", "/api/v1/faq/(\\d+)")) {
            JsonObject q = Catalog.found(c.faq.get(Integer.parseInt(r.g(1))), "question");
            return obj("data", obj("id", i(q, "id"), "question", tr(q, "q", r), "answer", tr(q, "a", r)));
        }
        if (r.on("GET", "/")) return obj("message", "ok");
        return null;
    }

    private static JsonObject home(Req r, String tab) {
        Catalog c = r.c;
        List<JsonObject> films = c.released().stream().filter(f -> inTab(f, tab)).sorted(Catalog.NEWEST).collect(Collectors.toList());
        JsonObject o = obj("sliders", sliders(r, tab), "collections", collections(r, tab),
                // Up to 15: the app shows 11 and turns the 12th into a "more" tile with the covers of the 12th to 15th.
                "newest", c.videos(r, films.subList(0, Math.min(15, films.size()))),
                "comingSoon", c.videos(r, c.films.values().stream().filter(f -> Catalog.unreleased(f) && inTab(f, tab)).collect(Collectors.toList())));
        if (!tab.equals("best")) {
            // The app turns the last entry into its own "all" entry, so one is sent last.
            TreeSet<Integer> used = new TreeSet<>();
            films.forEach(f -> f.getAsJsonArray("cats").forEach(e -> used.add(e.getAsInt())));
            JsonArray ids = new JsonArray();
            used.forEach(ids::add);
            JsonArray cats = Catalog.named(r, ids, c.categories);
            cats.add(obj("id", 0, "name", r.t("ھەممىسى", "全部")));
            o.add("categories", cats);
        }
        return o;
    }

    private static JsonArray sliders(Req r, String tab) {
        JsonArray out = new JsonArray();
        for (JsonObject f : Catalog.list(r.c.root.getAsJsonArray("sliders"), r.c.films)) {
            if (!inTab(f, tab)) continue;
            int id = i(f, "id");
            out.add(obj("id", id, "image", r.file("img/w" + id + ".png"), "video_id", id, "episode_id", id * 100 + 1,
                    "link_type", 2, "link_id", id, "type", "video"));
        }
        return out;
    }

    /** The collections shown on a tab, each with only its films that belong on that tab. */
    private static JsonArray collections(Req r, String tab) {
        JsonArray out = new JsonArray();
        for (JsonObject k : r.c.collections.values()) {
            if (!Catalog.has(k.getAsJsonArray("tabs"), tab)) continue;
            List<JsonObject> fs = Catalog.list(k.getAsJsonArray("videos"), r.c.films).stream().filter(f -> inTab(f, tab)).collect(Collectors.toList());
            if (fs.isEmpty()) continue;
            out.add(obj("id", i(k, "id"), "title", tr(k, "title", r), "cover_show_type", i(k, "show"), "show_title", true,
                    "cover", r.file("img/w" + i(fs.get(0), "id") + ".png"), "total_video", fs.size(), "contentCode", 0,
                    "videos", r.c.videos(r, fs)));
        }
        return out;
    }

    private static JsonObject tile(Req r, JsonObject f) {
        return obj("id", i(f, "id"), "title", tr(f, "title", r), "cover", r.file("img/w" + i(f, "id") + ".png"),
                "categories", Catalog.named(r, f.getAsJsonArray("cats"), r.c.categories));
    }

    private static JsonObject subBar(Req r, String tab) {
        Catalog c = r.c;
        JsonArray bars = new JsonArray();
        for (JsonElement e : c.root.getAsJsonArray("bars")) {
            JsonObject b = e.getAsJsonObject();
            if (!s(b, "tab").equals(tab)) continue;
            int target = i(b, "target");
            int film = s(b, "type").equals("collection") ? c.collections.get(target).getAsJsonArray("videos").get(0).getAsInt() : target;
            String cover = r.file("img/w" + film + ".png");
            bars.add(obj("id", i(b, "id"), "cover", cover, "big_cover", cover, "target_type", s(b, "type"), "target_id", target));
        }
        JsonObject d = obj("bars", bars);
        if (!tab.equals("vip")) {
            Catalog.list(c.root.getAsJsonArray("trailers"), c.films).stream().filter(f -> inTab(f, tab)).findFirst()
                    .ifPresent(f -> d.add("trailer", tile(r, f)));
            c.released().stream().filter(f -> inTab(f, tab)).min(Catalog.most("month"))
                    .ifPresent(f -> d.add("monthly_hot", tile(r, f)));
        }
        return d;
    }

    private HomeApi() {
    }
}
