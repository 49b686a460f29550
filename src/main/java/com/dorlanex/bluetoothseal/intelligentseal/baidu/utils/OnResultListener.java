/*
 * Callback pair in which onResult receives a success value of type T and onError receives a
 * FaceError.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baidu.utils;

import com.dorlanex.bluetoothseal.intelligentseal.baidu.exception.FaceError;

/**
 * 人脸接口结果回调（主线程）
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceError error);
}
