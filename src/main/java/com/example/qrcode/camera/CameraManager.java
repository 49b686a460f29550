/*
 * Wraps one android.hardware.Camera: it opens the camera with the display orientation and
 * continuous focus when supported, starts and stops the preview, and hands single preview frames
 * to a Handler on request. One one-shot preview callback serves both decode requests and
 * preview-frame photos, while capturePhoto can also take a full picture; photos reach the bound
 * ScannerActivity's captureSuccess on the UI thread. It also computes the scan rectangle on screen
 * and maps it into preview-frame coordinates, caching both until the camera or the manual size
 * changes.
 */
package com.example.qrcode.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.example.qrcode.ScannerActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 管理 android.hardware.Camera：打开/关闭、预览、取预览帧解码、拍照，以及扫描框的位置。
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private int cameraId;                 //0 后置，1 前置
    private boolean previewing;
    private Rect framingRect;             //扫描框，屏幕坐标
    private Rect framingRectInPreview;    //扫描框，预览帧坐标
    private int manualWidth;
    private int manualHeight;
    private int manualTop;
    private int displayOrientation;
    private int picRotation;
    /**
     * Read from the camera parameters when the camera opens; previewCallback uses it as the frame
     * size.
     */
    private Camera.Size previewSize;
    private Activity activity;

    //一次性预览帧的接收者
    private Handler previewHandler;
    private int previewMessage;
    /**
     * Set by capturePhoto(1) so that the next preview frame is also turned into a photo; it is
     * cleared when that frame arrives or when the preview stops.
     */
    private boolean capturePending;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The photo conversion runs before the decode hand-off, so one frame can serve both a
            // pending photo and a pending decode request.
            Camera.Size size = previewSize;
            if (capturePending) {
                capturePending = false;
                // NV21 is the default preview format; the frame is JPEG-compressed at quality 100
                // and decoded back into an unrotated Bitmap.
                YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, out);
                byte[] jpeg = out.toByteArray();
                deliverPhoto(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
            }
            if (previewHandler != null) {
                previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
                // Clearing the handler makes each request good for exactly one frame;
                // ScannerHandler asks again after each failed decode.
                previewHandler = null;
            }
        }
    };

    public CameraManager(Context context) {
        this(context, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public CameraManager(Context context, int cameraId) {
        this.context = context;
        this.cameraId = cameraId;
    }

    /**
     * 拍照结果交给这个页面的 captureSuccess(Bitmap)
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera theCamera;
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
            // Camera.open reports failure as a RuntimeException; wrapping it in an IOException
            // gives callers one exception type to catch.
            theCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("打开相机失败", e);
        }
        if (theCamera == null) {
            throw new IOException("没有可用的相机");
        }
        // A back camera mounted at 90° on an unrotated display gives (90 − 0 + 360) % 360 = 90 for
        // both preview and picture. A front camera mounted at 270° gives picRotation 270 and
        // displayOrientation (360 − 270) % 360 = 90, because the front preview is mirrored.
        int degrees = displayRotation();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
            picRotation = (info.orientation + degrees) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
            picRotation = displayOrientation;
        }
        theCamera.setDisplayOrientation(displayOrientation);
        Camera.Parameters parameters = theCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only when the camera lists it; otherwise the camera
        // keeps its default mode and the parameters are not written back.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            theCamera.setParameters(parameters);
        }
        previewSize = parameters.getPreviewSize();
        try {
            theCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // Releases the just-opened camera before rethrowing, because the camera field is not
            // yet set and closeDriver could not free it.
            theCamera.release();
            throw e;
        }
        camera = theCamera;
        // The new camera's preview size may differ from the last one's, so the cached preview
        // rectangle is recomputed on next use.
        framingRectInPreview = null;
    }

    private int displayRotation() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRectInPreview = null;
        }
    }

    /**
     * 切换到 setManualCameraId 设置的摄像头，正在进行的解码继续
     */
    public synchronized void changeCamera(SurfaceHolder holder) throws IOException {
        // closeDriver clears the pending frame request through stopPreview, so the request is
        // saved here and reissued once the new camera is previewing.
        Handler handler = previewHandler;
        int message = previewMessage;
        closeDriver();
        openDriver(holder);
        startPreview();
        if (handler != null) {
            requestPreviewFrame(handler, message);
        }
    }

    public synchronized void startPreview() {
        // After takePicture the flag is false while the camera still exists, which is how
        // startPreviewPicture restarts the preview.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            // 拍照或切换会丢掉还没到的预览帧，这里重新申请
            if (previewHandler != null || capturePending) {
                camera.setOneShotPreviewCallback(previewCallback);
            }
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The one-shot callback is unregistered and the request fields are cleared, even when
            // no camera is open, so a later startPreview does not re-arm an old request.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        previewHandler = null;
        capturePending = false;
    }

    /**
     * 拍照后相机会停止预览，重新开始预览
     */
    public void startPreviewPicture() {
        startPreview();
    }

    /**
     * 只预览不解码（拍照页）
     */
    public void startPreviewFB() {
        startPreview();
    }

    /**
     * 下一帧预览数据以 message(what, 宽, 高, data) 发给 handler
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        previewHandler = handler;
        previewMessage = what;
        // Without a running preview only the request is stored; startPreview registers the
        // callback when it starts.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public synchronized void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (camera != null && previewing) {
            camera.takePicture(shutter, raw, jpeg);
            // The camera stops previewing after takePicture, so the flag follows, and startPreview
            // must run before the next frame or picture.
            previewing = false;
        }
    }

    /**
     * 拍照，结果交给绑定页面的 captureSuccess(Bitmap)
     */
    public void capturePhoto() {
        capturePhoto(0);
    }

    /**
     * @param type 1 取当前预览帧（不打断扫描），其他值拍一张完整照片
     */
    public synchronized void capturePhoto(int type) {
        // Needs an open, previewing camera; otherwise the call does nothing and captureSuccess is
        // never reached.
        if (camera == null || !previewing) {
            return;
        }
        if (type == 1) {
            capturePending = true;
            // Re-registers the same callback object, so a decode request that is already waiting
            // shares this frame.
            camera.setOneShotPreviewCallback(previewCallback);
            return;
        }
        takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The JPEG bytes are decoded unrotated, and getPicRotation gives the turn needed.
                // The preview restarts afterwards, which also re-arms any decode request that was
                // waiting.
                deliverPhoto(BitmapFactory.decodeByteArray(data, 0, data.length));
                startPreviewPicture();
            }
        });
    }

    private void deliverPhoto(final Bitmap bitmap) {
        // Photos are dropped unless bindActivity received a ScannerActivity, and also when
        // decoding produced no bitmap.
        if (activity instanceof ScannerActivity && bitmap != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ScannerActivity) activity).captureSuccess(bitmap);
                }
            });
        }
    }

    /**
     * 照片需要旋转的角度，使其与屏幕方向一致
     */
    public int getPicRotation() {
        return picRotation;
    }

    public void setManualCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getManualCameraId() {
        return cameraId;
    }

    /**
     * 指定扫描框大小，水平居中，top 为距屏幕顶部的距离（超出屏幕时贴底）
     */
    public synchronized void setManualFramingRect(int width, int height, int top) {
        manualWidth = width;
        manualHeight = height;
        manualTop = top;
        framingRect = null;
        framingRectInPreview = null;
    }

    public synchronized void clearFramingRect() {
        manualWidth = 0;
        manualHeight = 0;
        manualTop = 0;
        framingRect = null;
        framingRectInPreview = null;
    }

    /**
     * 扫描框在屏幕上的位置；未指定时为居中的正方形，边长为屏幕短边的 5/8
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            if (manualWidth > 0 && manualHeight > 0) {
                int width = Math.min(manualWidth, screenWidth);
                int height = Math.min(manualHeight, screenHeight);
                int left = (screenWidth - width) / 2;
                // Manual sizes are clamped to the screen and centered horizontally, and the top is
                // lowered until the box fits: a 600 px tall box asked for at top 1800 on a 1920 px
                // screen lands at 1320.
                int top = Math.min(manualTop, screenHeight - height);
                framingRect = new Rect(left, top, left + width, top + height);
            } else {
                // On a 1080×1920 screen the default gives size 1080 × 5 / 8 = 675, left 202 and
                // top 622.
                int size = Math.min(screenWidth, screenHeight) * 5 / 8;
                int left = (screenWidth - size) / 2;
                int top = (screenHeight - size) / 2;
                framingRect = new Rect(left, top, left + size, top + size);
            }
        }
        return framingRect;
    }

    /**
     * 扫描框换算到预览帧中的位置（预览帧是相机传感器方向）
     */
    public synchronized Rect getFramingRectInPreview() {
        // Stays null while the camera is closed; ScannerHandler then decodes the whole frame.
        if (framingRectInPreview == null && camera != null) {
            Rect rect = getFramingRect();
            Camera.Size size = previewSize;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // A 90° or 270° orientation means the preview width runs along the screen height, so
            // screen y maps to frame x. With a 1920×1080 preview on a 1080×1920 screen, the box
            // (202, 622, 877, 1297) maps to (622, 202, 1297, 877).
            if (displayOrientation % 180 != 0) {
                framingRectInPreview = new Rect(rect.top * size.width / screenHeight, rect.left * size.height / screenWidth,
                        rect.bottom * size.width / screenHeight, rect.right * size.height / screenWidth);
            } else {
                framingRectInPreview = new Rect(rect.left * size.width / screenWidth, rect.top * size.height / screenHeight,
                        rect.right * size.width / screenWidth, rect.bottom * size.height / screenHeight);
            }
        }
        return framingRectInPreview;
    }
}
