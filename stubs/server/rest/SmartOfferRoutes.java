package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the smart-offer part of the app's REST backend (cuser/edusmartoffer), added to a
 * RestServer with install(). It keeps admitted offers (school, major, level, term, year, the month
 * the offer came, the holder's exam scores) and answers from them: selectSmartOfferPie counts the
 * matching offers per month, selectSmartOfferLangAvgScore averages each score over them (null where none has it).
 */
public final class SmartOfferRoutes {
    private static final String[] FILTERS = {"schoolNameEn", "majorName", "level", "gpaType", "gpaDateYear", "universityType"};
    private static final String[] SCORES = {"examScorea", "toeflL", "toeflR", "toeflS", "toeflW", "examScoreb", "ieltsL",
            "ieltsR", "ieltsS", "ieltsW", "examScorec", "greV", "greQ", "greAW", "examScored", "gmatV", "gmatQ", "gmatIR",
            "gmatAW", "gpaScore"};
    private final List<JSONObject> offers = new ArrayList<>();

    private SmartOfferRoutes() {
    }

    public static SmartOfferRoutes install(RestServer server) {
        SmartOfferRoutes s = new SmartOfferRoutes();
        server.route("cuser/edusmartoffer/selectSmartOfferPie", c -> RestServer.ok(s.pie(c.params)));
        server.route("cuser/edusmartoffer/selectSmartOfferLangAvgScore", c -> RestServer.ok(s.averages(c.params)));
        return s;
    }

    public synchronized SmartOfferRoutes offer(JSONObject offer) {
        offers.add(offer);
        return this;
    }

    private synchronized List<JSONObject> matching(JSONObject params) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : offers) {
            boolean match = true;
            for (String f : FILTERS) {
                String want = params.optString(f, "");
                match &= want.isEmpty() || want.equals(o.optString(f, ""));
            }
            if (match) {
                out.add(o);
            }
        }
        return out;
    }

    private JSONObject pie(JSONObject params) throws Exception {
        Map<String, Integer> perMonth = new TreeMap<>();
        for (JSONObject o : matching(params)) {
            String key = String.format("%04d-%02d", o.getInt("year"), o.getInt("month"));
            perMonth.merge(key, 1, Integer::sum);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> e : perMonth.entrySet()) {
            list.put(new JSONObject().put("year", e.getKey().substring(0, 4))
                    .put("month", String.valueOf(Integer.parseInt(e.getKey().substring(5))))
                    .put("perMonth", e.getValue()));
        }
        return new JSONObject().put("dataList", list).put("totalCount", list.length());
    }

    private JSONObject averages(JSONObject params) throws Exception {
        List<JSONObject> found = matching(params);
        JSONObject avg = new JSONObject();
        for (String score : SCORES) {
            double sum = 0;
            int n = 0;
            for (JSONObject o : found) {
                if (o.has(score)) {
                    sum += o.getDouble(score);
                    n++;
                }
            }
            avg.put(score, n == 0 ? JSONObject.NULL : (Object) (sum / n));
        }
        return new JSONObject().put("dataList", new JSONArray().put(avg)).put("totalCount", 1);
    }
}
