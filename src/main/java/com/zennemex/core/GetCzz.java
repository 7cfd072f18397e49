package com.zennemex.core;

import android.content.Context;
import android.net.Uri;

import com.zennemex.community.share.Share;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.util._V;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stored login (what Login and QuickLogin keep through SPUtils: id, token, source, IM account,
 * institution) and the app's shared formatting: code-to-label lookups of the pickers, dates,
 * amounts, score checks and sharing.
 */
public class GetCzz {

    private static String stored(Context context, String key) {
        Object value = SPUtils.getAll(context).get(key);
        return value == null ? null : value.toString();
    }

    private static String storedOrEmpty(Context context, String key) {
        String value = stored(context, key);
        return value == null ? "" : value;
    }

    /** The logged-in account id; "" when nobody is logged in (most callers compare it with ""). */
    public static String getUserId(Context context) {
        return storedOrEmpty(context, "id");
    }

    /** The login token sent as Authorization; "" when nobody is logged in. */
    public static String getUsertoken(Context context) {
        return storedOrEmpty(context, "token");
    }

    public static String getUserName(Context context) {
        return storedOrEmpty(context, "userName");
    }

    /** The account password, also the IM password. */
    public static String getUserPass(Context context) {
        return storedOrEmpty(context, "password");
    }

    /** The account source: "1" a student, "2" an institution account; "" when none. */
    public static String getUserSource(Context context) {
        return storedOrEmpty(context, "source");
    }

    /** The same source as getUserSource. */
    public static String getUserSource2(Context context) {
        return storedOrEmpty(context, "source");
    }

    /** The source sent with visits; the account source, or "" for a visitor. */
    public static String getVisiSource(Context context) {
        return storedOrEmpty(context, "source");
    }

    /** The institution account type: "4" for an IMAK account. */
    public static String getImakSource(Context context) {
        return storedOrEmpty(context, "ebmAccountType");
    }

    /** The IM account of the user, "" before it is registered. */
    public static String getImAccountId(Context context) {
        return storedOrEmpty(context, "imAccount");
    }

    /** The institution of an institution account. */
    public static String getInstId(Context context) {
        return storedOrEmpty(context, "insId");
    }

    /** The type key (lxgs, lxpx, gnyk, gjxx, hzbx) of an institution account, null if none. */
    public static String getInsType(Context context) {
        return stored(context, "insType");
    }

    /** The name of an institution type key (lxgs, lxpx, gnyk, gjxx, hzbx), "" for any other. */
    public static String getInsType(String type) {
        String[] keys = {"lxgs", "lxpx", "gnyk", "gjxx", "hzbx"};
        String[] names = {"留学公司", "留学培训", "国内预科", "国际学校", "合作办学"};
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(type)) return names[i];
        }
        return "";
    }

    /** The app version the stored login was made with. */
    public static String getVersion(Context context) {
        return storedOrEmpty(context, "version");
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Compares dotted versions part by part as numbers: -1, 0 or 1 as v1 is lower, equal, higher. */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- numbers

    /** A missing count ("", "null" or null) as "0"; anything else as it is. */
    public static String NumZer0(String s) {
        return s == null || s.equals("") || s.equals("null") ? "0" : s;
    }

    /** An amount or count with thousands separators: 20000 gives "20,000", 1234.5 "1,234.5". */
    public static String Rmb(double value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    /** A count, from 10000 on in units of ten thousand: 9999 gives "9999", 12345 "1.2万". */
    public static String wan(double value) {
        if (value < 10000) {
            return String.valueOf((long) value);
        }
        return new BigDecimal(value / 10000).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "万";
    }

    /** wan of a count given as text; a missing count is "0". */
    public static String getNum(String s) {
        try {
            return wan(Double.parseDouble(NumZer0(s)));
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /**
     * Whether score lies between min and max (inclusive) in the steps of its kind: 1 whole
     * points, 2 half points (band scores), 3 tens (scaled scores).
     */
    public static boolean checkscore(int kind, String score, String min, String max) {
        double value;
        try {
            value = Double.parseDouble(score.trim());
        } catch (Exception e) {
            return false;
        }
        if (value < Double.parseDouble(min) || value > Double.parseDouble(max)) {
            return false;
        }
        switch (kind) {
            case 2:
                return value * 2 == Math.floor(value * 2);
            case 3:
                return value % 10 == 0;
            default:
                return value == Math.floor(value);
        }
    }

    // ---- dates

    private static final Pattern DIGITS = Pattern.compile("\\d{9,}");

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A date from the server (milliseconds or "yyyy-MM-dd HH:mm:ss") as "yyyy-MM-dd". */
    public static String getTime(String s) {
        if (s == null) {
            return "";
        }
        if (DIGITS.matcher(s).matches()) {
            return format("yyyy-MM-dd", new Date(Long.parseLong(s)));
        }
        return s.length() > 10 ? s.substring(0, 10) : s;
    }

    /** A date from the server (milliseconds or text) as "yyyy-MM-dd HH:mm:ss". */
    public static String getTime2(String s) {
        if (s != null && DIGITS.matcher(s).matches()) {
            return format("yyyy-MM-dd HH:mm:ss", new Date(Long.parseLong(s)));
        }
        return s;
    }

    /** A video length in seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String getTime3(long seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A video length in seconds as "HH:mm:ss". */
    public static String getTime4(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * The time left until end ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") as "N天N小时N分", or "false"
     * once it has passed.
     */
    public static String getDatePoor(String end) {
        Date date;
        try {
            date = new SimpleDateFormat(end.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA).parse(end);
        } catch (ParseException e) {
            return "false";
        }
        long left = date.getTime() - System.currentTimeMillis();
        if (left <= 0) {
            return "false";
        }
        long minutes = left / 60000;
        return minutes / 1440 + "天" + minutes / 60 % 24 + "小时" + minutes % 60 + "分";
    }

    /** A GMT time ("yyyy-MM-dd'T'HH:mm:ss", with or without zone and fraction) as a local date. */
    public static String GTMToLocal(String gmt) {
        String s = gmt.replaceAll("\\.\\d+", "").replaceAll("(Z|[+-]\\d{2}:?\\d{2})$", "").replace('T', ' ');
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        in.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format("yyyy-MM-dd", in.parse(s));
        } catch (ParseException e) {
            return getTime(gmt);
        }
    }

    /** The src of every img tag of the HTML, in order. */
    public static List<String> getImgStr(String html) {
        List<String> urls = new ArrayList<>();
        Matcher img = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE).matcher(html);
        while (img.find()) {
            urls.add(img.group(1));
        }
        return urls;
    }

    // ---- labels of the codes the pickers send (1-based, as the pickers number them);
    // ---- a code with no label is shown as it is

    private static String label(String code, String... labels) {
        return labelFrom(1, code, labels);
    }

    /** The label of code when the labels are numbered from first on. */
    private static String labelFrom(int first, String code, String... labels) {
        try {
            int index = Integer.parseInt(code.trim()) - first;
            if (index >= 0 && index < labels.length) {
                return labels[index];
            }
        } catch (Exception e) {
            // not a code: already a label
        }
        return code;
    }

    private static final String[] STAGES = {"中学", "语言/预科（本科）", "语言/预科（研究生）", "文凭/本科（普通）",
            "文凭/本科（艺术）", "研究生（普通）", "研究生（艺术）", "MBA（普通）", "MBA（艺术）", "暂无深造计划"};
    private static final String[] CLASS_TYPES = {"预备班", "基础班", "精讲精炼班", "冲刺班", "模考班", "1对1教学班",
            "点题班", "全程班", "强化班"};
    private static final String[] FOUNDATIONS = {"本科预科", "研究生预科", "艺术本科预科", "艺术研究生预科", "其他"};

    public static String getIdentity(String code) {
        return label(code, "学生", "校友", "家长&亲友", "其他");
    }

    /** 申请级别 (application level). */
    public static String getSqjd(String code) {
        return label(code, STAGES);
    }

    /** 留学类别 (study-abroad category), the same levels. */
    public static String getLxlb(String code) {
        return label(code, STAGES);
    }

    /** 报名课程 (course signed up for). */
    public static String getJdCourse(String code) {
        return label(code, "IELTS", "GRE", "GMAT", "TOFEL", "SSAT", "SAT", "ACT", "A-Level辅导班", "AP辅导班",
                "国际学校备考班", "英语综合实力班", "IB辅导班", "其他");
    }

    /** 单项侧重点 (skill to focus on). */
    public static String getczd(String code) {
        return label(code, "词汇", "听力", "填空", "语法", "口语", "阅读", "写作", "科学推理", "数学", "其他");
    }

    /** 班型 (class type). */
    public static String getbblx(String code) {
        return label(code, CLASS_TYPES);
    }

    /** 课程性质 (course nature), the class types. */
    public static String getCourseProperty(int code) {
        return label(String.valueOf(code), CLASS_TYPES);
    }

    /** 上课时间 (class time). */
    public static String getsksj(String code) {
        return label(code, "全日制", "晚间班", "周末班", "暑假班", "寒假班", "弹性安排");
    }

    /** 意向度 (intention). */
    public static String getyxd(String code) {
        return label(code, "高意向", "中意向", "低意向", "已签约", "无效客户");
    }

    /** 客户来源 (customer source). */
    public static String getykhly(String code) {
        return label(code, "老客介绍", "搜索与社交", "平台营销活动");
    }

    /** 班型偏好 (class size preference). */
    public static String getbxph(String code) {
        return label(code, "大班课", "小班课", "1对1", "无偏好");
    }

    /** 报名阶段 (stage applied for). */
    public static String getbmjd(String code) {
        return label(code, "本科", "硕士研究生", "博士研究生", "其他");
    }

    /** 招生计划/方式 (enrolment plan). */
    public static String getzsjh(String code) {
        return label(code, "计划内", "计划外", "联合招生");
    }

    /** 现就读阶段 (current grade). */
    public static String getxjdjd(String code) {
        return label(code, "高一", "高二", "高三", "高中毕业", "大一", "大二", "大三", "大四", "本科毕业", "其他");
    }

    /** 预科类型 (foundation type). */
    public static String getyklx(String code) {
        return label(code, FOUNDATIONS);
    }

    public static String preparatoryType(int code) {
        return label(String.valueOf(code), FOUNDATIONS);
    }

    /** 就读/开设阶段 (international school stage). */
    public static String getKsjd(String code) {
        return label(code, "国际小学", "国际初中", "国际高中");
    }

    /** 目标课程 (target curriculum) of a stage (getKsjd code). */
    public static String getmbkc(String stage, String code) {
        switch (stage) {
            case "1":
                return label(code, "IBPYP", "IPC国际小学课程", "其他");
            case "2":
                return label(code, "IGCSE", "IBMYP", "其他");
            case "3":
                return label(code, "A-level", "AP/ Foundation", "IBDP", "BC课程", "VCE课程", "其他");
            default:
                return code;
        }
    }

    /** 开设课程 of an international primary school. */
    public static String getkskcxx(String code) {
        return label(code, "美国小学课程", "英国小学课程", "IBPYP", "加拿大小学课程", "澳洲小学课程", "IPC国际小学课程", "其他");
    }

    /** 开设课程 of an international middle school. */
    public static String getkskczx(String code) {
        return label(code, "IGCSE", "IBMYP", "其他");
    }

    /** 开设课程 of an international high school. */
    public static String getkskcdx(String code) {
        return label(code, "A-Level", "AP/ Foundation", "IBDP", "BC课程", "VCE课程", "其他");
    }

    /** 教育体系 (education system). */
    public static String getJytx(String code) {
        return label(code, "美国体系", "英国体系", "IB体系", "加拿大体系", "澳洲体系", "其他");
    }

    /** 学位 (degree). */
    public static String getxw(String code) {
        return label(code, "单学位", "双学位");
    }

    /** 学历阶段 of an offer: the levels 6 to 11 of the offer pickers. */
    public static String getjdjd(String code) {
        return labelFrom(6, code, "文凭/本科:普通 UnderGraduate(University)",
                "文凭/本科:艺术 UnderGraduate(Art school)", "研究生:普通 Graduate(University)",
                "研究生:艺术 Graduate(Art school)", "MBA:普通 MBA(University)", "MBA:艺术 MBA(Art school)");
    }

    /** The exam of an exam type, as numbered by the score screens. */
    public static String getCourseType(int code) {
        return label(String.valueOf(code), "TOEFL", "IELTS", "GRE", "GMAT", "SAT", "SSAT", "ACT");
    }

    /** 出国班 (intake): 1 spring, 2 autumn. */
    public static String getCqb(String code) {
        return label(code, "春季班", "秋季班");
    }

    /** 星期 (weekday) 1 to 7. */
    public static String getxq(String code) {
        return label(code, "一", "二", "三", "四", "五", "六", "日");
    }

    /** Whether a part of the card is filled in: "1" (PerListAdapter then shows its tick) or "0". */
    public static String getwsdTyp(String finished) {
        return finished.equals("1") || finished.equals("true") ? "1" : "0";
    }

    // These codes have no labels; they are shown as the server sends them.

    public static String getzdtype(String code) {
        return code;
    }

    public static String getXxlx(String code) {
        return code;
    }

    public static String getLqlx(String code) {
        return code;
    }

    public static String getGj(String code) {
        return code;
    }

    public static String getbxzz(String code) {
        return code;
    }

    public static String getwsd(String key) {
        return key;
    }

    public static String service(String remark) {
        return remark;
    }

    public static String getxy(String text) {
        return text;
    }

    public static String getZSAP(String text) {
        return text;
    }

    // ---- sharing, through the app's share sheet (community.share.Share)

    /** The share page of an item: the share site with the given query pairs that are not empty. */
    static String shareLink(String... pairs) {
        Uri.Builder link = Uri.parse(_V.shareURl + "/share").buildUpon();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null && !pairs[i + 1].equals("")) {
                link.appendQueryParameter(pairs[i], pairs[i + 1]);
            }
        }
        return link.build().toString();
    }

    private static String content(String title) {
        return title == null || title.equals("") ? "留学咖啡馆" : title;
    }

    /** Shares the app. */
    public static void share(Context context) {
        Share.shareLogo(context, _V.shareURl, content(""));
    }

    /** Shares the item id of a kind (a forum board, an institution type...) under title. */
    public static void share(Context context, String kind, String id, String title) {
        Share.share(context, shareLink("type", kind, "id", id), content(title));
    }

    /** Shares the item id of a kind that belongs to the institution insId. */
    public static void share(Context context, String kind, String id, String insId, String title) {
        Share.share(context, shareLink("type", kind, "id", id, "insId", insId), content(title));
    }

    /** Shares a forum post id of a board, with its article key and the board's source. */
    public static void share(Context context, String kind, String id, String articleKey, String title, String source) {
        Share.share(context, shareLink("type", kind, "id", id, "articleKey", articleKey, "source", source), content(title));
    }

    /** Shares the card of the user userId. */
    public static void share2(Context context, String userId) {
        Share.share(context, shareLink("type", "card", "id", userId), content(""));
    }

    /** Shares the video (or picture set) id of a kind. */
    public static void share_video(Context context, String id, String kind) {
        Share.share(context, shareLink("type", kind, "id", id), content(""));
    }
}
