package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the global search of the app's REST backend (cuser/globalsearch/institution and
 * cuser/globalsearch/article; the school search is SchoolRoutes'), added to a RestServer with
 * install(). It searches the records the server holds: institutions (eduInstitution/eduinstitution,
 * by name or display name, answered with the search's group names) and articles (edu/eduarticleinfo
 * by articleTitle or articleContent, and the encyclopedia items edu/eduitemsinfo by itemsTitle or
 * content, as the app writes them; each answered with its title, content and type), paged by
 * pageNum and pageSize.
 */
public final class SearchRoutes {
    /** An institution's type code and the group name the search answers for it. */
    private static final Map<String, String> GROUPS = Map.of("hzbx", "coopertaionschool", "lxgs", "abroadcompony",
            "gjxx", "interschool", "lxpx", "abroadtraining", "gnyk", "domesticpreparatory");
    /** The resources searched for articles: the type each answers, its title and content fields. */
    private static final String[][] ARTICLES = {{"edu/eduarticleinfo", "article", "articleTitle", "articleContent"},
            {"edu/eduitemsinfo", "iteminfo", "itemsTitle", "content"}};
    private final RestServer server;

    private SearchRoutes(RestServer server) {
        this.server = server;
    }

    public static SearchRoutes install(RestServer server) {
        SearchRoutes s = new SearchRoutes(server);
        server.route("cuser/globalsearch/institution", c -> RestServer.ok(s.institutions(c.params)));
        server.route("cuser/globalsearch/article", c -> RestServer.ok(s.articles(c.params)));
        return s;
    }

    private JSONObject institutions(JSONObject p) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject i : records("eduInstitution/eduinstitution")) {
            if (holds(p, i, "name", "displayname")) {
                found.add(new JSONObject().put("ins_id", i.opt("insId")).put("display_name", i.optString("displayname"))
                        .put("logo", i.optString("logo")).put("introduce", i.optString("introduce"))
                        .put("type", GROUPS.getOrDefault(i.optString("type"), "")).put("presentflag", i.optInt("presentFlag")));
            }
        }
        return page(found, p);
    }

    private JSONObject articles(JSONObject p) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String[] kind : ARTICLES) {
            for (JSONObject a : records(kind[0])) {
                if (holds(p, a, kind[2], kind[3])) {
                    found.add(new JSONObject().put("id", a.opt("id")).put("title", a.optString(kind[2]))
                            .put("content", a.optString(kind[3])).put("type", kind[1]));
                }
            }
        }
        return page(found, p);
    }

    /** Whether one of the record's fields holds the search word (no word matches nothing). */
    private static boolean holds(JSONObject p, JSONObject record, String... fields) {
        String word = p.optString("condition").trim().toLowerCase(Locale.ROOT);
        boolean hit = false;
        for (String f : fields) {
            hit |= !word.isEmpty() && record.optString(f).toLowerCase(Locale.ROOT).contains(word);
        }
        return hit;
    }

    /** All records the server keeps under resource. */
    private List<JSONObject> records(String resource) throws Exception {
        String answer;
        synchronized (server) {
            answer = server.generic(new RestServer.Call("POST", resource + "/queryList", new JSONObject(), null, "", null));
        }
        JSONArray list = new JSONObject(answer).getJSONObject("data").getJSONArray("dataList");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            out.add(list.getJSONObject(i));
        }
        return out;
    }

    private static JSONObject page(List<JSONObject> found, JSONObject p) throws Exception {
        int page = p.optInt("pageNum", 0), size = p.optInt("pageSize", 10);
        JSONArray list = new JSONArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            list.put(found.get(i));
        }
        return new JSONObject().put("dataList", list).put("totalCount", found.size());
    }
}
