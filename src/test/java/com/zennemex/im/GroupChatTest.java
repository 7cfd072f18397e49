/*
 * Follows one group from Alice's side to Bob's. Alice opens Trip from her groups list, sees the
 * creation and invitation notices, and sends a message. The group's avatar is built from the
 * members' pictures and stored at a path shared by the server group and the local group record.
 * Bob then sees that message as his only session and in the chat, and opening it rebuilds the
 * avatar at the same path with Alice's new picture. Pictures are one-colour PNGs written by
 * picture and read back by colors, which samples four points.
 */
package com.zennemex.im;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eldanix.base.database.QDGroupDao;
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

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import server.im.ImStore;

/**
 * My groups and group chat: the groups list opens a group's chat, which opens with the group's
 * notices; a message there reaches the members; opening the chat builds the group's avatar from the members' pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private ImStandIns s;
    private String alice;
    private String bob;
    /**
     * Kept so the server-side avatar path can be read during and after the chat.
     */
    private ImStore.Group trip;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        alice = s.user("1", "Alice");
        bob = s.user("2", "Bob");
        String carol = s.user("3", "Carol");
        picture(bob, Color.RED);
        // Only Bob and Carol get pictures here; Alice's comes later, and the first avatar is
        // expected to show red, blue and light gray.
        picture(carol, Color.BLUE);
        trip = s.im.createGroup(alice, "Trip", bob, carol);
        // A second group with Alice as a member gives her groups list two rows.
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
        // Compared as sets, so the notices may arrive in any order.
        assertEquals(Set.of("Alice创建了群聊“Trip”", "Alice邀请Bob、Carol加入了群聊", "Alice邀请Bob加入了群聊“Trip”",
                "Alice邀请Carol加入了群聊“Trip”"), new HashSet<>(ImStandIns.notices(chat)));
        ((EditText) chat.findViewById(R.id.et_input)).setText("bus leaves at 8");
        chat.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("bus leaves at 8", ImStandIns.lastText(chat));
        String gid = chat.getIntent().getStringExtra("chatId");
        // The send counts as done once the local message has status 1; the DAO is polled until
        // then.
        ImStandIns.await(() -> QDMessageDao.getInstance().getMessagesByGroupId(gid).stream()
                .anyMatch(m -> "bus leaves at 8".equals(m.getText()) && m.getStatus() == 1), "the group message sent");
        // Waits for a non-empty avatar path on the server group that also matches the local
        // group's icon.
        ImStandIns.await(() -> !trip.avatar.isEmpty() && trip.avatar.equals(QDGroupDao.getInstance().getGroupById(gid).getIcon()),
                "the group's avatar");
        // Saved so the rebuild can be checked to reuse the same path.
        String avatar = trip.avatar;
        assertEquals(Set.of(Color.RED.getRGB(), Color.BLUE.getRGB(), Color.LIGHT_GRAY.getRGB()), colors(avatar));
        s.leave();
        // Alice's picture changes: the avatar is built again, where it was, when Bob opens the chat
        picture(alice, Color.GREEN);

        Activity_public bobMain = s.openMain(bob);
        ImStandIns.openMessageTab(bobMain, 1);
        ListView sessions = bobMain.findViewById(R.id.list_view);
        // Bob's only conversation is the group, with Alice's message as its subject.
        ImStandIns.await(() -> sessions.getAdapter().getCount() == 1, "the group's session");
        View row = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("Trip", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("bus leaves at 8", ((TextView) row.findViewById(R.id.tv_subject)).getText().toString());
        sessions.performItemClick(row, 0, 0);
        QDGroupChatActivity bobChat = ImStandIns.next(bobMain, QDGroupChatActivity.class);
        assertEquals("bus leaves at 8", ImStandIns.lastText(bobChat));
        // The file at the saved path is polled until the green of Alice's new picture shows up.
        ImStandIns.await(() -> colors(avatar).contains(Color.GREEN.getRGB()), "the avatar with Alice's picture");
        assertEquals(avatar, trip.avatar);
    }

    /** The member's IM picture: a PNG of one colour on the REST stand-in's files. */
    private void picture(String account, Color color) throws Exception {
        // Writes a 10×10 PNG of one colour under files/<account>.png and sets that path as the
        // account's avatar.
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 10, 10);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        s.rest.file("files/" + account + ".png", png.toByteArray());
        s.im.getStore().getAccount(account).avatar = "files/" + account + ".png";
    }

    /** The colours at the centres of the four quarters of the picture at path. */
    private Set<Integer> colors(String path) {
        BufferedImage image;
        try {
            // The IOException is rethrown unchecked because colors is also called inside an await
            // lambda, which cannot throw it.
            image = ImageIO.read(new ByteArrayInputStream(s.rest.file(path)));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Set<Integer> colors = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            // x is width/4 for even i and 3·width/4 for odd i; y is height/4 for i < 2 and
            // 3·height/4 otherwise. A 100×100 image gives (25,25), (75,25), (25,75) and (75,75).
            colors.add(image.getRGB(image.getWidth() / 4 * (1 + i % 2 * 2), image.getHeight() / 4 * (1 + i / 2 * 2)));
        }
        return colors;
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
        // Takes the pager's first child as the list, which relies on the first page being laid out
        // as child 0.
        return (ListView) pager.getChildAt(0);
    }

    /**
     * Throws when no row shows the name, so a missing group fails at the lookup.
     */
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
