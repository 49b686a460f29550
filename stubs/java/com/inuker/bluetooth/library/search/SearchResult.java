// A small replacement, written for this app, of BluetoothKit 1.4's SearchResult (only the members the
// app calls).
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/** 搜到的一个设备 */
public class SearchResult {

    public final BluetoothDevice device;

    public SearchResult(BluetoothDevice device) {
        this.device = device;
    }

    public String getAddress() {
        return device.getAddress();
    }
}
