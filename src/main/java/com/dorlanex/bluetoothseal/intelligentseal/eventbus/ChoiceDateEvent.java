/*
 * Immutable event carrying one string, set at construction and read back with getmMsg.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

/**
 * 选择日期后发出的事件，mMsg 为所选日期的文字
 */
public class ChoiceDateEvent {
    private String mMsg;

    public ChoiceDateEvent(String msg) {
        this.mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
