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
 * names, logo and type of the school or institution followed, so My follows lists them and the
 * generic delete drops them), the school search
 * (cuser/globalsearch/school) and the rankings (cuser/edurankmanagement: the years, states and
 * majors found in the rows, and the rows that match). Countries, fields and ranking introductions
 * are plain records of the RestServer (seed them there). From the RestServer's own records it
 * answers what joins them: whether the asking account follows a school's or an institution's
 * page (detailAbroadSchool, detailCompany, detailTrainingAgency...) or a row of the
 * institution lists (eduInstitution/eduinstitution queryPageList, queryPageListForlxpx, which also
 * filter by nameCond), the library's followed schools and institutions with what they follow,
 * the department lists (pages from 1), the students' pictures of a school per publisher with
 * their likes (edu/eduuserlikes), a company's courses starting within a range, the popular
 * teachers' average lesson scores, and teacher info under one path (ebm/teacher).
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
    private static final String INSTITUTIONS = "eduInstitution/eduinstitution";
    private static final String PICTURES = "edu/edustudentpicture";
    private final RestServer server;
    private final List<JSONObject> ranks = new ArrayList<>();

    private SchoolRoutes(RestServer server) {
        this.server = server;
    }

    public static SchoolRoutes install(RestServer server) {
        SchoolRoutes s = new SchoolRoutes(server);
        // The institution lists under the same path are plain records (lxpx with the follows and name filter).
        server.route("eduInstitution/eduinstitution/queryPageListFor*", c -> c.path.matches(".*For(gnyk|gjxx)")
                ? server.generic(c) : RestServer.ok(c.path.endsWith("Forlxpx") ? s.institutionPage(c) : s.schoolPage(c)));
        server.route(INSTITUTIONS + "/queryPageList", c -> RestServer.ok(s.institutionPage(c)));
        server.route(INSTITUTIONS + "/detailAbroadSchool", c -> s.edited(c, (r, p) -> r.put("ifConcern",
                s.followId(p.optString("currentAccountId"), r.optString("insId"), true) != null)));
        for (String page : new String[]{"detailCompany", "detailTrainingAgency", "detailPrseparatory", "detailInternationalSchool",
                "detailCooperationSchool"}) {
            server.route(INSTITUTIONS + "/" + page, c -> s.edited(c, (r, p) -> r.put("ifConcern",
                    s.followId(p.optString("currentAccountId"), r.optString("insId"), false) != null)));
        }
        server.route(FOLLOWS + "/selectListForAbroad", c -> RestServer.ok(s.followed(c.params, true)));
        server.route(FOLLOWS + "/selectForInternal", c -> RestServer.ok(s.followed(c.params, false)));
        // The app asks for the first page of departments as page 1.
        server.route("eduInter/eduinterdepart/*", c -> s.generic(c, new JSONObject(c.params.toString())
                .put("pageNum", Math.max(0, c.params.optInt("pageNum") - 1))));
        server.route(PICTURES + "/queryPageListByUser", c -> RestServer.ok(s.picturesByUser(c.params)));
        server.route(PICTURES + "/queryPageList", c -> RestServer.ok(s.listed(s.pictures(c.params), c.params)));
        server.route("ebm/courseManagement/eduSchoolCourseInfo/queryPageforImakList", c -> RestServer.ok(s.comingCourses(c.params)));
        server.route("edu/popularTeacher/queryPopTeacherList", c -> s.edited(c, (r, p) -> r.put("scores", s.score(r.optString("teacherKey")))));
        // Teacher info is kept once, under ebm/teacher; the teacher page reads it by edu/teacher.
        server.route("edu/teacher/eduSchoolTeacherInfo/*", c -> s.generic(new RestServer.Call(c.method, "ebm" + c.path.substring(3),
                c.params, c.array, c.body, c.headers), c.params));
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
                    .put("ifConcern", followId(account, s.optString("insId"), true) != null);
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

    /**
     * A follow keeps what My follows shows and searches of what it follows: the names, logo and type
     * of the school (insType 1) or institution, and for a school the departments of it that the
     * account has collected (collectType 6).
     */
    private synchronized JSONObject follow(JSONObject p) throws Exception {
        boolean isSchool = p.optString("insType").equals("1");
        JSONObject f = describe(new JSONObject(p.toString()), p.optString("insId"), isSchool);
        synchronized (server) {
            JSONArray departments = new JSONArray();
            for (JSONObject c : isSchool ? server.records("eduUser/eduuserccollect") : new ArrayList<JSONObject>()) {
                JSONObject d = server.record("eduInter/eduinterdepart", "udId", c.optString("collectId"));
                if (d != null && c.optString("accountId").equals(p.optString("accountId")) && c.optString("collectType").equals("6")
                        && d.optString("instId").equals(p.optString("insId"))) {
                    departments.put(new JSONObject().put("id", c.opt("id")).put("depName", d.opt("depName")).put("udId", d.opt("udId")));
                }
            }
            return server.insert(FOLLOWS, f.put("eduUserCCollectPoList", departments));
        }
    }

    /** row with the names, logo and type of the school (school) or institution insId, as the follow lists show them. */
    private JSONObject describe(JSONObject row, String insId, boolean school) throws Exception {
        for (JSONObject s : school ? schools : new ArrayList<JSONObject>()) {
            if (s.optString("insId").equals(insId)) {
                row.put("logo", s.optString("logoPic")).put("type", s.optString("type"))
                        .put("instnamecn", s.optString("englishChinese")).put("instnameen", s.optString("englishName"));
            }
        }
        JSONObject r = school ? null : server.record(INSTITUTIONS, "insId", insId);
        if (r != null) {
            row.put("logo", r.optString("logo")).put("type", r.optString("type"))
                    .put("instnamecn", r.optString("displayname")).put("instnameen", r.optString("name"));
        }
        return row;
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

    /** The account's follow of a school (insType 1) or of an institution (any other insType), or null. */
    private Object followId(String account, String insId, boolean school) {
        for (JSONObject f : follows()) {
            if (!account.isEmpty() && f.optString("accountId").equals(account) && f.optString("insId").equals(insId)
                    && f.optString("insType").equals("1") == school) {
                return f.opt("id");
            }
        }
        return null;
    }

    /** A change to one record of an answer, given the request's params. */
    private interface Edit {
        void apply(JSONObject record, JSONObject params) throws Exception;
    }

    /** The RestServer's own answer to c with params p. */
    private String generic(RestServer.Call c, JSONObject p) throws Exception {
        synchronized (server) {
            return server.generic(new RestServer.Call(c.method, c.path, p, c.array, c.body, c.headers));
        }
    }

    /** The RestServer's own answer to c, its record (or each record of its list) changed by edit. */
    private String edited(RestServer.Call c, Edit edit) throws Exception {
        JSONObject answer = new JSONObject(generic(c, c.params));
        JSONObject data = answer.optJSONObject("data");
        JSONArray rows = data == null ? new JSONArray() : data.has("dataList") ? data.getJSONArray("dataList") : new JSONArray().put(data);
        for (int i = 0; i < rows.length(); i++) {
            edit.apply(rows.getJSONObject(i), c.params);
        }
        return answer.toString();
    }

    /** An institution list: the records that match, those whose names hold nameCond, each with whether the asking account follows it. */
    private JSONObject institutionPage(RestServer.Call c) throws Exception {
        JSONObject p = new JSONObject(c.params.toString());
        String name = p.optString("nameCond").trim().toLowerCase(Locale.ROOT);
        p.remove("nameCond");
        p.remove("pageNum");
        JSONArray all = new JSONObject(generic(c, p)).getJSONObject("data").getJSONArray("dataList");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.optString("displayname").toLowerCase(Locale.ROOT).contains(name) || r.optString("name").toLowerCase(Locale.ROOT).contains(name)) {
                found.add(r.put("ifConcern", followId(p.optString("currentAccountid"), r.optString("insId"), false) != null));
            }
        }
        return listed(found, c.params);
    }

    /** The account's follows of schools (or of institutions), each with the logo, type and names of what it follows. */
    private synchronized JSONObject followed(JSONObject p, boolean school) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : follows()) {
            if (!f.optString("accountId").equals(p.optString("accountId")) || f.optString("insType").equals("1") != school) {
                continue;
            }
            found.add(describe(new JSONObject(f.toString()).put("logo", "").put("type", ""), f.optString("insId"), school));
        }
        return listed(found, p);
    }

    /** The pictures of the school insId (of publisher publishAccountId if given), each with its likes and whether the account likes it. */
    private List<JSONObject> pictures(JSONObject p) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        synchronized (server) {
            for (JSONObject r : server.records(PICTURES)) {
                if (!r.optString("insId").equals(p.optString("insId")) || !any(p.opt("publishAccountId"), r.optString("accountId"))) {
                    continue;
                }
                int likes = 0;
                boolean mine = false;
                for (JSONObject like : server.records("edu/eduuserlikes")) {
                    if (like.optString("subjectId").equals(r.optString("id")) && like.optString("subjectFirstType").equals("2")) {
                        likes++;
                        mine |= like.optString("accountId").equals(p.optString("accountId"));
                    }
                }
                out.add(new JSONObject(r.toString()).put("likeNum", likes).put("likeFlag", mine)
                        .put("addTime", r.optString("addTime", r.optString("createTime"))));
            }
        }
        return out;
    }

    /** The school's pictures by publisher: who published them, their likes in all, the last one's time and the pictures. */
    private JSONObject picturesByUser(JSONObject p) throws Exception {
        Map<String, JSONObject> byUser = new LinkedHashMap<>();
        for (JSONObject pic : pictures(p)) {
            JSONObject user = byUser.get(pic.optString("accountId"));
            if (user == null) {
                JSONObject account = server.account("accountId", pic.optString("accountId"));
                user = new JSONObject().put("accountId", pic.optString("accountId")).put("likeTotal", 0).put("picList", new JSONArray())
                        .put("userName", account == null ? "" : account.optString("nickName"))
                        .put("headPortrait", account == null ? "" : account.optString("headPortrait"));
                byUser.put(pic.optString("accountId"), user);
            }
            user.getJSONArray("picList").put(pic);
            user.put("likeTotal", user.getInt("likeTotal") + pic.getInt("likeNum")).put("addTime", pic.optString("addTime"));
        }
        return listed(new ArrayList<>(byUser.values()), p);
    }

    /** The company's courses (the records the course pages read) whose start falls between startTime and endTime. */
    private JSONObject comingCourses(JSONObject p) throws Exception {
        String from = moment(p.optString("startTime")), to = moment(p.optString("endTime"));
        List<JSONObject> found = new ArrayList<>();
        synchronized (server) {
            for (JSONObject r : server.records("edu/school/eduschoolcourseinfo")) {
                String start = moment(r.optString("startTime"));
                if (r.optString("companyKey").equals(p.optString("companyKey")) && start.compareTo(from) >= 0 && start.compareTo(to) <= 0) {
                    found.add(new JSONObject(r.toString()));
                }
            }
        }
        return listed(found, p);
    }

    /** A time as "yyyy-MM-dd HH:mm:ss", which orders as text; the app sends "yyyy-MM-ddTHH:mm:ss.SSS". */
    private static String moment(String time) {
        String t = time.replace('T', ' ');
        return t.length() > 19 ? t.substring(0, 19) : t;
    }

    /** The teacher's average lesson score, as edu/edulessonscore/queryAvgScore gives it to the teacher page (0 without one). */
    private double score(String teacherKey) {
        double sum = 0;
        int n = 0;
        synchronized (server) {
            for (JSONObject r : server.records("edu/edulessonscore")) {
                if (r.optString("teacherKey").equals(teacherKey)) {
                    sum += r.optDouble("score", 0);
                    n++;
                }
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    /** A page of found (pageNum from 0) as a list answer. */
    private JSONObject listed(List<JSONObject> found, JSONObject p) throws Exception {
        return new JSONObject().put("dataList", new JSONArray(page(found, p))).put("totalCount", found.size());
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
