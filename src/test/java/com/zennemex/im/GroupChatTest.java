package com.zennemex.im;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eldanix.base.database.QDMessageDao;
import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.im.activity.ContactActivity;
import com.zennemex.im.activity.QDGroupActivity;
import com.zennemex.im.activity.QDGroupChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My groups and group chat: the groups list opens a group's chat; a message there reaches the members. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private ImStandIns s;
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        alice = s.user("1", "Alice");
        bob = s.user("2", "Bob");
        String carol = s.user("3", "Carol");
        s.im.createGroup(alice, "Trip", bob, carol);
        s.im.createGroup(carol, "Study", alice);
    }

    @After
    public void tearDown() {
        s.close();
    }

    @Test
    public void groupMessageReachesTheMembersSessionAndChat() throws Exception {
        QDGroupActivity groups = groups(s.openMain(alice));
        ListView list = page(groups);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, position(list, "Trip"), 0);
        QDGroupChatActivity chat = ImStandIns.next(groups, QDGroupChatActivity.class);
        assertEquals("Trip", ((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_input)).setText("bus leaves at 8");
        chat.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("bus leaves at 8", ImStandIns.lastText(chat));
        String gid = chat.getIntent().getStringExtra("chatId");
        ImStandIns.await(() -> QDMessageDao.getInstance().getMessagesByGroupId(gid).stream()
                .anyMatch(m -> "bus leaves at 8".equals(m.getText()) && m.getStatus() == 1), "the group message sent");
        s.leave();

        Activity_public bobMain = s.openMain(bob);
        ImStandIns.openMessageTab(bobMain, 1);
        ListView sessions = bobMain.findViewById(R.id.list_view);
        ImStandIns.await(() -> sessions.getAdapter().getCount() == 1, "the group's session");
        View row = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("Trip", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("bus leaves at 8", ((TextView) row.findViewById(R.id.tv_subject)).getText().toString());
        sessions.performItemClick(row, 0, 0);
        QDGroupChatActivity bobChat = ImStandIns.next(bobMain, QDGroupChatActivity.class);
        assertEquals("bus leaves at 8", ImStandIns.lastText(bobChat));
    }

    /** Message tab, contacts, then the groups entry. */
    private static QDGroupActivity groups(Activity_public main) {
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.tongxunlu).performClick();
        ContactActivity contacts = ImStandIns.next(main, ContactActivity.class);
        contacts.findViewById(R.id.go_group).performClick();
        return ImStandIns.next(contacts, QDGroupActivity.class);
    }

    private static ListView page(QDGroupActivity groups) {
        ViewPager pager = groups.findViewById(R.id.vp_group_pager);
        return (ListView) pager.getChildAt(0);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
