/*
 * Checks an image's type from its header only and, for PNG input, re-encodes it as a JPEG file in
 * the same folder.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前把 PNG 图片转为 JPG
 */
public class PngConverter {

    /**
     * 是 PNG 时在同目录写一份 .jpg 并返回其路径，否则返回原路径
     */
    public static String CheckJpg(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the header and fills outMimeType without allocating pixels. A
        // missing or unreadable file leaves the type null, and the original path is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (!"image/png".equals(options.outMimeType)) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        int dot = path.lastIndexOf('.');
        // The extension is cut only when the last dot comes after the last slash. So /a.b/pic.png
        // becomes /a.b/pic.jpg, and /a.b/pic becomes /a.b/pic.jpg.
        String jpgPath = (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(jpgPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return jpgPath;
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // Recycled on both the success and the failure path, once writing has finished.
            bitmap.recycle();
        }
    }
}
