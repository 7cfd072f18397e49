/*
 * Seeds three schools, three institutions, two articles and one encyclopedia item, then drives
 * MainSelActivity. type fills the search field and fires the keyboard search action. results waits
 * until a result list in the current fragment reaches a given row count. kind switches the search
 * kind through the popup on the kind label. Each row tap is checked by the activity it starts and
 * the key extra it carries. The second test searches a word with a trailing bar after a plain
 * search, then opens search again and expects one history entry.
 */
package com.zennemex.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.coffee.R;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.core.Activity_public;
import com.zennemex.institutions.detail.Institutions_detail_company;
import com.zennemex.myapplication.main.MainSelActivity;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home tab's search field opens the global search: a word finds the schools, then (switched
 * in the kind popup) the institutions and the articles whose names or texts hold it; a row opens
 * its detail page, and a word nothing holds is said to find nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {
    /**
     * Created in setUp and stopped in tearDown, so each test starts from only the seeds below.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // Two of the three English school names contain university, so the school search expects
        // two rows.
        app.servers.schools.school(new JSONObject().put("insId", "11").put("englishName", "Harvard University")
                        .put("englishChinese", "哈佛大学").put("about", "Cambridge, MA"))
                .school(new JSONObject().put("insId", "12").put("englishName", "Yale University").put("englishChinese", "耶鲁大学"))
                .school(new JSONObject().put("insId", "14").put("englishName", "Eton College").put("englishChinese", "伊顿公学"));
        // Institution ids are seeded as numbers, and two display names begin with Alpha.
        app.servers.rest.seed("eduInstitution/eduinstitution",
                new JSONObject().put("insId", 31).put("type", "lxgs").put("displayname", "Alpha Study").put("introduce", "Agency"),
                new JSONObject().put("insId", 32).put("type", "lxpx").put("displayname", "Alpha Training"),
                new JSONObject().put("insId", 33).put("type", "gjxx").put("displayname", "Beta School"));
        // articles and encyclopedia items with the fields the app writes (LearningAdd, EncyAdd)
        app.servers.rest.seed("edu/eduarticleinfo",
                new JSONObject().put("id", 41).put("articleTitle", "Visas for Alpha students").put("articleContent", "<p>Apply early.</p>"),
                new JSONObject().put("id", 43).put("articleTitle", "Housing").put("articleContent", "<p>Dorms first.</p>"));
        // One article title and this item's content both contain alpha, in different case, so the
        // article search matches one row from each source with the article first.
        app.servers.rest.seed("edu/eduitemsinfo",
                new JSONObject().put("id", 42).put("itemsTitle", "GPA").put("content", "Grade point average, alpha to omega"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void searchFindsSchoolsInstitutionsAndArticles() throws Exception {
        Activity_public main = Home.main(app);
        Home.tab(main).findViewById(R.id.edt_sel).performClick();
        FragmentActivity search = (FragmentActivity) App.follow(main);
        assertEquals(MainSelActivity.class, search.getClass());

        // The lower-case word still finds capitalised names, so matching ignores case.
        ListView schools = results(search, "university", R.id.list_sel_results, 2);
        assertEquals("Harvard University/哈佛大学", Home.row(schools, 0, R.id.res_title));
        // Row 1 is the second school, and its id reaches SchoolDetailsActivity as a string extra.
        schools.getAdapter().getView(1, null, schools).findViewById(R.id.rl_yx).performClick();
        Intent school = shadowOf(search).getNextStartedActivity();
        assertEquals(SchoolDetailsActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("12", school.getStringExtra("insId"));

        kind(search, R.id.jg);
        ListView institutions = results(search, "alpha", R.id.list_sel_results, 2);
        assertEquals("Alpha Training", Home.row(institutions, 1, R.id.res_title));
        institutions.getAdapter().getView(0, null, institutions).findViewById(R.id.rl_jg).performClick();
        Intent company = shadowOf(search).getNextStartedActivity();
        assertEquals(Institutions_detail_company.class.getName(), company.getComponent().getClassName());
        // The institution id was seeded as a number and arrives as an int extra, unlike the
        // school's string id.
        assertEquals(31, company.getIntExtra("insId", 0));

        kind(search, R.id.wz);
        // Articles have their own result list, separate from the one schools and institutions use.
        ListView articles = results(search, "alpha", R.id.list_sel_wz_results, 2);
        assertEquals("Grade point average, alpha to omega", Home.row(articles, 1, R.id.res_content));
        articles.getAdapter().getView(0, null, articles).findViewById(R.id.rl_wz).performClick();
        // The article screen is actually started so its title, loaded from the backend, can be
        // awaited.
        Activity article = App.start(shadowOf(search).getNextStartedActivity());
        assertEquals(TakingDetails.class, article.getClass());
        RestBackend.await(() -> Home.text(article, R.id.details_title).equals("Visas for Alpha students"));
        articles.getAdapter().getView(1, null, articles).findViewById(R.id.rl_wz).performClick();
        Intent item = shadowOf(search).getNextStartedActivity();
        assertEquals(TakingDetails.class.getName(), item.getComponent().getClassName());
        // The encyclopedia row opens the same detail activity, marked by the type extra iteminfo.
        assertEquals("iteminfo", item.getStringExtra("type"));

        type(search, "zzz");
        TextView tip = fragment(search).findViewById(R.id.tip);
        RestBackend.await(() -> tip.getVisibility() == View.VISIBLE);
        // The no-result tip quotes the searched word.
        assertEquals("抱歉，没有找到\"zzz\"相关内容", tip.getText().toString());
    }

    @Test
    public void aSearchEndingInABarStillLetsTheSearchOpen() throws Exception {
        Activity_public main = Home.main(app);
        Home.tab(main).findViewById(R.id.edt_sel).performClick();
        FragmentActivity search = (FragmentActivity) App.follow(main);
        // This first search for yale puts the plain word into the history.
        results(search, "yale", R.id.list_sel_results, 1);
        // Searching the same word with a trailing bar must not break the next opening of search,
        // whose history should then hold just the plain word.
        type(search, "yale|");

        Home.tab(main).findViewById(R.id.edt_sel).performClick();
        // Opening search again from the home tab shows the stored history in ls_list.
        ListView history = App.follow(main).findViewById(R.id.ls_list);
        assertEquals(1, Home.count(history));
        assertEquals("yale", Home.row(history, 0, R.id.txt_ls));
    }

    /** Picks a kind of search (institutions, articles) in the popup of the kind label. */
    private void kind(Activity search, int option) {
        search.findViewById(R.id.sel_yx2).performClick();
        // The popup is outside the activity's view tree, so its content is taken from the latest
        // popup window on the application shadow.
        shadowOf(app.app).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    /** Types word and presses the keyboard's search key. */
    private static void type(FragmentActivity search, String word) {
        EditText field = search.findViewById(R.id.edt_sel2);
        field.setText(word);
        // onEditorAction with the search action runs the field's editor listener just as the
        // keyboard key would. Idling the main looper then runs whatever it posted.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The fragment is looked up after typing, so the list found belongs to whatever fragment fills
     * frame_sel at that point.
     */
    private static ListView results(FragmentActivity search, String word, int list, int rows) {
        type(search, word);
        ListView found = fragment(search).findViewById(list);
        RestBackend.await(() -> Home.count(found) == rows);
        return found;
    }

    private static View fragment(FragmentActivity search) {
        // The fragment in frame_sel holds the result lists and the no-result tip.
        return search.getSupportFragmentManager().findFragmentById(R.id.frame_sel).getView();
    }
}
