/*
 * Keeps one shared FaceTracker for the process. getInstance lazily creates the singleton, and init
 * or getFaceTracker builds the tracker on first use from the application context, then hands back
 * that same tracker on every later call.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baidu.aip;

import android.content.Context;

import com.baidu.idl.facesdk.FaceTracker;

/**
 * 旧版百度人脸 SDK（FaceTracker）的初始化
 */
public class FaceSDKManager {
    private static FaceSDKManager instance;
    private FaceTracker faceTracker;

    /**
     * synchronized so that two threads calling at the same time cannot both create an instance.
     */
    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    /**
     * 创建 FaceTracker（licenseID / licenseFileName 为离线授权信息）
     */
    public void init(Context context, String licenseID, String licenseFileName) {
        getFaceTracker(context);
    }

    public FaceTracker getFaceTracker(Context context) {
        if (faceTracker == null) {
            faceTracker = new FaceTracker(context.getApplicationContext());
        }
        return faceTracker;
    }
}
