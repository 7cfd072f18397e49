package com.zennemex.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.coffee.R;
import com.zennemex.core.Activity_public;
import com.zennemex.myapplication.main.interested.SmartOfferActivity;
import com.zennemex.myapplication.main.more.GnqMoreActivity2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.zennemex.testutil.RestBackend;

import server.rest.RestServer;

/**
 * The home tab lists what the backend holds: carousel pictures (one without a title is left
 * out), school news, forum picks with their best reply and interviews; its module grid ends in
 * 'More', which lists the modules by group, and a module opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private RestServer server;

    @Before
    public void setUp() throws Exception {
        server = RestBackend.start();
        server.seed("edu/edumyfunctionmodule",
                new JSONObject().put("id", "1").put("moduleName", "智能选校").put("moduleType", "1"),
                new JSONObject().put("id", "3").put("moduleName", "国外院校").put("moduleType", "1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeListsWhatTheBackendHolds() throws Exception {
        server.seed("edu/educarouselpicture",
                new JSONObject().put("picUrl", "a.png").put("linkUrl", "https://a.example").put("title", "Open day"),
                new JSONObject().put("picUrl", "b.png").put("linkUrl", "https://b.example").put("title", "Scholarships"),
                new JSONObject().put("picUrl", "c.png").put("linkUrl", "https://c.example"));
        server.seed("contentManage/eduinformationinfo",
                news("1", "Visa rules change"), news("2", "New campus in Perth"));
        server.seed("contentManage/edurepublic",
                interview("5", "A year in Toronto"), interview("6", "From Chengdu to Leeds"));
        server.seed("edu/forum/eduforumpost", new JSONObject().put("id", "9").put("title", "Apply in spring?")
                .put("posttype", "8").put("replyBo", new JSONObject().put("replytime", "").put("headPortrait", "")
                        .put("replycontent", "<p>Autumn is easier.</p>").put("likecount", "2").put("secondReplyCount", "1")
                        .put("nickname", "Ann").put("eduPo", "")));

        View home = homeTab();
        LinearLayout dots = home.findViewById(R.id.ll_dots_loop);
        ListView news = home.findViewById(R.id.lxzx_list);
        ListView interviews = home.findViewById(R.id.lxft_list);
        ListView picks = home.findViewById(R.id.lxbbm_list);
        RestBackend.await(() -> dots.getChildCount() == 2 && count(news) == 2 && count(interviews) == 2 && count(picks) == 1);
        assertEquals("Visa rules change", rowText(news, 0, R.id.txt_bt));
        assertEquals("From Chengdu to Leeds", rowText(interviews, 1, R.id.txt_bt));
        assertEquals("Autumn is easier.", rowText(picks, 0, R.id.txt_nr));
    }

    @Test
    public void moduleGridOpensMoreAndAModule() throws Exception {
        View home = homeTab();
        RecyclerView grid = home.findViewById(R.id.rv_gnq);
        RestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        View more = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("更多", ((TextView) more.findViewById(R.id.gnq_item)).getText().toString());
        more.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GnqMoreActivity2.class.getName(), opened.getComponent().getClassName());

        GnqMoreActivity2 modules = Robolectric.buildActivity(GnqMoreActivity2.class, opened).setup().get();
        RecyclerView all = modules.findViewById(R.id.gnq_more);
        RestBackend.await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 2);
        all.measure(0, 0);
        all.layout(0, 0, 1000, 3000);
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SmartOfferActivity.class.getName(), shadowOf(modules).getNextStartedActivity().getComponent().getClassName());
    }

    private static View homeTab() {
        Activity_public main = Robolectric.buildActivity(Activity_public.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
    }

    private static JSONObject news(String id, String title) throws Exception {
        return new JSONObject().put("articleId", id).put("articleTitle", title).put("articleContent", "<p>text</p>")
                .put("addTime", "2021-05-01 10:00:00").put("viewCount", "3");
    }

    private static JSONObject interview(String id, String title) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("modTime", "2021-05-02 09:00:00")
                .put("coverImage", "i.png").put("content", "<p>talk</p>").put("articleKey", "k" + id).put("delSign", "0");
    }

    private static int count(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
