/*
 * Callback pair for OA requests: success gets the result string, failure a message.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

/**
 * OA 请求回调
 */
public interface RequestCallback {
    void onRequestSuccess(String result);

    void onRequestFailed(String msg);
}
