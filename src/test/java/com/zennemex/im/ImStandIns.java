package com.zennemex.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennemex.core.Activity_public;
import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import java.util.function.BooleanSupplier;

import server.im.ImHttp;
import server.im.ImServer;
import server.rest.RestServer;

/**
 * The servers a test of the IM screens runs against, on loopback ports: the IM server stand-in
 * (socket side, and its HTTP API served here), the REST backend stand-in; the app pointed at them
 * through SYSTEM_CONFIG and the SDK bound to its service as the application binds it.
 */
final class ImStandIns {
    final ImServer im;
    final RestServer rest;
    final Application app = RuntimeEnvironment.getApplication();
    private final ImHttp imHttp;
    private ActivityController<Activity_public> main;
    private final ServiceController<QDIMService> service;

    ImStandIns() throws IOException {
        // The SDK's singletons and the main screen's static message tab outlive a Robolectric test:
        // drop them, as a new process would.
        try {
            Field client = QDIMClient.class.getDeclaredField("instance");
            client.setAccessible(true);
            if (client.get(null) != null) {
                QDIMClient.getInstance().exit();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (Class<?> c : new Class<?>[]{QDClient.class, QDIMClient.class, QDLoginInfo.class, QDDbHelper.class,
                QDApplyDao.class, QDBadWordDao.class, QDConversationDao.class, QDFriendDao.class, QDGroupDao.class,
                QDGroupMemberDao.class, QDMessageDao.class, QDSessionDao.class, QDSyncIdDao.class,
                QDContactCallBackManager.class, QDGroupCallBackManager.class, QDLoginCallBackManager.class,
                QDLoginOutCallBackManager.class, QDMessageCallBackManager.class, QDSessionCallBackManager.class,
                QDUserInfoCallBackManager.class, QDHttpUtil.class, QDFileManager.class, QDFriendManager.class,
                QDGroupManager.class, QDSelfManager.class, QDStorePath.class, Activity_public.class}) {
            drop(c);
        }
        im = new ImServer().start();
        rest = RestBackend.start();
        imHttp = new ImHttp(im).attach(rest);
        app.getSharedPreferences("SYSTEM_CONFIG", Context.MODE_PRIVATE).edit()
                .putString("IM_SERVER_IP", im.getHost()).putInt("IM_SERVER_PORT", im.getPort()).commit();
        Intent intent = new Intent(app, QDIMService.class);
        service = Robolectric.buildService(QDIMService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, QDIMService.class), service.get().onBind(intent));
        QDClient.getInstance().init(app);
        ShadowLooper.idleMainLooper();
    }

    /** An IM account, as the backend registers it for an app user (its id is the IM password's owner). */
    void account(String account, String name) {
        im.getStore().addAccount(account, "pw-" + account, name);
    }

    /**
     * An app user "user" + id with its IM account of the same name, as the backend knows it
     * (im/common: search by name, lookup by IM account).
     */
    String user(String id, String name) throws Exception {
        account("user" + id, name);
        rest.seed("im/common", new JSONObject().put("imAccount", "user" + id).put("imType", "user").put("accountId", id)
                .put("type", "user").put("id", id).put("name", name).put("userName", name).put("logo", ""));
        return "user" + id;
    }

    /** A call of the IM HTTP API as another account's phone makes it (the domain's authen from the login). */
    String imApi(String path, String... params) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            form.put(params[i], params[i + 1]);
        }
        String answer = imHttp.answer("/api/default/" + path, form, QDLoginInfo.getInstance().getAuthen());
        assertTrue(answer, answer.contains("\"status\":1"));
        return answer;
    }

    /**
     * The app's main screen for a user logged in as Login leaves it (user id, password, IM
     * account); returns once the IM login has loaded friends and groups.
     */
    Activity_public openMain(String account) {
        return openMain(account, "1");
    }

    /** The same for an account of source "1" (a student) or "2" (an institution). */
    Activity_public openMain(String account, String source) {
        SPUtils.put(app, "id", "u-" + account);
        SPUtils.put(app, "password", "pw-" + account);
        SPUtils.put(app, "imAccount", account);
        SPUtils.put(app, "source", source);
        SPUtils.put(app, "version", GetCzz.getAppVersionName(app));
        main = Robolectric.buildActivity(Activity_public.class).setup();
        await(() -> QDClient.getInstance().isOnline() && account.equals(QDLoginInfo.getInstance().getAccount()), "IM login");
        ShadowLooper.idleMainLooper();
        return main.get();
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

    /** The account leaves: its screens close and the SDK logs out (as on the Me tab). */
    void leave() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
        QDClient.getInstance().loginOut();
        await(() -> !QDClient.getInstance().isOnline(), "IM logout");
        SPUtils.clear(app);
    }

    void close() {
        if (QDClient.getInstance().isOnline()) {
            leave();
        }
        QDIMClient.getInstance().exit();
        drop(QDIMClient.class);
        service.destroy();
        im.stop();
        rest.stop();
    }

    /** Another account's phone sends a text to to, over its own connection to the IM server. */
    void send(String from, String to, String text) throws IOException {
        QDMessage msg = message(from, to, "text");
        msg.setText(text);
        phone(from).send(msg);
    }

    /** Another account's phone sends a picture: uploaded to the IM server's files, then sent as an image message. */
    void sendPicture(String from, String to, String name, String data) throws IOException {
        Phone phone = phone(from);
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name).addFormDataPart("type", "file")
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("image/png"), data)).build();
        Request upload = new Request.Builder().url("http://" + rest.hostPort() + "/api/default/common/upload.html")
                .header("authen", phone.authen).post(form).build();
        JsonObject file = JsonParser.parseString(new OkHttpClient().newCall(upload).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data");
        QDMessage msg = message(from, to, "image");
        msg.setSubject("[图片]");
        msg.setFileInfo(file.toString());
        phone.send(msg);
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
        return Robolectric.buildActivity(type, intent).setup().get();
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

    /** Taps the row of list named name. */
    static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView tv = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            if (name.contentEquals(tv.getText())) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The text of the newest bubble of a chat screen. */
    static String lastText(Activity chat) {
        ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.lv_list)).getRefreshableView();
        View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        return ((TextView) ((ViewGroup) row.findViewById(R.id.fl_container)).getChildAt(0)).getText().toString();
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
