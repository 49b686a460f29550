/*
 * Downloads an image over HTTP into a Bitmap and writes Bitmaps as JPEG files under folders that
 * the autophoto FileUtil resolves. Both public save methods go through one private writer. It
 * creates the folder, names the file by timestamp, and returns the absolute path, or an empty
 * string on failure.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorlanex.bluetoothseal.intelligentseal.autophoto.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片下载与保存
 */
public class BitmapUtil {

    /**
     * 下载网络图片（需在子线程调用），失败返回 null
     */
    public static Bitmap returnBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read timeouts bound how long the worker thread can wait; a
            // timeout is an IOException and yields null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream is = conn.getInputStream();
            // decodeStream returns null for a body that is not an image, so null from this method
            // can mean a failed download or undecodable data.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存到拍照目录，返回文件路径，失败返回 ""
     */
    public static String savePic(Bitmap bitmap) {
        return save(bitmap, FileUtil.CAMERA_FOLDER);
    }

    /**
     * 自动拍照图片保存到图片目录
     */
    public static void savePicAuto(Bitmap bitmap) {
        // The returned path is discarded, so the caller never learns of a failed save.
        save(bitmap, FileUtil.IMAGE_FOLDER);
    }

    private static String save(Bitmap bitmap, String folder) {
        File dir = new File(FileUtil.getPath(folder));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is PIC_ followed by a 17-digit stamp from year down to millisecond, so names
        // sort in time order.
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        File file = new File(dir, "PIC_" + time + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Written at maximum JPEG quality; the inner finally closes the stream even when
                // compress or flush throws, and the outer catch then returns an empty string.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
