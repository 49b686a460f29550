/*
 * Event carrying one isOver flag, required by the sole constructor and changeable through setOver.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

public class SavePhotoEvent {
    private boolean isOver;
    public SavePhotoEvent(boolean isOver) {
        this.isOver = isOver;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        this.isOver = over;
    }
}
