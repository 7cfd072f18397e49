/*
 * Checks Bob's conversation list after Alice sends him two messages and Carol sends one, all
 * before his main screen opens. It expects one session per sender with its own unread badge and a
 * total on the message tab. It then checks that a double tap opens a single chat, that returning
 * clears only Alice's badge, and that pinning from the swipe menu reorders the list. The setup
 * finishes before Bob's screen exists, so the list has to load these messages after it opens. The
 * helpers find rows by their tv_name text and build each row afresh through the adapter instead of
 * reading views on screen.
 */
package com.zennemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuView;
import com.example.coffee.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennemex.core.Activity_public;
import com.zennemex.im.activity.QDPersonChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Conversation list: messages that came while away show as sessions with unread badges; a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    private ImStandIns s;
    /**
     * Kept as a field because the test opens Bob's screen and queries his conversations; the other
     * accounts are only needed during setup.
     */
    private String bob;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        String alice = s.user("1", "Alice");
        bob = s.user("2", "Bob");
        String carol = s.user("3", "Carol");
        s.im.getStore().addFriends(alice, bob);
        s.im.getStore().addFriends(carol, bob);
        // Two messages from Alice and one from Carol give the badges 2 and 1 checked below.
        s.send(alice, bob, "hi bob");
        s.send(alice, bob, "lunch?");
        s.send(carol, bob, "see you at 5");
    }

    @After
    public void tearDown() {
        s.close();
    }

    @Test
    public void unreadSessionsShowBadgesAndOpenTheirChat() throws Exception {
        Activity_public main = s.openMain(bob);
        ImStandIns.openMessageTab(main, 2);
        ListView sessions = main.findViewById(R.id.list_view);
        // Sessions load after the screen opens, so the count is awaited; three messages still make
        // only two rows, one per sender.
        ImStandIns.await(() -> sessions.getAdapter().getCount() == 2, "two sessions");
        assertEquals("2", badge(sessions, "Alice"));
        assertEquals("1", badge(sessions, "Carol"));
        // The tab total is the sum of the badges: 2 + 1 = 3.
        assertEquals("3", ((TextView) main.findViewById(R.id.tvMsgRemind)).getText().toString());

        int alice = position(sessions, "Alice");
        sessions.performItemClick(null, alice, 0);
        // A second tap right after the first is taken as the same tap.
        sessions.performItemClick(null, alice, 0);
        QDPersonChatActivity chat = ImStandIns.next(main, QDPersonChatActivity.class);
        // No further screen after the chat shows that the double tap started only one.
        assertNull(ImStandIns.nextScreen(main));
        ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.lv_list)).getRefreshableView();
        // the header row, then the two messages
        assertEquals(3, rows.getAdapter().getCount());

        s.backToMain();
        // Opening Alice's chat hides her badge, so badge returns null, while Carol's unread count
        // is left as it was.
        assertEquals(null, badge(sessions, "Alice"));
        assertEquals("1", badge(sessions, "Carol"));

        // The row's swipe menu pins the session on the server: Alice's goes above Carol's newer one.
        assertEquals(0, position(sessions, "Carol"));
        ViewGroup row = (ViewGroup) sessions.getAdapter().getView(position(sessions, "Alice"), null, sessions);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwipeMenuView) {
                ((ViewGroup) row.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        ImStandIns.await(() -> position(sessions, "Alice") == 0, "Alice's session on top");
        assertTrue(s.imApi("users/get_conversion.html", "account", bob).contains("\"is_top\":1"));
    }

    /**
     * Throws instead of returning -1, so a missing session fails right at the lookup and names the
     * session.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no session " + name);
    }

    /** The unread badge of the session named name; null when hidden. */
    private static String badge(ListView list, String name) {
        TextView point = list.getAdapter().getView(position(list, name), null, list).findViewById(R.id.tv_point);
        return point.getVisibility() == View.VISIBLE ? point.getText().toString() : null;
    }
}
