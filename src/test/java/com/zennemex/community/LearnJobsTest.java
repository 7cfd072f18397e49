package com.zennemex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zennemex.community.Screens.indexOf;
import static com.zennemex.community.Screens.rowWithText;
import static com.zennemex.community.Screens.texts;
import static com.zennemex.testutil.RestBackend.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.coffee.R;
import com.zennemex.community.examinationstrategy.StrategyList;
import com.zennemex.community.examinationstrategy.Toefl;
import com.zennemex.community.learnoverseastudy.encyclopediaentry.EncyAddTwo;
import com.zennemex.community.learnoverseastudy.encyclopediaentry.EncyclopediaEntry;
import com.zennemex.community.learnoverseastudy.learningskills.LearningAdd;
import com.zennemex.community.learnoverseastudy.learningskills.LearningSkills;
import com.zennemex.community.onlinelecture.lecture.Lecture;
import com.zennemex.community.onlinelecture.lecture.LectureVideo;
import com.zennemex.community.studyabroadnotice.alumni.AlumniDetails;
import com.zennemex.community.studyabroadnotice.briefed.Briefed;
import com.zennemex.community.studyabroadnotice.briefed.BriefedDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.visa.Details;
import com.zennemex.community.visa.StudentsVisa;
import com.zennemex.community.visa.Visa;
import com.zennemex.testutil.RestBackend;
import com.zennemex.myapplication.main.interested.Video_enter2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import server.rest.ForumRoutes;
import server.rest.RestServer;

/**
 * The reading jobs of the forum area against the REST stand-in: online lectures of a kind and
 * their videos; the news briefs (study-abroad news and warnings) and their detail pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnJobsTest {

    private RestServer server;
    private Context app;

    @Before
    public void setUp() {
        server = Screens.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lectureKindListsItsVideosTwoARowAndOpensOne() throws Exception {
        for (String[] v : new String[][]{{"v1", "1", "Choosing a country"}, {"v2", "1", "Budget plan"},
                {"v3", "1", "Timeline"}, {"v4", "4", "Visa interview"}}) {
            server.seed("edu/eduonlinelecture", new JSONObject().put("id", v[0]).put("lectureType", v[1])
                    .put("videoName", v[2]).put("coverUrl", v[0] + ".png").put("type", "1")
                    .put("reviewStatus", "1").put("transcodeStatus", "3"));
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Lecture lecture = new Lecture();
        Bundle type = new Bundle();
        type.putString("type", "1");
        lecture.setArguments(type);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lecture).commitNow();
        ListView kinds = host.findViewById(R.id.lecture_list);
        kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(LectureVideo.class.getName(), open.getComponent().getClassName());

        LectureVideo videos = Robolectric.buildActivity(LectureVideo.class, open).setup().get();
        ListView rows = videos.findViewById(R.id.video_list);
        await(() -> rows.getAdapter().getCount() == 2);
        View first = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(first).contains("Choosing a country") && texts(first).contains("Budget plan"));
        assertTrue(texts(rows.getAdapter().getView(1, null, rows)).contains("Timeline"));
        first.findViewById(R.id.two).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(Video_enter2.class.getName(), play.getComponent().getClassName());
        assertEquals("v2", play.getStringExtra("video_id"));
    }

    @Test
    public void newsBriefsListNewsAndWarningsAndOpenThem() throws Exception {
        news("a1", "1", "Scholarship deadlines moved");
        news("a2", "1", "New campus in Perth");
        news("a3", "2", "Beware of fake landlords");
        news("a4", "2", "Exam fraud warning");
        Briefed briefed = Robolectric.buildActivity(Briefed.class).setup().get();
        ViewPager pages = briefed.findViewById(R.id.comm_viewPager);

        ListView focus = page(pages, 0).findViewById(R.id.focus_list);
        await(() -> focus.getAdapter().getCount() == 2);
        focus.performItemClick(rowWithText(focus, "New campus in Perth"), indexOf(focus, "New campus in Perth"), 0);
        Intent open = shadowOf(briefed).getNextStartedActivity();
        assertEquals(AlumniDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("a2", open.getExtras().getString("id"));

        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ListView warnings = page(pages, 2).findViewById(R.id.warning_list);
        await(() -> warnings.getAdapter().getCount() == 2);
        warnings.performItemClick(rowWithText(warnings, "Beware of fake landlords"), indexOf(warnings, "Beware of fake landlords"), 0);
        open = shadowOf(briefed).getNextStartedActivity();
        assertEquals(BriefedDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("a3", open.getStringExtra("id"));
    }

    @Test
    public void visaRegulationsByCountryOpenTheirParsesAndTakeALike() throws Exception {
        server.seed("cuser/edutypevisa",
                new JSONObject().put("id", "us1").put("country", "1700000").put("visaName", "F-1 student"),
                new JSONObject().put("id", "us2").put("country", "1700000").put("visaName", "J-1 exchange"),
                new JSONObject().put("id", "ca1").put("country", "1200000").put("visaName", "Study permit"));
        server.seed("edu/regulation/eduregulationinfo",
                new JSONObject().put("id", "r1").put("reguType", "ca1").put("delSign", "0")
                        .put("content", "Proof of funds is needed.").put("addTime", "1767225600000"),
                new JSONObject().put("id", "r2").put("reguType", "us1").put("delSign", "0")
                        .put("content", "An I-20 is needed.").put("addTime", "1767225600000"));
        server.seed("edu/regulation/eduregulationparse",
                new JSONObject().put("id", "p1").put("reguId", "r1").put("accountPic", "b.png").put("accountName", "Bob")
                        .put("likeCount", "2").put("parseContent", "Six months of bank statements.")
                        .put("likeByCurrentAccount", false).put("addTime", "1767225600000"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Visa visa = new Visa();
        visa.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, visa).commitNow();
        ListView kinds = host.findViewById(R.id.visa_list);
        await(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 2);
        rowWithText(kinds, "J-1 exchange");

        RecyclerView flags = host.findViewById(R.id.visast);
        flags.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        flags.layout(0, 0, 2000, 200);
        flags.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> kinds.getAdapter().getCount() == 1 && texts(kinds.getAdapter().getView(0, null, kinds)).contains("Study permit"));
        kinds.performItemClick(rowWithText(kinds, "Study permit"), 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();

        StudentsVisa regulations = Robolectric.buildActivity(StudentsVisa.class, open).setup().get();
        ListView rules = regulations.findViewById(R.id.studst);
        await(() -> rules.getAdapter().getCount() == 1);
        rowWithText(rules, "Proof of funds is needed.").findViewById(R.id.look).performClick();
        Intent details = shadowOf(regulations).getNextStartedActivity();
        assertEquals("r1", details.getExtras().getString("id"));

        Details page = Robolectric.buildActivity(Details.class, details).setup().get();
        ListView parses = page.findViewById(R.id.statute_list);
        await(() -> parses.getAdapter().getCount() == 1);
        rowWithText(parses, "Six months of bank statements.").findViewById(R.id.liked).performClick();
        await(() -> ((TextView) rowWithText(parses, "Six months").findViewById(R.id.liked_num)).getText().toString().equals("3"));
        assertEquals(1, ((org.json.JSONArray) RestBackend.post("edu/regulation/eduregulationparselike/queryList",
                new JSONObject().put("parseid", "p1").put("accountid", "7")).getData().get("dataList")).length());
    }

    @Test
    public void learningSkillsBoardListsItsArticlesAndOpensOne() throws Exception {
        server.seed("baseRepo/baserepoinfo", new JSONObject().put("repoCode", 1).put("repoName", "Study methods"),
                new JSONObject().put("repoCode", 2).put("repoName", "Exams"));
        article("k1", 1, "Taking notes in lectures");
        article("k2", 1, "Reading papers fast");
        article("k3", 2, "Not this theme");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LearningSkills board = new LearningSkills();
        board.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        ListView articles = host.findViewById(R.id.learnst);
        await(() -> articles.getAdapter().getCount() == 2);
        articles.performItemClick(rowWithText(articles, "Reading papers fast"), indexOf(articles, "Reading papers fast"), 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(TakingDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("k2", open.getExtras().getString("id"));
    }

    @Test
    public void learningSkillsArticleWrittenInTheAppIsSubmitted() throws Exception {
        server.seed("baseRepo/baserepoinfo", new JSONObject().put("repoCode", 1).put("repoName", "Study methods"));
        LearningAdd add = Robolectric.buildActivity(LearningAdd.class).setup().get();
        ((EditText) add.findViewById(R.id.title)).setText("Spaced repetition");
        ((EditText) add.findViewById(R.id.share)).setText("Review new words after one day, three days and a week.");
        for (String label : new String[]{"memory", "words", "exams"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        add.findViewById(R.id.preservation).performClick();
        assertEquals("请选择主题！", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.liner_theme).performClick();
        ListView themes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupst);
        await(() -> themes.getAdapter().getCount() == 1);
        themes.performItemClick(themes.getAdapter().getView(0, null, themes), 0, 0);
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        JSONObject stored = (JSONObject) ((org.json.JSONArray) RestBackend.post("edu/eduarticleinfo/queryPageList",
                new JSONObject().put("ownerId", "7")).getData().get("dataList")).get(0);
        assertEquals("Spaced repetition", stored.getString("articleTitle"));
        assertEquals("Study methods", stored.getString("theme"));
    }

    @Test
    public void commentOnAnArticleIsStoredAndShown() throws Exception {
        article("k1", 1, "Taking notes in lectures");
        ForumRoutes forum = ForumRoutes.install(server).user("7", "Ann", "a.png");
        forum.seedReply(new JSONObject().put("accountid", "7").put("postId", "k1").put("parentid", "k1")
                .put("replyType", "12").put("replycontent", "Cornell notes work for me."));
        Intent intent = new Intent(app, TakingDetails.class).putExtra("id", "k1").putExtra("replyType", "12");
        TakingDetails page = Robolectric.buildActivity(TakingDetails.class, intent).setup().get();
        ListView comments = page.findViewById(R.id.comment_list);
        await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);

        page.findViewById(R.id.add_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Record the lecture too.");
        dialog.findViewById(R.id.determine).performClick();
        await(() -> comments.getAdapter().getCount() == 2);
        assertTrue(texts(rowWithText(comments, "Record the lecture too.")).contains("Ann"));
    }

    @Test
    public void examStrategyShowsTheNoticeTakesACollectAndListsStrategies() throws Exception {
        server.seed("trade/eduexamnotice", new JSONObject().put("id", "n1").put("examType", "1")
                .put("content", "<p>TOEFL dates for spring.</p>").put("addTime", "1767225600000").put("visitCount", "12")
                .put("isCollect", false).put("collectId", ""));
        ForumRoutes forum = ForumRoutes.install(server).user("8", "Bob", "b.png");
        forum.seedPost(new JSONObject().put("accountid", "8").put("title", "Reading section plan").put("content", "Skim first.")
                .put("posttype", 5).put("examtype", "1").put("forumtype", 5));
        forum.seedPost(new JSONObject().put("accountid", "8").put("title", "IELTS speaking").put("content", "Talk.")
                .put("posttype", 5).put("examtype", "2").put("forumtype", 5));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Toefl toefl = new Toefl();
        Bundle args = new Bundle();
        args.putString("num", "0");
        args.putString("examType", "1");
        toefl.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, toefl).commitNow();
        await(() -> ((TextView) host.findViewById(R.id.context)).getText().toString().contains("TOEFL dates for spring."));

        host.findViewById(R.id.collect).performClick();
        await(() -> {
            try {
                return ((org.json.JSONArray) RestBackend.post("eduUser/eduuserccollect/queryList",
                        new JSONObject().put("collectId", "n1").put("accountId", "7")).getData().get("dataList")).length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        host.findViewById(R.id.strategy).performClick();
        StrategyList strategies = Robolectric.buildActivity(StrategyList.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView posts = strategies.findViewById(R.id.strategy_list);
        await(() -> posts.getAdapter().getCount() == 1);
        rowWithText(posts, "Reading section plan");
    }

    @Test
    public void encyclopediaEntryIsListedOpenedAndTakesASupplement() throws Exception {
        for (String[] e : new String[][]{{"e1", "GPA"}, {"e2", "Conditional offer"}}) {
            server.seed("edu/eduitemsinfo", new JSONObject().put("id", e[0]).put("itemsTitle", e[1]).put("status", 2)
                    .put("delSign", 0).put("visitCount", "1").put("replyCount", "0").put("addTime", "1767225600000")
                    .put("articleKey", "x").put("content", "<p>" + e[1] + " means...</p>").put("collectCount", "0")
                    .put("owner", "Bob").put("ownerId", "8").put("sourceType", "1").put("isCollect", false).put("collectId", ""));
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EncyclopediaEntry board = new EncyclopediaEntry();
        board.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        ListView entries = host.findViewById(R.id.encyst);
        await(() -> entries.getAdapter().getCount() == 2);
        entries.performItemClick(rowWithText(entries, "Conditional offer"), indexOf(entries, "Conditional offer"), 0);

        TakingDetails page = Robolectric.buildActivity(TakingDetails.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> ((TextView) page.findViewById(R.id.details_title)).getText().toString().equals("Conditional offer"));
        page.findViewById(R.id.supplement).performClick();
        EncyAddTwo add = Robolectric.buildActivity(EncyAddTwo.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.share)).setText("It turns unconditional once the final grades arrive.");
        add.findViewById(R.id.preservation).performClick();
        assertEquals("标签不能为空！", ShadowToast.getTextOfLatestToast());
        for (String label : new String[]{"offer", "grades", "admission"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        JSONObject stored = (JSONObject) ((org.json.JSONArray) RestBackend.post("edu/eduitemsinfo/queryList",
                new JSONObject().put("itemId", "e2")).getData().get("dataList")).get(0);
        assertEquals("Conditional offer", stored.getString("itemsTitle"));
    }

    private void article(String id, int theme, String title) throws Exception {
        server.seed("edu/eduarticleinfo", new JSONObject().put("id", id).put("articleTitle", title).put("articleType", 3)
                .put("owner", "Bob").put("ownerId", "8").put("sourceType", "1").put("isCollect", false).put("collectId", "")
                .put("status", 2).put("theme", theme).put("visitCount", "4").put("replyCount", "1")
                .put("addTime", "1767225600000").put("articleKey", "a|b").put("articleContent", "<p>" + title + "</p>")
                .put("collectCount", "0"));
    }

    private void news(String id, String informationType, String title) throws Exception {
        server.seed("contentManage/eduinformationinfo", new JSONObject().put("articleId", id).put("articleTitle", title)
                .put("addTime", "2026-03-0" + id.charAt(1)).put("sourceType", "1").put("articleContent", "<p>" + title + "</p>")
                .put("viewCount", "3").put("informationType", informationType).put("articleStatus", "3").put("articleType", "1"));
    }

    private static View page(ViewPager pages, int i) {
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(i).getView();
    }



}
