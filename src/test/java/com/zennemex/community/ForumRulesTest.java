package com.zennemex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.example.coffee.R;
import com.zennemex.community.adapter.LabelAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the forum screens rest on: one report reason at a time, picked labels, a post's first picture. */
@RunWith(RobolectricTestRunner.class)
public class ForumRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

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

    @Test
    public void postPicturesAreTheImgSourcesInOrder() {
        assertEquals(Arrays.asList("a.png", "http://x/b.jpg"),
                Util.getImgStr("<p>hi<img src=\"a.png\"/> and <IMG alt='b' src='http://x/b.jpg'></p>"));
        assertTrue(Util.getImgStr("<p>no pictures</p>").isEmpty());
    }
}
