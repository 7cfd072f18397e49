package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the visa-regulation parses of the app's REST backend, added to a RestServer with
 * install(). A parse sent to edu/regulation/eduregulationparse/add is kept with its time in
 * milliseconds (addTime); a regulation's parses (queryListDetails) are answered with their
 * writer's picture, their like count and whether the asking account (currentAccountid) liked
 * them, from the likes kept under edu/regulation/eduregulationparselike. The rest is the generic
 * store.
 */
public final class RegulationRoutes {
    private static final String PARSES = "edu/regulation/eduregulationparse";
    private static final String LIKES = "edu/regulation/eduregulationparselike";

    private RegulationRoutes() {
    }

    public static void install(RestServer server) {
        server.route(PARSES + "/add", c -> {
            JSONObject p = new JSONObject(c.params.toString()).put("addTime", String.valueOf(System.currentTimeMillis()));
            return generic(server, new RestServer.Call(c.method, c.path, p, c.array, c.body, c.headers));
        });
        server.route(PARSES + "/queryListDetails", c -> {
            String viewer = c.params.optString("currentAccountid");
            JSONObject data = new JSONObject(generic(server, new RestServer.Call(c.method, PARSES + "/queryList", c.params, null, "", c.headers)))
                    .getJSONObject("data");
            JSONArray parses = data.getJSONArray("dataList");
            for (int i = 0; i < parses.length(); i++) {
                JSONObject parse = parses.getJSONObject(i);
                JSONObject writer = server.account("accountId", parse.optString("accountId"));
                JSONObject likes = new JSONObject().put("parseid", parse.get("id"));
                parse.put("accountPic", writer == null ? parse.optString("accountPic") : writer.optString("headPortrait"))
                        .put("likeCount", String.valueOf(likes(server, c, likes).length()))
                        .put("likeByCurrentAccount", !viewer.isEmpty() && likes(server, c, likes.put("accountid", viewer)).length() > 0);
            }
            return RestServer.ok(data);
        });
    }

    private static String generic(RestServer server, RestServer.Call c) throws Exception {
        synchronized (server) {
            return server.generic(c);
        }
    }

    /** The parse likes whose fields equal params. */
    private static JSONArray likes(RestServer server, RestServer.Call c, JSONObject params) throws Exception {
        return new JSONObject(generic(server, new RestServer.Call(c.method, LIKES + "/queryList", params, null, "", c.headers)))
                .getJSONObject("data").getJSONArray("dataList");
    }
}
