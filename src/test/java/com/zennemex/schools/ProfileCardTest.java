/*
 * Seeds one home module, two exam scores and two users with their card roles and education. A
 * user's card is then reached by tapping the avatar in the score list. Each test waits for views
 * that appear after loading and opens the section tabs through txt_gnxx. What the card shows is
 * checked against the roles: account 22 sets baseInfoTwo to 1 where account 21 has 5, and both set
 * work to 1. awardLists walks the view tree and counts the rows of every award list, so a
 * duplicated list or row shows up.
 */
package com.zennemex.schools;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coffee.R;
import com.zennemex.myapplication.school.details.eduinformation.EduInforActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Another user's profile card, opened from a user of the exam-score list (home grid → More →
 * 查看成绩): the header, the basic information and the card sections the user lets everyone see
 * (an education list); a user who keeps the second block of basic information to friends shows a
 * visitor only the first.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardTest {
    /** The sections of a card, each with who may see it (5: everyone, 1: only the user). */
    private static final String[] SECTIONS = {"baseInfoOne", "baseInfoTwo", "baseInfoThree", "examInfo", "offerInfo",
            "museumInfoOne", "museumInfoTwo", "educationalBackground", "academicExperience", "award", "work", "life",
            "historicalMoments"};
    /**
     * Started with fresh seeds before each test and stopped after it.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // The only seeded module; scoreList reaches it through the 更多 tile.
        app.servers.rest.seed("edu/edumyfunctionmodule",
                new JSONObject().put("id", "7").put("moduleName", "查看成绩").put("moduleType", "1"));
        // Two scores, so the list counts as loaded when it has two rows. Row 0 leads to account
        // 21's card.
        app.servers.rest.seed("edu/exam/eduexamscore", score("21", "mei", "2021-03-01", "110"), score("22", "tao", "2021-02-01", "98"));
        app.servers.rest.seed("edu/user/eduuserextinfo",
                user("21", "mei", "女", "Off to Toronto").put("email", "mei@example.com").put("nameEn", "Mei"),
                user("22", "tao", "男", "Physics first").put("email", "tao@example.com").put("nameEn", "Tao"));
        // Only baseInfoTwo differs between the two users' roles.
        app.servers.rest.seed("cuser/eduusermecardrole", roles("21", "5"), roles("22", "1"));
        // Account 21 has two education entries and account 22 has one; only account 21's are
        // checked.
        app.servers.rest.seed("cuser/eduuserceducation", education("21", "Uni Toronto", "2019.09.01"),
                education("21", "Lakeside High", "2015.09.01"), education("22", "Tao College", "2018.09.01"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aUsersCardShowsWhatTheyLetEveryoneSee() throws Exception {
        Activity scores = scoreList();
        ListView list = scores.findViewById(R.id.list_ach);
        RestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        EduInforActivity mei = card(scores, list, 0);
        RestBackend.await(() -> text(mei, R.id.txt_name).equals("mei"));
        assertEquals("Off to Toronto", text(mei, R.id.txt_qm));
        // The mail row exists only after the second basic block loads, so the wait checks for the
        // view before reading it.
        RestBackend.await(() -> mei.findViewById(R.id.txt_mail) != null && text(mei, R.id.txt_mail).equals("mei@example.com"));
        assertEquals("Mei", text(mei, R.id.txt_ywm));
        mei.findViewById(R.id.txt_gnxx).performClick();
        RestBackend.await(() -> mei.findViewById(R.id.rv_gnxx) != null);
        RecyclerView tabs = mei.findViewById(R.id.rv_gnxx);
        // The Education tab fills educ_list, whose school names are compared in the order shown.
        SchoolScreen.tile(tabs, "Education").performClick();
        RestBackend.await(() -> mei.findViewById(R.id.educ_list) != null
                && ((ListView) mei.findViewById(R.id.educ_list)).getAdapter() != null);
        assertEquals(asList("Uni Toronto", "Lakeside High"), Schools.names(mei.findViewById(R.id.educ_list), R.id.educ_school));
        // Work is set to 1 in roles, and its section title is absent from every text on the card.
        assertFalse(App.texts(mei).contains("Work Experience"));

        EduInforActivity tao = card(scores, list, 1);
        RestBackend.await(() -> tao.findViewById(R.id.txt_yhm) != null && text(tao, R.id.txt_yhm).equals("tao"));
        // Account 22's baseInfoTwo is 1, and the mail, which belongs to that block, is absent from
        // its card.
        assertFalse(App.texts(tao).contains("tao@example.com"));
    }

    @Test
    public void aCardWhosePanelsHaveNoSettingShowsItsSections() throws Exception {
        // as PowersEdit saves the followed-panels setting with nothing ticked
        app.servers.rest.record("cuser/eduusermecardrole", "userId", "21").put("museumInfoTwo", "");
        // The tab row must still be built when museumInfoTwo holds an empty value; looking up the
        // Education tile is the check.
        EduInforActivity mei = meisSections();
        SchoolScreen.tile(mei.findViewById(R.id.rv_gnxx), "Education");
    }

    @Test
    public void theAwardsTabShowsEachAwardOnce() throws Exception {
        // A single award, with its date as epoch milliseconds in a string.
        app.servers.rest.seed("eduUser/eduusercaward", new JSONObject().put("accountId", "21").put("awardName", "Math Olympiad")
                .put("awardDate", "1567296000000").put("rankOrLevel", "Gold"));
        EduInforActivity mei = meisSections();
        SchoolScreen.tile(mei.findViewById(R.id.rv_gnxx), "Awards and Skills").performClick();
        RestBackend.await(() -> App.texts(mei).contains("Math Olympiad"));
        mei.findViewById(R.id.rl_syjx).performClick();
        ShadowLooper.idleMainLooper();
        // Waits until every award list on screen has rows, then expects exactly one list with one
        // row, which is the seeded award shown once.
        RestBackend.await(() -> !awardLists(mei.getWindow().getDecorView()).isEmpty()
                && !awardLists(mei.getWindow().getDecorView()).contains(0));
        assertEquals(asList(1), awardLists(mei.getWindow().getDecorView()));
    }

    /** The number of rows of each award list on the screen. */
    private static List<Integer> awardLists(View view) {
        // Depth first: a prize_list adds its adapter count, and then the children of any ViewGroup
        // are searched, so lists nested at any depth are counted.
        List<Integer> rows = new ArrayList<>();
        if (view.getId() == R.id.prize_list) {
            rows.add(((ListView) view).getAdapter().getCount());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rows.addAll(awardLists(((ViewGroup) view).getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void offersShowWhenOneHasACountryOutsideTheLookup() throws Exception {
        // Only 3000001 is in the area lookup; offer 3000099 has no entry there.
        app.servers.rest.seed("sys/area/sysareacode", new JSONObject().put("areaCode", "3000001").put("areaName", "英国"));
        app.servers.rest.seed("cuser/eduuseroffer", offer("3000099", "MIT"), offer("3000001", "Oxford"));
        Activity scores = scoreList();
        ListView list = scores.findViewById(R.id.list_ach);
        RestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        EduInforActivity mei = card(scores, list, 0);
        // txt_jzcs holding text marks the card as loaded before the tabs are opened.
        RestBackend.await(() -> mei.findViewById(R.id.txt_jzcs) != null && !text(mei, R.id.txt_jzcs).isEmpty());
        mei.findViewById(R.id.txt_gnxx).performClick();
        RestBackend.await(() -> mei.findViewById(R.id.rv_gnxx) != null);
        SchoolScreen.tile(mei.findViewById(R.id.rv_gnxx), "Offer").performClick();
        RestBackend.await(() -> mei.findViewById(R.id.offer_list) != null
                && ((ListView) mei.findViewById(R.id.offer_list)).getAdapter().getCount() == 2);
        // Both offers are listed, the one whose country is missing from the lookup first, as
        // seeded.
        assertEquals(asList("MIT", "Oxford"), Schools.names(mei.findViewById(R.id.offer_list), R.id.offer_school));
    }

    /** The exam-score list, from the home grid's More tile and the modules page's 查看成绩 tile. */
    private Activity scoreList() throws Exception {
        Activity main = SchoolScreen.home(app);
        View home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        SchoolScreen.tile(home.findViewById(R.id.rv_gnq), "更多").performClick();
        // Each activity here is the one started by the previous tap.
        Activity modules = App.follow(main);
        RecyclerView grid = modules.findViewById(R.id.gnq_more);
        SchoolScreen.tile(grid, "查看成绩").performClick();
        return App.follow(modules);
    }

    /** Mei's card from the score list, once loaded, with its sections' tab row open. */
    private EduInforActivity meisSections() throws Exception {
        Activity scores = scoreList();
        ListView list = scores.findViewById(R.id.list_ach);
        RestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        EduInforActivity mei = card(scores, list, 0);
        // The filled mail row marks the card as loaded before the tabs are opened.
        RestBackend.await(() -> mei.findViewById(R.id.txt_mail) != null && text(mei, R.id.txt_mail).equals("mei@example.com"));
        mei.findViewById(R.id.txt_gnxx).performClick();
        RestBackend.await(() -> mei.findViewById(R.id.rv_gnxx) != null);
        return mei;
    }

    private static EduInforActivity card(Activity scores, ListView list, int row) throws Exception {
        // The row's avatar, not the row itself, opens the card.
        Schools.row(list, row).findViewById(R.id.img_tx).performClick();
        return (EduInforActivity) App.follow(scores);
    }

    private static JSONObject score(String accountId, String nickname, String date, String score) throws Exception {
        // examType and examOrgan are the same for both scores; only the account, name, date and
        // score vary.
        return new JSONObject().put("accountId", accountId).put("nickname", nickname).put("examDate", date)
                .put("examScore", score).put("examType", "1").put("examOrgan", "ETS");
    }

    private static JSONObject offer(String country, String school) throws Exception {
        // Every offer belongs to account 21 and has delSign 0 as a number; only country and school
        // vary.
        return new JSONObject().put("userId", "21").put("country", country).put("schoolNameEn", school).put("majorName", "Law")
                .put("level", "8").put("delSign", 0);
    }

    private static JSONObject user(String accountId, String name, String sex, String aboutMe) throws Exception {
        return new JSONObject().put("accountId", accountId).put("username", name).put("sex", sex).put("aboutme", aboutMe)
                .put("headportrait", "");
    }

    private static JSONObject roles(String userId, String second) throws Exception {
        // Every section starts at 5, and the puts after the loop then override baseInfoTwo with
        // second and set work to 1.
        JSONObject roles = new JSONObject().put("userId", userId);
        for (String section : SECTIONS) {
            roles.put(section, "5");
        }
        return roles.put("baseInfoTwo", second).put("work", "1");
    }

    private static JSONObject education(String accountId, String school, String start) throws Exception {
        // Only the account, the school and the start date vary; every other field is fixed.
        return new JSONObject().put("accountId", accountId).put("institutionName", school).put("countryName", "加拿大")
                .put("countryNameEn", "Canada").put("status", "1").put("startDate", start).put("graduationDate", "2023.06.30")
                .put("degreeType", "1").put("displayHome", "1").put("grades", "3.8").put("level", "1").put("major", "Biology");
    }

    private static String text(Activity a, int id) {
        // Fails with an exception when the id is missing or is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
