// Stand-in for the JiGuang share SDK's AbsPlatform, written for this app.
package cn.jiguang.share.android.api;

import android.content.Context;

public abstract class AbsPlatform {

    static Context applicationContext;

    /** The context JShareInterface.init() was given. */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
