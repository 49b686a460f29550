// Stand-in for the Baidu Map SDK's SDKInitializer, written for this app (the real SDK is native-backed
// and not served). There is no map engine or map service behind it, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** This stand-in collects nothing, so the agreement changes nothing here. */
    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }
}
