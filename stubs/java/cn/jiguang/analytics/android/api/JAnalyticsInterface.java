// Stand-in for the JiGuang analytics SDK's JAnalyticsInterface, written for this app. There is no
// analytics service: the crash handler logs an uncaught exception and hands it on to the handler
// that was set before.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {

    public static void initCrashHandler(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("JAnalytics", "crash in " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
