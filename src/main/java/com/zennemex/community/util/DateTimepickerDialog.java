/*
 * Chains a date dialog into a time dialog, both opened at the moment given to the constructor, and
 * reports the combined choice as "yyyy-MM-dd HH:mm:ss" text. The one Calendar carries state
 * between the steps: the constructor seeds it, the date callback writes the day, and the time
 * callback writes hour and minute before the text is formatted.
 */
package com.zennemex.community.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picks a date, then a time, starting at the given moment, and hands on "yyyy-MM-dd HH:mm:ss".
 */
public class DateTimepickerDialog {

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(DialogInterface dialog, String date);
    }

    private final Context context;
    private final Calendar calendar = Calendar.getInstance();
    private OnDateTimeSetListener listener;

    public DateTimepickerDialog(Context context, long date) {
        this.context = context;
        calendar.setTimeInMillis(date);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    public void show() {
        new DatePickerDialog(context, (view, year, month, day) -> {
            // Only year, month and day change here, so the hour and minute of the starting moment
            // stay and become the time dialog's initial values.
            calendar.set(year, month, day);
            new TimePickerDialog(context, (picker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // Seconds are zeroed, so picking 09:30 always gives "09:30:00", whatever the
                // seconds of the starting moment.
                calendar.set(Calendar.SECOND, 0);
                if (listener != null) {
                    // The listener is read only when the time is set, so one set after show()
                    // still gets the result; the dialog argument is null.
                    listener.OnDateTimeSet(null, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()));
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
