/*
 * Holds the logged-in account's session and settings as one process-wide object that mirrors a
 * private SharedPreferences file. getInstance creates the single instance, and init must then be
 * given a Context so that initData can load every persisted field. Setters change only memory
 * until save writes the values back. save and initData use the same key constants, so a key added
 * to one must be added to the other or it will not round-trip. The config map is neither loaded
 * nor saved, so it lasts only for the life of the process.
 */
package com.eldanix.base.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class QDLoginInfo {
    private static final String SP_NAME = "com.qd.eldanix.sp";
    private static final String ACCOUNT = "account";
    private static final String LOGIN_SERVER = "loginServer";
    private static final String LOGIN_PORT = "loginPort";
    private static final String SSID = "ssid";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String IS_LOGIN = "isLogin";
    private static final String USER_ICON = "userIcon";
    private static final String OFFSET_TIME = "offsetTime";
    private static final String SCNAME = "scname";
    private static final String MOBILE = "mobile";
    private static final String FILE_SERVER = "fileServer";
    private static final String WEB_API_SERVER = "webApiServer";
    private static final String WEB_FILE_SERVER = "webFileServer";
    private static final String FILE_LIMIT = "fileLimit";
    private static final String DOMAIN = "domain";
    private static final String LOGIN_TOKEN = "loginToken";
    private static final String AUTHEN = "authen";
    private static final String DISTURB_STYLE = "disturbStyle";
    private static final String DISTURB_START = "disturbStart";
    private static final String DISTURB_END = "disturbEnd";
    private static final String LEVEL = "level";

    public static int LOGIN_NEEDMSCODE = 29;//需要短信验证码
    public static int LOGIN_SMSCODE_SERVER = 30;//短信验证码服务器异常
    public static int LOGIN_INVALID_SMSCODE = 31;//短信验证码无效
    public static int LOGIN_OVERTIME_SMSCODE = 32;//短信验证码已过期
    public static int LOGIN_TIME_OUT = 10086;//网络连接超时

    private static QDLoginInfo instance = null;

    private Context context;

    /**
     * Creates the single instance on the first call. The whole check runs under the class lock, so
     * callers racing on that first call share one object. The returned instance holds no Context
     * until init is called.
     */
    public static QDLoginInfo getInstance() {
        synchronized (QDLoginInfo.class) {
            if (instance == null) {
                instance = new QDLoginInfo();
            }
            return instance;
        }
    }

    /**
     * Stores the Context before loading, so a null Context leaves the field null and initData then
     * throws. Calling init again rereads storage and discards any setter changes not yet saved.
     */
    public void init(Context context) {
        this.context = context;
        this.initData(context);
    }

    /**
     * Copies each persisted key into its field, falling back to a default when the key is absent.
     * Strings default to empty, the port, offset, level and disturb style to 0, and isLogin to
     * false. fileLimit defaults to -1, and the disturb start and end to "2300" and "0800". If a
     * stored value has a different type than the getter used, SharedPreferences throws
     * ClassCastException.
     */
    private void initData(Context context) {
        if (context == null)
            throw new NullPointerException();

        // MODE_PRIVATE makes the file readable only by this app. save uses the same SP_NAME, so
        // both methods address one file.
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.account = preferences.getString(ACCOUNT, "");
        this.loginServer = preferences.getString(LOGIN_SERVER, "");
        this.loginPort = preferences.getInt(LOGIN_PORT, 0);
        this.userId = preferences.getString(USER_ID, "");
        this.userName = preferences.getString(USER_NAME, "");
        this.userIcon = preferences.getString(USER_ICON, "");
        this.ssid = preferences.getString(SSID, "");
        this.isLogin = preferences.getBoolean(IS_LOGIN, false);
        this.offsetTime = preferences.getLong(OFFSET_TIME, 0);
        this.scname = preferences.getString(SCNAME, "");
        this.mobile = preferences.getString(MOBILE, "");
        this.fileServer = preferences.getString(FILE_SERVER, "");
        this.webApiServer = preferences.getString(WEB_API_SERVER, "");
        this.webFileServer = preferences.getString(WEB_FILE_SERVER, "");
        this.fileLimit = preferences.getInt(FILE_LIMIT, -1);
        this.domain = preferences.getString(DOMAIN, "");
        this.loginToken = preferences.getString(LOGIN_TOKEN, "");
        this.authen = preferences.getString(AUTHEN, "");
        this.disturbStyle = preferences.getInt(DISTURB_STYLE, 0);
        this.disturbStart = preferences.getString(DISTURB_START, "2300");
        this.disturbEnd = preferences.getString(DISTURB_END, "0800");
        this.level = preferences.getInt(LEVEL, 0);
    }

    /**
     * Writes every field that initData reads, under the same keys and types, so a save followed by
     * init round-trips the values; config is not written. Throws NullPointerException if init has
     * not stored a Context.
     */
    public void save() {
        if (context == null)
            throw new NullPointerException();

        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // SharedPreferences treats putString with a null value as removing the key. For example,
        // setAccount(null), then save, then init yields an empty account rather than null.
        editor.putString(ACCOUNT, this.account);
        editor.putString(LOGIN_SERVER, this.loginServer);
        editor.putInt(LOGIN_PORT, this.loginPort);
        editor.putString(SSID, this.ssid);
        editor.putString(USER_ID, this.userId);
        editor.putString(USER_NAME, this.userName);
        editor.putString(USER_ICON, this.userIcon);
        editor.putBoolean(IS_LOGIN, this.isLogin);
        editor.putLong(OFFSET_TIME, this.offsetTime);
        editor.putString(SCNAME, this.scname);
        editor.putString(MOBILE, this.mobile);
        editor.putString(FILE_SERVER, this.fileServer);
        editor.putString(WEB_API_SERVER, this.webApiServer);
        editor.putString(WEB_FILE_SERVER, this.webFileServer);
        editor.putInt(FILE_LIMIT, this.fileLimit);
        editor.putString(DOMAIN, this.domain);
        editor.putString(LOGIN_TOKEN, this.loginToken);
        editor.putString(AUTHEN, this.authen);
        editor.putInt(DISTURB_STYLE, this.disturbStyle);
        editor.putString(DISTURB_START, this.disturbStart);
        editor.putString(DISTURB_END, this.disturbEnd);
        editor.putInt(LEVEL, this.level);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure. A read right after save therefore sees the new values even
        // before the disk write finishes.
        editor.apply();
    }

    //账号、登录服务器地址、端口、token
    private String account;
    private String loginServer;
    private int loginPort;
    private String ssid;

    //用户信息
    private String userId;
    private String userName;
    private String userIcon;
    private boolean isLogin;

    //系统配置信息
    private Map<String, String> config;

    //服务器时间偏移量
    private long offsetTime;
    private String scname;
    private String mobile;
    private String fileServer;
    private String webApiServer;
    private String webFileServer;
    /**
     * Loaded as -1 when no value has been saved, unlike the other ints, which default to 0.
     */
    private int fileLimit;
    private String domain;
    private String loginToken; //登录状态下的token
    private String authen;
    private int disturbStyle;
    private String disturbStart;
    private String disturbEnd;
    private int level;


    public String getAccount() {
        return account;
    }

    /**
     * Like every setter here, this changes only the in-memory value; call save to persist it.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getLoginServer() {
        return loginServer;
    }

    public void setLoginServer(String loginServer) {
        this.loginServer = loginServer;
    }

    public int getLoginPort() {
        return loginPort;
    }

    public void setLoginPort(int loginPort) {
        this.loginPort = loginPort;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Null unless setConfig has been called in this process, because initData never loads it and
     * save never stores it.
     */
    public Map<String, String> getConfig() {
        return config;
    }

    public void setConfig(Map<String, String> config) {
        this.config = config;
    }

    public long getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(long offsetTime) {
        this.offsetTime = offsetTime;
    }

    public String getScname() {
        return scname;
    }

    public void setScname(String scname) {
        this.scname = scname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFileServer() {
        return fileServer;
    }

    public void setFileServer(String fileServer) {
        this.fileServer = fileServer;
    }

    public String getWebApiServer() {
        return webApiServer;
    }

    public void setWebApiServer(String webApiServer) {
        this.webApiServer = webApiServer;
    }

    public String getWebFileServer() {
        return webFileServer;
    }

    public void setWebFileServer(String webFileServer) {
        this.webFileServer = webFileServer;
    }

    public int getFileLimit() {
        return fileLimit;
    }

    public void setFileLimit(int fileLimit) {
        this.fileLimit = fileLimit;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getAuthen() {
        return authen;
    }

    public void setAuthen(String authen) {
        this.authen = authen;
    }

    public int getDisturbStyle() {
        return disturbStyle;
    }

    public void setDisturbStyle(int disturbStyle) {
        this.disturbStyle = disturbStyle;
    }

    public String getDisturbStart() {
        return disturbStart;
    }

    public void setDisturbStart(String disturbStart) {
        this.disturbStart = disturbStart;
    }

    public String getDisturbEnd() {
        return disturbEnd;
    }

    public void setDisturbEnd(String disturbEnd) {
        this.disturbEnd = disturbEnd;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
