package com.zennemex.institutions;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.example.coffee.R;
import com.zennemex.bean.Px;
import com.zennemex.bean.Pxpl;
import com.zennemex.institutions.classification.User_eva_read;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.rest.RestServer;
import server.rest.ReviewRoutes;

/**
 * The star page of a training agency (User_evaluate's first tab, hosted here with the arguments
 * User_evaluate gives it, since User_evaluate itself is not yet in the build).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewStarsTest {

    private final RestServer server = RestBackend.start();

    @After
    public void stopServer() {
        server.stop();
    }

    private static JSONObject review(String content, int environment, Integer position) throws Exception {
        JSONObject r = new JSONObject().put("insid", "21").put("accountid", "7").put("coursecategory", "TOEFL")
                .put("content", content).put("courseeffect", 4).put("environment", environment).put("faculty", 3)
                .put("costperformance", 2).put("vocabulary", 4).put("listen", 5).put("oral", 3).put("read", 4).put("write", 2);
        return position == null ? r : r.put("position", position);
    }

    @Test
    public void averagesRoundToWholeStarsAndReviewsListNewestFirst() throws Exception {
        ReviewRoutes.install(server);
        RestBackend.post("edu/forum/eduforumcomment/add", review("第一条", 5, 4));
        // The second review leaves out the location score: its row shows 0 for it.
        RestBackend.post("edu/forum/eduforumcomment/add", review("第二条", 4, null));
        RestBackend.post("edu/forum/eduforumcomment/add", review("别家的", 1, 1).put("insid", "22"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        User_eva_read stars = new User_eva_read();
        Bundle args = new Bundle();
        args.putString("insId", "21");
        stars.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stars).commitNow();

        ListView general = stars.getView().findViewById(R.id.px2);
        ListView reviews = stars.getView().findViewById(R.id.pxList);
        RestBackend.await(() -> general.getAdapter().getCount() == 4 && reviews.getAdapter().getCount() == 2);
        assertEquals(5, ((Px) general.getAdapter().getItem(0)).getCount()); // (5 + 4) / 2 = 4.5
        assertEquals(3, ((Px) general.getAdapter().getItem(1)).getCount());
        assertEquals(4, ((Px) general.getAdapter().getItem(2)).getCount()); // only the first gives it
        assertEquals(2, ((Px) general.getAdapter().getItem(3)).getCount());
        Pxpl newest = (Pxpl) reviews.getAdapter().getItem(0);
        assertEquals("第二条", newest.getMiaoshu());
        assertEquals("0", newest.getDlwz());
        assertEquals("TOEFL", newest.getKslx());
    }
}
