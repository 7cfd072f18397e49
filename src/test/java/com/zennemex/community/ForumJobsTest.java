package com.zennemex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zennemex.community.Screens.indexOf;
import static com.zennemex.community.Screens.rowWithText;
import static com.zennemex.community.Screens.texts;
import static com.zennemex.testutil.RestBackend.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.community.appcommunity.Community;
import com.zennemex.mecard.Xdl_list;
import com.zennemex.community.sayoverseastudy.AboradAdd;
import com.zennemex.community.sayoverseastudy.Abroad;
import com.zennemex.community.sayoverseastudy.heartsharing.HSecondary;
import com.zennemex.community.sayoverseastudy.heartsharing.HSecondaryAdd;
import com.zennemex.community.sayoverseastudy.studyabroad.AboradAdd2;
import com.zennemex.community.sayoverseastudy.studyabroad.Ranking;
import com.zennemex.community.sayoverseastudy.studyabroad.Study_Details;
import com.zennemex.community.sayoverseastudy.utopia.UtopiaDetail;
import com.zennemex.testutil.RestBackend;
import com.zennemex.community.takingschools.compusgossip.CompusGossip;
import com.zennemex.community.takingschools.compusgossip.GossipAdd;
import com.zennemex.community.takingschools.experience.ExperMe;
import com.zennemex.community.takingschools.impression.ImpressionDetails;
import com.zennemex.community.takingschools.experience.Experience;
import com.zennemex.community.takingschools.questions.Questions;
import com.zennemex.community.takingschools.questions.QuestionsAdd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import server.rest.ForumRoutes;
import server.rest.RestServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The forum jobs against the REST stand-in: the study-abroad board of the Community tab lists
 * posts with their best reply and opens them; a post written in the app is listed; a reply and a
 * like given on a post's page are stored and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    private RestServer server;
    private ForumRoutes forum;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        forum = ForumRoutes.install(server).user("7", "Ann", "a.png").user("8", "Bob", "b.png");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void communityTabListsPostsWithBestReplyAndOpensOne() throws Exception {
        JSONObject visa = forum.seedPost(post("8", "Visa in two weeks?"));
        forum.seedPost(post("8", "Which school for CS?"));
        forum.seedReply(reply("7", visa.getString("id"), "Yes, it took me ten days."));

        ListView posts = communityBoard();
        await(() -> posts.getAdapter().getCount() == 2);

        View row = rowWithText(posts, "Visa in two weeks?");
        assertTrue(texts(row).contains("Yes, it took me ten days."));
        assertTrue(texts(row).contains("Ann"));
        posts.performItemClick(row, indexOf(posts, "Visa in two weeks?"), 0);
        Intent opened = shadowOf((Activity) posts.getContext()).getNextStartedActivity();
        assertEquals(Study_Details.class.getName(), opened.getComponent().getClassName());
        assertEquals(visa.getString("id"), opened.getExtras().getString("id"));
    }

    @Test
    public void activeRankingPutsTheBusiestWriterFirstAndOpensTheirCard() throws Exception {
        JSONObject p = forum.seedPost(post("8", "Bob asks"));
        forum.seedReply(reply("7", p.getString("id"), "Ann answers"));
        forum.seedReply(reply("7", p.getString("id"), "Ann adds"));
        forum.seedPost(post("9", "Old post").put("createtime", "2020-01-01 10:00:00"));
        Ranking ranking = Robolectric.buildActivity(Ranking.class).setup().get();
        ListView list = ranking.findViewById(R.id.ranking_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Ann"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("7", shadowOf(ranking).getNextStartedActivity().getStringExtra("usr_id"));

        ranking.findViewById(R.id.btn_sum).performClick();
        await(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void postWrittenInTheAppIsListed() throws Exception {
        ActivityController<AboradAdd2> c = Robolectric.buildActivity(AboradAdd2.class).setup();
        AboradAdd2 add = c.get();
        ((EditText) add.findViewById(R.id.title)).setText("Living costs in Sydney");
        for (String label : new String[]{"rent", "food", "transport"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        ListView types = add.findViewById(R.id.type_list);
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 0);

        ((EditText) add.findViewById(R.id.share)).setText("Too short to be a post.");
        add.findViewById(R.id.preservation).performClick();
        assertEquals("内容不能少于50字", ShadowToast.getTextOfLatestToast());

        String text = "Rent is the biggest part; a shared room near the campus costs about half of a studio.";
        ((EditText) add.findViewById(R.id.share)).setText(text);
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);

        ListView posts = communityBoard();
        await(() -> posts.getAdapter().getCount() == 1);
        assertTrue(texts(posts.getAdapter().getView(0, null, posts)).contains("Living costs in Sydney"));
    }

    @Test
    public void postWithLabelsWrittenFromTheAbroadBoardIsListed() throws Exception {
        forum.seedPost(post("8", "Packing list"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Abroad board = new Abroad();
        board.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        ListView posts = host.findViewById(R.id.commst);
        await(() -> posts.getAdapter().getCount() == 1);

        host.findViewById(R.id.add).performClick();
        Intent write = shadowOf(host).getNextStartedActivityForResult().intent;
        AboradAdd add = Robolectric.buildActivity(AboradAdd.class, write).setup().get();
        ((EditText) add.findViewById(R.id.share)).setText("Bring adapters, a warm coat and copies of every document you have.");
        for (String label : new String[]{"packing", "documents", "arrival"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        add.findViewById(R.id.preservation).performClick();
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title)).setText("What I wish I had packed");
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);

        shadowOf(host).receiveResult(write, 3, new Intent());
        ListView reloaded = host.findViewById(R.id.commst);
        await(() -> reloaded.getAdapter().getCount() == 2);
        rowWithText(reloaded, "What I wish I had packed");
    }

    @Test
    public void replyAndLikeOnAPostAreStoredAndShown() throws Exception {
        JSONObject p = forum.seedPost(post("8", "Part-time work on a student visa"));
        forum.seedReply(reply("8", p.getString("id"), "Twenty hours a week."));
        forum.seedReply(reply("8", p.getString("id"), "Check the rules of your country."));

        Intent intent = new Intent(app, Study_Details.class).putExtra("id", p.getString("id")).putExtra("type5", "1");
        Study_Details details = Robolectric.buildActivity(Study_Details.class, intent).setup().get();
        ListView comments = details.findViewById(R.id.comment_list);
        await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2);
        assertEquals("Part-time work on a student visa", ((TextView) details.findViewById(R.id.title)).getText().toString());

        details.findViewById(R.id.comm_saytwo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("I work in a cafe.");
        dialog.findViewById(R.id.determine).performClick();
        await(() -> comments.getAdapter().getCount() == 3);
        View mine = rowWithText(comments, "I work in a cafe.");
        assertTrue(texts(mine).contains("Ann"));

        mine.findViewById(R.id.commked).performClick();
        await(() -> ((TextView) rowWithText(comments, "I work in a cafe.").findViewById(R.id.commkeNum))
                .getText().toString().equals("1"));
        JSONObject stored = new JSONObject(post(server, "edu/forum/eduforumreply/queryListDetails",
                new JSONObject().put("postId", p.getString("id")).put("currentAccountid", "7")));
        boolean liked = false;
        for (int i = 0; i < stored.getJSONObject("data").getJSONArray("dataList").length(); i++) {
            JSONObject r = stored.getJSONObject("data").getJSONArray("dataList").getJSONObject(i);
            liked |= r.getString("replycontent").equals("I work in a cafe.") && r.getBoolean("likeByCurrentAccount");
        }
        assertTrue(liked);
    }

    @Test
    public void relativityTabListsDebateTopicsAndOpensOne() throws Exception {
        server.seed("edu/forum/eduforumtopic",
                new JSONObject().put("id", "d1").put("topicType", 4).put("topic", "City or campus town?")
                        .put("topicContent", "Pick a side").put("visitCount", "7"),
                new JSONObject().put("id", "d2").put("topicType", 4).put("topic", "Gap year: yes or no?")
                        .put("topicContent", "Vote").put("visitCount", "3"),
                new JSONObject().put("id", "h1").put("topicType", 3).put("topic", "Not a debate")
                        .put("topicContent", "-").put("visitCount", "1"));
        ViewPager pages = community().findViewById(R.id.comm_viewPager);
        ListView topics = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(1).getView()
                .findViewById(R.id.relativity_list);
        await(() -> topics.getAdapter().getCount() == 2);
        topics.performItemClick(rowWithText(topics, "Gap year: yes or no?"), indexOf(topics, "Gap year: yes or no?"), 0);
        Intent open = shadowOf((Activity) topics.getContext()).getNextStartedActivity();
        assertEquals(Xdl_list.class.getName(), open.getComponent().getClassName());
        assertEquals("d2", open.getExtras().getString("themeId"));
    }

    @Test
    public void heartSharingTopicListsItsPostsAndTakesANewOne() throws Exception {
        server.seed("edu/forum/eduforumtopic",
                new JSONObject().put("id", "t1").put("topicType", 3).put("topic", "First week abroad")
                        .put("topicContent", "How was it?").put("visitCount", "5"),
                new JSONObject().put("id", "t2").put("topicType", 3).put("topic", "Homesick")
                        .put("topicContent", "Tips?").put("visitCount", "2"));
        JSONObject old = post("8", "Jet lag for days");
        forum.seedPost(old.put("posttype", 6).put("topicid", "t1"));
        forum.seedPost(post("8", "Call home daily").put("posttype", 6).put("topicid", "t2"));

        ViewPager pages = community().findViewById(R.id.comm_viewPager);
        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ListView topics = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(2).getView()
                .findViewById(R.id.relativity_list);
        await(() -> topics.getAdapter().getCount() == 2);
        topics.performItemClick(rowWithText(topics, "First week abroad"), indexOf(topics, "First week abroad"), 0);
        Intent open = shadowOf((Activity) topics.getContext()).getNextStartedActivity();

        ActivityController<HSecondary> c = Robolectric.buildActivity(HSecondary.class, open).setup();
        HSecondary topic = c.get();
        ListView posts = topic.findViewById(R.id.secondList);
        await(() -> posts.getAdapter().getCount() == 1);
        rowWithText(posts, "Jet lag for days");

        topic.findViewById(R.id.posting).performClick();
        Intent write = shadowOf(topic).getNextStartedActivityForResult().intent;
        HSecondaryAdd add = Robolectric.buildActivity(HSecondaryAdd.class, write).setup().get();
        ((EditText) add.findViewById(R.id.title)).setText("Sleep early");
        for (String label : new String[]{"sleep", "health", "arrival"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        ((EditText) add.findViewById(R.id.share)).setText("Too short.");
        add.findViewById(R.id.preservation).performClick();
        assertEquals("内容不能少于300字", ShadowToast.getTextOfLatestToast());
        StringBuilder text = new StringBuilder();
        while (text.length() < 300) {
            text.append("Go to bed at the local time from the first night and get daylight in the morning. ");
        }
        ((EditText) add.findViewById(R.id.share)).setText(text);
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);

        shadowOf(topic).receiveResult(write, 3, new Intent());
        await(() -> posts.getAdapter().getCount() == 2);
        rowWithText(posts, "Sleep early");
    }

    @Test
    public void questionAskedInTheAppIsListedWithTheOthers() throws Exception {
        forum.seedPost(post("8", "Is a gap year a problem?").put("posttype", "2"));
        forum.seedPost(post("8", "Best bank for students?").put("posttype", "2"));
        forum.seedPost(post("8", "Not a question").put("posttype", "6"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Questions questions = new Questions();
        questions.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, questions).commitNow();
        ListView list = host.findViewById(R.id.quer_list);
        await(() -> list.getAdapter().getCount() == 2);
        rowWithText(list, "Best bank for students?");

        host.findViewById(R.id.ques_release).performClick();
        Intent ask = shadowOf(host).getNextStartedActivityForResult().intent;
        QuestionsAdd add = Robolectric.buildActivity(QuestionsAdd.class, ask).setup().get();
        ((EditText) add.findViewById(R.id.title)).setText("How early to book flights?");
        for (String label : new String[]{"flights", "money", "planning"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        ((EditText) add.findViewById(R.id.share)).setText("When?");
        add.findViewById(R.id.preservation).performClick();
        assertEquals("内容不能少于50字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.share)).setText("I start in September; how many weeks before should I buy the ticket to get a fair price?");
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);

        shadowOf(host).receiveResult(ask, Activity.RESULT_OK, null);
        ListView reloaded = host.findViewById(R.id.quer_list);
        await(() -> reloaded.getAdapter().getCount() == 3);
        rowWithText(reloaded, "How early to book flights?");
    }

    @Test
    public void experienceSharedInTheAppIsListed() throws Exception {
        forum.seedPost(post("8", "My visa interview").put("posttype", "1"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Experience board = new Experience();
        board.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        ListView list = host.findViewById(R.id.exper_list);
        await(() -> list.getAdapter().getCount() == 1);

        host.findViewById(R.id.exper_posting).performClick();
        Intent share = shadowOf(host).getNextStartedActivityForResult().intent;
        ExperMe add = Robolectric.buildActivity(ExperMe.class, share).setup().get();
        ((EditText) add.findViewById(R.id.title)).setText("First month costs");
        ((EditText) add.findViewById(R.id.share)).setText("Rent, deposit, phone, transport card and books came to about two thousand.");
        ((EditText) add.findViewById(R.id.editor)).setText("money");
        add.findViewById(R.id.label_add).performClick();
        add.findViewById(R.id.preservation).performClick();
        assertEquals("请选择3~10个标签！", ShadowToast.getTextOfLatestToast());
        for (String label : new String[]{"rent", "arrival"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);

        shadowOf(host).receiveResult(share, Activity.RESULT_OK, null);
        ListView reloaded = host.findViewById(R.id.exper_list);
        await(() -> reloaded.getAdapter().getCount() == 2);
        rowWithText(reloaded, "First month costs");
    }

    @Test
    public void campusGossipTopicListsItsPostsAndTakesANewOne() throws Exception {
        server.seed("edu/forum/eduforumtopic",
                new JSONObject().put("id", "g1").put("topicType", 2).put("topic", "Dorm stories")
                        .put("topicContent", "Share them").put("createtime", "2026-01-02 10:00:00"),
                new JSONObject().put("id", "g2").put("topicType", 2).put("topic", "Canteen food")
                        .put("topicContent", "Rate it").put("createtime", "2026-01-03 10:00:00"));
        forum.seedPost(post("8", "The fire alarm at 3 am").put("posttype", "4").put("topicid", "g1"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CompusGossip gossip = new CompusGossip();
        gossip.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gossip).commitNow();
        ListView topics = host.findViewById(R.id.campusst);
        await(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 2);
        topics.performItemClick(rowWithText(topics, "Dorm stories"), indexOf(topics, "Dorm stories"), 0);

        ImpressionDetails topic = Robolectric.buildActivity(ImpressionDetails.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView posts = topic.findViewById(R.id.imp_list);
        await(() -> posts.getAdapter().getCount() == 1);
        topic.findViewById(R.id.keep).performClick();
        Intent write = shadowOf(topic).getNextStartedActivityForResult().intent;
        GossipAdd add = Robolectric.buildActivity(GossipAdd.class, write).setup().get();
        ((EditText) add.findViewById(R.id.title)).setText("Neighbours who cook at night");
        for (String label : new String[]{"dorm", "food", "night"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        ((EditText) add.findViewById(R.id.share)).setText("The smell of curry at midnight is my alarm clock now, and I have learned three recipes.");
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);

        shadowOf(topic).receiveResult(write, 3, new Intent());
        ListView reloaded = topic.findViewById(R.id.imp_list);
        await(() -> reloaded.getAdapter().getCount() == 2);
        rowWithText(reloaded, "Neighbours who cook at night");
    }

    @Test
    public void interviewIsListedOpenedLikedAndAnswered() throws Exception {
        server.seed("contentManage/edurepublic",
                new JSONObject().put("id", "u1").put("title", "A year in Toronto").put("modTime", "2026-02-01")
                        .put("coverImage", "c.png").put("delSign", "0").put("content", "<p>Snow and study.</p>")
                        .put("visitCount", "9").put("isThumb", false).put("isCollect", false).put("collectId", "").put("thumbId", ""),
                new JSONObject().put("id", "u2").put("title", "Working in Berlin").put("modTime", "2026-02-03")
                        .put("coverImage", "d.png").put("delSign", "0").put("content", "<p>Bikes.</p>").put("visitCount", "3"));
        ViewPager pages = community().findViewById(R.id.comm_viewPager);
        pages.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        ListView interviews = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(3).getView().findViewById(R.id.utopia_list);
        await(() -> interviews.getAdapter().getCount() == 2);
        interviews.performItemClick(rowWithText(interviews, "A year in Toronto"), indexOf(interviews, "A year in Toronto"), 0);
        Intent open = shadowOf((Activity) interviews.getContext()).getNextStartedActivity();

        UtopiaDetail page = Robolectric.buildActivity(UtopiaDetail.class, open).setup().get();
        await(() -> ((TextView) page.findViewById(R.id.title)).getText().toString().equals("A year in Toronto"));
        page.findViewById(R.id.share_liked).performClick();
        await(() -> likesOf("u1") == 1);

        page.findViewById(R.id.comm_saytwo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Which college did you go to?");
        dialog.findViewById(R.id.determine).performClick();
        ListView comments = page.findViewById(R.id.comment_list);
        await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        rowWithText(comments, "Which college did you go to?");
    }

    private static int likesOf(String postId) {
        try {
            return ((org.json.JSONArray) RestBackend.post("edu/forum/eduforumlikerelation/queryList",
                    new JSONObject().put("postid", postId)).getData().get("dataList")).length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void reportOnAPostNeedsAReasonAndStoresThePickedOne() throws Exception {
        JSONObject p = forum.seedPost(post("8", "Cheap essays for sale"));
        Intent intent = new Intent(app, Study_Details.class).putExtra("id", p.getString("id")).putExtra("type5", "1");
        Study_Details details = Robolectric.buildActivity(Study_Details.class, intent).setup().get();
        await(() -> ((TextView) details.findViewById(R.id.title)).getText().toString().equals("Cheap essays for sale"));
        details.findViewById(R.id.det_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_report).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.report).performClick();
        assertEquals("请选择一项", ShadowToast.getTextOfLatestToast());

        ListView reasons = sheet.findViewById(R.id.reportst);
        reasons.getAdapter().getView(3, null, reasons).findViewById(R.id.item_reason).performClick();
        sheet.findViewById(R.id.report).performClick();
        await(() -> {
            try {
                JSONObject r = RestBackend.post("cuser/eduforumreport/queryList",
                        new JSONObject().put("subjectId", p.getString("id"))).getData();
                return r.getJSONArray("dataList").length() == 1
                        && r.getJSONArray("dataList").getJSONObject(0).getString("type").equals("4");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The Community tab as the main screen shows it; its first page is the study-abroad board. */
    private ListView communityBoard() {
        return community().findViewById(R.id.abroad_list);
    }

    private AppCompatActivity community() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Community()).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    private static JSONObject post(String account, String title) throws Exception {
        return new JSONObject().put("accountid", account).put("title", title).put("posttype", 8)
                .put("content", title + " — details").put("childType", "1008");
    }

    private static JSONObject reply(String account, String postId, String text) throws Exception {
        return new JSONObject().put("accountid", account).put("postId", postId).put("parentid", postId)
                .put("replyType", "1").put("replycontent", text).put("chooseInsId", "");
    }

    private static String post(RestServer server, String path, JSONObject body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://" + server.hostPort() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }




}
