/*
 * Link-level events that BluetoothLeService reports to BluetoothLeManager. The manager retries
 * when onConnectionFailed arrives with a null gatt, and it treats discoverDevice, not
 * onConnectionSuccess, as the sign that the link is ready.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.ble;

import android.bluetooth.BluetoothGatt;

public interface BluetoothLeLinkListener {
	
	public void onConnectionSuccess(BluetoothGatt gatt);
	
	public void onConnectionFailed(BluetoothGatt gatt, int errorCode);
	
	public void discoverDevice(BluetoothGatt gatt);
	
	public void receiveData(String data);
	
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi);
	
	public void sendDataFinished(String data);
	
	public void sendFailed();
	
}
