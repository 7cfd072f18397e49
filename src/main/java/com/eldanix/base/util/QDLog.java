/*
 * Thin wrappers that forward the tag, the message and, where given, the exception to
 * android.util.Log at the matching level.
 */
package com.eldanix.base.util;

import android.util.Log;

/**
 * SDK 日志
 */
public class QDLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
