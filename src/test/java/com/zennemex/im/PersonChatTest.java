/*
 * Drives a one-to-one chat end to end on two accounts. The sender logs in through the UI, opens
 * the friend from contacts and sends messages. Then the receiver's main screen is opened to check
 * the session row and the chat history. setUp creates both users and makes them friends in the IM
 * store before any screen opens, and tearDown closes the harness after every test. The helpers
 * count from the local message database rather than the UI, so delivery is confirmed without
 * depending on list layout.
 */
package com.zennemex.im;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.database.QDMessageDao;
import com.example.coffee.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennemex.core.Activity_public;
import com.zennemex.im.activity.ContactActivity;
import com.zennemex.im.activity.QDPersonChatActivity;
import com.zennemex.loginandregister.login.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Chat 1:1: a message typed in one account's chat screen reaches the other's conversation list and chat. */
@RunWith(RobolectricTestRunner.class)
public class PersonChatTest {
    /**
     * Harness built fresh in setUp for each test and closed in tearDown.
     */
    private ImStandIns s;
    /**
     * Account ids returned by s.user, used both to log in and as the conversation account in
     * QDMessageDao queries.
     */
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        alice = s.user("1", "Alice");
        bob = s.user("2", "Bob");
        s.im.getStore().addFriends(alice, bob);
    }

    @After
    public void tearDown() {
        s.close();
    }

    @Test
    public void typedMessageReachesFriendsListAndChat() throws Exception {
        // Alice logs in from the message tab's prompt through the Login screen; back on the main screen her IM account logs in.
        Activity_public main = s.launch();
        s.logInFromTheMessageTab(main, alice);
        s.imLoggedIn(alice);
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.tongxunlu).performClick();
        ContactActivity contacts = ImStandIns.next(main, ContactActivity.class);
        ListView friends = contacts.findViewById(R.id.list_view);
        // Rows: the initial-letter header "B", then Bob.
        assertEquals(2, friends.getAdapter().getCount());
        // Position 1 skips the letter header at position 0.
        friends.performItemClick(null, 1, 0);
        QDPersonChatActivity chat = ImStandIns.next(contacts, QDPersonChatActivity.class);

        EditText input = chat.findViewById(R.id.et_input);
        // A blank message is sent first, yet exactly two messages are expected afterwards, so
        // whitespace-only input must not produce a message.
        input.setText("   ");
        chat.findViewById(R.id.btn_chat_send).performClick();
        input.setText("hello bob");
        chat.findViewById(R.id.btn_chat_send).performClick();
        input.setText("are you there?");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // Sending is asynchronous, so the test polls the database until two messages in the
        // conversation with Bob have status 1 before it counts bubbles.
        ImStandIns.await(() -> sent(bob) == 2, "both messages sent");
        assertEquals(2, bubbles(chat));
        s.leave();

        Activity_public bobMain = s.openMain(bob);
        ImStandIns.openMessageTab(bobMain, 1);
        SwipeMenuListView sessions = bobMain.findViewById(R.id.list_view);
        ImStandIns.await(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 1, "alice's session");
        View row = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("are you there?", ((TextView) row.findViewById(R.id.tv_subject)).getText().toString());
        // The badge reads 2, one for each message Alice sent.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_point)).getText().toString());
        sessions.performItemClick(row, 0, 0);
        QDPersonChatActivity bobChat = ImStandIns.next(bobMain, QDPersonChatActivity.class);
        assertEquals(2, bubbles(bobChat));
    }

    /** The chat's rows below the header row. */
    private static int bubbles(QDPersonChatActivity chat) {
        ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.lv_list)).getRefreshableView();
        // The pull-to-refresh list includes header rows in the adapter count, so they are
        // subtracted. For example, 3 adapter rows with 1 header give 2 bubbles.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount();
    }

    private static int sent(String to) {
        int n = 0;
        // Counts the messages in the conversation with to whose status is 1; an empty list gives
        // 0.
        List<QDMessage> list = QDMessageDao.getInstance().getMessagesByAccount(to);
        for (QDMessage m : list) {
            n += m.getStatus() == 1 ? 1 : 0;
        }
        return n;
    }
}
