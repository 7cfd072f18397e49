/*
 * Checks the tag page an institution account keeps for a chat friend. setUp registers an
 * institution user with extra account fields and a student, makes them friends, and seeds two tag
 * records for the institution on the backend. One record is for the student and one for another
 * friend id, so the page has to pick the student's. openBobsTags walks from the message tab to the
 * tag page. The tests then read the labels shown, edit them through selection dialogs, and check
 * the saved record with a backend query.
 */
package com.zennemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanix.base.model.QDLoginInfo;
import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.dialog.Dialog_select;
import com.zennemex.im.activity.ContactActivity;
import com.zennemex.im.activity.IM_biaoqian;
import com.zennemex.im.activity.IM_biaoqian_edit;
import com.zennemex.im.activity.IM_info;
import com.zennemex.im.activity.QDPersonChatActivity;
import com.zennemex.im.activity.QDPersonSettingActivity;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** User tags: an institution reads and edits the tags it keeps on a student it chats with. */
@RunWith(RobolectricTestRunner.class)
public class TagsTest {
    private ImStandIns s;
    private String school;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        // Unlike the student, this user carries source and ebmAccountType fields in the extra JSON
        // given to s.user.
        school = s.user("1", "Oxford Prep", new JSONObject().put("source", "2").put("ebmAccountType", "4"));
        String bob = s.user("2", "Bob");
        s.im.getStore().addFriends(school, bob);
        s.rest.seed("im/eduimtaginfo",
                new JSONObject().put("myId", s.im.getStore().getAccount(school).userId).put("friendId", bob)
                        .put("countryName", "英国").put("intentionality", "1").put("customerSource", "2").put("remarks", "wants London"),
                new JSONObject().put("myId", s.im.getStore().getAccount(school).userId).put("friendId", "user3")
                        .put("countryName", "美国").put("intentionality", "3"));
    }

    @After
    public void tearDown() {
        s.close();
    }

    /** From the message tab: contacts, Bob's chat, its settings, his card, his tags. */
    private IM_biaoqian openBobsTags() throws Exception {
        Activity_public main = s.openMain(school);
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.tongxunlu).performClick();
        ContactActivity contacts = ImStandIns.next(main, ContactActivity.class);
        ImStandIns.tap(contacts.findViewById(R.id.list_view), "Bob");
        QDPersonChatActivity chat = ImStandIns.next(contacts, QDPersonChatActivity.class);
        chat.findViewById(R.id.tv_title_right1).performClick();
        QDPersonSettingActivity settings = ImStandIns.next(chat, QDPersonSettingActivity.class);
        settings.findViewById(R.id.rl_pi_user).performClick();
        IM_info card = ImStandIns.next(settings, IM_info.class);
        // The test waits for the tags entry to become visible instead of tapping it as soon as the
        // card opens.
        ImStandIns.await(() -> card.findViewById(R.id.biaoqian).getVisibility() == View.VISIBLE, "tags entry");
        card.findViewById(R.id.biaoqian).performClick();
        return ImStandIns.next(card, IM_biaoqian.class);
    }

    @Test
    public void tagsAreShownEditedAndSaved() throws Exception {
        IM_biaoqian tags = openBobsTags();
        TextView yxd = tags.findViewById(R.id.yxd);
        // Stored codes are shown as labels: intentionality 1 appears as 高意向 and customerSource 2
        // as 搜索与社交.
        ImStandIns.await(() -> "高意向".contentEquals(yxd.getText()), "Bob's tags");
        assertEquals("英国", ((TextView) tags.findViewById(R.id.country)).getText().toString());
        assertEquals("搜索与社交", ((TextView) tags.findViewById(R.id.khly)).getText().toString());

        tags.findViewById(R.id.tv_title_right).performClick();
        IM_biaoqian_edit edit = ImStandIns.next(tags, IM_biaoqian_edit.class);
        edit.findViewById(R.id.yxd).performClick();
        ((Dialog_select) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        String chosen = ((TextView) edit.findViewById(R.id.yxd)).getText().toString();
        ((EditText) edit.findViewById(R.id.remark)).setText("wants Oxford");
        edit.findViewById(R.id.tv_title_right).performClick();
        ImStandIns.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), "tags saved");
        // The saved record is fetched straight from the backend with the logged-in user's id and
        // friendId user2, and the first row of dataList is taken.
        JSONObject saved = RestBackend.post("im/eduimtaginfo/queryList", new JSONObject()
                .put("myId", QDLoginInfo.getInstance().getUserId()).put("friendId", "user2"))
                .getData().getJSONArray("dataList").getJSONObject(0);
        assertEquals("wants Oxford", saved.getString("remarks"));
        // GetCzz.getyxd maps the stored code back to a label, which ties the saved code to what
        // the edit screen showed.
        assertEquals(chosen, com.zennemex.core.GetCzz.getyxd(saved.getString("intentionality")));
    }

    @Test
    public void targetCurriculumWaitsForAPlannedStage() throws Exception {
        IM_biaoqian tags = openBobsTags();
        tags.findViewById(R.id.tv_title_right).performClick();
        IM_biaoqian_edit edit = ImStandIns.next(tags, IM_biaoqian_edit.class);
        edit.findViewById(R.id.mbkc).performClick();
        // The target curriculum is refused with a toast until a planned stage is chosen. Once a
        // stage is accepted from its dialog, the curriculum dialog fills the field.
        assertEquals("请先选择计划就读阶段", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.jhjdjd).performClick();
        ((Dialog_select) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        edit.findViewById(R.id.mbkc).performClick();
        ((Dialog_select) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        assertFalse(((TextView) edit.findViewById(R.id.mbkc)).getText().toString().isEmpty());
    }
}
