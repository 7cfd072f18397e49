package com.zennemex.im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the chat screens. All times are milliseconds since the epoch.
 */
public class QDDateUtil {

    public static String longToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Time title above chat messages: "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" this year, else with the year. */
    public static String getMsgTime(long time) {
        switch (daysAgo(time)) {
            case 0:
                return longToString(time, "HH:mm");
            case 1:
                return "昨天 " + longToString(time, "HH:mm");
            default:
                return longToString(time, isThisYear(time) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
        }
    }

    /** Time of a conversation row: "HH:mm" today, "昨天", "MM-dd" this year, else "yyyy-MM-dd". */
    public static String getConversationTime(long time) {
        switch (daysAgo(time)) {
            case 0:
                return longToString(time, "HH:mm");
            case 1:
                return "昨天";
            default:
                return longToString(time, isThisYear(time) ? "MM-dd" : "yyyy-MM-dd");
        }
    }

    private static int daysAgo(long time) {
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(time)) / (24 * 3600 * 1000.0));
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static boolean isThisYear(long time) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == year;
    }
}
