// Stand-in for the Baidu face SDK's FaceSDKManager, written for this app. The licence check in
// initialize() always refuses: the stand-in has no licence and makes none, so the SDK stays
// uninitialized and its detection finds no face.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {

    /** Error code given when the licence can't be verified. */
    public static final int LICENSE_ERROR = -1;

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        callback.initFailure(LICENSE_ERROR, "license verification failed: no licence for " + licenseId);
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
