/*
 * Callback pair through which CameraImg delivers a decoded Bitmap or a failure message.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.graphics.Bitmap;

/**
 * CameraImg 取图结果
 */
public interface CameraResult02 {
    void onSuccess(Bitmap bitmap);

    void onFail(String msg);
}
