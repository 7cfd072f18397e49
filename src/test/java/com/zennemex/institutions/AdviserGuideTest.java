package com.zennemex.institutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.example.coffee.R;
import com.zennemex.core.WebpdfActivity;
import com.zennemex.mecard.Zn;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.rest.RestServer;

/**
 * The guide tab of the adviser card (Imak_meCard / Imak_lxgs open Zn with the adviser's id; hosted
 * here with those arguments, since the card screens are not yet in the build).
 */
@RunWith(RobolectricTestRunner.class)
public class AdviserGuideTest {

    private final RestServer server = RestBackend.start();

    @After
    public void stopServer() {
        server.stop();
    }

    private static Zn open(FragmentActivity activity, String adviserId) {
        Zn guides = new Zn();
        Bundle args = new Bundle();
        args.putString("insId", adviserId);
        guides.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guides).commitNow();
        return guides;
    }

    @Test
    public void anAdvisersGuidesAreListedAndOpenAsDocuments() throws Exception {
        server.seed("cuser/eduimakguide",
                new JSONObject().put("accountId", "51").put("title", "托福备考指南").put("content", "guide/toefl.pdf"),
                new JSONObject().put("accountId", "51").put("title", "雅思备考指南").put("content", "guide/ielts.pdf"),
                new JSONObject().put("accountId", "52").put("title", "别人的指南").put("content", "guide/other.pdf"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View view = open(activity, "51").getView();
        GridView grid = view.findViewById(R.id.exper_list);
        RestBackend.await(() -> grid.getAdapter().getCount() == 2);
        assertEquals(View.GONE, view.findViewById(R.id.end).getVisibility());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebpdfActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("雅思备考指南", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").endsWith("guide/ielts.pdf"));
    }
}
