/*
 * Finishes the given activity five minutes after onResume unless onPause or shutdown cancels the
 * pending finish first.
 */
package com.example.qrcode.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描页 5 分钟无操作后自动关闭，省电
 */
public class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    public void onResume() {
        // Removing first leaves at most one pending finish, and each resume restarts the full
        // five-minute countdown.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        handler.removeCallbacks(finishTask);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
