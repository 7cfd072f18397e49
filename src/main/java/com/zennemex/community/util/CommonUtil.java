package com.zennemex.community.util;

import android.content.Context;
import android.content.Intent;

import com.zennemex.myapplication.school.details.eduinformation.EduInforActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Shared helpers of the forum and schedule screens: opening a user's card, the labels of the
 * reminder codes, and the start/stop bounds of the current day, week, month and year.
 */
public class CommonUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Opens the card of the account that wrote a post or reply. */
    public static void JumpMeCard(String accountId, String chooseInsId, Context context) {
        Intent intent = new Intent(context, EduInforActivity.class);
        intent.putExtra("usr_id", accountId);
        context.startActivity(intent);
    }

    /** Label of a warnBefore code "1".."10" (EventEdit's list). */
    public static String showRemindTime(String id) {
        String[] titles = {"无", "日程开始时", "5分钟前", "15分钟前", "30分钟前", "1个小时前", "2个小时前", "1天前", "2天前", "1周前"};
        return label(titles, id);
    }

    /** Label of a warnNum code "1".."6" (EventEdit's list). */
    public static String showRepeatReminder(String id) {
        String[] titles = {"无", "每天", "每周", "每两周", "每月", "每年"};
        return label(titles, id);
    }

    private static String label(String[] titles, String id) {
        try {
            int i = Integer.parseInt(id.trim());
            if (i >= 1 && i <= titles.length) {
                return titles[i - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The current time, sent as an operation time. */
    public static String currentTime() {
        return new SimpleDateFormat(FORMAT).format(new Date());
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" string, 0 when it does not parse. */
    public static long strToformatDate(String date) {
        try {
            return new SimpleDateFormat(FORMAT).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void setDayRange(Map<Object, Object> map) {
        setRange(map, Calendar.DAY_OF_MONTH);
    }

    public static void setWeekRange(Map<Object, Object> map) {
        setRange(map, Calendar.WEEK_OF_YEAR);
    }

    public static void setMonthRange(Map<Object, Object> map) {
        setRange(map, Calendar.MONTH);
    }

    public static void setYearRange(Map<Object, Object> map) {
        setRange(map, Calendar.YEAR);
    }

    /** Puts "startTime" (first second) and "stopTime" (last second) of the current unit. */
    private static void setRange(Map<Object, Object> map, int unit) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (unit == Calendar.WEEK_OF_YEAR) {
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        } else if (unit == Calendar.MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (unit == Calendar.YEAR) {
            c.set(Calendar.DAY_OF_YEAR, 1);
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        map.put("startTime", format.format(c.getTime()));
        c.add(unit, 1);
        c.add(Calendar.SECOND, -1);
        map.put("stopTime", format.format(c.getTime()));
    }
}
