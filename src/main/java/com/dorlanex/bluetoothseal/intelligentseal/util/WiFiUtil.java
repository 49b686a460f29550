/*
 * Reads the current Wi‑Fi state: whether the active network is Wi‑Fi, the connected network name
 * without its surrounding quotes, and whether the link runs in the 5 GHz range, which also shows a
 * toast. getWifiName checks isWifiConnected before it reads WifiInfo, so a stale SSID is not
 * returned while another network is active.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * 当前 WiFi 信息
 */
public class WiFiUtil {

    private static WifiInfo getInfo(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo();
    }

    /**
     * 当前连接的 WiFi 名称（去掉引号），未连接时为 ""
     */
    public static String getWifiName(Context context) {
        // Without an active Wi‑Fi network the name is "", whatever WifiInfo still reports.
        if (!isWifiConnected(context)) {
            return "";
        }
        WifiInfo info = getInfo(context);
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // For example, "\"Office\"" becomes "Office". The length guard stops a lone quote
        // character from being cut into an empty range.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 是否连接的是 5G WiFi（印章只支持 2.4G），是则提示
     */
    public static boolean isFiveInternet(Context context) {
        WifiInfo info = getInfo(context);
        // getFrequency 单位 MHz，5180 / 1000 = 5
        if (info != null && info.getFrequency() / 1000 == 5) {
            // The toast is a side effect of the check, so every call that detects 5 GHz shows it
            // again.
            ToastUtil.showShortToast(context.getString(R.string.link_no_five));
            return true;
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the active network is checked. A mobile active network, or no active network at
        // all, yields false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
