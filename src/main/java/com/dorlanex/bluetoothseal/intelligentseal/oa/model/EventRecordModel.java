/*
 * Serializable carrier for a seal-use event record. It holds the same set of values as
 * UseSealEntity under the same names, plus an event id, and performs no checks or conversions on
 * what is stored.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.model;

import java.io.Serializable;

/**
 * 用印记录
 */

public class EventRecordModel implements Serializable {

    /**
     * UseSealEntity's fields plus eventId. Unset strings read back as null and the two int
     * fields as 0.
     */
    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    private String sealName;
    public String getUseSealId() {
        return useSealId;
    }

    public void setUseSealId(String useSealId) {
        this.useSealId = useSealId;
    }

    private String useSealId;
    public String getUseReason() {
        return useReason;
    }

    public void setUseReason(String useReason) {
        this.useReason = useReason;
    }

    private String useReason;
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    private String mac;
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String phone;
    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    /**
     * Any int is accepted; nothing here restricts the range.
     */
    private  int applyType;

    public int getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(int photoFlag) {
        this.photoFlag = photoFlag;
    }

    private int photoFlag;

    public String getRestNumber() {
        return restNumber;
    }

    public void setRestNumber(String restNumber) {
        this.restNumber = restNumber;
    }

    /**
     * Kept as text like useNumber, so any numeric handling of it is left to the code that reads
     * it.
     */
    private  String restNumber;

    public String getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(String useNumber) {
        this.useNumber = useNumber;
    }

    private String useNumber;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String time;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    private String codeId;

    /**
     * Unlike every other field, eventId has a getter but no setter in this class, so none of this
     * class's own methods ever assign it.
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Stays null unless it is filled by some means other than this class's methods.
     */
    private String eventId;

}
