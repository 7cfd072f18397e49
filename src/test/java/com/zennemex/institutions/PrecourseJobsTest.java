/*
 * Walks the domestic-school screens from the launcher, under 更多 and then 国内院校, against seeded REST
 * data. startApp seeds preparatory, international and cooperation schools, plus one preparatory
 * project owned by school 51. Each test opens the list through schools(). The tests cover tabs,
 * filters, follows, a project page, and a school's news, checking the screens and the follow and
 * collect rows stored under account id 7. Where a step needs login, it is first tried logged out,
 * the prompt is cancelled, and the step is repeated after Start.logIn.
 */
package com.zennemex.institutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.detail.Details_precourse;
import com.zennemex.institutions.detail.Institutions_detail_cooperation;
import com.zennemex.institutions.detail.Institutions_detail_international;
import com.zennemex.institutions.detail.Institutions_detail_precourse;
import com.zennemex.institutions.detail.News_datail;
import com.zennemex.institutions.subpage.Preparatory;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The domestic school jobs from the app's start: the home grid's "更多" lists every module, whose
 * "国内院校" lists preparatory, international and cooperation schools; a preparatory school's
 * project and news open from its row and its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrecourseJobsTest {

    /**
     * Set fresh in startApp; each test's seeds add to the rows seeded there.
     */
    private App app;

    @Before
    public void startApp() throws Exception {
        app = Start.servers();
        // Embedded in school 51's row so that its list row shows the project name that opens the
        // project page.
        JSONArray projects = new JSONArray().put(new JSONObject().put("id", 61).put("projectName", "本科预科项目"));
        // Two gnyk preparatory schools with priorType 1 and 2, and one gjxx international school
        // that stays off the default tab.
        app.servers.rest.seed("eduInstitution/eduinstitution",
                school(51, "gnyk", "甲预科").put("priorType", "1").put("eduPriorCourseProjectInfoList", projects),
                school(52, "gnyk", "乙预科").put("priorType", "2"),
                school(53, "gjxx", "丙国际"));
        // The cooperation school is seeded into both endpoints. The cooperation tab reads
        // eduinstitutionschool, as the address-filter test shows by seeding 戊合作 only there.
        app.servers.rest.seed("eduInstitution/eduinstitutionschool", school(54, "hzbx", "丁合作"));
        app.servers.rest.seed("eduInstitution/eduinstitution", school(54, "hzbx", "丁合作"));
        // Full project row for id 61; companyKey 51 ties it to 甲预科, and its English name and
        // school system are awaited on the project page.
        app.servers.rest.seed("eduInstitution/edupriorcourseprojectinfo", new JSONObject().put("id", 61).put("companyKey", "51")
                .put("projectName", "本科预科项目").put("enProjectName", "Foundation Year").put("priorType", "1")
                .put("schoolSystem", "一年制").put("online", 1).put("registrationStartTime", "2021-03-01 00:00:00"));
    }

    @After
    public void stopApp() {
        app.stop();
    }

    private static JSONObject school(int id, String type, String displayname) throws Exception {
        // name is displayname plus 学院, which the detail pages are awaited on; every school starts
        // unfollowed.
        return new JSONObject().put("insId", id).put("type", type).put("displayname", displayname).put("name", displayname + "学院")
                .put("logo", "").put("ifConcern", false).put("presentFlag", "0").put("introduce", displayname + "简介");
    }

    private Activity schools() throws Exception {
        return Start.tap(Start.tap(app.launch(), "更多"), "国内院校");
    }

    @Test
    public void schoolsAreListedByTabAndFilterAndFollowed() throws Exception {
        Activity list = schools();
        // The default tab lists preparatory schools only, so 丙国际 is absent.
        Start.await(list, "乙预科");
        assertNull(Start.find(list, "丙国际"));

        // Logged out, a follow tap asks to log in.
        Start.click(Start.row(list, "甲预科").findViewById(R.id.attention_ll));
        Start.tap(list, "取消");
        Start.logIn(app);
        Start.click(Start.row(list, "甲预科").findViewById(R.id.attention_ll));
        RestBackend.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> followed = Start.rows("eduInstitution/eduinstcconcern/queryList", new JSONObject().put("accountId", "7"));
        assertEquals("51", followed.get(0).get("insId").toString());
        // A follow from this list stores insType 5 for school 51.
        assertEquals("5", followed.get(0).get("insType").toString());

        // Choosing 研究生预科 keeps 乙预科 and drops 甲预科; the two rows differ in priorType.
        Start.tap(list, "筛选");
        Start.tap(list, "研究生预科");
        Start.tap(list, "确定");
        RestBackend.await(() -> Start.find(list, "甲预科") == null);
        Start.await(list, "乙预科");

        // Each tab's row opens its school's page.
        Start.tap(list, "国际学校");
        Activity international = Start.tap(list, "丙国际");
        assertEquals(Institutions_detail_international.class, international.getClass());
        Start.await(international, "丙国际学院");
        Start.tap(list, "合作办学");
        Activity cooperation = Start.tap(list, "丁合作");
        assertEquals(Institutions_detail_cooperation.class, cooperation.getClass());
        Start.await(cooperation, "丁合作学院");
    }

    @Test
    public void preparatorySchoolsAreFilteredByBoarding() throws Exception {
        // Two extra preparatory schools that differ only in name and liveType; the 寄宿 filter
        // should keep only 寄宿预科校.
        app.servers.rest.seed("eduInstitution/eduinstitution", school(56, "gnyk", "走读预科校").put("liveType", "84"),
                school(57, "gnyk", "寄宿预科校").put("liveType", "85"));
        Activity list = schools();
        Start.await(list, "走读预科校");
        Start.tap(list, "筛选");
        Start.tap(list, "寄宿");
        Start.tap(list, "确定");
        RestBackend.await(() -> Start.find(list, "走读预科校") == null);
        Start.await(list, "寄宿预科校");
    }

    @Test
    public void cooperationSchoolsAreFilteredByTheirSchoolAddress() throws Exception {
        // Only 戊合作 has an insProvince, so picking the first school-location row keeps it and drops
        // 丁合作.
        app.servers.rest.seed("eduInstitution/eduinstitutionschool", school(55, "hzbx", "戊合作").put("insProvince", "11"));
        Activity list = schools();
        Start.tap(list, "合作办学");
        Start.await(list, "丁合作");
        Start.await(list, "戊合作");

        Start.tap(list, "筛选");
        // 北京市 under 学校地点
        Start.click(((ListView) list.findViewById(R.id.school_address_lv)).getChildAt(0).findViewById(R.id.name));
        Start.tap(list, "确定");
        RestBackend.await(() -> Start.find(list, "丁合作") == null);
        Start.await(list, "戊合作");
    }

    @Test
    public void aPreparatoryProjectOpensFromItsSchoolRowAndIsCollected() throws Exception {
        // The project name in 甲预科's list row is itself tappable and opens project 61.
        Activity project = Start.tap(schools(), "本科预科项目");
        assertEquals(Details_precourse.class, project.getClass());
        Start.await(project, "Foundation Year");
        Start.await(project, "一年制");
        // The priority-type text is whatever GetCzz.preparatoryType gives for the project's
        // priorType 1.
        Start.await(project, GetCzz.preparatoryType(1));

        // Logged out, collecting asks to log in.
        Start.click(project.findViewById(R.id.sc));
        Start.tap(project, "取消");
        Start.logIn(app);
        Start.click(project.findViewById(R.id.sc));
        RestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject collected = Start.rows("eduUser/eduuserccollect/queryList", new JSONObject().put("accountId", "7")).get(0);
        assertEquals("61", collected.get("collectId").toString());
        // Collecting a project stores collectId 61 with collectType 8.
        assertEquals("8", collected.get("collectType").toString());
    }

    @Test
    public void aPreparatoryProjectShowsItsEnrollmentCount() throws Exception {
        // The usual head count, a whole number.
        app.servers.rest.seed("eduInstitution/eduinstitution", school(55, "gnyk", "戊预科").put("priorType", "1")
                .put("eduPriorCourseProjectInfoList", new JSONArray().put(new JSONObject().put("id", 62).put("projectName", "硕士预科项目"))));
        app.servers.rest.seed("eduInstitution/edupriorcourseprojectinfo", new JSONObject().put("id", 62).put("companyKey", "55")
                .put("projectName", "硕士预科项目").put("priorType", "1").put("online", 1).put("enrolmentNum", 30));
        Activity project = Start.tap(schools(), "硕士预科项目");
        assertEquals(Details_precourse.class, project.getClass());
        // An enrolmentNum of 30 is shown as 30人.
        Start.await(project, "30人");
    }

    @Test
    public void aSchoolsNewsAreListedInFullAndOneIsCollected() throws Exception {
        // Four notices for school 51, ids 71 to 74, dated the first to fourth of the month; 第2条通知
        // is therefore id 72.
        for (int i = 1; i <= 4; i++) {
            app.servers.rest.seed("edu/school/eduschoolnewsnotice", new JSONObject().put("id", 70 + i).put("companyKey", "51")
                    .put("title", "第" + i + "条通知").put("context", "通知" + i + "的内容").put("addTime", "2021-04-0" + i + " 09:00:00"));
        }
        // A notice for school 52, which 甲预科's lists must not show.
        app.servers.rest.seed("edu/school/eduschoolnewsnotice", new JSONObject().put("id", 80).put("companyKey", "52")
                .put("title", "别校的通知").put("context", "").put("addTime", "2021-04-01 09:00:00"));
        Start.logIn(app);
        Activity school = Start.tap(schools(), "甲预科");
        assertEquals(Institutions_detail_precourse.class, school.getClass());
        // The page shows the first three.
        Start.await(school, "第3条通知");
        // The school page shows three notices, with 第3条 listed and 第4条 left out.
        assertNull(Start.find(school, "第4条通知"));

        Preparatory news = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) school).getSupportFragmentManager().getFragments()) {
            // The news section is the Preparatory fragment whose type argument is 2; the loop
            // keeps the last match, and news stays null if none matches.
            if (f instanceof Preparatory && "2".equals(f.getArguments().getString("type"))) {
                news = (Preparatory) f;
            }
        }
        // more opens the full list, which shows all four of this school's notices.
        Start.click(news.getView().findViewById(R.id.more));
        Activity all = App.follow(school);
        assertEquals(List_more.class, all.getClass());
        Start.await(all, "第4条通知");
        assertNull(Start.find(all, "别校的通知"));

        Activity notice = Start.tap(all, "第2条通知");
        assertEquals(News_datail.class, notice.getClass());
        Start.await(notice, "通知2的内容");
        Start.click(notice.findViewById(R.id.more));
        // The detail page's more menu holds 收藏; the collect row stores the notice id 72 with
        // collectType 2.
        Start.tap(notice, "收藏");
        RestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject collected = Start.rows("eduUser/eduuserccollect/queryList", new JSONObject().put("accountId", "7")).get(0);
        assertEquals("72", collected.get("collectId").toString());
        assertEquals("2", collected.get("collectType").toString());
    }
}
