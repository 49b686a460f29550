/*
 * Callbacks through which BluetoothLeManager reports search and connection outcomes, received data
 * and send completion to its one registered listener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.ble;

public interface BluetoothBleManagerListener {
	
	public void onSearchSuccess();
	
	/**
	 * BluetoothLeManager passes -1 when Bluetooth is off, 0 when the scan found nothing, and 1
	 * when devices were found but none matched the stored address.
	 */
	public void onSearchFailed(int code);
	
	public void onConnSuccess();
	
	public void onConnFailed(int errorCode);
	
	public void returnData(String string);
	
	public void sendDataFinished(String string);
	
	public void onReadRemoteRssi(final int rssi);
	
}
