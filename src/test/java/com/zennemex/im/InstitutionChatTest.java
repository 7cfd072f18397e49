package com.zennemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanix.base.database.QDFriendDao;
import com.example.coffee.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennemex.core.Activity_public;
import com.zennemex.core.GetCzz;
import com.zennemex.im.activity.QDAddFriendActivity;
import com.zennemex.im.activity.QDPersonChatActivity;
import com.zennemex.im.activity.QDSearchActivity;
import com.zennemex.institutions.Institutions_list_fw;
import com.zennemex.institutions.detail.Institutions_detail_company;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Chat with an institution from its page: not yet a friend, the chat entry asks it; once it accepts, the entry opens the chat; the IM search lists it by its name. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionChatTest {
    /**
     * Built anew in setUp, so every test starts from dropped SDK singletons and a newly started
     * app.
     */
    private ImStandIns s;
    private String alice;

    @Before
    public void setUp() throws Exception {
        s = new ImStandIns();
        // Answers the IM account, here "user1", which the login and the friend request use.
        alice = s.user("1", "Alice");
        // Source "2" without ebmAccountType "4" still gives the account type "user", so Ann's IM
        // account is "user7"; her id "7" is the institution's superUserId below.
        s.user("7", "Ann", new JSONObject().put("source", "2"));
        s.rest.seed("edu/edumyfunctionmodule", new JSONObject().put("id", "5").put("moduleName", "留学服务").put("moduleType", "2"));
        // Its insId 31 matches the id of the "inst" registration below, giving the IM account
        // "inst31"; the list, page and chat show its displayname rather than its name.
        s.rest.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", 31).put("type", "lxgs").put("displayname", "甲留学")
                .put("name", "甲留学公司").put("logo", "").put("ifConcern", false).put("presentFlag", "0").put("superUserId", "7"));
        // Ann, its manager, picks it on her message tab: its IM account is registered
        assertEquals("inst31", RestBackend.post("im/common/register", new JSONObject().put("id", "31").put("type", "inst"))
                .getData().getString("imAccount"));
    }

    @After
    public void tearDown() {
        // Stops the IM client's threads and the servers, so none of them run on into the next
        // test.
        s.close();
    }

    @Test
    public void anInstitutionIsAskedFromItsPageAndChattedWithOnceItAccepts() throws Exception {
        Activity_public main = s.openMain(alice);
        ImStandIns.tap(main, "留学服务");
        Institutions_list_fw list = ImStandIns.next(main, Institutions_list_fw.class);
        ImStandIns.tap(list, "甲留学");
        Institutions_detail_company page = ImStandIns.next(list, Institutions_detail_company.class);
        // Since "inst31" is not yet Alice's friend, the chat entry leads to the add-friend screen.
        page.findViewById(R.id.im).performClick();
        QDAddFriendActivity add = ImStandIns.next(page, QDAddFriendActivity.class);
        TextView name = add.findViewById(R.id.tv_name);
        // The profile comes from the IM server asynchronously, so the test waits for the name
        // before tapping add.
        ImStandIns.await(() -> "甲留学".contentEquals(name.getText()), "the institution's IM profile");
        add.findViewById(R.id.btn_add).performClick();
        ImStandIns.await(add::isFinishing, "request sent");

        // Acts on the IM server's HTTP API directly, with the authen of the first phone login;
        // deal_status "1" accepts the request between alice and inst31.
        s.imApi("linkmans/deal_request.html", "user_account", alice, "linkman_account", "inst31", "deal_status", "1");
        // Waiting until the friend is stored makes the second tap on the entry open the chat
        // instead of the add-friend screen.
        ImStandIns.await(() -> QDFriendDao.getInstance().getFriendByAccount("inst31") != null, "the institution a friend");
        page.findViewById(R.id.im).performClick();
        QDPersonChatActivity chat = ImStandIns.next(page, QDPersonChatActivity.class);
        assertEquals("甲留学", ((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals(List.of("甲留学通过了Alice的好友请求"), ImStandIns.notices(chat));

        // the IM search finds it by its name, and lists it under that name
        ImStandIns.openMessageTab(main);
        main.findViewById(R.id.add).performClick();
        // The add button opens a popup window, and its addfriend entry leads to the search screen.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.addfriend).performClick();
        QDSearchActivity search = ImStandIns.next(main, QDSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("甲留学");
        search.findViewById(R.id.tv_cancel).performClick();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.lv_list)).getRefreshableView();
        // With the name typed, tapping tv_cancel yields a list of two adapter items, one of them
        // the institution's row.
        ImStandIns.await(() -> found.getAdapter().getCount() == 2, "search answer");
        assertNotNull(ImStandIns.row(found, "甲留学"));
    }

    @Test
    public void aManagerWithOneInstitutionConfirmsItOnTheMessageTab() throws Exception {
        // Ben has no user source and runs one institution: his message tab opens its picker with it
        String ben = s.user("8", "Ben", new JSONObject().put("source", ""));
        s.rest.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", 32).put("type", "lxgs").put("displayname", "乙留学")
                .put("name", "乙留学公司").put("logo", "").put("ifConcern", false).put("presentFlag", "0").put("superUserId", "8"));
        // Launched with no stored login, so the message tab asks Ben to log in.
        Activity_public main = s.launch();
        s.logInFromTheMessageTab(main, ben);
        ImStandIns.openMessageTab(main);
        ImStandIns.await(() -> main.findViewById(R.id.selectyun).getVisibility() == View.VISIBLE, "the institution picker");

        // he confirms the picker's default: his institution's IM account is registered and shown
        main.findViewById(R.id.yes).performClick();
        // Registration of inst32 (insId 32, superUserId "8") answers asynchronously, so the test
        // waits for the stored IM account.
        ImStandIns.await(() -> "inst32".equals(GetCzz.getImAccountId(main)), "the institution's IM account");
        assertEquals("乙留学", ((TextView) main.findViewById(R.id.im_name)).getText().toString());
    }
}
