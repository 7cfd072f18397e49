package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the school part of the app's REST backend, added to a RestServer with install().
 * It keeps schools, follows and ranking rows and answers from them: the school lists per category
 * (eduInstitution/eduinstitution/queryPageListFor&lt;category&gt;: name, country and field filters,
 * sortInfos, pages, whether the asking account follows each school), the follows
 * (eduInstitution/eduinstcconcern add and queryList, kept as the RestServer's records with the
 * school's names, so My follows lists them and the generic delete drops them), the school search
 * (cuser/globalsearch/school) and the rankings (cuser/edurankmanagement: the years, states and
 * majors found in the rows, and the rows that match). Countries, fields and ranking introductions
 * are plain records of the RestServer (seed them there).
 */
public final class SchoolRoutes {
    private static final String[] GLANCE = {"insId", "englishName", "englishChinese", "logoPic", "presentFlag", "type",
            "countryEn", "countryZh", "provinceEn", "provinceZh", "city", "studentTotal", "internationRate",
            "facultyRatio", "tuitionFee", "schoolType", "schoolGroups", "classSize", "operatedBy"};
    /** Given beside the glance: the ranks and the program lists. */
    private static final String[] ROW = {"timesRank", "qsRank", "countryRank", "eduInterUndergraduateVoList",
            "eduInterPostgraduateVoList", "eduInterLanguageVoList"};
    /** The request params that name a school's country, per category. */
    private static final String[] COUNTRY = {"countryCond", "country", "countryForzx", "countryList", "countryForyyyk"};
    private static final String[] RANK = {"schoolType", "rankType", "country", "year", "proCate", "profession", "state",
            "schoolName", "rank", "city", "excelCountry"};

    private final List<JSONObject> schools = new ArrayList<>();
    /** The follows are the server's own records (My follows lists them too). */
    private static final String FOLLOWS = "eduInstitution/eduinstcconcern";
    private final RestServer server;
    private final List<JSONObject> ranks = new ArrayList<>();

    private SchoolRoutes(RestServer server) {
        this.server = server;
    }

    public static SchoolRoutes install(RestServer server) {
        SchoolRoutes s = new SchoolRoutes(server);
        // The institution lists under the same path (gnyk, gjxx, lxpx) are plain records.
        server.route("eduInstitution/eduinstitution/queryPageListFor*", c -> c.path.matches(".*For(gnyk|gjxx|lxpx)")
                ? server.generic(c) : RestServer.ok(s.schoolPage(c)));
        server.route("eduInstitution/eduinstcconcern/add", c -> RestServer.ok(s.follow(c.params)));
        server.route("eduInstitution/eduinstcconcern/queryList", c -> RestServer.ok(s.followList(c.params)));
        server.route("cuser/globalsearch/school", c -> RestServer.ok(s.search(c.params)));
        server.route("cuser/edurankmanagement/queryYears", c -> RestServer.ok(new JSONObject()
                .put("years", s.distinct(s.rankRows(c.params, "schoolType", "rankType", "country"), "year"))));
        server.route("cuser/edurankmanagement/queryStates", c -> RestServer.ok(new JSONObject()
                .put("states", s.distinct(s.rankRows(c.params, "schoolType", "rankType", "country", "year"), "state"))));
        server.route("cuser/edurankmanagement/queryMajors", c -> RestServer.ok(s.majors(c.params)));
        server.route("cuser/edurankmanagement/queryPageList", c -> RestServer.ok(s.rankPage(c.params)));
        return s;
    }

    /**
     * A school: the glance fields (insId, englishName, country as its area code, timesRank...),
     * "categories" (the list path ends it is in: ptbk, ptyjs, ysbk, ysyjs, zx, yyyk), "fieldIds"
     * (its fields of study) and its program lists (eduInterUndergraduateVoList...).
     */
    public synchronized SchoolRoutes school(JSONObject school) {
        schools.add(school);
        return this;
    }

    /** A ranking row (schoolType, rankType or country, year, proCate, profession, state, schoolName, rank, city). */
    public synchronized SchoolRoutes rank(JSONObject row) {
        ranks.add(row);
        return this;
    }

    /** The follows an account has made, as the app sent them. */
    public synchronized List<JSONObject> follows(String accountId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : follows()) {
            if (f.optString("accountId").equals(accountId)) {
                out.add(f);
            }
        }
        return out;
    }

    private synchronized JSONObject schoolPage(RestServer.Call c) throws Exception {
        JSONObject p = c.params;
        String category = c.path.substring(c.path.lastIndexOf("queryPageListFor") + "queryPageListFor".length());
        String name = p.optString("nameCond").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : schools) {
            boolean match = contains(s.optJSONArray("categories"), category);
            match &= name.isEmpty() || s.optString("englishName").toLowerCase(Locale.ROOT).contains(name)
                    || s.optString("englishChinese").toLowerCase(Locale.ROOT).contains(name);
            for (String key : COUNTRY) {
                match &= any(p.opt(key), s.optString("country"));
            }
            JSONArray fields = p.optJSONArray(p.has("majorListCond") ? "majorListCond" : "majorList");
            if (fields != null && fields.length() > 0) {
                boolean hit = false;
                JSONArray own = s.optJSONArray("fieldIds");
                for (int i = 0; own != null && i < own.length(); i++) {
                    hit |= contains(fields, own.optString(i));
                }
                match &= hit;
            }
            if (match) {
                found.add(s);
            }
        }
        sort(found, p.optJSONArray("sortInfos"));
        String account = p.optString("currentAccountid");
        JSONArray list = new JSONArray();
        for (JSONObject s : page(found, p)) {
            JSONObject glance = new JSONObject();
            for (String k : GLANCE) {
                glance.put(k, s.has(k) ? s.get(k) : JSONObject.NULL);
            }
            JSONObject row = new JSONObject().put("eduInstUniversityGlance", glance)
                    .put("ifConcern", followId(account, s.optString("insId")) != null);
            for (String k : ROW) {
                row.put(k, s.has(k) ? s.get(k) : JSONObject.NULL);
            }
            list.put(row);
        }
        return new JSONObject().put("dataList", list).put("totalCount", found.size());
    }

    private List<JSONObject> follows() {
        synchronized (server) {
            return new ArrayList<>(server.records(FOLLOWS));
        }
    }

    /** A follow keeps the school's names, as the followed-schools list shows them. */
    private synchronized JSONObject follow(JSONObject p) throws Exception {
        JSONObject f = new JSONObject(p.toString());
        for (JSONObject school : schools) {
            if (school.optString("insId").equals(p.optString("insId"))) {
                f.put("instnameen", school.opt("englishName")).put("instnamecn", school.opt("englishChinese"));
            }
        }
        synchronized (server) {
            return server.insert(FOLLOWS, f);
        }
    }

    private synchronized JSONObject followList(JSONObject p) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject f : follows()) {
            boolean match = true;
            for (String k : new String[]{"accountId", "insId", "insType"}) {
                match &= any(p.opt(k), f.optString(k));
            }
            if (match) {
                list.put(f);
            }
        }
        return new JSONObject().put("dataList", list).put("totalCount", list.length());
    }

    private Object followId(String account, String insId) {
        for (JSONObject f : follows()) {
            if (!account.isEmpty() && f.optString("accountId").equals(account) && f.optString("insId").equals(insId)) {
                return f.opt("id");
            }
        }
        return null;
    }

    private synchronized JSONObject search(JSONObject p) throws Exception {
        String word = p.optString("condition").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : schools) {
            if (s.optString("englishName").toLowerCase(Locale.ROOT).contains(word)
                    || s.optString("englishChinese").toLowerCase(Locale.ROOT).contains(word)) {
                found.add(s);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject s : page(found, p)) {
            list.put(new JSONObject().put("ins_id", s.optString("insId")).put("english_name", s.opt("englishName"))
                    .put("english_chinese", s.opt("englishChinese")).put("logo_pic", s.optString("logoPic"))
                    .put("about", s.optString("about")).put("add_time", JSONObject.NULL));
        }
        return new JSONObject().put("dataList", list).put("totalCount", found.size());
    }

    /** Rows whose listed fields equal the non-empty params of the same name. */
    private synchronized List<JSONObject> rankRows(JSONObject p, String... keys) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : ranks) {
            boolean match = true;
            for (String k : keys) {
                match &= any(p.opt(k), r.optString(k));
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    private JSONArray distinct(List<JSONObject> rows, String key) {
        TreeSet<String> values = new TreeSet<>();
        for (JSONObject r : rows) {
            if (!r.optString(key).isEmpty()) {
                values.add(r.optString(key));
            }
        }
        return new JSONArray(values);
    }

    /** The categories (proCate) of the rows of a ranking and year, each with its professions. */
    private JSONObject majors(JSONObject p) throws Exception {
        Map<String, TreeSet<String>> byCategory = new LinkedHashMap<>();
        for (JSONObject r : rankRows(p, "schoolType", "rankType", "year")) {
            if (!r.optString("proCate").isEmpty()) {
                TreeSet<String> sub = byCategory.computeIfAbsent(r.optString("proCate"), k -> new TreeSet<>());
                if (!r.optString("profession").isEmpty()) {
                    sub.add(r.optString("profession"));
                }
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, TreeSet<String>> e : byCategory.entrySet()) {
            list.put(new JSONObject().put("firstLevel", e.getKey()).put("firstClickFlag", "1")
                    .put("secLevels", new JSONArray(e.getValue())));
        }
        return new JSONObject().put("dataList", list).put("totalCount", list.length());
    }

    private JSONObject rankPage(JSONObject p) throws Exception {
        List<JSONObject> found = rankRows(p, "schoolType", "rankType", "country", "year", "proCate", "profession", "state");
        found.sort(Comparator.comparingDouble(r -> r.optDouble("rank", Double.MAX_VALUE)));
        JSONArray list = new JSONArray();
        for (JSONObject r : page(found, p)) {
            JSONObject row = new JSONObject();
            for (String k : RANK) {
                row.put(k, r.has(k) ? r.get(k) : JSONObject.NULL);
            }
            list.put(row);
        }
        return new JSONObject().put("dataList", list).put("totalCount", found.size());
    }

    /** An empty param matches all; an array matches any of its values. */
    private static boolean any(Object want, String have) {
        if (want == null || want == JSONObject.NULL || want.toString().isEmpty()) {
            return true;
        }
        if (want instanceof JSONArray) {
            return ((JSONArray) want).length() == 0 || contains((JSONArray) want, have);
        }
        return want.toString().equals(have);
    }

    private static boolean contains(JSONArray values, String value) {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (values.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> page(List<JSONObject> found, JSONObject p) {
        int page = p.optInt("pageNum", -1), size = p.optInt("pageSize", -1);
        if (page < 0 || size <= 0) {
            return found;
        }
        int from = Math.min(found.size(), page * size);
        return found.subList(from, Math.min(found.size(), from + size));
    }

    /** sortInfos [{"field":"english_name","sort":"DESC"}, ...]; fields named in snake case; numbers as numbers, missing last. */
    private static void sort(List<JSONObject> list, JSONArray sortInfos) {
        for (int i = sortInfos == null ? -1 : sortInfos.length() - 1; i >= 0; i--) {
            JSONObject s = sortInfos.optJSONObject(i);
            String field = camel(s.optString("field"));
            boolean desc = s.optString("sort").equalsIgnoreCase("DESC");
            list.sort((a, b) -> {
                String x = a.isNull(field) ? null : a.optString(field), y = b.isNull(field) ? null : b.optString(field);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : 1) : -1;
                }
                int order;
                try {
                    order = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                } catch (NumberFormatException e) {
                    order = x.compareToIgnoreCase(y);
                }
                return desc ? -order : order;
            });
        }
    }

    private static String camel(String snake) {
        StringBuilder out = new StringBuilder();
        boolean up = false;
        for (char ch : snake.toCharArray()) {
            if (ch == '_') {
                up = true;
            } else {
                out.append(up ? Character.toUpperCase(ch) : ch);
                up = false;
            }
        }
        return out.toString();
    }
}
