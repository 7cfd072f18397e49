package com.zennemex.me;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.coffee.R;
import com.zennemex.Me.mecard.libraryexternal.External;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.rest.RestServer;

/** My library: the followed schools are listed on their tab and one is unfollowed; the followed institutions on theirs. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private static final String FOLLOWS = "eduInstitution/eduinstcconcern";
    private RestServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
        // Follows as the app makes them (school 1, institution 2), of schools of the school list and an institution.
        server.seed(FOLLOWS, follow(me, 21, 1), follow(me, 22, 1), follow("999", 23, 1), follow(me, 31, 2));
        MeApp.app.servers.schools.school(school(21, "牛津大学", "University of Oxford")).school(school(22, "剑桥大学", "University of Cambridge"));
        server.seed("eduInstitution/eduinstitution", new JSONObject().put("insId", 31).put("type", "lxgs").put("displayname", "甲留学")
                .put("name", "甲留学公司").put("logo", "a.png"));
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void followedSchoolIsUnfollowed() throws Exception {
        External library = MeApp.fromMeTab(R.id.me_external, External.class);
        ViewPager pages = library.findViewById(R.id.exter_viewPager);
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals("关注学校", pages.getAdapter().getPageTitle(2));
        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ListView schools = library.findViewById(R.id.cincern_list);
        RestBackend.await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
        assertEquals("University of Oxford", ((TextView) schools.getAdapter().getView(0, null, schools).findViewById(R.id.concern_notes)).getText());

        schools.getAdapter().getView(0, null, schools).findViewById(R.id.concern_follow).performClick();
        MeApp.yes();
        RestBackend.await(() -> {
            try {
                return MeApp.rows(FOLLOWS + "/selectListForAbroad", new JSONObject().put("accountId", me)).length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, schools.getAdapter().getCount());

        // The institutions' tab lists the followed institution alone.
        pages.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        ListView institutions = library.findViewById(R.id.mechanism_list);
        RestBackend.await(() -> institutions.getAdapter() != null && institutions.getAdapter().getCount() == 1);
        assertEquals("甲留学", ((TextView) institutions.getAdapter().getView(0, null, institutions).findViewById(R.id.mech_name)).getText());
    }

    private static JSONObject follow(String account, int insId, int insType) throws Exception {
        return new JSONObject().put("accountId", account).put("insId", insId).put("insType", insType);
    }

    private static JSONObject school(int insId, String cn, String en) throws Exception {
        return new JSONObject().put("insId", insId).put("englishChinese", cn).put("englishName", en).put("type", 6).put("logoPic", "")
                .put("categories", new JSONArray().put("ptbk"));
    }
}
