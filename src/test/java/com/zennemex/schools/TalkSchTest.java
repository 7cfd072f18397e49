/*
 * Tests the school community page reached from a list row's ll_ssxx link. setUp seeds forum topics
 * and user offers for schools "11" and "13". Only topics of school "11" with topicType 1, and
 * offers whose schoolId is "11", are expected to show. The second test rebuilds the activity
 * through a controller, so it can recreate it after opening the offer board.
 */
package com.zennemex.schools;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.school.details.talksch.TalkSchActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Talking about a school: a row's 'talk' link of the school list opens the school's community page
 * on its impressions (the school's own topics), and a university's offer board lists the offers
 * students got from it.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkSchTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        Schools.seed(app.servers);
        // Only "Dorms" and "Dining" should show. "Gossip" has topicType 2, and "Punting" belongs
        // to school "13".
        app.servers.rest.seed("edu/forum/eduforumtopic",
                topic("11", 1, "Dorms", "Which house?"), topic("11", 1, "Dining", "Annenberg hall"),
                topic("11", 2, "Gossip", "not an impression"), topic("13", 1, "Punting", "another school"));
        // The two "11" offers are expected in seed order. The "13" offer must not appear.
        app.servers.rest.seed("cuser/eduuseroffer",
                offer("11", "ann", "8", "Physics"), offer("11", "bob", "6", "History"), offer("13", "cy", "6", "Law"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void impressionsAndOffersOfTheSchool() throws Exception {
        SchoolActivity list = SchoolScreen.open(app);
        // Row 0 is expected to be Harvard, whose insId is 11.
        Schools.row(list.findViewById(R.id.school_list), 0).findViewById(R.id.ll_ssxx).performClick();
        TalkSchActivity talk = (TalkSchActivity) App.follow(list);
        assertEquals("Harvard University", ((TextView) talk.findViewById(R.id.txt_enname)).getText().toString());
        ListView topics = talk.findViewById(R.id.imprest);
        // The topics adapter is null until the topics answer arrives.
        RestBackend.await(() -> topics.getAdapter() != null);
        assertEquals(asList("Dorms", "Dining"), Schools.names(topics, R.id.item_title));

        // tile() measures and lays out the grid so its items exist before the search for the
        // "OFFER榜" text.
        SchoolScreen.tile(talk.findViewById(R.id.rv_ssxx), "OFFER榜").performClick();
        // list_ach exists only once the offer page is added, so the view is checked before its
        // adapter.
        RestBackend.await(() -> talk.findViewById(R.id.list_ach) != null && ((ListView) talk.findViewById(R.id.list_ach)).getAdapter() != null);
        ListView offers = talk.findViewById(R.id.list_ach);
        assertEquals(asList("ann", "bob"), Schools.names(offers, R.id.t_user_name));
        // Row 0 is ann's offer, so its major is "Physics".
        assertEquals("Physics", ((TextView) Schools.row(offers, 0).findViewById(R.id.t_zy)).getText().toString());
    }

    @Test
    public void turningTheScreenOnTheOfferBoardLeavesOnePageShowing() throws Exception {
        SchoolActivity list = SchoolScreen.open(app);
        Schools.row(list.findViewById(R.id.school_list), 0).findViewById(R.id.ll_ssxx).performClick();
        // Built through a controller instead of App.follow so the same activity can later be
        // recreated. getNextStartedActivity consumes the intent that the row tap started.
        ActivityController<TalkSchActivity> talk = Robolectric.buildActivity(TalkSchActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        SchoolScreen.tile(talk.get().findViewById(R.id.rv_ssxx), "OFFER榜").performClick();
        // Lets the offer page's transaction finish before the activity is recreated.
        ShadowLooper.idleMainLooper();
        // Destroys and rebuilds the activity, which restores its saved state.
        talk.recreate();
        ShadowLooper.idleMainLooper();
        // After the rebuild, frame must hold exactly one page.
        assertEquals(1, ((ViewGroup) talk.get().findViewById(R.id.frame)).getChildCount());
    }

    /**
     * The school id is sent as a string, while topicType is a number.
     */
    private static JSONObject topic(String insId, int type, String topic, String content) throws Exception {
        return new JSONObject().put("insId", insId).put("topicType", type).put("topic", topic).put("topicContent", content);
    }

    /**
     * schoolId plays the role that insId plays for topics.
     */
    private static JSONObject offer(String schoolId, String user, String level, String major) throws Exception {
        return new JSONObject().put("schoolId", schoolId).put("userName", user).put("level", level).put("majorName", major);
    }
}
