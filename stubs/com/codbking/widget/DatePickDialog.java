// Stand-in for the codbking date picker library (not served by the registry): a dialog of number
// wheels (year, month, day and, for TYPE_ALL, hour and minute) with a confirm button; the picked
// date goes to the OnSureLisener, and getSeldate() gives it in the message format.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickDialog extends Dialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final int maxFields;
    private int yearLimit = 10;
    private DateType type = DateType.TYPE_ALL;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private Date startDate = new Date();
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private final List<NumberPicker> wheels = new ArrayList<>();

    public DatePickDialog(Context context) {
        this(context, FIELDS.length);
    }

    DatePickDialog(Context context, int maxFields) {
        super(context);
        this.maxFields = maxFields;
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    /** The date the wheels show, in the message format. */
    public String getSeldate() {
        return new SimpleDateFormat(messageFormat).format(getDate());
    }

    @Override
    public void show() {
        if (wheels.isEmpty()) build();
        super.show();
    }

    private void build() {
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        int count = Math.min(maxFields, type == DateType.TYPE_YMD ? 3 : FIELDS.length);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < count; i++) {
            NumberPicker wheel = new NumberPicker(getContext());
            int field = FIELDS[i];
            int now = c.get(field) + (field == Calendar.MONTH ? 1 : 0);
            if (field == Calendar.YEAR) {
                wheel.setMinValue(now - yearLimit);
                wheel.setMaxValue(now + yearLimit);
            } else {
                wheel.setMinValue(c.getActualMinimum(field) + (field == Calendar.MONTH ? 1 : 0));
                wheel.setMaxValue(c.getActualMaximum(field) + (field == Calendar.MONTH ? 1 : 0));
            }
            wheel.setValue(now);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
            wheels.add(wheel);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        Button sure = new Button(getContext());
        // Only a confirm button is built here. The library's dialog also has a cancel button, a
        // title and a message line showing the picked date in the message format, so in this stub
        // the format only reaches getSeldate.
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            dismiss();
            if (onSureLisener != null) onSureLisener.onSure(getDate());
        });
        root.addView(sure);
        setContentView(root);
    }

    private void onWheelChanged() {
        if (wheels.size() > 2) {
            // The day wheel follows the length of the picked month.
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(wheels.get(0).getValue(), wheels.get(1).getValue() - 1, 1);
            wheels.get(2).setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (onChangeLisener != null) onChangeLisener.onChanged(getDate());
    }

    private Date getDate() {
        if (wheels.isEmpty()) return startDate;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < wheels.size(); i++) {
            int v = wheels.get(i).getValue();
            c.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? v - 1 : v);
        }
        return c.getTime();
    }
}
