/*
 * Exercises the chat settings screen and the friend's user card from the receiving side. Bob sends
 * two messages in setUp, so Alice's message tab has exactly one session to open. From there the
 * test pins and mutes the conversation, clears the history, reads Bob's backend profile on his
 * card, sets a remark, and finally deletes the friend. Each change is checked against the IM API
 * or the local message database. The last steps reuse the still-open chat screen to confirm that
 * both its settings and sending are refused once the friendship is gone.
 */
package com.zennemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.eldanix.base.database.QDMessageDao;
import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.im.activity.IM_info;
import com.zennemex.im.activity.IM_info_more;
import com.zennemex.im.activity.IM_remark;
import com.zennemex.im.activity.QDPersonChatActivity;
import com.zennemex.im.activity.QDPersonSettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat settings and the user card: pin, do-not-disturb, clear history, remark, delete the friend. */
@RunWith(RobolectricTestRunner.class)
public class PersonSettingTest {
    private ImStandIns s;
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        // Bob's details on the backend, found by his IM account before the record his registration adds
        s.rest.seed("im/common", new JSONObject().put("imAccount", "user2").put("imType", "user").put("accountId", "2")
                .put("userInfo", new JSONObject().put("nameCn", "鲍勃").put("nameEn", "Bob Lee")
                        .put("phonenumber", "13800000002").put("sex", "男")));
        alice = s.user("1", "Alice");
        bob = s.user("2", "Bob");
        s.im.getStore().addFriends(alice, bob);
        // The two incoming messages give Alice a session with Bob and leave history for the clear
        // step to remove.
        s.send(bob, alice, "hi alice");
        s.send(bob, alice, "call me");
    }

    @After
    public void tearDown() {
        s.close();
    }

    @Test
    public void settingsAndCardOfAFriend() throws Exception {
        Activity_public main = s.openMain(alice);
        ImStandIns.openMessageTab(main, 1);
        android.widget.ListView sessions = main.findViewById(R.id.list_view);
        ImStandIns.await(() -> sessions.getAdapter().getCount() == 1, "Bob's session");
        sessions.performItemClick(null, 0, 0);
        QDPersonChatActivity chat = ImStandIns.next(main, QDPersonChatActivity.class);
        chat.findViewById(R.id.tv_title_right1).performClick();
        QDPersonSettingActivity settings = ImStandIns.next(chat, QDPersonSettingActivity.class);

        ((Switch) settings.findViewById(R.id.view_pi_top).findViewById(R.id.switch2)).performClick();
        // Each switch saves on the IM server, so the test polls get_conversion for Alice until the
        // flag appears rather than reading the switch's own state.
        ImStandIns.await(() -> s.imApi("users/get_conversion.html", "account", alice).contains("\"is_top\":1"), "pinned");
        ((Switch) settings.findViewById(R.id.view_pi_disturb).findViewById(R.id.switch2)).performClick();
        ImStandIns.await(() -> s.imApi("users/get_conversion.html", "account", alice).contains("\"no_disturbing_style\":1"), "quiet");
        settings.findViewById(R.id.clear).performClick();
        // The clear button opens a list dialog whose first item confirms; the local history with
        // Bob must then be empty.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertTrue(QDMessageDao.getInstance().getMessagesByAccount(bob).isEmpty());

        settings.findViewById(R.id.rl_pi_user).performClick();
        IM_info card = ImStandIns.next(settings, IM_info.class);
        assertEquals("Bob", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // The Chinese name arrives from the seeded im/common record after the card opens, so it is
        // awaited; the phone number from the same record is read only after this wait.
        ImStandIns.await(() -> "鲍勃".contentEquals(((TextView) card.findViewById(R.id.nameCh)).getText()), "user info");
        assertEquals("13800000002", ((TextView) card.findViewById(R.id.phone)).getText().toString());
        card.findViewById(R.id.more).performClick();
        IM_info_more more = ImStandIns.next(card, IM_info_more.class);
        more.findViewById(R.id.remark).performClick();
        IM_remark remark = ImStandIns.next(more, IM_remark.class);
        ((EditText) remark.findViewById(R.id.remark)).setText("Bobby");
        remark.findViewById(R.id.tv_title_right).performClick();
        // Saving finishes the remark screen. The remark then has to appear in Alice's linkmans
        // list on the IM server.
        ImStandIns.await(remark::isFinishing, "remark saved");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(s.imApi("linkmans/list.html", "account", alice).contains("Bobby"));

        card.findViewById(R.id.delete).performClick();
        // A one-slot array lets the polling lambda keep the first non-null intent it finds, so
        // later polls don't overwrite it.
        Intent[] back = new Intent[1];
        ImStandIns.await(() -> (back[0] = back[0] != null ? back[0] : ImStandIns.nextScreen(card)) != null, "back to the main screen");
        assertEquals(Activity_public.class.getName(), back[0].getComponent().getClassName());
        // An empty data array shows that Bob was removed from Alice's contacts.
        assertEquals("[]", new JSONObject(s.imApi("linkmans/list.html", "account", alice)).get("data").toString());
        // The old chat is still open: its settings and a message are refused now that Bob is no friend.
        chat.findViewById(R.id.tv_title_right1).performClick();
        assertEquals("查看失败,请先添加好友", ShadowToast.getTextOfLatestToast());
        // null shows the refused settings tap started no screen.
        assertNull(ImStandIns.nextScreen(chat));
        ((EditText) chat.findViewById(R.id.et_input)).setText("still there?");
        chat.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("发送失败,请先添加好友", ShadowToast.getTextOfLatestToast());
        // The refused send stores nothing, so Bob's history stays empty after the earlier clear.
        assertTrue(QDMessageDao.getInstance().getMessagesByAccount(bob).isEmpty());
    }
}
