/*
 * Event carrying one isOver flag, which the sole constructor requires and setOver can change
 * later.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

public class PicNotify {

    private boolean isOver;

    public PicNotify(boolean isOver) {
        this.isOver = isOver;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        isOver = over;
    }
}
