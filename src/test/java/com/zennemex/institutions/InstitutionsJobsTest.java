package com.zennemex.institutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.coffee.R;
import com.zennemex.institutions.classification.Study_Company;
import com.zennemex.institutions.classification.User_eva;
import com.zennemex.institutions.detail.Institutions_detail_company;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.rest.RestServer;
import server.rest.ReviewRoutes;

import java.util.ArrayList;
import java.util.List;

/**
 * Institution jobs against the REST stand-in. The screens are started with the Intents the app
 * uses (home grid id 5 opens Institutions_list_fw; the training detail opens User_evaluate with
 * the institution id), since the home screens are not yet in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class InstitutionsJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private RestServer server;

    @Before
    public void startServer() {
        server = RestBackend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void logIn() {
        SPUtils.put(context, "id", "7");
        SPUtils.put(context, "source", "2");
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private List<JSONObject> concerns() throws Exception {
        JSONArray rows = RestBackend.post("eduInstitution/eduinstcconcern/queryList",
                new JSONObject().put("accountId", "7")).getData().getJSONArray("dataList");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            out.add(rows.getJSONObject(i));
        }
        return out;
    }

    @Test
    public void companiesAreListedByTypeAndTheirFollowToggles() throws Exception {
        server.seed("eduInstitution/eduinstitution",
                new JSONObject().put("insId", 11).put("type", "lxgs").put("displayname", "甲留学").put("name", "A Co").put("ifConcern", false).put("presentFlag", "0"),
                new JSONObject().put("insId", 12).put("type", "lxgs").put("displayname", "乙留学").put("name", "B Co").put("ifConcern", false).put("presentFlag", "0"),
                new JSONObject().put("insId", 13).put("type", "lxpx").put("displayname", "丙培训").put("name", "C Tr").put("ifConcern", false).put("presentFlag", "0"));
        FragmentActivity activity = Robolectric.buildActivity(Institutions_list_fw.class, new Intent()).setup().get();
        Study_Company companies = fragment(activity, Study_Company.class);
        ListView list = companies.getView().findViewById(R.id.domestic);
        RestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Logged out, a follow tap asks to log in and stores nothing.
        list.getAdapter().getView(0, null, list).findViewById(R.id.attention_ll).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        logIn();
        assertEquals(0, concerns().size());

        list.getAdapter().getView(0, null, list).findViewById(R.id.attention_ll).performClick();
        RestBackend.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> followed = concerns();
        assertEquals(1, followed.size());
        assertEquals("11", followed.get(0).get("insId").toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.attention_ll).performClick();
        RestBackend.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, concerns().size());
    }

    @Test
    public void aReviewIsPostedWithTheAverageOfItsCourseStars() throws Exception {
        ReviewRoutes.install(server);
        logIn();
        FragmentActivity activity = Robolectric.buildActivity(User_evaluate.class,
                new Intent().putExtra("insId", 21)).setup().get();
        User_eva form = fragment(activity, User_eva.class);
        View view = form.getView();
        ListView course = view.findViewById(R.id.px1);
        ListView other = view.findViewById(R.id.px2);
        int[] stars = {R.id.xing5, R.id.xing5, R.id.xing4, R.id.xing4, R.id.xing3};
        for (int i = 0; i < course.getAdapter().getCount(); i++) {
            course.getAdapter().getView(i, null, course).findViewById(stars[i]).performClick();
        }
        for (int i = 0; i < other.getAdapter().getCount(); i++) {
            other.getAdapter().getView(i, null, other).findViewById(R.id.xing4).performClick();
        }

        // Without text the form is refused.
        view.findViewById(R.id.yes).performClick();
        assertEquals("存在未填项", ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.t_msg)).setText("老师认真，课程实用");
        view.findViewById(R.id.yes).performClick();
        RestBackend.await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray reviews = RestBackend.post("edu/forum/eduforumpoststar/queryPageList",
                new JSONObject().put("insid", "21")).getData().getJSONArray("dataList");
        assertEquals(1, reviews.length());
        JSONObject review = reviews.getJSONObject(0);
        assertEquals("老师认真，课程实用", review.getString("expContent"));
        assertEquals("TOEFL", review.getString("coursecategory"));
        // (5 + 5 + 4 + 4 + 3) / 5 in whole stars
        assertEquals(4, review.getInt("courseeffect"));
        assertEquals(4, review.getInt("faculty"));
    }

    @Test
    public void aCompanyDetailShowsTheChosenCompanyAndIsFollowed() throws Exception {
        server.seed("eduInstitution/eduinstitution",
                new JSONObject().put("insId", 31).put("type", "lxgs").put("displayname", "Alpha").put("name", "甲留学公司").put("insAddress", "一路1号"),
                new JSONObject().put("insId", 32).put("type", "lxgs").put("displayname", "Beta").put("name", "乙留学公司").put("insAddress", "二路2号"));
        logIn();
        // CategoryMap.gotodetail(context, 31, "lxgs") starts the company page with this Intent.
        Institutions_detail_company activity = Robolectric.buildActivity(Institutions_detail_company.class,
                new Intent().putExtra("insId", 31)).setup().get();
        TextView name = activity.findViewById(R.id.txt_zw_name);
        RestBackend.await(() -> "甲留学公司".equals(name.getText().toString()));
        assertEquals("一路1号", ((TextView) activity.findViewById(R.id.address_tv)).getText().toString());

        // No coordinates: the route button explains instead of navigating.
        activity.findViewById(R.id.address).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.sc).performClick();
        RestBackend.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> followed = concerns();
        assertEquals(1, followed.size());
        assertEquals("31", followed.get(0).get("insId").toString());
        assertEquals("2", followed.get(0).get("insType").toString());
    }

    private static JSONObject adviser(int id, String name, int level, int attitude) throws Exception {
        return new JSONObject().put("id", id).put("insId", 5).put("insName", name).put("cityName", "北京").put("areaName", "海淀")
                .put("type", "1").put("address", "三路3号").put("introduce", name + "的顾问点").put("logo", JSONObject.NULL)
                .put("latitude", JSONObject.NULL).put("longitude", JSONObject.NULL).put("professionalLevel", level)
                .put("serviceAttitude", attitude).put("eduImakAccountManageVoList", JSONObject.NULL).put("serviceTimeList", JSONObject.NULL);
    }

    @Test
    public void aConsultantPageShowsItsOfficeAndCapsScoresAt99() throws Exception {
        server.seed("edu/adviser", adviser(41, "甲顾问", 120, 87), adviser(42, "乙顾问", 10, 20));
        // Study_Company opens an office row (typ 9) with this Intent.
        FragmentActivity activity = Robolectric.buildActivity(com.zennemex.institutions.detail.Details_Zdgwd.class,
                new Intent().putExtra("insId", 41)).setup().get();
        TextView intro = activity.findViewById(R.id.intro_tv);
        RestBackend.await(() -> "甲顾问的顾问点".equals(intro.getText().toString()));
        assertEquals("三路3号", ((TextView) activity.findViewById(R.id.address_tv)).getText().toString());
        assertEquals("99+", ((TextView) activity.findViewById(R.id.zyfspf)).getText().toString());
        assertEquals("87", ((TextView) activity.findViewById(R.id.fwtdpf)).getText().toString());
    }
}
