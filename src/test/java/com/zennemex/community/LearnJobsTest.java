package com.zennemex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zennemex.community.Screens.indexOf;
import static com.zennemex.community.Screens.rowWithText;
import static com.zennemex.community.Screens.texts;
import static com.zennemex.testutil.RestBackend.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.coffee.R;
import com.zennemex.community.onlinelecture.lecture.Lecture;
import com.zennemex.community.onlinelecture.lecture.LectureVideo;
import com.zennemex.community.studyabroadnotice.alumni.AlumniDetails;
import com.zennemex.community.studyabroadnotice.briefed.Briefed;
import com.zennemex.community.studyabroadnotice.briefed.BriefedDetails;
import com.zennemex.myapplication.main.interested.Video_enter2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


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

    private void news(String id, String informationType, String title) throws Exception {
        server.seed("contentManage/eduinformationinfo", new JSONObject().put("articleId", id).put("articleTitle", title)
                .put("addTime", "2026-03-0" + id.charAt(1)).put("sourceType", "1").put("articleContent", "<p>" + title + "</p>")
                .put("viewCount", "3").put("informationType", informationType).put("articleStatus", "3").put("articleType", "1"));
    }

    private static View page(ViewPager pages, int i) {
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(i).getView();
    }



}
