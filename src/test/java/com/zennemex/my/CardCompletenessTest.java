package com.zennemex.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.my.mecard.CardPerfectionActivity;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Card completeness, from the Me tab's entry: each part of my card is listed, the finished ones ticked. */
@RunWith(RobolectricTestRunner.class)
public class CardCompletenessTest {
    private MyStart start;

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void partsOfTheCardAreListedWithTheFinishedOnesTicked() throws Exception {
        start = new MyStart("lily", "13812345678");
        start.app.servers.rest.seed("cuser/eduusercprogress",
                new JSONObject().put("userId", "999").put("processList", new JSONArray()
                        .put(new JSONObject().put("progressKey", "工作经历").put("finished", "1"))),
                new JSONObject().put("userId", start.id).put("processList", new JSONArray()
                        .put(new JSONObject().put("progressKey", "教育背景").put("finished", "1"))
                        .put(new JSONObject().put("progressKey", "考试成绩").put("finished", "0"))
                        .put(new JSONObject().put("progressKey", "获奖与技能").put("finished", "true"))));
        CardPerfectionActivity card = start.open(R.id.me_card, CardPerfectionActivity.class);
        ListView parts = card.findViewById(R.id.l_perfection);
        RestBackend.await(() -> parts.getAdapter().getCount() == 3);
        String[] names = {"教育背景", "考试成绩", "获奖与技能"};
        int[] ticks = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            View row = parts.getAdapter().getView(i, null, parts);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(ticks[i], row.findViewById(R.id.i_dg).getVisibility());
        }
    }
}
