/*
 * Read-only record that ties an application id and applicant to a lock time, the device user and a
 * reason. Every value, the time included, is kept as raw text with no parsing.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

public class EventLockModel {
    private String applyId;
    private String applyName;
    private String applyPhone;
    private String lockTime;
    private String useDeviceName;
    private String useDevicePhone;
    private String useReson;

    public String getApplyId() {
        return applyId;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public String getLockTime() {
        return lockTime;
    }

    public String getUseDeviceName() {
        return useDeviceName;
    }

    public String getUseDevicePhone() {
        return useDevicePhone;
    }

    public String getUseReson() {
        return useReson;
    }
}
