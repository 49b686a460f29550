/*
 * Event that wraps one MonitorModel by reference. It can be built around an existing model, or
 * built empty, in which case the model stays null until setModel is called.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.MonitorModel;

public class MonitorEvent {
    private MonitorModel model;

    public MonitorEvent() {
    }

    public MonitorEvent(MonitorModel model) {
        this.model = model;
    }

    public MonitorModel getModel() {
        return model;
    }

    public void setModel(MonitorModel model) {
        this.model = model;
    }
}
