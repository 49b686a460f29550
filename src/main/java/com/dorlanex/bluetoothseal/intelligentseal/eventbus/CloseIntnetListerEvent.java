/*
 * Event object carrying a single needClose flag. The only constructor requires the flag, and
 * setNeedClose can change it after creation.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

public class CloseIntnetListerEvent {
    private boolean needClose;

    public CloseIntnetListerEvent(boolean needClose) {
        this.needClose = needClose;
    }

    public boolean isNeedClose() {
        return needClose;
    }

    public void setNeedClose(boolean needClose) {
        this.needClose = needClose;
    }
}
