/*
 * Shows short or long toasts from any thread. Each request is posted to a handler bound to the
 * main looper, and the toast is built there with the application context returned by
 * MyAppliaction.getContext().
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;

/**
 * 全局吐司，可在任意线程调用（切到主线程显示）
 */
public class ToastUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // The toast is posted even when the caller is already on the main thread, so it appears
        // only after the current message finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyAppliaction.getContext(), msg, duration).show();
            }
        });
    }
}
