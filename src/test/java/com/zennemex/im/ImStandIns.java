package com.zennemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDMessage;
import com.eldanix.base.command.request.QDRequestLGN;
import com.eldanix.base.command.request.QDRequestMSG;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.util.encrypt.QDAES256;
import com.eldanix.base.util.encrypt.QDSHA;
import com.eldanix.base.manager.QDSocketExManager;
import com.eldanix.base.model.QDServerInfo;
import com.eldanix.base.model.QDSystemOption;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.callback.QDContactCallBackManager;
import com.eldanix.base.callback.QDGroupCallBackManager;
import com.eldanix.base.callback.QDLoginCallBackManager;
import com.eldanix.base.callback.QDLoginOutCallBackManager;
import com.eldanix.base.callback.QDMessageCallBackManager;
import com.eldanix.base.callback.QDSessionCallBackManager;
import com.eldanix.base.callback.QDUserInfoCallBackManager;
import com.eldanix.base.config.QDStorePath;
import com.eldanix.base.database.QDApplyDao;
import com.eldanix.base.database.QDBadWordDao;
import com.eldanix.base.database.QDConversationDao;
import com.eldanix.base.database.QDFriendDao;
import com.eldanix.base.database.QDGroupDao;
import com.eldanix.base.database.QDGroupMemberDao;
import com.eldanix.base.database.QDMessageDao;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.database.QDSyncIdDao;
import com.eldanix.base.database.QDDbHelper;
import com.eldanix.base.http.QDFileManager;
import com.eldanix.base.http.QDFriendManager;
import com.eldanix.base.http.QDGroupManager;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.QDSelfManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.service.QDIMService;
import com.example.coffee.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennemex.core.Activity_public;
import com.zennemex.core.GetCzz;
import com.zennemex.im.view.QDWaitingDialog;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import server.im.ImHttp;
import server.im.ImServer;
import server.rest.RestServer;

/**
 * The app as the IM tests start it: every server stand-in (server.Backends, through testutil.App),
 * and the manifest's launcher handing on to the main screen for a user who logged in before (what
 * Login stores), whose start registers the user's IM account (im/common/register) and logs it in.
 * Other accounts act from their own phones, straight on the IM server.
 */
final class ImStandIns {
    final App app;
    final ImServer im;
    final RestServer rest;
    private final ImHttp imHttp;
    private final LoginSteps login;
    private String authen;
    private ActivityController<Activity_public> main;

    ImStandIns() throws IOException {
        login = newProcess();
        app = App.start().guidePassed();
        im = app.servers.im;
        rest = app.servers.rest;
        imHttp = new ImHttp(im);
    }

    /**
     * An app user registered on the backend (user name = its IM account "user" + id, password
     * "pw-" + that) and its IM account, registered as the user's own start registers it; answers the IM account.
     */
    String user(String id, String name) throws Exception {
        return user(id, name, new JSONObject());
    }

    /** The same with more fields of the backend's account (source "2" and ebmAccountType "4": an adviser's, IM account "imak" + id). */
    String user(String id, String name, JSONObject more) throws Exception {
        String type = "4".equals(more.optString("ebmAccountType")) ? "imak" : "user";
        String account = type + id;
        RestBackend.post("edu/user/eduuserinfo/add", more.put("id", id).put("userName", account).put("nickName", name)
                .put("password", "pw-" + account));
        assertEquals(account, RestBackend.post("im/common/register", new JSONObject().put("id", id).put("type", type))
                .getData().getString("imAccount"));
        if (authen == null) {
            Phone phone = phone(account);
            authen = phone.authen;
            phone.socket.closeSocketEx();
        }
        return account;
    }

    /** A call of the IM HTTP API as another account's phone makes it (the domain's authen from a phone's login). */
    String imApi(String path, String... params) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            form.put(params[i], params[i + 1]);
        }
        String answer = imHttp.answer("/api/default/" + path, form, authen);
        assertTrue(answer, answer.contains("\"status\":1"));
        return answer;
    }

    /**
     * The app started from the manifest's launcher by the user of this IM account, logged in before
     * (preferences "User" as Login leaves them); returns the main screen once the start has
     * registered and logged in the IM account and loaded friends, groups and conversations.
     */
    Activity_public openMain(String account) throws Exception {
        JSONObject answer = RestBackend.post("usercenter/login", new JSONObject().put("userName", account)
                .put("password", "pw-" + account)).getData();
        JSONObject user = answer.getJSONObject("user");
        SPUtils.put(app.app, "token", answer.getString("token"));
        for (String key : new String[]{"accountId", "userName", "nickName", "password", "source", "ebmAccountType"}) {
            if (user.has(key)) {
                SPUtils.put(app.app, key, user.getString(key));
            }
        }
        SPUtils.put(app.app, "id", user.getString("accountId"));
        SPUtils.put(app.app, "version", GetCzz.getAppVersionName(app.app));
        Activity_public main = launch();
        imLoggedIn(account);
        return main;
    }

    /** The app started from the manifest's launcher, handing on to the main screen. */
    Activity_public launch() throws Exception {
        login.completed = 0;
        Intent launcher = app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName());
        Intent next = nextScreen(App.start(launcher));
        assertEquals(Activity_public.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(Activity_public.class, next).setup();
        return main.get();
    }

    /** Waits until the app has logged in this IM account and loaded its friends, groups and conversations. */
    void imLoggedIn(String account) {
        await(() -> login.completed > 0 && QDClient.getInstance().isOnline()
                && account.equals(QDLoginInfo.getInstance().getAccount()), "IM login of " + account);
        assertEquals(account, GetCzz.getImAccountId(app.app));
    }

    /** The message tab, opened once the messages that came while away have made sessions sessions. */
    static void openMessageTab(Activity_public main, int sessions) {
        await(() -> QDSessionDao.getInstance().getAllSession().size() == sessions, sessions + " sessions stored");
        openMessageTab(main);
    }

    /** The message tab of the main screen, as a tap on it opens it. */
    static void openMessageTab(Activity_public main) {
        main.findViewById(com.yang.mytab.R.id.message).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The main screen comes back to the front (the screen opened from it is closed). */
    void backToMain() {
        main.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    /** The user logs in from the message tab's prompt through the Login screen and comes back to the main screen. */
    void logInFromTheMessageTab(Activity_public main, String account) {
        openMessageTab(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Login login = next(main, Login.class);
        ((EditText) login.findViewById(R.id.login_username)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("pw-" + account);
        login.findViewById(R.id.login).performClick();
        await(login::isFinishing, "Login done");
        backToMain();
    }

    /**
     * The user leaves, once the IM HTTP calls under way have been answered: the main screen closes,
     * the SDK logs out (as the Me tab's exit does) and Login's preferences are cleared.
     */
    void leave() {
        Retrofit http = QDHttpUtil.getInstance().getRetrofit();
        if (http != null) {
            Dispatcher calls = ((OkHttpClient) http.callFactory()).dispatcher();
            await(() -> calls.runningCallsCount() == 0, "IM HTTP answers");
        }
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
        QDClient.getInstance().loginOut();
        await(() -> !QDClient.getInstance().isOnline(), "IM logout");
        SPUtils.clear(app.app);
    }

    /** The user leaves and the IM client's threads (socket, command checks, heartbeat) stop with the servers. */
    void close() {
        if (main != null || QDClient.getInstance().isOnline()) {
            leave();
        }
        QDIMClient.getInstance().getLoginManager().exit();
        QDIMClient.getInstance().exit();
        drop(QDIMClient.class);
        app.stop();
    }

    /** Another account's phone sends a text to to, over its own connection to the IM server. */
    void send(String from, String to, String text) throws IOException {
        QDMessage msg = message(from, to, "text");
        msg.setText(text);
        phone(from).send(msg);
    }

    private QDMessage message(String from, String to, String type) {
        QDMessage msg = new QDMessage();
        msg.setMsgId(UUID.randomUUID().toString());
        msg.setSenderName(im.getStore().getAccount(from).name);
        msg.setReceiverAccount(to);
        msg.setType(type);
        return msg;
    }

    /** Another account logged in on its own phone: its connection and the authen its login gives. */
    private Phone phone(String account) throws IOException {
        Phone phone = new Phone();
        assertTrue(phone.socket.connectServerEx(new QDServerInfo(im.getHost(), im.getPort())));
        QDSystemOption option = new QDSystemOption();
        option.setAccount(account);
        option.setPassword("pw-" + account, 2);
        QDResponse login = phone.socket.getSingleResponse(new QDRequestLGN(option));
        assertTrue(login.isCollect());
        try {
            phone.authen = QDSHA.SHA256("default" + new String(QDAES256.decryptPwd(login.getProp("appsecret")), "UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return phone;
    }

    private static final class Phone {
        final QDSocketExManager socket = new QDSocketExManager();
        String authen;

        void send(QDMessage msg) throws IOException {
            assertTrue(socket.getSingleResponse(new QDRequestMSG(msg)).isCollect());
            socket.closeSocketEx();
        }
    }

    /** The next screen from started, passing over the system's permission requests; null if none. */
    static Intent nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Starts the activity that from asked for last, with the intent it used. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextScreen(from);
        assertTrue("expected " + type.getSimpleName() + ", got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        T next = Robolectric.buildActivity(type, intent).setup().get();
        // a user waits while a screen loads behind its waiting dialog
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof QDWaitingDialog && d.isShowing()),
                type.getSimpleName() + " loaded");
        return next;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The row of list whose R.id.tv_name reads name; null if none. */
    static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView tv = row.findViewById(R.id.tv_name);
            if (tv != null && tv.getVisibility() == View.VISIBLE && name.contentEquals(tv.getText())) {
                return row;
            }
        }
        return null;
    }

    /** Taps the row of list named name (a header row has no name). */
    static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView tv = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            if (tv != null && name.contentEquals(tv.getText())) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps what shows text on the activity, once shown: the view or its nearest container that listens, else its list row. */
    static void tap(Activity on, String text) {
        View root = on.getWindow().getDecorView();
        View[] found = new View[1];
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 20000);
            return (found[0] = find(root, text)) != null;
        }, text + " shown");
        for (View v = found[0]; ; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                return;
            }
        }
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // a row's name may end in an image (an object replacement character)
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().replace('\uFFFC', ' ').trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the newest bubble of a chat screen. */
    static String lastText(Activity chat) {
        ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.lv_list)).getRefreshableView();
        View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        return ((TextView) ((ViewGroup) row.findViewById(R.id.fl_container)).getChildAt(0)).getText().toString();
    }

    /** The texts of a chat screen's notice rows (the rows without a bubble), oldest first. */
    static List<String> notices(Activity chat) {
        ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.lv_list)).getRefreshableView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            View bubble = row.findViewById(R.id.fl_container); // none in the list's header
            if (bubble != null && bubble.getVisibility() == View.GONE) {
                texts.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            }
        }
        return texts;
    }

    /** Runs the main looper until condition holds (answers arrive from the servers' threads). */
    static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The SDK's singletons and the main screen's static message tab outlive a Robolectric test,
     * which a new process would not: an earlier test's IM client stops its threads, they are
     * dropped, and the application's start is done again for them (the IM service's binder as
     * TestShare registers it, QDClient.init as QDApplication calls it). The login callback manager
     * is one that counts the logins whose loading has completed.
     */
    private static LoginSteps newProcess() {
        try {
            Field instance = QDIMClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            QDIMClient earlier = (QDIMClient) instance.get(null);
            if (earlier != null && earlier.getLoginManager() != null) {
                earlier.getLoginManager().exit();
                earlier.exit();
            }
            for (Class<?> c : new Class<?>[]{QDClient.class, QDIMClient.class, QDLoginInfo.class, QDDbHelper.class,
                    QDApplyDao.class, QDBadWordDao.class, QDConversationDao.class, QDFriendDao.class, QDGroupDao.class,
                    QDGroupMemberDao.class, QDMessageDao.class, QDSessionDao.class, QDSyncIdDao.class,
                    QDContactCallBackManager.class, QDGroupCallBackManager.class, QDLoginOutCallBackManager.class,
                    QDMessageCallBackManager.class, QDSessionCallBackManager.class, QDUserInfoCallBackManager.class,
                    QDHttpUtil.class, QDFileManager.class, QDFriendManager.class, QDGroupManager.class,
                    QDSelfManager.class, QDStorePath.class, Activity_public.class}) {
                drop(c);
            }
            LoginSteps login = new LoginSteps();
            Field logins = QDLoginCallBackManager.class.getDeclaredField("instance");
            logins.setAccessible(true);
            logins.set(null, login);
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(app, QDIMService.class);
            QDIMService service = Robolectric.buildService(QDIMService.class, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, QDIMService.class), service.onBind(intent));
            QDClient.getInstance().init(app);
            ShadowLooper.idleMainLooper();
            return login;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The SDK's login callbacks, counting the logins that have loaded friends, groups and
     * conversations (on the main thread; the sensitive words' onComplete comes on another).
     */
    private static final class LoginSteps extends QDLoginCallBackManager {
        volatile int completed;

        @Override
        public void onComplete() {
            if (Looper.getMainLooper().isCurrentThread()) {
                completed++;
            }
            super.onComplete();
        }
    }

    /** Sets the static singletons of c (fields typed by c, or its service, or the message tab) to null. */
    private static void drop(Class<?> c) {
        try {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (f.getType() == c || f.getName().equals("service") || f.getName().equals("main_fragmentMsg"))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
