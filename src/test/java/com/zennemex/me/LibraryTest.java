package com.zennemex.me;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.example.coffee.R;
import com.zennemex.Me.mecard.libraryexternal.External;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.rest.RestServer;

/** My library: the followed schools are listed on their tab and one is unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private static final String FOLLOWS = "eduInstitution/eduinstcconcern";
    private RestServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
        server.seed(FOLLOWS, follow(me, 21, "牛津大学", "University of Oxford"),
                follow(me, 22, "剑桥大学", "University of Cambridge"), follow("999", 23, "哈佛大学", "Harvard University"));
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
    }

    private static JSONObject follow(String account, int school, String cn, String en) throws Exception {
        return new JSONObject().put("accountId", account).put("insId", school).put("instnamecn", cn).put("instnameen", en).put("logo", "")
                .put("type", "1");
    }
}
