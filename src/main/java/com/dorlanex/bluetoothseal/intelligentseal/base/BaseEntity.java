/*
 * Holds code and timeNow with getters only; the class itself never assigns either field.
 */
package com.dorlanex.bluetoothseal.intelligentseal.base;

/**
 * 接口返回的公共部分：code 为 0 表示成功，timeNow 为服务器时间
 */
public class BaseEntity {
    private int code;
    private String timeNow;

    public int getCode() {
        return code;
    }

    public String getTimeNow() {
        return timeNow;
    }
}
