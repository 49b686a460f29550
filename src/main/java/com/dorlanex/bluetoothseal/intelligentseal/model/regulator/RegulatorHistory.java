/*
 * Read-only record of one supervision event: its id, device name, creation time, event reason and
 * event type number, all held as strings and exposed only through getters.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.regulator;

/**
 * 监管记录
 */
public class RegulatorHistory {
    private String durId;
    private String deviceName;
    private String durCreateTime;
    private String durEventReason;
    private String eventTypeNumber;

    public String getDurId() {
        return durId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDurCreateTime() {
        return durCreateTime;
    }

    public String getDurEventReason() {
        return durEventReason;
    }

    public String getEventTypeNumber() {
        return eventTypeNumber;
    }
}
