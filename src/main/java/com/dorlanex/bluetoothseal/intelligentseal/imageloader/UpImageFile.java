/*
 * Resolves and creates a directory for camera files. It uses the external storage root when that
 * storage is mounted, and the app's cache directory otherwise, each joined with the given relative
 * name.
 */
package com.dorlanex.bluetoothseal.intelligentseal.imageloader;

import android.content.Context;
import android.os.Environment;

import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

import java.io.File;

public class UpImageFile {

    public static String cameraFileName = "/sealapp/camera/";

    public static boolean isMountedSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File createFileDir(Context context, String cameraFileName) {
        File dirFile;
        String imagePath;
        if (isMountedSDCard()) {
            // With the default "/sealapp/camera/", the separator makes a double slash, which
            // java.io.File collapses when the File is built.
            imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + cameraFileName;
        } else {
            imagePath = context.getCacheDir().getPath() + File.separator + cameraFileName;
        }
        dirFile = new File(imagePath);
        if (!dirFile.exists()) {
            // The outcome of mkdirs is only logged; the File is returned whether or not the
            // directory was created.
            boolean flag = dirFile.mkdirs();
            NLogUtil.i("UpImageFile", imagePath + " 创建目录 " + flag);
        }
        return dirFile;
    }

}
