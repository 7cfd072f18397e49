// Stand-in for the haibin calendarview library (not served by the registry): a month grid of day
// cells with the marked days showing their scheme; tapping a day selects it, and the month can be
// moved back, forward or to a given day. Listeners hear selections and month and year changes.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * This stub never calls this method because it has no date range. The library calls it
         * when a day outside the range set on the view is tapped.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final TextView[] cells = new TextView[42];
    private final int curYear, curMonth;
    private int year, month;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = year = now.get(java.util.Calendar.YEAR);
        curMonth = month = now.get(java.util.Calendar.MONTH) + 1;
        selected = Calendar.of(year, month, now.get(java.util.Calendar.DAY_OF_MONTH));
        addView(row(WEEK.length, -1));
        for (int r = 0; r < 6; r++) addView(row(7, r * 7));
        update();
    }

    private LinearLayout row(int count, int first) {
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 12, 0, 12);
            if (first < 0) {
                tv.setText(WEEK[i]);
            } else {
                cells[first + i] = tv;
                tv.setOnClickListener(v -> {
                    Calendar day = (Calendar) v.getTag();
                    if (day != null) select(day, true);
                });
            }
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    /** This grid has no swipe between months, so there is nothing to turn off. */
    public void setMonthViewScrollable(boolean scrollable) {
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void addSchemeDate(Calendar calendar) {
        schemes.put(key(calendar.getYear(), calendar.getMonth(), calendar.getDay()), calendar);
        update();
    }

    /**
     * smoothScroll is ignored in this stub and the month changes at once. The library animates the
     * page turn when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        scrollToCalendar(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1, 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        scrollToCalendar(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, 1);
    }

    /** Shows the month of the given day and selects that day. */
    public void scrollToCalendar(int year, int month, int day) {
        int oldYear = this.year, oldMonth = this.month;
        this.year = year;
        this.month = month;
        if (year != oldYear && yearListener != null) yearListener.onYearChange(year);
        if ((year != oldYear || month != oldMonth) && monthListener != null) monthListener.onMonthChange(year, month);
        select(Calendar.of(year, month, day), false);
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        update();
        if (selectListener != null) selectListener.onCalendarSelect(day, isClick);
    }

    /** Redraws the shown month with its marks and the selection. */
    public void update() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView tv = cells[i];
            int d = i - offset + 1;
            // In this stub, cells before and after the month stay blank and can't be tapped. By
            // default the library fills them with the neighbouring months' days.
            if (d < 1 || d > days) {
                tv.setText("");
                tv.setTag(null);
                tv.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            Calendar scheme = schemes.get(key(year, month, d));
            Calendar day = scheme != null ? scheme : Calendar.of(year, month, d);
            tv.setTag(day);
            tv.setText(scheme != null && scheme.getScheme() != null ? d + "\n" + scheme.getScheme() : String.valueOf(d));
            boolean isSelected = selected.getYear() == year && selected.getMonth() == month && selected.getDay() == d;
            tv.setTextColor(isSelected ? Color.WHITE : Color.BLACK);
            tv.setBackgroundColor(isSelected ? Color.parseColor("#1E88E5")
                    : scheme != null && scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : Color.TRANSPARENT);
        }
    }

    private static String key(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }
}
