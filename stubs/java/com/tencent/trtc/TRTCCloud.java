// Stand-in for the Tencent TRTC SDK's TRTCCloud, written for this app: a room service with no other
// party and no media engine. Entering and leaving a room call the listener back on the main thread;
// no remote user ever enters, so there is no remote video or audio. The video, audio and network
// settings have nothing to act on and change nothing here.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static TRTCCloud sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private TRTCCloudListener listener;
    private TXCloudVideoView localView;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    /**
     * Only drops the reference; unlike TRTC, nothing is released, callbacks the old instance
     * already posted still reach its listener, and the next sharedInstance builds a new one with
     * no listener.
     */
    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores params and scene and contacts no server, so entering always succeeds: onEnterRoom
     * gets the elapsed milliseconds, at least 1, whereas TRTC passes a negative error code when
     * entering fails.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long begin = SystemClock.elapsedRealtime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - begin));
                }
            }
        });
    }

    public void exitRoom() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    /**
     * Only records the camera choice and the view; unlike TRTC, no camera opens and nothing is
     * drawn into the view.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void switchCamera() {
        deviceManager.switchCamera(!deviceManager.isFrontCamera());
    }

    /**
     * userId null is the local video: the picture of the local preview view. There are no remote
     * users, so for any other user, as without a local preview, the bitmap is null.
     */
    public void snapshotVideo(final String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (userId == null && localView != null && localView.getWidth() > 0 && localView.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(localView.getWidth(), localView.getHeight(), Bitmap.Config.ARGB_8888);
                    localView.draw(new Canvas(bitmap));
                }
                snapshotListener.onSnapshotComplete(bitmap);
            }
        });
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setBeautyStyle(int style, int beauty, int white, int ruddiness) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
    }

    public void setPriorRemoteVideoStreamType(int streamType) {
    }

    public void startLocalAudio() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void setAudioRoute(int route) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void setLocalVideoRenderListener(int pixelFormat, int bufferType,
                                            TRTCCloudListener.TRTCVideoRenderListener listener) {
    }

    public void setRemoteVideoRenderListener(String userId, int pixelFormat, int bufferType,
                                             TRTCCloudListener.TRTCVideoRenderListener listener) {
    }

    public void showDebugView(int showType) {
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
    }

    public static class TRTCViewMargin {
        public float leftMargin;
        public float rightMargin;
        public float topMargin;
        public float bottomMargin;

        public TRTCViewMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
    }
}
