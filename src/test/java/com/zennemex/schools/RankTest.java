/*
 * Exercises the rankings screen reached from the school list's rank link, against ranking records
 * seeded through SchoolRoutes. setUp seeds middle-school records for two countries and two years,
 * university records for two major categories and one introduction; some tests add records of
 * their own before opening the screen. Each test opens the list, optionally picks a category
 * through rankOf, follows the RankActivity the link starts, and waits on the names in pm_list.
 * Tabs are tapped through tab(), which lays the tab strip out first, and the year picker is
 * reached through the latest popup window.
 */
package com.zennemex.schools;

import static com.zennemex.schools.Schools.click;
import static com.zennemex.schools.Schools.names;
import static com.zennemex.schools.Schools.pick;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.coffee.R;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.school.rank.RankActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.rest.SchoolRoutes;

/**
 * Rankings, opened by the rank link of the school list (from the home grid): for middle schools the latest year's ranking
 * of the first country, another country's tab with its first region, the filter's region, and
 * reset; for universities the ranking of a category picked in the major catalogue, and the year
 * picker confirmed on a tab that has no years; for art schools the ranking of the year picked.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // rank() calls chain, so one statement seeds several records.
        SchoolRoutes routes = Schools.seed(app.servers);
        // The middle-school records (schoolType "3") are these: the US has two in 2020 and one in
        // 2019, and the UK has one in England and one in Scotland, both in 2020. Exeter ranks 1
        // but is added second, so the order the screen shows must come from rank and not from the
        // order of insertion.
        routes.rank(rank(Schools.US, "2020", "", "Phillips Academy", 2).put("city", "Andover"))
                .rank(rank(Schools.US, "2020", "", "Phillips Exeter Academy", 1).put("city", "Exeter"))
                .rank(rank(Schools.US, "2019", "", "Deerfield Academy", 1))
                .rank(rank(Schools.UK, "2020", "England", "Eton College", 1))
                .rank(rank(Schools.UK, "2020", "Scotland", "Fettes College", 2));
        // University records of a single year: 工程 holds two majors and 商科 one, so the catalogue
        // has two categories.
        routes.rank(university("工程", "Civil Engineering", "University of Oxford", 2))
                .rank(university("工程", "Mechanical Engineering", "Harvard University", 1))
                .rank(university("商科", "Finance", "Yale University", 1));
        // An introduction exists only for US schoolType "3", which gives the US tab a title that
        // the UK tab lacks.
        app.servers.rest.seed("cuser/edurankintroduction", new JSONObject().put("schoolType", "3").put("country", Schools.US)
                .put("title", "美国中学排名").put("introduction", "<p>Boarding schools</p>"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void middleSchoolRankingsByCountryAndRegion() throws Exception {
        RankActivity rank = rankOf(R.id.zx);
        ListView list = rank.findViewById(R.id.pm_list);
        // The first tab shows the US in its latest year, 2020: Exeter (1) comes before Phillips
        // Academy (2), and Deerfield, from 2019, is left out.
        RestBackend.await(() -> names(list, R.id.sch_name).equals(asList("Phillips Exeter Academy", "Phillips Academy")));
        assertEquals("2020", text(rank, R.id.txt_year));
        assertEquals("美国中学排名", text(rank, R.id.title));
        assertEquals("1", ((TextView) Schools.row(list, 0).findViewById(R.id.txt_pm)).getText().toString());

        // Tab 1 is expected to be the UK, shown for its first region only, so Eton of England
        // appears and Fettes of Scotland does not.
        tab(rank, 1);
        RestBackend.await(() -> names(list, R.id.sch_name).equals(asList("Eton College")));
        assertEquals("区域", text(rank, R.id.zhou));
        // No introduction is seeded for the UK, so the title is hidden.
        assertEquals(View.GONE, rank.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void regionFilterAndReset() throws Exception {
        RankActivity rank = rankOf(R.id.zx);
        ListView list = rank.findViewById(R.id.pm_list);
        tab(rank, 1);
        RestBackend.await(() -> names(list, R.id.sch_name).equals(asList("Eton College")));
        // ll_sx opens the filter panel and r_zhou its region list; Scotland is picked there and
        // btn_qd applies the pick.
        click(rank, R.id.ll_sx);
        assertEquals(View.VISIBLE, rank.findViewById(R.id.sel_screen).getVisibility());
        click(rank, R.id.r_zhou);
        pick(rank.findViewById(R.id.l_zhou), "Scotland");
        click(rank, R.id.btn_qd);
        RestBackend.await(() -> names(list, R.id.sch_name).equals(asList("Fettes College")));
        // btn_cz resets the filter, which takes the tab back to its first region, England.
        click(rank, R.id.btn_cz);
        RestBackend.await(() -> names(list, R.id.sch_name).equals(asList("Eton College")));
    }

    @Test
    public void resetOnACountryTabWhoseYearHasNoRegions() throws Exception {
        // A third country whose one record has an empty state, so its 2020 ranking offers no
        // regions; it is expected at tab 2.
        app.servers.schools.rank(rank("1200000", "2020", "", "Upper Canada College", 1));
        RankActivity rank = rankOf(R.id.zx);
        ListView list = rank.findViewById(R.id.pm_list);
        tab(rank, 2);
        RestBackend.await(() -> names(list, R.id.sch_name).equals(asList("Upper Canada College")));
        click(rank, R.id.ll_sx);
        // A reset on that tab must leave the list as it was, even though there is no first region
        // to go back to.
        click(rank, R.id.btn_cz);
        RestBackend.await(() -> names(list, R.id.sch_name).equals(asList("Upper Canada College")));
    }

    @Test
    public void universityRankingOfAMajorCategory() throws Exception {
        // With category 0 the list keeps the category it opened with, whose ranking starts on the
        // major catalogue.
        RankActivity rank = rankOf(0);
        ListView catalogue = rank.findViewById(R.id.zy_list);
        // The catalogue's adapter is checked for null first because it is set only when the
        // categories arrive; the two distinct proCate values give two rows.
        RestBackend.await(() -> catalogue.getAdapter() != null && catalogue.getAdapter().getCount() == 2);
        // The ranking list stays hidden while the catalogue is shown.
        assertEquals(View.GONE, rank.findViewById(R.id.pm_list).getVisibility());
        assertEquals("工程", ((TextView) Schools.row(catalogue, 0).findViewById(R.id.name)).getText().toString());
        // Tapping ml1 of the 工程 row shows that category's ranking: Harvard (1) before Oxford (2),
        // while Yale's 商科 record is left out.
        Schools.row(catalogue, 0).findViewById(R.id.ml1).performClick();
        ListView list = rank.findViewById(R.id.pm_list);
        RestBackend.await(() -> names(list, R.id.sch_name).equals(asList("Harvard University", "University of Oxford")));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, catalogue.getVisibility());
    }

    @Test
    public void theYearPickerConfirmedOnATabWithoutYearsKeepsTheYear() throws Exception {
        RankActivity rank = rankOf(0);
        ListView catalogue = rank.findViewById(R.id.zy_list);
        RestBackend.await(() -> catalogue.getAdapter() != null && catalogue.getAdapter().getCount() == 2);
        // Tab 3 has no records, so no_data shows and the year picker has no years to offer.
        tab(rank, 3);
        RestBackend.await(() -> rank.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        click(rank, R.id.ll_year);
        // Confirming with txt_ok while there are no years leaves the 2020 that the screen already
        // showed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_ok).performClick();
        assertEquals("2020", text(rank, R.id.txt_year));
    }

    @Test
    public void anArtSchoolRankingFollowsTheYearPicked() throws Exception {
        app.servers.schools.rank(art("2020", "Royal College of Art")).rank(art("2019", "Parsons School of Design"));
        RankActivity rank = rankOf(R.id.ysbk);
        ListView list = rank.findViewById(R.id.pm_list);
        // The art ranking opens on its latest year, 2020.
        RestBackend.await(() -> names(list, R.id.sch_name).equals(asList("Royal College of Art")));
        click(rank, R.id.ll_year);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The wheel shows 2020; a drag of one row down brings 2019 to the middle
        View years = popup.findViewById(R.id.sel_view);
        // One wheel row in pixels is 40 dp times the display density, for example 80 pixels at a
        // density of 2.
        float row = 40 * years.getResources().getDisplayMetrics().density;
        // Down, move and up events at 0, 50 and 100 ms, all at x 100, drag the wheel down by
        // exactly one row height.
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 100 + row, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100 + row, 0));
        popup.findViewById(R.id.txt_ok).performClick();
        assertEquals("2019", text(rank, R.id.txt_year));
        // The year text changes as soon as the pick is confirmed, while the new list has to wait
        // for its request.
        RestBackend.await(() -> names(list, R.id.sch_name).equals(asList("Parsons School of Design")));
    }

    @Test
    public void theYearPickerConfirmedUnmovedKeepsTheYearItShows() throws Exception {
        app.servers.schools.rank(art("2020", "Royal College of Art")).rank(art("2019", "Parsons School of Design"))
                .rank(art("2018", "Central Saint Martins"));
        RankActivity rank = rankOf(R.id.ysbk);
        RestBackend.await(() -> names(rank.findViewById(R.id.pm_list), R.id.sch_name).equals(asList("Royal College of Art")));
        click(rank, R.id.ll_year);
        // Confirming the wheel without moving it keeps 2020, the year it showed, rather than
        // either of the other two years.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_ok).performClick();
        assertEquals("2020", text(rank, R.id.txt_year));
    }

    /** Rankings opened by the school list's rank link, for the list's category (the id of its type option) or the first. */
    private RankActivity rankOf(int category) throws Exception {
        SchoolActivity list = SchoolScreen.open(app);
        // A resource id is never 0, so 0 stands for no pick and leaves the list on the category it
        // opened with; rl_pm is the rank link whose started screen is followed.
        if (category != 0) {
            click(list, R.id.yx_type);
            click(list, category);
        }
        click(list, R.id.rl_pm);
        return (RankActivity) App.follow(list);
    }

    /**
     * Taps the tab at an adapter position. The strip is measured and laid out first, 2000 wide and
     * up to 200 high, because a RecyclerView binds its view holders only during layout, and
     * without that findViewHolderForAdapterPosition returns null. The width has to reach the
     * wanted position, or its holder is null as well.
     */
    private static void tab(RankActivity rank, int position) {
        RecyclerView tabs = rank.findViewById(R.id.rv_gj);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        tabs.layout(0, 0, 2000, 200);
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A middle-school record (schoolType "3"); state is the region the filter lists, and it is
     * empty when the country has none.
     */
    private static JSONObject rank(String country, String year, String state, String school, int rank) throws Exception {
        return new JSONObject().put("schoolType", "3").put("country", country).put("year", year).put("state", state)
                .put("schoolName", school).put("rank", rank);
    }

    /**
     * An art-school record (schoolType "2", rankType "6") always ranked 1, so each year's list is
     * that single school.
     */
    private static JSONObject art(String year, String school) throws Exception {
        return new JSONObject().put("schoolType", "2").put("rankType", "6").put("year", year).put("schoolName", school).put("rank", 1);
    }

    /**
     * A university record of 2020 (schoolType "1", rankType "1"); proCate groups it into a
     * catalogue category and profession names the major.
     */
    private static JSONObject university(String category, String major, String school, int rank) throws Exception {
        return new JSONObject().put("schoolType", "1").put("rankType", "1").put("year", "2020").put("proCate", category)
                .put("profession", major).put("schoolName", school).put("rank", rank);
    }
}
