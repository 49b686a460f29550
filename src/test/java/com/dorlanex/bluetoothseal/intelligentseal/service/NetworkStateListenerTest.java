package com.dorlanex.bluetoothseal.intelligentseal.service;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.util.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J31: the app's start runs the network listener in the foreground, and it reports each connectivity change. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateListenerTest {

    @Test
    public void theStartedListenerReportsConnectivityChanges() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NetworkStateListener.class.getName(), started.getComponent().getClassName());
        NetworkStateListener service = Robolectric.buildService(NetworkStateListener.class, started).create().startCommand(0, 1).get();
        assertFalse(shadowOf(service).isForegroundStopped());
        assertEquals("网络状态监听中",
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());

        // MainActivity registers such a listener and passes what it is told on to its handler
        List<Integer> told = new ArrayList<>();
        NetworkStateListener.setOnCallListener((Message msg) -> told.add(msg.what));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetUtil.NETWORK_NONE, MyAppliaction.mNetWorkState);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetUtil.NETWORK_WIFI, MyAppliaction.mNetWorkState);
        assertEquals(List.of(0, 1), told);
        NetworkStateListener.setOnCallListener(null);
    }
}
