/*
 * Dialog object that supplies video encoding settings to the page through getters. The defaults
 * are 640x360 resolution, 15 fps, a bitrate of 550 (kbps in TRTC), clarity-first QoS with
 * server-side control, and portrait orientation. No method here changes those fields, so the
 * getters always return the defaults.
 */
package com.dorlanex.bluetoothseal.intelligentseal.trtc;

import android.app.Dialog;
import android.content.Context;

import com.tencent.trtc.TRTCCloudDef;

/**
 * 视频参数设置：分辨率、帧率、码率、流控和大小流。页面只读取这里的取值（默认值），
 * 修改后由 ISettingListener.onComplete 通知页面重设参数。
 */
public class TRTCSettingDialog extends Dialog {

    // 流控偏好：2 = 保清晰；流控模式：1 = 云端流控
    private static final int QOS_PREFERENCE_CLEAR = 2;
    private static final int QOS_CONTROL_MODE_SERVER = 1;

    private ISettingListener mSettingListener;

    private int mResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
    private int mVideoFps = 15;
    private int mVideoBitrate = 550;
    private int mQosPreference = QOS_PREFERENCE_CLEAR;
    private int mQosMode = QOS_CONTROL_MODE_SERVER;
    private boolean mVideoVertical = true;

    /**
     * Public and mutable, so the page can read and write these directly instead of through
     * getters.
     */
    public boolean enableSmall = false; // 是否同时编码小流
    public boolean priorSmall = false;  // 观看时是否优先小流

    public TRTCSettingDialog(Context context, ISettingListener listener, int appScene) {
        super(context);
        mSettingListener = listener;
    }

    public int getResolution() {
        return mResolution;
    }

    public int getVideoFps() {
        return mVideoFps;
    }

    public int getVideoBitrate() {
        return mVideoBitrate;
    }

    public int getQosPreference() {
        return mQosPreference;
    }

    public int getQosMode() {
        return mQosMode;
    }

    public boolean isVideoVertical() {
        return mVideoVertical;
    }

    public interface ISettingListener {
        void onComplete();
    }
}
