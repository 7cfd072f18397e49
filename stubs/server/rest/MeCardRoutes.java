package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stand-in for the Me part of the app's REST backend, added to a RestServer with install(). The
 * backend keeps the dates of work, academic, award, skill and extracurricular entries as dates and
 * answers them as epoch milliseconds (what Work, Acadmic, Prize, Skill and Extracurricular parse):
 * a "yyyy-MM-dd" date sent to add or update is stored so. To-do events (queryPageList) come
 * without the deleted ones (status 4) and, given minAddTime/maxAddTime ("yyyy-MM-dd HH:mm:ss" or
 * milliseconds), only those whose addTime lies between. A new album has no cover yet (coverUrl
 * null). Site messages and dynamic announcements are answered with their dataList at the top
 * level, as Sys_notice and Dynamic_notice read them. The rest is the generic store.
 */
public final class MeCardRoutes {
    private static final String[][] DATES = {
            {"eduUser/eduusercwork", "workStartDate", "workEndDate"},
            {"eduUser/eduusercextracurricular", "programStartDate", "programEndDate"},
            {"eduUser/eduusercaward", "awardDate"},
            {"eduUser/eduusercskill", "skillDate"},
            {"eduUser/eduuserclife", "eventStartDate", "eventEndDate"}};

    private MeCardRoutes() {
    }

    public static void install(RestServer server) {
        for (String[] d : DATES) {
            for (String verb : new String[]{"add", "update"}) {
                server.route(d[0] + "/" + verb, c -> {
                    JSONObject p = new JSONObject(c.params.toString());
                    for (int i = 1; i < d.length; i++) {
                        String v = p.optString(d[i]);
                        if (v.matches("\\d{4}-\\d{2}-\\d{2}")) {
                            p.put(d[i], new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(v).getTime());
                        }
                    }
                    return generic(server, new RestServer.Call(c.method, c.path, p, c.array, c.body, c.headers));
                });
            }
        }
        server.route("cuser/eduuseragentevent/queryPageList", c -> events(server, c));
        for (String path : new String[]{"edu/siteMsg/querySiteMsgList", "edu/dynamicAnnounce/queryDynamicAnnounceList"}) {
            server.route(path, c -> {
                JSONObject answer = new JSONObject(generic(server, c));
                JSONObject data = answer.optJSONObject("data");
                return (data == null ? answer : data.put("result", answer.get("result")).put("rescode", answer.get("rescode"))).toString();
            });
        }
        server.route("cuser/eduusercalbum/add", c -> {
            JSONObject p = new JSONObject(c.params.toString());
            if (!p.has("coverUrl")) {
                p.put("coverUrl", JSONObject.NULL);
            }
            return generic(server, new RestServer.Call(c.method, c.path, p, c.array, c.body, c.headers));
        });
    }

    private static String generic(RestServer server, RestServer.Call c) throws Exception {
        synchronized (server) {
            return server.generic(c);
        }
    }

    private static String events(RestServer server, RestServer.Call c) throws Exception {
        JSONObject p = new JSONObject(c.params.toString());
        long min = millis(p.remove("minAddTime"), Long.MIN_VALUE);
        long max = millis(p.remove("maxAddTime"), Long.MAX_VALUE);
        Object page = p.remove("pageNum"), size = p.remove("pageSize");
        JSONArray all = new JSONObject(generic(server, new RestServer.Call(c.method, c.path, p, c.array, c.body, c.headers)))
                .getJSONObject("data").getJSONArray("dataList");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            long added = millis(e.opt("addTime"), 0);
            if (!"4".equals(e.optString("status")) && added >= min && added <= max) {
                found.put(e);
            }
        }
        JSONArray list = new JSONArray();
        int from = page == null || size == null ? 0 : Integer.parseInt(page.toString()) * Integer.parseInt(size.toString());
        int to = size == null ? found.length() : Math.min(found.length(), from + Integer.parseInt(size.toString()));
        for (int i = from; i < to; i++) {
            list.put(found.get(i));
        }
        return RestServer.ok(new JSONObject().put("dataList", list).put("totalCount", found.length()));
    }

    /** A time given as milliseconds or "yyyy-MM-dd HH:mm:ss"; absent or empty gives dflt. */
    private static long millis(Object v, long dflt) throws Exception {
        String s = v == null ? "" : v.toString().trim();
        if (s.isEmpty() || s.equals("null")) {
            return dflt;
        }
        return s.matches("-?\\d+") ? Long.parseLong(s) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(s).getTime();
    }
}
