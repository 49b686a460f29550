/*
 * Service that watches connectivity broadcasts and reports each change. onCreate goes foreground
 * on Android 8.0 and later, then registers a receiver for CONNECTIVITY_ACTION. Each broadcast
 * stores NetUtil's state in MyAppliaction.mNetWorkState and, when a listener is set, sends it a
 * Message. The single listener is a static field set through setOnCallListener, so it outlives
 * service instances, and a later call replaces the earlier one.
 */
package com.dorlanex.bluetoothseal.intelligentseal.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NetUtil;

/**
 * 监听网络状态的前台服务，网络变化时通过 NetworkchangeListener 通知（what 1 有网络，0 无网络）
 */
public class NetworkStateListener extends Service {
    private static final String TAG = "NetworkStateListener";
    private static final String CHANNEL_ID = "network_state";
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Static and single: setOnCallListener overwrites it, and setting null stops notifications.
     */
    private static NetworkchangeListener listener;

    public static void setOnCallListener(NetworkchangeListener networkchangeListener) {
        listener = networkchangeListener;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = NetUtil.getNetWorkState(context);
            MyAppliaction.mNetWorkState = state;
            NLogUtil.e(TAG, "网络状态 " + state);
            if (listener != null) {
                Message msg = Message.obtain();
                // Only -1 maps to 0; for example, states 0 and 1 both become what 1.
                msg.what = state == -1 ? 0 : 1;
                listener.change(msg);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        //8.0 以上用 startForegroundService 启动，需要尽快 startForeground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("网络状态监听中")
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so other apps cannot send
            // broadcasts to it.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: if the process is killed, the system recreates the service, and onCreate
        // registers the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
