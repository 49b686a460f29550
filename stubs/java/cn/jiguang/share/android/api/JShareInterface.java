// Stand-in for the JiGuang share SDK's JShareInterface, written for this app. No platform client
// (QQ, WeChat...) is available to it, so every share is answered, on the main thread, with an error
// saying that the platform's client is not installed.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JShareInterface {

    /** Action code of a share. */
    public static final int ACTION_SHARE = 9;
    /** Error code: the platform's client is not installed. */
    public static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        AbsPlatform.applicationContext = context.getApplicationContext();
    }

    public static boolean isClientValid(String platformName) {
        return false;
    }

    public static void share(final String platformName, ShareParams params, final PlatActionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Platform(platformName), ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                        new Throwable(platformName + " client is not installed"));
            }
        });
    }
}
