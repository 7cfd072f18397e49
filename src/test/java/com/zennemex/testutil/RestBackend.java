package com.zennemex.testutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Iterator;
import java.util.function.BooleanSupplier;

import server.rest.RestServer;

/** Starts the REST backend stand-in and points the app at it; waits for answers on the main looper. */
public final class RestBackend {

    private RestBackend() {
    }

    /** A stand-in on a free loopback port, set as the app's server in SYSTEM_CONFIG. */
    public static RestServer start() {
        RestServer server = RestServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("SYSTEM_CONFIG", Context.MODE_PRIVATE).edit()
                .putString("SERVER_IP", server.hostPort())
                .putString("SERVER_IP1", server.hostPort())
                .putString("SERVER_PROTOCOL", "http://")
                .commit();
        return server;
    }

    /**
     * Idles the main looper until done holds (answers arrive from OkHttp's threads); fails after 10 s.
     * A done that fails (a row looked up while a screen reloads its list) is asked again; when time
     * is up its last failure is thrown.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            AssertionError failed = new AssertionError("no answer from the stand-in within 10 s");
            try {
                if (done.getAsBoolean()) {
                    return;
                }
            } catch (AssertionError e) {
                failed = e;
            }
            if (System.currentTimeMillis() > end) {
                throw failed;
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts action with params as the screens do (AnsmipHttpConnection.postJson) and parses the answer. */
    public static _M post(String action, JSONObject params) throws Exception {
        JSONObject request = _F.createRequestJsonObj(action, "2");
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String k = it.next();
            request.getJSONObject("params").put(k, params.get(k));
        }
        final String[] answer = new String[1];
        Context app = RuntimeEnvironment.getApplication();
        new AnsmipHttpConnection(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answer[0] = msg.obj.toString();
            }
        }, new AnsmipWaitingTools(app)).postJson(request);
        await(() -> answer[0] != null);
        return _F.createResponseJsonObj(answer[0]);
    }
}
