package com.zennemex.loginandregister.localpreservation;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's data for the running app: set by the login screens from the server's
 * answer (and kept in preferences through SPUtils), by the profile screens, and the located city
 * by Activity_public. Empty until then; at a start with a user kept in preferences, the
 * application (Share) fills the login's fields from them.
 */
public class User {
    public static String token = "";
    public static String id = "";
    public static String accountId = "";
    public static String userName = "";
    public static String nickName = "";
    public static String password = "";
    public static String headPortrait = "";
    public static String loginType = "";
    public static String status = "";
    public static String delFlag = "";
    public static String passwordCode = "";
    public static String identify = "";
    public static String source = "";
    public static String phone = "";
    public static String email = "";
    // 身份、留学国家、留学类别、入学年份、班级
    public static String sf2 = "";
    public static String lxgj = "";
    public static String lxlb = "";
    public static String rx_date = "";
    public static String cqb = "";
    // located province and city, their codes, and the city picker's cities (CityBean)
    public static String proName = "";
    public static String proCode = "";
    public static String cityName = "";
    public static String cityCode = "";
    public static List citys = new ArrayList();
}
