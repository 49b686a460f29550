/*
 * Read-only holder of three String fields and the int add4G; add4G reads 0 when the source never
 * supplied it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

/**
 * 印章二维码内容
 */
public class BluetoothEntity {
    private String s;//0 未添加 1 已添加
    private String m;//蓝牙地址
    private String v;//固件版本
    private int add4G;//1 为 4G 印章

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getV() {
        return v;
    }

    public int getAdd4G() {
        return add4G;
    }
}
