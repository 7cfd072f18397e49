/*
 * Static SDK helpers: ids, Base64 text coding, time text conversion, the do-not-disturb check
 * against the login's settings, network and address queries, a stored sync id and toasts. None
 * keeps state of its own; the sync id lives in a private SharedPreferences file.
 */
package com.eldanix.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import com.eldanix.base.model.QDLoginInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * SDK 工具方法
 */
public class QDUtil {

    private static final String SP_NAME = "com.qd.eldanix.util";
    private static final String BAD_WORD_SYNC_ID = "badWordSyncId";

    /**
     * A random UUID in its 36-character text form.
     */
    public static String newGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 消息扩展数据的传输编码（UTF-8 的 Base64）
     */
    public static String encoderString(String str) {
        // NO_WRAP keeps the output on one line with no line breaks; decodeString reverses it with
        // the same flag.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeString(String str) {
        return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * 把 GMT 时间文本转换为本地时区的同格式文本；无法解析时原样返回
     */
    public static String gmt2local(String date, String format) {
        // The parser reads in GMT while the formatter writes in the device's default zone, so with
        // format "HH:mm" the text "08:00" becomes "16:00" on a GMT+8 device.
        SimpleDateFormat gmt = new SimpleDateFormat(format, Locale.getDefault());
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).format(gmt.parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * 本地时区的时间文本转毫秒；无法解析时为 0
     */
    public static long strDateToLong(String date, String format) {
        try {
            // Parsed in the default time zone; text that does not match the format, or null, gives
            // 0.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 是否处于免打扰时段：免打扰开启时，当前时刻（HHmm）落在 [开始, 结束) 之间，结束早于开始时跨过零点
     */
    public static boolean isDisturb() {
        QDLoginInfo info = QDLoginInfo.getInstance();
        // Only style 1 turns the check on; any other value means never disturbed.
        if (info.getDisturbStyle() != 1) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // The current time as an HHmm number, so 9:05 gives 905, which compares directly with the
        // stored start and end.
        int time = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
        int start = QDStringUtil.strToInt(info.getDisturbStart());
        int end = QDStringUtil.strToInt(info.getDisturbEnd());
        // Same-day window: start 900 and end 1800 cover 900 through 1759, and if start equals end
        // the range is empty and the result is false.
        if (start <= end) {
            return time >= start && time < end;
        }
        // Window across midnight: start 2200 and end 700 give true at 2300 and at 630, and false
        // at 1200.
        return time >= start || time < end;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有时为空串
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are checked in the order the system lists them, and the
            // first match wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and falls through to the empty string.
            QDLog.e("QDUtil", "getIPAddress: " + e);
        }
        return "";
    }

    public static String getBadWordSyncId(Context context) {
        // Empty string until an id has been saved.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(BAD_WORD_SYNC_ID, "");
    }

    public static void saveBadWordSyncId(Context context, String syncId) {
        // apply() writes to disk in the background, but a read right after in the same process
        // already sees the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(BAD_WORD_SYNC_ID, syncId).apply();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
