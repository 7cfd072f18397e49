package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an account's function modules in the app's REST backend, added to a RestServer with
 * install(). The modules are the records the server keeps under edu/edumyfunctionmodule (id,
 * moduleName, moduleType, status); an account's own modules are those it saved last with batchAdd
 * (myModuleList of moduleId and sort), all of them while it saved none. queryModuleList answers
 * them as the home grids read them: dataList (id, moduleName), myModuleList and, the others,
 * moreModuleList (moduleId, moduleName, moduleType, status, sort). The interests of the earlier
 * home (Kf_MainFragment) are kept the same way under edu/edumyinterestmodule: queryInterestList
 * answers them as myInterestList and moreInterestList, batchAdd saves the account's picks.
 */
public final class ModuleRoutes {
    private static final String MODULES = "edu/edumyfunctionmodule";
    private static final String INTERESTS = "edu/edumyinterestmodule";
    /** the resource path whose records are the modules */
    private final String path;
    /** accountId -> the moduleIds it saved, in their order */
    private final Map<String, List<String>> saved = new HashMap<>();

    private ModuleRoutes(String path) {
        this.path = path;
    }

    public static void install(RestServer server) {
        ModuleRoutes m = new ModuleRoutes(MODULES);
        server.route(MODULES + "/batchAdd", c -> m.save(c.params));
        server.route(MODULES + "/queryModuleList", c -> RestServer.ok(m.modules(server, c.params.optString("accountId"))));
        ModuleRoutes i = new ModuleRoutes(INTERESTS);
        server.route(INTERESTS + "/batchAdd", c -> i.save(c.params));
        server.route(INTERESTS + "/queryInterestList", c -> {
            JSONObject lists = i.modules(server, c.params.optString("accountId"));
            return RestServer.ok(new JSONObject().put("myInterestList", lists.get("myModuleList")).put("moreInterestList", lists.get("moreModuleList")));
        });
    }

    private synchronized String save(JSONObject p) throws Exception {
        if (p.optString("accountId").isEmpty()) {
            return RestServer.fail(401, "请先登录");
        }
        List<JSONObject> list = new ArrayList<>();
        JSONArray mine = p.optJSONArray("myModuleList");
        for (int i = 0; mine != null && i < mine.length(); i++) {
            list.add(mine.getJSONObject(i));
        }
        list.sort((a, b) -> Integer.compare(a.optInt("sort"), b.optInt("sort")));
        List<String> ids = new ArrayList<>();
        for (JSONObject m : list) {
            ids.add(m.optString("moduleId"));
        }
        saved.put(p.optString("accountId"), ids);
        return RestServer.ok(new JSONObject().put("dataList", new JSONArray(list)));
    }

    private synchronized JSONObject modules(RestServer server, String accountId) throws Exception {
        JSONArray all;
        synchronized (server) {
            all = new JSONObject(server.generic(new RestServer.Call("POST", path + "/queryList", new JSONObject(), null, "", null)))
                    .getJSONObject("data").getJSONArray("dataList");
        }
        Map<String, JSONObject> byId = new HashMap<>();
        List<String> mine = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            byId.put(all.getJSONObject(i).optString("id"), all.getJSONObject(i));
            mine.add(all.getJSONObject(i).optString("id"));
        }
        if (saved.containsKey(accountId)) {
            mine = new ArrayList<>(saved.get(accountId));
            mine.retainAll(byId.keySet());
        }
        JSONArray data = new JSONArray(), my = new JSONArray(), more = new JSONArray();
        for (String id : mine) {
            data.put(new JSONObject().put("id", byId.get(id).opt("id")).put("moduleName", byId.get(id).optString("moduleName")));
            my.put(entry(byId.get(id), my.length() + 1));
        }
        for (int i = 0; i < all.length(); i++) {
            if (!mine.contains(all.getJSONObject(i).optString("id"))) {
                more.put(entry(all.getJSONObject(i), i + 1));
            }
        }
        return new JSONObject().put("dataList", data).put("totalCount", data.length()).put("myModuleList", my).put("moreModuleList", more);
    }

    private static JSONObject entry(JSONObject module, int sort) throws Exception {
        return new JSONObject().put("moduleId", module.opt("id")).put("moduleName", module.optString("moduleName"))
                .put("moduleType", module.optString("moduleType")).put("status", module.optString("status", "1")).put("sort", sort);
    }
}
