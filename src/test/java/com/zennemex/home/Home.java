package com.zennemex.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The way to the home part's screens from the app's start, and what they show. */
public final class Home {

    private Home() {
    }

    /** The main screen, as the launcher opens it once the guide has been passed. */
    static Activity_public main(App app) throws Exception {
        return (Activity_public) app.guidePassed().launch();
    }

    /** The fragment view the main screen shows (the home tab after the start). */
    static View tab(Activity_public main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
    }

    /** The Me tab's login prompt, then Login with userName; the main screen back on its home tab. */
    static void logIn(Activity_public main, String userName, String password) throws Exception {
        App.logIn(main, userName, password);
        main.findViewById(com.yang.mytab.R.id.home).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The function modules the home grid and 'More' list: {id, name, group} each. */
    static void modules(App app, String[]... modules) throws Exception {
        for (String[] m : modules) {
            app.servers.rest.seed("edu/edumyfunctionmodule",
                    new JSONObject().put("id", m[0]).put("moduleName", m[1]).put("moduleType", m[2]));
        }
    }

    /** The tile of a grid whose label is name, laid out once the grid has its tiles. */
    public static View tile(RecyclerView grid, String name) {
        RestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 3000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ArrayList<View> labels = new ArrayList<>();
            grid.getChildAt(i).findViewsWithText(labels, name, View.FIND_VIEWS_WITH_TEXT);
            for (View label : labels) {
                if (name.equals(((TextView) label).getText().toString())) {
                    return grid.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Home tab → 'More' → the module named name: the screen it opens. */
    static Activity module(Activity_public main, String name) throws Exception {
        tile(tab(main).findViewById(R.id.rv_gnq), "更多").performClick();
        Activity more = App.follow(main);
        tile(more.findViewById(R.id.gnq_more), name).performClick();
        return App.follow(more);
    }

    /** The started activity once the tap that starts it has been answered. */
    static Activity next(Activity from) throws Exception {
        RestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return App.follow(from);
    }

    /** The first view of type under root, depth first. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view under root that shows text. */
    static void press(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static int count(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The text of view id in row position of list. */
    static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
