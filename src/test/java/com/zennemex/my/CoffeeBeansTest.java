/*
 * Tests the coffee-bean pages against two backends: beans earned through the service backend, and
 * earning rules and offers through the REST backend. setUp gives the user 120 beans and a second
 * user 100, seeds three earning rules, and publishes the second user's offer of 30 before the page
 * opens. One test follows the earning rules to their details and reads the user's movements. The
 * other transfers beans, publishes an offer, views the buy list and shares a card, and checks the
 * stock after each step. Pages inside CoffeeBeanActivity are switched through the title-bar popup
 * by choose.
 */
package com.zennemex.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.myservice.coffeebean.CoffeeBeanActivity;
import com.zennemex.myapplication.myservice.coffeebean.DetilActivity;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Coffee beans, from the Me tab's entry: the ways to earn beans lead to their details, my movements
 * show what I earned with the stock after each; beans go to another registered user only up to my
 * stock, the stock drops by what was given, and my published offer is listed for the others to buy
 * while I see theirs; sharing its publisher's card earns the share rule's beans.
 */
@RunWith(RobolectricTestRunner.class)
public class CoffeeBeansTest {
    /**
     * Holds the started app and signed-in user; stopped in tearDown.
     */
    private MyStart start;
    private CoffeeBeanActivity beans;
    /**
     * Account id of the second registered user, the transfer target and publisher of the seeded
     * offer.
     */
    private String wang;

    @Before
    public void setUp() throws Exception {
        start = new MyStart("lily", "13812345678");
        wang = start.register("wang", "13912345678");
        // earn returns its receiver, so the calls chain; the user's two earnings (100 and 20) make
        // the stock of 120 checked later.
        start.app.servers.myService.earn(start.id, 3, 100).earn(start.id, 13, 20).earn(wang, 3, 100);
        // Three rules with ids "31" to "33"; a row label joins configName and remark with a slash,
        // so the first reads "签到/每日".
        start.app.servers.rest.seed("cuser/eduusercoffeebeanconfig",
                new JSONObject().put("id", "31").put("configType", "日常").put("configName", "签到").put("remark", "每日")
                        .put("desc", "每天签到一次").put("gainBean", "2").put("maxGainBean", "60"),
                new JSONObject().put("id", "32").put("configType", "新手").put("configName", "注册").put("remark", "")
                        .put("desc", "注册即得").put("gainBean", "100").put("maxGainBean", "100"),
                new JSONObject().put("id", "33").put("configType", "日常").put("configName", "分享").put("remark", "")
                        .put("desc", "分享一次").put("gainBean", "5").put("maxGainBean", "50"));
        // Posted before the page opens, so the buy list can load this offer of 30 from the second
        // user.
        RestBackend.post("cuser/eduusercoffeebeantransfer/add", new JSONObject().put("publisherAccountId", wang)
                .put("amount", "30").put("publisherAccountName", "wang"));
        beans = start.open(R.id.me_coffee, CoffeeBeanActivity.class);
    }

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void waysToEarnLeadToTheirDetailsAndMyMovementsShowTheStock() {
        ListView where = beans.findViewById(R.id.list_where);
        RestBackend.await(() -> where.getAdapter() != null && where.getAdapter().getCount() == 3);
        assertEquals("签到/每日", text(where.getAdapter().getView(0, null, where), R.id.txt_czmc));
        where.performItemClick(where.getAdapter().getView(1, null, where), 1, 1);
        // Tapping position 1 starts DetilActivity with that rule's id, "32".
        Intent detail = shadowOf(beans).getNextStartedActivity();
        assertEquals(DetilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("32", detail.getStringExtra("id"));

        choose(R.id.btn_my);
        ListView mine = beans.findViewById(R.id.list_my);
        // The user has two movements, the two seeded earnings.
        RestBackend.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2);
        // Row 0 is the latest movement: +20 on top of the earlier 100 gives a stock of 120.
        View last = mine.getAdapter().getView(0, null, mine);
        assertEquals("签到", text(last, R.id.txt_km));
        assertEquals("+20", text(last, R.id.txt_zrzc));
        assertEquals("总库存: 120", text(last, R.id.txt_kc));
    }

    @Test
    public void beansGoToAnotherUserOnlyUpToMyStockAndOffersAreListedForTheOthers() throws Exception {
        choose(R.id.btn_sell);
        // The stock field is read through the decor view because it sits in the page currently
        // shown inside the window.
        RestBackend.await(() -> text(beans.getWindow().getDecorView(), R.id.my_num2).equals("120"));
        beans.findViewById(R.id.rl_zc).performClick();
        ((EditText) beans.findViewById(R.id.edt_yhm)).setText("wang");
        ((EditText) beans.findViewById(R.id.edt_zcsl2)).setText("150");
        beans.findViewById(R.id.tyzc).performClick();
        // 150 exceeds the stock of 120, so the transfer is refused with a toast.
        RestBackend.await(() -> "转出咖啡豆数量已超过现有咖啡豆数量！".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) beans.findViewById(R.id.edt_zcsl2)).setText("50");
        beans.findViewById(R.id.tyzc).performClick();
        // A transfer of 50 leaves 120 − 50 = 70.
        RestBackend.await(() -> text(beans.getWindow().getDecorView(), R.id.my_num2).equals("70"));
        assertEquals("转让成功！", ShadowToast.getTextOfLatestToast());

        beans.findViewById(R.id.rl_fbxx).performClick();
        ((EditText) beans.findViewById(R.id.edt_zcsl)).setText("20");
        beans.findViewById(R.id.fb).performClick();
        // Publishing an offer of 20 does not change the stock shown: the final 75 below is 70 plus
        // the share rule's 5.
        RestBackend.await(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));

        choose(R.id.btn_buy);
        ListView offers = beans.findViewById(R.id.list_buy);
        RestBackend.await(() -> offers.getAdapter() != null);
        // Only the other user's offer is listed; the user's own published offer is not.
        assertEquals(1, offers.getAdapter().getCount());
        assertEquals("wang", text(offers.getAdapter().getView(0, null, offers), R.id.txt_name));
        assertEquals("30", text(offers.getAdapter().getView(0, null, offers), R.id.txt_zrkfd));

        offers.getAdapter().getView(0, null, offers).findViewById(R.id.lin).performClick();
        // Tapping the offer starts the publisher's card, which App.start launches from the
        // recorded intent.
        Activity card = App.start(shadowOf(beans).getNextStartedActivity());
        card.findViewById(R.id.i_fx).performClick();
        // Item 0 of the share dialog completes the share, which adds a movement.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        RestBackend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        choose(R.id.btn_my);
        ListView mine = beans.findViewById(R.id.list_my);
        // Four movements: the two earnings, the transfer and the share, with the share first and a
        // stock of 75.
        RestBackend.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 4);
        assertEquals("分享", text(mine.getAdapter().getView(0, null, mine), R.id.txt_km));
        assertEquals("总库存: 75", text(mine.getAdapter().getView(0, null, mine), R.id.txt_kc));
    }

    /** Opens the page list and picks one, as the title bar does. */
    private void choose(int page) {
        beans.findViewById(R.id.rl_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(page).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the text of a TextView found under the given view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
