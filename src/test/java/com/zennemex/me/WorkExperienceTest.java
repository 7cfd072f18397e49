/*
 * Drives the work-experience pages of the Me card against a REST backend holding two entries for
 * the user and one for another account. An entry is added through text prompts and date pickers.
 * Saving is refused until the description is typed, and the backend is checked for no new row at
 * that point. After saving, a fresh Work list is started, and the new entry is opened in
 * WorkDetails and edited in WorkEdit. Finally the first entry is deleted from the list. Each
 * stored change is verified by querying the backend through ROWS.
 */
package com.zennemex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.Me.mecard.workexperience.Work;
import com.zennemex.Me.mecard.workexperience.WorkAdd;
import com.zennemex.Me.mecard.workexperience.WorkDetails;
import com.zennemex.Me.mecard.workexperience.WorkEdit;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;

/**
 * Work experience on the Me card (Work is started as the Me tab starts it): the user's entries
 * are listed, one is added through the input sheets and date pickers (not before the description
 * is filled), edited from its details and deleted from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkExperienceTest {
    /**
     * Query path used by the test to read stored entries directly, filtered by whatever JSON is
     * posted with it.
     */
    private static final String ROWS = "eduUser/eduusercwork/queryPageList";
    private RestServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
        // Only the first two records belong to the signed-in user, so the list should start with
        // two rows.
        server.seed("eduUser/eduusercwork",
                work(me, "Acme", "Beijing", "Intern", 1561939200000L),
                work(me, "Globex", "Shanghai", "Analyst", 1593561600000L),
                work("999", "Initech", "Austin", "Engineer", 1593561600000L));
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void entryIsAddedListedEditedAndDeleted() throws Exception {
        Work list = MeApp.fromMeTab(R.id.me_work, Work.class);
        ListView rows = list.findViewById(R.id.work_list);
        // The adapter is set asynchronously, so it is null-checked before counting.
        RestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        list.findViewById(R.id.work_add).performClick();
        WorkAdd add = MeApp.next(list, WorkAdd.class);
        // Each field row opens a text prompt that MeApp.type fills, so each click must come right
        // before its type call.
        add.findViewById(R.id.relat_wname).performClick();
        MeApp.type("Umbrella");
        add.findViewById(R.id.relat_address).performClick();
        MeApp.type("Hangzhou");
        add.findViewById(R.id.relat_position).performClick();
        MeApp.type("Researcher");
        add.findViewById(R.id.relat_start).performClick();
        // The month is 1-based: 2021, 7, 1 is shown later as "2021-07-01".
        MeApp.pickDate(2021, 7, 1);
        add.findViewById(R.id.relat_end).performClick();
        MeApp.pickDate(2022, 6, 30);
        add.findViewById(R.id.workadd_keep).performClick();
        assertEquals("描述不能为空！", ShadowToast.getTextOfLatestToast());
        // The refused save wrote nothing: the user still has exactly the two seeded entries.
        assertEquals(2, MeApp.rows(ROWS, new JSONObject().put("accountId", me)).length());

        MeApp.<android.widget.EditText>view(add, R.id.workadd_share).setText("Lab work");
        add.findViewById(R.id.workadd_keep).performClick();
        RestBackend.await(add::isFinishing);
        JSONArray mine = MeApp.rows(ROWS, new JSONObject().put("accountId", me));
        assertEquals(3, mine.length());
        // The new entry is expected at index 2, after the two seeded ones, in the backend's row
        // order.
        assertEquals("Umbrella", mine.getJSONObject(2).getString("companyName"));

        MeApp.returnTo(list, add);
        // Returning starts a new Work list, and the test continues on it instead of the original
        // list.
        Work reloaded = MeApp.next(list, Work.class);
        ListView again = reloaded.findViewById(R.id.work_list);
        RestBackend.await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3);

        // Position 2 is the added "Umbrella" entry.
        again.performItemClick(null, 2, 2);
        WorkDetails details = MeApp.next(reloaded, WorkDetails.class);
        assertEquals("2021-07-01", MeApp.text(details, R.id.workdet_startTime));
        details.findViewById(R.id.workdet_edit).performClick();
        WorkEdit edit = MeApp.next(details, WorkEdit.class);
        edit.findViewById(R.id.e_position).performClick();
        MeApp.type("Senior researcher");
        edit.findViewById(R.id.workedit_keep).performClick();
        RestBackend.await(edit::isFinishing);
        // The edit is checked in the stored row, not on screen.
        assertEquals("Senior researcher", MeApp.rows(ROWS, new JSONObject().put("accountId", me)).getJSONObject(2).getString("position"));

        // Row 0 is the seeded "Acme" entry; a fresh row view is built so its delete button can be
        // clicked.
        View row = again.getAdapter().getView(0, null, again);
        row.findViewById(R.id.eitem_deleter).performClick();
        MeApp.yes();
        // rows throws checked exceptions, which the await condition cannot, so they are rethrown
        // as AssertionError.
        RestBackend.await(() -> {
            try {
                return MeApp.rows(ROWS, new JSONObject().put("accountId", me)).length() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(2, again.getAdapter().getCount());
        // The deleted entry is gone from the backend itself, not only from the list.
        assertTrue(MeApp.rows(ROWS, new JSONObject().put("companyName", "Acme")).length() == 0);
    }

    /**
     * The end date is 300 days after the start (300 × 86,400,000 ms); the description is derived
     * from the company name.
     */
    private static JSONObject work(String account, String company, String city, String position, long start) throws Exception {
        return new JSONObject().put("accountId", account).put("companyName", company).put("location", city)
                .put("position", position).put("workStartDate", start).put("workEndDate", start + 86400000L * 300)
                .put("description", company + " years");
    }
}
