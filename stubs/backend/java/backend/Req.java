// Stand-in of the app's backend for local runs and tests: one parsed request (query, form or JSON body, token, language).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.StubBackend.obj;

final class Req {
    final StubBackend b;
    final Catalog c;
    final String method, path, query, lang, token;
    final Map<String, String> p = new HashMap<>();
    private Matcher m;

    Req(StubBackend b, HttpExchange ex) throws IOException {
        this.b = b;
        this.c = b.cat;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        query = ex.getRequestURI().getRawQuery();
        pairs(query);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if (ctype != null && ctype.contains("json") && !body.isBlank()) {
            for (Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            pairs(body);
        }
        lang = "zh".equals(p.get("lang")) ? "zh" : "ug";
        // RetrofitHelper sends "Authorization: Bearer <user token>", AiRetrofitHelper "Token: JWT|Bearer <token>".
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) auth = ex.getRequestHeaders().getFirst("Token");
        token = auth == null ? null : auth.substring(auth.indexOf(' ') + 1).trim();
    }

    private void pairs(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** True when the method is the given one and the whole path matches the pattern; groups go to g(). */
    boolean on(String verb, String pattern) {
        if (!method.equals(verb)) return false;
        Matcher x = Pattern.compile(pattern).matcher(path);
        if (!x.matches()) return false;
        m = x;
        return true;
    }

    String g(int group) {
        return m.group(group);
    }

    String s(String key) {
        return p.getOrDefault(key, "").trim();
    }

    int i(String key, int dflt) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The text in the request's language. */
    String t(String ug, String zh) {
        return "zh".equals(lang) ? zh : ug;
    }

    String file(String name) {
        return b.url() + "/files/" + name;
    }

    /** The signed-in user (user token or GPT token), or null. */
    UserApi.User user() {
        return token == null ? null : b.users.tokens.get(token);
    }

    UserApi.User me() {
        UserApi.User u = user();
        if (u == null) throw new StubBackend.Fail(401, t("ئالدى بىلەن كىرىڭ", "请先登录"));
        return u;
    }

    /** One page of a list by limit and page: {data, links{next}, meta{total, current_page, last_page, per_page}}. */
    JsonObject page(JsonArray all, int defaultLimit) {
        int limit = Math.max(1, i("limit", defaultLimit)), page = Math.max(1, i("page", 1)), n = all.size();
        int from = Math.min(n, (page - 1) * limit), to = Math.min(n, from + limit);
        JsonArray data = new JsonArray();
        for (int k = from; k < to; k++) data.add(all.get(k));
        String rest = query == null ? "" : query.replaceAll("(^|&)page=[^&]*", "").replaceFirst("^&", "");
        String next = to < n ? b.url() + path + "?" + (rest.isEmpty() ? "" : rest + "&") + "page=" + (page + 1) : null;
        return obj("data", data, "links", obj("next", next),
                "meta", obj("total", n, "current_page", page, "last_page", Math.max(1, (n + limit - 1) / limit), "per_page", limit));
    }
}
