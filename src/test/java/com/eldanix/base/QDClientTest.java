/*
 * Runs messaging flows end to end. Each test gets a new ImHarness with three accounts, logs
 * accounts in and out one at a time through the single QDClient, and checks what lands in the
 * SDK's local DAOs. With one client, a receiver's copy is mostly checked by logging the receiver
 * in after the sender leaves and calling fetchOfflineMessage. onlineReceiverGetsMessagePushed
 * instead opens a second raw socket for the sender while bob stays logged in. Result turns the
 * SDK's callbacks into a blocking wait.
 */
package com.eldanix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanix.base.bean.QDGroup;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.command.request.QDRequestLGN;
import com.eldanix.base.command.request.QDRequestMSG;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.manager.QDSocketExManager;
import com.eldanix.base.model.QDServerInfo;
import com.eldanix.base.model.QDSystemOption;
import com.eldanix.base.util.QDConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Accounts log in through QDClient against the IM server stand-in and exchange messages. */
@RunWith(RobolectricTestRunner.class)
public class QDClientTest {
    private ImHarness im;

    @Before
    public void setUp() throws Exception {
        // Accounts go into the store of the server this harness just started, so every test begins
        // with the same three users.
        im = new ImHarness();
        im.server.getStore().addAccount("alice", "pw-alice", "Alice");
        im.server.getStore().addAccount("bob", "pw-bob", "Bob");
        im.server.getStore().addAccount("carol", "pw-carol", "Carol");
    }

    @After
    public void tearDown() {
        // Logs out if still online and stops both servers, so no server outlives the test.
        im.close();
    }

    /** A QDResultCallBack the test waits on; an error fails the test. */
    private static class Result<T> implements QDResultCallBack<T> {
        private volatile T value;
        private volatile String error;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onError(String errorMsg) {
            error = errorMsg;
        }

        T await() {
            // Either field ends the wait; a success that delivers null would not, and would time
            // out after 15 s.
            ImHarness.await(() -> value != null || error != null, "an answer");
            // An error fails here, and the failure message shows the SDK's error text.
            assertNull(error);
            return value;
        }
    }

    @Test
    public void personMessageReachesReceiversStore() {
        assertTrue(im.login("alice", "pw-alice"));
        QDMessage msg = QDClient.getInstance().createTextMessage("bob", "Bob", "hello bob");
        Result<Object> sent = new Result<>();
        QDClient.getInstance().sendMessage(msg, sent);
        sent.await();
        // The sent message is stored under its msgId, and its status must be 1 once the send
        // callback succeeds.
        assertEquals(1, QDMessageDao.getInstance().getMessageByMsgId(msg.getMsgId()).getStatus());
        im.logout();

        assertTrue(im.login("bob", "pw-bob"));
        // The message was sent while bob was offline, so it is pulled explicitly and awaited
        // rather than expected at login.
        QDClient.getInstance().fetchOfflineMessage();
        ImHarness.await(() -> !QDMessageDao.getInstance().getMessagesByAccount("alice").isEmpty(), "bob's copy");
        List<QDMessage> got = QDMessageDao.getInstance().getMessagesByAccount("alice");
        assertEquals("hello bob", got.get(0).getText());
        assertEquals("bob", got.get(0).getReceiverAccount());
        // getMessagesByAccount("alice") gives bob's conversation with alice; the copy must name
        // bob as receiver and carry direction 1.
        assertEquals(1, got.get(0).getDirection());
    }

    @Test
    public void onlineReceiverGetsMessagePushed() throws Exception {
        assertTrue(im.login("bob", "pw-bob"));
        // A raw second connection for alice, logged in with a hand-built LGN request, keeps bob
        // online through QDClient. The message must then arrive by push, since no fetch is made.
        QDSocketExManager alice = new QDSocketExManager();
        assertTrue(alice.connectServerEx(new QDServerInfo(im.server.getHost(), im.server.getPort())));
        QDSystemOption option = new QDSystemOption();
        option.setAccount("alice");
        option.setPassword("pw-alice", QDConst.PWD_TYPE_ATEN);
        assertTrue(alice.getSingleResponse(new QDRequestLGN(option)).isCollect());
        QDMessage msg = new QDMessage();
        msg.setMsgId("m-1");
        msg.setReceiverAccount("bob");
        msg.setType("text");
        msg.setText("are you there");
        assertTrue(alice.getSingleResponse(new QDRequestMSG(msg)).isCollect());
        // alice's raw connection writes nothing to the local DAOs, so m-1 appearing there can only
        // come from bob's session.
        alice.closeSocketEx();
        ImHarness.await(() -> QDMessageDao.getInstance().getMessageByMsgId("m-1") != null, "pushed message");
        assertEquals("are you there", QDMessageDao.getInstance().getMessageByMsgId("m-1").getText());
    }

    @Test
    public void groupMessageReachesEveryMember() {
        assertTrue(im.login("alice", "pw-alice"));
        Map<String, String> info = new HashMap<>();
        // Members go as a JSON array string inside the info map; alice herself is not in the list.
        info.put("members", "[\"bob\",\"carol\"]");
        Result<QDGroup> created = new Result<>();
        QDClient.getInstance().getGroupManager().createGroup("Trip", info, created);
        String gid = created.await().getId();
        QDMessage msg = QDClient.getInstance().createGTextMessage(gid, "Trip", "hi all");
        Result<Object> sent = new Result<>();
        QDClient.getInstance().sendGMessage(msg, sent);
        sent.await();
        im.logout();

        for (String member : new String[]{"bob", "carol"}) {
            assertTrue(im.login(member, "pw-" + member));
            // The group is checked right after login, before any fetch, so the login's loading
            // must already have stored it.
            assertEquals("Trip", QDGroupDao.getInstance().getGroupById(gid).getName());
            QDClient.getInstance().fetchOfflineMessage();
            // Each member's copy is looked up by the msgId that createGTextMessage gave the sent
            // message.
            ImHarness.await(() -> QDMessageDao.getInstance().getMessageByMsgId(msg.getMsgId()) != null, member + "'s copy");
            QDMessage got = QDMessageDao.getInstance().getMessageByMsgId(msg.getMsgId());
            assertEquals("hi all", got.getText());
            assertEquals("alice", got.getSenderAccount());
            assertEquals(gid, got.getGroupId());
            im.logout();
        }
    }

    @Test
    public void friendRequestAcceptedMakesBothFriends() {
        assertTrue(im.login("alice", "pw-alice"));
        Result<Object> asked = new Result<>();
        QDClient.getInstance().getFriendManager().inviteFriend("bob", "hello", asked);
        asked.await();
        im.logout();

        assertTrue(im.login("bob", "pw-bob"));
        QDClient.getInstance().fetchOfflineMessage();
        ImHarness.await(() -> QDApplyDao.getInstance().getAllApply().size() == 1, "bob's request list");
        // The request is keyed by the asker's account and carries the greeting passed to
        // inviteFriend.
        assertEquals("alice", QDApplyDao.getInstance().getAllApply().get(0).getId());
        assertEquals("hello", QDApplyDao.getInstance().getAllApply().get(0).getValidation());
        Result<Object> dealt = new Result<>();
        // 1 is the answer whose effect the next two assertions check: status 1 on the request and
        // alice in bob's friend list. The reply text is empty.
        QDClient.getInstance().getFriendManager().dealInvite("alice", 1, "", dealt);
        dealt.await();
        assertEquals(1, QDApplyDao.getInstance().getAllApply().get(0).getStatus());
        assertEquals("Alice", QDFriendDao.getInstance().getFriendByAccount("alice").getName());
        im.logout();

        assertTrue(im.login("alice", "pw-alice"));
        // Checked after a new login with no fetch, so alice's friend list comes from the login's
        // own loading.
        assertEquals("Bob", QDFriendDao.getInstance().getFriendByAccount("bob").getName());
    }

    @Test
    public void badPasswordIsRefused() {
        assertFalse(im.login("bob", "wrong"));
        // The refusal arrives through onLoginFailed as code 2, which also ends login's wait early.
        assertEquals(2, im.failedCode);
        assertFalse(QDClient.getInstance().isOnline());
    }
}
