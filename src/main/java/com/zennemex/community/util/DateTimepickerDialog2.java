/*
 * Opens a date dialog at day 1 of the given moment's month and reports only the picked year and
 * month as "yyyy-MM" text.
 */
package com.zennemex.community.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picks a month, starting at the given moment, and hands on "yyyy-MM".
 */
public class DateTimepickerDialog2 {

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(DialogInterface dialog, String date);
    }

    private final Context context;
    private final Calendar calendar = Calendar.getInstance();
    private OnDateTimeSetListener listener;

    public DateTimepickerDialog2(Context context, long date) {
        this.context = context;
        calendar.setTimeInMillis(date);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    public void show() {
        new DatePickerDialog(context, (view, year, month, day) -> {
            // The picked day is ignored; Calendar months count from 0 while "MM" prints from 1, so
            // month index 2 gives "-03".
            calendar.set(year, month, 1);
            if (listener != null) {
                // The dialog argument is always null.
                listener.OnDateTimeSet(null, new SimpleDateFormat("yyyy-MM").format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1).show();
    }
}
