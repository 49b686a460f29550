/*
 * Seven integer message codes for search, connection, data, send and signal-strength events,
 * numbered consecutively from 10000 so each stays distinct.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.ble;

/**
 * 蓝牙消息处理
 * 
 * 
 */
public class BleMessageWhat {

	public static final int SEARCH_SUCCESS_WHAT = 10000;

	public static final int SEARCH_FAILED_WHAT = 10001;

	public static final int CONN_SUCCESS_WHAT = 10002;

	public static final int CONN_FAILED_WHAT = 10003;

	public static final int RETURN_DATA_WHAT = 10004;

	public static final int SEND_DATA_WHAT = 10005;
	
	public static final int READ_RSSI_WHAT = 10006;

}
