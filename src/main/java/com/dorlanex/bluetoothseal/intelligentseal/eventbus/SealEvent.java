/*
 * Event wrapping one Seal by reference. The only constructor takes it, and setSeal can swap it
 * later.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;

public class SealEvent {
    private Seal seal;

    public SealEvent(Seal seal) {
        this.seal = seal;
    }

    public Seal getSeal() {
        return seal;
    }

    public void setSeal(Seal seal) {
        this.seal = seal;
    }
}
