/*
 * Covers three friend flows. Alice searches for Bob and sends a request with a greeting. Bob
 * answers requests from Alice and Carol that were made before he logged in. Alice sets a remark on
 * Bob and deletes Carol from the contact list. Each test checks the screens and then the local
 * DAOs or the linkmans/list.html answer, awaiting every result that arrives later. The row helpers
 * match a name only against a visible tv_name, so rows without one, or with it hidden, never
 * match.
 */
package com.zennemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuView;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.database.QDFriendDao;
import com.example.coffee.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennemex.core.Activity_public;
import com.zennemex.im.activity.ContactActivity;
import com.zennemex.im.activity.QDAddFriendActivity;
import com.zennemex.im.activity.QDFriendApplyActivity;
import com.zennemex.im.activity.QDSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

/** Friends: search and ask, answer requests, and the contact list's remark and delete. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private ImStandIns s;
    private String alice;
    private String bob;
    private String carol;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        alice = s.user("1", "Alice");
        bob = s.user("2", "Bob");
        carol = s.user("3", "Carol");
    }

    @After
    public void tearDown() {
        s.close();
    }

    @Test
    public void searchedUserGetsARequestWithTheGreeting() throws Exception {
        Activity_public main = s.openMain(alice);
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.add).performClick();
        // The add button opens a popup window, so its entry is reached through the application's
        // latest popup rather than the activity's own views.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.addfriend).performClick();
        QDSearchActivity search = ImStandIns.next(main, QDSearchActivity.class);
        search.findViewById(R.id.tv_cancel).performClick();
        // With the search field still empty, tapping tv_cancel shows a toast instead of searching.
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("Bob");
        search.findViewById(R.id.tv_cancel).performClick();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.lv_list)).getRefreshableView();
        // the header row, then Bob (shown by his user name)
        ImStandIns.await(() -> found.getAdapter().getCount() == 2, "search answer");
        ImStandIns.tap(found, bob);
        QDAddFriendActivity add = ImStandIns.next(search, QDAddFriendActivity.class);
        TextView name = add.findViewById(R.id.tv_name);
        // The profile fills in after the screen opens, so the name is awaited before the greeting
        // is typed.
        ImStandIns.await(() -> "Bob".contentEquals(name.getText()), "Bob's profile");
        ((EditText) add.findViewById(R.id.et_add_edit)).setText("Alice from the forum");
        add.findViewById(R.id.btn_add).performClick();
        // The add screen finishing marks the request as sent; the toast is checked only after
        // that.
        ImStandIns.await(() -> add.isFinishing(), "request sent");
        assertEquals("申请已发送，等待同意中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptedRequestMakesAFriendAndRefusedOneDoesNot() throws Exception {
        s.imApi("linkmans/request.html", "user_account", alice, "linkman_account", bob, "request_reason", "我是Alice");
        // Both requests exist before Bob's main screen opens, so they can reach him only through
        // the fetch after his login.
        s.imApi("linkmans/request.html", "user_account", carol, "linkman_account", bob, "request_reason", "我是Carol");
        Activity_public main = s.openMain(bob);
        // the requests that came while away are fetched after the login; the contacts screen counts them when it opens
        ImStandIns.await(() -> QDApplyDao.getInstance().getUnreadApplyCount() == 2, "two requests fetched");
        ContactActivity contacts = contacts(main);
        // The count is shown padded with two spaces on each side, and the assertion includes those
        // spaces.
        assertEquals("  2  ", ((TextView) contacts.findViewById(R.id.new_friend_num)).getText().toString());
        contacts.findViewById(R.id.go_friend).performClick();
        QDFriendApplyActivity applies = ImStandIns.next(contacts, QDFriendApplyActivity.class);
        ListView list = applies.findViewById(R.id.lv_list);
        assertEquals(2, list.getAdapter().getCount());
        // row rebuilds the row from the adapter on every call, and the buttons are tapped on those
        // fresh views.
        row(list, "Alice").findViewById(R.id.btn_agree).performClick();
        row(list, "Carol").findViewById(R.id.btn_refuse).performClick();
        ImStandIns.await(() -> "已同意".contentEquals(((TextView) row(list, "Alice").findViewById(R.id.tv_done)).getText())
                && "已拒绝".contentEquals(((TextView) row(list, "Carol").findViewById(R.id.tv_done)).getText()), "both answered");
        // Accepting stores Alice in the local friend DAO; the server's list for Bob must hold her
        // but not the refused Carol.
        assertNotNull(QDFriendDao.getInstance().getFriendByAccount(alice));
        String friends = s.imApi("linkmans/list.html", "account", bob);
        assertTrue(friends, friends.contains(alice));
        assertFalse(friends, friends.contains(carol));
    }

    @Test
    public void contactRemarkAndDelete() throws Exception {
        s.im.getStore().addFriends(alice, bob);
        s.im.getStore().addFriends(alice, carol);
        ContactActivity contacts = contacts(s.openMain(alice));
        ListView list = contacts.findViewById(R.id.list_view);
        // Four rows for two friends. rowOrNull skips any row whose tv_name is missing or hidden,
        // so only friend rows can match a name.
        assertEquals(4, list.getAdapter().getCount());
        menu(list, "Bob", 0);
        // Menu item 0 opens a dialog whose custom view holds the remark field as its first child.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) input.findViewById(android.R.id.custom)).getChildAt(0)).setText("Bobby");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row then shows the remark followed by the name in brackets, so the old name alone no
        // longer identifies it.
        ImStandIns.await(() -> rowOrNull(list, "Bobby(Bob)") != null, "remark shown");
        // Menu item 1 deletes Carol; her row is awaited to disappear because the list changes
        // later.
        menu(list, "Carol", 1);
        ImStandIns.await(() -> rowOrNull(list, "Carol") == null, "Carol removed");
        String friends = s.imApi("linkmans/list.html", "account", alice);
        assertFalse(friends, friends.contains(carol));
        // The server's list for Alice carries the remark and has dropped Carol.
        assertTrue(friends, friends.contains("Bobby"));
    }

    private static ContactActivity contacts(Activity_public main) {
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.tongxunlu).performClick();
        return ImStandIns.next(main, ContactActivity.class);
    }

    /** Taps item index of the swipe menu of the row named name. */
    private static void menu(ListView list, String name, int index) {
        // Stops at the first SwipeMenuView among the row's children and throws when the row has
        // none, so a missing menu fails with the row's name.
        ViewGroup row = (ViewGroup) row(list, name);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwipeMenuView) {
                ((ViewGroup) row.getChildAt(i)).getChildAt(index).performClick();
                return;
            }
        }
        throw new AssertionError("no menu on " + name);
    }

    private static View row(ListView list, String name) {
        View row = rowOrNull(list, name);
        if (row == null) {
            throw new AssertionError("no row " + name);
        }
        return row;
    }

    /**
     * Scans every adapter position and builds each row with no view to reuse. Returns null when no
     * visible tv_name matches, which lets the awaits wait for a row to vanish.
     */
    private static View rowOrNull(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView tv = row.findViewById(R.id.tv_name);
            if (tv != null && tv.getVisibility() == View.VISIBLE && name.contentEquals(tv.getText())) {
                return row;
            }
        }
        return null;
    }
}
