package com.zennemex.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.Me.notice.Comment_notice;
import com.zennemex.Me.notice.Dynamic_notice;
import com.zennemex.Me.notice.Praise_notice;
import com.zennemex.Me.notice.Release_notice;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;

/**
 * The notices of the Me tab: replies others gave to my posts and my own posts are listed, a like
 * of my reply opens the post it is in; dynamic notices of the followed schools are listed and all
 * marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private RestServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
        server.seed("edu/forum/eduforumpost", post("101", me, "How I got my visa"), post("102", me, "IELTS in 30 days"),
                post("103", "999", "Someone else's post"));
        server.seed("edu/forum/eduforumreply", reply("999", "101", "Thanks, very helpful"), reply("998", "102", "Which books?"),
                reply(me, "101", "My own answer"), reply("997", "103", "Not about my post"));
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void repliesToMyPostsAndMyPostsAreListed() throws Exception {
        Comment_notice comments = MeApp.fromMeTab(R.id.me_comment_notice, Comment_notice.class);
        ListView received = comments.findViewById(R.id.commentstview);
        RestBackend.await(() -> received.getAdapter() != null && received.getAdapter().getCount() == 2);

        Release_notice posts = MeApp.fromMeTab(R.id.me_release_notice, Release_notice.class);
        ListView mine = posts.findViewById(R.id.commentstview);
        RestBackend.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2);

        server.seed("edu/forum/eduforumreply", reply(me, "103", "Good luck").put("id", "201").put("delSign", 0));
        server.seed("edu/eduuserlikes", new JSONObject().put("accountId", me).put("subjectId", "201").put("likeType", "3")
                .put("likeTitle", "Good luck").put("likeTime", "2024-03-04 10:00:00").put("subjectSponsorName", "user999")
                .put("accountIdDetail", new JSONObject().put("headportrait", "").put("nickname", "user999")));
        Praise_notice likes = MeApp.fromMeTab(R.id.me_praise_notice, Praise_notice.class);
        ListView liked = likes.findViewById(R.id.commentstview);
        RestBackend.await(() -> liked.getAdapter() != null && liked.getAdapter().getCount() == 1);
        liked.performItemClick(null, 0, 0);
        RestBackend.await(() -> shadowOf(likes).peekNextStartedActivity() != null);
        Intent opened = shadowOf(likes).getNextStartedActivity();
        assertEquals(AbroadDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals("103", opened.getStringExtra("id"));
    }

    @Test
    public void dynamicNoticesAreListedAndMarkedRead() throws Exception {
        server.seed("edu/dynamicAnnounce", announce(me, 31, "牛津大学"), announce(me, 32, "剑桥大学"), announce("999", 33, "哈佛大学"));
        Dynamic_notice notices = MeApp.fromMeTab(R.id.me_dynamic_notice, Dynamic_notice.class);
        ListView rows = notices.findViewById(R.id.commentstview);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        notices.findViewById(R.id.set_read).performClick();
        RestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("成功"));
        assertEquals(2, MeApp.rows("edu/dynamicAnnounce/queryList", new JSONObject().put("readFlag", 1)).length());
    }

    private static JSONObject post(String id, String author, String title) throws Exception {
        return new JSONObject().put("id", id).put("accountid", author).put("accountName", "lily").put("title", title)
                .put("content", title + "...").put("createTime", "2024-03-01 10:00:00").put("popularityCount", "12")
                .put("replyCount", "2").put("likeCount", "3").put("publishType", "1").put("replyType", "1").put("postType", "1");
    }

    private static JSONObject reply(String author, String post, String text) throws Exception {
        return new JSONObject().put("accountid", author).put("accountName", "user" + author).put("logo", "").put("postId", post)
                .put("content", text).put("createTime", "2024-03-02 10:00:00").put("replyType", "1");
    }

    private static JSONObject announce(String to, int school, String name) throws Exception {
        return new JSONObject().put("userId", to).put("userType", "client").put("chooseInsId", school).put("announceType", "2")
                .put("type", "1").put("announceTime", "2024-03-03 10:00:00").put("dynamicMsgParam", new JSONObject().put("targetName", name));
    }
}
