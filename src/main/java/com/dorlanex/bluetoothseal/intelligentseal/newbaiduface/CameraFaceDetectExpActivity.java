/*
 * Runs the face SDK's detection screen and, when detection completes, writes the highest-scoring
 * cropped face to the file from getSaveFile and finishes with RESULT_OK. On a detection timeout it
 * shows a TimeoutDialog and pauses detection. The dialog's two choices either resume detection or
 * finish without a result. Subclasses change only where the image is saved, through getSaveFile.
 */
package com.dorlanex.bluetoothseal.intelligentseal.newbaiduface;

import android.util.Base64;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.widget.TimeoutDialog;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用章前的人脸采集：把最好的人脸抠图存为 ImageSaveUtil.fileName，以 RESULT_OK 返回，
 * 调用方用 ImageSaveUtil.loadCameraBitmapPath 取这张图。
 */
public class CameraFaceDetectExpActivity extends FaceDetectActivity implements TimeoutDialog.OnTimeoutDialogClickListener {

    private TimeoutDialog mTimeoutDialog;

    @Override
    public void onDetectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        super.onDetectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap);
        // The superclass is told first; the image is saved only when the status is OK and the base
        // class has marked the run complete.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            saveBestImage(base64ImageCropMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // The background view is shown behind the dialog and hidden again in onRecollect.
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog();
        }
    }

    /**
     * 保存的位置，和 ImageSaveUtil.loadCameraBitmapPath 读取的一致
     */
    protected File getSaveFile() {
        // CodeCameraFaceDetectExpActivity overrides this to save under the camera folder instead
        // of the app's private files.
        return new File(getFilesDir(), ImageSaveUtil.fileName);
    }

    private void saveBestImage(HashMap<String, ImageInfo> base64ImageCropMap) {
        // With nothing to save, the activity stays open and no result is set.
        if (base64ImageCropMap == null || base64ImageCropMap.size() == 0) {
            return;
        }
        List<Map.Entry<String, ImageInfo>> cropData = new ArrayList<>(base64ImageCropMap.entrySet());
        Collections.sort(cropData, new Comparator<Map.Entry<String, ImageInfo>>() {
            @Override
            public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                // 按键名中第三段的数值（得分）降序
                return Float.valueOf(o2.getKey().split("_")[2]).compareTo(Float.valueOf(o1.getKey().split("_")[2]));
            }
        });
        // The first entry after sorting is the best one; its Base64 text is decoded into the image
        // bytes written below.
        byte[] bytes = Base64.decode(cropData.get(0).getValue().getBase64(), Base64.DEFAULT);
        File file = getSaveFile();
        // Creates the folder when it is missing, which matters for the camera folder the subclass
        // uses.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShortToast("人脸图片保存失败");
            // Finishing without setResult makes the caller see RESULT_CANCELED.
            finish();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    private void showMessageDialog() {
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setDialogListener(this);
        // Back presses and outside taps do not close the dialog, so the user must pick one of its
        // two buttons.
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        // 暂停检测，重新采集时再继续
        onPause();
    }

    @Override
    public void onRecollect() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        // Calls onResume directly to restart the detection that showMessageDialog paused through
        // onPause.
        onResume();
    }

    @Override
    public void onReturn() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        // Leaves without setResult, so the caller gets RESULT_CANCELED.
        finish();
    }
}
