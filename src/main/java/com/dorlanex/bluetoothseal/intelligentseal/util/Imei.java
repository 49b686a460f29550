/*
 * Returns the Settings.Secure ANDROID_ID, read through the application context; it is not a
 * telephony IMEI.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.provider.Settings;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;

/**
 * 本机设备标识（ANDROID_ID）
 */
public class Imei {

    public static String getImei() {
        return Settings.Secure.getString(MyAppliaction.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
