/*
 * Read-only record row: string ids, a name, a reason and a creation time, plus integer event type
 * and status codes.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

public class HomeRecordModel {
    private String id;
    private String auditingId;
    private String name;
    private String eventReason;
    private String createTime;
    /**
     * eventType and status are raw integers with no meaning attached here, and both default to 0
     * when unset.
     */
    private int eventType;
    private int status;

    public String getId() {
        return id;
    }

    public String getAuditingId() {
        return auditingId;
    }

    public String getName() {
        return name;
    }

    public String getEventReason() {
        return eventReason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getEventType() {
        return eventType;
    }

    public int getStatus() {
        return status;
    }
}
