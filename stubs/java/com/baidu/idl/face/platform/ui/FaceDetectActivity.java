// Stand-in for the Baidu face SDK's FaceDetectActivity, written for this app. It shows the camera
// area as a plain view. Without a licence the SDK detects no face, so each detection ends, after
// FaceConfig's time limit, with DetectRemindCodeTimeout and no images.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceDetectActivity extends Activity {

    public static final String TAG = FaceDetectActivity.class.getSimpleName();

    protected View mViewBg;
    protected boolean mIsCompletion = false;

    private final Handler mHandler = new Handler();
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            onDetectCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "检测超时", null, null);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // No camera is opened; this black View only fills the place where the Baidu SDK shows its
        // camera preview.
        View cameraView = new View(this);
        cameraView.setBackgroundColor(Color.BLACK);
        root.addView(cameraView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(0x99000000);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsCompletion = false;
        mHandler.removeCallbacks(mTimeout);
        mHandler.postDelayed(mTimeout, FaceSDKManager.getInstance().getFaceConfig().getTimeDetectModule());
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(mTimeout);
        super.onPause();
    }

    public void onDetectCompletion(FaceStatusNewEnum status, String message,
                                   HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        if (status == FaceStatusNewEnum.OK) {
            mIsCompletion = true;
        }
    }

    @Override
    public void finish() {
        mHandler.removeCallbacks(mTimeout);
        super.finish();
    }
}
