/*
 * Single-method callback that NetworkStateListener calls on each connectivity broadcast.
 */
package com.dorlanex.bluetoothseal.intelligentseal.service;

import android.os.Message;

/**
 * 网络状态变化回调，msg.what：1 有网络，0 无网络
 */
public interface NetworkchangeListener {
    void change(Message msg);
}
