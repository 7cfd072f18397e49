package com.zennemex.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.my.follow.FollowActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My follows, from the Me tab's entry: the schools I follow are listed, the search finds them by
 * name; unfollowing asks first, keeps the school when the question is declined and drops it when
 * confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {
    private MyStart start;

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void followedSchoolsAreListedAndUnfollowedAfterConfirming() throws Exception {
        start = new MyStart("lily", "13812345678");
        String me = start.id;
        start.app.servers.rest.seed("eduInstitution/eduinstcconcern",
                follow("61", me, 11, "1", "Harvard University", "哈佛大学").put("eduUserCCollectPoList", new JSONArray()
                        .put(new JSONObject().put("id", "71").put("depName", "Faculty of Arts").put("udId", "81"))),
                follow("62", me, 12, "1", "Yale University", ""),
                follow("63", me, 21, "2", "EIC Education", "启德教育"),
                follow("64", "999", 13, "1", "Princeton University", "普林斯顿大学"));
        FollowActivity follows = start.open(R.id.me_follow, FollowActivity.class);
        RestBackend.await(() -> schools(follows) != null && schools(follows).getAdapter() != null
                && schools(follows).getAdapter().getCount() == 2);
        assertEquals("Harvard University/哈佛大学", name(follows, 0));
        assertEquals("Yale University", name(follows, 1));
        ListView departments = row(follows, 0).findViewById(R.id.list_yx);
        assertEquals("Faculty of Arts", ((TextView) departments.getAdapter().getView(0, null, departments)
                .findViewById(R.id.txt_yx_name)).getText().toString());

        follows.findViewById(R.id.edt_sel).performClick();
        Activity search = App.follow(follows);
        EditText word = search.findViewById(R.id.edt_sel2);
        word.setText("哈佛");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RestBackend.await(() -> schools(search) != null && schools(search).getAdapter() != null
                && schools(search).getAdapter().getCount() == 1);
        assertEquals("Harvard University/哈佛大学", name(search, 0));

        row(follows, 0).findViewById(R.id.btn_ygz).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.no).performClick();
        assertEquals(2, schools(follows).getAdapter().getCount());

        row(follows, 0).findViewById(R.id.btn_ygz).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        RestBackend.await(() -> schools(follows).getAdapter().getCount() == 1);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Yale University", name(follows, 0));
    }

    private static ListView schools(Activity a) {
        return a.findViewById(R.id.l_school);
    }

    private static View row(Activity a, int i) {
        return schools(a).getAdapter().getView(i, null, schools(a));
    }

    private static String name(Activity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.txt_name)).getText().toString();
    }

    private static JSONObject follow(String id, String user, int insId, String type, String en, String cn) throws Exception {
        return new JSONObject().put("id", id).put("accountId", user).put("insId", insId).put("insType", type)
                .put("instnameen", en).put("instnamecn", cn).put("logo", "l.png")
                .put("eduUserCCollectPoList", new JSONArray());
    }
}
