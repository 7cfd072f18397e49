package server.rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the forum part of the app's REST backend, added to a RestServer with install():
 * posts (edu/forum/eduforumpost), the replies to posts, articles and the like, and replies to
 * replies (edu/forum/eduforumreply)
 * and likes of replies (edu/forum/eduforumreplylike). It keeps what the app sends and answers the
 * forum lists from it: a post's best reply, a reply's writer, like count, whether the asking
 * account liked it, and the replies under it; an adviser point's posts are those its consultant
 * accounts wrote; a debate topic's views with their share of the votes.
 */
public final class ForumRoutes {

    private final List<JSONObject> posts = new ArrayList<>();
    private final List<JSONObject> replies = new ArrayList<>();
    private final List<JSONObject> likes = new ArrayList<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private int nextId = 1;

    private ForumRoutes() {
    }

    public static ForumRoutes install(RestServer server) {
        ForumRoutes f = new ForumRoutes();
        server.route("edu/forum/eduforumpost/add", c -> RestServer.ok(f.add(f.posts, c.params, "createtime")));
        server.route("edu/forum/eduforumpost/queryListDetails", f::postList);
        server.route("edu/forum/eduforumpost/queryDetail", c -> {
            JSONObject post = f.byId(f.posts, c.params.optString("id"));
            return post == null ? RestServer.fail(500, "帖子不存在") : RestServer.ok(f.post(post, true));
        });
        server.route("edu/forum/eduforumpost/selectActiveList", f::activeList);
        server.route("edu/forum/eduforumpost/queryAdviserPost", c -> f.adviserPosts(server, c));
        server.route("cuser/eduvotemanage/topicViewVoteNumPercent", c -> f.voteShares(server, c));
        server.route("edu/forum/eduforumreply/add", c -> RestServer.ok(f.add(f.replies, c.params, "replytime")));
        server.route("edu/forum/eduforumreply/queryListDetails", f::replyList);
        server.route("edu/forum/eduforumreply/queryCount", c -> {
            synchronized (f) {
                return RestServer.ok(f.replies.stream().filter(r -> r.optString("postId").equals(c.params.optString("postId"))).count());
            }
        });
        server.route("edu/forum/eduforumreply/delete", c -> f.remove(f.replies, c.params.optString("id")));
        server.route("edu/forum/eduforumreplylike/add", c -> {
            synchronized (f) {
                if (f.byId(f.replies, c.params.optString("replyid")) == null) {
                    return RestServer.fail(500, "评论不存在");
                }
                if (!f.liked(c.params.optString("replyid"), c.params.optString("accountid"))) {
                    f.add(f.likes, c.params, "addTime");
                }
                return RestServer.ok(new JSONObject().put("likecount", f.likeCount(c.params.optString("replyid"))));
            }
        });
        server.route("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", c -> {
            synchronized (f) {
                f.likes.removeIf(l -> l.optString("replyid").equals(c.params.optString("replyid"))
                        && l.optString("accountid").equals(c.params.optString("accountid")));
                return RestServer.ok(null);
            }
        });
        server.route("edu/forum/eduforumtopic/queryPageList", c -> f.topicsWithVotes(server, c));
        return f;
    }

    /** The name and picture shown for an account's posts and replies. */
    public synchronized ForumRoutes user(String accountId, String nickname, String headPortrait) throws Exception {
        users.put(accountId, new JSONObject().put("nickname", nickname).put("headPortrait", headPortrait));
        return this;
    }

    /** Adds a post as if written in the app; answers it with its id. */
    public JSONObject seedPost(JSONObject post) throws Exception {
        return add(posts, post, "createtime");
    }

    /** Adds a reply as if written in the app; answers it with its id. */
    public JSONObject seedReply(JSONObject reply) throws Exception {
        return add(replies, reply, "replytime");
    }

    private synchronized JSONObject add(List<JSONObject> list, JSONObject params, String timeKey) throws Exception {
        JSONObject record = new JSONObject(params.toString());
        if (!record.has("id") || record.optString("id").isEmpty()) {
            record.put("id", String.valueOf(nextId++));
        }
        if (record.optString(timeKey).isEmpty()) {
            record.put(timeKey, now());
        }
        list.add(record);
        return new JSONObject(record.toString());
    }

    private synchronized String remove(List<JSONObject> list, String id) {
        JSONObject r = byId(list, id);
        if (r == null) {
            return RestServer.fail(500, "记录不存在");
        }
        list.remove(r);
        replies.removeIf(x -> x.optString("parentid").equals(id) && !x.optString("postId").equals(id));
        return RestServer.ok(r);
    }

    /** Posts matching the params that name a post field (board, topic, writer...), newest first ("1") or most replied. */
    private synchronized String postList(RestServer.Call c) throws Exception {
        JSONObject p = c.params;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : posts) {
            boolean match = true;
            for (java.util.Iterator<String> it = p.keys(); it.hasNext() && match; ) {
                String key = it.next();
                Object want = p.get(key);
                if (post.has(key) && !(want instanceof JSONArray) && !(want instanceof JSONObject)
                        && !String.valueOf(want).isEmpty() && !key.startsWith("page") && !key.startsWith("sort")) {
                    match = String.valueOf(want).equals(post.optString(key));
                }
            }
            if (match) {
                found.add(post);
            }
        }
        Comparator<JSONObject> newest = Comparator.comparing(x -> x.optString("createtime"));
        if ("1".equals(p.optString("sortType"))) {
            found.sort(newest.reversed());
        } else {
            found.sort(Comparator.<JSONObject>comparingInt(x -> topReplies(x.optString("id")).size()).reversed()
                    .thenComparing(newest.reversed()));
        }
        return RestServer.ok(page(found, p, x -> post(x, false)));
    }

    /**
     * A debate topic's views (cuser/eduthemeviews) with their votes (cuser/eduvotemanage): how
     * many, their share of all votes, and whether the asking account picked it.
     */
    private String voteShares(RestServer server, RestServer.Call c) throws Exception {
        String topic = c.params.optString("topicId");
        JSONArray views = query(server, "cuser/eduthemeviews/queryList", new JSONObject().put("themeid", topic));
        JSONArray votes = query(server, "cuser/eduvotemanage/queryList", new JSONObject().put("topicId", topic));
        JSONArray topics = query(server, "edu/forum/eduforumtopic/queryList", new JSONObject().put("id", topic));
        String title = topics.length() > 0 ? topics.getJSONObject(0).optString("topic") : "";
        JSONArray shares = new JSONArray();
        for (int i = 0; i < views.length(); i++) {
            JSONObject view = views.getJSONObject(i);
            int n = 0;
            boolean mine = false;
            for (int j = 0; j < votes.length(); j++) {
                JSONObject vote = votes.getJSONObject(j);
                if (vote.optString("viewId").equals(view.optString("id"))) {
                    n++;
                    mine |= vote.optString("accountId").equals(c.params.optString("accountId"));
                }
            }
            shares.put(new JSONObject(view.toString()).put("topic", title).put("totalNum", n)
                    .put("percent", votes.length() == 0 ? 0 : (double) n / votes.length()).put("voteFlag", mine ? "2" : "1"));
        }
        return RestServer.ok(new JSONObject().put("themeViewsPoList", shares));
    }

    /** The dataList the RestServer's own store answers to a list query. */
    private static JSONArray query(RestServer server, String path, JSONObject q) throws Exception {
        synchronized (server) {
            return new JSONObject(server.generic(new RestServer.Call("POST", path, q, null, q.toString(), null)))
                    .getJSONObject("data").getJSONArray("dataList");
        }
    }

    /**
     * The posts of an adviser point (adviserids, edu/adviser): those its consultant accounts wrote,
     * newest first.
     */
    private String adviserPosts(RestServer server, RestServer.Call c) throws Exception {
        JSONArray list = query(server, "edu/adviser/queryList", new JSONObject().put("id", c.params.optString("adviserids")));
        Set<String> writers = new HashSet<>();
        for (int i = 0; i < list.length(); i++) {
            JSONArray staff = list.getJSONObject(i).optJSONArray("eduImakAccountManageVoList");
            for (int j = 0; staff != null && j < staff.length(); j++) {
                writers.add(staff.getJSONObject(j).optString("accountId"));
            }
        }
        synchronized (this) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject post : posts) {
                if (writers.contains(post.optString("accountid"))) {
                    found.add(post);
                }
            }
            found.sort(Comparator.comparing((JSONObject x) -> x.optString("createtime")).reversed());
            return RestServer.ok(page(found, c.params, x -> post(x, false)));
        }
    }

    /** Accounts by how many posts and replies they wrote, this week (activeType 1) or ever. */
    private synchronized String activeList(RestServer.Call c) throws Exception {
        String since = c.params.optInt("activeType", 1) == 1
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L)) : "";
        Map<String, Integer> count = new HashMap<>();
        for (JSONObject x : posts) {
            if (x.optString("createtime").compareTo(since) >= 0) {
                count.merge(x.optString("accountid"), 1, Integer::sum);
            }
        }
        for (JSONObject x : replies) {
            if (x.optString("replytime").compareTo(since) >= 0) {
                count.merge(x.optString("accountid"), 1, Integer::sum);
            }
        }
        List<String> ranked = new ArrayList<>(count.keySet());
        ranked.sort(Comparator.<String>comparingInt(count::get).reversed());
        JSONArray list = new JSONArray();
        for (String account : ranked) {
            JSONObject w = writer(account);
            list.put(new JSONObject().put("accountid", account).put("chooseInsId", "")
                    .put("nickname", w.optString("nickname")).put("headPortrait", w.optString("headPortrait")));
        }
        return RestServer.ok(new JSONObject().put("dataList", list).put("totalCount", list.length()));
    }

    /** The replies to a post, each with its own replies in childList. */
    private synchronized String replyList(RestServer.Call c) throws Exception {
        JSONObject p = c.params;
        List<JSONObject> top = topReplies(p.optString("postId"));
        if ("4".equals(p.optString("sortType"))) {
            top.sort(Comparator.<JSONObject>comparingInt(x -> likeCount(x.optString("id"))).reversed());
        } else {
            top.sort(Comparator.comparing((JSONObject x) -> x.optString("replytime")).reversed());
        }
        String viewer = p.optString("currentAccountid");
        return RestServer.ok(page(top, p, x -> {
            JSONObject r = reply(x, viewer);
            JSONArray children = new JSONArray();
            for (JSONObject child : replies) {
                if (child.optString("parentid").equals(x.optString("id"))) {
                    JSONObject cr = reply(child, viewer);
                    JSONObject target = byId(replies, child.optString("commendId"));
                    if (target == null) {
                        target = x;
                    }
                    cr.put("becommentedAccountId", target.optString("accountid"));
                    cr.put("becommentedAccountName", writer(target.optString("accountid")).optString("nickname"));
                    cr.put("becommentedInsId", target.optString("chooseInsId"));
                    children.put(cr);
                }
            }
            return r.put("childList", children);
        }));
    }

    private interface Shape {
        JSONObject of(JSONObject record) throws Exception;
    }

    private JSONObject page(List<JSONObject> found, JSONObject p, Shape shape) throws Exception {
        int total = found.size();
        int page = p.optInt("pageNum", -1), size = p.optInt("pageSize", -1);
        if (page >= 0 && size > 0) {
            int from = Math.min(total, page * size);
            found = found.subList(from, Math.min(total, from + size));
        }
        JSONArray list = new JSONArray();
        for (JSONObject r : found) {
            list.put(shape.of(r));
        }
        return new JSONObject().put("dataList", list).put("totalCount", total);
    }

    private JSONObject post(JSONObject post, boolean detail) throws Exception {
        JSONObject r = new JSONObject(post.toString());
        JSONObject w = writer(post.optString("accountid"));
        List<JSONObject> top = topReplies(post.optString("id"));
        r.put("name", w.optString("nickname")).put("nickname", w.optString("nickname"));
        r.put("headPortrait", w.optString("headPortrait"));
        r.put("replycount", String.valueOf(top.size()));
        r.put("like", post.optString("like", "0")).put("isThumb", false).put("thumbId", "");
        r.put("appendixFlag", post.optBoolean("appendixFlag", false));
        r.put("isCollect", false).put("collectId", "").put("articleKey", post.optString("articleKey"));
        if (!detail) {
            JSONObject best = null;
            for (JSONObject x : top) {
                if (best == null || likeCount(x.optString("id")) > likeCount(best.optString("id"))) {
                    best = x;
                }
            }
            r.put("replyBo", best == null ? JSONObject.NULL : reply(best, ""));
        }
        return r;
    }

    private JSONObject reply(JSONObject reply, String viewer) throws Exception {
        JSONObject r = new JSONObject(reply.toString());
        JSONObject w = writer(reply.optString("accountid"));
        String id = reply.optString("id");
        int second = 0;
        for (JSONObject x : replies) {
            if (x.optString("parentid").equals(id)) {
                second++;
            }
        }
        r.put("nickname", w.optString("nickname")).put("headPortrait", w.optString("headPortrait"));
        r.put("likecount", String.valueOf(likeCount(id)));
        r.put("likeByCurrentAccount", liked(id, viewer));
        r.put("secondReplyCount", String.valueOf(second));
        r.put("chooseInsId", reply.optString("chooseInsId")).put("eduPo", JSONObject.NULL);
        return r;
    }

    private List<JSONObject> topReplies(String postId) {
        List<JSONObject> top = new ArrayList<>();
        for (JSONObject x : replies) {
            if (x.optString("postId").equals(postId) && x.optString("parentid").equals(postId)) {
                top.add(x);
            }
        }
        return top;
    }

    private int likeCount(String replyId) {
        int n = 0;
        for (JSONObject l : likes) {
            if (l.optString("replyid").equals(replyId)) {
                n++;
            }
        }
        return n;
    }

    private boolean liked(String replyId, String accountId) {
        for (JSONObject l : likes) {
            if (l.optString("replyid").equals(replyId) && l.optString("accountid").equals(accountId)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject writer(String accountId) throws Exception {
        JSONObject w = users.get(accountId);
        return w != null ? w : new JSONObject().put("nickname", accountId).put("headPortrait", "");
    }

    private static JSONObject byId(List<JSONObject> list, String id) {
        for (JSONObject r : list) {
            if (r.optString("id").equals(id)) {
                return r;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The topics the store lists, each with topicViewVoteVo: its views with their votes as
     * topicViewVoteNumPercent gives them, and showVoteFlag "2" (counts shown) once the visitor voted.
     */
    private String topicsWithVotes(RestServer server, RestServer.Call c) throws Exception {
        JSONObject data;
        synchronized (server) {
            data = new JSONObject(server.generic(c)).getJSONObject("data");
        }
        JSONArray topics = data.getJSONArray("dataList");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.getJSONObject(i);
            JSONObject q = new JSONObject().put("topicId", topic.optString("id")).put("accountId", c.params.optString("visitorAccountId"));
            JSONArray views = new JSONObject(voteShares(server, new RestServer.Call("POST", c.path, q, null, q.toString(), null)))
                    .getJSONObject("data").getJSONArray("themeViewsPoList");
            boolean voted = false;
            for (int j = 0; j < views.length(); j++) {
                voted |= "2".equals(views.getJSONObject(j).optString("voteFlag"));
            }
            topic.put("topicViewVoteVo", new JSONObject().put("showVoteFlag", voted ? "2" : "1").put("themeViewsPoList", views));
        }
        return RestServer.ok(data);
    }
}
