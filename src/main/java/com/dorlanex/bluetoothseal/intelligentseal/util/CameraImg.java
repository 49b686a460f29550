/*
 * Turns the result Intent from a camera or picker activity into a Bitmap and reports it through a
 * CameraResult02 callback. The owning activity forwards its onActivityResult arguments to
 * onResult. The stored activity is used only for its ContentResolver.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.net.Uri;

import java.io.InputStream;

/**
 * 处理拍照/选图页面返回的图片，结果交给 CameraResult02
 */
public class CameraImg {
    private Activity activity;
    private CameraResult02 result;

    public CameraImg(Activity activity, CameraResult02 result) {
        this.activity = activity;
        this.result = result;
    }

    /**
     * 取消或没有数据时不回调；返回缩略图（extra "data"）或图片 Uri 时回调 onSuccess，读取失败回调 onFail
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A camera thumbnail arrives as the Bitmap extra "data" and wins over any Uri in the same
        // Intent.
        if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            result.onSuccess((Bitmap) data.getExtras().get("data"));
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        try {
            // An image from a Uri is decoded at full size with no downscaling. A null from
            // decodeStream means the content was not an image, and it is reported through onFail.
            InputStream is = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            if (bitmap != null) {
                result.onSuccess(bitmap);
            } else {
                result.onFail("图片读取失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.onFail("图片读取失败");
        }
    }
}
