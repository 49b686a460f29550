/*
 * Dialog object that holds the call's extra video and audio switches and gives their current
 * values to the page through getters. Every value starts from its field initializer. In this
 * class, only updateLinkMicState and updateVideoFillMode change state afterwards, each setting one
 * field. IMoreListener is the callback set the page supplies in the constructor.
 */
package com.dorlanex.bluetoothseal.intelligentseal.trtc;

import android.app.Dialog;
import android.content.Context;

/**
 * 更多设置：摄像头、镜像、填充、音频、混流等开关。页面读取这里的取值（默认值），
 * 开关变化通过 IMoreListener 回调页面。
 */
public class TRTCMoreDialog extends Dialog {

    /**
     * The constructor is the only place in this class that sets it.
     */
    private IMoreListener mMoreListener;

    private boolean mCameraFront = true;
    private boolean mVideoFillMode = true;
    private boolean mVideoVertical = true;
    private boolean mRemoteVideoMirror = false;
    private int mLocalVideoMirror = 0; // 0 = 前置镜像、后置不镜像
    private boolean mEnableAudioCapture = true;
    private boolean mAudioHandFreeMode = true;
    private boolean mAudioVolumeEvaluation = true;
    private boolean mEnableCloudMixture = false;
    private boolean mEnableGSensorMode = false;
    private boolean mLinkMic = false;

    public TRTCMoreDialog(Context context, IMoreListener listener) {
        super(context);
        mMoreListener = listener;
    }

    public boolean isCameraFront() {
        return mCameraFront;
    }

    public boolean isVideoFillMode() {
        return mVideoFillMode;
    }

    public boolean isVideoVertical() {
        return mVideoVertical;
    }

    public boolean isRemoteVideoMirror() {
        return mRemoteVideoMirror;
    }

    public int getLocalVideoMirror() {
        return mLocalVideoMirror;
    }

    public boolean isEnableAudioCapture() {
        return mEnableAudioCapture;
    }

    public boolean isAudioHandFreeMode() {
        return mAudioHandFreeMode;
    }

    public boolean isAudioVolumeEvaluation() {
        return mAudioVolumeEvaluation;
    }

    public boolean isEnableCloudMixture() {
        return mEnableCloudMixture;
    }

    public boolean isEnableGSensorMode() {
        return mEnableGSensorMode;
    }

    /**
     * 连麦状态（连麦成功 / 断开）
     */
    public void updateLinkMicState(boolean linkMic) {
        mLinkMic = linkMic;
    }

    /**
     * 设置页改了横竖屏后同步到这里
     */
    public void updateVideoFillMode(boolean vertical) {
        // Writes mVideoVertical, the value isVideoVertical returns; mVideoFillMode is left as it
        // is.
        mVideoVertical = vertical;
    }

    /**
     * One callback per switch or button. The parameters carry the new setting, while
     * onClickButtonGetPlayUrl and onClickButtonLinkMic take none.
     */
    public interface IMoreListener {
        void onFillModeChange(boolean bFillMode);

        void onVideoRotationChange(boolean bVertical);

        void onEnableAudioCapture(boolean bEnable);

        void onEnableAudioHandFree(boolean bEnable);

        void onMirrorLocalVideo(int mirrorType);

        void onMirrorRemoteVideo(boolean bMirror);

        void onEnableGSensor(boolean bEnable);

        void onEnableAudioVolumeEvaluation(boolean bEnable);

        void onEnableCloudMixture(boolean bEnable);

        void onClickButtonGetPlayUrl();

        void onClickButtonLinkMic();

        void onChangeRole(int role);

        void onSwitchCamera(boolean bCameraFront);
    }
}
