/*
 * Checks the offer-show module by seeding the test backend with two schools and several offers,
 * opening the module from the main screen and reading the sch_name text off the rendered rows.
 * setUp registers the module and seeds both REST resources before any activity starts, so the
 * list's first load already sees them. The second test seeds further offers on top of these. The
 * schools helper turns the list into its school names for comparison, and offer builds each seeded
 * record with every key present.
 */
package com.zennemex.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.mecard.Offer_show_detail;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Offer show from the modules page: the offers users have shown (one with no owner is left out),
 * narrowed to the school picked in the filter or to a row's agency or international school; a row
 * opens the offer with its scores.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferShowTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // Registers the module under the title 秀秀offer so that Home.module can find it on the
        // modules page.
        Home.modules(app, new String[]{"6", "秀秀offer", "3"});
        app.servers.rest.seed("eduInstitution/eduinstuniversityglance",
                new JSONObject().put("insId", "11").put("englishName", "Harvard University").put("state", "3"),
                new JSONObject().put("insId", "12").put("englishName", "Yale University").put("state", "3"));
        // Of the four offers, only the one with an empty userId is expected to be left out, so the
        // list settles at three rows; only Cai's offer carries a TOEFL object, which the detail
        // check reads later.
        app.servers.rest.seed("cuser/eduuseroffer",
                offer(51, "7", "Ann", "Harvard University", "Computer Science"),
                offer(52, "8", "Bob", "Yale University", "Finance"),
                offer(53, "9", "Cai", "Yale University", "Law").put("toeflScore", new JSONObject().put("examScore", "108")
                        .put("scoreA", "28").put("scoreB", "25").put("scoreC", "29").put("scoreD", "26")),
                offer(54, "", "Nobody", "Yale University", "Art"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void offersAreListedNarrowedBySchoolAndOpened() throws Exception {
        Activity shows = Home.module(Home.main(app), "秀秀offer");
        ListView offers = shows.findViewById(R.id.list_offer);
        // The rows fill in only after the backend call returns, so the test waits on the count
        // instead of reading the list at once.
        RestBackend.await(() -> Home.count(offers) == 3);
        assertEquals(asList("Harvard University", "Yale University", "Yale University"), schools(offers));

        shows.findViewById(R.id.ll_sx).performClick();
        // the filter panel's field (the rows have a sch_name too)
        shows.findViewById(R.id.rl_sstj).findViewById(R.id.sch_name).performClick();
        // The school field opens the Inst_list picker as a separate activity, which follow
        // returns.
        Activity pick = App.follow(shows);
        ListView list = pick.findViewById(R.id.inst_listview);
        RestBackend.await(() -> Home.count(list) == 2);
        // Position 1 is Yale University, the second school seeded, and it is expected to become
        // the filter's school.
        list.performItemClick(null, 1, 1);
        // Hands the picker's request intent, result code and result intent to the offer page, as
        // its onActivityResult would receive them.
        shadowOf(shows).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        shows.findViewById(R.id.btn_sel).performClick();
        // With Yale picked, Bob's and Cai's offers remain, which gives two rows; the owner-less
        // Yale offer stays out.
        RestBackend.await(() -> Home.count(offers) == 2);
        assertEquals(asList("Yale University", "Yale University"), schools(offers));

        // In seed order Bob is row 0 and Cai row 1, and the row view is rendered fresh through the
        // adapter so its ll_date can be clicked.
        offers.getAdapter().getView(1, null, offers).findViewById(R.id.ll_date).performClick();
        Activity detail = App.follow(shows);
        assertEquals(Offer_show_detail.class, detail.getClass());
        // The detail fills in after its own fetch; name_en ends up holding the major and name_cn
        // the school.
        RestBackend.await(() -> Home.text(detail, R.id.name_en).equals("Law"));
        assertEquals("Yale University", Home.text(detail, R.id.name_cn));
        assertEquals("Cai", Home.text(detail, R.id.name));
        assertEquals("2021", Home.text(detail, R.id.rxsj));
        assertEquals("秋季班", Home.text(detail, R.id.cqb));
        // The expected order maps examScore 108 to the total and scoreA through scoreD (28, 25,
        // 29, 26) to the L, S, R and W views.
        assertEquals(asList("108", "28", "25", "29", "26"), asList(Home.text(detail, R.id.TOEFL_sum),
                Home.text(detail, R.id.TOEFL_L), Home.text(detail, R.id.TOEFL_S), Home.text(detail, R.id.TOEFL_R),
                Home.text(detail, R.id.TOEFL_W)));
    }

    @Test
    public void agencyAndSchoolColumnsNarrowTheListedOffers() throws Exception {
        // These two are added to the three already listed, and the expected count of four means
        // the second owner-less offer is also left out.
        app.servers.rest.seed("cuser/eduuseroffer",
                offer(55, "10", "Dan", "Harvard University", "Law").put("agencyCompanyName", "Alpha Study")
                        .put("internationalSchoolName", "Beta School"),
                offer(56, "", "Nobody", "Yale University", "Art").put("agencyCompanyName", "Alpha Study"));
        Activity shows = Home.module(Home.main(app), "秀秀offer");
        ListView offers = shows.findViewById(R.id.list_offer);
        RestBackend.await(() -> Home.count(offers) == 4);

        // Row 3 is Dan's, the only listed offer with an agency or an international school, and
        // tapping its hpd_xz leaves his Harvard offer alone.
        offers.getAdapter().getView(3, null, offers).findViewById(R.id.hpd_xz).performClick();
        assertEquals(asList("Harvard University"), schools(offers));
        // Dan's row is now at 0, and whichever column rq_xz narrows by, he is the only listed
        // match, since offer 56 has no owner.
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.rq_xz).performClick();
        assertEquals(asList("Harvard University"), schools(offers));
        // Tapping hpd_xz again on the narrowed list still leaves the single row; the full list
        // does not come back.
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.hpd_xz).performClick();
        assertEquals(asList("Harvard University"), schools(offers));
    }

    /**
     * Renders each adapter position and reads its sch_name, so the result follows the adapter's
     * data and not just the rows on screen.
     */
    private static List<String> schools(ListView offers) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < offers.getAdapter().getCount(); i++) {
            out.add(Home.row(offers, i, R.id.sch_name));
        }
        return out;
    }

    /** An offer as a user shows it (no exam scores unless added). */
    private static JSONObject offer(int id, String userId, String name, String school, String major) throws Exception {
        // Every offer shares the same level, GPA, dates and empty extras; only id, owner, name,
        // school and major vary, and callers add or replace keys on the returned object.
        JSONObject o = new JSONObject().put("id", id).put("userId", userId).put("userName", name).put("nickname", name)
                .put("headPortrait", "").put("schoolNameEn", school).put("majorName", major).put("level", "8")
                .put("gpaScore", "3.6").put("gpaType", "2").put("graduateId", "").put("gpaDate", "Wed Sep 01 00:00:00 CST 2021")
                .put("createTime", "2021-05-01 10:00:00").put("offerType", "").put("enrollmentDate", "")
                .put("agencyCompanyName", "").put("internationalSchoolName", "").put("offerImgUrl", "").put("examDesc", "");
        // Each exam starts as an empty string, and a caller gives it scores by putting an object
        // in its place, as Cai's toeflScore does.
        for (String exam : new String[]{"toeflScore", "ieltsScore", "greScore", "gmatScore", "satScore", "actScore"}) {
            o.put(exam, "");
        }
        return o;
    }
}
