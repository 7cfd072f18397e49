/*
 * Tests the school search screen and the list's own search box. Each test starts a new App, seeds
 * the Schools data and stops the servers afterwards. searchScreen opens the school list and
 * follows its sch_sel link to SchSelActivity. search() types a word into edt_sel2, taps cancel to
 * submit it and runs the main looper, so each search finishes before the next one starts.
 */
package com.zennemex.schools;

import static com.zennemex.schools.Schools.click;
import static com.zennemex.schools.Schools.names;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.school.SchSelActivity;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * Searching schools: the list's search link opens the search screen, whose results are the schools
 * whose name holds the word (a word nothing holds says so), and the last five words are kept as
 * history; the list's own search box narrows the list by name.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // Seeded before any screen opens, since opening the list loads from the server.
        Schools.seed(app.servers);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void searchScreenFindsSchoolsByName() throws Exception {
        SchSelActivity search = searchScreen();

        // The word is lowercase while the names say "University". The expected results are the
        // three universities, in seed order, and not Eton.
        search("university", search);
        ListView results = search.findViewById(R.id.list_sel_results);
        // The results adapter stays null until the answer arrives.
        RestBackend.await(() -> results.getAdapter() != null);
        assertEquals(asList("Harvard University/哈佛大学", "Yale University/耶鲁大学", "University of Oxford/牛津大学"),
                names(results, R.id.res_title));

        search("MIT", search);
        TextView tip = search.findViewById(R.id.tip);
        RestBackend.await(() -> tip.getVisibility() == View.VISIBLE);
        // The tip repeats the searched word inside its message.
        assertEquals("抱歉，没有找到\"MIT\"相关内容", tip.getText().toString());
    }

    @Test
    public void theLastFiveSearchesAreKept() throws Exception {
        SchSelActivity search = searchScreen();
        // Six searches. The expected history drops the oldest, "a", and keeps the rest oldest
        // first.
        for (String word : new String[]{"a", "b", "c", "d", "e", "f"}) {
            search(word, search);
        }
        // im_sc reveals the history layout, which lay_ls is checked against.
        click(search, R.id.im_sc);
        ListView history = search.findViewById(R.id.ls_list);
        assertEquals(View.VISIBLE, search.findViewById(R.id.lay_ls).getVisibility());
        assertEquals(asList("b", "c", "d", "e", "f"), names(history, R.id.txt_ls));
    }

    @Test
    public void searchBoxOfTheListNarrowsItByName() throws Exception {
        SchoolActivity screen = SchoolScreen.open(app);
        ListView list = screen.findViewById(R.id.school_list);
        // The box is tapped before text is typed into it.
        click(screen, R.id.edt_sel);
        ((EditText) screen.findViewById(R.id.edt_sel)).setText("yale");
        click(screen, R.id.sel_can);
        // Awaited, since narrowing the list can wait on a new page.
        RestBackend.await(() -> names(list, R.id.en_name).equals(asList("Yale University")));
    }

    private SchSelActivity searchScreen() throws Exception {
        SchoolActivity list = SchoolScreen.open(app);
        click(list, R.id.sch_sel);
        return (SchSelActivity) App.follow(list);
    }

    private static void search(String word, SchSelActivity search) {
        ((EditText) search.findViewById(R.id.edt_sel2)).setText(word);
        click(search, R.id.cancel);
        // Runs posted work so the next search starts from a settled screen.
        ShadowLooper.idleMainLooper();
    }
}
