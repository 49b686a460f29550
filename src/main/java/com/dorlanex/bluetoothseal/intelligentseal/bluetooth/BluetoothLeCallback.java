/*
 * Receives link results, incoming data and send completions that BluetoothLeManager forwards to
 * its current data callback.
 */
package com.dorlanex.bluetoothseal.intelligentseal.bluetooth;

public interface BluetoothLeCallback {

    void returnData(String data);

    void sendDataFinished(String state);

    void linkSuccess();

    void linkFailed(String code);
}
