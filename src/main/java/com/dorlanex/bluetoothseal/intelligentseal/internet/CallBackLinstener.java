/*
 * Callback contract that reports a request's outcome as a single string, on success or on failure.
 */
package com.dorlanex.bluetoothseal.intelligentseal.internet;

public interface CallBackLinstener {
    public void onsuccess(String string);

    public void onfail(String string);
}
