/*
 * Holds app-wide constants and mutable static state. The constants cover server endpoints split
 * into protocol, host and action paths, connection timeouts, result codes for HTTP posts, and the
 * event names sent in requests. The last four fields are mutable statics that every class in the
 * process reads and writes directly.
 */
package com.zennemex.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class _V {

    public static final String SERVER_PROTOCOL = "https://";
    public static final String SERVER_IP = "sag.service.example";

    public static final String SERVER_IP1 = "interfacec.service.example";
    public static final String shareURl = "https://www.service.example";
    public static final String PicURl = "https://filebrowse.service.example/";

    public static final String HTTP_DEFAULT_ACTION = "ansmipEventAction.att";

    public static final String ANSL_FRAME_EVENT_ACTION = "anSlFrmEventAction.att";

    public static final int SERVER_CONNECTION_TIMEOUT = 5;
    public static final int SERVER_READ_TIMEOUT = 50;
    public static final int SERVER_WRITE_TIMEOUT = 50;

    /**
     * Three consecutive integers, fail, success and net problem, one apart; any new result code
     * must avoid this range so the codes stay distinct.
     */
    public static final int HTTP_POST_RESPONSE_SUCCESS = 262144257;
    public static final int HTTP_POST_RESPONSE_FAIL = 262144256;
    public static final int HTTP_POST_RESPONSE_NET_PROBLEM = 262144258;

    public static final String ANSL_EVENT_ANCTION_SIGNUP = "ansl_event_action_signup";
    public static final String ANSL_EVENT_ANCTION_CHANGEPSW = "ansl_event_anction_changepsw";
    public static final String ANSL_EVENT_ACTION_CHANGEUSERNAME = "ansl_event_action_changusername";

    public static final String ANSL_EVENT_ACTION_CHKCODE = "ansl_event_action_chkcode";
    public static final String ANSL_EVENT_ACTION_LOGIN = "ansl_event_action_login";
    public static final String EVENT_CHK_IOS_VERSION = "chk_ios_version"; // 检查ios版本最新信息
    public static final String EVENT_CHK_ANDROIRD_VERSION = "chk_android_version"; // 检查安卓版本最新信息
    public static final String EVENT_LOAD_ANDROID_SPLASH = "load_android_splash"; // 加载安卓闪屏图片

    public static int sensitiveData=0;
    /**
     * Starts as null until something assigns it, so readers must check for null before use.
     */
    public static JSONArray permissions;
    public static Map<Integer,Integer> menuBitmap=new HashMap<>();

    public static Map<Integer,JSONObject> pmsidPermMap=new HashMap<>();

}
