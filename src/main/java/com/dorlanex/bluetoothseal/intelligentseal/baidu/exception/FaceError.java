/*
 * Checked exception that carries a numeric error code alongside its message; the constructor that
 * takes a cause has no code and sets it to -1.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baidu.exception;

/**
 * 百度人脸接口的错误（网络错误或接口返回的 error_code）
 */
public class FaceError extends Exception {
    private int errorCode;

    public FaceError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public FaceError(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = -1;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
