// Stand-in for the codbking date picker library (not served by the registry): the year picker, as
// its callers use it (all show the pick as "yyyy").
package com.codbking.widget;

import android.content.Context;

public class DatePickDialog3 extends DatePickDialog {
    public DatePickDialog3(Context context) {
        super(context, 1);
    }
}
