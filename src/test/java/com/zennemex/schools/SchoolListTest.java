/*
 * Drives the school list screen under Robolectric against a local REST backend seeded with
 * schools, then checks the rows, labels and toasts that result. Each test starts a fresh app and
 * seeded routes in setUp, and tearDown stops them. Tests act through the static click and pick
 * helpers and read rows with names. Because the list changes only after the screen's requests
 * return, results after an action are checked by polling through RestBackend.await rather than by
 * asserting at once.
 */
package com.zennemex.schools;

import static com.zennemex.schools.Schools.click;
import static com.zennemex.schools.Schools.names;
import static com.zennemex.schools.Schools.pick;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.example.coffee.R;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.school.adapter.CounTypeListAdapter2;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.rest.SchoolRoutes;

/**
 * Browsing schools: the list opens on general undergraduate schools A-Z; the filter's country and
 * field narrow it, the type tab switches the category, a sort option tapped twice reverses its
 * order, pulling up loads the next page, and the prep-school filter asks for the study country first.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolListTest {
    /**
     * Started anew for every test so no server state or open screen carries over.
     */
    private App app;
    /**
     * Seeded routes that a test can extend with extra schools; the additions must happen before
     * SchoolScreen.open for the first load to include them.
     */
    private SchoolRoutes routes;

    @Before
    public void setUp() throws Exception {
        // The app must be running before Schools.seed can register routes on its servers.
        app = App.start();
        routes = Schools.seed(app.servers);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void categoryAndCountryChooseTheSchoolsListed() throws Exception {
        // Only the three seeded universities appear on the first load; the country filter then
        // narrows them to the UK entry.
        SchoolActivity screen = SchoolScreen.open(app);
        ListView list = screen.findViewById(R.id.school_list);
        assertEquals(asList("Harvard University", "University of Oxford", "Yale University"), names(list, R.id.en_name));

        click(screen, R.id.screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sel_screen).getVisibility());
        click(screen, R.id.rl_gj);
        pick(screen.findViewById(R.id.l_gj_type), "英国 United Kingdom");
        click(screen, R.id.comit);
        RestBackend.await(() -> names(list, R.id.en_name).equals(asList("University of Oxford")));

        // Switching the type tab to the zx option replaces the whole list and relabels both the
        // tab and the ranking header.
        click(screen, R.id.yx_type);
        click(screen, R.id.zx);
        RestBackend.await(() -> names(list, R.id.en_name).equals(asList("Eton College")));
        assertEquals("中学", ((TextView) screen.findViewById(R.id.yx_type)).getText().toString());
        assertEquals("中学排名", ((TextView) screen.findViewById(R.id.txt_zypm)).getText().toString());
    }

    @Test
    public void fieldFilterKeepsTheSchoolsTeachingIt() throws Exception {
        SchoolActivity screen = SchoolScreen.open(app);
        ListView list = screen.findViewById(R.id.school_list);
        click(screen, R.id.screen);
        click(screen, R.id.rl_major);
        // The field options arrive asynchronously, so picking before both entries are present
        // would find no Engineering row.
        RestBackend.await(() -> ((ListView) screen.findViewById(R.id.l_zy_type)).getAdapter().getCount() == 2);
        pick(screen.findViewById(R.id.l_zy_type), "工程 Engineering");
        click(screen, R.id.comit);
        RestBackend.await(() -> names(list, R.id.en_name).equals(asList("Harvard University", "University of Oxford")));
    }

    @Test
    public void sortOptionTappedAgainReversesTheOrder() throws Exception {
        SchoolActivity screen = SchoolScreen.open(app);
        ListView list = screen.findViewById(R.id.school_list);
        // The first tap on the times option orders ascending by Times rank, putting Oxford with
        // "Times 1" on top; the second tap on the same option gives the reverse order, with Oxford
        // last.
        click(screen, R.id.sort);
        click(screen, R.id.times);
        RestBackend.await(() -> names(list, R.id.en_name).equals(
                asList("University of Oxford", "Harvard University", "Yale University")));
        assertEquals("Times 1", ((TextView) Schools.row(list, 0).findViewById(R.id.ranking)).getText().toString());
        click(screen, R.id.sort);
        click(screen, R.id.times);
        RestBackend.await(() -> names(list, R.id.en_name).equals(
                asList("Yale University", "Harvard University", "University of Oxford")));
    }

    @Test
    public void aSchoolWithoutShowFlagOrStudentCountIsListed() throws Exception {
        // A null presentFlag and an empty studentTotal must not drop the row: Brown is expected as
        // a fourth entry after the three seeded ones.
        routes.school(Schools.university(15, "Brown University", "布朗大学", Schools.US, 9)
                .put("presentFlag", JSONObject.NULL).put("studentTotal", ""));
        SchoolActivity screen = SchoolScreen.open(app);
        assertEquals(asList("Harvard University", "University of Oxford", "Yale University", "Brown University"),
                names(screen.findViewById(R.id.school_list), R.id.en_name));
    }

    @Test
    public void resetDropsTheChosenArtCountry() throws Exception {
        // Both added schools carry only the ysbk category, so switching to that tab lists exactly
        // these two.
        JSONArray art = new JSONArray().put("ysbk");
        routes.school(Schools.university(21, "Royal College of Art", "皇家艺术学院", Schools.UK, 2).put("categories", art))
                .school(Schools.university(22, "Parsons School of Design", "帕森斯设计学院", Schools.US, 4).put("categories", art));
        SchoolActivity screen = SchoolScreen.open(app);
        ListView list = screen.findViewById(R.id.school_list);
        click(screen, R.id.yx_type);
        click(screen, R.id.ysbk);
        RestBackend.await(() -> names(list, R.id.en_name).size() == 2);
        click(screen, R.id.screen);
        click(screen, R.id.rl_gj);
        // Waits until the country list for this category uses CounTypeListAdapter2, since picking
        // from the earlier adapter would select a different list.
        RestBackend.await(() -> ((ListView) screen.findViewById(R.id.l_gj_type)).getAdapter() instanceof CounTypeListAdapter2);
        pick(screen.findViewById(R.id.l_gj_type), "英国 United Kingdom");
        click(screen, R.id.comit);
        RestBackend.await(() -> names(list, R.id.en_name).equals(asList("Royal College of Art")));

        click(screen, R.id.screen);
        // Reset followed by commit must clear the UK choice, so both art schools return: Parsons
        // before Royal College of Art.
        click(screen, R.id.reset);
        click(screen, R.id.comit);
        RestBackend.await(() -> names(list, R.id.en_name).equals(asList("Parsons School of Design", "Royal College of Art")));
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        // Ten extra schools plus the three seeded ones make 13. With a first page of 10 rows, the
        // last three only arrive with the next page, so Yale ends up at index 12.
        for (int i = 0; i < 10; i++) {
            routes.school(Schools.university(100 + i, "College " + (char) ('A' + i), "", Schools.US, 50 + i));
        }
        SchoolActivity screen = SchoolScreen.open(app);
        ListView list = screen.findViewById(R.id.school_list);
        assertEquals(10, list.getAdapter().getCount());
        // The large negative offset scrolls the tenth row far up, so the list sits at its end
        // before the pull gesture.
        list.setSelectionFromTop(9, -10000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View swipe = screen.findViewById(R.id.sch_swipe);
        long t = SystemClock.uptimeMillis();
        // A drag from y=400 up to y=100 on the swipe layout is the pull-up that asks for the next
        // page.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        RestBackend.await(() -> list.getAdapter().getCount() == 13);
        assertEquals("Yale University", names(list, R.id.en_name).get(12));
    }

    @Test
    public void theModuleEditorReturnsAfterTheListWasClosed() throws Exception {
        // The list is opened from the home activity so that home survives the list's closing and
        // can be used again afterwards.
        Activity main = SchoolScreen.home(app);
        SchoolActivity screen = SchoolScreen.open(main);
        click(screen, R.id.i_return);
        // Android destroys the finished screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        View home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        // From the home fragment, the "更多" tile leads to the more screen, and add_gnq from there
        // opens the module editor; each App.follow picks up the activity just started.
        SchoolScreen.tile(home.findViewById(R.id.rv_gnq), "更多").performClick();
        Activity more = App.follow(main);
        click(more, R.id.add_gnq);
        Activity editor = App.follow(more);
        click(editor, R.id.i_return);
        ShadowLooper.idleMainLooper();
        // The editor's return button must finish it even though the list screen was destroyed
        // earlier.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void prepCountryBeforeTheStudyCountryIsAskedFor() throws Exception {
        SchoolActivity screen = SchoolScreen.open(app);
        click(screen, R.id.yx_type);
        click(screen, R.id.yyyk);
        // No seeded school has the yyyk category, so the empty view shows before the filter is
        // opened.
        RestBackend.await(() -> screen.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        click(screen, R.id.screen);
        click(screen, R.id.rl_ykgj);
        pick(screen.findViewById(R.id.l_ykgj_type), "美国 United States");
        // Choosing a prep country with no study country set is refused with this toast.
        assertEquals("请先选择读本科/研究生的国家！", ShadowToast.getTextOfLatestToast());
    }
}
