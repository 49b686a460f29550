// Stand-in for the JiGuang share SDK's Logger, written for this app.
package cn.jiguang.share.android.utils;

import android.util.Log;

public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
