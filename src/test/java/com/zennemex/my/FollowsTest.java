/*
 * Follows schools, a study-abroad company and a preparatory school from the Home tab's module
 * screens, then checks them on My follows. That covers listing per tab, search from each tab, and
 * unfollowing with a declined and a confirmed question. Follow counts are polled through
 * start.app.servers.schools.follows after each tap. The item helpers find a row by the text it
 * shows: they lay out the whole window and walk up from the matching text view to its list or grid
 * row. names reads the txt_name of each adapter row, and row builds the school rows that the
 * unfollow steps click.
 */
package com.zennemex.my;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.coffee.R;
import com.zennemex.core.Activity_public;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.rest.RestServer;

/**
 * My follows, from the Me tab's entry: the schools, companies and preparatory schools followed
 * from their lists are listed in their tabs (a school with the departments collected there) and
 * the search finds them by name; unfollowing asks first, keeps the school when the question is
 * declined and drops it when confirmed, in the school, company and preparatory tabs alike.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {
    /**
     * Assigned at the top of the test and stopped in tearDown.
     */
    private MyStart start;

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void followsMadeFromTheListsAreListedByKindAndUnfollowedAfterConfirming() throws Exception {
        start = new MyStart("lily", "13812345678");
        RestServer rest = start.app.servers.rest;
        for (String[] m : new String[][]{{"3", "国外院校"}, {"4", "国内院校"}, {"5", "留学服务"}}) {
            // The modules are seeded with moduleType "2" so that 更多 lists them, and module then
            // opens each one by its moduleName.
            rest.seed("edu/edumyfunctionmodule", new JSONObject().put("id", m[0]).put("moduleName", m[1]).put("moduleType", "2"));
        }
        // The second school has an empty Chinese name, which is why its row is expected to read
        // only the English name.
        start.app.servers.schools.school(school(11, "Harvard University", "哈佛大学")).school(school(12, "Yale University", ""));
        // Institution 31 is of type lxgs and 51 of type gnyk; institution appends 学院 to name,
        // giving rows such as 甲留学学院/甲留学.
        rest.seed("eduInstitution/eduinstitution", institution(31, "lxgs", "甲留学"), institution(51, "gnyk", "甲预科"));
        rest.seed("eduInter/eduinterdepart", new JSONObject().put("instId", "11").put("udId", "81").put("depName", "Faculty of Arts"));
        // Department 81 of school 11 is collected by the user with collectType "6", so the
        // school's row is expected to list it under list_yx.
        rest.seed("eduUser/eduuserccollect", new JSONObject().put("accountId", start.id).put("collectId", "81").put("collectType", "6"));
        Activity_public main = start.login();
        main.findViewById(com.yang.mytab.R.id.home).performClick();
        ListView found = module(main, "国外院校").findViewById(R.id.school_list);
        RestBackend.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Copied into an effectively final local for the lambda: after tap i the user has i +
            // 1 follows.
            int followed = i + 1;
            found.getAdapter().getView(i, null, found).findViewById(R.id.ll_gz).performClick();
            RestBackend.await(() -> start.app.servers.schools.follows(start.id).size() == followed);
        }
        // The company and the preparatory school are followed from their own modules; each tap
        // raises the follow count by one, to 3 and then 4.
        item(module(main, "留学服务"), "甲留学").findViewById(R.id.attention_ll).performClick();
        RestBackend.await(() -> start.app.servers.schools.follows(start.id).size() == 3);
        item(module(main, "国内院校"), "甲预科").findViewById(R.id.attention_ll).performClick();
        RestBackend.await(() -> start.app.servers.schools.follows(start.id).size() == 4);

        main.findViewById(R.id.me).performClick();
        ShadowLooper.idleMainLooper();
        // The main looper is idled first so the Me fragment is showing when tap looks for its
        // entry.
        FollowActivity follows = start.tap(R.id.me_follow, FollowActivity.class);
        RestBackend.await(() -> names(schools(follows)).size() == 2);
        // A name joins the English and Chinese names with a slash, and is the English one alone
        // when the Chinese is empty.
        assertEquals(asList("Harvard University/哈佛大学", "Yale University"), names(schools(follows)));
        ListView departments = row(follows, 0).findViewById(R.id.list_yx);
        assertEquals("Faculty of Arts", ((TextView) departments.getAdapter().getView(0, null, departments)
                .findViewById(R.id.txt_yx_name)).getText().toString());

        // Each kind in its tab (学校, 留学公司, 预科·国际班), and found by the search from there.
        String[][] tabs = {{"0", "哈佛", "Harvard University/哈佛大学"}, {"1", "甲留学", "甲留学学院/甲留学"}, {"4", "甲预科", "甲预科学院/甲预科"}};
        for (String[] tab : tabs) {
            // Page 0 lists into l_school, while pages 1 and 4 both use l_company.
            int page = Integer.parseInt(tab[0]), list = page == 0 ? R.id.l_school : R.id.l_company;
            ViewPager pager = follows.findViewById(R.id.gz_viewPager);
            pager.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
            // The list is taken from that page's own fragment view, since pages 1 and 4 hold lists
            // with the same id.
            View shown = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
            RestBackend.await(() -> names(shown.findViewById(list)).contains(tab[2]));
            follows.findViewById(R.id.edt_sel).performClick();
            Activity search = App.follow(follows);
            EditText word = search.findViewById(R.id.edt_sel2);
            word.setText(tab[1]);
            word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The search must answer exactly the one expected name.
            RestBackend.await(() -> names(search.findViewById(list)).equals(asList(tab[2])));
            // Closed before the next round, so the next search is opened again from My follows.
            search.finish();
        }

        ((ViewPager) follows.findViewById(R.id.gz_viewPager)).setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        // row builds a fresh view from the adapter, so its button still reaches the page's
        // handlers.
        row(follows, 0).findViewById(R.id.btn_ygz).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.no).performClick();
        // Declining keeps both schools listed.
        assertEquals(2, schools(follows).getAdapter().getCount());

        row(follows, 0).findViewById(R.id.btn_ygz).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // After confirming, the list shrinks to one row, and the success toast and the remaining
        // name are checked.
        RestBackend.await(() -> schools(follows).getAdapter().getCount() == 1);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Yale University"), names(schools(follows)));

        // The company and the preparatory school are unfollowed from their tabs' shown rows.
        for (int page : new int[]{1, 4}) {
            ViewPager pager = follows.findViewById(R.id.gz_viewPager);
            pager.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
            ListView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.l_company);
            // Waits until the list has laid-out child rows and clicks the first one's button,
            // instead of building a row from the adapter.
            RestBackend.await(() -> list.getChildCount() > 0);
            list.getChildAt(0).findViewById(R.id.btn_ygz).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            RestBackend.await(() -> list.getAdapter().getCount() == 0);
        }
        // Of the four follows, only Yale's, insId 12, is left once the others are undone.
        assertEquals("12", start.app.servers.schools.follows(start.id).get(0).optString("insId"));
        assertEquals(1, start.app.servers.schools.follows(start.id).size());
    }

    /** Home tab → 更多 → the module named name: the screen it opens. */
    private static Activity module(Activity_public main, String name) throws Exception {
        // 更多 is found by its text on the main screen, and each step follows the activity that the
        // tap started.
        item(main, "更多").performClick();
        Activity more = App.follow(main);
        item(more, name).performClick();
        return App.follow(more);
    }

    /** The row of a list or the tile of a grid on the screen that shows text, once it shows it. */
    private static View item(Activity on, String text) {
        View root = on.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        RestBackend.await(() -> {
            // The window is laid out at 1080 by 20000 pixels on every poll, so rows far below a
            // normal screen get created and findViewsWithText can reach them.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 20000);
            // Cleared on each poll, because findViewsWithText adds to the list it is given.
            found.clear();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // (a name with an image after it)
            found.removeIf(v -> !text.equals(((TextView) v).getText().toString().replace('\uFFFC', ' ').trim()) || item(v) == null);
            return !found.isEmpty();
        });
        // Answers the row or tile holding the first match, not the text view itself.
        return item(found.get(0));
    }

    /** The row or tile that v is in, or null. */
    private static View item(View v) {
        // Climbs until the parent is an AdapterView or RecyclerView; when it reaches the window's
        // root, whose parent is not a View, the loop stops.
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // null means the view sits in no list or grid, which the filter above uses to drop matches
        // outside rows.
        return v.getParent() instanceof View ? v : null;
    }

    private static ListView schools(Activity a) {
        return a.findViewById(R.id.l_school);
    }

    private static View row(Activity a, int i) {
        // A new row view from the adapter, built with no view to reuse.
        return schools(a).getAdapter().getView(i, null, schools(a));
    }

    /** The names the rows of a list show. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // A missing list or adapter gives an empty list, so names can be called safely inside
        // await conditions.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_name)).getText().toString());
        }
        return out;
    }

    private static JSONObject school(int insId, String en, String cn) throws Exception {
        // A school record with a category and type for the school list, as the foreign-schools
        // module reads it.
        return new JSONObject().put("insId", insId).put("englishName", en).put("englishChinese", cn).put("logoPic", "l.png")
                .put("categories", new JSONArray().put("ptbk")).put("type", 6).put("presentFlag", 2);
    }

    private static JSONObject institution(int insId, String type, String name) throws Exception {
        // An institution not yet followed, whose name is its displayname with 学院 appended.
        return new JSONObject().put("insId", insId).put("type", type).put("displayname", name).put("name", name + "学院")
                .put("logo", "").put("ifConcern", false).put("presentFlag", "0");
    }
}
