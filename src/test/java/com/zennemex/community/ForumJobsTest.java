/*
 * Robolectric tests that drive the forum screens of the app end to end against a local REST
 * backend. Each test seeds posts, replies, topics or institutions, either through the forum routes
 * or through app.servers.rest, then launches the main activity and clicks through the real views.
 * It then checks what the lists and toasts show, or what the backend stored, read back with
 * RestBackend.post. Seeds default to account "8", named Bob, while the logged-in user is queried
 * as account "7" and shown as Ann. Conditions that wait on a server answer are polled with await
 * rather than asserted at once.
 */
package com.zennemex.community;

import static com.zennemex.community.Screens.board;
import static com.zennemex.community.Screens.communityPage;
import static com.zennemex.community.Screens.launch;
import static com.zennemex.community.Screens.logIn;
import static com.zennemex.community.Screens.module;
import static com.zennemex.community.Screens.open;
import static com.zennemex.community.Screens.rowWithText;
import static com.zennemex.community.Screens.rows;
import static com.zennemex.community.Screens.text;
import static com.zennemex.community.Screens.texts;
import static com.zennemex.testutil.RestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.community.sayoverseastudy.studyabroad.Study_Details;
import com.zennemex.mecard.Xdl_list;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.rest.ForumRoutes;

/**
 * The forum jobs from the app's start: the Community tab's boards (study-abroad posts with their
 * best reply, relativity, heart sharing, interviews) and the boards the home grid's More page opens
 * (questions, experience, campus gossip). A post written in the app is listed and opened with its
 * replies; a reply, a like and a collect given on a post's page are stored and shown, and the collect
 * is taken back; 更多 on a reply in a thread offers 删除 on one's own reply only, and its 回复 answers
 * that reply in the same thread; the board narrows
 * to a picked country and school; a consultant's post and reply show on the adviser point's tabs
 * (its 赞 lists the likes others give, InstitutionsJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /**
     * One App per test, created in setUp and stopped in tearDown. Its servers hold every record
     * the test seeds and later reads back.
     */
    private App app;
    /**
     * Forum routes acting as account "8" with the name Bob and avatar b.png. seedPost and
     * seedReply through it return the stored JSON, and later replies and queries use that JSON's
     * "id".
     */
    private ForumRoutes forum;

    @Before
    public void setUp() throws Exception {
        // A fresh App each time means the row counts asserted below, such as two posts or three
        // comments, start from only that test's own seeds.
        app = App.start();
        forum = app.servers.forum.user("8", "Bob", "b.png");
    }

    @After
    public void tearDown() {
        // Stops the app even after a failed test, since JUnit runs @After in either case.
        app.stop();
    }

    @Test
    public void communityTabListsPostsWithBestReplyAndOpensOneWithItsReplies() throws Exception {
        // Two posts by account 8, with two replies on the visa post only. The visa row must later
        // contain the first seeded reply, "Yes, it took me ten days.", as its best reply.
        JSONObject visa = forum.seedPost(post("8", "Visa in two weeks?"));
        forum.seedPost(post("8", "Which school for CS?"));
        forum.seedReply(reply("8", visa.getString("id"), "Yes, it took me ten days."));
        forum.seedReply(reply("8", visa.getString("id"), "Mine took three weeks."));
        Activity main = launch(app);

        // Page 0 of the community tabs is the study-abroad board. rows is given 2, the number of
        // seeded posts, before any row is read.
        ListView posts = rows(communityPage(main, 0).findViewById(R.id.abroad_list), 2);
        assertTrue(texts(rowWithText(posts, "Visa in two weeks?")).contains("Yes, it took me ten days."));
        // Opening the row must land on Study_Details. There the comment list holds both replies,
        // the title is the post's and the more button reads 更多.
        Activity details = open(posts, "Visa in two weeks?");
        assertTrue(details instanceof Study_Details);
        ListView replies = rows(details.findViewById(R.id.comment_list), 2);
        assertEquals("Visa in two weeks?", text(details, R.id.title));
        assertEquals("更多", text(details, R.id.det_more));
        // The reply row carries the writer's name Bob. That name comes from forum.user in setUp,
        // not from the reply body.
        assertTrue(texts(rowWithText(replies, "Mine took three weeks.")).contains("Bob"));
    }

    @Test
    public void replyAndLikeOnAPostAreStoredAndShown() throws Exception {
        JSONObject p = forum.seedPost(post("8", "Part-time work on a student visa"));
        forum.seedReply(reply("8", p.getString("id"), "Twenty hours a week."));
        forum.seedReply(reply("8", p.getString("id"), "Check the rules of your country."));
        Activity main = launch(app);
        // Logging in comes before the comment dialog is used, since the new reply is stored for
        // the current user and shown under the name Ann.
        logIn(app, main);
        Activity details = open(rows(communityPage(main, 0).findViewById(R.id.abroad_list), 1), "Part-time work");
        // The two seeded replies set the starting count at 2. The new reply must raise it to 3,
        // and the delete must bring it back to 2.
        ListView comments = rows(details.findViewById(R.id.comment_list), 2);

        details.findViewById(R.id.comm_saytwo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty submit is tried first, so the 内容不能为空 toast is checked before any text is typed.
        dialog.findViewById(R.id.determine).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("I work in a cafe.");
        dialog.findViewById(R.id.determine).performClick();
        // rows(comments, 3) ties the new reply to the list count: two seeded replies plus the one
        // just written.
        rows(comments, 3);
        View mine = rowWithText(comments, "I work in a cafe.");
        assertTrue(texts(mine).contains("Ann"));

        // Likes one's own reply. The count view is polled because it reads "1" only after the
        // server has answered.
        mine.findViewById(R.id.commked).performClick();
        await(() -> ((TextView) rowWithText(comments, "I work in a cafe.").findViewById(R.id.commkeNum))
                .getText().toString().equals("1"));
        // The like is checked on the server too. queryListDetails, asked as account "7", flags
        // likeByCurrentAccount on each reply. The loop ORs that flag only for the row whose
        // content matches, so a flag on any other reply cannot make liked true.
        JSONArray stored = (JSONArray) RestBackend.post("edu/forum/eduforumreply/queryListDetails",
                new JSONObject().put("postId", p.getString("id")).put("currentAccountid", "7")).getData().get("dataList");
        boolean liked = false;
        for (int i = 0; i < stored.length(); i++) {
            liked |= stored.getJSONObject(i).getString("replycontent").equals("I work in a cafe.")
                    && stored.getJSONObject(i).getBoolean("likeByCurrentAccount");
        }
        assertTrue(liked);

        // Opens the more popup of one's own reply. Its first entry must read 回复, and its delete
        // entry drops the list back to the two seeded replies.
        rowWithText(comments, "I work in a cafe.").findViewById(R.id.comm_more).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("回复", ((TextView) menu.findViewById(R.id.more_say)).getText().toString());
        menu.findViewById(R.id.more_delect).performClick();
        await(() -> comments.getAdapter().getCount() == 2);
        // Both remaining rows are built afresh with getView and checked, so a stale row still
        // holding the deleted text fails the test.
        for (int i = 0; i < 2; i++) {
            assertFalse(texts(comments.getAdapter().getView(i, null, comments)).contains("I work in a cafe."));
        }

        // Collects the post. The 已收藏 toast is polled as the sign that the server accepted the
        // collect.
        details.findViewById(R.id.comm_coll).performClick();
        await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The post is reopened from the board rather than reusing details, so the collected state
        // must come from what the server stored. The collection2 background is polled because it
        // is set once that state loads.
        Activity again = open(rows(communityPage(main, 0).findViewById(R.id.abroad_list), 1), "Part-time work");
        View collect = again.findViewById(R.id.comm_coll);
        await(() -> collect.getBackground() != null
                && shadowOf(collect.getBackground()).getCreatedFromResId() == R.drawable.collection2);
        // The second click takes the collect back. It must show the 取消收藏 toast and the collection1
        // background, and leave no collect record for account 7 and this post.
        collect.performClick();
        await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.collection1, shadowOf(collect.getBackground()).getCreatedFromResId());
        assertEquals(0, ((JSONArray) RestBackend.post("eduUser/eduuserccollect/queryList", new JSONObject()
                .put("accountId", "7").put("collectId", p.getString("id"))).getData().get("dataList")).length());
    }

    @Test
    public void moreOnAReplyInAThreadOffersDeleteOnOnesOwnOnly() throws Exception {
        // bob writes the post, a comment and his reply under that comment. ann is then the current
        // user and adds her own reply to the same comment.
        Activity main = bobsThreadForAnn();
        Activity details = rentInSydney(main);
        Screens.say(details, "Which area is cheapest?", "Ann: the north");

        ListView comments = details.findViewById(R.id.comment_list);
        // Bob's reply must offer only 回复 and 举报, while Ann's own reply adds 删除. texts ends each
        // label with a newline, hence the trailing \n in both strings.
        rowWithText(Screens.thread(comments, "Which area is cheapest?"), "Bob: the west").findViewById(R.id.item_more).performClick();
        assertEquals("回复\n举报\n", texts(Screens.menu()));
        rowWithText(Screens.thread(comments, "Which area is cheapest?"), "Ann: the north").findViewById(R.id.item_more).performClick();
        assertEquals("回复\n举报\n删除\n", texts(Screens.menu()));
        // Deleting must take her reply out of the thread view, which is polled. It must also
        // remove it from the server, where a query by its content has to return no rows.
        Screens.menu().findViewById(R.id.more_delect).performClick();
        await(() -> !Screens.shows(Screens.thread(comments, "Which area is cheapest?"), "Ann: the north"));
        assertEquals(0, ((JSONArray) RestBackend.post("edu/forum/eduforumreply/queryList",
                new JSONObject().put("replycontent", "Ann: the north")).getData().get("dataList")).length());
    }

    @Test
    public void replyOnAReplyInAThreadStaysInThatThreadAnsweringThatReplysWriter() throws Exception {
        Activity main = bobsThreadForAnn();
        Activity details = rentInSydney(main);
        // Ann replies to Bob's comment, then answers her own reply twice, with a new top-level
        // comment written in between. A null first argument to say writes such a top-level
        // comment, which starts a thread of its own.
        Screens.say(details, "Which area is cheapest?", "Ann: the north");
        Screens.say(details, "Which area is cheapest?", "Ann: the north", "Ann: or the east");
        Screens.say(details, null, "Is a car needed?");
        Screens.say(details, "Which area is cheapest?", "Ann: the north", "Ann: the south too");

        // The post is opened again, so the threads come from what the server stored. Two top-level
        // comments are expected.
        ListView comments = rows(rentInSydney(main).findViewById(R.id.comment_list), 2);
        ListView thread = Screens.thread(comments, "Which area is cheapest?");
        // Ann's first reply shows her display name in item_name. The reply answering it must show
        // that same name in item_elseName, and Bob's reply must show a different name.
        String ann = text(rowWithText(thread, "Ann: the north"), R.id.item_name);
        assertEquals(ann, text(rowWithText(thread, "Ann: the south too"), R.id.item_elseName));
        assertFalse(ann.equals(text(rowWithText(thread, "Bob: the west"), R.id.item_name)));
        // The car comment's thread must stay empty. This shows the answer written after that
        // comment still went into Ann's thread.
        assertEquals(0, Screens.thread(comments, "Is a car needed?").getAdapter().getCount());
    }

    /** bob (registered in the app) writes a post, a comment and a reply in its thread; ann logged in: her main screen. */
    private Activity bobsThreadForAnn() throws Exception {
        // Both users register through the app, so their names come from registration. Bob's reply
        // text starts with "Bob:" so the tests can find it by its text.
        app.register("bob", "13700000008", "secret1");
        app.register("ann", "13700000007", "secret1");
        Activity main = launch(app);
        App.logIn(main, "bob", "secret1");
        // writePost from the study-abroad page returns the new post's details screen, where the
        // comment and the reply are then written.
        Activity details = Screens.writePost(main, communityPage(main, 0), "Rent in Sydney");
        Screens.say(details, null, "Which area is cheapest?");
        Screens.say(details, "Which area is cheapest?", "Bob: the west");
        // switchTo hands back the main screen with ann as the user. Callers reopen the post from
        // there with rentInSydney.
        return Screens.switchTo(main, "ann");
    }

    /** bob's post, opened from the study-abroad board. */
    private static Activity rentInSydney(Activity main) throws Exception {
        // rows is given 1, because bob's post is the only one on the board in the tests that use
        // this helper.
        return open(rows(communityPage(main, 0).findViewById(R.id.abroad_list), 1), "Rent in Sydney");
    }

    @Test
    public void reportOnAPostNeedsAReasonAndStoresThePickedOne() throws Exception {
        JSONObject p = forum.seedPost(post("8", "Cheap essays for sale"));
        Activity main = launch(app);
        logIn(app, main);
        Activity details = open(rows(communityPage(main, 0).findViewById(R.id.abroad_list), 1), "Cheap essays for sale");
        // Waits for the title so the post has loaded before its more menu is opened.
        await(() -> text(details, R.id.title).equals("Cheap essays for sale"));
        details.findViewById(R.id.det_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_report).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Pressing report with no reason checked must stop with 请选择一项 and store nothing.
        sheet.findViewById(R.id.report).performClick();
        assertEquals("请选择一项", ShadowToast.getTextOfLatestToast());

        ListView reasons = sheet.findViewById(R.id.reportst);
        // Picks the fourth reason, at index 3. The stored report's type is then expected to be
        // "4", one more than the index.
        reasons.getAdapter().getView(3, null, reasons).findViewById(R.id.item_reason).performClick();
        sheet.findViewById(R.id.report).performClick();
        // Polls the server by subjectId until exactly one report exists and its type is "4". Any
        // exception inside the lambda is rethrown as an AssertionError, since the condition cannot
        // throw checked exceptions.
        await(() -> {
            try {
                JSONArray r = (JSONArray) RestBackend.post("cuser/eduforumreport/queryList",
                        new JSONObject().put("subjectId", p.getString("id"))).getData().get("dataList");
                return r.length() == 1 && r.getJSONObject(0).getString("type").equals("4");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void studyAbroadBoardFiltersByCountryAndSchoolAndRanksTheBusiestWriterFirst() throws Exception {
        // Two countries are seeded with their area codes. The posts below carry one of these codes
        // in "country".
        app.servers.rest.seed("sys/area/sysareacode",
                new JSONObject().put("areaCode", "1700000").put("areaName", "USA").put("areaNameEn", "USA"),
                new JSONObject().put("areaCode", "1200000").put("areaName", "Canada").put("areaNameEn", "Canada"));
        // Bob's post in USA gets two replies from account 7. This makes Ann the writer the ranking
        // lists first later on.
        JSONObject p = forum.seedPost(post("8", "Bob asks").put("country", "1700000"));
        forum.seedReply(reply("7", p.getString("id"), "Ann answers"));
        forum.seedReply(reply("7", p.getString("id"), "Ann adds"));
        // Two Canada posts by account 9. Only the newer one carries a pulse entry with the value
        // McGill, so the school filter must keep that post alone.
        forum.seedPost(post("9", "Old post").put("country", "1200000").put("createtime", "2020-01-01 10:00:00"));
        forum.seedPost(post("9", "Toronto or Montreal?").put("country", "1200000").put("createtime", "2020-01-02 10:00:00")
                .put("pulseInfoList", new JSONArray().put(new JSONObject().put("key", "").put("pulseType", "1").put("value", "McGill"))));
        Activity main = launch(app);
        logIn(app, main);
        View board = communityPage(main, 0);
        // Three posts before any filter, and two rows in the country list.
        ListView posts = rows(board.findViewById(R.id.abroad_list), 3);
        ListView countries = rows(board.findViewById(R.id.country), 2);
        // Picking Canada and confirming with btn_keep must narrow the board to the two Canada
        // posts.
        countries.performItemClick(rowWithText(countries, "Canada"), Screens.indexOf(countries, "Canada"), 0);
        Screens.control(board, R.id.btn_keep).performClick();
        rows(posts, 2);
        // Picking the first type shows the school field. Tapping that field opens the school
        // picker, where McGill is added and kept.
        ListView types = (ListView) Screens.control(board, R.id.type_list);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        Screens.control(board, R.id.school_edit).performClick();
        Activity schools = App.follow(main);
        ((EditText) schools.findViewById(R.id.school_edit)).setText("McGill");
        schools.findViewById(R.id.school_add).performClick();
        schools.findViewById(R.id.keep).performClick();
        Screens.back(main, schools);
        // Back on the board, confirming again must leave one row, the post whose pulse entry names
        // McGill.
        Screens.control(board, R.id.btn_keep).performClick();
        await(() -> posts.getAdapter().getCount() == 1 && texts(posts.getAdapter().getView(0, null, posts)).contains("Toronto or Montreal?"));

        // The ranking must list Ann in its first row, out of two. Tapping that row must start a
        // screen with usr_id "7".
        Screens.control(board, R.id.ranking).performClick();
        Activity ranking = App.follow(main);
        ListView list = rows(ranking.findViewById(R.id.ranking_list), 2);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Ann"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("7", shadowOf(ranking).getNextStartedActivity().getStringExtra("usr_id"));
        // After btn_sum the ranking list must hold three rows instead of two.
        ranking.findViewById(R.id.btn_sum).performClick();
        rows(list, 3);
    }

    @Test
    public void schoolDeletedInThePickerIsLeftOutOfTheBoardsFilter() throws Exception {
        Activity main = launch(app);
        logIn(app, main);
        View board = communityPage(main, 0);
        Activity schools = schoolPicker(main, board);
        // Adds Harvard, then Yale, one at a time. Deleting the first picked row, Harvard, before
        // keep must leave only Yale in the board's school field.
        for (String school : new String[]{"Harvard", "Yale"}) {
            ((EditText) schools.findViewById(R.id.school_edit)).setText(school);
            schools.findViewById(R.id.school_add).performClick();
        }
        ListView picked = schools.findViewById(R.id.check_list);
        picked.getAdapter().getView(0, null, picked).findViewById(R.id.deletes).performClick();
        schools.findViewById(R.id.keep).performClick();
        Screens.back(main, schools);
        assertEquals("Yale", ((TextView) Screens.control(board, R.id.school_edit)).getText().toString());
    }

    @Test
    public void schoolShownInThePickerIsPickedWhileTheNextSearchIsOnItsWay() throws Exception {
        // A single university glance record named Yale, so searching for "Yale" returns exactly
        // one row.
        app.servers.rest.seed("eduInstitution/eduinstuniversityglance",
                new JSONObject().put("insId", "12").put("englishName", "Yale").put("state", "3"));
        Activity main = launch(app);
        logIn(app, main);
        View board = communityPage(main, 0);
        Activity schools = schoolPicker(main, board);
        EditText name = schools.findViewById(R.id.school_edit);
        name.setText("Yale");
        ListView found = rows(schools.findViewById(R.id.school_list), 1);
        View yale = found.getAdapter().getView(0, null, found);
        // The text changes to "Yale U" before the tap, which starts a new search. The row taken
        // from the earlier result must still be the one picked, and the board must show Yale.
        name.setText("Yale U");
        found.performItemClick(yale, 0, 0);
        schools.findViewById(R.id.keep).performClick();
        Screens.back(main, schools);
        assertEquals("Yale", ((TextView) Screens.control(board, R.id.school_edit)).getText().toString());
    }

    @Test
    public void typePickedAgainAfterResetOnTheStudyAbroadBoardShowsItsChoice() throws Exception {
        Activity main = launch(app);
        View board = communityPage(main, 0);
        ListView types = (ListView) Screens.control(board, R.id.type_list);
        // Picks the first type, resets, then picks it again. linear_school, the school row that
        // type shows, must be visible after the second pick.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        Screens.control(board, R.id.btn_reset).performClick();
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        assertEquals(View.VISIBLE, Screens.control(board, R.id.linear_school).getVisibility());
    }

    @Test
    public void postOnTheStudyAbroadBoardNeedsATypeStillChecked() throws Exception {
        Activity main = launch(app);
        logIn(app, main);
        View board = communityPage(main, 0);
        board.findViewById(R.id.add).performClick();
        Activity add = App.follow(main);
        ((EditText) add.findViewById(R.id.title)).setText("Living costs in Sydney");
        for (String label : new String[]{"rent", "food", "transport"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        ListView types = add.findViewById(R.id.type_list);
        // Tapping the same type twice leaves it unchecked. Saving must then stop with 请选择把脉类型,
        // even with a title, three labels and a body that is long enough.
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 0);
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 0);
        ((EditText) add.findViewById(R.id.share)).setText(
                "Rent is the biggest part; a shared room near the campus costs about half of a studio.");
        add.findViewById(R.id.preservation).performClick();
        assertEquals("请选择把脉类型", ShadowToast.getTextOfLatestToast());
    }

    /** The study-abroad board's school picker, its school type checked first. */
    private static Activity schoolPicker(Activity main, View board) throws Exception {
        ListView types = (ListView) Screens.control(board, R.id.type_list);
        // The first type is the one whose school field opens the picker. App.follow returns the
        // screen that was started from main.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        Screens.control(board, R.id.school_edit).performClick();
        return App.follow(main);
    }

    @Test
    public void postWrittenOnTheStudyAbroadBoardIsListed() throws Exception {
        forum.seedPost(post("8", "Which school for CS?"));
        Activity main = launch(app);
        logIn(app, main);
        View board = communityPage(main, 0);
        // One seeded post before writing. After the save and a reload by time, the board must show
        // two.
        ListView posts = rows(board.findViewById(R.id.abroad_list), 1);
        board.findViewById(R.id.add).performClick();
        Activity add = App.follow(main);
        ((EditText) add.findViewById(R.id.title)).setText("Living costs in Sydney");
        for (String label : new String[]{"rent", "food", "transport"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        ListView types = add.findViewById(R.id.type_list);
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 0);
        ((EditText) add.findViewById(R.id.share)).setText("Too short to be a post.");
        add.findViewById(R.id.preservation).performClick();
        // A short body gives 内容不能少于50字. The longer text passes, and the add screen finishing marks
        // a successful save.
        assertEquals("内容不能少于50字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.share)).setText(
                "Rent is the biggest part; a shared room near the campus costs about half of a studio.");
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);

        // The time control reloads the board, so the new post is listed with the seeded one.
        Screens.control(board, R.id.time).performClick();
        rows(posts, 2);
        Activity details = open(posts, "Living costs in Sydney");
        await(() -> text(details, R.id.title).equals("Living costs in Sydney"));
    }

    @Test
    public void postWithLabelsWrittenOnAConsultantPageIsListed() throws Exception {
        // An institution with insId 31, and one adviser point, id 41, that belongs to it. The
        // point's account list holds account 7 only, so a post by 7 counts as the office's and
        // Bob's post by 8 does not.
        app.servers.rest.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", 31).put("type", "lxgs")
                .put("displayname", "Alpha").put("name", "Alpha Study Abroad").put("insAddress", "1 First Road"));
        app.servers.rest.seed("edu/adviser", new JSONObject().put("id", 41).put("insId", 31).put("insName", "Alpha Beijing")
                .put("cityName", "Beijing").put("areaName", "Haidian").put("type", "1").put("address", "3 Third Road")
                .put("introduce", "Our Beijing office").put("logo", JSONObject.NULL).put("latitude", JSONObject.NULL)
                .put("longitude", JSONObject.NULL).put("professionalLevel", 90).put("serviceAttitude", 80)
                .put("serviceTimeList", JSONObject.NULL).put("eduImakAccountManageVoList", new JSONArray()
                        .put(new JSONObject().put("accountId", "7").put("accountName", "Ann"))));
        JSONObject packing = forum.seedPost(post("7", "Packing list"));
        forum.seedPost(post("8", "Not from this office"));
        // module puts the 留学机构 tile on the home grid, so homeTile can open the institution list.
        Activity main = launch(app, module("5", "留学机构"));
        logIn(app, main);
        Activity companies = Screens.homeTile(main, "留学机构");
        ListView list = rows(companies.findViewById(R.id.domestic), 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.main).performClick();
        Activity company = App.follow(companies);
        // The point's row shows city and area joined as BeijingHaidian, and that text is used to
        // open it.
        Activity office = open(rows(company.findViewById(R.id.zdgwd), 1), "BeijingHaidian");
        // tiezi shows the office's posts. Idling the main looper runs the queued work before the
        // list is read, and only Packing list must be listed.
        office.findViewById(R.id.tiezi).performClick();
        ShadowLooper.idleMainLooper();
        ListView posts = rows(office.findViewById(R.id.commst), 1);
        rowWithText(posts, "Packing list");

        office.findViewById(com.yang.mytab.R.id.add).performClick();
        Activity add = App.follow(office);
        ((EditText) add.findViewById(R.id.share)).setText("Bring adapters, a warm coat and copies of every document you have.");
        for (String label : new String[]{"packing", "documents", "arrival"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        add.findViewById(R.id.preservation).performClick();
        // Saving without a title stops with 标题不能为空！, even though the body and three labels are
        // already set.
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title)).setText("What I wish I had packed");
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        Screens.back(office, add);
        // Back on the office, the posts tab must hold two posts: the seeded one and the new one.
        Activity details = open(rows(office.findViewById(R.id.commst), 2), "Packing list");
        details.findViewById(R.id.comm_saytwo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Add a power bank.");
        dialog.findViewById(R.id.determine).performClick();
        rowWithText(rows(details.findViewById(R.id.comment_list), 1), "Add a power bank.");
        details.findViewById(R.id.share_liked).performClick();
        String packingId = packing.getString("id");
        // The like on Packing list is confirmed by counting the server's like records for that
        // post's id.
        await(() -> likesOf(packingId) == 1);

        // huida shows the replies tab. filled waits for rows there, and the reply just written on
        // Packing list must be among them.
        office.findViewById(R.id.huida).performClick();
        ShadowLooper.idleMainLooper();
        rowWithText(filled(office.findViewById(R.id.exper_list)), "Add a power bank.");
    }

    @Test
    public void relativityTopicTakesAVoteAndAPostOnTheChosenView() throws Exception {
        // Two topics with topicType 4 and one with 3. The relativity page is asked for two rows,
        // so only d1 and d2 are expected there.
        app.servers.rest.seed("edu/forum/eduforumtopic",
                new JSONObject().put("id", "d1").put("topicType", 4).put("topic", "City or campus town?")
                        .put("topicContent", "Pick a side").put("visitCount", "7"),
                new JSONObject().put("id", "d2").put("topicType", 4).put("topic", "Gap year: yes or no?")
                        .put("topicContent", "Vote").put("visitCount", "3"),
                new JSONObject().put("id", "h1").put("topicType", 3).put("topic", "Not a debate")
                        .put("topicContent", "-").put("visitCount", "1"));
        // The gap-year topic d2 has two views, v1 and v2. Bob has already voted for v1 and posted
        // on it.
        app.servers.rest.seed("cuser/eduthemeviews", new JSONObject().put("id", "v1").put("themeid", "d2").put("views", "Yes, take it"),
                new JSONObject().put("id", "v2").put("themeid", "d2").put("views", "No, start at once"));
        app.servers.rest.seed("cuser/eduvotemanage", new JSONObject().put("accountId", "8").put("topicId", "d2").put("viewId", "v1"));
        forum.seedPost(post("8", "A year of work first").put("posttype", 7).put("topicid", "d2").put("themeViews", "v1"));
        Activity main = launch(app);
        logIn(app, main);
        // Page 1 is the relativity tab. Opening the topic must land on Xdl_list, whose lun1_num
        // counts the one post on view v1.
        Activity topic = open(rows(communityPage(main, 1).findViewById(R.id.relativity_list), 2), "Gap year: yes or no?");
        assertTrue(topic instanceof Xdl_list);
        ListView posts = rows(topic.findViewById(R.id.secondList), 1);
        assertEquals("1", text(topic, R.id.lun1_num));

        // tou2 votes for the second view and opens the writer. With Bob's v1 vote and this one,
        // each view has one of the two voters, so view2 reads 1人/占比50%.
        topic.findViewById(R.id.tou2).performClick();
        Activity write = Screens.next(topic);
        await(() -> text(write, R.id.title).equals("Gap year: yes or no?"));
        assertEquals("1人/占比50%", ((TextView) write.findViewById(R.id.view2).findViewById(R.id.view_num)).getText().toString());
        ((EditText) write.findViewById(R.id.share)).setText("Start at once.");
        write.findViewById(R.id.preservation).performClick();
        assertEquals("内容不能少于50字", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.share)).setText("Starting at once keeps the study habit, and the scholarship offers do not wait a year.");
        write.findViewById(R.id.preservation).performClick();
        await(write::isFinishing);
        Screens.back(topic, write);
        rows(posts, 1); // the reload the written post starts, before another view is picked
        // Voting for the first view after already voting is refused with 您已投过票.
        topic.findViewById(R.id.tou1).performClick();
        assertEquals("您已投过票", ShadowToast.getTextOfLatestToast());
        // lun2 lists the posts on the second view. Ann's post must be its only row, and that row
        // shows the topic title.
        topic.findViewById(R.id.lun2).performClick();
        await(() -> posts.getAdapter().getCount() == 1 && texts(posts.getAdapter().getView(0, null, posts)).contains("Gap year: yes or no?"));
    }

    @Test
    public void relativityPostWrittenLaterFromThePostButtonGoesToTheVotedView() throws Exception {
        app.servers.rest.seed("edu/forum/eduforumtopic", new JSONObject().put("id", "d2").put("topicType", 4)
                .put("topic", "Gap year: yes or no?").put("topicContent", "Vote").put("visitCount", "3"));
        app.servers.rest.seed("cuser/eduthemeviews", new JSONObject().put("id", "v1").put("themeid", "d2").put("views", "Yes, take it"),
                new JSONObject().put("id", "v2").put("themeid", "d2").put("views", "No, start at once"));
        Activity main = launch(app);
        logIn(app, main);
        Activity topic = open(rows(communityPage(main, 1).findViewById(R.id.relativity_list), 1), "Gap year: yes or no?");
        ListView posts = rows(topic.findViewById(R.id.secondList), 0);

        // Voting opens a writer that is closed without writing. The post button later must still
        // put the post under the voted view, so it shows under lun2.
        topic.findViewById(R.id.tou2).performClick();
        Activity first = Screens.next(topic);
        first.findViewById(R.id.close).performClick();
        Screens.back(topic, first);
        topic.findViewById(R.id.posting).performClick();
        Activity write = Screens.next(topic);
        await(() -> text(write, R.id.title).equals("Gap year: yes or no?"));
        ((EditText) write.findViewById(R.id.share)).setText("Starting at once keeps the study habit, and the scholarship offers do not wait a year.");
        write.findViewById(R.id.preservation).performClick();
        await(write::isFinishing);
        Screens.back(topic, write);
        topic.findViewById(R.id.lun2).performClick();
        await(() -> posts.getAdapter().getCount() == 1 && texts(posts.getAdapter().getView(0, null, posts)).contains("Gap year: yes or no?"));
    }

    @Test
    public void relativityDraftSavedAgainStaysADraft() throws Exception {
        app.servers.rest.seed("edu/forum/eduforumtopic", new JSONObject().put("id", "d2").put("topicType", 4)
                .put("topic", "Gap year: yes or no?").put("topicContent", "Vote").put("visitCount", "3"));
        app.servers.rest.seed("cuser/eduthemeviews", new JSONObject().put("id", "v1").put("themeid", "d2").put("views", "Yes, take it"),
                new JSONObject().put("id", "v2").put("themeid", "d2").put("views", "No, start at once"));
        String body = "Starting at once keeps the study habit, and the scholarship offers do not wait a year.";
        // A draft by account 7 on topic d2, with status 1 and the long body. Voting must open the
        // writer already filled with this draft.
        JSONObject draft = forum.seedPost(post("7", "Gap year: yes or no?").put("posttype", 7).put("topicid", "d2")
                .put("content", body).put("status", 1));
        Activity main = launch(app);
        logIn(app, main);
        Activity topic = open(rows(communityPage(main, 1).findViewById(R.id.relativity_list), 1), "Gap year: yes or no?");

        topic.findViewById(R.id.tou2).performClick();
        Activity write = Screens.next(topic);
        await(() -> text(write, R.id.title).equals("Gap year: yes or no?") && text(write, R.id.share).equals(body));
        // Saves the draft again. The server must still hold one post by 7 on d2, with the same id
        // and status still "1", so no second post was made.
        write.findViewById(R.id.save_cg).performClick();
        await(write::isFinishing);
        JSONArray mine = (JSONArray) RestBackend.post("edu/forum/eduforumpost/queryList",
                new JSONObject().put("accountid", "7").put("topicid", "d2")).getData().get("dataList");
        assertEquals(1, mine.length());
        assertEquals(draft.getString("id"), mine.getJSONObject(0).getString("id"));
        assertEquals("1", mine.getJSONObject(0).get("status").toString());
    }

    @Test
    public void heartSharingTopicListsItsPostsAndTakesANewOne() throws Exception {
        // Topics with topicType 3 show on page 2, the heart-sharing tab. Each topic has one post,
        // and t1 must list only its own.
        app.servers.rest.seed("edu/forum/eduforumtopic",
                new JSONObject().put("id", "t1").put("topicType", 3).put("topic", "First week abroad")
                        .put("topicContent", "How was it?").put("visitCount", "5"),
                new JSONObject().put("id", "t2").put("topicType", 3).put("topic", "Homesick")
                        .put("topicContent", "Tips?").put("visitCount", "2"));
        forum.seedPost(post("8", "Jet lag for days").put("posttype", 6).put("topicid", "t1"));
        forum.seedPost(post("8", "Call home daily").put("posttype", 6).put("topicid", "t2"));
        Activity main = launch(app);
        logIn(app, main);
        Activity topic = open(rows(communityPage(main, 2).findViewById(R.id.relativity_list), 2), "First week abroad");
        ListView posts = rows(topic.findViewById(R.id.secondList), 1);
        rowWithText(posts, "Jet lag for days");

        topic.findViewById(R.id.posting).performClick();
        Activity add = App.follow(topic);
        ((EditText) add.findViewById(R.id.title)).setText("Sleep early");
        for (String label : new String[]{"sleep", "health", "arrival"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        ((EditText) add.findViewById(R.id.share)).setText("Too short.");
        add.findViewById(R.id.preservation).performClick();
        // This board needs at least 300 characters. The loop repeats one sentence until the
        // builder reaches that length.
        assertEquals("内容不能少于300字", ShadowToast.getTextOfLatestToast());
        StringBuilder text = new StringBuilder();
        while (text.length() < 300) {
            text.append("Go to bed at the local time from the first night and get daylight in the morning. ");
        }
        ((EditText) add.findViewById(R.id.share)).setText(text);
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        Screens.back(topic, add);
        // Back on the topic, the list must hold the seeded post and the new one.
        rows(posts, 2);
        rowWithText(posts, "Sleep early");
    }

    @Test
    public void interviewIsListedOpenedLikedAndAnswered() throws Exception {
        // Two interviews, listed on page 3. Only u1 carries the thumb and collect flags, both
        // false.
        app.servers.rest.seed("contentManage/edurepublic",
                new JSONObject().put("id", "u1").put("title", "A year in Toronto").put("modTime", "2026-02-01")
                        .put("coverImage", "c.png").put("delSign", "0").put("content", "<p>Snow and study.</p>")
                        .put("visitCount", "9").put("isThumb", false).put("isCollect", false).put("collectId", "").put("thumbId", ""),
                new JSONObject().put("id", "u2").put("title", "Working in Berlin").put("modTime", "2026-02-03")
                        .put("coverImage", "d.png").put("delSign", "0").put("content", "<p>Bikes.</p>").put("visitCount", "3"));
        Activity main = launch(app);
        logIn(app, main);
        Activity page = open(rows(communityPage(main, 3).findViewById(R.id.utopia_list), 2), "A year in Toronto");
        await(() -> text(page, R.id.title).equals("A year in Toronto"));
        page.findViewById(R.id.share_liked).performClick();
        // The like is counted through the same like-relation query used for posts, keyed by the
        // interview id u1.
        await(() -> likesOf("u1") == 1);

        page.findViewById(R.id.comm_saytwo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Which college did you go to?");
        dialog.findViewById(R.id.determine).performClick();
        ListView comments = rows(page.findViewById(R.id.comment_list), 1);
        // The comment must show under the current user's name, Ann.
        assertTrue(texts(rowWithText(comments, "Which college did you go to?")).contains("Ann"));
    }

    @Test
    public void questionAskedInTheAppIsListedWithTheOthers() throws Exception {
        // Two questions and one post of another posttype. The questions board is asked for two
        // rows, so the third post is left out.
        forum.seedPost(post("8", "Is a gap year a problem?").put("posttype", "2"));
        forum.seedPost(post("8", "Best bank for students?").put("posttype", "2"));
        forum.seedPost(post("8", "Not a question").put("posttype", "6"));
        // module puts tile 12, labelled 我要提问, on the home grid, and board opens it.
        Activity main = launch(app, module("12", "我要提问"));
        logIn(app, main);
        Activity questions = board(main, "我要提问");
        ListView list = rows(questions.findViewById(R.id.quer_list), 2);
        rowWithText(list, "Best bank for students?");

        questions.findViewById(R.id.ques_release).performClick();
        Activity add = App.follow(questions);
        titleAndLabelsOfTheFlightsQuestion(add);
        ((EditText) add.findViewById(R.id.share)).setText("When?");
        add.findViewById(R.id.preservation).performClick();
        assertEquals("内容不能少于50字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.share)).setText(
                "I start in September; how many weeks before should I buy the ticket to get a fair price?");
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        Screens.back(questions, add);
        // After returning, the new question must be listed as a third row.
        rowWithText(rows(questions.findViewById(R.id.quer_list), 3), "How early to book flights?");
    }

    @Test
    public void questionAskedAfterReadingAnotherIsListedOnReturn() throws Exception {
        forum.seedPost(post("8", "Is a gap year a problem?").put("posttype", "2"));
        forum.seedPost(post("8", "Best bank for students?").put("posttype", "2"));
        Activity main = launch(app, module("12", "我要提问"));
        logIn(app, main);
        Activity questions = board(main, "我要提问");
        // Reading a question covers the list. leave pauses the list, finish closes the reader, and
        // returnTo resumes the list the way the lifecycle would.
        Activity read = open(rows(questions.findViewById(R.id.quer_list), 2), "Best bank for students?");
        leave(questions);
        read.finish();
        returnTo(questions);

        questions.findViewById(R.id.ques_release).performClick();
        Activity add = App.follow(questions);
        // Opening the add screen pauses the list again. After the save, the result is delivered
        // first and the list is then resumed; it must then show three questions.
        leave(questions);
        titleAndLabelsOfTheFlightsQuestion(add);
        ((EditText) add.findViewById(R.id.share)).setText(
                "I start in September; how many weeks before should I buy the ticket to get a fair price?");
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        // Android hands the result over and resumes the list in one go, before any answer arrives.
        shadowOf(questions).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        returnTo(questions);
        rowWithText(rows(questions.findViewById(R.id.quer_list), 3), "How early to book flights?");
    }

    private static void titleAndLabelsOfTheFlightsQuestion(Activity add) {
        ((EditText) add.findViewById(R.id.title)).setText("How early to book flights?");
        // Sets the title, then adds three labels one at a time through the editor field and
        // label_add.
        for (String label : new String[]{"flights", "money", "planning"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
    }

    /** The screen another one covers is paused, as Android does when the user opens that one. */
    private static void leave(Activity covered) {
        // performPause is not public, so it is reached through ReflectionHelpers to run the pause
        // callbacks on the given activity.
        ReflectionHelpers.callInstanceMethod(Activity.class, covered, "performPause");
    }

    /** The screen the user comes back to is resumed, after any result it was sent. */
    private static void returnTo(Activity back) {
        // performResume takes a boolean and a reason string, here false and "back". The main
        // looper is then idled so any work posted during resume runs before the caller checks
        // lists.
        ReflectionHelpers.callInstanceMethod(Activity.class, back, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void experienceSharedInTheAppIsListed() throws Exception {
        forum.seedPost(post("8", "My visa interview").put("posttype", "1"));
        forum.seedPost(post("8", "Finding a flat").put("posttype", "1"));
        // Tile 13, labelled 经验与评论, opens the experience board.
        Activity main = launch(app, module("13", "经验与评论"));
        logIn(app, main);
        Activity board = board(main, "经验与评论");
        rows(board.findViewById(R.id.exper_list), 2);

        board.findViewById(R.id.exper_posting).performClick();
        Activity add = App.follow(board);
        ((EditText) add.findViewById(R.id.title)).setText("First month costs");
        ((EditText) add.findViewById(R.id.share)).setText("Rent, deposit, phone, transport card and books came to about two thousand.");
        ((EditText) add.findViewById(R.id.editor)).setText("money");
        add.findViewById(R.id.label_add).performClick();
        add.findViewById(R.id.preservation).performClick();
        // One label is too few, so saving stops with 请选择3~10个标签！. Two more labels bring the count
        // to three, the lower bound that toast names.
        assertEquals("请选择3~10个标签！", ShadowToast.getTextOfLatestToast());
        for (String label : new String[]{"rent", "arrival"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        Screens.back(board, add);
        rowWithText(rows(board.findViewById(R.id.exper_list), 3), "First month costs");
    }

    @Test
    public void campusGossipTopicListsItsPostsAndTakesANewOne() throws Exception {
        // Two topics with topicType 2 appear on the campus gossip board. Only Dorm stories has a
        // post.
        app.servers.rest.seed("edu/forum/eduforumtopic",
                new JSONObject().put("id", "g1").put("topicType", 2).put("topic", "Dorm stories")
                        .put("topicContent", "Share them").put("createtime", "2026-01-02 10:00:00"),
                new JSONObject().put("id", "g2").put("topicType", 2).put("topic", "Canteen food")
                        .put("topicContent", "Rate it").put("createtime", "2026-01-03 10:00:00"));
        forum.seedPost(post("8", "The fire alarm at 3 am").put("posttype", "4").put("topicid", "g1"));
        Activity main = launch(app, module("14", "校园八卦"));
        logIn(app, main);
        Activity topic = open(rows(board(main, "校园八卦").findViewById(R.id.campusst), 2), "Dorm stories");
        rows(topic.findViewById(R.id.imp_list), 1);

        topic.findViewById(R.id.keep).performClick();
        Activity add = App.follow(topic);
        ((EditText) add.findViewById(R.id.title)).setText("Neighbours who cook at night");
        for (String label : new String[]{"dorm", "food", "night"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        ((EditText) add.findViewById(R.id.share)).setText("The smell of curry at midnight is my alarm clock now, and I have learned three recipes.");
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        // The stored label is the three labels joined by |. They are compared as sets, so their
        // order is not checked.
        String label = app.servers.rest.record("edu/forum/eduforumpost", "title", "Neighbours who cook at night").getString("label");
        assertEquals(new HashSet<>(Arrays.asList("dorm", "food", "night")), new HashSet<>(Arrays.asList(label.split("\\|"))));
        Screens.back(topic, add);
        rowWithText(rows(topic.findViewById(R.id.imp_list), 2), "Neighbours who cook at night");
    }

    @Test
    public void examsShownOnAStudyAbroadPostAreTheOnesSentAfterTheExamPickerIsClosedWithoutKeep() throws Exception {
        Activity main = launch(app);
        logIn(app, main);
        communityPage(main, 0).findViewById(R.id.add).performClick();
        Activity add = App.follow(main);
        ((EditText) add.findViewById(R.id.title)).setText("Which exam for Canada?");
        for (String label : new String[]{"exams", "canada", "english"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        ListView types = add.findViewById(R.id.type_list);
        // Picking the third type shows linear_exam. Its picker lists exams, with TOEFL first.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 0);
        add.findViewById(R.id.linear_exam).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView exams = picker.findViewById(R.id.exam);
        exams.performItemClick(exams.getAdapter().getView(0, null, exams), 0, 0);
        picker.findViewById(R.id.keep).performClick();
        assertEquals("TOEFL", text(add, R.id.exam));
        // The picker is opened again and dismissed with back instead of keep, and the post is then
        // saved.
        add.findViewById(R.id.linear_exam).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        ((EditText) add.findViewById(R.id.share)).setText(
                "Most universities take either TOEFL or IELTS; I am asking which one is easier to book in time.");
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);

        // The exam text shown after the save must match the stored post's pulse entries whose
        // pulseType is "3". The shown text is split on commas into a set, and an empty text must
        // match no entries. optJSONArray gives null when pulseInfoList is absent, and the loop
        // guards against that.
        String shown = text(add, R.id.exam);
        HashSet<String> sent = new HashSet<>();
        JSONArray pulses = app.servers.rest.record("edu/forum/eduforumpost", "title", "Which exam for Canada?")
                .optJSONArray("pulseInfoList");
        for (int i = 0; pulses != null && i < pulses.length(); i++) {
            if ("3".equals(pulses.getJSONObject(i).getString("pulseType"))) {
                sent.add(pulses.getJSONObject(i).getString("value"));
            }
        }
        assertEquals(shown.isEmpty() ? new HashSet<String>() : new HashSet<>(Arrays.asList(shown.split(","))), sent);
    }

    /** Waits for the list to show rows (the adviser point's tabs load twice, from their view and on resume). */
    private static ListView filled(ListView list) {
        // The adapter can still be null before the first load, so it is checked before getCount.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Counts the server's like records for a post id. Any JSON failure is rethrown as an
     * AssertionError, so this can run inside await lambdas.
     */
    private static int likesOf(String postId) {
        try {
            return ((JSONArray) RestBackend.post("edu/forum/eduforumlikerelation/queryList",
                    new JSONObject().put("postid", postId)).getData().get("dataList")).length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject post(String account, String title) throws Exception {
        // Builds a post body for seedPost with the given account and title, and content derived
        // from the title. posttype is 8 unless a test overrides it with put.
        return new JSONObject().put("accountid", account).put("title", title).put("posttype", 8)
                .put("content", title + " — details").put("childType", "1008").put("source", "1");
    }

    private static JSONObject reply(String account, String postId, String text) throws Exception {
        // postId and parentid both take the post id, and chooseInsId is left empty.
        return new JSONObject().put("accountid", account).put("postId", postId).put("parentid", postId)
                .put("replyType", "1").put("replycontent", text).put("chooseInsId", "");
    }
}
