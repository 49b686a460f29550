/*
 * Forwards messages to android.util.Log at error, debug or info level, but only while DEBUG is
 * true; otherwise every call does nothing.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.util.Log;

/**
 * 日志工具，DEBUG 为 false 时不输出
 */
public class NLogUtil {
    private static final String TAG = "NLogUtil";
    /**
     * Public and mutable, so any code can switch logging on at runtime; it starts false.
     */
    public static boolean DEBUG = false;

    public static void e(Object msg) {
        if (DEBUG) {
            // String.valueOf renders a null message as the text "null".
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
