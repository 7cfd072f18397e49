package com.zennemex.loginandregister.localpreservation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The logged-in user's data kept across starts (token, ids, names, account type, settings), each
 * value as a string in the preferences "User".
 */
public class SPUtils {
    public static final String FILE_NAME = "User";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        sp(context).edit().putString(key, String.valueOf(value)).commit();
    }

    public static Map<String, ?> getAll(Context context) {
        return sp(context).getAll();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().commit();
    }
}
