package com.zennemex.my;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.my.mecard.CardPerfectionActivity;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.rest.RestServer;

/** Card completeness: each part of my card is listed, the finished ones ticked. */
@RunWith(RobolectricTestRunner.class)
public class CardCompletenessTest {
    private RestServer server;

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "id", "7");
        User.id = "7";
        server.seed("cuser/eduusercprogress",
                new JSONObject().put("userId", "8").put("processList", new JSONArray()
                        .put(new JSONObject().put("progressKey", "工作经历").put("finished", "1"))),
                new JSONObject().put("userId", "7").put("processList", new JSONArray()
                        .put(new JSONObject().put("progressKey", "教育背景").put("finished", "1"))
                        .put(new JSONObject().put("progressKey", "考试成绩").put("finished", "0"))
                        .put(new JSONObject().put("progressKey", "获奖与技能").put("finished", "true"))));
    }

    @After
    public void tearDown() {
        server.stop();
        User.id = "";
    }

    @Test
    public void partsOfTheCardAreListedWithTheFinishedOnesTicked() {
        CardPerfectionActivity card = Robolectric.buildActivity(CardPerfectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardPerfectionActivity.class)).setup().get();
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
