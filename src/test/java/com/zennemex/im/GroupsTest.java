/*
 * Exercises groups around Trip, owned by Alice with Bob and Carol, and Trip photos, owned by Bob.
 * It covers Dave's search and join request and creating a group with chosen friends. It also
 * covers the owner's rename, member removal, dismissal, managers, ownership transfer, mutes,
 * blacklist, notices and shared files. Most screens are reached through settings, which walks from
 * the main screen through contacts, groups and the group's chat. Each step is checked on screen
 * and then on the ImStore.Group fields, with awaits for every answer that arrives later.
 */
package com.zennemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baoyz.swipemenulistview.SwipeMenuView;
import com.example.coffee.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennemex.core.Activity_public;
import com.zennemex.im.activity.ContactActivity;
import com.zennemex.im.activity.Group_black;
import com.zennemex.im.activity.QDAddGroupActivity;
import com.zennemex.im.activity.QDCreateGroupActivity;
import com.zennemex.im.activity.QDFileActivity;
import com.zennemex.im.activity.QDGroupActivity;
import com.zennemex.im.activity.QDGroupBlackActivity;
import com.zennemex.im.activity.QDGroupChatActivity;
import com.zennemex.im.activity.QDGroupFileActivity;
import com.zennemex.im.activity.QDGroupManage;
import com.zennemex.im.activity.QDGroupMemberActivity;
import com.zennemex.im.activity.QDGroupMuteActivity;
import com.zennemex.im.activity.QDGroupNotifyActivity;
import com.zennemex.im.activity.QDGroupReleaseActivity;
import com.zennemex.im.activity.QDGroupSettingActivity;
import com.zennemex.im.activity.QDModifyInfoActivity;
import com.zennemex.im.activity.QDSearchActivity;
import com.zennemex.im.activity.QDSelectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.im.ImStore;

/** Groups: join, create, and the owner's settings, members, mute and blacklist, notices and files. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    private ImStandIns s;
    private ImStore.Group trip;
    private String alice;
    private String bob;
    private String carol;
    /**
     * Dave has no friends and no groups, so he is the one who searches and asks to join.
     */
    private String dave;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        alice = s.user("1", "Alice");
        bob = s.user("2", "Bob");
        carol = s.user("3", "Carol");
        dave = s.user("4", "Dave");
        s.im.getStore().addFriends(alice, bob);
        s.im.getStore().addFriends(alice, carol);
        trip = s.im.createGroup(alice, "Trip", bob, carol);
        // Both group names contain Trip, so a search for it finds two groups.
        s.im.createGroup(bob, "Trip photos", carol);
    }

    @After
    public void tearDown() {
        s.close();
    }

    @Test
    public void searchedGroupGetsAJoinRequest() throws Exception {
        QDGroupActivity groups = groups(s.openMain(dave));
        groups.findViewById(R.id.tv_search_group).performClick();
        QDSearchActivity search = ImStandIns.next(groups, QDSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("Trip");
        search.findViewById(R.id.tv_cancel).performClick();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.lv_list)).getRefreshableView();
        // the header row, then the two groups
        ImStandIns.await(() -> found.getAdapter().getCount() == 3, "two groups found");
        ImStandIns.tap(found, "Trip");
        QDAddGroupActivity add = ImStandIns.next(search, QDAddGroupActivity.class);
        assertEquals("Trip", ((TextView) add.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) add.findViewById(R.id.et_info)).setText("I am going too");
        add.findViewById(R.id.btn_add).performClick();
        // The add screen closing marks the join request as sent.
        ImStandIns.await(add::isFinishing, "join request sent");
    }

    @Test
    public void createdGroupHasTheChosenFriends() throws Exception {
        QDCreateGroupActivity create = createGroupAsAlice();
        create.findViewById(R.id.xzry).performClick();
        // Choosing members while the group name is empty shows a toast and opens no selection
        // screen.
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_name)).setText("Book club");
        create.findViewById(R.id.xzry).performClick();
        QDSelectionActivity select = ImStandIns.next(create, QDSelectionActivity.class);
        // The friends list is the selection pager's first child.
        ListView friends = (ListView) ((ViewPager) select.findViewById(R.id.vp_pager)).getChildAt(0);
        ImStandIns.tap(friends, "Bob");
        ImStandIns.tap(friends, "Carol");
        TextView done = select.findViewById(R.id.tv_title_right);
        // The done label carries the number of friends picked so far.
        assertEquals("完成(2)", done.getText().toString());
        done.performClick();
        // Hands the selection screen's result back to the create screen, which then shows how many
        // were picked.
        ImStandIns.returnResult(create, select);
        assertEquals("已选择2人", ((TextView) create.findViewById(R.id.rynum)).getText().toString());
        create.findViewById(R.id.btn_create).performClick();
        ImStandIns.await(create::isFinishing, "group created");
        ImStore.Group club = group("Book club");
        assertEquals(alice, club.owner);
        // Alice as owner plus the two picked friends make three members.
        assertEquals(3, club.members.size());
    }

    /**
     * The description is typed only after returning from member selection, so the create screen
     * must keep it across that round trip.
     */
    @Test
    public void descriptionWrittenAfterPickingMembersIsKept() throws Exception {
        QDCreateGroupActivity create = createGroupAsAlice();
        ((EditText) create.findViewById(R.id.et_name)).setText("Book club");
        create.findViewById(R.id.xzry).performClick();
        QDSelectionActivity select = ImStandIns.next(create, QDSelectionActivity.class);
        ImStandIns.tap((ListView) ((ViewPager) select.findViewById(R.id.vp_pager)).getChildAt(0), "Bob");
        select.findViewById(R.id.tv_title_right).performClick();
        ImStandIns.returnResult(create, select);
        ((EditText) create.findViewById(R.id.et_desc)).setText("We read on Fridays");
        create.findViewById(R.id.btn_create).performClick();
        ImStandIns.await(create::isFinishing, "group created");
        assertEquals("We read on Fridays", group("Book club").description);
    }

    /** The create-group screen, opened by Alice from her message tab's add popup. */
    private QDCreateGroupActivity createGroupAsAlice() throws Exception {
        Activity_public main = s.openMain(alice);
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.add).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.createGroup).performClick();
        return ImStandIns.next(main, QDCreateGroupActivity.class);
    }

    @Test
    public void ownerRenamesRemovesAMemberAndDismisses() throws Exception {
        QDGroupSettingActivity settings = settings(alice, "Trip");
        settings.findViewById(R.id.view_name).performClick();
        QDModifyInfoActivity edit = ImStandIns.next(settings, QDModifyInfoActivity.class);
        ((EditText) edit.findViewById(R.id.et_input)).setText("Summer trip");
        edit.findViewById(R.id.tv_title_right).performClick();
        // Delivers the edit screen's result to settings; the new name appears later, so it is
        // awaited.
        ImStandIns.returnResult(settings, edit);
        TextView name = settings.findViewById(R.id.view_name).findViewById(R.id.tv_info);
        ImStandIns.await(() -> "Summer trip".contentEquals(name.getText()), "the new name shown");
        assertEquals("Summer trip", trip.name);

        GridView grid = settings.findViewById(R.id.grid_view);
        // Three members, then invite and delete.
        assertEquals(5, grid.getAdapter().getCount());
        // Position 4 is the last cell, delete, which opens a member picker for removal.
        grid.performItemClick(null, 4, 0);
        QDGroupMemberActivity pick = ImStandIns.next(settings, QDGroupMemberActivity.class);
        ImStandIns.tap(pick.findViewById(R.id.list_view), "Carol");
        pick.findViewById(R.id.tv_title_right).performClick();
        ImStandIns.returnResult(settings, pick);
        // Two members left plus the two action cells make four.
        ImStandIns.await(() -> grid.getAdapter().getCount() == 4, "Carol gone from the members");
        assertFalse(trip.members.containsKey(carol));

        settings.findViewById(R.id.btn_delete).performClick();
        // Confirms with the first item of the dialog's list.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ImStandIns.await(settings::isFinishing, "group dismissed");
        assertNull(s.im.getStore().getGroup(trip.gid));
    }

    @Test
    public void ownerMakesAManagerThenHandsOverTheGroup() throws Exception {
        QDGroupSettingActivity settings = settings(alice, "Trip");
        settings.findViewById(R.id.view_manager).performClick();
        QDGroupManage manage = ImStandIns.next(settings, QDGroupManage.class);
        // view_manager on the manage screen opens a member picker where a tap sets a manager.
        manage.findViewById(R.id.view_manager).performClick();
        QDGroupMemberActivity managers = ImStandIns.next(manage, QDGroupMemberActivity.class);
        ListView members = managers.findViewById(R.id.list_view);
        ImStandIns.tap(members, "Bob");
        // The tap relabels Bob's row on the same screen; role 1 on his member entry is the
        // server-side result.
        ImStandIns.await(() -> "管理员".contentEquals(((TextView) ImStandIns.row(members, "Bob").findViewById(R.id.tv_info)).getText()),
                "Bob shown as a manager");
        assertEquals(1, trip.members.get(bob).role);

        // view_master opens another member picker, this time for the new owner.
        manage.findViewById(R.id.view_master).performClick();
        QDGroupMemberActivity owners = ImStandIns.next(manage, QDGroupMemberActivity.class);
        ImStandIns.tap(owners.findViewById(R.id.list_view), "Alice");
        // Alice already owns the group, so picking her leaves the picker open.
        assertFalse("tapping the owner does nothing", owners.isFinishing());
        ImStandIns.tap(owners.findViewById(R.id.list_view), "Carol");
        ImStandIns.await(owners::isFinishing, "owner changed");
        assertEquals(carol, trip.owner);
    }

    @Test
    public void muteTheGroupAndAMemberAndLiftABlock() throws Exception {
        QDGroupSettingActivity settings = settings(alice, "Trip");
        settings.findViewById(R.id.view_forbidden).performClick();
        QDGroupMuteActivity mute = ImStandIns.next(settings, QDGroupMuteActivity.class);
        // the whole group muted, and unmuted at once
        int version = trip.groupVer;
        mute.findViewById(R.id.iv_switch).performClick();
        mute.findViewById(R.id.iv_switch).performClick();
        ImStandIns.await(() -> trip.groupVer == version + 2, "both switches sent");
        assertEquals(0, trip.isMute);
        ListView muted = mute.findViewById(R.id.lv_list);
        // The muted list's adapter is set only once the list loads, so it is awaited before use.
        ImStandIns.await(() -> muted.getAdapter() != null, "the muted list loaded");
        mute.findViewById(R.id.tv_title_right).performClick();
        QDGroupMemberActivity pick = ImStandIns.next(mute, QDGroupMemberActivity.class);
        ImStandIns.tap(pick.findViewById(R.id.list_view), "Bob");
        // Picking Bob and returning the result mutes him, and the list then holds just him.
        ImStandIns.returnResult(mute, pick);
        ImStandIns.await(() -> muted.getAdapter() != null && muted.getAdapter().getCount() == 1, "Bob on the muted list");
        assertTrue(trip.members.get(bob).isMute != 0);

        settings.findViewById(R.id.view_manager).performClick();
        QDGroupManage manage = ImStandIns.next(settings, QDGroupManage.class);
        manage.findViewById(R.id.view_forbidden).performClick();
        Group_black forbidden = ImStandIns.next(manage, Group_black.class);
        ListView everyone = forbidden.findViewById(R.id.lv_list);
        // This screen lists all three members.
        assertEquals(3, everyone.getAdapter().getCount());
        // the whole group shows unmuted, and saving keeps it so
        assertEquals(R.drawable.ic_round_unselected, shadowOf(((ImageView) forbidden.findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId());
        forbidden.findViewById(R.id.tv_title_right).performClick();
        ImStandIns.await(forbidden::isFinishing, "mutes saved");
        assertEquals(0, trip.isMute);

        s.imApi("groups/set_block.html", "group_id", trip.gid, "account", alice, "block_account", dave);
        // Blocks are set through groups/set_block.html before the screen opens; Dave is blocked
        // even though he is not a member.
        s.imApi("groups/set_block.html", "group_id", trip.gid, "account", alice, "block_account", carol);
        settings.findViewById(R.id.view_black).performClick();
        QDGroupBlackActivity blocked = ImStandIns.next(settings, QDGroupBlackActivity.class);
        ListView list = blocked.findViewById(R.id.lv_list);
        ImStandIns.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, "two blocked");
        // row builds Dave's row afresh, and its release button is tapped.
        ImStandIns.row(list, "Dave").findViewById(R.id.btn_release).performClick();
        // Releasing Dave leaves only Carol blocked.
        ImStandIns.await(() -> list.getAdapter().getCount() == 1, "Dave released");
        assertEquals(1, trip.blocks.size());
    }

    @Test
    public void noticesArePublishedAndDeleted() throws Exception {
        QDGroupSettingActivity settings = settings(alice, "Trip");
        settings.findViewById(R.id.view_notice).performClick();
        QDGroupNotifyActivity notices = ImStandIns.next(settings, QDGroupNotifyActivity.class);
        ListView list = notices.findViewById(R.id.lv_list);
        // The adapter appears once the notices load.
        ImStandIns.await(() -> list.getAdapter() != null, "the notice list");
        String[] texts = {"Bring passports", "Meet at gate 3"};
        for (int i = 0; i < texts.length; i++) {
            notices.findViewById(R.id.tv_title_right).performClick();
            QDGroupReleaseActivity release = ImStandIns.next(notices, QDGroupReleaseActivity.class);
            release.findViewById(R.id.tv_title_right).performClick();
            assertFalse("an empty notice is not published", release.isFinishing());
            ((EditText) release.findViewById(R.id.et_input)).setText(texts[i]);
            release.findViewById(R.id.tv_title_right).performClick();
            ImStandIns.returnResult(notices, release);
            // A final copy of i + 1 for the lambda, since i changes and cannot be captured.
            int published = i + 1;
            ImStandIns.await(() -> list.getAdapter().getCount() == published, "notice " + published + " listed");
        }
        assertEquals(2, trip.notices.size());
        // The newest notice comes first, so position 0 holds the second one published.
        ViewGroup first = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("Meet at gate 3", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // Opening the notice shows its content and a sender line that starts with the publisher's
        // name.
        list.performItemClick(first, 0, 0);
        QDGroupReleaseActivity opened = ImStandIns.next(notices, QDGroupReleaseActivity.class);
        assertEquals("Meet at gate 3", ((TextView) opened.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(((TextView) opened.findViewById(R.id.tv_sender)).getText().toString().startsWith("Alice"));
        // first was built before the notice was opened; its swipe menu's first item deletes it.
        delete(first);
        ImStandIns.await(() -> list.getAdapter().getCount() == 1, "notice deleted");
        assertEquals(1, trip.notices.size());
    }

    @Test
    public void fileIsSharedWithTheGroup() throws Exception {
        // A file in external storage for the picker to list.
        File file = new File(Environment.getExternalStorageDirectory(), "plan.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("day 1: museum".getBytes("UTF-8"));
        }
        JsonObject shared = new JsonObject();
        shared.addProperty("id", "f-map");
        shared.addProperty("name", "map.pdf");
        // One file is put straight into the group's list, so the screen opens with one row.
        trip.files.add(shared);
        QDGroupSettingActivity settings = settings(alice, "Trip");
        settings.findViewById(R.id.view_share).performClick();
        QDGroupFileActivity files = ImStandIns.next(settings, QDGroupFileActivity.class);
        ListView list = files.findViewById(R.id.lv_list);
        ImStandIns.await(() -> list.getAdapter().getCount() == 1, "the shared file listed");
        files.findViewById(R.id.tv_title_right).performClick();
        QDFileActivity picker = ImStandIns.next(files, QDFileActivity.class);
        ListView storage = picker.findViewById(R.id.lv_list);
        for (int i = 0; i < storage.getAdapter().getCount(); i++) {
            // Picker rows are TextViews whose text starts with the file name; every match is
            // tapped, since the loop does not stop at the first.
            if (((TextView) storage.getAdapter().getView(i, null, storage)).getText().toString().startsWith("plan.txt")) {
                storage.performItemClick(null, i, 0);
            }
        }
        // Returning the picker's result adds the file to the group: two rows on screen and two
        // files on the group.
        ImStandIns.returnResult(files, picker);
        ImStandIns.await(() -> list.getAdapter().getCount() == 2, "file listed");
        assertEquals(2, trip.files.size());
        delete((ViewGroup) ImStandIns.row(list, "plan.txt"));
        ImStandIns.await(() -> list.getAdapter().getCount() == 1, "file deleted");
        // The remaining file is the one added at the start of this test.
        assertEquals("map.pdf", trip.files.get(0).get("name").getAsString());
        assertEquals(1, trip.files.size());
    }

    /** Taps the delete item of the row's swipe menu. */
    private static void delete(ViewGroup row) {
        // Taps the first item of every SwipeMenuView child; a row without a menu is left untouched
        // rather than failing.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwipeMenuView) {
                ((ViewGroup) row.getChildAt(i)).getChildAt(0).performClick();
            }
        }
    }

    /** The group's settings as its member reaches them: groups list, the group's chat, its settings icon. */
    private QDGroupSettingActivity settings(String account, String group) throws Exception {
        QDGroupActivity groups = groups(s.openMain(account));
        ListView list = (ListView) ((ViewPager) groups.findViewById(R.id.vp_group_pager)).getChildAt(0);
        ImStandIns.tap(list, group);
        QDGroupChatActivity chat = ImStandIns.next(groups, QDGroupChatActivity.class);
        // tv_title_right1 on the chat opens the group's settings.
        chat.findViewById(R.id.tv_title_right1).performClick();
        return ImStandIns.next(chat, QDGroupSettingActivity.class);
    }

    private static QDGroupActivity groups(Activity_public main) {
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.tongxunlu).performClick();
        ContactActivity contacts = ImStandIns.next(main, ContactActivity.class);
        contacts.findViewById(R.id.go_group).performClick();
        return ImStandIns.next(contacts, QDGroupActivity.class);
    }

    private ImStore.Group group(String name) {
        // Scans group ids 10000 to 10099 for the first whose name matches and fails when none
        // does, so created groups must get ids in that range.
        for (int id = 10000; id < 10100; id++) {
            ImStore.Group g = s.im.getStore().getGroup(String.valueOf(id));
            if (g != null && name.equals(g.name)) {
                return g;
            }
        }
        throw new AssertionError("no group " + name);
    }
}
