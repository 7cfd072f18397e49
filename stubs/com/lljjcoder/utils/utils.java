// Stand-in for the lljjcoder city picker library (not served by the registry): dims the screen behind the picker.
package com.lljjcoder.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class utils {
    public static void setBackgroundAlpha(Context context, float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
