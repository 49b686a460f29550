/*
 * Lets callers learn how a device search ended; failures carry a code.
 */
package com.dorlanex.bluetoothseal.intelligentseal.bluetooth;

public interface BlueLeSearchCallback {
    void onSearchSuccess();

    void onSearchFailed(int errorCode);
}
