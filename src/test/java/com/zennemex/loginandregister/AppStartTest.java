/*
 * Drives the main screen through repeated launches against the test REST and IM servers that App
 * provides. Each test starts with the guide already passed and alice registered by phone. Each
 * launch reads the current-version record that version seeds, and the app may show an update
 * dialog. After a login, the next launch registers and logs in alice's IM account. tearDown goes
 * through Accounts.stop because launches here bring the IM client online, and it must be offline
 * before the servers stop.
 */
package com.zennemex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanix.base.QDClient;
import com.eldanix.base.model.QDLoginInfo;
import com.example.coffee.R;
import com.zennemex.core.GetCzz;
import com.zennemex.Me.ReSetPassword_Pass;
import com.zennemex.dialog.Dialog_update_tomast;
import com.zennemex.home.Home;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * The main screen at the app's start: a logged-in user's IM account is registered (im/common/register)
 * and logged in to the IM server; a version on the server other than the manifest's versionName
 * brings the update dialog; a user logged in at the last start is the user of the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Harness for this test's app and its REST and IM servers, made fresh in each setUp.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        // guidePassed makes launch() open the main screen rather than BootPage; alice is created
        // with the same send-code-then-add calls that Register makes.
        app = App.start().guidePassed();
        Accounts.register(app.servers.rest, "alice", "13812345678", "secret1");
    }

    @After
    public void tearDown() {
        Accounts.stop(app);
    }

    /**
     * Seeds one current-version record for system "1"; latest becomes both versionNum and the
     * dialog text "新版本 " + latest, which the first test reads back, while mandatory goes in
     * unchanged as mandatoryUpdateVersion.
     */
    private void version(String latest, String mandatory) throws Exception {
        app.servers.rest.seed("cuser/currentversion", new JSONObject().put("system", "1").put("versionNum", latest)
                .put("mandatoryUpdateVersion", mandatory).put("content", "新版本 " + latest).put("url", "https://example.com/app.apk"));
    }

    @Test
    public void aLoggedInStartRegistersAndLogsInTheImAccountAndOffersTheNewerVersion() throws Exception {
        // On the first launch the server lists "1.0"; the count at the end of this test shows that
        // this launch brought no update dialog.
        version("1.0", "1.0");
        Login login = Accounts.loginFromTab(app.launch(), R.id.me);
        ((EditText) login.findViewById(R.id.login_username)).setText("alice");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        // Login finishes only after the server accepts the password, so waiting for isFinishing is
        // the success check. The empty IM id that follows shows this start has not yet set up the
        // IM account.
        RestBackend.await(login::isFinishing);
        assertEquals("", GetCzz.getImAccountId(login));

        // The "1.0" record is removed so that the next launch reads only the "1.1" record.
        RestBackend.post("cuser/currentversion/delete", new JSONObject().put("versionNum", "1.0"));
        version("1.1", "1.1|1.0");
        Activity main = app.launch();
        // The IM account name is "user" followed by the REST user id; for example, id 7 gives
        // "user7". The wait needs the client online under exactly that account.
        String imAccount = "user" + GetCzz.getUserId(main);
        RestBackend.await(() -> QDClient.getInstance().isOnline() && imAccount.equals(QDLoginInfo.getInstance().getAccount()));
        assertEquals(imAccount, GetCzz.getImAccountId(main));
        // The IM server stored alice's REST password, secret1, for the new IM account.
        assertEquals("secret1", app.servers.im.getStore().getAccount(imAccount).password);
        // The version check answers after the launch returns, so the test waits until the update
        // dialog is the latest dialog.
        RestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof Dialog_update_tomast);
        Dialog_update_tomast update = (Dialog_update_tomast) ShadowDialog.getLatestDialog();
        // The content view's id comes from the com.yang.mytab R class, not the app's own R.
        assertEquals("新版本 1.1", ((TextView) update.findViewById(com.yang.mytab.R.id.content)).getText().toString());
        // Declining this update only closes the dialog; the main screen stays.
        update.findViewById(R.id.no).performClick();
        assertFalse(update.isShowing());
        assertFalse(main.isFinishing());
        // the first start, with the app's own version on the server, offered none
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof Dialog_update_tomast).count());
    }

    @Test
    public void aForcedUpdateClosesTheAppWhenDeclined() throws Exception {
        // With these values, declining the update finishes the main screen itself.
        version("1.2", "1.1|1.0");
        Activity main = app.launch();
        RestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof Dialog_update_tomast);
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(main.isFinishing());
        // The launch ends before any IM account id is saved.
        assertEquals("", GetCzz.getImAccountId(main));
    }

    @Test
    public void theNextStartActsForTheUserLoggedInBefore() throws Exception {
        // Seeds one function module so that the tile editor opened later has data to load.
        app.servers.rest.seed("edu/edumyfunctionmodule", new JSONObject().put("id", "1").put("moduleName", "智能选校").put("moduleType", "1"));
        Login login = Accounts.loginFromTab(app.launch(), R.id.me);
        ((EditText) login.findViewById(R.id.login_username)).setText("alice");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        RestBackend.await(login::isFinishing);

        // the next start: a new process (User as a new one has it), the preferences kept
        for (Field f : User.class.getFields()) {
            // Only String fields of User are reset to empty. SharedPreferences are not touched, so
            // whatever the next start knows about alice must come from the saved preferences.
            if (f.getType() == String.class) {
                f.set(null, "");
            }
        }
        // Runs the Application's start-up code again on the emptied fields before the next launch.
        app.app.onCreate();
        Activity main = app.launch();
        String imAccount = "user" + GetCzz.getUserId(main);
        // An IM account id built from the saved user id shows that this start acted for alice.
        RestBackend.await(() -> imAccount.equals(GetCzz.getImAccountId(main)));

        // Home.tile finds the "更多" tile in the rv_gnq grid. Its screen's add_gnq button opens the
        // editor.
        Home.tile(main.findViewById(R.id.rv_gnq), "更多").performClick();
        Activity more = App.follow(main);
        more.findViewById(R.id.add_gnq).performClick();
        Activity editor = App.follow(more);
        // The editor's adapter is set only once its data arrives, so the test waits before
        // pressing add_gnq.
        RestBackend.await(() -> ((androidx.recyclerview.widget.RecyclerView) editor.findViewById(R.id.gnq_more_my)).getAdapter() != null);
        editor.findViewById(R.id.add_gnq).performClick();
        assertEquals("完成", ((TextView) editor.findViewById(R.id.add_gnq)).getText().toString());

        main.findViewById(R.id.me).performClick();
        // The Me tab is shown by a fragment change on the main looper; idling the looper makes
        // me_password findable.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.me_password).performClick();
        ReSetPassword_Pass change = (ReSetPassword_Pass) App.follow(main);
        ((EditText) change.findViewById(R.id.pass)).setText("secret1");
        ((EditText) change.findViewById(R.id.pass1)).setText("secret2");
        ((EditText) change.findViewById(R.id.pass2)).setText("secret2");
        change.findViewById(R.id.sub).performClick();
        RestBackend.await(change::isFinishing);
        // The changed password is now accepted by the REST login (rescode 200), and the IM account
        // has it too.
        assertEquals(200, Accounts.login("alice", "secret2"));
        assertEquals("secret2", app.servers.im.getStore().getAccount(imAccount).password);
    }
}
