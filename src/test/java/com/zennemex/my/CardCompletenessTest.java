/*
 * Checks that the card-completeness page lists eight card sections in a fixed order and ticks only
 * the sections where the signed-in user has a saved entry. Education and skill entries are seeded
 * for the user, while work and offer entries go to a second registered account; those must stay
 * unticked.
 */
package com.zennemex.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.my.mecard.CardPerfectionActivity;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Card completeness, from the Me tab's entry: each section of my card is listed, ticked when I have
 * saved an entry there (another user's entries don't count).
 */
@RunWith(RobolectricTestRunner.class)
public class CardCompletenessTest {
    private MyStart start;

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void sectionsOfTheCardAreListedWithTheSavedOnesTicked() throws Exception {
        // Created inside the test rather than in a @Before method; tearDown stops it afterwards.
        start = new MyStart("lily", "13812345678");
        String other = start.register("wang", "13912345678");
        start.app.servers.rest.seed("cuser/eduuserceducation", new JSONObject().put("accountId", start.id).put("institutionName", "清华大学"));
        start.app.servers.rest.seed("eduUser/eduusercskill", new JSONObject().put("accountId", start.id).put("skillName", "钢琴"));
        start.app.servers.rest.seed("eduUser/eduusercwork", new JSONObject().put("accountId", other).put("companyName", "甲公司"));
        // Offer records are keyed by userId rather than accountId; this one belongs to the other
        // account.
        start.app.servers.rest.seed("cuser/eduuseroffer", new JSONObject().put("userId", other).put("schoolNameEn", "MIT"));
        CardPerfectionActivity card = start.open(R.id.me_card, CardPerfectionActivity.class);
        ListView parts = card.findViewById(R.id.l_perfection);
        RestBackend.await(() -> parts.getAdapter().getCount() == 8);
        String[] names = {"考试成绩", "OFFER", "教育背景", "学术经历", "所获奖项与技能", "工作经历", "课外活动", "历史时刻"};
        for (int i = 0; i < 8; i++) {
            View row = parts.getAdapter().getView(i, null, parts);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            // Only rows 2 and 4, the sections with entries for the user, show the tick; row 1
            // (OFFER) and row 5 hold the other account's entries and stay GONE.
            assertEquals(i == 2 || i == 4 ? View.VISIBLE : View.GONE, row.findViewById(R.id.i_dg).getVisibility());
        }
    }
}
