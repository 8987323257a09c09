// Stand-in of the app's backend for local runs and tests: the film catalog (data/catalog.json) and its JSON views.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import static backend.StubBackend.obj;

final class Catalog {
    static final Comparator<JsonObject> NEWEST = Comparator.<JsonObject>comparingInt(f -> i(f, "year")).thenComparingInt(f -> i(f, "id")).reversed();

    final JsonObject root;
    final Map<Integer, JsonObject> films = new LinkedHashMap<>(), actors = new LinkedHashMap<>(),
            categories = new LinkedHashMap<>(), countries = new LinkedHashMap<>(), collections = new LinkedHashMap<>(),
            faq = new LinkedHashMap<>(), plans = new LinkedHashMap<>();

    Catalog() {
        try (Reader in = new InputStreamReader(Catalog.class.getClassLoader().getResourceAsStream("backend/catalog.json"), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        index("films", films);
        index("actors", actors);
        index("categories", categories);
        index("countries", countries);
        index("collections", collections);
        index("faq", faq);
        index("plans", plans);
    }

    private void index(String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : root.getAsJsonArray(key)) into.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
    }

    static int i(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** A field holding {"ug": …, "zh": …}, in the request's language. */
    static String tr(JsonObject o, String key, Req r) {
        return o.getAsJsonObject(key).get(r.lang).getAsString();
    }

    static boolean has(JsonArray a, String value) {
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    static Stream<Integer> ints(JsonArray a) {
        return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsInt);
    }

    static List<JsonObject> list(JsonArray a, Map<Integer, JsonObject> table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(table.get(e.getAsInt()));
        return out;
    }

    static Comparator<JsonObject> most(String key) {
        return Comparator.<JsonObject>comparingDouble(o -> o.get(key).getAsDouble()).reversed();
    }

    static boolean unreleased(JsonObject f) {
        return i(f, "publish") > System.currentTimeMillis() / 1000;
    }

    /** Films that can be watched now, in catalog order (coming-soon ones left out). */
    List<JsonObject> released() {
        return films.values().stream().filter(f -> !unreleased(f)).collect(Collectors.toList());
    }

    static <T> T found(T o, String what) {
        if (o == null) throw new StubBackend.Fail(404, what + " not found");
        return o;
    }

    JsonObject film(int id) {
        return found(films.get(id), "video " + id);
    }

    /** Whether a film belongs on a home tab: its type for tv/movie/variety, free or VIP-only, anything else takes all. */
    static boolean inTab(JsonObject f, String tab) {
        switch (tab) {
            case "tv": case "movie": case "variety": return tab.equals(s(f, "type"));
            case "free": return i(f, "free") == 1;
            case "vip": return i(f, "free") == 0;
            default: return true;
        }
    }

    /** A film is matched by a keyword in its title (either language), its title's pinyin initials or an actor's name. */
    boolean matches(JsonObject f, String keyword) {
        String k = keyword.toLowerCase();
        if (k.isEmpty()) return false;
        for (String t : names(f.getAsJsonObject("title"))) if (t.contains(k)) return true;
        if (s(f, "py").startsWith(k)) return true;
        for (JsonObject a : list(f.getAsJsonArray("actors"), actors)) {
            for (String n : actorNames(a)) if (n.contains(k)) return true;
        }
        return false;
    }

    /** Released films whose title or one of whose actors is named in a free text. */
    List<JsonObject> mentioned(String text) {
        String t = text.toLowerCase();
        return released().stream().filter(f -> names(f.getAsJsonObject("title")).stream().anyMatch(t::contains)
                || list(f.getAsJsonArray("actors"), actors).stream().anyMatch(a -> actorNames(a).stream().anyMatch(t::contains)))
                .collect(Collectors.toList());
    }

    static List<String> names(JsonObject byLang) {
        return List.of(s(byLang, "ug").toLowerCase(), s(byLang, "zh").toLowerCase());
    }

    static List<String> actorNames(JsonObject a) {
        List<String> n = new ArrayList<>(names(a.getAsJsonObject("name")));
        n.add(s(a, "en").toLowerCase());
        return n;
    }

    List<JsonObject> filmsOf(JsonObject actor) {
        return released().stream().filter(f -> has(f.getAsJsonArray("actors"), s(actor, "id"))).collect(Collectors.toList());
    }

    /** [{id, name}] for ids of categories or countries. */
    static JsonArray named(Req r, JsonArray ids, Map<Integer, JsonObject> table) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list(ids, table)) out.add(obj("id", i(o, "id"), "name", tr(o, "name", r)));
        return out;
    }

    /** A film as the app's VideoBean reads it. */
    JsonObject video(Req r, JsonObject f) {
        int id = i(f, "id");
        JsonObject v = obj("id", id, "title", tr(f, "title", r), "summary", tr(f, "summary", r),
                "cover", r.file("img/f" + id + ".png"), "horizontal_cover", r.file("img/w" + id + ".png"),
                "video_type", s(f, "type"), "type", s(f, "type"), "rating", f.get("rating"), "score", f.get("rating"),
                "is_free", i(f, "free"), "total_episode", i(f, "eps"), "episodes_count", i(f, "eps"),
                "duration", i(f, "minutes") * 60, "release_date", i(f, "year"), "definition", "HD", "play_count", i(f, "plays"),
                "categories", named(r, f.getAsJsonArray("cats"), categories), "countries", named(r, f.getAsJsonArray("countries"), countries));
        if (unreleased(f)) v.addProperty("publish_time", i(f, "publish"));
        return v;
    }

    JsonArray videos(Req r, List<JsonObject> fs) {
        return fs.stream().map(f -> video(r, f)).collect(JsonArray::new, JsonArray::add, JsonArray::addAll);
    }

    /** An actor as the app's ActorBean reads it. */
    static JsonObject actor(Req r, JsonObject a) {
        return obj("id", i(a, "id"), "name", tr(a, "name", r), "name_en", s(a, "en"), "avatar", r.file("img/a" + i(a, "id") + ".png"),
                "video_count", r.c.filmsOf(a).size());
    }

    /** How much an actor's films are watched, for the "hot" order. */
    int hot(JsonObject actor) {
        return filmsOf(actor).stream().mapToInt(f -> i(f, "plays")).sum();
    }
}
