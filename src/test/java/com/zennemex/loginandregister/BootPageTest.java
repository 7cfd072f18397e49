/*
 * Drives the four-page guide that launch() opens when guidePassed is not called. setUp seeds the
 * options for each page: five module-1 names, two module-2 names, two areas, and three program
 * fields. The list helper waits until a page's ListView holds the expected number of rows; that is
 * the only signal that the page's server data has loaded. The picks are made on the page with pick
 * and confirmed with each page's button. After the fourth page the picks are saved to the server,
 * and later launches skip the guide.
 */
package com.zennemex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.loginandregister.bootpage.BootPage;
import com.zennemex.testutil.App;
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

/** The first start: the launcher's four-page guide, options from the server, one to four picks a page, picks saved. */
@RunWith(RobolectricTestRunner.class)
public class BootPageTest {
    /**
     * Made fresh in each setUp, without guidePassed, so the guide is shown.
     */
    private App app;
    private BootPage page;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        RestServer server = app.servers.rest;
        // Five options, one more than a page allows, so that picking all of them reaches the
        // limit.
        String[] one = {"本科", "研究生", "语言", "高中", "艺术"};
        for (String name : one) {
            server.seed("edu/eduguidepagespreset", new JSONObject().put("module", "1").put("selectName", name));
        }
        server.seed("edu/eduguidepagespreset", new JSONObject().put("module", "2").put("selectName", "名校"),
                new JSONObject().put("module", "2").put("selectName", "奖学金"));
        server.seed("sys/area/sysareacode", new JSONObject().put("areaName", "美国").put("areaNameEn", "United States"),
                new JSONObject().put("areaName", "英国").put("areaNameEn", "United Kingdom"));
        // Only two rows are expected on the fourth page, so the field at level "3" is left out of
        // that list.
        server.seed("eduInter/eduinterprogramfield",
                new JSONObject().put("fieldId", "11").put("nameZh", "计算机").put("nameEn", "Computer Science").put("level", "1"),
                new JSONObject().put("fieldId", "12").put("nameZh", "金融").put("nameEn", "Finance").put("level", "1"),
                new JSONObject().put("fieldId", "13").put("nameZh", "博士方向").put("nameEn", "Doctoral").put("level", "3"));
        // Without guidePassed, the first launch lands on BootPage.
        page = (BootPage) app.launch();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static ListView list(BootPage page, int id, int rows) {
        // The view or its adapter can still be null before the page's data arrives, so both are
        // checked before the row count.
        RestBackend.await(() -> {
            ListView list = page.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return page.findViewById(id);
    }

    private static void pick(ListView list, int... rows) {
        for (int row : rows) {
            // Passes no view, and uses the row number as both position and id.
            list.performItemClick(null, row, row);
        }
    }

    @Test
    public void firstStartGuidePicksAreSavedAndTheNextStartSkipsIt() throws Exception {
        ListView one = list(page, R.id.onestView, 5);
        page.findViewById(R.id.one_btn).performClick();
        // With nothing picked, the button only shows a toast and the page stays.
        assertEquals("请选择！", ShadowToast.getTextOfLatestToast());
        pick(one, 0, 2);
        page.findViewById(R.id.one_btn).performClick();
        pick(list(page, R.id.twostView, 2), 1);
        page.findViewById(R.id.two_btn).performClick();
        ListView three = list(page, R.id.threestView, 2);
        // Area rows show the Chinese name and the English name separated by a space.
        assertEquals("英国 United Kingdom", three.getAdapter().getItem(1));
        pick(three, 0);
        page.findViewById(R.id.three_btn).performClick();
        ListView four = list(page, R.id.fourstView, 2);
        pick(four, 0, 1);
        page.findViewById(R.id.four_btn).performClick();

        // The fourth button opens the main screen and finishes the guide.
        Accounts.next(page, Activity_public.class);
        assertTrue(page.isFinishing());
        JSONArray saved = RestBackend.post("edu/eduguidepages/queryList", new JSONObject())
                .getData().getJSONArray("dataList").getJSONObject(0).getJSONArray("guideList");
        // Six saved picks: 2 on page one, 1 on page two, 1 on page three, 2 on page four. Index 3
        // is the page-three pick (module "3"), and index 5 is row 1 of page four, fieldId "12".
        assertEquals(6, saved.length());
        assertEquals("1", saved.getJSONObject(0).getString("selectModule"));
        assertEquals("3", saved.getJSONObject(3).getString("selectModule"));
        assertEquals("12", saved.getJSONObject(5).getString("selectId"));
        // Once the picks are saved, a new launch goes straight to the main screen.
        assertEquals(Activity_public.class, app.launch().getClass());
    }

    @Test
    public void aFifthPickOnOnePageIsUndone() {
        ListView one = list(page, R.id.onestView, 5);
        // Picks five rows; the fifth is refused with a toast and stays unchecked.
        pick(one, 0, 1, 2, 3, 4);
        assertEquals("只能选择四个！", ShadowToast.getTextOfLatestToast());
        // getView with no recycled view builds each row from the adapter's current check state.
        View row3 = one.getAdapter().getView(3, null, one);
        View row4 = one.getAdapter().getView(4, null, one);
        assertEquals(View.VISIBLE, row3.findViewById(R.id.item_checked).getVisibility());
        assertEquals(View.INVISIBLE, row4.findViewById(R.id.item_checked).getVisibility());
        // Picking a checked row again clears its mark.
        pick(one, 0);
        assertEquals(View.INVISIBLE, one.getAdapter().getView(0, null, one).findViewById(R.id.item_checked).getVisibility());
    }
}
