/*
 * Tests the About, notification-settings and system-notice screens reached from the Me tab, plus
 * logging out, for a user logged in by MeApp.start. Each screen is opened through MeApp.fromMeTab
 * or built directly. Asynchronous results are awaited through RestBackend.await on toasts,
 * dialogs, list counts or the IM server's online state. Server-side effects are confirmed by
 * querying the REST server with MeApp.rows. tearDown stops the app after each test.
 */
package com.zennemex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;

import com.eldanix.base.QDClient;
import com.example.coffee.R;
import com.zennemex.Me.About;
import com.zennemex.Me.Msg_notice_set;
import com.zennemex.Me.Privacy_clause;
import com.zennemex.Me.notice.Sys_detail;
import com.zennemex.Me.notice.Sys_notice;
import com.zennemex.dialog.Dialog_update_tomast;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.loginandregister.register.UserAgreement;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.rest.RestServer;

/** The settings pages of the Me tab: about and version check, message notification switches, system notices; logout. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {
    private RestServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        // Must run before the server is read, since it creates MeApp.app. The returned account id
        // is the recipient of the seeded notices.
        me = MeApp.start("lily", "13800000001", "secret1");
        server = MeApp.app.servers.rest;
    }

    @After
    public void tearDown() {
        MeApp.stop();
    }

    @Test
    public void aboutShowsTheVersionOpensTheTermsAndOffersANewerVersion() throws Exception {
        About about = MeApp.fromMeTab(R.id.me_about, About.class);
        assertEquals("版本v1.0", MeApp.text(about, R.id.version));
        about.findViewById(R.id.term_of_service).performClick();
        // Only the class of the screen the terms link starts is checked.
        assertEquals(UserAgreement.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.privacy).performClick();
        // The privacy screen is actually started, so the test can check that its texts include the
        // privacy_clause string resource.
        Activity privacy = App.start(shadowOf(about).getNextStartedActivity());
        assertTrue(privacy instanceof Privacy_clause);
        assertTrue(App.texts(privacy).contains(privacy.getString(R.string.privacy_clause)));

        // No currentversion row is seeded yet, so the check is expected to answer with the
        // up-to-date toast.
        about.findViewById(R.id.version_update).performClick();
        RestBackend.await(() -> "当前为最新版本，无需更新".equals(ShadowToast.getTextOfLatestToast()));

        // With a version record seeded, the same button is expected to open Dialog_update_tomast
        // showing this record's content text.
        server.seed("cuser/currentversion", new JSONObject().put("system", "1").put("versionNum", "1.2")
                .put("mandatoryUpdateVersion", "1.1|1.0").put("content", "新的留学日历").put("url", "https://example.com/app.apk"));
        about.findViewById(R.id.version_update).performClick();
        RestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof Dialog_update_tomast);
        Dialog_update_tomast update = (Dialog_update_tomast) ShadowDialog.getLatestDialog();
        // The content view's id comes from the com.yang.mytab R class, not the app's own.
        assertEquals("新的留学日历", ((android.widget.TextView) update.findViewById(com.yang.mytab.R.id.content)).getText().toString());
        // Tapping "no" is expected to close the dialog.
        update.findViewById(R.id.no).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void notificationSwitchesAreKept() {
        Msg_notice_set settings = MeApp.fromMeTab(R.id.me_notice_set, Msg_notice_set.class);
        Switch messages = settings.findViewById(R.id.switch1);
        assertTrue(messages.isChecked());
        // switch1 and switch3 are each tapped once, and switch2 is left alone.
        messages.performClick();
        ((Switch) settings.findViewById(R.id.switch3)).performClick();

        // A new instance, built with a plain intent, has to read the kept values. switch3 ends
        // unchecked after one tap, so it started checked too.
        Msg_notice_set again = start(Msg_notice_set.class);
        assertFalse(((Switch) again.findViewById(R.id.switch1)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch2)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.switch3)).isChecked());
    }

    @Test
    public void systemNoticesAreListedOpenedAndMarkedRead() throws Exception {
        // Two notices go to me and one to account "999", and recId selects the recipient.
        server.seed("edu/siteMsg", notice(me, 11, "签证材料已更新"), notice(me, 12, "欢迎加入留学咖啡"), notice("999", 13, "别人的通知"));
        Sys_notice notices = MeApp.fromMeTab(R.id.me_sys_notice, Sys_notice.class);
        ListView rows = notices.findViewById(R.id.sys_noticestview);
        // Only my two notices are listed, so the count must be 2.
        RestBackend.await(() -> rows.getAdapter().getCount() == 2);
        // Row 1 is expected to be the notice with messageId 12, whose text the detail screen must
        // show.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.sys_notice_detail).performClick();
        // MeApp.next skips started intents that have no component before it checks the class.
        Sys_detail detail = MeApp.next(notices, Sys_detail.class);
        assertEquals("欢迎加入留学咖啡", MeApp.text(detail, R.id.text));

        notices.findViewById(R.id.set_read).performClick();
        RestBackend.await(() -> "标识已读成功".equals(ShadowToast.getTextOfLatestToast()));
        // Marking read must reach the server: two rows, both mine, now carry readFlag 1.
        assertEquals(2, MeApp.rows("edu/siteMsg/queryList", new JSONObject().put("readFlag", 1)).length());
    }

    @Test
    public void logoutLeavesImOffline() throws Exception {
        // The IM account name is "user" followed by the account id.
        String im = "user" + me;
        // logged in again from the Login screen: the main screen it opens logs in the IM account, and the user logs out at once
        MeApp.switchTo("lily", "secret1");
        RestBackend.await(() -> MeApp.app.servers.im.isOnline(im));
        MeApp.main.findViewById(R.id.exit).performClick();
        MeApp.yes();
        RestBackend.await(() -> shadowOf(MeApp.main).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(MeApp.main).getNextStartedActivity().getComponent().getClassName());
        // After the logout leads to Login, the IM server must see the account go offline.
        RestBackend.await(() -> !MeApp.app.servers.im.isOnline(im));
        for (int i = 0; i < 20; i++) { // past the SDK's 5 s reconnect delay
            // Over 20 rounds, the looper advances 300 ms of clock time per round, 6000 ms in all.
            // Each 50 ms real sleep lets background threads run. After every round, neither the
            // client nor the server may report the account online.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            assertFalse(QDClient.getInstance().isOnline() || MeApp.app.servers.im.isOnline(im));
        }
    }

    private static JSONObject notice(String to, int id, String text) throws Exception {
        // The day digit is id % 10, so ids 11, 12 and 13 give days 1, 2 and 3.
        return new JSONObject().put("recId", to).put("recType", "client").put("messageId", id).put("messageText", text)
                .put("sendTime", "2024-03-0" + (id % 10) + " 10:00:00");
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // Builds the screen from a plain intent with no extras, running its full setup lifecycle.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }
}
