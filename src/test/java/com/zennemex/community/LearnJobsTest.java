/*
 * Runs the forum's reading flows end to end under Robolectric against seeded REST and forum data,
 * with one fresh App per test. Each test seeds what the screens will load, launches the main
 * screen with the modules its board needs, opens the board through Screens, and follows each
 * started activity with App.follow. Asynchronous loads are waited on with await; after an action,
 * stored posts a query to the REST backend to check what the app wrote. Ann (account 7) is the
 * user logIn signs in as by default, which is why stored queries filter on accountId 7 and new
 * comments carry her name.
 */
package com.zennemex.community;

import static com.zennemex.community.Screens.board;
import static com.zennemex.community.Screens.launch;
import static com.zennemex.community.Screens.logIn;
import static com.zennemex.community.Screens.module;
import static com.zennemex.community.Screens.open;
import static com.zennemex.community.Screens.rowWithText;
import static com.zennemex.community.Screens.rows;
import static com.zennemex.community.Screens.tap;
import static com.zennemex.community.Screens.text;
import static com.zennemex.community.Screens.texts;
import static com.zennemex.testutil.RestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.coffee.R;
import com.zennemex.community.studyabroadnotice.alumni.AlumniDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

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

/**
 * The reading jobs of the forum area from the app's start, through the home grid's More page and
 * the home's news link: knowledge boards and their articles, encyclopedia entries, exam strategies,
 * visa regulations, news briefs, online lectures and watching a lecture's video; an article, a
 * lecture and a micro lecture collected are listed in My collections.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test runs against its own App and its own
     * seeded data.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // Bob (8) authors the seeded posts, replies and articles; Ann (7) is the signed-in user in
        // the tests that call logIn without an account.
        app.servers.forum.user("7", "Ann", "a.png").user("8", "Bob", "b.png");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void lectureKindListsItsVideosTwoARowAndOpensOne() throws Exception {
        lectures();
        Activity main = launch(app, module("17", "留学讲座"));
        Activity kinds = board(main, "留学讲座");
        ListView list = kinds.findViewById(R.id.lecture_list);
        // Row 0 is the first lecture kind, lectureType "1", which holds vid1 to vid3; vid4 has
        // lectureType "4" and so is not in this list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity videos = App.follow(kinds);
        // Three videos at two a row make two rows: Choosing a country and Budget plan in row 0,
        // and Timeline alone in row 1.
        ListView rows = rows(videos.findViewById(R.id.video_list), 2);
        View first = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(first).contains("Choosing a country") && texts(first).contains("Budget plan"));
        assertTrue(texts(rows.getAdapter().getView(1, null, rows)).contains("Timeline"));
        // R.id.two is the row's second cell, so Budget plan opens, not the first video.
        first.findViewById(R.id.two).performClick();
        Activity play = App.follow(videos);
        assertTrue(play instanceof Video_enter2);
        await(() -> text(play, R.id.title).equals("Budget plan"));
    }

    @Test
    public void lectureVideoTakesACommentALikeAndACollect() throws Exception {
        lectures();
        microLectures();
        // This reply, with replyType "13" on vid1, gives the video one existing comment, so the
        // comment list starts at one row and txt_pl at "1".
        app.servers.forum.seedReply(new JSONObject().put("accountid", "8").put("postId", "vid1").put("parentid", "vid1")
                .put("replyType", "13").put("replycontent", "Great overview."));
        // Both modules are passed because this test opens the lecture board and, at its end, the
        // micro lecture board.
        Activity main = launch(app, module("17", "留学讲座"), module("18", "留学微讲堂"));
        logIn(app, main);
        Activity kinds = board(main, "留学讲座");
        ListView list = kinds.findViewById(R.id.lecture_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity videos = App.follow(kinds);
        // R.id.one, the first cell of row 0, is vid1, Choosing a country.
        rows(videos.findViewById(R.id.video_list), 2).getAdapter().getView(0, null, null).findViewById(R.id.one).performClick();
        Activity play = App.follow(videos);
        await(() -> text(play, R.id.title).equals("Choosing a country"));
        assertEquals("How to weigh cost, language and jobs.", text(play, R.id.content));
        // en_name is filled from the institution seeded in lectures() under insId i1, the insId
        // every lecture carries.
        await(() -> text(play, R.id.en_name).equals("Bright Future Consulting"));
        ListView comments = rows(play.findViewById(R.id.comment_list), 1);
        await(() -> text(play, R.id.txt_pl).equals("1"));

        play.findViewById(R.id.add_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing determine with nothing typed only raises a toast and adds no comment.
        dialog.findViewById(R.id.determine).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Which country has the shortest visa wait?");
        dialog.findViewById(R.id.determine).performClick();
        // The list grows from one to two rows, and the new row carries the signed-in user's name.
        assertTrue(texts(rowWithText(rows(comments, 2), "Which country has the shortest visa wait?")).contains("Ann"));

        play.findViewById(R.id.dz).performClick();
        // likeNums starts at "0", so one tap shows "1".
        await(() -> text(play, R.id.txt_dz).equals("1"));
        play.findViewById(R.id.sc2).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one collect of vid1 by Ann is stored.
        assertEquals(1, stored("eduUser/eduuserccollect/queryList", new JSONObject().put("collectId", "vid1")
                .put("accountId", "7").put("collectType", 10)).length());
        // Reset so that the next await cannot pass on the toast left by the lecture collect.
        ShadowToast.reset();
        microLecture(main).findViewById(R.id.sc2).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collections listing reached from main with 6 and R.id.l_vido holds both the lecture
        // and the micro lecture just collected.
        String listed = Screens.collected(main, 6, R.id.l_vido);
        assertTrue(listed.contains("Choosing a country") && listed.contains("Visa photos"));
    }

    @Test
    public void newsBriefsListNewsAndWarningsAndOpenThem() throws Exception {
        // a1 and a2 have informationType "1", and a3 and a4 have "2"; each list below shows two
        // rows.
        news("a1", "1", "Scholarship deadlines moved");
        news("a2", "1", "New campus in Perth");
        news("a3", "2", "Beware of fake landlords");
        news("a4", "2", "Exam fraud warning");
        Activity main = launch(app);
        // No module is needed, because the briefs open from the home screen's lxzx_more link.
        main.findViewById(R.id.lxzx_more).performClick();
        Activity briefed = App.follow(main);
        ViewPager pages = briefed.findViewById(R.id.comm_viewPager);

        // Page 0's focus list shows the two briefs of type "1"; opening the second one passes its
        // articleId a2 as the "id" extra.
        Activity details = open(rows(page(pages, 0).findViewById(R.id.focus_list), 2), "New campus in Perth");
        assertTrue(details instanceof AlumniDetails);
        assertEquals("a2", details.getIntent().getExtras().getString("id"));

        // ViewPager keeps only the pages next to the current one by default, so page 2's fragment
        // and view exist only after moving there and letting the main looper run.
        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        Activity warning = open(rows(page(pages, 2).findViewById(R.id.warning_list), 2), "Beware of fake landlords");
        assertTrue(warning instanceof AlumniDetails);
        // The title arrives after the detail load, hence the await.
        await(() -> text(warning, R.id.title).equals("Beware of fake landlords"));
    }

    @Test
    public void microLectureOpensItsVideo() throws Exception {
        microLectures();
        Activity play = microLecture(launch(app, module("18", "留学微讲堂")));
        assertTrue(play instanceof Video_enter2);
        // The content is the seeded videoDesc, which microLectures builds from the title.
        assertEquals("Visa photos in five minutes.", text(play, R.id.content));
    }

    /** Two micro lectures: Writing a CV (m1) and Visa photos (m2). */
    private void microLectures() throws Exception {
        // The two entries differ only in id, title, cover, video id, video URL and description. m2
        // comes second, so it lands in the second cell of the single row.
        for (String[] v : new String[][]{{"m1", "Writing a CV"}, {"m2", "Visa photos"}}) {
            app.servers.rest.seed("edu/edumicrolecture", new JSONObject().put("id", v[0]).put("title", v[1])
                    .put("coverUrl", v[0] + ".png").put("reviewStatus", "1").put("transcodeStatus", "3").put("tagNames", "tips")
                    .put("videoId", v[0]).put("insId", "i1").put("videoHdUrl", "http://127.0.0.1/" + v[0] + ".mp4")
                    .put("addTime", "1767225600000").put("commentNums", "0").put("views", "2").put("likeNums", "0")
                    .put("videoDuration", "60").put("publishPlate", "4").put("videoDesc", v[1] + " in five minutes."));
        }
    }

    /** Visa photos' page, opened from the 留学微讲堂 board. */
    private static Activity microLecture(Activity main) throws Exception {
        Activity micro = board(main, "留学微讲堂");
        ListView rows = rows(micro.findViewById(R.id.video_list), 1);
        // Two micro lectures fill one row, and R.id.two picks the second one, m2.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.two).performClick();
        Activity play = App.follow(micro);
        // Waiting for the title here lets every caller use the page fully loaded.
        await(() -> text(play, R.id.title).equals("Visa photos"));
        return play;
    }

    @Test
    public void visaRegulationsByCountryOpenTheirParsesAndTakeALikeAndAComment() throws Exception {
        // us1 and us2 share one country code and ca1 has another. r1 belongs to ca1 and r2 to us1,
        // and the one parse, p1, is on r1 and already has likes from accounts 8 and 9.
        app.servers.rest.seed("cuser/edutypevisa",
                new JSONObject().put("id", "us1").put("country", "1700000").put("visaName", "F-1 student"),
                new JSONObject().put("id", "us2").put("country", "1700000").put("visaName", "J-1 exchange"),
                new JSONObject().put("id", "ca1").put("country", "1200000").put("visaName", "Study permit"));
        app.servers.rest.seed("edu/regulation/eduregulationinfo",
                new JSONObject().put("id", "r1").put("reguType", "ca1").put("delSign", "0")
                        .put("content", "Proof of funds is needed.").put("addTime", "1767225600000"),
                new JSONObject().put("id", "r2").put("reguType", "us1").put("delSign", "0")
                        .put("content", "An I-20 is needed.").put("addTime", "1767225600000"));
        app.servers.rest.seed("edu/regulation/eduregulationparse",
                new JSONObject().put("id", "p1").put("reguId", "r1").put("accountPic", "b.png").put("accountName", "Bob")
                        .put("parseContent", "Six months of bank statements.").put("addTime", "1767225600000"));
        app.servers.rest.seed("edu/regulation/eduregulationparselike", new JSONObject().put("parseid", "p1").put("accountid", "8"),
                new JSONObject().put("parseid", "p1").put("accountid", "9"));
        Activity main = launch(app, module("19", "签证法规"));
        logIn(app, main);
        Activity visa = board(main, "签证法规");
        ListView kinds = rows(visa.findViewById(R.id.visa_list), 2);
        // The list starts on the first country's two kinds, so J-1 exchange is present before any
        // tab is tapped.
        rowWithText(kinds, "J-1 exchange");

        // Tab index 1 switches to the other country code, leaving one kind, Study permit.
        tap(visa.findViewById(R.id.visast), 1);
        await(() -> kinds.getAdapter().getCount() == 1 && texts(kinds.getAdapter().getView(0, null, kinds)).contains("Study permit"));
        Activity regulations = open(kinds, "Study permit");
        // Only r1 has reguType ca1, so the regulation list has one row.
        ListView rules = rows(regulations.findViewById(R.id.studst), 1);
        rowWithText(rules, "Proof of funds is needed.").findViewById(R.id.look).performClick();
        Activity page = App.follow(regulations);
        assertEquals("r1", page.getIntent().getExtras().getString("id"));
        // Ann's account has no insId, so adding a parse is refused with a toast and no page opens;
        // the next test opens it with an account bound to an institution.
        page.findViewById(R.id.sdetails_add).performClick();
        assertEquals("非留学公司账号不可发布法规解析", ShadowToast.getTextOfLatestToast());

        ListView parses = rows(page.findViewById(R.id.statute_list), 1);
        rowWithText(parses, "Six months of bank statements.").findViewById(R.id.liked).performClick();
        // The two seeded likes plus Ann's make 3.
        await(() -> Screens.texts(rowWithText(parses, "Six months").findViewById(R.id.liked_num)).equals("3\n"));
        // The like is stored once, under p1 and Ann's account.
        assertEquals(1, stored("edu/regulation/eduregulationparselike/queryList",
                new JSONObject().put("parseid", "p1").put("accountid", "7")).length());

        rowWithText(parses, "Six months").findViewById(R.id.reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Do savings accounts count?");
        dialog.findViewById(R.id.determine).performClick();
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment is checked in the dialog that all_commt opens, which lists one row,
        // Ann's.
        rowWithText(parses, "Six months").findViewById(R.id.all_commt).performClick();
        ListView comments = rows(ShadowDialog.getLatestDialog().findViewById(R.id.visa_comment_list), 1);
        assertTrue(texts(rowWithText(comments, "Do savings accounts count?")).contains("Ann"));
    }

    @Test
    public void parseAddedByAStudyAbroadCompanyIsListedAndTakesAComment() throws Exception {
        // Institution 31 is the one the signed-in account is bound to through its insId.
        app.servers.rest.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", "31").put("type", "lxgs")
                .put("displayname", "Alpha"));
        app.servers.rest.seed("cuser/edutypevisa", new JSONObject().put("id", "us1").put("country", "1700000").put("visaName", "F-1 student"));
        app.servers.rest.seed("edu/regulation/eduregulationinfo", new JSONObject().put("id", "r2").put("reguType", "us1")
                .put("delSign", "0").put("content", "An I-20 is needed.").put("addTime", "1767225600000"));
        Activity main = launch(app, module("19", "签证法规"));
        // Signs in as account 9 with insId 31 instead of Ann, which lets the add button on the
        // regulation page open the add page.
        Screens.logIn(app, main, Screens.account("9", "zhou", "Zhou", "2").put("insId", "31"));
        Activity regulations = open(rows(board(main, "签证法规").findViewById(R.id.visa_list), 1), "F-1 student");
        rowWithText(rows(regulations.findViewById(R.id.studst), 1), "An I-20 is needed.").findViewById(R.id.look).performClick();
        Activity page = App.follow(regulations);
        page.findViewById(R.id.sdetails_add).performClick();
        Activity add = App.follow(page);
        ((EditText) add.findViewById(R.id.share)).setText("Ask the school for the I-20 as soon as the deposit is paid.");
        add.findViewById(R.id.keep).performClick();
        await(add::isFinishing);
        // The saved parse carries the account id and takes chooseInsId from the account's insId.
        JSONObject parse = stored("edu/regulation/eduregulationparse/queryList", new JSONObject().put("reguId", "r2")).getJSONObject(0);
        assertEquals("9", parse.getString("accountId"));
        assertEquals("31", parse.getString("chooseInsId"));

        // The regulation page is opened again from the list, so a new page loads its parses, now
        // including the one just written.
        rowWithText(rows(regulations.findViewById(R.id.studst), 1), "An I-20 is needed.").findViewById(R.id.look).performClick();
        Activity again = App.follow(regulations);
        View row = rowWithText(rows(again.findViewById(R.id.statute_list), 1), "Ask the school for the I-20");
        // The parse row shows the account's second field, zhou.
        assertTrue(texts(row).contains("zhou"));
        row.findViewById(R.id.reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Thanks, paid it today.");
        dialog.findViewById(R.id.determine).performClick();
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A reply to a parse is stored as a forum reply whose postId is the parse's id.
        assertEquals("Thanks, paid it today.", stored("edu/forum/eduforumreply/queryListDetails",
                new JSONObject().put("postId", parse.getString("id"))).getJSONObject(0).getString("replycontent"));
    }

    @Test
    public void learningSkillsBoardListsTheArticlesOfAThemeAndOpensOne() throws Exception {
        // There are two themes, by repoCode: k1 and k2 are under theme 1, and k3 is under theme 2.
        app.servers.rest.seed("baseRepo/baserepoinfo", new JSONObject().put("repoCode", 1).put("repoName", "Study methods"),
                new JSONObject().put("repoCode", 2).put("repoName", "Exams"));
        article("k1", 1, "Taking notes in lectures");
        article("k2", 1, "Reading papers fast");
        article("k3", 2, "Past papers first");
        Activity main = launch(app, module("15", "学习技巧"));
        Activity board = board(main, "学习技巧");
        // The board starts on the first theme, so its two articles fill two rows.
        rowWithText(rows(board.findViewById(R.id.learnst), 2), "Reading papers fast");

        RecyclerView themes = board.findViewById(R.id.theme_list);
        // The theme list loads after the board opens, so at first the adapter may be absent or
        // empty.
        await(() -> themes.getAdapter() != null && themes.getAdapter().getItemCount() == 2);
        // Tapping item 1, Exams, reloads the article list with k3 alone.
        Screens.item(themes, 1).findViewById(R.id.theme_text).performClick();
        Activity details = open(rows(board.findViewById(R.id.learnst), 1), "Past papers first");
        assertTrue(details instanceof TakingDetails);
        await(() -> text(details, R.id.details_title).equals("Past papers first"));
    }

    @Test
    public void learningSkillsArticleWrittenInTheAppIsInReviewOnTheManagementPage() throws Exception {
        app.servers.rest.seed("baseRepo/baserepoinfo", new JSONObject().put("repoCode", 1).put("repoName", "Study methods"),
                new JSONObject().put("repoCode", 2).put("repoName", "Exams"));
        Activity main = launch(app, module("15", "学习技巧"));
        logIn(app, main);
        Activity board = board(main, "学习技巧");
        board.findViewById(R.id.keep).performClick();
        Activity add = App.follow(board);
        ((EditText) add.findViewById(R.id.title)).setText("Spaced repetition");
        ((EditText) add.findViewById(R.id.share)).setText("Review new words after one day, three days and a week.");
        // Three labels are added before saving, so the only thing the first save lacks is a theme.
        for (String label : new String[]{"memory", "words", "exams"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        add.findViewById(R.id.preservation).performClick();
        assertEquals("请选择主题！", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.liner_theme).performClick();
        // The theme picker is a PopupWindow whose list shows the two seeded themes; row 0 is Study
        // methods.
        ListView themes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupst);
        rows(themes, 2);
        themes.performItemClick(themes.getAdapter().getView(0, null, themes), 0, 0);
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        // The stored article, found by Ann's ownerId, holds the theme's name, not its repoCode.
        JSONObject stored = stored("edu/eduarticleinfo/queryPageList", new JSONObject().put("ownerId", "7")).getJSONObject(0);
        assertEquals("Study methods", stored.getString("theme"));

        main.findViewById(R.id.me).performClick();
        // Idling the looper lets the me tab's content appear before me_management is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.me_management).performClick();
        Activity management = App.follow(main);
        rowWithText(rows(management.findViewById(R.id.management_list), 1), "Spaced repetition");
    }

    @Test
    public void labelDropdownOfAnEarlierSearchClosesWhenTheTypedTextFindsNoLabel() throws Exception {
        // the stand-in matches the typed text exactly: "mem" finds memory, "memz" finds nothing
        app.servers.rest.seed("cuser/edulabelmanagement", new JSONObject().put("id", "l1").put("titleName", "memory")
                .put("blurryTitleName", "mem"));
        app.servers.rest.seed("baseRepo/baserepoinfo", new JSONObject().put("repoCode", 1).put("repoName", "Study methods"));
        Activity main = launch(app, module("15", "学习技巧"));
        logIn(app, main);
        Activity board = board(main, "学习技巧");
        board.findViewById(R.id.keep).performClick();
        Activity add = App.follow(board);
        EditText editor = add.findViewById(R.id.editor);
        // "mem" equals the label's blurryTitleName, so the dropdown shows one row.
        editor.setText("mem");
        await(() -> {
            PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return drop != null && drop.isShowing() && ((ListView) drop.getContentView().findViewById(R.id.list)).getCount() == 1;
        });
        // The dropdown shown for "mem" is kept because a later search could make another popup the
        // latest; the check is that this one closes.
        PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        editor.setText("memz");
        await(() -> !drop.isShowing());
    }

    @Test
    public void commentAndCollectOnAnArticleAreStoredAndShown() throws Exception {
        app.servers.rest.seed("baseRepo/baserepoinfo", new JSONObject().put("repoCode", 1).put("repoName", "Study methods"));
        article("k1", 1, "Taking notes in lectures");
        article("k2", 1, "Reading papers fast");
        // This reply, with replyType "12" on k1, gives the article one comment, so its list starts
        // at one row.
        app.servers.forum.seedReply(new JSONObject().put("accountid", "8").put("postId", "k1").put("parentid", "k1")
                .put("replyType", "12").put("replycontent", "Cornell notes work for me."));
        Activity main = launch(app, module("15", "学习技巧"));
        logIn(app, main);
        // Theme 1 holds k1 and k2, so the list has two rows.
        Activity page = open(rows(board(main, "学习技巧").findViewById(R.id.learnst), 2), "Taking notes in lectures");
        ListView comments = rows(page.findViewById(R.id.comment_list), 1);

        page.findViewById(R.id.add_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.determine).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Record the lecture too.");
        dialog.findViewById(R.id.determine).performClick();
        assertTrue(texts(rowWithText(rows(comments, 2), "Record the lecture too.")).contains("Ann"));
        // Collecting an article shows a different toast from the lecture collect and stores one
        // collect of k1 for Ann.
        page.findViewById(R.id.btn_collect).performClick();
        await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stored("eduUser/eduuserccollect/queryList", new JSONObject().put("collectId", "k1")
                .put("accountId", "7")).length());
        // The collections listing opened from main with 1 and R.id.l_article contains the article.
        assertTrue(Screens.collected(main, 1, R.id.l_article).contains("Taking notes in lectures"));
    }

    @Test
    public void examStrategyShowsTheNoticeTakesACollectAndListsStrategies() throws Exception {
        // The notice starts uncollected; the two strategy posts differ only in title, content and
        // examtype, "1" and "2".
        app.servers.rest.seed("trade/eduexamnotice", new JSONObject().put("id", "n1").put("examType", "1")
                .put("content", "<p>TOEFL dates for spring.</p>").put("addTime", "1767225600000").put("visitCount", "12")
                .put("isCollect", false).put("collectId", ""));
        app.servers.forum.seedPost(new JSONObject().put("accountid", "8").put("title", "Reading section plan").put("content", "Skim first.")
                .put("posttype", 5).put("examtype", "1").put("forumtype", 5));
        app.servers.forum.seedPost(new JSONObject().put("accountid", "8").put("title", "IELTS speaking").put("content", "Talk.")
                .put("posttype", 5).put("examtype", "2").put("forumtype", 5));
        Activity main = launch(app, module("11", "考试攻略"));
        logIn(app, main);
        Activity exams = board(main, "考试攻略");
        await(() -> text(exams, R.id.context).contains("TOEFL dates for spring."));

        exams.findViewById(R.id.collect).performClick();
        await(() -> {
            // stored throws a checked exception, which the await condition cannot pass on, so it
            // is rethrown as an AssertionError to fail the test.
            try {
                return stored("eduUser/eduuserccollect/queryList", new JSONObject().put("collectId", "n1").put("accountId", "7")).length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        exams.findViewById(R.id.strategy).performClick();
        Activity strategies = App.follow(exams);
        // There is one row: the examtype "1" strategy, and not the "2" one.
        rowWithText(rows(strategies.findViewById(R.id.strategy_list), 1), "Reading section plan");
    }

    @Test
    public void encyclopediaEntryIsListedOpenedAndTakesASupplementAndANewEntryListsOnceReviewed() throws Exception {
        // Both entries have status 2, and the update further down gives the new entry that same
        // status so it is listed too.
        for (String[] e : new String[][]{{"e1", "GPA"}, {"e2", "Conditional offer"}}) {
            app.servers.rest.seed("edu/eduitemsinfo", new JSONObject().put("id", e[0]).put("itemsTitle", e[1]).put("status", 2)
                    .put("delSign", 0).put("visitCount", "1").put("replyCount", "0").put("addTime", "1767225600000")
                    .put("articleKey", "x").put("content", "<p>" + e[1] + " means...</p>").put("collectCount", "0")
                    .put("owner", "Bob").put("ownerId", "8").put("sourceType", "1").put("isCollect", false).put("collectId", ""));
        }
        Activity main = launch(app, module("16", "百科词条"));
        logIn(app, main);
        Activity entries = board(main, "百科词条");
        Activity page = open(rows(entries.findViewById(R.id.encyst), 2), "Conditional offer");
        await(() -> text(page, R.id.details_title).equals("Conditional offer"));
        page.findViewById(R.id.supplement).performClick();
        Activity add = App.follow(page);
        ((EditText) add.findViewById(R.id.share)).setText("It turns unconditional once the final grades arrive.");
        add.findViewById(R.id.preservation).performClick();
        // Saving a supplement with no labels is refused with a toast and the page stays open.
        assertEquals("标签不能为空！", ShadowToast.getTextOfLatestToast());
        for (String label : new String[]{"offer", "grades", "admission"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        // The supplement is stored against itemId e2 and carries the entry's title.
        JSONObject stored = stored("edu/eduitemsinfo/queryList", new JSONObject().put("itemId", "e2")).getJSONObject(0);
        assertEquals("Conditional offer", stored.getString("itemsTitle"));

        entries.findViewById(R.id.entry_release).performClick();
        Activity entry = App.follow(entries);
        ((EditText) entry.findViewById(R.id.title)).setText("Deferral");
        ((EditText) entry.findViewById(R.id.share)).setText("Starting a year later with the same offer.");
        for (String label : new String[]{"offer", "gap year", "admission"}) {
            ((EditText) entry.findViewById(R.id.editor)).setText(label);
            entry.findViewById(R.id.label_add).performClick();
        }
        entry.findViewById(R.id.preservation).performClick();
        await(entry::isFinishing);
        // the entry waits for review; once passed it is listed
        JSONObject filed = stored("edu/eduitemsinfo/queryList", new JSONObject().put("itemsTitle", "Deferral")).getJSONObject(0);
        RestBackend.post("edu/eduitemsinfo/update", new JSONObject().put("id", filed.get("id")).put("status", 2));
        // The board is opened again so the list reloads: the two seeded entries plus Deferral make
        // three rows.
        rowWithText(rows(board(main, "百科词条").findViewById(R.id.encyst), 3), "Deferral");
    }

    /** Four online lectures of an institution: three of the first kind, one of the fourth. */
    private void lectures() throws Exception {
        // i1 is the institution every lecture points to; its displayname is what the video page
        // shows under en_name.
        app.servers.rest.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", "i1").put("type", "lxgs")
                .put("displayname", "Bright Future Consulting").put("presentflag", 1).put("logo", "i1.png"));
        // vid1 to vid3 are lectureType "1" and vid4 is "4"; all four share one description.
        for (String[] v : new String[][]{{"vid1", "1", "Choosing a country"}, {"vid2", "1", "Budget plan"},
                {"vid3", "1", "Timeline"}, {"vid4", "4", "Visa interview"}}) {
            app.servers.rest.seed("edu/eduonlinelecture", new JSONObject().put("id", v[0]).put("lectureType", v[1])
                    .put("videoName", v[2]).put("coverUrl", v[0] + ".png").put("type", "1").put("reviewStatus", "1")
                    .put("transcodeStatus", "3").put("tagNames", "planning").put("videoId", v[0]).put("insId", "i1")
                    .put("videoHdUrl", "http://127.0.0.1/" + v[0] + ".mp4").put("addTime", "1767225600000")
                    .put("commentNums", "0").put("views", "4").put("likeNums", "0").put("videoDuration", "95")
                    .put("publishPlate", "2").put("videoDesc", "How to weigh cost, language and jobs."));
        }
    }

    private static JSONArray stored(String action, JSONObject params) throws Exception {
        // Returns the response data's "dataList"; callers use length() to count matches or
        // getJSONObject(0) to read the first.
        return (JSONArray) RestBackend.post(action, params).getData().get("dataList");
    }

    private void article(String id, int theme, String title) throws Exception {
        // theme places the article under a repoCode the test seeds; status 2 and replyCount "1"
        // are the same for every article.
        app.servers.rest.seed("edu/eduarticleinfo", new JSONObject().put("id", id).put("articleTitle", title).put("articleType", 3)
                .put("owner", "Bob").put("ownerId", "8").put("sourceType", "1").put("isCollect", false).put("collectId", "")
                .put("status", 2).put("theme", theme).put("visitCount", "4").put("replyCount", "1")
                .put("addTime", "1767225600000").put("articleKey", "a|b").put("articleContent", "<p>" + title + "</p>")
                .put("collectCount", "0"));
    }

    private void news(String id, String informationType, String title) throws Exception {
        // addTime takes the id's second character, giving each brief a different value.
        app.servers.rest.seed("contentManage/eduinformationinfo", new JSONObject().put("articleId", id).put("articleTitle", title)
                .put("addTime", "2026-03-0" + id.charAt(1)).put("sourceType", "1").put("articleContent", "<p>" + title + "</p>")
                .put("viewCount", "3").put("informationType", informationType).put("articleStatus", "3").put("articleType", "1"));
    }

    private static View page(ViewPager pages, int i) {
        // Relies on the adapter's getItem handing back the page's fragment with its view built;
        // that is why the test moves to page 2 and idles the looper before reading it.
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(i).getView();
    }
}
