// Stand-in of the app's backend for local runs and tests: the film assistant (answers from the catalog), its phone login, waiting phrases and TTS.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.stream.Collectors;

import static backend.Catalog.tr;
import static backend.StubBackend.obj;

final class GptApi {
    /** Words asking to play rather than to find. */
    private static final String[] PLAY = {"播放", "看", "قوي", "كۆر", "play"};

    static JsonElement handle(Req r) {
        Catalog c = r.c;
        if (r.on("POST", "/api/v2/film/gpt")) {
            if (r.user() == null) throw fail(401, r.t("ئالدى بىلەن كىرىڭ", "请先登录"));
            String text = r.s("text");
            if (text.isEmpty()) throw fail(400, r.t("سوئال قۇرۇق", "问题为空"));
            List<JsonObject> films = c.mentioned(text);
            if (!films.isEmpty()) {
                boolean play = false;
                for (String w : PLAY) play |= text.toLowerCase().contains(w);
                String names = films.stream().map(f -> tr(f, "title", r)).collect(Collectors.joining(r.t("، ", "、")));
                return obj("code", 202, "is_play", play, "text", r.t("تېپىلغان ئەسەرلەر: ", "找到这些作品：") + names, "data", c.videos(r, films));
            }
            List<JsonObject> all = c.released();
            long movies = all.stream().filter(f -> Catalog.s(f, "type").equals("movie")).count(),
                    tv = all.stream().filter(f -> Catalog.s(f, "type").equals("tv")).count();
            String hot = all.stream().sorted(Catalog.most("week")).limit(3).map(f -> tr(f, "title", r)).collect(Collectors.joining(r.t("، ", "、")));
            return obj("code", 200, "is_play", false, "text", r.t(
                    "فىلىم ئامبىرىدا " + all.size() + " ئەسەر بار: " + movies + " كىنو، " + tv + " تېلېۋىزىيە تىياتىرى، "
                            + (all.size() - movies - tv) + " كۆڭۈل ئېچىش پروگراممىسى. بۇ ھەپتىنىڭ ئالقىشلىقلىرى: " + hot + ".",
                    "片库共有" + all.size() + "部作品：电影" + movies + "部、电视剧" + tv + "部、综艺" + (all.size() - movies - tv) + "部。本周热门：" + hot + "。"));
        }
        if (r.on("POST", "/api/user/filim_phone")) {
            String token = r.b.users.gptToken(r.s("phone"));
            if (token == null) throw fail(400, r.t("تېلېفون نومۇرى باغلانمىغان", "手机号未绑定"));
            return obj("access_token", token, "token_type", "jwt");
        }
        if (r.on("GET", "/api/user/text")) return c.root.getAsJsonObject("waiting");
        if (r.on("POST", "/api/v3/tts/ug")) {
            if (r.s("text").isEmpty()) throw fail(400, r.t("تېكىست قۇرۇق", "文本为空"));
            return obj("data", obj("url", r.file("media/tts.wav"), "text", r.s("text")));
        }
        return null;
    }

    /** The assistant's callers read "detail" on errors. */
    private static StubBackend.Fail fail(int status, String message) {
        return new StubBackend.Fail(status, message).with("detail", new JsonPrimitive(message));
    }

    private GptApi() {
    }
}
