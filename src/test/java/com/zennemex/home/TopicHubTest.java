/*
 * Opens the topic hub three ways from the main screen and checks its title and the fragment that
 * fills its fragment container. setUp registers two modules and seeds three forum topics before
 * the main screen starts. The shown helper returns the fragment in R.id.fragment, or null when
 * none was added.
 */
package com.zennemex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.coffee.R;
import com.zennemex.community.examinationstrategy.StrateyMian;
import com.zennemex.community.sayoverseastudy.relativity.Relativity;
import com.zennemex.core.Activity_public;
import com.zennemex.myapplication.main.InterestedActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The topic hub opens on the tab its caller names: the home tab's 'more' of 留学相对论 lists the
 * debate topics, the exam-strategy module opens TOEFL, and a module named after no tab says there
 * is nothing to show.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicHubTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // 就业指导 is registered but is expected to match no hub tab, which drives the no-data case.
        Home.modules(app, new String[]{"11", "考试攻略", "5"}, new String[]{"12", "就业指导", "5"});
        // Two topics have topicType 4 and one has 3; the relativity list is expected to show only
        // the two of type 4.
        app.servers.rest.seed("edu/forum/eduforumtopic", topic("Study abroad after high school?", 4),
                topic("Big city or small town?", 4), topic("A visa question", 3));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void hubOpensTheTabItsCallerNames() throws Exception {
        Activity_public main = Home.main(app);
        Home.tab(main).findViewById(R.id.lxxdl_more).performClick();
        FragmentActivity hub = (FragmentActivity) App.follow(main);
        assertEquals("留学相对论", Home.text(hub, R.id.title));
        assertTrue(shown(hub) instanceof Relativity);
        ListView topics = shown(hub).getView().findViewById(R.id.relativity_list);
        // Waits for the list to fill, because it loads after the fragment is shown.
        RestBackend.await(() -> Home.count(topics) == 2);
        // Row 1 is the second type-4 topic in seed order.
        assertEquals("Big city or small town?", Home.row(topics, 1, R.id.item_title));

        Activity toefl = Home.module(main, "考试攻略");
        assertEquals("TOEFL", Home.text(toefl, R.id.title));
        assertTrue(shown((FragmentActivity) toefl) instanceof StrateyMian);

        Activity none = Home.module(main, "就业指导");
        assertTrue(none instanceof InterestedActivity);
        // For a module that names no tab, no fragment is added, and no_data is shown in its place.
        assertNull(shown((FragmentActivity) none));
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_data).getVisibility());
    }

    private static Fragment shown(FragmentActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static JSONObject topic(String title, int type) throws Exception {
        return new JSONObject().put("topic", title).put("topicType", type).put("topicContent", "<p>Discuss.</p>")
                .put("visitCount", "12");
    }
}
