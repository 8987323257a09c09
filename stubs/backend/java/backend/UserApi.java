// Stand-in of the app's backend for local runs and tests: in-memory users (profile, history, favourites, phone binding).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Catalog.i;
import static backend.StubBackend.obj;

final class UserApi {
    static final class User {
        final int id;
        String name, mobile;
        long vipUntil;
        final LinkedHashSet<Integer> favs = new LinkedHashSet<>();
        final List<Hist> history = new ArrayList<>();

        User(int id, String name) {
            this.id = id;
            this.name = name;
        }

        boolean vip() {
            return vipUntil > System.currentTimeMillis() / 1000;
        }
    }

    /** One watched film: its last episode and position (seconds); seq orders by last watched. */
    static final class Hist {
        final int id, film;
        int episode, position;
        long seq, createdAt = System.currentTimeMillis() / 1000;

        Hist(int id, int film) {
            this.id = id;
            this.film = film;
        }
    }

    private final StubBackend b;
    /** User and GPT tokens, both leading to their user. */
    final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> byWechatCode = new HashMap<>(), smsCodes = new HashMap<>();
    /** The verification code texted last, to any number. */
    private String lastSms;
    private final SecureRandom random = new SecureRandom();
    private int lastUser, lastHist;
    private long seq;

    UserApi(StubBackend b) {
        this.b = b;
        JsonObject seed = b.cat.root.getAsJsonObject("seed");
        User u = tokens.get(login(seed.get("code").getAsString()));
        u.name = seed.get("name").getAsString();
        u.mobile = seed.get("mobile").getAsString();
        Catalog.ints(seed.getAsJsonArray("favorites")).forEach(u.favs::add);
        for (JsonElement e : seed.getAsJsonArray("history")) watch(u, e.getAsJsonArray().get(0).getAsInt()).position = e.getAsJsonArray().get(1).getAsInt();
    }

    String login(String wechatCode) {
        return byWechatCode.computeIfAbsent(wechatCode, code -> {
            String token = UUID.randomUUID().toString();
            int id = ++lastUser;
            tokens.put(token, new User(id, "user" + id));
            return token;
        });
    }

    /** A new GPT token for the user whose bound phone this is, or null. */
    String gptToken(String phone) {
        for (User u : new ArrayList<>(tokens.values())) {
            if (!phone.isEmpty() && phone.equals(u.mobile)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                return token;
            }
        }
        return null;
    }

    JsonObject json(User u) {
        long left = Math.max(0, u.vipUntil - System.currentTimeMillis() / 1000);
        int days = (int) ((left + 86399) / 86400);
        return obj("id", u.id, "name", u.name, "nick_name", u.name, "avatar", b.url() + "/files/img/user.png", "mobile", u.mobile,
                "gender", 0, "wx_authorized", true, "favo_count", u.favs.size(), "like_count", u.favs.size(),
                "vip", u.vip() ? 1 : 0, "vip_expired_at", (int) u.vipUntil, "vip_day", days, "vip_month", days / 30);
    }

    /** Starts or continues the history entry of an episode's film. */
    private Hist watch(User u, int episode) {
        JsonObject f = b.cat.film(episode / 100);
        if (episode % 100 < 1 || episode % 100 > i(f, "eps")) throw new StubBackend.Fail(404, "episode " + episode + " not found");
        Hist h = u.history.stream().filter(x -> x.film == i(f, "id")).findFirst().orElse(null);
        if (h == null) u.history.add(h = new Hist(++lastHist, i(f, "id")));
        if (h.episode != episode) h.position = 0;
        h.episode = episode;
        h.seq = ++seq;
        return h;
    }

    private static Hist hist(User u, int id, boolean byFilm) {
        return Catalog.found(u.history.stream().filter(h -> (byFilm ? h.film : h.id) == id).findFirst().orElse(null), "history");
    }

    JsonElement handle(Req r) {
        Catalog c = r.c;
        String done = r.t("مۇۋەپپەقىيەتلىك بولدى", "操作成功");
        if (r.on("GET", "/api/v1/user/profile")) return obj("data", obj("user", json(r.me())));
        if (r.on("GET", "/api/v4/user/history")) {
            User u = r.me();
            JsonArray list = new JsonArray();
            u.history.stream().sorted(Comparator.comparingLong((Hist h) -> h.seq).reversed()).forEach(h -> {
                JsonObject v = c.video(r, c.film(h.film));
                v.addProperty("id", h.id);
                v.addProperty("user_id", u.id);
                v.addProperty("video_id", h.film);
                v.addProperty("video_episode_id", h.episode);
                v.addProperty("part_num", h.episode % 100);
                v.addProperty("play_position", h.position);
                v.addProperty("create_time", h.createdAt);
                list.add(v);
            });
            return r.page(list, 30);
        }
        if (r.on("POST", "/api/v4/user/history")) return obj("id", watch(r.me(), r.i("video_episode_id", 0)).id, "message", done);
        if (r.on("PUT", "/api/v4/user/history")) {
            Hist h = hist(r.me(), r.i("id", 0), false);
            h.position = r.i("play_position", h.position);
            h.seq = ++seq;
            return obj("message", done);
        }
        if (r.on("DELETE", "/api/v4/user/history")) {
            User u = r.me();
            u.history.remove(hist(u, r.i("id", 0), false));
            return obj("message", r.t("ئۆچۈرۈلدى", "已删除"));
        }
        if (r.on("GET", "/api/v4/user/history/show")) {
            Hist h = hist(r.me(), r.i("id", 0), true);
            return obj("id", h.id, "video_episode_id", h.episode, "play_position", h.position);
        }
        if (r.on("GET", "/api/v4/user/favorite/video/state")) return obj("exist", r.me().favs.contains(r.i("video_id", 0)) ? 1 : 0);
        if (r.on("POST", "/api/v4/user/favorite/video")) {
            r.me().favs.add(i(c.film(r.i("video_id", 0)), "id"));
            return obj("message", done);
        }
        if (r.on("DELETE", "/api/v4/user/favorite/video")) {
            r.me().favs.remove(r.i("video_id", 0));
            return obj("message", done);
        }
        if (r.on("POST", "/api/v1/user/(movie|tv)-like/(\\d+)")) {
            // The favourites screen's un-like: toggles the film in the same favourites list.
            User u = r.me();
            int id = i(c.film(Integer.parseInt(r.g(2))), "id");
            if (!u.favs.remove(id)) u.favs.add(id);
            return obj("message", done);
        }
        if (r.on("GET", "/api/v3/user/likes")) {
            JsonObject page = r.page(c.videos(r, newestFavs(c, r.me())), 24);
            page.add("data", obj("videos", page.get("data")));
            return page;
        }
        if (r.on("GET", "/api/v3/user/likes/count")) {
            List<JsonObject> favs = newestFavs(c, r.me());
            return obj("data", obj("count", favs.size(), "name", r.t("ساقلىغانلىرىم", "我的收藏"),
                    "cover", favs.isEmpty() ? "" : r.file("img/w" + i(favs.get(0), "id") + ".png")));
        }
        if (r.on("POST", "/api/v1/verification-code")) {
            String mobile = r.s("mobile");
            if (!mobile.matches("\\d{11}")) {
                String m = r.t("تېلېفون نومۇرى خاتا", "手机号格式错误");
                throw new StubBackend.Fail(422, m).with("data", obj("mobile", one(m)));
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(mobile, code);
            lastSms = code;
            System.out.println("[stub backend] SMS code for " + mobile + ": " + code);
            return obj("message", r.t("دەلىللەش كودى ئەۋەتىلدى", "验证码已发送"));
        }
        if (r.on("POST", "/api/v1/user/app-mobile")) {
            User u = r.me();
            String mobile = r.s("mobile");
            if (r.s("code").isEmpty() || !r.s("code").equals(smsCodes.get(mobile))) {
                String m = r.t("دەلىللەش كودى خاتا", "验证码错误");
                throw new StubBackend.Fail(422, m).with("data", obj("code", one(m)));
            }
            smsCodes.remove(mobile);
            u.mobile = mobile;
            return obj("message", done, "data", obj("user", json(u)));
        }
        return null;
    }

    /** The code texted last (the stand-in sends no SMS; it also prints the code). */
    String lastSmsCode() {
        return lastSms;
    }

    private static JsonArray one(String s) {
        JsonArray a = new JsonArray();
        a.add(s);
        return a;
    }

    private static List<JsonObject> newestFavs(Catalog c, User u) {
        List<JsonObject> out = new ArrayList<>();
        u.favs.forEach(id -> out.add(0, c.film(id)));
        return out;
    }
}
