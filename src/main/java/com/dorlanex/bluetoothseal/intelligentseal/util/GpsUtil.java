/*
 * Reports whether location is on, and opens the system location settings screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 定位开关
 */
public class GpsUtil {

    /**
     * GPS 或网络定位任一打开即为打开
     */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS and network providers are checked; either one being enabled gives true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 打开系统定位设置页
     */
    public static void openGPS(Activity activity) {
        // Started without a result, so the caller learns the new state only by calling isOPen
        // again later.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
