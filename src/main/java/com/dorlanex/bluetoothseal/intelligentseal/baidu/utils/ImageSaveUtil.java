/*
 * Resolves the absolute path of a saved image in one of two folders, the app's private files
 * directory or the FileUtil camera folder, and returns an empty string when the file is absent.
 * The static fileName is state shared between the code that sets it and the code that later reads
 * it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baidu.utils;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.autophoto.util.FileUtil;

import java.io.File;

/**
 * 人脸/拍照页面保存的图片位置：调用方先设置 fileName，拍照页面按此名保存，返回后用 load 方法取路径
 */
public class ImageSaveUtil {
    public static String fileName;

    /**
     * 应用私有目录下的图片路径，文件不存在时返回 ""
     */
    public static String loadCameraBitmapPath(Context context, String fileName) {
        return existing(new File(context.getFilesDir(), fileName));
    }

    /**
     * 存储卡拍照目录（sealapp/camera）下的图片路径，文件不存在时返回 ""
     */
    public static String loadCameraBitmapPath_pic(Context context, String fileName) {
        return existing(new File(FileUtil.getPath(FileUtil.CAMERA_FOLDER), fileName));
    }

    private static String existing(File file) {
        return file.exists() ? file.getAbsolutePath() : "";
    }
}
