/*
 * Exercises the study schedule screens against a REST backend seeded with four of the user's
 * events, three of them dated today. The calendar's day list is checked first. An event is then
 * added through EventsAdd, which is refused until the place is filled, and the saved record is
 * read back from the backend. After returning, the calendar is rebuilt, and the test switches to
 * the to-do list to mark one event done and delete another. Helpers query the backend directly so
 * assertions look at stored data rather than only at the screen.
 */
package com.zennemex.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.Me.myservice.studyschedule.EventsAdd;
import com.zennemex.Me.myservice.studyschedule.Schedule;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.rest.RestServer;

/**
 * Study schedule: the calendar lists the day's events, an event is added on the chosen day (not
 * before its place is given), and in the to-do list events are marked done and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyScheduleTest {
    /**
     * Computed once when the class loads, in the default time zone; seeded event times and the
     * expected addTime are both built from it.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private RestServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
        // Three events fall on TODAY with statuses "1", "2" and "4", and one is dated 2001, so the
        // day view and the to-do list see different subsets.
        server.seed("cuser/eduuseragentevent", event("IELTS class", TODAY + " 08:00:00", "1"),
                event("Visa interview", TODAY + " 09:00:00", "2"), event("Old plan", "2001-01-01 09:00:00", "1"),
                event("Dropped", TODAY + " 10:00:00", "4"));
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void eventIsAddedOnTheDayThenDoneAndDeleted() throws Exception {
        Schedule schedule = MeApp.fromMeTab(R.id.me_schedule, Schedule.class);
        ListView day = schedule.findViewById(R.id.calendar_list);
        // The adapter is attached only after the load finishes, so it is null-checked before
        // counting.
        RestBackend.await(() -> day.getAdapter() != null && day.getAdapter().getCount() == 2);

        schedule.findViewById(R.id.add).performClick();
        EventsAdd add = MeApp.next(schedule, EventsAdd.class);
        MeApp.<EditText>view(add, R.id.event).setText("Send transcripts");
        add.findViewById(R.id.start).performClick();
        // The month argument is 1-based: 2030, 5, 6, 14, 30 comes back as startTime "2030-05-06
        // 14:30:00".
        MeApp.pickDateTime(2030, 5, 6, 14, 30);
        add.findViewById(R.id.end).performClick();
        MeApp.pickDateTime(2030, 5, 6, 15, 0);
        add.findViewById(R.id.confirm).performClick();
        // Confirming with an empty address only shows a toast, so the event is still unsaved at
        // this point.
        assertEquals("地点不能为空", ShadowToast.getTextOfLatestToast());
        MeApp.<EditText>view(add, R.id.address).setText("Post office");
        add.findViewById(R.id.remind).performClick();
        // Choosing reminder option 3 is stored as warnBefore "4", as the assertion below shows.
        MeApp.choose(3);
        add.findViewById(R.id.confirm).performClick();
        RestBackend.await(add::isFinishing);
        JSONObject added = named("Send transcripts");
        assertEquals("2030-05-06 14:30:00", added.getString("startTime"));
        // addTime is the calendar's current day at midnight, not the picked start date.
        assertEquals(TODAY + " 00:00:00", added.getString("addTime"));
        assertEquals("4", added.getString("warnBefore"));

        MeApp.returnTo(schedule, add);
        // After returning, the page builds a new calendar list, so the old reference day is stale;
        // the wait requires a different ListView holding three rows.
        RestBackend.await(() -> {
            ListView again = schedule.findViewById(R.id.calendar_list);
            return again != null && again != day && again.getAdapter() != null && again.getAdapter().getCount() == 3;
        });

        schedule.findViewById(R.id.linear1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_yjs).performClick();
        RestBackend.await(() -> schedule.findViewById(R.id.todo_list) != null);
        ListView todo = schedule.findViewById(R.id.todo_list);
        // The to-do list shows four events once loaded; row 0 is "IELTS class", whose stored
        // status becomes "3" after it is marked done.
        RestBackend.await(() -> todo.getAdapter() != null && todo.getAdapter().getCount() == 4);
        todo.getAdapter().getView(0, null, todo).findViewById(R.id.complete).performClick();
        MeApp.yes();
        RestBackend.await(() -> "3".equals(status("IELTS class")));
        todo.getAdapter().getView(1, null, todo).findViewById(R.id.delete).performClick();
        MeApp.yes();
        // Deleting row 1 and confirming drops the list from four rows to three.
        RestBackend.await(() -> todo.getAdapter().getCount() == 3);
        assertEquals(3, events().length());
    }

    /**
     * Reads the user's events from the backend by accountId, independently of any screen.
     */
    private JSONArray events() throws Exception {
        return MeApp.rows("cuser/eduuseragentevent/queryPageList", new JSONObject().put("accountId", me));
    }

    /**
     * Linear scan that returns the first event with that exact name, or null when none matches.
     */
    private JSONObject named(String name) throws Exception {
        JSONArray all = events();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("eventName").equals(name)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Wraps checked exceptions, including the NullPointerException from a missing event, in
     * AssertionError so that it can be called inside an await condition.
     */
    private String status(String name) {
        try {
            return named(name).getString("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Uses the me field, so it must run after MeApp.start has set it; start, end and add time all
     * take the same value.
     */
    private JSONObject event(String name, String added, String status) throws Exception {
        return new JSONObject().put("accountId", me).put("eventName", name).put("adress", "Campus")
                .put("startTime", added).put("endTime", added).put("status", status).put("warnBefore", "1")
                .put("warnNum", "1").put("remakes", "").put("addTime", added);
    }
}
