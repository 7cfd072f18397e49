package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the training-agency review part of the app's REST backend, added to a RestServer
 * with install(). It keeps the reviews posted to edu/forum/eduforumcomment/add and answers from
 * them: queryStar averages an institution's four general scores (over the reviews that give each) and, per course category, its
 * course scores; edu/forum/eduforumpoststar/queryPageList pages its reviews, newest first.
 */
public final class ReviewRoutes {
    private static final String[] GENERAL = {"environment", "faculty", "position", "costperformance"};
    private static final String[] COURSE = {"vocabulary", "listen", "oral", "read", "write", "blanksData",
            "grammarData", "mathData", "scientific", "courseeffect"};
    private final List<JSONObject> reviews = new ArrayList<>();

    private ReviewRoutes() {
    }

    public static ReviewRoutes install(RestServer server) {
        ReviewRoutes r = new ReviewRoutes();
        server.route("edu/forum/eduforumcomment/add", c -> RestServer.ok(r.add(c.params)));
        server.route("edu/forum/eduforumcomment/queryStar", c -> RestServer.ok(r.stars(c.params.optString("insid"))));
        server.route("edu/forum/eduforumpoststar/queryPageList", c -> RestServer.ok(r.page(c.params)));
        return r;
    }

    private synchronized JSONObject add(JSONObject p) throws Exception {
        JSONObject review = new JSONObject(p.toString()).put("id", reviews.size() + 1)
                .put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        reviews.add(review);
        return review;
    }

    private synchronized List<JSONObject> of(String insId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : reviews) {
            if (r.optString("insid").equals(insId)) {
                out.add(r);
            }
        }
        return out;
    }

    private static JSONObject averages(List<JSONObject> rows, String[] fields) throws Exception {
        JSONObject avg = new JSONObject();
        for (String f : fields) {
            double sum = 0;
            int n = 0;
            for (JSONObject r : rows) {
                if (!Double.isNaN(r.optDouble(f))) {
                    sum += r.optDouble(f);
                    n++;
                }
            }
            avg.put(f, n == 0 ? 0 : sum / n);
        }
        return avg;
    }

    private JSONObject stars(String insId) throws Exception {
        List<JSONObject> rows = of(insId);
        Map<String, List<JSONObject>> byCategory = new LinkedHashMap<>();
        for (JSONObject r : rows) {
            byCategory.computeIfAbsent(r.optString("coursecategory"), k -> new ArrayList<>()).add(r);
        }
        JSONArray courses = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : byCategory.entrySet()) {
            courses.put(averages(e.getValue(), COURSE).put("coursecategory", e.getKey()));
        }
        return averages(rows, GENERAL).put("courseList", courses);
    }

    private JSONObject page(JSONObject p) throws Exception {
        List<JSONObject> rows = of(p.optString("insid"));
        JSONArray list = new JSONArray();
        int size = p.optInt("pageSize", rows.size()), from = p.optInt("pageNum", 0) * size;
        for (int i = rows.size() - 1 - from; i >= 0 && list.length() < size; i--) {
            JSONObject r = new JSONObject(rows.get(i).toString());
            for (String f : COURSE) {
                r.put(f, r.optDouble(f, 0));
            }
            for (String f : GENERAL) {
                r.put(f, r.opt(f) == null ? JSONObject.NULL : r.get(f));
            }
            r.put("expContent", r.optString("content")).put("userName", r.optString("userName"))
                    .put("headPortrait", r.opt("headPortrait") == null ? JSONObject.NULL : r.get("headPortrait"));
            list.put(r);
        }
        return new JSONObject().put("dataList", list).put("totalCount", rows.size());
    }
}
