/*
 * Data holder for one record with nine String fields, exposed through getters only; the class has
 * no setters or constructor arguments, so it never assigns the fields itself and they read null
 * unless filled from outside.
 */
package com.dorlanex.bluetoothseal.intelligentseal.bluetooth;

/**
 * 印章 rur 返回的一条用印记录（data 数组的元素）
 * m 印章MAC，p 用印人电话，pp 地点(经度,纬度)，re 事由，ti 时间，ui 用印id，un 次数，et 事件类型，dt
 */
public class BleDataModel {
    private String m;
    private String p;
    private String pp;
    private String re;
    private String ti;
    private String ui;
    private String un;
    private String et;
    private String dt;

    public String getM() {
        return m;
    }

    public String getP() {
        return p;
    }

    public String getPp() {
        return pp;
    }

    public String getRe() {
        return re;
    }

    public String getTi() {
        return ti;
    }

    public String getUi() {
        return ui;
    }

    public String getUn() {
        return un;
    }

    public String getEt() {
        return et;
    }

    public String getDt() {
        return dt;
    }
}
