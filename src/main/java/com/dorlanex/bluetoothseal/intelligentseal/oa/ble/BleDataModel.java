package com.dorlanex.bluetoothseal.intelligentseal.oa.ble;

/**
 * OA 模式的用印记录，与普通模式的记录字段相同
 */
public class BleDataModel extends com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BleDataModel {
}
