/*
 * Checks forum rules in two ways: directly through adapters and a utility with no screen launched,
 * and in one full-app scenario. The report and label tests drive ReportListAdapter and
 * LabelAdapter through clicks and choiceState calls, then read back the state those calls leave.
 * The picture test feeds HTML strings to Util.getImgStr. The last test starts an App, seeds a
 * topic and a post, logs in, and walks from the community page to the post while the REST server
 * object is held.
 */
package com.zennemex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.community.adapter.LabelAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.util.Util;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the forum screens rest on: one report reason at a time, picked labels, a post's first
 * picture; a post's share tapped before its page has loaded does nothing until it has.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumRulesTest {

    /**
     * Application context used to build the adapters and a parent view; the last test declares a
     * local App named app, which hides this field there.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * getView gets a null convertView each time, so every row is built fresh and its checked state
     * can only come from what the adapter kept. Picking row 0 and then row 2 must leave only row 2
     * checked, with "other" under "type", which is null before any pick.
     */
    @Test
    public void reportSheetKeepsOnlyTheLastPickedReason() {
        ReportListAdapter reasons = new ReportListAdapter(app, new ArrayList<>(Arrays.asList("spam", "privacy", "other")));
        FrameLayout parent = new FrameLayout(app);
        assertNull(reasons.getCheck().get("type"));
        reasons.getView(0, null, parent).findViewById(R.id.item_reason).performClick();
        reasons.getView(2, null, parent).findViewById(R.id.item_reason).performClick();
        assertEquals("other", reasons.getCheck().get("type"));
        assertFalse(((CheckedTextView) reasons.getView(0, null, parent).findViewById(R.id.item_reason)).isChecked());
        assertTrue(((CheckedTextView) reasons.getView(2, null, parent).findViewById(R.id.item_reason)).isChecked());
    }

    /**
     * choiceState toggles a label in the very list getList returned, taken before the calls: 2
     * adds jobs, 0 adds visa, 2 again removes jobs, 1 adds rent, leaving [visa, rent] in pick
     * order.
     */
    @Test
    public void labelPickedTwiceIsDroppedAndTheListStaysTheSame() {
        LabelAdapter labels = new LabelAdapter(new ArrayList<>(Arrays.asList("visa", "rent", "jobs")), app);
        ArrayList<String> picked = labels.getList();
        labels.choiceState(2);
        labels.choiceState(0);
        labels.choiceState(2);
        labels.choiceState(1);
        assertEquals(Arrays.asList("visa", "rent"), picked);
    }

    /**
     * Sources come back in document order whatever the tag's case, quote style or attribute order;
     * HTML without an img yields an empty list, not null.
     */
    @Test
    public void postPicturesAreTheImgSourcesInOrder() {
        assertEquals(Arrays.asList("a.png", "http://x/b.jpg"),
                Util.getImgStr("<p>hi<img src=\"a.png\"/> and <IMG alt='b' src='http://x/b.jpg'></p>"));
        assertTrue(Util.getImgStr("<p>no pictures</p>").isEmpty());
    }

    @Test
    public void postShareTappedBeforeThePostHasLoadedDoesNothing() throws Exception {
        App app = App.start();
        try {
            app.servers.rest.seed("edu/forum/eduforumtopic", new JSONObject().put("id", "t1").put("topicType", 3)
                    .put("topic", "First week abroad").put("topicContent", "How was it?").put("visitCount", "5"));
            app.servers.forum.user("8", "Bob", "b.png").seedPost(new JSONObject().put("accountid", "8").put("title", "Jet lag for days")
                    .put("posttype", 6).put("topicid", "t1").put("content", "Jet lag for days — details").put("source", "1"));
            Activity main = Screens.launch(app);
            Screens.logIn(app, main);
            Activity topic = Screens.open(Screens.rows(Screens.communityPage(main, 2).findViewById(R.id.relativity_list), 1), "First week abroad");
            ListView posts = Screens.rows(topic.findViewById(R.id.secondList), 1);
            Activity details;
            // the stand-in answers nothing while held: the post's page opens and share is tapped before its detail arrives
            synchronized (app.servers.rest) {
                details = Screens.open(posts, "Jet lag for days");
                details.findViewById(R.id.share).performClick();
            }
            // The test passes when the share click made during the hold throws nothing and the
            // page still fills its title once the lock is released and the detail arrives.
            RestBackend.await(() -> Screens.text(details, R.id.title).equals("Jet lag for days"));
        } finally {
            app.stop();
        }
    }
}
