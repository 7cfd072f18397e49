package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the "my services" part of the app's REST backend, added to a RestServer with
 * install(): the study timeline (cuser/eduusertimeline: one step list per account, "step-planId-
 * status,...", answered with the chosen plans of cuser/edutimelinelist), the study budget
 * (cuser/edustudybudget: rows per account, saved in batches, a row without id is new) and coffee
 * beans (cuser/eduusercoffeebeantransaction: each account's movements with its stock after each,
 * transfers to another of the server's accounts only up to the seller's stock, a share credits
 * the gainBean of the "分享" rule of cuser/eduusercoffeebeanconfig; cuser/eduusercoffeebeantransfer:
 * offers to sell, published, changed or withdrawn). Its joins of stored records: an offer
 * (cuser/eduuseroffer/query) with the exam records that its examScorea..g name, and a course
 * sign-up (edu/course/usercoursesignup/queryPageList) with its course, whose detail
 * (ebm/courseManagement/eduSchoolCourseInfo/queryPageList) is looked up by its courseKey.
 */
public final class MyServiceRoutes {
    private static final String PLANS = "cuser/edutimelinelist";
    private static final String CONFIG = "cuser/eduusercoffeebeanconfig";
    private static final String COURSES = "edu/school/eduschoolcourseinfo";
    private static final String[] EXAMS = {"toeflScore", "ieltsScore", "greScore", "gmatScore", "satScore", "ssatScore", "actScore"};
    private final RestServer server;
    private final Map<String, JSONObject> plans = new HashMap<>();
    private final Map<String, String> stepLists = new HashMap<>();
    private final List<JSONObject> budget = new ArrayList<>();
    private final List<JSONObject> transactions = new ArrayList<>();
    private final List<JSONObject> offers = new ArrayList<>();
    private long nextId = 1;

    private MyServiceRoutes(RestServer server) {
        this.server = server;
    }

    public static MyServiceRoutes install(RestServer server) {
        MyServiceRoutes s = new MyServiceRoutes(server);
        server.route("cuser/eduusertimeline/add", c -> s.saveTimeline(c.params));
        server.route("cuser/eduusertimeline/delete", c -> s.deleteTimeline(c.params));
        server.route("cuser/eduusertimeline/query", c -> RestServer.ok(s.timeline(c.params.optString("id"))));
        server.route("cuser/edustudybudget/queryList", c -> RestServer.ok(s.budgetOf(c.params.optString("accountId"))));
        server.route("cuser/edustudybudget/update", c -> RestServer.ok(s.saveBudget(c.array)));
        server.route("cuser/edustudybudget/deleteByBudgetType", c -> s.resetBudget(c.params));
        server.route("cuser/eduusercoffeebeantransaction/queryStockByAccountId",
                c -> RestServer.ok(s.stock(c.params.optString("accountId"))));
        server.route("cuser/eduusercoffeebeantransaction/queryPageListByAccountId",
                c -> RestServer.ok(s.movements(c.params.optString("accountId"))));
        server.route("cuser/eduusercoffeebeantransaction/transcationCoffeeBean", c -> RestServer.ok(s.transfer(c.params)));
        server.route("cuser/eduusercoffeebeantransfer/add", c -> RestServer.ok(s.offer(c.params)));
        server.route("cuser/eduusercoffeebeantransfer/update", c -> s.changeOffer(c.params));
        server.route("cuser/eduusercoffeebeantransfer/cancel", c -> s.withdrawOffer(c.params.optString("id")));
        server.route("cuser/eduusercoffeebeantransfer/queryPageList", c -> RestServer.ok(s.offers(c.params)));
        server.route("cuser/eduusercoffeebeantransaction/getCoffeeBeanForshare", c -> s.share(c.params.optString("accountId")));
        server.route("cuser/eduuseroffer/query", s::offerWithScores);
        server.route("edu/course/usercoursesignup/queryPageList", s::signups);
        server.route("ebm/courseManagement/eduSchoolCourseInfo/queryPageList", s::course);
        return s;
    }

    /** A plan of a timeline step (timeLineId, stepNum, stepName, selectName, selectCycle, ...); also listed by queryList. */
    public synchronized MyServiceRoutes plan(JSONObject plan) {
        plans.put(plan.optString("timeLineId"), plan);
        server.seed(PLANS, plan);
        return this;
    }

    /** Saved budget rows (accountId, budgetType, costType, amount, exchangeRate, localAmount). */
    public synchronized MyServiceRoutes budget(JSONObject... rows) throws Exception {
        saveBudget(new JSONArray(java.util.Arrays.asList(rows)));
        return this;
    }

    /** Beans the account earned by a task (MyCoffeeFragment's types 3-14). */
    public synchronized MyServiceRoutes earn(String accountId, int type, int amount) throws Exception {
        move(accountId, type, amount, 0, null, null);
        return this;
    }

    private synchronized String saveTimeline(JSONObject p) {
        stepLists.put(p.optString("accountId"), p.optString("stepList"));
        return RestServer.ok(null);
    }

    private synchronized String deleteTimeline(JSONObject p) {
        stepLists.remove(p.optString("id"));
        return RestServer.ok(null);
    }

    /** The saved step list and, in step order, each chosen plan's step, name, status and reminders. */
    private synchronized JSONObject timeline(String accountId) throws Exception {
        String saved = stepLists.get(accountId);
        JSONObject t = new JSONObject().put("accountId", accountId);
        if (saved == null) {
            return t.put("stepList", JSONObject.NULL).put("stepLists", JSONObject.NULL);
        }
        JSONArray steps = new JSONArray();
        for (String entry : saved.split(",")) {
            String[] f = entry.split("-");
            JSONObject plan = plans.get(f[1]);
            if (plan != null) {
                steps.put(new JSONObject().put("stepNum", f[0]).put("stepName", plan.optString("stepName"))
                        .put("selectName", plan.optString("selectName")).put("status", f[2])
                        .put("warnList", plan.has("warnList") ? plan.getJSONArray("warnList") : new JSONArray()));
            }
        }
        return t.put("stepList", saved).put("stepLists", steps);
    }

    private synchronized JSONObject budgetOf(String accountId) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject r : budget) {
            if (r.optString("accountId").equals(accountId)) {
                rows.put(new JSONObject(r.toString()));
            }
        }
        return new JSONObject().put("dataList", rows).put("totalCount", rows.length());
    }

    /** Each row with an id replaces the stored row's fields; a row without one is added. */
    private synchronized JSONArray saveBudget(JSONArray rows) throws Exception {
        JSONArray saved = new JSONArray();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONObject stored = null;
            for (JSONObject r : budget) {
                if (!row.optString("id").isEmpty() && r.optString("id").equals(row.optString("id"))) {
                    stored = r;
                }
            }
            if (stored == null) {
                stored = new JSONObject();
                budget.add(stored);
                row.put("id", String.valueOf(nextId++));
            }
            for (Iterator<String> it = row.keys(); it.hasNext(); ) {
                String k = it.next();
                stored.put(k, row.get(k));
            }
            saved.put(new JSONObject(stored.toString()));
        }
        return saved;
    }

    private synchronized String resetBudget(JSONObject p) {
        budget.removeIf(r -> r.optString("accountId").equals(p.optString("accountId"))
                && r.optString("budgetType").equals(p.optString("budgetType")));
        return RestServer.ok(null);
    }

    private synchronized int stock(String accountId) {
        int stock = 0;
        for (JSONObject t : transactions) {
            if (t.optString("accountId").equals(accountId)) {
                stock = t.optInt("stock");
            }
        }
        return stock;
    }

    private void move(String accountId, int type, int in, int out, String seller, String buyer) throws Exception {
        JSONObject t = new JSONObject().put("id", nextId++).put("accountId", accountId).put("type", type)
                .put("amountIn", in).put("amountOut", out).put("stock", stock(accountId) + in - out)
                .put("addTime", now())
                .put("sellerAccountId", seller == null ? JSONObject.NULL : seller).put("sellerAccountName", name(seller))
                .put("buyerAccountId", buyer == null ? JSONObject.NULL : buyer).put("buyerAccountName", name(buyer));
        transactions.add(t);
    }

    private Object name(String accountId) {
        JSONObject a = accountId == null ? null : server.account("accountId", accountId);
        return a == null ? JSONObject.NULL : a.optString("userName");
    }

    /** The account's movements, newest first. */
    private synchronized JSONObject movements(String accountId) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            if (transactions.get(i).optString("accountId").equals(accountId)) {
                list.put(new JSONObject(transactions.get(i).toString()));
            }
        }
        return new JSONObject().put("dataList", list).put("totalCount", list.length());
    }

    /** Moves amount from seller to buyer: true, or false when the seller has fewer beans or the buyer is unknown. */
    private synchronized boolean transfer(JSONObject p) throws Exception {
        String seller = p.optString("seller");
        String buyer = p.optString("buyer");
        int amount = p.optInt("amount", -1);
        if (amount <= 0 || amount > stock(seller) || server.account("accountId", buyer) == null || seller.equals(buyer)) {
            return false;
        }
        move(seller, 2, 0, amount, seller, buyer);
        move(buyer, 1, amount, 0, seller, buyer);
        return true;
    }

    private synchronized JSONObject offer(JSONObject p) throws Exception {
        JSONObject a = server.account("accountId", p.optString("publisherAccountId"));
        JSONObject o = new JSONObject(p.toString()).put("id", String.valueOf(nextId++)).put("status", "1")
                .put("addTime", now()).put("publisherAccountLogo", a == null ? "" : a.optString("headPortrait"));
        offers.add(o);
        return new JSONObject(o.toString());
    }

    private synchronized String changeOffer(JSONObject p) throws Exception {
        for (JSONObject o : offers) {
            if (o.optString("id").equals(p.optString("id"))) {
                o.put("amount", p.optString("amount"));
                return RestServer.ok(new JSONObject(o.toString()));
            }
        }
        return RestServer.fail(500, "记录不存在");
    }

    private synchronized String withdrawOffer(String id) throws Exception {
        for (JSONObject o : offers) {
            if (o.optString("id").equals(id) && o.optString("status").equals("1")) {
                o.put("status", "2");
                return RestServer.ok(null);
            }
        }
        return RestServer.fail(500, "记录不存在");
    }

    /** A publisher's offers (publisherAccountId), or the published offers of the others (status 1). */
    private synchronized JSONObject offers(JSONObject p) throws Exception {
        String publisher = p.optString("publisherAccountId");
        JSONArray list = new JSONArray();
        for (JSONObject o : offers) {
            boolean mine = o.optString("publisherAccountId").equals(publisher);
            boolean listed = publisher.isEmpty() && o.optString("status").equals(p.optString("status"))
                    && !o.optString("publisherAccountId").equals(p.optString("currentAccountId"));
            if (mine || listed) {
                list.put(new JSONObject(o.toString()));
            }
        }
        return new JSONObject().put("dataList", list).put("totalCount", list.length());
    }

    /** Credits a share to the account: the gainBean of the "分享" rule; fails for an unknown account or without the rule. */
    private String share(String accountId) throws Exception {
        int gain = -1;
        synchronized (server) {
            for (JSONObject rule : server.records(CONFIG)) {
                if (rule.optString("configName").equals("分享")) {
                    gain = rule.optInt("gainBean");
                }
            }
        }
        if (gain < 0 || server.account("accountId", accountId) == null) {
            return RestServer.fail(500, "分享失败");
        }
        synchronized (this) {
            move(accountId, 9, gain, 0, null, null);
        }
        return RestServer.ok(null);
    }

    /** The offer with, under toeflScore..actScore, the exam record that its examScorea..examScoreg names. */
    private String offerWithScores(RestServer.Call c) throws Exception {
        synchronized (server) {
            JSONObject answer = new JSONObject(server.generic(c));
            JSONObject offer = answer.optJSONObject("data");
            for (int i = 0; offer != null && i < EXAMS.length; i++) {
                String id = offer.optString("examScore" + (char) ('a' + i));
                for (JSONObject exam : server.records("edu/exam/eduexamscore")) {
                    if (exam.optString("id").equals(id)) {
                        offer.put(EXAMS[i], exam);
                    }
                }
            }
            return answer.toString();
        }
    }

    /**
     * The sign-ups asked for, each with its course's (courseId) name, grab deadline and type, and
     * its status as stored, else 2 (lapsed) once the deadline has passed and 1 (seat held) before.
     */
    private String signups(RestServer.Call c) throws Exception {
        synchronized (server) {
            JSONObject answer = new JSONObject(server.generic(c));
            JSONArray list = answer.getJSONObject("data").getJSONArray("dataList");
            for (int i = 0; i < list.length(); i++) {
                JSONObject signup = list.getJSONObject(i);
                JSONObject course = null;
                for (JSONObject r : server.records(COURSES)) {
                    if (r.optString("id").equals(signup.optString("courseId"))) {
                        course = r;
                    }
                }
                Object end = of(course, "takeEndTime");
                signup.put("coursename", of(course, "courseName")).put("takeendtime", end).put("courseType", of(course, "courseType"));
                if (signup.isNull("status")) {
                    signup.put("status", end != JSONObject.NULL && millis(end.toString()) < System.currentTimeMillis() ? "2" : "1");
                }
            }
            return answer.toString();
        }
    }

    /** My course's detail (MyCourse_detail2): the course records of COURSES its params (courseKey) name. */
    private String course(RestServer.Call c) throws Exception {
        synchronized (server) {
            return server.generic(new RestServer.Call("POST", COURSES + "/queryPageList", c.params, null, "", null));
        }
    }

    private static Object of(JSONObject record, String key) {
        Object v = record == null ? null : record.opt(key);
        return v == null ? JSONObject.NULL : v;
    }

    /** A time given as milliseconds, "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss". */
    private static long millis(String time) throws Exception {
        return time.matches("\\d+") ? Long.parseLong(time)
                : new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.ROOT).parse(time).getTime();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
