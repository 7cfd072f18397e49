package com.zennemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Chat 1:1: a message typed in one account's chat screen reaches the other's conversation list and chat. */
@RunWith(RobolectricTestRunner.class)
public class PersonChatTest {
    private ImStandIns s;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        s.account("alice", "Alice");
        s.account("bob", "Bob");
        s.account("carol", "Carol");
        s.im.getStore().addFriends("alice", "bob");
    }

    @After
    public void tearDown() {
        s.close();
    }

    @Test
    public void typedMessageReachesFriendsListAndChat() {
        Activity_public main = s.openMain("alice");
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.tongxunlu).performClick();
        ContactActivity contacts = ImStandIns.next(main, ContactActivity.class);
        ListView friends = contacts.findViewById(R.id.list_view);
        // Rows: the initial-letter header "B", then Bob.
        assertEquals(2, friends.getAdapter().getCount());
        friends.performItemClick(null, 1, 0);
        QDPersonChatActivity chat = ImStandIns.next(contacts, QDPersonChatActivity.class);

        EditText input = chat.findViewById(R.id.et_input);
        input.setText("   ");
        chat.findViewById(R.id.btn_chat_send).performClick();
        input.setText("hello bob");
        chat.findViewById(R.id.btn_chat_send).performClick();
        input.setText("are you there?");
        chat.findViewById(R.id.btn_chat_send).performClick();
        ImStandIns.await(() -> sent("bob") == 2, "both messages sent");
        assertEquals(2, rows(chat).getCount());
        s.leave();

        Activity_public bobMain = s.openMain("bob");
        ImStandIns.openMessageTab(bobMain, 1);
        SwipeMenuListView sessions = bobMain.findViewById(R.id.list_view);
        ImStandIns.await(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 1, "alice's session");
        View row = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("are you there?", ((TextView) row.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_point)).getText().toString());
        sessions.performItemClick(row, 0, 0);
        QDPersonChatActivity bobChat = ImStandIns.next(bobMain, QDPersonChatActivity.class);
        assertEquals(2, rows(bobChat).getCount());
    }

    @Test
    public void messageToSomeoneNotAFriendIsRefused() {
        Activity_public main = s.openMain("alice");
        android.content.Intent intent = new android.content.Intent(main, QDPersonChatActivity.class)
                .putExtra("chatId", "carol").putExtra("chatName", "Carol");
        QDPersonChatActivity chat = org.robolectric.Robolectric.buildActivity(QDPersonChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.et_input)).setText("hi carol");
        chat.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("发送失败,请先添加好友", ShadowToast.getTextOfLatestToast());
        assertTrue(QDMessageDao.getInstance().getMessagesByAccount("carol").isEmpty());
    }

    private static android.widget.Adapter rows(QDPersonChatActivity chat) {
        return ((PullToRefreshListView) chat.findViewById(R.id.lv_list)).getRefreshableView().getAdapter();
    }

    private static int sent(String to) {
        int n = 0;
        List<QDMessage> list = QDMessageDao.getInstance().getMessagesByAccount(to);
        for (QDMessage m : list) {
            n += m.getStatus() == 1 ? 1 : 0;
        }
        return n;
    }
}
