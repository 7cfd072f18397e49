/*
 * Drives the app from launch through login as an institution-side account, then checks what its Me
 * tab shows against seeded REST and forum data. Each test first creates the account with account()
 * and seeds the rows the screens load. It then calls logIn(), which leaves the main activity on
 * the Me tab. One test covers the managed-institution list and logout; the other two cover the
 * adviser card, its guide grid and tabs, and a like given on the public card that the Me card then
 * counts.
 */
package com.zennemex.institutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;

import com.zennemex.core.GetCzz;
import com.zennemex.core.WebpdfActivity;
import com.zennemex.institutions.detail.Institutions_detail_company;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * An institution's own account from the app's start, logged in on the Login screen: its Me tab
 * lists the institutions it manages (Me_home_bus) or, for an adviser, shows the adviser card
 * (Imak_meCard) with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class InstitutionAccountTest {

    /**
     * Set fresh in startApp before each test, so every test and helper works against the servers
     * started for it.
     */
    private App app;

    @Before
    public void startApp() throws Exception {
        app = Start.servers();
    }

    @After
    public void stopApp() {
        // JUnit runs this after each test, pass or fail, so no test's servers outlive it.
        app.stop();
    }

    /**
     * Builds a row for the ebm/eduinstitution list; state and superUserId are what the first test
     * varies to decide which rows appear, and name is displayname plus 公司.
     */
    private static JSONObject managed(int id, String state, String superUserId, String displayname) throws Exception {
        return new JSONObject().put("insId", id).put("state", state).put("superUserId", superUserId).put("category", "1")
                .put("provinceValue", "北京").put("cityValue", "海淀").put("displayname", displayname)
                .put("name", displayname + "公司").put("logo", "").put("type", "lxgs");
    }

    /** An institution's account (source "2") of accountType, as the stand-in keeps one; answers its id. */
    private String account(String accountType, String ebmAccountType) throws Exception {
        // Registers user ann with password pw7; logIn types these same credentials, so the two
        // must stay in step.
        RestBackend.post("edu/user/eduuserinfo/add", new JSONObject().put("userName", "ann").put("password", "pw7")
                .put("source", "2").put("accountType", accountType).put("ebmAccountType", ebmAccountType));
        // The add call's answer is not read; the new id is found by looking the account up by
        // userName.
        return app.servers.rest.account("userName", "ann").getString("accountId");
    }

    /** The app from its launcher: the Me tab asks to log in, the account logs in on Login, and the Me tab opens. */
    private Activity logIn() throws Exception {
        // Logged out, the first tap on 我的 raises a prompt whose 确定 opens the Login activity.
        Activity main = app.launch();
        Start.tap(main, "我的");
        Login login = (Login) Start.tap(main, "确定");
        ((EditText) login.findViewById(R.id.login_username)).setText("ann");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("pw7");
        login.findViewById(R.id.login).performClick();
        // Login closing is the signal that the login went through; only then does the second tap
        // on 我的 show the logged-in Me tab.
        RestBackend.await(login::isFinishing);
        Start.tap(main, "我的");
        return main;
    }

    @Test
    public void anInstitutionAccountListsItsApprovedInstitutionsAndLogsOut() throws Exception {
        // Account type 1 with no ebmAccountType gets the managed-institution list; the adviser
        // tests use the pair 2 and 4 instead.
        String me = account("1", null);
        // Rows 31 and 32 are approved (state 3) under this account and should be listed; 33 is
        // this account's but in state 1, and 34 belongs to account 99, so neither should appear.
        app.servers.rest.seed("ebm/eduinstitution", managed(31, "3", me, "甲留学"), managed(32, "3", me, "乙留学"),
                managed(33, "1", me, "待审留学"), managed(34, "3", "99", "别家留学"));
        // Only institution 31 gets a detail row, so only its page can show the address awaited
        // after the tap.
        app.servers.rest.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", 31).put("type", "lxgs")
                .put("displayname", "甲留学").put("name", "甲留学公司").put("insAddress", "一路1号").put("logo", ""));
        Activity main = logIn();
        Start.await(main, "乙留学");
        // Institutions still under review are left out.
        assertNull(Start.find(main, "待审留学"));
        assertNull(Start.find(main, "别家留学"));

        // Start.tap returns the activity the tap started, here the company detail page.
        Activity detail = Start.tap(main, "甲留学");
        assertEquals(Institutions_detail_company.class, detail.getClass());
        Start.await(detail, "一路1号");

        // Logging out asks for confirmation; confirming opens Login and leaves the stored user id
        // empty.
        Start.tap(main, "退出登录");
        assertEquals(Login.class, Start.tap(main, "确定").getClass());
        assertEquals("", GetCzz.getUserId(main));
    }

    /**
     * Start and end are both set inDays from now and formatted as yyyy-MM-dd HH:mm:ss. Locale.ROOT
     * keeps the text independent of the device's default locale. For example, inDays 10 falls
     * inside the coming month that the plan lists, while 60 falls outside it.
     */
    private static JSONObject course(String company, String name, int inDays) throws Exception {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, inDays);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(start.getTime());
        return new JSONObject().put("companyKey", company).put("courseName", name).put("startTime", time).put("endTime", time)
                .put("courseProperty", 1).put("teacherTime", "周末班").put("classNum", 20).put("type", "1");
    }

    @Test
    public void anAdvisersCardListsItsGuidesThatOpenAsDocuments() throws Exception {
        // Account type 2 with ebmAccountType 4 gives the adviser card instead of the institution
        // list.
        String me = account("2", "4");
        // Only 托福冲刺班 should be listed: 60 days is beyond the coming month, and company 34 is not
        // the card's institution 33.
        app.servers.rest.seed("edu/school/eduschoolcourseinfo", course("33", "托福冲刺班", 10), course("33", "暑期雅思班", 60),
                course("34", "别家的课", 5));
        // The card row keyed by this account; insId 33 ties it to the courses above, and insName
        // followed by accountName forms the heading awaited after login.
        app.servers.rest.seed("ebm/eduimakaccountmanage", new JSONObject().put("accountId", me).put("insId", "33")
                .put("insName", "丙培训").put("accountName", "周顾问").put("insType", "lxpx").put("headPortrait", "")
                .put("handlingCountryName", "美国、英国").put("consultantBackground", "十年托福辅导").put("workingDescription", "")
                .put("lastSpeakingTime", "").put("poList", JSONObject.NULL));
        // Two guides for this account and one for account 52, which the grid must leave out.
        app.servers.rest.seed("cuser/eduimakguide",
                new JSONObject().put("accountId", me).put("title", "托福备考指南").put("content", "guide/toefl.pdf"),
                new JSONObject().put("accountId", me).put("title", "雅思备考指南").put("content", "guide/ielts.pdf"),
                new JSONObject().put("accountId", "52").put("title", "别人的指南").put("content", "guide/other.pdf"));
        // The first post's id is kept so that both answers below attach to it.
        String post = app.servers.forum.seedPost(new JSONObject().put("accountid", me).put("title", "托福备考经验")
                .put("content", "<p>先练听力</p>").put("publishType", "1").put("posttype", "8")).getString("id");
        app.servers.forum.seedPost(new JSONObject().put("accountid", me).put("title", "雅思口语")
                .put("content", "<p>多说</p>").put("publishType", "1").put("posttype", "8"));
        for (String answer : new String[]{"<p>每天一小时</p>", "<p>先做真题</p>"}) {
            app.servers.forum.seedReply(new JSONObject().put("accountid", me).put("postId", post).put("replycontent", answer)
                    .put("replyType", "1"));
        }
        Activity main = logIn();
        Start.await(main, "丙培训周顾问");
        Start.await(main, "十年托福辅导");

        Start.tap(main, "考培指南");
        GridView guides = main.findViewById(R.id.exper_list);
        // The grid fills asynchronously; waiting for exactly two rows confirms that account 52's
        // guide is excluded before any click.
        RestBackend.await(() -> guides.getAdapter() != null && guides.getAdapter().getCount() == 2);
        // Position 1 is the second guide, 雅思备考指南, whose title and PDF path are checked on the page
        // it opens.
        guides.performItemClick(guides.getAdapter().getView(1, null, guides), 1, 1);
        // App.follow returns the activity that main started, here the document viewer.
        Activity guide = App.follow(main);
        assertEquals(WebpdfActivity.class, guide.getClass());
        assertEquals("雅思备考指南", guide.getIntent().getStringExtra("title"));
        assertTrue(guide.getIntent().getStringExtra("url").endsWith("guide/ielts.pdf"));

        // 发布 and 回答 list the adviser's two posts and two answers once each.
        Start.tap(main, "发 布");
        listedOnce(main);
        Start.tap(main, "回 答");
        listedOnce(main);

        // Every tab opens; the course plan lists the institution's courses of the coming month.
        for (String tab : new String[]{"发 布", "赞", "最热线上试听课", "回 答", "近期开课计划"}) {
            Start.tap(main, tab);
        }
        Start.await(main, "托福冲刺班");
        assertNull(Start.find(main, "暑期雅思班"));
        assertNull(Start.find(main, "别家的课"));
    }

    @Test
    public void anAdvisersCardCountsTheServiceLikeItsPublicCardTook() throws Exception {
        String me = account("2", "4");
        app.servers.rest.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", 31).put("type", "lxgs")
                .put("displayname", "甲留学").put("name", "甲留学公司").put("insAddress", "一路1号").put("logo", ""));
        // Office 41 of institution 31 lists this account among its advisers, so the office page
        // offers the card under 甲留学周顾问.
        app.servers.rest.seed("edu/adviser", new JSONObject().put("id", 41).put("insId", 31).put("insName", "甲留学")
                .put("cityName", "北京").put("areaName", "海淀").put("type", "1").put("address", "海淀3号").put("introduce", "")
                .put("logo", JSONObject.NULL).put("latitude", JSONObject.NULL).put("longitude", JSONObject.NULL)
                .put("professionalLevel", 0).put("serviceAttitude", 0).put("serviceTimeList", JSONObject.NULL)
                .put("eduImakAccountManageVoList", new JSONArray().put(new JSONObject().put("accountId", me)
                        .put("accountName", "周顾问").put("insName", "甲留学").put("workingDescription", ""))));
        // Both like counts start null; the asserts below expect the service-attitude count to read
        // 1 after one like.
        app.servers.rest.seed("ebm/eduimakaccountmanage", new JSONObject().put("accountId", me).put("insId", "31")
                .put("insName", "甲留学").put("accountName", "周顾问").put("insType", "lxgs").put("headPortrait", "")
                .put("handlingCountryName", "美国").put("consultantBackground", "名校申请十年").put("workingDescription", "")
                .put("lastSpeakingTime", "").put("poList", JSONObject.NULL).put("identifyName", "资深顾问")
                .put("professionalLevel", JSONObject.NULL).put("serviceAttitude", JSONObject.NULL));
        Activity main = logIn();
        Start.await(main, "名校申请十年");

        // The adviser's card as the office lists it takes a like for service attitude.
        Start.tap(main, "首页");
        // Home, then 留学服务, company 甲留学, and its office; the office label joins city, area and the
        // text GetCzz.getzdtype gives for type 1.
        Activity office = Start.tap(Start.tap(Start.tap(main, "留学服务"), "甲留学"), "北京海淀" + GetCzz.getzdtype("1"));
        Activity card = Start.tap(office, "甲留学周顾问");
        Start.await(card, "名校申请十年");
        // fwtd_ll takes the service-attitude like, and the fwtd count reading 1 shows the like was
        // stored.
        Start.click(card.findViewById(R.id.fwtd_ll));
        RestBackend.await(() -> "1".equals(((TextView) card.findViewById(R.id.fwtd)).getText().toString()));

        // The Me tab's card, opened again, counts it.
        Start.tap(main, "我的");
        // The Me card is loaded again here, so its count of 1 has to come from the stored like
        // rather than from the public card's screen.
        Start.await(main, "名校申请十年");
        RestBackend.await(() -> "1".equals(((TextView) main.findViewById(R.id.fwtd)).getText().toString()));
    }

    /** The open tab's list, once its load has answered (and any other load would have): its two rows. */
    private static void listedOnce(Activity main) throws InterruptedException {
        // Both the 发布 and 回答 tabs fill this same exper_list view, so one helper checks either.
        ListView list = main.findViewById(R.id.exper_list);
        RestBackend.await(() -> list.getAdapter().getCount() >= 2);
        // After two rows arrive, a 300 ms pause and a drained main looper give any late duplicate
        // load time to append rows. Asserting exactly two afterwards catches a list that shows the
        // same rows twice.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
    }
}
