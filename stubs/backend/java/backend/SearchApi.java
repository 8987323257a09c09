// Stand-in of the app's backend for local runs and tests: filter, search, rankings, recommendations and actors.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import static backend.Catalog.has;
import static backend.Catalog.i;
import static backend.Catalog.s;
import static backend.Catalog.tr;
import static backend.StubBackend.obj;

final class SearchApi {
    /** The filter dimensions, by their query names. */
    private static final String[] DIMS = {"video_type", "category", "country", "release_date", "free"};

    static JsonElement handle(Req r) {
        Catalog c = r.c;
        if (r.on("GET", "/api/v4/search/filter")) return r.page(c.videos(r, sorted(r, select(r, ""))), 24);
        if (r.on("GET", "/api/v4/search/filter-options")) return filterOptions(r);
        if (r.on("GET", "/api/v4/search")) {
            String k = r.s("keyword").toLowerCase();
            List<JsonObject> found = sorted(r, c.released().stream().filter(f -> c.matches(f, k)).collect(Collectors.toList()));
            JsonObject page = r.page(c.videos(r, found), 24);
            if (r.s("actor").equals("1")) {
                // The actors the keyword names, then the casts of the films found.
                Set<JsonObject> actors = new LinkedHashSet<>();
                c.actors.values().stream().filter(a -> !k.isEmpty() && Catalog.actorNames(a).stream().anyMatch(n -> n.contains(k))).forEach(actors::add);
                found.forEach(f -> actors.addAll(Catalog.list(f.getAsJsonArray("actors"), c.actors)));
                page.add("actors", actors.stream().map(a -> Catalog.actor(r, a)).collect(JsonArray::new, JsonArray::add, JsonArray::addAll));
            }
            return page;
        }
        if (r.on("GET", "/api/v3/search/prefix")) {
            String k = r.s("prefix").toLowerCase(), type = r.s("video_type");
            JsonObject page = r.page(c.videos(r, sorted(r, c.released().stream()
                    .filter(f -> (type.isEmpty() || type.equals(s(f, "type")))
                            && (s(f, "py").startsWith(k) || Catalog.names(f.getAsJsonObject("title")).stream().anyMatch(t -> t.startsWith(k))))
                    .collect(Collectors.toList()))), 24);
            // One caller reads the paging fields from the top, the other from "data".
            return obj("data", page, "links", page.get("links"), "meta", page.get("meta"));
        }
        if (r.on("GET", "/api/v4/search/voice")) {
            String k = r.s("keyword");
            Set<JsonObject> hits = new LinkedHashSet<>(c.mentioned(k));
            c.released().stream().filter(f -> c.matches(f, k)).forEach(hits::add);
            return r.page(c.videos(r, sorted(r, List.copyOf(hits))), 24);
        }
        if (r.on("GET", "/api/v4/mobile/ranking-list/(weekly|monthly)")) {
            String flag = r.s("flag");
            // A bare array: the app parses the whole body as the list.
            return r.page(c.videos(r, c.released().stream().filter(f -> Catalog.inTab(f, flag))
                    .sorted(Catalog.most(r.g(1).equals("weekly") ? "week" : "month")).collect(Collectors.toList())), 10).get("data");
        }
        if (r.on("GET", "/api/v4/recommend/personalized")) return obj("data", c.videos(r, recommend(r)));
        if (r.on("GET", "/api/v4/video/actor/filter")) {
            Comparator<JsonObject> order = r.s("sort").equals("young") ? Comparator.comparing((JsonObject a) -> s(a, "birthday")).reversed()
                    : Comparator.comparingInt((JsonObject a) -> c.hot(a)).reversed();
            return r.page(c.actors.values().stream()
                    .filter(a -> (r.s("gender").isEmpty() || r.s("gender").equals(s(a, "gender")))
                            && (r.s("nationality").isEmpty() || r.s("nationality").equals(s(a, "nat"))))
                    .sorted(order).map(a -> Catalog.actor(r, a)).collect(JsonArray::new, JsonArray::add, JsonArray::addAll), 24);
        }
        if (r.on("GET", "/api/v4/video/actor/filter-options")) {
            JsonArray nat = new JsonArray();
            c.actors.values().stream().map(a -> i(a, "nat")).collect(Collectors.toCollection(TreeSet::new)).forEach(nat::add);
            return obj("sort", options(r, "hot", "ئالقىشلىق", "最热", "young", "ياش", "最年轻"),
                    "gender", options(r, 1, "ئەر", "男", 2, "ئايال", "女"),
                    "nationality", Catalog.named(r, nat, c.countries));
        }
        if (r.on("GET", "/api/v4/video/actor/detail")) {
            JsonObject a = Catalog.found(c.actors.get(r.i("id", 0)), "actor");
            List<JsonObject> films = c.filmsOf(a);
            Set<JsonObject> related = new LinkedHashSet<>();
            films.forEach(f -> related.addAll(Catalog.list(f.getAsJsonArray("actors"), c.actors)));
            related.remove(a);
            JsonObject names = a.getAsJsonObject("name");
            return obj("id", i(a, "id"), "avatar", r.file("img/a" + i(a, "id") + ".png"),
                    "name", s(names, "ug"), "name_zh", s(names, "zh"), "name_en", s(a, "en"),
                    "gender", i(a, "gender") == 1 ? r.t("ئەر", "男") : r.t("ئايال", "女"), "birthday", s(a, "birthday"),
                    "nationality", tr(c.countries.get(i(a, "nat")), "name", r), "description", tr(a, "desc", r),
                    "relate_videos", c.videos(r, films),
                    "related_actors", related.stream().map(x -> Catalog.actor(r, x)).collect(JsonArray::new, JsonArray::add, JsonArray::addAll));
        }
        return null;
    }

    /** Released films passing every filter given in the request except the named one. */
    private static List<JsonObject> select(Req r, String except) {
        return r.c.released().stream().filter(f -> {
            for (String d : DIMS) {
                String v = r.s(d);
                if (d.equals(except) || v.isEmpty()) continue;
                boolean ok;
                switch (d) {
                    case "video_type": ok = v.equals(s(f, "type")); break;
                    case "category": ok = has(f.getAsJsonArray("cats"), v); break;
                    case "country": ok = has(f.getAsJsonArray("countries"), v); break;
                    case "release_date": ok = v.equals(s(f, "year")); break;
                    default: ok = v.equals(i(f, "free") == 1 ? "1" : "2");
                }
                if (!ok) return false;
            }
            return true;
        }).collect(Collectors.toList());
    }

    /** Orders by "sort" (or the "sorts" the free tab sends): new, rating, else most played. */
    private static List<JsonObject> sorted(Req r, List<JsonObject> films) {
        String sort = r.s("sort").isEmpty() ? r.s("sorts") : r.s("sort");
        Comparator<JsonObject> order = sort.equals("new") ? Catalog.NEWEST : Catalog.most(sort.equals("rating") ? "rating" : "plays");
        return films.stream().sorted(order).collect(Collectors.toList());
    }

    /** Each row offers the values found among films matching the other selected rows. */
    private static JsonObject filterOptions(Req r) {
        Catalog c = r.c;
        JsonArray cats = new JsonArray(), countries = new JsonArray(), years = new JsonArray();
        select(r, "category").stream().flatMap(f -> Catalog.ints(f.getAsJsonArray("cats")))
                .collect(Collectors.toCollection(TreeSet::new)).forEach(cats::add);
        select(r, "country").stream().flatMap(f -> Catalog.ints(f.getAsJsonArray("countries")))
                .collect(Collectors.toCollection(TreeSet::new)).forEach(countries::add);
        select(r, "release_date").stream().map(f -> i(f, "year")).collect(Collectors.toCollection(TreeSet::new)).descendingSet()
                .forEach(y -> years.add(obj("id", y, "name", String.valueOf(y))));
        return obj("sort", options(r, "hot", "ئالقىشلىق", "最热", "new", "ئەڭ يېڭى", "最新", "rating", "باھاسى يۇقىرى", "高分"),
                "free", options(r, 1, "ھەقسىز", "免费", 2, "ئەزا", "会员"),
                "video_type", options(r, "movie", "كىنو", "电影", "tv", "تېلېۋىزىيە تىياتىرى", "电视剧", "variety", "كۆڭۈل ئېچىش", "综艺"),
                "category", Catalog.named(r, cats, c.categories), "country", Catalog.named(r, countries, c.countries),
                "release_date", years);
    }

    /** [{id, name}] from triples of id, Uyghur name, Chinese name. */
    private static JsonArray options(Req r, Object... idUgZh) {
        JsonArray out = new JsonArray();
        for (int k = 0; k < idUgZh.length; k += 3) out.add(obj("id", idUgZh[k], "name", r.t((String) idUgZh[k + 1], (String) idUgZh[k + 2])));
        return out;
    }

    /**
     * Signed-in users with history or favourites get unseen films ranked by how many of their categories
     * those films share; everyone else gets the most played.
     */
    private static List<JsonObject> recommend(Req r) {
        UserApi.User u = r.user();
        Set<Integer> seen = new HashSet<>();
        if (u != null) {
            seen.addAll(u.favs);
            u.history.forEach(h -> seen.add(h.film));
        }
        Map<Integer, Integer> weight = new HashMap<>();
        seen.forEach(id -> Catalog.ints(r.c.film(id).getAsJsonArray("cats")).forEach(k -> weight.merge(k, 1, Integer::sum)));
        Comparator<JsonObject> order = Comparator.comparingInt((JsonObject f) ->
                Catalog.ints(f.getAsJsonArray("cats")).mapToInt(k -> weight.getOrDefault(k, 0)).sum()).reversed()
                .thenComparing(Catalog.most("plays"));
        return r.c.released().stream().filter(f -> !seen.contains(i(f, "id"))).sorted(order)
                .limit(Math.max(1, r.i("limit", 12))).collect(Collectors.toList());
    }

    private SearchApi() {
    }
}
