/*
 * Switches the app's display locale between Chinese and US English and records which one is
 * active. The current language name is kept in one shared ThreadLocal that getInstance hands out,
 * so each thread sees only its own value. settingLanguage reads that value, applies the other
 * locale to the context's resources, stores the new name back, and returns the name it read.
 */
package com.zennemex.LanguageChange;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LanguageUtil {

    private static WeakReference<Context> weakReference;

    public static String settingLanguage(Context context,ThreadLocal newLanguage){
        weakReference = new WeakReference<>(context);
        Resources resources = weakReference.get().getResources();              //获得res资源对象
        Configuration config = resources.getConfiguration();    //获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();      //获得屏幕参数：主要是分辨率，像素等。
        String newindex= (String) newLanguage.get();

        // Only the exact string "English" switches to Chinese. Any other value, including null on
        // a thread that never set one, switches to English.
        if ("English".equals(newindex)) {
            config.locale = Locale.CHINESE; //中文
            newLanguage.set("Chinese");
            Log.e("TAG","Chinese");
        } else {
            config.locale = Locale.US; //英语
            newLanguage.set("English");
            Log.e("TAG","English");
        }
        resources.updateConfiguration(config, dm);
        // Returns the name read before the toggle. For example, "English" in gives "English" back
        // while the ThreadLocal now holds "Chinese".
        return newindex;
    }

    public static ThreadLocal getInstance() {
        return LanguageUtil.Holder.threadLocal;
    }

    private static class Holder {
        private static ThreadLocal threadLocal = new ThreadLocal();
    }
}
