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
 * and likes of replies (edu/forum/eduforumreplylike), kept in the RestServer's own store with the
 * likes of posts (edu/forum/eduforumlikerelation) and the collects. It answers the forum lists
 * from them: a post's best reply, likes, whether the asking account liked and collected it, a
 * reply's writer (named by the account), like count, whether the asking account liked it, and
 * the replies under it; an adviser point's posts, replies and likes are those its consultant
 * accounts wrote and received; a debate topic's views with their share of the votes; an account's
 * notices (replies and likes received and given, its posts); the replies to a visa parse. Articles
 * and encyclopedia entries (edu/eduarticleinfo/add with superType 2 files an entry in
 * edu/eduitemsinfo) go to review, and the review list (queryComboList) combines them.
 */
public final class ForumRoutes {
    private static final String POSTS = "edu/forum/eduforumpost";
    private static final String REPLIES = "edu/forum/eduforumreply";
    private static final String POST_LIKES = "edu/forum/eduforumlikerelation";
    private static final String ARTICLES = "edu/eduarticleinfo";
    private static final String ITEMS = "edu/eduitemsinfo";

    private final RestServer server;
    private final List<JSONObject> posts;
    private final List<JSONObject> replies;
    private final List<JSONObject> likes;
    private final Map<String, JSONObject> users = new HashMap<>();

    private ForumRoutes(RestServer server) {
        this.server = server;
        posts = server.records(POSTS);
        replies = server.records(REPLIES);
        likes = server.records("edu/forum/eduforumreplylike");
    }

    public static ForumRoutes install(RestServer server) {
        ForumRoutes f = new ForumRoutes(server);
        f.route("edu/forum/eduforumpost/add", c -> RestServer.ok(f.add(POSTS, c.params, "createtime")));
        f.route("edu/forum/eduforumpost/queryListDetails", f::postList);
        f.route("edu/forum/eduforumpost/queryDetail", c -> {
            JSONObject post = f.byId(f.posts, c.params.optString("id"));
            return post == null ? RestServer.fail(500, "帖子不存在") : RestServer.ok(f.post(post, true, viewer(c.params)));
        });
        f.route("edu/forum/eduforumpost/selectActiveList", f::activeList);
        f.route("edu/forum/eduforumpost/queryAdviserPost", c -> f.adviserPosts(server, c));
        f.route("edu/forum/eduforumpost/queryMyPostListByAccountId", f::myPosts);
        f.route("cuser/eduvotemanage/topicViewVoteNumPercent", c -> f.voteShares(server, c));
        // a reply is stored not deleted (delSign 0) unless said, as the screens that open it check
        f.route("edu/forum/eduforumreply/add", c -> RestServer.ok(f.add(REPLIES, c.params.put("delSign", c.params.optString("delSign", "0")), "replytime")));
        f.route("edu/forum/eduforumreply/queryListDetails", f::replyList);
        f.route("edu/forum/eduforumreply/queryCount", c -> RestServer.ok(f.where(REPLIES, "postId", c.params.optString("postId")).size()));
        f.route("edu/forum/eduforumreply/delete", c -> f.remove(f.replies, c.params.optString("id")));
        // a post's id answers the post in a reply's form: itself as postId, replyType 3 (帖子), as the liked post's screens open it
        f.route("edu/forum/eduforumreply/query", c -> {
            JSONObject post = f.byId(f.posts, c.params.optString("id"));
            return post == null ? server.generic(c) : RestServer.ok(new JSONObject(post.toString()).put("postId", post.get("id"))
                    .put("replyType", "3").put("delSign", post.optString("delSign", "0")));
        });
        for (String by : new String[]{"AccountId", "AdviserId"}) {
            f.route("edu/forum/eduforumreply/queryReceiveReplyListBy" + by, c -> f.replyNotices(c, true));
            f.route("edu/forum/eduforumreply/queryPostReplyListBy" + by, c -> f.replyNotices(c, false));
        }
        // the likes an account gave (Praise_notice's "我 赞了 …") and those it received ("赞了 我的 …"); an adviser point's, those its consultants received
        f.route("edu/eduuserlikes/queryAllPageList", c -> f.likeNotices(c, false));
        f.route("edu/eduuserlikes/queryAllLikedPageList", c -> f.likeNotices(c, true));
        f.route("edu/eduuserlikes/queryAllLikedListForAdviser", c -> f.likeNotices(c, true));
        f.route("edu/regulation/eduregulationparse/queryReplyListDetails", f::parseReplies);
        f.route("edu/eduarticleinfo/add", c -> RestServer.ok(f.file("2".equals(c.params.optString("superType")) ? ITEMS : ARTICLES, c.params)));
        f.route("edu/eduitemsinfo/add", c -> RestServer.ok(f.file(ITEMS, c.params)));
        f.route("edu/eduarticleinfo/queryComboList", f::combos);
        f.route("edu/eduitemsinfo/queryPageListJSFItem", f::entries);
        f.route("edu/forum/eduforumreplylike/add", c -> {
            if (f.byId(f.replies, c.params.optString("replyid")) == null) {
                return RestServer.fail(500, "评论不存在");
            }
            if (!f.liked(c.params.optString("replyid"), c.params.optString("accountid"))) {
                f.add("edu/forum/eduforumreplylike", c.params, "addTime");
            }
            return RestServer.ok(new JSONObject().put("likecount", f.likeCount(c.params.optString("replyid"))));
        });
        f.route("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", c -> {
            f.likes.removeIf(l -> l.optString("replyid").equals(c.params.optString("replyid"))
                    && l.optString("accountid").equals(c.params.optString("accountid")));
            return RestServer.ok(null);
        });
        server.route("edu/forum/eduforumtopic/queryPageList", c -> f.topicsWithVotes(server, c));
        return f;
    }

    /** Answers path with route, holding the RestServer's store as its own paths do. */
    private void route(String path, RestServer.Route route) {
        server.route(path, c -> {
            synchronized (server) {
                return route.answer(c);
            }
        });
    }

    /** The name and picture shown for an account's posts and replies. */
    public ForumRoutes user(String accountId, String nickname, String headPortrait) throws Exception {
        synchronized (server) {
            users.put(accountId, new JSONObject().put("nickname", nickname).put("headPortrait", headPortrait));
        }
        return this;
    }

    /** Adds a post as if written in the app; answers it with its id. */
    public JSONObject seedPost(JSONObject post) throws Exception {
        synchronized (server) {
            return add(POSTS, post, "createtime");
        }
    }

    /** Adds a reply as if written in the app; answers it with its id. */
    public JSONObject seedReply(JSONObject reply) throws Exception {
        synchronized (server) {
            return add(REPLIES, reply, "replytime");
        }
    }

    private JSONObject add(String resource, JSONObject params, String timeKey) throws Exception {
        JSONObject record = server.insert(resource, params);
        if (record.optString(timeKey).isEmpty()) {
            record.put(timeKey, now());
        }
        return new JSONObject(record.toString());
    }

    /**
     * Files an article or an encyclopedia entry (or its supplement) sent to review: in review
     * (status 1) and not deleted unless said, added now (epoch milliseconds, as the readers parse it).
     */
    private JSONObject file(String resource, JSONObject params) throws Exception {
        JSONObject record = server.insert(resource, params);
        record.put("addTime", System.currentTimeMillis());
        record.put("status", record.optString("status", "1")).put("delSign", record.optString("delSign", "0"));
        return new JSONObject(record.toString());
    }

    private String remove(List<JSONObject> list, String id) {
        JSONObject r = byId(list, id);
        if (r == null) {
            return RestServer.fail(500, "记录不存在");
        }
        list.remove(r);
        replies.removeIf(x -> x.optString("parentid").equals(id) && !x.optString("postId").equals(id));
        return RestServer.ok(r);
    }

    /**
     * Posts matching the params that name a post field (board, topic, writer...) and the picked
     * schools (selectNameList) and majors or exams (selectIdList) among the post's pulseInfoList,
     * newest first ("1") or most replied.
     */
    private String postList(RestServer.Call c) throws Exception {
        JSONObject p = c.params;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : posts) {
            boolean match = true;
            for (java.util.Iterator<String> it = p.keys(); it.hasNext() && match; ) {
                String key = it.next();
                Object want = p.get(key);
                if (key.equals("selectNameList") || key.equals("selectIdList")) {
                    match = pulse(post, p.optJSONArray(key), key.equals("selectNameList") ? "value" : "key");
                } else if (post.has(key) && !(want instanceof JSONArray) && !(want instanceof JSONObject)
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
        return RestServer.ok(page(found, p, x -> post(x, false, viewer(p))));
    }

    /** Whether the post's pulseInfoList holds an entry whose field is one of the picked values; none picked, any post. */
    private static boolean pulse(JSONObject post, JSONArray picked, String field) {
        JSONArray pulses = post.optJSONArray("pulseInfoList");
        for (int i = 0; picked != null && i < picked.length(); i++) {
            for (int j = 0; pulses != null && j < pulses.length(); j++) {
                if (pulses.optJSONObject(j).optString(field).equals(picked.optString(i))) {
                    return true;
                }
            }
        }
        return picked == null || picked.length() == 0;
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
        Set<String> writers = consultants(c.params.optString("adviserids"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : posts) {
            if (writers.contains(post.optString("accountid"))) {
                found.add(post);
            }
        }
        found.sort(Comparator.comparing((JSONObject x) -> x.optString("createtime")).reversed());
        return RestServer.ok(page(found, c.params, x -> post(x, false, viewer(c.params))));
    }

    /** The consultant accounts of an adviser point (edu/adviser). */
    private Set<String> consultants(String adviser) throws Exception {
        JSONArray list = query(server, "edu/adviser/queryList", new JSONObject().put("id", adviser));
        Set<String> writers = new HashSet<>();
        for (int i = 0; i < list.length(); i++) {
            JSONArray staff = list.getJSONObject(i).optJSONArray("eduImakAccountManageVoList");
            for (int j = 0; staff != null && j < staff.length(); j++) {
                writers.add(staff.getJSONObject(j).optString("accountId"));
            }
        }
        return writers;
    }

    /** The accounts a notice list asks for: one account (accountid), or an adviser point's consultants (adviserId). */
    private Set<String> asked(JSONObject p) throws Exception {
        String adviser = p.optString("adviserId", p.optString("adviserids"));
        return adviser.isEmpty() ? Set.of(p.optString("accountid", p.optString("accountId"))) : consultants(adviser);
    }

    /** The posts an account wrote, newest first, with their reply and like counts. */
    private String myPosts(RestServer.Call c) throws Exception {
        List<JSONObject> found = where(POSTS, "accountid", c.params.optString("accountid"));
        found.sort(Comparator.comparing((JSONObject x) -> x.optString("createtime")).reversed());
        return RestServer.ok(page(found, c.params, x -> new JSONObject(x.toString()).put("createTime", x.optString("createtime"))
                .put("popularityCount", x.optString("popularityCount")).put("publishType", x.optString("publishType"))
                .put("replyType", x.optString("replyType")).put("postType", x.optString("posttype"))
                .put("replyCount", String.valueOf(where(REPLIES, "postId", x.optString("id")).size()))
                .put("likeCount", String.valueOf(where(POST_LIKES, "postid", x.optString("id")).size()))));
    }

    /**
     * Replies to the asked accounts' posts and replies by others (received), or the replies the
     * asked accounts wrote; newest first, each with its writer and the post it is under (origin).
     */
    private String replyNotices(RestServer.Call c, boolean received) throws Exception {
        Set<String> who = asked(c.params);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject x : replies) {
            JSONObject to = repliedTo(x);
            to = to != null ? to : byId(posts, x.optString("postId"));
            boolean mine = who.contains(x.optString("accountid"));
            if (received ? !mine && to != null && who.contains(to.optString("accountid")) : mine) {
                found.add(x);
            }
        }
        found.sort(Comparator.comparing((JSONObject x) -> x.optString("replytime")).reversed());
        return RestServer.ok(page(found, c.params, x -> {
            JSONObject post = byId(posts, x.optString("postId"));
            post = post != null ? post : new JSONObject();
            JSONObject w = writer(x.optString("accountid")), o = writer(post.optString("accountid"));
            return new JSONObject(x.toString()).put("content", x.optString("replycontent")).put("createTime", x.optString("replytime"))
                    .put("accountName", w.optString("nickname")).put("logo", w.optString("headPortrait"))
                    .put("originTitle", post.optString("title")).put("originAccountName", post.has("accountid") ? o.optString("nickname") : "")
                    .put("originLogo", post.has("accountid") ? o.optString("headPortrait") : "")
                    .put("postType", post.optString("posttype")).put("forumType", post.optString("posttype"));
        }));
    }

    /**
     * Likes of the asked accounts' posts (edu/forum/eduforumlikerelation, likeType 3) and replies
     * (likeType 4) by others (received), or the likes the asked accounts gave; newest first.
     */
    private String likeNotices(RestServer.Call c, boolean received) throws Exception {
        Set<String> who = asked(c.params);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject l : server.records(POST_LIKES)) {
            JSONObject post = byId(posts, l.optString("postid"));
            if (post != null) {
                found.add(like(l, post, "3", post.optString("title")));
            }
        }
        for (JSONObject l : likes) {
            JSONObject reply = byId(replies, l.optString("replyid"));
            if (reply != null) {
                found.add(like(l, reply, "4", reply.optString("replycontent")));
            }
        }
        found.removeIf(x -> received ? who.contains(x.optString("accountId")) || !who.contains(x.optString("sponsor"))
                : !who.contains(x.optString("accountId")));
        found.sort(Comparator.comparing((JSONObject x) -> x.optString("likeTime")).reversed());
        return RestServer.ok(page(found, c.params, x -> x));
    }

    private JSONObject like(JSONObject l, JSONObject subject, String type, String title) throws Exception {
        JSONObject liker = writer(l.optString("accountid")), sponsor = writer(subject.optString("accountid"));
        return new JSONObject().put("subjectId", subject.get("id")).put("likeType", type).put("likeTitle", title)
                .put("likeTime", l.optString("addTime", l.optString("createtime"))).put("accountId", l.optString("accountid"))
                .put("sponsor", subject.optString("accountid")).put("subjectSponsorName", sponsor.optString("nickname"))
                .put("subjectSponsorIdDetail", new JSONObject().put("accountName", sponsor.optString("nickname")))
                .put("accountIdDetail", new JSONObject().put("headportrait", liker.optString("headPortrait"))
                        .put("nickname", liker.optString("nickname")).put("nameCn", liker.optString("nickname")));
    }

    /** The replies to a visa regulation's parse (postId), oldest first, each with the writer it answers. */
    private String parseReplies(RestServer.Call c) throws Exception {
        List<JSONObject> found = where(REPLIES, "postId", c.params.optString("postId"));
        found.sort(Comparator.comparing((JSONObject x) -> x.optString("replytime")));
        return RestServer.ok(page(found, c.params, x -> {
            JSONObject to = repliedTo(x);
            return reply(x, c.params.optString("currentAccountid"))
                    .put("becommentedAccountName", to == null ? "" : writer(to.optString("accountid")).optString("nickname"));
        }));
    }

    /**
     * The user's articles and encyclopedia entries (type 99; pubType 1 an entry, 2 a supplement) of
     * a review status, one kind (type, the articleType) or all, newest first; addTime as
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String combos(RestServer.Call c) throws Exception {
        JSONObject p = c.params;
        List<JSONObject> found = new ArrayList<>();
        for (String resource : new String[]{ARTICLES, ITEMS}) {
            boolean item = resource.equals(ITEMS);
            for (JSONObject a : server.records(resource)) {
                String type = item ? "99" : a.optString("articleType");
                if (a.optString("ownerId").equals(p.optString("ownerId")) && a.optString("status").equals(p.optString("status"))
                        && (p.optString("type").isEmpty() || p.optString("type").equals(type))) {
                    Object added = a.opt("addTime");
                    found.add(new JSONObject().put("id", a.get("id")).put("type", type).put("pubType", item ? a.optString("type") : "1")
                            .put("title", a.optString(item ? "itemsTitle" : "articleTitle"))
                            .put("addTime", added instanceof Number || String.valueOf(added).matches("\\d+")
                                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(added.toString())))
                                    : String.valueOf(added)));
                }
            }
        }
        found.sort(Comparator.comparing((JSONObject x) -> x.optString("addTime")).reversed());
        return RestServer.ok(page(found, p, x -> x));
    }

    /** The encyclopedia entries the store answers, with their reply and collect counts. */
    private String entries(RestServer.Call c) throws Exception {
        JSONObject answer = new JSONObject(server.generic(c));
        JSONArray list = answer.getJSONObject("data").getJSONArray("dataList");
        for (int i = 0; i < list.length(); i++) {
            JSONObject e = list.getJSONObject(i);
            e.put("replyCount", String.valueOf(where(REPLIES, "postId", e.optString("id")).size()))
                    .put("collectCount", String.valueOf(where("edu/eduitmescollect", "itemsId", e.optString("id")).size()))
                    .put("visitCount", e.optString("visitCount", "0"));
        }
        return answer.toString();
    }

    /** Accounts by how many posts and replies they wrote, this week (activeType 1) or ever. */
    private String activeList(RestServer.Call c) throws Exception {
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
    private String replyList(RestServer.Call c) throws Exception {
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

    /** A post as the viewer sees it: writer, counts, best reply (lists), and whether the viewer liked and collected it. */
    JSONObject post(JSONObject post, boolean detail, String viewer) throws Exception {
        JSONObject r = new JSONObject(post.toString());
        JSONObject w = writer(post.optString("accountid"));
        List<JSONObject> top = topReplies(post.optString("id"));
        r.put("name", w.optString("nickname")).put("nickname", w.optString("nickname"));
        r.put("headPortrait", w.optString("headPortrait"));
        r.put("replycount", String.valueOf(top.size()));
        String id = post.optString("id");
        List<JSONObject> thumb = viewer.isEmpty() ? new ArrayList<>() : where(POST_LIKES, "postid", id, "accountid", viewer);
        List<JSONObject> collect = viewer.isEmpty() ? new ArrayList<>() : where("eduUser/eduuserccollect", "collectId", id, "accountId", viewer);
        r.put("like", String.valueOf(where(POST_LIKES, "postid", id).size()));
        r.put("isThumb", !thumb.isEmpty()).put("thumbId", thumb.isEmpty() ? "" : thumb.get(0).get("id"));
        r.put("appendixFlag", post.optBoolean("appendixFlag", false));
        r.put("isCollect", !collect.isEmpty()).put("collectId", collect.isEmpty() ? "" : collect.get(0).get("id"));
        r.put("articleKey", post.optString("articleKey"));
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

    /** The reply a reply answers (commendId, else its parent reply), or null when it answers the post itself. */
    private JSONObject repliedTo(JSONObject reply) {
        JSONObject to = byId(replies, reply.optString("commendId"));
        return to != null ? to : byId(replies, reply.optString("parentid"));
    }

    /** The records of a resource whose fields equal the given values (key, value, key, value...). */
    private List<JSONObject> where(String resource, String... keyValues) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : server.records(resource)) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                match &= r.optString(keyValues[i]).equals(keyValues[i + 1]);
            }
            if (match) {
                found.add(r);
            }
        }
        return found;
    }

    /** The asking account of a list or detail query. */
    private static String viewer(JSONObject p) {
        return p.optString("superAccountId", p.optString("currentAccountid"));
    }

    /** The name and picture of an account's posts and replies: as user() named it, else its nickname or user name. */
    private JSONObject writer(String accountId) throws Exception {
        JSONObject w = users.get(accountId);
        JSONObject a = w == null ? server.account("accountId", accountId) : null;
        if (a != null) {
            w = new JSONObject().put("nickname", a.isNull("nickName") ? a.optString("userName") : a.optString("nickName"))
                    .put("headPortrait", a.isNull("headPortrait") ? "" : a.optString("headPortrait"));
        }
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
