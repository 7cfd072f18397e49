/*
 * Tests the notice screens of the Me tab with two users, using content made through the app's own
 * screens. lily posts and replies. MeApp.switchTo then makes bob reply and give two likes.
 * Switching back to lily, the test checks her comment, received-like and posted notices. The
 * reply, rows, rowWithText and indexOf helpers find rows by the texts MeApp.texts collects rather
 * than by position, waiting for exact counts through RestBackend.await. The last test seeds
 * dynamic notices directly and checks that marking them read reaches the server.
 */
package com.zennemex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.Me.notice.Comment_notice;
import com.zennemex.Me.notice.Dynamic_notice;
import com.zennemex.Me.notice.Praise_notice;
import com.zennemex.Me.notice.Release_notice;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.Screens;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;

/**
 * The notices of the Me tab: a reply and likes another user gave through the app to my post and
 * reply, and my own post, are listed; the likes show as given on the liker's page and as received on
 * mine, each opening the post; dynamic notices of the followed schools are listed and all
 * marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private RestServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        // Logs in lily. Her account id is the recipient of the seeded dynamic notices.
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void anotherUsersReplyAndLikeAndMyPostAreNoticed() throws Exception {
        // Registers bob without logging him in, so lily stays the current user.
        MeApp.register("bob", "13800000002", "secret2");
        Screens.writePost(MeApp.main, MeApp.board(), "Living costs in Sydney");
        // lily replies to her own post, which then has one reply.
        reply("Ask me about rent.", 1);

        MeApp.switchTo("bob", "secret2");
        // bob's reply brings the post to two replies. He then likes lily's reply, and the wait
        // lasts until that row's like count reads 1.
        ListView replies = reply("Is food expensive?", 2);
        rowWithText(replies, "Ask me about rent.").findViewById(R.id.commked).performClick();
        RestBackend.await(() -> ((TextView) rowWithText(replies, "Ask me about rent.").findViewById(R.id.commkeNum)).getText().toString().equals("1"));
        // the likes bob gave, as the page opens under their label; the liked reply opens its post, where bob likes the post
        MeApp.main.findViewById(R.id.me).performClick();
        ShadowLooper.idleMainLooper();
        // Praise_notice opens on the likes given, as its title check confirms.
        Praise_notice mine = MeApp.fromMeTab(R.id.me_praise_notice, Praise_notice.class);
        rowWithText(rows(mine, 1), "我 赞了lily的 Ask me about rent.");
        assertEquals("发出的赞", ((TextView) mine.findViewById(R.id.title)).getText().toString());
        ((ListView) mine.findViewById(R.id.commentstview)).performItemClick(null, 0, 0);
        RestBackend.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        MeApp.next(mine, AbroadDetails.class).findViewById(R.id.share_liked).performClick();
        RestBackend.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        Praise_notice given = MeApp.fromMeTab(R.id.me_praise_notice, Praise_notice.class);
        rows(given, 2);
        // The send tab still lists both of bob's likes, now including the post.
        given.findViewById(R.id.send).performClick();
        rowWithText(rows(given, 2), "我 赞了lily的 Living costs in Sydney");

        MeApp.switchTo("lily", "secret1");
        // MeApp.texts adds a space after each text, so a row showing the writer and then the reply
        // reads "bob Is food expensive?".
        ListView received = rows(MeApp.fromMeTab(R.id.me_comment_notice, Comment_notice.class), 1);
        assertTrue(MeApp.texts(received.getAdapter().getView(0, null, received)).contains("bob Is food expensive?"));
        Praise_notice praise = MeApp.fromMeTab(R.id.me_praise_notice, Praise_notice.class);
        praise.findViewById(R.id.receive).performClick();
        ListView likes = rows(praise, 2);
        // The post's id comes from the server, queried by its title.
        String post = MeApp.rows("edu/forum/eduforumpost/queryList", new JSONObject().put("title", "Living costs in Sydney"))
                .getJSONObject(0).getString("id");
        // Both likes are expected to open the same post: the reply lives on that post, so each
        // started intent carries the post's id as "id".
        for (String liked : new String[]{"赞了 我的 Ask me about rent.", "赞了 我的 Living costs in Sydney"}) {
            assertTrue(MeApp.texts(rowWithText(likes, liked)).contains("bob"));
            // The row index is found by text, since the order of the two likes is not assumed.
            likes.performItemClick(null, indexOf(likes, liked), 0);
            RestBackend.await(() -> shadowOf(praise).peekNextStartedActivity() != null);
            Intent opened = shadowOf(praise).getNextStartedActivity();
            assertEquals(AbroadDetails.class.getName(), opened.getComponent().getClassName());
            assertEquals(post, opened.getStringExtra("id"));
        }
        // lily's own post is expected as the only row of her posted notices.
        ListView posts = rows(MeApp.fromMeTab(R.id.me_release_notice, Release_notice.class), 1);
        assertTrue(MeApp.texts(posts.getAdapter().getView(0, null, posts)).contains("Living costs in Sydney"));
    }

    /** Opens the board's post, replies to it and answers the post's replies once n are shown. */
    private static ListView reply(String text, int n) throws Exception {
        View board = MeApp.board();
        ListView posts = board.findViewById(R.id.abroad_list);
        // Taps the board's time control, then waits for the single post before opening it.
        board.findViewById(R.id.time).performClick();
        RestBackend.await(() -> posts.getAdapter().getCount() == 1);
        posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
        // App.follow yields the details screen that the tap started.
        Activity details = App.follow(MeApp.main);
        details.findViewById(R.id.comm_saytwo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.findViewById(R.id.determine).performClick();
        ListView replies = details.findViewById(R.id.comment_list);
        // The adapter may still be null right after submitting, hence the null check before the
        // count.
        RestBackend.await(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == n);
        return replies;
    }

    private static ListView rows(Activity screen, int n) {
        // Every notice screen here lists its rows in a view with the same id, commentstview.
        ListView list = screen.findViewById(R.id.commentstview);
        RestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    private static View rowWithText(ListView list, String text) {
        // Fails through indexOf when no row matches, so this also works as an assertion.
        return list.getAdapter().getView(indexOf(list, text), null, list);
    }

    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Returns the first row whose collected texts contain text as a substring.
            if (MeApp.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void dynamicNoticesAreListedAndMarkedRead() throws Exception {
        // Two notices go to me and one to account "999".
        server.seed("edu/dynamicAnnounce", announce(me, 31, "牛津大学"), announce(me, 32, "剑桥大学"), announce("999", 33, "哈佛大学"));
        Dynamic_notice notices = MeApp.fromMeTab(R.id.me_dynamic_notice, Dynamic_notice.class);
        ListView rows = notices.findViewById(R.id.commentstview);
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        notices.findViewById(R.id.set_read).performClick();
        // Waits for any toast containing 成功, since its full wording is not checked.
        RestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("成功"));
        // Only my two notices are expected to be marked read.
        assertEquals(2, MeApp.rows("edu/dynamicAnnounce/queryList", new JSONObject().put("readFlag", 1)).length());
    }

    private static JSONObject announce(String to, int school, String name) throws Exception {
        // chooseInsId is the school's id, and the school's name is nested as targetName inside
        // dynamicMsgParam.
        return new JSONObject().put("userId", to).put("userType", "client").put("chooseInsId", school).put("announceType", "2")
                .put("type", "1").put("announceTime", "2024-03-03 10:00:00").put("dynamicMsgParam", new JSONObject().put("targetName", name));
    }
}
