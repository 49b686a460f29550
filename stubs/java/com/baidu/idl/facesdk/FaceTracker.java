// Stand-in for the Baidu face SDK's (older facesdk) FaceTracker, written for this app: keeps the
// tracking thresholds. It has no licence and no detector, so it tracks no face.
package com.baidu.idl.facesdk;

import android.content.Context;

public class FaceTracker {

    private int pitchThr, yawThr, rollThr;
    private float blurThr;
    private int illumThr;
    private float occluThr;
    private int cropFaceSize;
    private int minFaceSize;
    private float notFaceThr;
    private boolean isCheckQuality;
    private boolean isVerifyLive;

    public FaceTracker(Context context) {
    }

    public void set_eulur_angle_thr(int pitch, int yaw, int roll) {
        pitchThr = pitch;
        yawThr = yaw;
        rollThr = roll;
    }

    public void set_blur_thr(float thr) {
        blurThr = thr;
    }

    public void set_illum_thr(int thr) {
        illumThr = thr;
    }

    public void set_occlu_thr(float thr) {
        occluThr = thr;
    }

    public void set_cropFaceSize(int size) {
        cropFaceSize = size;
    }

    public void set_min_face_size(int size) {
        minFaceSize = size;
    }

    public void set_notFace_thr(float thr) {
        notFaceThr = thr;
    }

    public void set_isCheckQuality(boolean check) {
        isCheckQuality = check;
    }

    public void set_isVerifyLive(boolean verify) {
        isVerifyLive = verify;
    }
}
