package com.zennemex.institutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.example.coffee.R;

import com.zennemex.core.GetCzz;
import com.zennemex.core.WebpdfActivity;
import com.zennemex.institutions.detail.Institutions_detail_company;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An institution's own account from the app's start: its Me tab lists the institutions it
 * manages (Me_home_bus) or, for an adviser, shows the adviser card (Imak_meCard).
 */
@RunWith(RobolectricTestRunner.class)
public class InstitutionAccountTest {

    private App app;

    @Before
    public void startApp() throws Exception {
        app = Start.servers();
    }

    @After
    public void stopApp() {
        app.stop();
    }

    private static JSONObject managed(int id, String state, String superUserId, String displayname) throws Exception {
        return new JSONObject().put("insId", id).put("state", state).put("superUserId", superUserId).put("category", "1")
                .put("provinceValue", "北京").put("cityValue", "海淀").put("displayname", displayname)
                .put("name", displayname + "公司").put("logo", "").put("type", "lxgs");
    }

    @Test
    public void anInstitutionAccountListsItsApprovedInstitutionsAndLogsOut() throws Exception {
        app.servers.rest.seed("ebm/eduinstitution", managed(31, "3", "7", "甲留学"), managed(32, "3", "7", "乙留学"),
                managed(33, "1", "7", "待审留学"), managed(34, "3", "9", "别家留学"));
        app.servers.rest.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", 31).put("type", "lxgs")
                .put("displayname", "甲留学").put("name", "甲留学公司").put("insAddress", "一路1号").put("logo", ""));
        Start.logIn(app, "2", "1", null);
        Activity main = app.launch();
        Start.tap(main, "我的");
        Start.await(main, "乙留学");
        // Institutions still under review are left out.
        assertNull(Start.find(main, "待审留学"));
        assertNull(Start.find(main, "别家留学"));

        Activity detail = Start.tap(main, "甲留学");
        assertEquals(Institutions_detail_company.class, detail.getClass());
        Start.await(detail, "一路1号");

        Start.tap(main, "退出登录");
        assertEquals(Login.class, Start.tap(main, "确定").getClass());
        assertEquals("", GetCzz.getUserId(main));
    }

    @Test
    public void anAdvisersCardListsItsGuidesThatOpenAsDocuments() throws Exception {
        app.servers.rest.seed("ebm/eduimakaccountmanage", new JSONObject().put("accountId", "7").put("insId", "33")
                .put("insName", "丙培训").put("accountName", "周顾问").put("insType", "lxpx").put("headPortrait", "")
                .put("handlingCountryName", "美国、英国").put("consultantBackground", "十年托福辅导").put("workingDescription", "")
                .put("lastSpeakingTime", "").put("poList", JSONObject.NULL));
        app.servers.rest.seed("cuser/eduimakguide",
                new JSONObject().put("accountId", "7").put("title", "托福备考指南").put("content", "guide/toefl.pdf"),
                new JSONObject().put("accountId", "7").put("title", "雅思备考指南").put("content", "guide/ielts.pdf"),
                new JSONObject().put("accountId", "52").put("title", "别人的指南").put("content", "guide/other.pdf"));
        Start.logIn(app, "2", "2", "4");
        Activity main = app.launch();
        Start.tap(main, "我的");
        Start.await(main, "丙培训周顾问");
        Start.await(main, "十年托福辅导");

        Start.tap(main, "考培指南");
        GridView guides = main.findViewById(R.id.exper_list);
        RestBackend.await(() -> guides.getAdapter() != null && guides.getAdapter().getCount() == 2);
        guides.performItemClick(guides.getAdapter().getView(1, null, guides), 1, 1);
        Activity guide = App.follow(main);
        assertEquals(WebpdfActivity.class, guide.getClass());
        assertEquals("雅思备考指南", guide.getIntent().getStringExtra("title"));
        assertTrue(guide.getIntent().getStringExtra("url").endsWith("guide/ielts.pdf"));
    }
}
