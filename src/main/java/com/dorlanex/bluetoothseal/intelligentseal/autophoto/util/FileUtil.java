/*
 * Names the app's working folders as paths relative to external storage and builds absolute paths
 * from them. getPath adds the external storage root in front, so IMAGE_FOLDER becomes
 * <root>/sealapp/image/. The trailing slash means a file name can be appended directly. initFolder
 * creates each listed folder, with any missing parents, if it does not exist yet.
 */
package com.dorlanex.bluetoothseal.intelligentseal.autophoto.util;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件目录，启动时 initFolder 建好（其他地方只用 mkdir 建最后一级）
 */
public class FileUtil {
    //自动拍照图片
    public static final String IMAGE_FOLDER = "/sealapp/image/";
    //头像等拍照图片
    public static final String CAMERA_FOLDER = "/sealapp/camera/";
    //扫码用印图片
    public static final String CODE_IMAGE_FOLDER = "/sealapp/codeImage/";
    //分享进来的附件
    public static final String FILE_FOLDER = "/dorlanex/file/";
    //归档导出
    public static final String GUIDANG_FOLDER = "/dorlanex/guidang/";
    //二维码图片
    public static final String ZXING_FOLDER = "/dorlanex/zxing/";
    //印章码模式图片
    public static final String DORLANEX_CODE_IMAGE_FOLDER = "/dorlanex/codeImage/";

    public static String getPath(String folder) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + folder;
    }

    public static void initFolder() {
        String[] folders = {IMAGE_FOLDER, CAMERA_FOLDER, CODE_IMAGE_FOLDER, FILE_FOLDER,
                GUIDANG_FOLDER, ZXING_FOLDER, DORLANEX_CODE_IMAGE_FOLDER};
        for (String folder : folders) {
            File dir = new File(getPath(folder));
            if (!dir.exists()) {
                // mkdirs also creates missing parents such as /sealapp or /dorlanex, which mkdir
                // alone would not.
                dir.mkdirs();
            }
        }
    }
}
