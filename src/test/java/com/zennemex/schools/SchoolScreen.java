package com.zennemex.schools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coffee.R;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.robolectric.util.ReflectionHelpers;

/** The school screens as a user reaches them from the app's start. */
final class SchoolScreen {

    private SchoolScreen() {
    }

    /** The main screen after the launcher (guide passed), on its home tab. */
    static Activity home(App app) throws Exception {
        return app.guidePassed().launch();
    }

    /**
     * The school list opened from the home grid's "国外院校" tile (module 3), once its first page is shown.
     * The sort key is static in SchoolActivity; it is put back to the "A-Z" it starts with.
     */
    static SchoolActivity open(App app) throws Exception {
        return open(home(app));
    }

    /** The school list opened from the home grid of the main screen main. */
    static SchoolActivity open(Activity main) throws Exception {
        ReflectionHelpers.setStaticField(SchoolActivity.class, "px", "A-Z");
        View home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        RecyclerView grid = home.findViewById(R.id.rv_gnq);
        tile(grid, "国外院校").performClick();
        SchoolActivity screen = (SchoolActivity) App.follow(main);
        RestBackend.await(() -> ((ListView) screen.findViewById(R.id.school_list)).getAdapter() != null);
        return screen;
    }

    /** Logs in on the Login screen showing and returns the screen it hands on to. */
    static Activity logIn(Activity login, String userName, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login).performClick();
        RestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return App.follow(login);
    }

    /** The details of the school in a row of the list, opened by tapping its name area. */
    static SchoolDetailsActivity details(SchoolActivity list, int row) throws Exception {
        ListView schools = list.findViewById(R.id.school_list);
        Schools.row(schools, row).findViewById(R.id.rl_xx).performClick();
        SchoolDetailsActivity details = (SchoolDetailsActivity) App.follow(list);
        // The names show the row's extras at once; the browse count, empty till then, comes with the detail answer.
        TextView views = details.findViewById(R.id.t_ll);
        RestBackend.await(() -> views.length() > 0);
        return details;
    }

    /** The item of a grid (RecyclerView) that shows text, once the grid holds it. */
    static View tile(RecyclerView grid, String text) {
        View[] found = new View[1];
        RestBackend.await(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1000, 4000);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (shows(grid.getChildAt(i), text)) {
                    found[0] = grid.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
