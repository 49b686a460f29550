/*
 * Same face capture flow as CameraFaceDetectExpActivity; only getSaveFile differs, putting the
 * image under FileUtil's camera folder with the same file name.
 */
package com.dorlanex.bluetoothseal.intelligentseal.newbaiduface;

import com.dorlanex.bluetoothseal.intelligentseal.autophoto.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;

import java.io.File;

/**
 * 印章码模式的人脸采集：同 CameraFaceDetectExpActivity，但图片存到拍照目录，
 * 调用方用 ImageSaveUtil.loadCameraBitmapPath_pic 读取。
 */
public class CodeCameraFaceDetectExpActivity extends CameraFaceDetectExpActivity {

    @Override
    protected File getSaveFile() {
        return new File(FileUtil.getPath(FileUtil.CAMERA_FOLDER), ImageSaveUtil.fileName);
    }
}
