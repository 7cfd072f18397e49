package server.rest;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's REST backend (the server behind util.http.AnsmipHttpConnection), run
 * in-process on a loopback port. It keeps JSON records per resource path ("edu/forum/eduforumpost")
 * and answers a request "resource/verb" from them in the shape that _F.createResponseJsonObj reads:
 * {"result","msg","rescode","data"}. Verbs: add, batchAdd, update*, del*, cancel, *Count,
 * queryAvgX, query/queryDetail/detail* (one record), upload* (stores a file, answers its path),
 * anything else a list {"dataList","totalCount"}, filtered by the params that name a field of the
 * resource's records, sorted by sortInfos and paged by pageNum (from 0) and pageSize. Accounts
 * (register, log in with password or SMS code, token, password and phone changes) are kept for
 * real; a verification code goes nowhere but lastCode(). Other stand-ins add paths with route().
 */
public class RestServer {

    /** A custom path's handler; it answers the body text, e.g. ok(data) or fail(500, msg). */
    public interface Route {
        String answer(Call call) throws Exception;
    }

    /** One request: path without leading slash or query, params from query, JSON or form body; a multipart body a char a byte. */
    public static final class Call {
        public final String method;
        public final String path;
        public final JSONObject params;
        public final JSONArray array;
        public final String body;
        public final Headers headers;

        Call(String method, String path, JSONObject params, JSONArray array, String body, Headers headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.array = array;
            this.body = body;
            this.headers = headers;
        }
    }

    private static final String ACCOUNTS = "edu/user/eduuserlogin";
    private static final String EXT_INFO = "edu/user/eduuserextinfo";
    private static final String POSTS = "edu/forum/eduforumpost";
    /** Verbs whose callers read one record as data (besides detail*). */
    private static final Set<String> ONE_RECORD = Set.of("query", "queryDetail", "queryByAccountId", "queryNotice",
            "queryProcessByUserId", "queryBaseInstitution", "queryUserInfoByImAccount");

    private final HttpServer http;
    private final Map<String, List<JSONObject>> store = new HashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1;

    private RestServer(HttpServer http) {
        this.http = http;
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts on a free loopback port. */
    public static RestServer start() {
        return start("127.0.0.1", 0);
    }

    public static RestServer start(String host, int port) {
        try {
            return new RestServer(HttpServer.create(new InetSocketAddress(host, port), 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored account whose field key (accountId, phonenumber, email, userName) holds value, or null. */
    public synchronized JSONObject account(String key, String value) {
        return find(key, value);
    }

    /** The first stored record of a resource path whose field key reads value, or null. */
    public synchronized JSONObject record(String path, String key, String value) {
        for (JSONObject r : records(trim(path))) {
            if (value.equals(r.optString(key))) {
                return r;
            }
        }
        return null;
    }

    /** "127.0.0.1:NNNN", the value for SharedPreferences SYSTEM_CONFIG SERVER_IP and SERVER_IP1. */
    public String hostPort() {
        return http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds records to a resource path such as "edu/forum/eduforumpost"; each gets an id if it has none. */
    public synchronized RestServer seed(String path, JSONObject... records) {
        for (JSONObject r : records) {
            insert(trim(path), r);
        }
        return this;
    }

    /** Seeds from a JSON file {"resource/path": [records], ...}. */
    public RestServer seed(File json) throws Exception {
        JSONObject all = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> it = all.keys(); it.hasNext(); ) {
            String path = it.next();
            JSONArray records = all.getJSONArray(path);
            for (int i = 0; i < records.length(); i++) {
                seed(path, records.getJSONObject(i));
            }
        }
        return this;
    }

    /** The last verification code "sent" to this phone number or e-mail address, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    /** Keeps data as a file served at path ("files/..."), as an upload would. */
    public synchronized void file(String path, byte[] data) {
        files.put(trim(path), data);
    }

    /** The bytes of the file served at path, or null. */
    public synchronized byte[] file(String path) {
        return files.get(trim(path));
    }

    /** Answers path (without leading slash; a trailing "*" matches a prefix) with route. */
    public synchronized RestServer route(String path, Route route) {
        routes.put(trim(path), route);
        return this;
    }

    public static String ok(Object data) {
        return answer(200, "操作成功", data);
    }

    public static String fail(int rescode, String msg) {
        return answer(rescode, msg, null);
    }

    private static String answer(int rescode, String msg, Object data) {
        try {
            JSONObject o = new JSONObject();
            o.put("result", rescode == 200 ? "ok" : "failed");
            o.put("msg", msg);
            o.put("rescode", rescode);
            o.put("data", data == null ? JSONObject.NULL : data);
            return o.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        try {
            // The raw target: the app's "//path" would read as an authority to URI.getPath().
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = trim(URLDecoder.decode(target[0], "UTF-8"));
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean multipart = type != null && type.startsWith("multipart/");
            String body = new String(readAll(ex.getRequestBody()), multipart ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            JSONObject params = new JSONObject();
            JSONArray array = null;
            String t = body.trim();
            if (t.startsWith("{")) {
                params = new JSONObject(t);
            } else if (t.startsWith("[")) {
                array = new JSONArray(t);
            } else if (!multipart) {
                putForm(params, t);
            }
            putForm(params, target.length > 1 ? target[1] : null);
            Call call = new Call(ex.getRequestMethod(), path, params, array, body, ex.getRequestHeaders());
            Route route = routeFor(path);
            if (route != null) {
                out = route.answer(call).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("files/")) {
                synchronized (this) {
                    out = files.get(path);
                }
                if (out == null) {
                    status = 404;
                    out = fail(404, "404 Not Found").getBytes(StandardCharsets.UTF_8);
                }
            } else {
                synchronized (this) {
                    out = handle(call).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            out = fail(500, String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Route routeFor(String path) {
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.equals(path) || k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private String handle(Call c) throws Exception {
        JSONObject p = c.params;
        switch (c.path) {
            case "edu/user/eduuserinfo/add":
                return register(p);
            case "edu/user/eduuserinfo/checkPhone":
                return find("phonenumber", p.optString("phonenumber")) == null ? ok(null) : fail(500, "该手机号已注册");
            case "edu/user/eduuserinfo/checkEmail":
                return find("email", p.optString("email")) == null ? ok(null) : fail(500, "该邮箱已注册");
            case "edu/sms/basesmsinfo/sendSms":
                return sendCode(p.optString("telephone"));
            case "usercenter/resetPassword/sendPhoneSms":
                return sendCode(p.optString("phonenumber"));
            case "usercenter/resetPassword/sendUpdPsdLink":
                return sendCode(p.optString("email"));
            case "usercenter/resetPassword/checkPhoneNum":
                return find("phonenumber", p.optString("phonenumber")) != null ? ok(null) : fail(500, "该手机号未注册");
            case "usercenter/resetPassword/checkEmailExist":
                return find("email", p.optString("email")) != null ? ok(null) : fail(500, "该邮箱未注册");
            case "usercenter/resetPassword/checkPhoneSms":
                return codeMatches(p.optString("telephone"), p.optString("code")) ? ok(null) : fail(500, "验证码错误");
            case "usercenter/resetPassword/resetPasswordByPhone": {
                JSONObject account = find("phonenumber", p.optString("telephone"));
                if (account == null || !codeMatches(p.optString("telephone"), p.optString("code"))) {
                    return fail(500, "验证码错误");
                }
                account.put("password", p.optString("password"));
                return ok(null);
            }
            case "usercenter/login": {
                String name = p.optString("userName");
                for (JSONObject a : records(ACCOUNTS)) {
                    boolean named = name.equals(a.optString("userName")) || name.equals(a.optString("phonenumber"))
                            || name.equals(a.optString("email"));
                    if (named && !name.isEmpty() && p.optString("password").equals(a.optString("password"))) {
                        return login(a);
                    }
                }
                return fail(500, "用户名或密码错误");
            }
            case "usercenter/login/sms": {
                JSONObject account = find("phonenumber", p.optString("telephone"));
                if (account == null || !codeMatches(p.optString("telephone"), p.optString("code"))) {
                    return fail(500, "验证码错误");
                }
                return login(account);
            }
            case "edu/user/eduuserlogin/checkUserPassword": {
                JSONObject account = tokenAccount(c);
                if (account == null) {
                    return fail(401, "请重新登录");
                }
                return account.optString("password").equals(p.optString("password")) ? ok(null) : fail(500, "密码错误");
            }
            case "edu/user/eduuserlogin/updatePassword": {
                JSONObject account = tokenAccount(c);
                if (account == null) {
                    return fail(401, "请重新登录");
                }
                if (!account.optString("password").equals(p.optString("oldpassword"))) {
                    return fail(500, "原密码错误");
                }
                account.put("password", p.optString("password"));
                return ok(null);
            }
            case "common-manage/location/getLocationByIP": {
                // the country the server is told the caller's IP is in (common-manage/location records), else China
                List<JSONObject> told = records("common-manage/location");
                return ok(new JSONObject().put("country", told.isEmpty() ? "中国" : told.get(told.size() - 1).optString("country")));
            }
            case "edu/user/eduuserextinfo/updateIphone": {
                JSONObject account = tokenAccount(c);
                String phone = p.optString("phoneNum");
                if (account == null) {
                    return fail(401, "请重新登录");
                }
                if (!codeMatches(phone, p.optString("smsCode"))) {
                    return fail(500, "验证码错误");
                }
                if (find("phonenumber", phone) != null) {
                    return fail(500, "该手机号已注册");
                }
                account.put("phonenumber", phone);
                update(EXT_INFO, new JSONObject().put("accountId", account.get("id")).put("phonenumber", phone));
                return ok(null);
            }
            default:
                return generic(c);
        }
    }

    String generic(Call c) throws Exception {
        int slash = c.path.lastIndexOf('/');
        String resource = slash < 0 ? "" : c.path.substring(0, slash);
        String verb = c.path.substring(slash + 1);
        JSONObject p = c.params;
        List<JSONObject> all = records(resource);
        if (verb.equals("add")) {
            JSONObject r = insert(resource, p);
            if (field(r, "createtime") == null) {
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
                r.put("createtime", now).put("createTime", now);
            }
            return ok(copy(r));
        }
        if (verb.equals("batchAdd")) {
            JSONArray added = new JSONArray();
            all.removeAll(matching(resource, scalars(p), true));
            for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                JSONArray list = p.optJSONArray(it.next());
                for (int i = 0; list != null && i < list.length(); i++) {
                    added.put(copy(insert(resource, list.getJSONObject(i))));
                }
            }
            return ok(new JSONObject().put("dataList", added));
        }
        if (verb.startsWith("update")) {
            JSONArray list = c.array != null ? c.array : new JSONArray().put(p);
            JSONObject last = null;
            for (int i = 0; i < list.length(); i++) {
                last = update(resource, list.getJSONObject(i));
                if (last == null) {
                    return fail(500, "记录不存在");
                }
            }
            return ok(copy(last));
        }
        if (verb.startsWith("del") || verb.startsWith("softDelete") || verb.equals("cancel")) {
            List<JSONObject> gone = matching(resource, p, true);
            all.removeAll(gone);
            // answered with the record it removed (the first of several): the screens take a delete as done only when data comes back
            return gone.isEmpty() ? fail(500, "记录不存在") : ok(copy(gone.get(0)));
        }
        if (verb.startsWith("upload")) {
            String name = new File(p.optString("fileName", "file")).getName();
            String data = p.optString("fileString");
            String path = "files/" + (nextId++) + "-" + name;
            // The app sends one-line standard Base64 in a data URI (InformationActivity.bitmapToString); URL-safe text decodes too.
            files.put(path, Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1).replace('-', '+').replace('_', '/')));
            return ok(new JSONObject().put("filePath", path));
        }
        List<JSONObject> found = matching(resource, p, false);
        if (verb.endsWith("Count")) {
            return ok(found.size());
        }
        if (verb.startsWith("queryAvg")) {
            double sum = 0;
            for (JSONObject r : found) {
                sum += Double.parseDouble(String.valueOf(field(r, verb.substring(8))));
            }
            return ok(found.isEmpty() ? 0 : sum / found.size());
        }
        if (ONE_RECORD.contains(verb) || verb.startsWith("detail")) {
            return ok(found.isEmpty() ? null : copy(found.get(0)));
        }
        sort(found, p.optJSONArray("sortInfos"));
        int total = found.size();
        int page = p.optInt("pageNum", -1), size = p.optInt("pageSize", -1);
        if (page >= 0 && size > 0) {
            int from = Math.min(total, page * size);
            found = found.subList(from, Math.min(total, from + size));
        }
        JSONArray list = new JSONArray();
        for (JSONObject r : found) {
            list.put(resource.equals(POSTS) && verb.endsWith("Details") ? postDetails(r, p) : copy(r));
        }
        return ok(new JSONObject().put("dataList", list).put("totalCount", total));
    }

    /** A forum post as its list screens read it: author, like and reply counts, the viewer's like and collect. */
    private JSONObject postDetails(JSONObject post, JSONObject p) throws Exception {
        JSONObject r = copy(post);
        Object id = post.get("id");
        JSONObject author = find("id", String.valueOf(field(post, "accountid")));
        String viewer = p.optString("superAccountId", p.optString("currentAccountid"));
        JSONObject likes = new JSONObject().put("postid", id);
        JSONObject mine = new JSONObject().put("postid", id).put("accountid", viewer);
        JSONObject collects = new JSONObject().put("collectId", id).put("accountId", viewer);
        List<JSONObject> thumb = viewer.isEmpty() ? new ArrayList<>() : matching("edu/forum/eduforumlikerelation", mine, true);
        List<JSONObject> collect = viewer.isEmpty() ? new ArrayList<>() : matching("eduUser/eduuserccollect", collects, true);
        if (author != null && !r.has("name")) {
            r.put("name", author.get("nickName")).put("nickname", author.get("nickName"))
                    .put("headPortrait", author.get("headPortrait"));
        }
        r.put("like", matching("edu/forum/eduforumlikerelation", likes, true).size());
        r.put("replycount", matching("edu/forum/eduforumreply", new JSONObject().put("postId", id), true).size());
        r.put("isThumb", !thumb.isEmpty()).put("thumbId", thumb.isEmpty() ? "" : thumb.get(0).get("id"));
        r.put("isCollect", !collect.isEmpty()).put("collectId", collect.isEmpty() ? "" : collect.get(0).get("id"));
        return r;
    }

    private String register(JSONObject p) throws Exception {
        String phone = p.optString("phonenumber");
        String email = p.optString("email");
        if (!phone.isEmpty() && !codeMatches(phone, p.optString("code"))) {
            return fail(500, "验证码错误");
        }
        if (!phone.isEmpty() && find("phonenumber", phone) != null || !email.isEmpty() && find("email", email) != null) {
            return fail(500, "该账号已注册");
        }
        if (find("userName", p.optString("userName")) != null) {
            return fail(500, "用户名已存在");
        }
        JSONObject account = insert(ACCOUNTS, p);
        account.remove("code");
        account.put("accountId", account.get("id"));
        if (!account.has("nickName")) {
            account.put("nickName", account.optString("userName"));
        }
        // an account registered through the app is a student's: source "1" (institution accounts are "2")
        account.put("source", p.optString("source", "1"));
        for (String k : new String[]{"headPortrait", "loginType", "status", "delFlag", "passwordCode", "identify"}) {
            if (!account.has(k)) {
                account.put(k, JSONObject.NULL);
            }
        }
        // the profile the account's screens read (null where unset) and its card with every section seen by all ("5")
        JSONObject profile = new JSONObject().put("accountId", account.get("id")).put("username", account.get("userName"));
        for (String k : new String[]{"identify", "phonenumber", "email", "headportrait", "sex", "aboutme", "nameCn", "nameEn"}) {
            profile.put(k, account.has(k) ? account.get(k) : JSONObject.NULL);
        }
        insert(EXT_INFO, profile);
        JSONObject card = new JSONObject().put("userId", account.get("id"));
        for (String k : new String[]{"baseInfoOne", "baseInfoTwo", "baseInfoThree", "examInfo", "offerInfo", "museumInfoOne",
                "museumInfoTwo", "educationalBackground", "academicExperience", "award", "work", "life", "historicalMoments"}) {
            card.put(k, "5");
        }
        insert("cuser/eduusermecardrole", card);
        return ok(null);
    }

    private String login(JSONObject account) throws Exception {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JSONObject data = new JSONObject().put("token", token).put("user", copy(account));
        // an institution's account (insId) logs in with its institution, whose type Login keeps
        List<JSONObject> ins = matching("eduInstitution/eduinstitution", new JSONObject().put("insId", account.opt("insId")), true);
        if (account.has("accountType")) {
            // an institution's or adviser's account: its type, the institution it runs and its adviser record
            Object id = account.get("accountId");
            List<JSONObject> runs = matching("ebm/eduinstitution", new JSONObject().put("superUserId", id), true);
            List<JSONObject> adviser = matching("ebm/eduimakaccountmanage", new JSONObject().put("accountId", id), true);
            ins = runs.isEmpty() ? ins : runs;
            data.put("accountType", account.get("accountType"))
                    .put("eduInstitution", JSONObject.NULL)
                    .put("eduImakAccountManageVo", adviser.isEmpty() ? JSONObject.NULL : copy(adviser.get(0)));
        }
        if (!ins.isEmpty()) {
            data.put("eduInstitution", copy(ins.get(0)));
        }
        return ok(data);
    }

    private JSONObject tokenAccount(Call c) {
        String token = c.headers.getFirst("Authorization");
        return token == null ? null : tokens.get(token);
    }

    private String sendCode(String to) {
        if (to.isEmpty()) {
            return fail(500, "请输入手机号或邮箱");
        }
        codes.put(to, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private boolean codeMatches(String to, String code) {
        return !code.isEmpty() && code.equals(codes.get(to));
    }

    private JSONObject find(String key, String value) {
        return value.isEmpty() ? null : record(ACCOUNTS, key, value);
    }

    List<JSONObject> records(String resource) {
        return store.computeIfAbsent(resource, k -> new ArrayList<>());
    }

    JSONObject insert(String resource, JSONObject record) {
        JSONObject r = copy(record);
        try {
            if (r.has("id") && !r.optString("id").isEmpty()) {
                nextId = Math.max(nextId, r.optLong("id") + 1);
            } else {
                r.put("id", nextId++);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        records(resource).add(r);
        return r;
    }

    /** By id, else by accountId; a record found by neither is added (a first save of one's own data). */
    private JSONObject update(String resource, JSONObject p) throws Exception {
        String key = field(p, "id") != null ? "id" : field(p, "accountId") != null ? "accountId" : null;
        for (JSONObject r : records(resource)) {
            if (key != null && String.valueOf(field(r, key)).equals(String.valueOf(field(p, key)))) {
                for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                    String k = it.next();
                    r.put(k, p.get(k));
                }
                return r;
            }
        }
        return "id".equals(key) ? null : insert(resource, p);
    }

    /**
     * Records whose fields equal every param that names a field of this resource's records (keys
     * compared without case or underscores; an array param matches any of its values). Empty
     * params and paging params don't filter. strict: at least one param must filter.
     */
    private List<JSONObject> matching(String resource, JSONObject p, boolean strict) {
        List<JSONObject> all = records(resource);
        Map<String, Object> filters = new HashMap<>();
        for (Iterator<String> it = p.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = p.opt(k);
            boolean empty = v == null || v == JSONObject.NULL || v.toString().trim().isEmpty()
                    || v instanceof JSONArray && ((JSONArray) v).length() == 0;
            if (empty || k.equals("pageNum") || k.equals("pageSize") || k.equals("sortInfos")) {
                continue;
            }
            for (JSONObject r : all) {
                if (field(r, k) != null) {
                    filters.put(k, v);
                    break;
                }
            }
        }
        List<JSONObject> out = new ArrayList<>();
        if (strict && filters.isEmpty()) {
            return out;
        }
        for (JSONObject r : all) {
            boolean match = true;
            for (Map.Entry<String, Object> f : filters.entrySet()) {
                String have = String.valueOf(field(r, f.getKey())).trim();
                Object want = f.getValue();
                boolean any = false;
                JSONArray wants = want instanceof JSONArray ? (JSONArray) want : new JSONArray().put(want);
                for (int i = 0; i < wants.length(); i++) {
                    any |= have.equals(String.valueOf(wants.opt(i)).trim());
                }
                match &= any;
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    private static JSONObject scalars(JSONObject p) {
        JSONObject out = new JSONObject();
        for (Iterator<String> it = p.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!(p.opt(k) instanceof JSONArray)) {
                try {
                    out.put(k, p.opt(k));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    /** sortInfos: [{"field":"times_rank","sort":"DESC"}, ...]; numbers compare as numbers, missing last. */
    private static void sort(List<JSONObject> list, JSONArray sortInfos) {
        for (int i = sortInfos == null ? -1 : sortInfos.length() - 1; i >= 0; i--) {
            JSONObject s = sortInfos.optJSONObject(i);
            String f = s.optString("field");
            boolean desc = s.optString("sort").equalsIgnoreCase("DESC");
            Comparator<JSONObject> byField = (a, b) -> {
                Object x = field(a, f), y = field(b, f);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : 1) : -1;
                }
                try {
                    int c = Double.compare(Double.parseDouble(x.toString()), Double.parseDouble(y.toString()));
                    return desc ? -c : c;
                } catch (NumberFormatException e) {
                    int c = x.toString().compareTo(y.toString());
                    return desc ? -c : c;
                }
            };
            list.sort(byField);
        }
    }

    /** The record's value under key, keys compared without case or underscores; null if absent. */
    private static Object field(JSONObject r, String key) {
        String want = key.replace("_", "").toLowerCase(Locale.ROOT);
        for (Iterator<String> it = r.keys(); it.hasNext(); ) {
            String k = it.next();
            if (k.replace("_", "").toLowerCase(Locale.ROOT).equals(want)) {
                Object v = r.opt(k);
                return v == JSONObject.NULL ? null : v;
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String trim(String path) {
        return path.replaceAll("^/+", "").replaceAll("/{2,}", "/").trim();
    }

    private static void putForm(JSONObject params, String form) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!k.isEmpty()) {
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
