package com.zennemex.community.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import com.lvfq.pickerview.TimePickerView;
import com.zennemex.bean.TypeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the forum lists (picture addresses of a post body, short counts) and the pickers
 * of the card forms.
 */
public class Util {

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    /** The src of every img tag of an HTML body, in order. */
    public static List<String> getImgStr(String html) {
        List<String> pics = new ArrayList<>();
        if (html == null) {
            return pics;
        }
        Matcher img = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
        while (img.find()) {
            Matcher src = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE).matcher(img.group());
            if (src.find()) {
                pics.add(src.group(1));
            }
        }
        return pics;
    }

    /** A count as shown under a post: up to 9999 as it is, then in units of ten thousand ("1.2万"). */
    public static String formatBigNum(String num) {
        try {
            long n = Long.parseLong(num.trim());
            if (n < 10000) {
                return String.valueOf(n);
            }
            return String.format("%.1f万", n / 10000.0);
        } catch (Exception e) {
            return num == null || num.equals("null") ? "0" : num;
        }
    }

    /** Lets the user pick a date and hands it on in the given format. */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, final TimerPickerCallBack callBack) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            callBack.onTimeSelect(new SimpleDateFormat(format).format(picked.getTime()));
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Lets the user pick one of the options and hands on its position. */
    public static void alertBottomWheelOption(Context context, ArrayList<TypeBean> list, final OnWheelViewClick click) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        new AlertDialog.Builder(context).setItems(names, (dialog, which) -> click.onClick(null, which)).show();
    }
}
