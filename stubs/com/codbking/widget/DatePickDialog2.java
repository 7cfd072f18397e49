// Stand-in for the codbking date picker library (not served by the registry): the day picker
// (year, month, day), as its callers use it.
package com.codbking.widget;

import android.content.Context;

public class DatePickDialog2 extends DatePickDialog {
    public DatePickDialog2(Context context) {
        super(context, 3);
    }
}
