package com.zennemex.community;

import static com.zennemex.testutil.RestBackend.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.coffee.R;
import com.zennemex.testutil.App;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/**
 * The forum tests' way in, from the app's start: the main screen past the guide, a login through
 * the Login screen the Me tab offers, the Community tab's pages, the boards of InterestedActivity
 * opened from the home grid's More page; and reading rows.
 */
public final class Screens {

    private Screens() {
    }

    /** The main screen the launcher hands on to, the guide passed; modules are the home grid's More page entries. */
    static Activity launch(App app, JSONObject... modules) throws Exception {
        app.servers.rest.seed("edu/edumyfunctionmodule", modules);
        return app.guidePassed().launch();
    }

    /** Account 7, "ann", a student (source 1), logged in through the Login screen the Me tab offers. */
    static void logIn(App app, Activity main) throws Exception {
        logIn(app, main, account("7", "ann", "Ann", "1"));
    }

    /** An account of the backend, password "secret" + id; source "1" a student, "2" an institution's. */
    static JSONObject account(String id, String userName, String nickName, String source) throws Exception {
        return new JSONObject().put("id", id).put("accountId", id).put("userName", userName).put("password", "secret" + id)
                .put("nickName", nickName).put("headPortrait", userName.charAt(0) + ".png").put("source", source)
                .put("identify", "1").put("loginType", "1").put("status", "1").put("delFlag", "0").put("passwordCode", JSONObject.NULL);
    }

    /** The account, logged in through the Login screen the Me tab offers. */
    static void logIn(App app, Activity main, JSONObject account) throws Exception {
        app.servers.rest.seed("edu/user/eduuserlogin", account);
        App.logIn(main, account.getString("userName"), account.getString("password"));
    }

    /** Logs out on the Me tab and the user in on the Login screen that opens: the main screen it hands on to. */
    static Activity switchTo(Activity main, String userName) throws Exception {
        main.findViewById(R.id.me).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Activity login = next(main);
        ((EditText) login.findViewById(R.id.login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        return next(login);
    }

    /** A post written on the study-abroad board (board), then opened from the board's list. */
    public static Activity writePost(Activity main, View board, String title) throws Exception {
        ListView posts = rows(board.findViewById(R.id.abroad_list), 0);
        board.findViewById(R.id.add).performClick();
        Activity add = App.follow(main);
        ((EditText) add.findViewById(R.id.title)).setText(title);
        for (String label : new String[]{"rent", "food", "transport"}) {
            ((EditText) add.findViewById(R.id.editor)).setText(label);
            add.findViewById(R.id.label_add).performClick();
        }
        ListView types = add.findViewById(R.id.type_list);
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 0);
        ((EditText) add.findViewById(R.id.share)).setText("Rent is the biggest part; a shared room near the campus costs about half of a studio.");
        add.findViewById(R.id.preservation).performClick();
        await(add::isFinishing);
        control(board, R.id.time).performClick();
        return open(rows(posts, 1), title);
    }

    /** Writes text on the post's page: a comment, or with comment given a reply in its thread (更多, 回复); waits for it to show. */
    static void say(Activity details, String comment, String text) {
        say(details, comment, null, text);
    }

    /** As say, with reply given a reply to the reply showing it in the comment's thread (its 更多, 回复). */
    static void say(Activity details, String comment, String reply, String text) {
        ListView comments = details.findViewById(R.id.comment_list);
        if (comment == null) {
            details.findViewById(R.id.comm_saytwo).performClick();
        } else {
            (reply == null ? rowWithText(comments, comment).findViewById(R.id.comm_more)
                    : rowWithText(thread(comments, comment), reply).findViewById(R.id.item_more)).performClick();
            menu().findViewById(R.id.more_say).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.findViewById(R.id.determine).performClick();
        await(() -> comment == null ? shows(comments, text) : shows(thread(comments, comment), text));
    }

    /** The replies in the thread of the comment showing comment. */
    static ListView thread(ListView comments, String comment) {
        return rowWithText(comments, comment).findViewById(R.id.item_list);
    }

    /** What the latest popup menu shows. */
    static View menu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The Community tab's page i: 0 the study-abroad board, 1 relativity, 2 heart sharing, 3 interviews. */
    static View communityPage(Activity main, int i) {
        main.findViewById(R.id.community).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pages = main.findViewById(R.id.comm_viewPager);
        pages.setCurrentItem(i);
        ShadowLooper.idleMainLooper();
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(i).getView();
    }

    /** The Me tab's My collections on its page tab: what the list (id) there shows in all its rows, once it shows a row. */
    public static String collected(Activity main, int tab, int list) throws Exception {
        main.findViewById(R.id.me).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.me_collection).performClick();
        Activity collection = App.follow(main);
        ((ViewPager) collection.findViewById(R.id.sc_viewPager)).setCurrentItem(tab);
        AdapterView<?>[] rows = new AdapterView<?>[1];
        await(() -> (rows[0] = collection.findViewById(list)) != null && rows[0].getAdapter() != null && rows[0].getAdapter().getCount() > 0);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rows[0].getAdapter().getCount(); i++) {
            all.append(texts(rows[0].getAdapter().getView(i, null, rows[0])));
        }
        return all.toString();
    }

    /** A module of the home grid's More page: its id routes the tap, its name is the board it opens. */
    static JSONObject module(String id, String name) throws Exception {
        return new JSONObject().put("id", id).put("moduleName", name).put("moduleType", "4");
    }

    /** The home grid's tile showing name, then the screen it opened. */
    static Activity homeTile(Activity main, String name) throws Exception {
        RecyclerView grid = main.findViewById(R.id.rv_gnq);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return tile(grid, name);
    }

    /** The home grid's "更多" tile, then the More page's module named name: the screen it opens. */
    static Activity board(Activity main, String name) throws Exception {
        Activity more = homeTile(main, "更多");
        RecyclerView modules = more.findViewById(R.id.gnq_more);
        await(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() > 8);
        return tile(modules, name);
    }

    private static Activity tile(RecyclerView tiles, String name) throws Exception {
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = item(tiles, i);
            if (texts(tile).contains(name + "\n")) {
                tile.performClick();
                return App.follow((Activity) tiles.getContext());
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The view with this id outside the screen's lists (a row may hold a view of the same id). */
    static View control(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = control(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(RecyclerView list, int position) {
        item(list, position).performClick();
    }

    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100000, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen from starts once an answer from the stand-in lets it do so. */
    static Activity next(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return App.follow(from);
    }

    /** Hands the finished screen's result to the one that started it for a result, as Android does. */
    static void back(Activity to, Activity done) {
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the list to hold n rows. */
    static <T extends AdapterView<?>> T rows(T list, int n) {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    /** Taps the row showing text, as a user does; answers the screen it opened. */
    static Activity open(AdapterView<?> list, String text) throws Exception {
        int i = indexOf(list, text);
        list.performItemClick(rowWithText(list, text), i, i);
        return App.follow((Activity) list.getContext());
    }

    static View rowWithText(AdapterView<?> list, String text) {
        return list.getAdapter().getView(indexOf(list, text), null, list);
    }

    static boolean shows(AdapterView<?> list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    static int indexOf(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Every text shown in a view and its children. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
