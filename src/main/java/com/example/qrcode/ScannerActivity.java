/*
 * A scanning screen that stacks a camera SurfaceView under a ScannerView overlay, running the
 * camera through CameraManager and the decoding through ScannerHandler. The camera opens only once
 * the activity is resumed and the preview surface exists, whichever happens last. onPause tears
 * down the handler and releases the camera, and onResume builds a new CameraManager. Decoded
 * results arrive on the main thread in handDecode, which returns the text to the caller; the other
 * hooks are empty or thin by default.
 */
package com.example.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.qrcode.camera.CameraManager;
import com.example.qrcode.decode.InactivityTimer;
import com.example.qrcode.decode.ScannerHandler;
import com.example.qrcode.view.ScannerView;
import com.google.zxing.Result;

import java.io.IOException;

/**
 * 扫码页。用 startActivityForResult 打开，扫到后以 RESULT_OK 返回，内容在 "result_content" 中。
 * 自动盖章拍照等页面继承它，用自己的布局、相机和解码，并重写 handDecode 等回调。
 */
public class ScannerActivity extends AppCompatActivity {

    private SurfaceView mSurfaceView;
    private ScannerView mScannerView;
    private CameraManager mCameraManager;
    private ScannerHandler mHandler;
    private InactivityTimer mInactivityTimer;
    /**
     * True while the preview surface exists; it decides whether onResume can open the camera at
     * once or must wait for surfaceCreated.
     */
    private boolean hasSurface;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!hasSurface) {
                hasSurface = true;
                initCamera(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            hasSurface = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mSurfaceView = new SurfaceView(this);
        mScannerView = new ScannerView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(mScannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        mInactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh manager is created on each resume because onPause released the previous one's
        // camera; the overlay gets the same instance.
        mCameraManager = new CameraManager(getApplication());
        mScannerView.setCameraManager(mCameraManager);
        SurfaceHolder holder = mSurfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(surfaceCallback);
        }
        mInactivityTimer.onResume();
    }

    private void initCamera(SurfaceHolder holder) {
        if (mCameraManager.isOpen()) {
            return;
        }
        try {
            mCameraManager.openDriver(holder);
            // The handler's constructor starts the preview and requests the first frame, so it is
            // created only after openDriver succeeds; onPause nulls it, so the next open builds a
            // new one.
            if (mHandler == null) {
                mHandler = new ScannerHandler(this, null, "utf-8", mCameraManager);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this, "打开相机失败，请检查相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        // The handler stops the preview and joins its decode thread before closeDriver releases
        // the camera.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        mCameraManager.closeDriver();
        mInactivityTimer.onPause();
        // Without a surface, the callback is still waiting for surfaceCreated; removing it keeps a
        // surface that appears later from opening the camera while the activity is paused.
        if (!hasSurface) {
            mSurfaceView.getHolder().removeCallback(surfaceCallback);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mInactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 扫码成功：返回扫到的内容
     */
    public void handDecode(Result result) {
        Intent intent = new Intent();
        intent.putExtra("result_content", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 一帧预览中没有码
     */
    public void handDecodenoData() {
    }

    public void drawViewfinder() {
        mScannerView.drawViewfinder();
    }

    /**
     * CameraManager.capturePhoto 拍到的照片
     */
    public void captureSuccess(Bitmap bitmap) {
    }

    /**
     * delayMillis 毫秒后拍照，照片交给 captureSuccess
     */
    public void postTakePhoto(int delayMillis) {
        // Runs on the main looper after the delay; the manager is read at run time, so after a
        // pause it is the last one used, and capturePhoto returns because that manager's camera is
        // closed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraManager cameraManager = getCameraManager();
                if (cameraManager != null) {
                    cameraManager.capturePhoto();
                }
            }
        }, delayMillis);
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    /**
     * Returns the ScannerHandler, or null between onPause and the next successful camera open.
     */
    public Handler getHandler() {
        return mHandler;
    }
}
