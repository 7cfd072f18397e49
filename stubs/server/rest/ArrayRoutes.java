package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's REST backend paths whose answer's data is a bare array rather than
 * {"dataList","totalCount"} (a school's home carousel, eduInstitution/eduinstitution/queryShowForInstHomeList),
 * added to a RestServer with install(path...). It keeps the records added under each path and
 * answers those whose fields named by the request's params hold the same values.
 */
public final class ArrayRoutes {
    private final Map<String, List<JSONObject>> lists = new HashMap<>();

    private ArrayRoutes() {
    }

    public static ArrayRoutes install(RestServer server, String... paths) {
        ArrayRoutes routes = new ArrayRoutes();
        for (String path : paths) {
            routes.lists.put(path, new ArrayList<>());
            server.route(path, c -> RestServer.ok(routes.answer(path, c.params)));
        }
        return routes;
    }

    public synchronized ArrayRoutes add(String path, JSONObject... records) {
        for (JSONObject r : records) {
            lists.get(path).add(r);
        }
        return this;
    }

    private synchronized JSONArray answer(String path, JSONObject params) {
        JSONArray out = new JSONArray();
        for (JSONObject r : lists.get(path)) {
            boolean match = true;
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String k = it.next();
                match &= !r.has(k) || String.valueOf(r.opt(k)).equals(String.valueOf(params.opt(k)));
            }
            if (match) {
                out.put(r);
            }
        }
        return out;
    }
}
