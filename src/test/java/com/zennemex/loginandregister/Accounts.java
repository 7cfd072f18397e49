package com.zennemex.loginandregister;

import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;

import server.rest.RestServer;

/** Accounts on the REST stand-in, made and checked as the app's screens do. */
final class Accounts {

    private Accounts() {
    }

    /** An account registered by phone the way Register does it (SMS code, then add). */
    static void register(RestServer server, String userName, String phone, String password) throws Exception {
        RestBackend.post("edu/sms/basesmsinfo/sendSms", new JSONObject().put("telephone", phone));
        RestBackend.post("edu/user/eduuserinfo/add", new JSONObject().put("userName", userName).put("password", password)
                .put("phonenumber", phone).put("identify", "1").put("code", server.lastCode(phone)));
    }

    /** The rescode the stand-in gives a password login. */
    static int login(String userName, String password) throws Exception {
        return RestBackend.post("usercenter/login", new JSONObject().put("userName", userName).put("password", password))
                .getRescode();
    }
}
