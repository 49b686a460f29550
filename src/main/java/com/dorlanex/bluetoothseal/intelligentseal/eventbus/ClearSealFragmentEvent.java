/*
 * Immutable event carrying a single message string, fixed by the constructor and read with getMsg.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

/**
 * 通知 SealFragment 清除当前用印状态
 */
public class ClearSealFragmentEvent {
    private String msg;

    public ClearSealFragmentEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
