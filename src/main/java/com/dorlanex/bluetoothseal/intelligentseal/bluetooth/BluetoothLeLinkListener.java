/*
 * Connection and data events raised by the Bluetooth service; BluetoothLeManager turns connection
 * failure and discovery into handler messages and forwards data events.
 */
package com.dorlanex.bluetoothseal.intelligentseal.bluetooth;

import android.bluetooth.BluetoothGatt;

public interface BluetoothLeLinkListener {

    void onConnectionSuccess(BluetoothGatt gatt);

    void onConnectionFailed(BluetoothGatt gatt, int status);

    void discoverDevice(BluetoothGatt gatt);

    void receiveData(String from);

    void sendDataFinished(String keyName);

    void sendFailed();

    void disconnectLink();

    void resetLink();
}
