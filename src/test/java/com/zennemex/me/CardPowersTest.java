/*
 * Opens a new user's card powers from the Me tab, moves to the editor, waits for its thirteen
 * sections, taps entries and saves, then reads the stored row back from the REST server. A tap on
 * section 0 must be refused by toast, two taps on group 10 must combine, and the other sections
 * must keep their value.
 */
package com.zennemex.me;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;

import com.example.coffee.R;
import com.zennemex.Me.myservice.powers.Powers;
import com.zennemex.Me.myservice.powers.PowersEdit;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;

/**
 * Card powers (who sees each section of my card): the visibility a new account starts with is shown
 * and edited, friends' kinds combine, the fixed sections refuse a change, and the new setting is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPowersTest {
    /**
     * Thirteen keys, the group count the editor must reach before any tap.
     */
    private static final String[] SECTIONS = {"baseInfoOne", "baseInfoTwo", "baseInfoThree", "examInfo", "offerInfo",
            "museumInfoOne", "museumInfoTwo", "educationalBackground", "academicExperience", "award", "work", "life",
            "historicalMoments"};
    private RestServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
        // registration gave me every section at "5"; another user's setting is not mine
        JSONObject roles = new JSONObject().put("userId", "999");
        // With user 999 at "1" everywhere, reading or writing the wrong row would show as a value
        // other than "5".
        for (String section : SECTIONS) {
            roles.put(section, "1");
        }
        server.seed("cuser/eduusermecardrole", roles);
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void workIsShownToTwoKindsOfFriends() throws Exception {
        Powers powers = MeApp.fromMeTab(R.id.me_powers, Powers.class);
        powers.findViewById(R.id.edit).performClick();
        PowersEdit edit = MeApp.next(powers, PowersEdit.class);
        ExpandableListView sections = edit.findViewById(R.id.powers_list);
        RestBackend.await(() -> sections.getExpandableListAdapter() != null && sections.getExpandableListAdapter().getGroupCount() == 13);

        tap(sections, 0, 1);
        assertEquals("此项权限不能修改！", ShadowToast.getTextOfLatestToast());
        // Group 10 is "work" in SECTIONS; its children 1 and 2 are expected to be stored together
        // as "2|3".
        tap(sections, 10, 1);
        tap(sections, 10, 2);
        edit.findViewById(R.id.keep).performClick();
        RestBackend.await(edit::isFinishing);
        JSONObject saved = MeApp.rows("cuser/eduusermecardrole/queryList", new JSONObject().put("userId", me)).getJSONObject(0);
        assertEquals("2|3", saved.getString("work"));
        assertEquals("5", saved.getString("baseInfoOne"));
        assertEquals("5", saved.getString("life"));
    }

    /**
     * Children are in the flat list only while their group is expanded, so expanding comes before
     * the packed child position is turned into a flat index.
     */
    private static void tap(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
    }
}
