/*
 * Checks that the app's start runs NetworkStateListener as a foreground service and that a
 * connectivity change reaches an open LinkWifiActivity. The test takes the service intent queued
 * at start, builds the service from it, then logs in, opens the network set-up screen, fakes a
 * Wi-Fi link through Robolectric's WifiManager and ConnectivityManager shadows, and broadcasts
 * CONNECTIVITY_ACTION. The shadows must be set before the broadcast, and the main looper idled
 * after it, or the screen still shows no connection.
 */
package com.dorlanex.bluetoothseal.intelligentseal.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.LinkWifiActivity;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.util.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The app's start runs the network listener in the foreground, and a connectivity change reaches the open screens. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateListenerTest {

    @Test
    public void joiningAWifiShowsItOnTheNetworkSetUpScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records services the application starts but does not run them, so the
        // service is built below from this same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NetworkStateListener.class.getName(), started.getComponent().getClassName());
        // startCommand runs onStartCommand with no flags and start id 1; the foreground checks
        // that follow hold only once it has run.
        NetworkStateListener service = Robolectric.buildService(NetworkStateListener.class, started).create().startCommand(0, 1).get();
        assertFalse(shadowOf(service).isForegroundStopped());
        assertEquals("网络状态监听中", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());

        mainScreen(login(account(server(), "13800003101", "周八")));
        LinkWifiActivity setUp = Robolectric.buildActivity(LinkWifiActivity.class).setup().get();
        TextView wifiName = setUp.findViewById(R.id.tv_wifi_name);
        // With no active network yet, the name field holds the link_no_connect text; this is the
        // baseline the Wi-Fi change must replace.
        assertEquals(setUp.getString(R.string.link_no_connect), wifiName.getText().toString());

        // the phone joins a Wi-Fi
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Office-2G");
        // Only the connection info carries the SSID, so without it the name check below could not
        // show "Office-2G".
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is only queued on the main looper; idling delivers it before the
        // assertions read the results.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(NetUtil.NETWORK_WIFI, MyAppliaction.mNetWorkState);
        assertEquals("Office-2G", wifiName.getText().toString());
    }
}
