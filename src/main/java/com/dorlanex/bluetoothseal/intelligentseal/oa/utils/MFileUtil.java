package com.dorlanex.bluetoothseal.intelligentseal.oa.utils;

import android.content.Context;
import android.os.Environment;

import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

import java.io.File;

/**
 * Helpers for the app's storage folders, on the SD card when it is mounted,
 * otherwise in the application cache directory.
 */
public class MFileUtil {
    private static final String TAG = MFileUtil.class.getSimpleName();
    /**
     * These names start with a slash and createFileDir adds File.separator as well. The doubled
     * separator is collapsed by java.io.File.
     */
    public static  String crashFileName  = "/zhijianOA/crash/";
    public static  String cacheFileName  = "/zhijianOA/cache/";
    public static  String cameraFileName = "/zhijianOA/camera/";
    public static  String zxingFileName = "/DCIM/";
    public static  String dbFileName = "/zhijianOA/dbdata/";
    /**
     * Determine if there is an SD card
     */
    public static boolean isMountedSDCard() {
        if (android.os.Environment.MEDIA_MOUNTED
                .equals(android.os.Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Failure of mkdirs is only logged, so the returned directory may not exist. Callers that
     * write into it must check.
     */
    public static File createFileDir(Context context,String folderName) {

        String path;

        // The root is chosen on every call, so the same folder name can resolve to the SD card
        // once and to the cache later.
        if (isMountedSDCard()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + folderName;
        } else {
            // The SD card is not mounted using the application to create a
            // directory, our application is uninstalled, and the data
            // directory will be automatically cleared.
            path = context.getCacheDir().getPath() + File.separator
                    + folderName;
        }
        File fileDir = new File(path);

        if (!fileDir.exists()) {
            boolean is = fileDir.mkdirs();
            NLogUtil.i(TAG,path+" 创建目录 "+is);
        }

        return fileDir;
    }

}
