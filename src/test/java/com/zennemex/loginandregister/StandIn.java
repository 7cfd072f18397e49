package com.zennemex.loginandregister;

import android.content.Context;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.rest.RestServer;

/** The REST stand-in for a test: started on a free port, the app pointed at it, answers awaited. */
final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in and sets SYSTEM_CONFIG so AnsmipHttpConnection posts to it. */
    static RestServer start() {
        RestServer server = RestServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("SYSTEM_CONFIG", Context.MODE_PRIVATE).edit()
                .putString("SERVER_IP", server.hostPort()).putString("SERVER_PROTOCOL", "http://").commit();
        return server;
    }

    /** Runs the main looper until done holds (answers arrive there from OkHttp's threads). */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Posts params to the stand-in directly, as the app does, and gives its answer. */
    static JSONObject post(RestServer server, String path, JSONObject params) throws Exception {
        Request request = new Request.Builder().url("http://" + server.hostPort() + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), params.toString())).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** An account registered by phone the way Register does it (SMS code, then add). */
    static void register(RestServer server, String userName, String phone, String password) throws Exception {
        post(server, "edu/sms/basesmsinfo/sendSms", new JSONObject().put("telephone", phone));
        post(server, "edu/user/eduuserinfo/add", new JSONObject().put("userName", userName).put("password", password)
                .put("phonenumber", phone).put("identify", "1").put("code", server.lastCode(phone)));
    }

    /** The rescode the stand-in gives a password login. */
    static int login(RestServer server, String userName, String password) throws Exception {
        return post(server, "usercenter/login", new JSONObject().put("userName", userName).put("password", password))
                .getInt("rescode");
    }
}
