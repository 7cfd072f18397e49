package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Me part of the app's REST backend, added to a RestServer with install(). The
 * backend keeps the dates of work, academic, award, skill and extracurricular entries as dates and
 * answers them as epoch milliseconds (what Work, Acadmic, Prize, Skill and Extracurricular parse):
 * a "yyyy-MM-dd" date sent to add or update is stored so. To-do events (queryPageList) come
 * without the deleted ones (status 4) and, given minAddTime/maxAddTime ("yyyy-MM-dd HH:mm:ss" or
 * milliseconds), only those whose addTime lies between. A new album has no cover yet (coverUrl
 * null). Site messages and dynamic announcements are answered with their dataList at the top
 * level, as Sys_notice and Dynamic_notice read them. Marking all notices read
 * (edu/usermsg/ignoreSystemMsg, ignoreDynamicMsg) sets readFlag 1 on the account's site messages or
 * dynamic announcements. The followed schools and institutions (eduInstitution/eduinstcconcern
 * query...List) are those whose names hold insName. My collections: a collect is stored with the
 * time it was made (addTime); queryInfoList answers the account's collects of articles (collectType
 * 2), queryByTitleName those whose collectType is the asked insType, each with the collected item
 * (COLLECTS), both those whose title holds titleName.
 * Card completeness (queryProcessByUserId) lists each card section (SECTIONS), finished when the
 * user has saved an entry there. The rest is the generic store.
 */
public final class MeCardRoutes {
    private static final String[][] DATES = {
            {"eduUser/eduusercwork", "workStartDate", "workEndDate"},
            {"eduUser/eduusercextracurricular", "programStartDate", "programEndDate"},
            {"eduUser/eduusercaward", "awardDate"},
            {"eduUser/eduusercskill", "skillDate"},
            {"eduUser/eduuserclife", "eventStartDate", "eventEndDate"}};

    /**
     * The kinds of collect a My collections tab asks for by insType: collectType (an article's
     * "2.subType"), where the collected item is kept, its key (the collect's collectId), the name it is
     * joined under, its title field, the field naming its institution (whose logo the tab shows), then
     * any fields the tab reads that the item names otherwise ("read=item's").
     */
    private static final String[][] COLLECTS = {
            {"1", "edu/forum/eduforumpost", "id", "eduForumPostPo", "title", "chooseInsId"},
            {"2.1", "edu/eduarticleinfo", "id", "eduArticleInfoPo", "articleTitle", "insId"},
            {"2.2", "edu/edunoticevisa", "noticeId", "eduNoticeVisaPo", "noticeTitle", "insId"},
            {"2.7", "edu/school/eduschoolnewsnotice", "id", "eduSchoolNewsNoticePo", "title", "insId"},
            {"2.10", "trade/eduexamnotice", "id", "eduExamNoticePo", "title", "insId"},
            {"3", "eduInstitution/eduinterlanguage", "languageId", "eduInterLanguagePo", "programName", "insId"},
            {"4", "eduInstitution/eduinterpostgraduate", "pgId", "eduInterPostgraduatePo", "itemName", "instId"},
            {"7", "edu/school/eduschoolcourseinfo", "courseKey", "eduSchoolCourseInfoPo", "courseName", "companyKey"},
            {"8", "eduInstitution/edupriorcourseprojectinfo", "id", "eduPriorCourseProjectInfoPo", "projectName", "companyKey"},
            {"10", "edu/eduvideo", "videoId", "eduVideoPo", "title", "insId"},
            {"10", "edu/eduonlinelecture", "videoId", "eduVideoPo", "videoName", "insId", "title=videoName", "videoUploadUrl=videoHdUrl"},
            {"10", "edu/edumicrolecture", "videoId", "eduVideoPo", "title", "insId", "videoUploadUrl=videoHdUrl"}};
    /** The card's sections as Powers names them: the field that names the user, where the section's entries are kept. */
    private static final String[][] SECTIONS = {
            {"考试成绩", "accountId", "edu/exam/eduexamscore"},
            {"OFFER", "userId", "cuser/eduuseroffer"},
            {"教育背景", "accountId", "cuser/eduuserceducation"},
            {"学术经历", "accountId", "eduUser/eduusercextracurricular"},
            {"所获奖项与技能", "accountId", "eduUser/eduusercaward", "eduUser/eduusercskill"},
            {"工作经历", "accountId", "eduUser/eduusercwork"},
            {"课外活动", "accountId", "eduUser/eduuserclife"},
            {"历史时刻", "accountId", "cuser/eduusercalbum"}};

    private MeCardRoutes() {
    }

    public static void install(RestServer server, ForumRoutes forum) {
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
        for (String[] read : new String[][]{{"ignoreSystemMsg", "edu/siteMsg", "recId", "recType"},
                {"ignoreDynamicMsg", "edu/dynamicAnnounce", "userId", "userType"}}) {
            server.route("edu/usermsg/" + read[0], c -> {
                JSONObject mine = new JSONObject().put(read[3], c.params.optString("userType"));
                synchronized (server) {
                    for (JSONObject notice : where(server, read[1], read[2], c.params.optString("accountId"), mine)) {
                        notice.put("readFlag", 1);
                    }
                }
                return RestServer.ok(null);
            });
        }
        for (String follows : new String[]{"queryUniversityList", "queryInstList", "queryHZBXList", "queryProgramList"}) {
            server.route("eduInstitution/eduinstcconcern/" + follows, c -> {
                JSONObject p = new JSONObject(c.params.toString());
                String name = p.optString("insName").trim().toLowerCase(Locale.ROOT);
                p.remove("insName");
                p.remove("pageNum");
                p.remove("pageSize");
                JSONArray all = list(server, c, c.path, p);
                JSONArray found = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject f = all.getJSONObject(i);
                    if ((f.optString("instnameen") + "\n" + f.optString("instnamecn")).toLowerCase(Locale.ROOT).contains(name)) {
                        found.put(f);
                    }
                }
                return page(found, c.params);
            });
        }
        server.route("eduUser/eduuserccollect/add", c -> {
            JSONObject p = new JSONObject(c.params.toString());
            if (!p.has("addTime")) {
                p.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            }
            return generic(server, new RestServer.Call(c.method, c.path, p, c.array, c.body, c.headers));
        });
        server.route("eduUser/eduuserccollect/queryInfoList", c -> collects(server, forum, c, "2"));
        server.route("eduUser/eduuserccollect/queryByTitleName", c -> collects(server, forum, c, c.params.optString("insType")));
        server.route("cuser/eduusercprogress/queryProcessByUserId", c -> {
            String user = c.params.optString("userId");
            JSONArray sections = new JSONArray();
            for (String[] section : SECTIONS) {
                boolean saved = false;
                for (int i = 2; i < section.length; i++) {
                    saved |= !where(server, section[i], section[1], user, new JSONObject()).isEmpty();
                }
                sections.put(new JSONObject().put("progressKey", section[0]).put("finished", saved ? "1" : "0"));
            }
            return RestServer.ok(new JSONObject().put("userId", user).put("processList", sections));
        });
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
        p.remove("pageNum");
        p.remove("pageSize");
        JSONArray all = list(server, c, c.path, p);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            long added = millis(e.opt("addTime"), 0);
            if (!"4".equals(e.optString("status")) && added >= min && added <= max) {
                found.put(e);
            }
        }
        return page(found, c.params);
    }

    private static JSONArray list(RestServer server, RestServer.Call c, String path, JSONObject params) throws Exception {
        return new JSONObject(generic(server, new RestServer.Call(c.method, path, params, null, "", c.headers)))
                .getJSONObject("data").getJSONArray("dataList");
    }

    /**
     * The account's collects of collectType kind whose title holds titleName, each joined with its
     * collected item where COLLECTS names it (a collect whose item is gone is left out).
     */
    private static String collects(RestServer server, ForumRoutes forum, RestServer.Call c, String kind) throws Exception {
        String title = c.params.optString("titleName").trim().toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (JSONObject stored : where(server, "eduUser/eduuserccollect", "accountId", c.params.optString("accountId"),
                new JSONObject().put("collectType", kind))) {
            JSONObject collect = new JSONObject(stored.toString());
            boolean named = false, joined = false;
            for (String[] k : COLLECTS) {
                boolean mine = k[0].equals(kind) || k[0].equals(kind + "." + collect.optString("subType"));
                named |= mine;
                List<JSONObject> item = mine && !joined ? where(server, k[1], k[2], collect.optString("collectId"), new JSONObject()) : null;
                if (item != null && !item.isEmpty()) {
                    joined = true;
                    JSONObject it = new JSONObject(item.get(0).toString());
                    for (int i = 6; i < k.length; i++) {
                        String[] as = k[i].split("=");
                        it.put(as[0], it.has(as[1]) ? it.get(as[1]) : JSONObject.NULL);
                    }
                    // the date the tabs show is when the item was collected
                    if (collect.has("addTime")) {
                        it.put("addTime", collect.get("addTime"));
                    }
                    List<JSONObject> ins = where(server, "eduInstitution/eduinstitution", "insId", it.optString(k[5]), new JSONObject());
                    Object insName = ins.isEmpty() || !ins.get(0).has("displayname") ? JSONObject.NULL : ins.get(0).get("displayname");
                    collect.put(k[3], it).put("title", it.has(k[4]) ? it.get(k[4]) : JSONObject.NULL)
                            .put("institutionLogo", ins.isEmpty() || !ins.get(0).has("logo") ? JSONObject.NULL : ins.get(0).get("logo"));
                    if (kind.equals("7")) {
                        collect.put("courseId", it.get("id"));
                    }
                    if (kind.equals("1")) {
                        // a post as PostFragment reads it: as the forum answers it (its writer's name and picture, its
                        // reply count), with its school
                        synchronized (server) {
                            it = forum.post(it, true, "");
                        }
                        collect.put(k[3], it.put("userSchool", insName)).put("institutionName", insName);
                    }
                }
            }
            if ((!named || joined) && collect.optString("title").toLowerCase(Locale.ROOT).contains(title)) {
                found.put(collect);
            }
        }
        return page(found, c.params);
    }

    /** The stored records themselves of resource whose field key holds value (not empty) and whose fields equal those of also. */
    private static List<JSONObject> where(RestServer server, String resource, String key, String value, JSONObject also) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (server) {
            for (JSONObject r : server.records(resource)) {
                boolean match = !value.isEmpty() && r.optString(key).equals(value);
                for (Iterator<String> it = also.keys(); it.hasNext(); ) {
                    String k = it.next();
                    match &= r.optString(k).equals(also.optString(k));
                }
                if (match) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** Page pageNum (from 0) of pageSize of found, as the generic lists answer. */
    private static String page(JSONArray found, JSONObject p) throws Exception {
        int size = p.optInt("pageSize", found.length()), from = p.optInt("pageNum", 0) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(found.length(), from + size); i++) {
            page.put(found.get(i));
        }
        return RestServer.ok(new JSONObject().put("dataList", page).put("totalCount", found.length()));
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
