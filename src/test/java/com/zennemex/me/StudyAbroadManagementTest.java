/*
 * Checks the study-abroad management page against a REST backend seeded with four articles owned
 * by the signed-in user and one owned by another account. The test narrows the list twice through
 * popup menus, first by review state and then by kind, waiting after each tap for the adapter to
 * reach the expected rows. It then taps the only remaining row and inspects the detail intent.
 * Each test starts and stops its own app, so no state is shared between runs.
 */
package com.zennemex.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.Me.myservice.studyabroad.Management;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.rest.RestServer;

/**
 * Study-abroad management: the user's articles in review are listed, narrowed to the adopted ones
 * and to one kind, and an article opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyAbroadManagementTest {
    /**
     * Backend handle taken from the started app; setUp fills it with articles before any page
     * opens.
     */
    private RestServer server;
    /**
     * Account id returned by MeApp.start, written as ownerId on the user's own seeded articles.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
        // Two of the user's articles have status "1" and two have status "2", and the types
        // differ, so each filter step below changes the row count.
        server.seed("edu/eduarticleinfo", article(me, "IELTS tips", "1", "3"), article(me, "Visa documents", "1", "2"),
                article(me, "Dorm life", "2", "5"), article(me, "F-1 interview", "2", "2"), article("999", "Not mine", "1", "2"));
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void articlesAreFilteredByReviewAndKindAndOpened() throws Exception {
        Management management = MeApp.fromMeTab(R.id.me_management, Management.class);
        ListView rows = management.findViewById(R.id.management_list);
        // The list loads asynchronously, so the first assertion is a wait for two rows rather than
        // an immediate count.
        RestBackend.await(() -> rows.getAdapter().getCount() == 2);

        management.findViewById(R.id.linear_xl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_shys).performClick();
        // After this filter the rows are the two status "2" articles, "Dorm life" (type "5") and
        // "F-1 interview" (type "2"), with "Dorm life" first.
        RestBackend.await(() -> rows.getAdapter().getCount() == 2 && "Dorm life".equals(title(rows, 0)));

        management.findViewById(R.id.linear).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_two).performClick();
        // The kind filter keeps only the type "2" article among them, so exactly one row, "F-1
        // interview", remains.
        RestBackend.await(() -> rows.getAdapter().getCount() == 1 && "F-1 interview".equals(title(rows, 0)));

        // No row view is passed, so the page has to work from the position alone.
        rows.performItemClick(null, 0, 0);
        Intent details = shadowOf(management).getNextStartedActivity();
        assertEquals(TakingDetails.class.getName(), details.getComponent().getClassName());
        // The "type" extra carries the chosen article's articleType, "2".
        assertEquals("2", details.getStringExtra("type"));
    }

    /**
     * Builds a fresh row view (no recycled view) for the position and reads its title text, so the
     * check does not depend on rows being laid out.
     */
    private static String title(ListView rows, int position) {
        android.view.View row = rows.getAdapter().getView(position, null, rows);
        return ((android.widget.TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Builds one article record in the backend's field names; every article gets the same addTime.
     */
    private static JSONObject article(String owner, String title, String status, String type) throws Exception {
        return new JSONObject().put("ownerId", owner).put("articleTitle", title).put("status", status).put("articleType", type)
                .put("addTime", "1709287200000");
    }
}
