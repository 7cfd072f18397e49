package com.zennemex.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.my.post.MyCollectionActivity;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * My collections, from the Me tab's entry: the posts I collected are listed with their author; a
 * removal asks first and, when confirmed, leaves the post out of my collection.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    private MyStart start;

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void collectedPostsAreListedAndRemovedAfterConfirming() throws Exception {
        start = new MyStart("lily", "13812345678");
        String me = start.id;
        start.app.servers.rest.seed("eduUser/eduuserccollect",
                collected(me, "91", "托福备考经验", "zhao"),
                collected(me, "92", "签贴分享", "qian"),
                collected("999", "93", "别人的收藏", "sun"),
                new JSONObject().put("accountId", me).put("insType", 2).put("collectId", "94").put("title", "一篇文章"));
        MyCollectionActivity collection = start.open(R.id.me_collection, MyCollectionActivity.class);
        RestBackend.await(() -> posts(collection) != null && posts(collection).getAdapter() != null
                && posts(collection).getAdapter().getCount() == 2);
        View first = posts(collection).getAdapter().getView(0, null, posts(collection));
        assertEquals("托福备考经验", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("zhao", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());

        first.findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals(2, posts(collection).getAdapter().getCount());

        first.findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(1, posts(collection).getAdapter().getCount());
        RestBackend.await(() -> remaining(me) == 1);
    }

    private static ListView posts(MyCollectionActivity a) {
        return a.findViewById(R.id.l_post);
    }

    private static int remaining(String me) {
        try {
            return RestBackend.post("eduUser/eduuserccollect/queryByTitleName",
                    new JSONObject().put("accountId", me).put("insType", 1)).getData().getJSONArray("dataList").length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject collected(String user, String postId, String title, String author) throws Exception {
        JSONObject post = new JSONObject().put("id", postId).put("title", title).put("content", "<p>" + title + "</p>")
                .put("headPortrait", "a.png").put("nickname", author).put("userSchool", "北京大学")
                .put("createtime", "2024-05-01").put("replycount", "3");
        return new JSONObject().put("accountId", user).put("insType", 1).put("collectId", postId).put("collectType", "1")
                .put("eduForumPostPo", post);
    }
}
