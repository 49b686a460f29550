/*
 * Reads the app's version name from the package manager, and the screen width and height in pixels
 * from the resources' display metrics.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本与屏幕尺寸
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        try {
            // Looks up this app's own package name; on NameNotFoundException the trace is printed
            // and an empty string is returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
