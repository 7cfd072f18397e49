/*
 * Gives each test a fresh SDK wired to an in-process ImServer and RestServer. The constructor
 * first exits any earlier QDIMClient and clears the static instance fields of four singleton
 * classes by reflection. It then starts both servers, registers the created QDIMService's binder
 * for Robolectric's bind, and points QDClient at the server's host and port. login, logout and
 * close drive QDClient and block in await. The harness is its own QDLoginCallBack, so the
 * callbacks write completes and failedCode and login reads them.
 */
package com.eldanix.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.eldanix.base.callback.QDLoginCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.database.QDDbHelper;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDSystemOption;
import com.eldanix.base.service.QDIMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.im.ImHttp;
import server.im.ImServer;
import server.rest.RestServer;

/**
 * Test helper: the IM server stand-in on a free loopback port, its HTTP API on the REST stand-in,
 * and the SDK bound to them as the app binds it (QDClient.init binds QDIMService). The SDK's singletons outlive a Robolectric test, so
 * they are dropped first.
 */
class ImHarness implements QDLoginCallBack {
    final ImServer server;
    final RestServer rest;
    final Application app = RuntimeEnvironment.getApplication();
    /** onComplete comes twice: after the bad words (socket) and after friends, groups and chats (HTTP). */
    volatile int completes;
    /**
     * -1 means no refusal has been reported yet; login treats any other value as a refusal.
     */
    volatile int failedCode = -1;

    ImHarness() throws IOException {
        // exit is called only when an earlier test left an instance behind. The check goes through
        // reflection, so getInstance is never called on an empty field.
        if (getStatic(QDIMClient.class) != null) {
            QDIMClient.getInstance().exit();
        }
        for (Class<?> c : new Class<?>[]{QDClient.class, QDIMClient.class, QDLoginInfo.class, QDDbHelper.class}) {
            setStatic(c, null);
        }
        server = new ImServer().start();
        rest = RestServer.start();
        new ImHttp(server).attach(rest);
        Intent intent = new Intent(app, QDIMService.class);
        // Robolectric does not start a service for bindService by itself; registering this
        // service's binder for the intent is what lets QDClient.init bind to it.
        QDIMService service = Robolectric.buildService(QDIMService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, QDIMService.class), service.onBind(intent));
        QDClient.getInstance().init(app);
        // Runs what the bind posted to the main looper, so the client is bound before its options
        // are set.
        ShadowLooper.idleMainLooper();
        QDSystemOption option = new QDSystemOption();
        option.setDomain("default");
        option.setServer(server.getHost());
        option.setPort(server.getPort());
        option.setEntry(true);
        QDClient.getInstance().setOption(option);
    }

    /** Logs in through QDClient; true once the login's loading is complete, false if refused. */
    boolean login(String account, String password) {
        // Both are reset before each login, so a count or code left by an earlier login cannot end
        // this wait.
        completes = 0;
        failedCode = -1;
        QDClient.getInstance().login(account, password, this);
        await(() -> completes == 2 || failedCode != -1, "login of " + account);
        // A refusal ends the wait with completes below 2, so the result is false.
        return completes == 2;
    }

    void logout() {
        QDClient.getInstance().loginOut();
        await(() -> !QDClient.getInstance().isOnline(), "logout");
    }

    void close() {
        if (QDClient.getInstance().isOnline()) {
            logout();
        }
        server.stop();
        rest.stop();
    }

    /**
     * Polls for up to 15 s, idling the main looper between checks because SDK callbacks posted
     * there run only when it is idled. The final idle runs whatever the last change posted. A
     * timeout fails the test through assertTrue.
     */
    static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The class must declare a static field named instance; otherwise the lookup throws and the
     * test fails with an AssertionError.
     */
    private static Object getStatic(Class<?> c) {
        try {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> c, Object value) {
        try {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void onProcess(String message) {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginFailed(int errorCode, String errorDes) {
        failedCode = errorCode;
    }

    /**
     * Counted rather than flagged, because login waits for the second call.
     */
    @Override
    public void onComplete() {
        completes++;
    }

    @Override
    public void onLostConnect() {
    }
}
