/*
 * Turns a past Date into Chinese text by how long ago it was, falling back to a "yyyy-MM-dd" date
 * from 30 days on.
 */
package com.zennemex.community.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a past time relative to now: just now, minutes, hours, days ago, else the date.
 */
public class RelativeDateFormat {

    private static final long MINUTE = 60000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        // The difference is in milliseconds; a future date gives a negative value and so "刚刚".
        long delta = new Date().getTime() - date.getTime();
        if (delta < MINUTE) {
            return "刚刚";
        }
        if (delta < HOUR) {
            // Integer division truncates: 125000 ms gives 2 minutes.
            return delta / MINUTE + "分钟前";
        }
        if (delta < DAY) {
            return delta / HOUR + "小时前";
        }
        if (delta < 30 * DAY) {
            return delta / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
