/*
 * Event wrapping one Event object, held by reference in the field things and supplied to the only
 * constructor. setThings can replace it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

import com.dorlanex.bluetoothseal.intelligentseal.entity.Event;

public class ThingsEvent {
    private Event things;

    public ThingsEvent(Event things) {
        this.things = things;
    }

    public Event getThings() {
        return things;
    }

    public void setThings(Event things) {
        this.things = things;
    }
}
