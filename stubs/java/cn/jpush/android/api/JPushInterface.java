// Stand-in for the JiGuang push SDK's JPushInterface, written for this app. There is no push service
// behind it: init() gives the install a registration id that stays the same, the tags are kept with
// it (in the app's SharedPreferences), and no message is ever pushed.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_TAGS = "tags";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** No notification is ever shown, so there is no permission to ask for. */
    public static void requestPermission(Context context) {
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        if (debugMode) {
            Log.d(TAG, "registration id " + getRegistrationID(context));
        }
    }

    /** "" until init() has registered this install. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    /** Replaces the tags of this install with the given ones. */
    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_TAGS, tags).apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, null, tags);
            }
        });
    }
}
