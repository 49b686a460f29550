/*
 * Carries the details of one device use as serializable plain data: three int fields and eleven
 * strings. The strings include a mac, several ids, a reason, a time, two phones and two image
 * URLs. Every accessor only stores or returns its field without validation, so ints read 0 and
 * strings read null until set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import java.io.Serializable;

public class UseDeviceEntity implements Serializable{
    /**
     * code and type are plain ints with no range check. A value that was never set reads 0, which
     * callers cannot tell apart from an explicit 0.
     */
    private int code;
    private int type;
    private String mac;
    private String useSealId;
    private String applyId;
    /**
     * Held as an int, unlike the String useNumber in NowifiDetailEntity. setUseNumber stores
     * negatives and any value up to Integer.MAX_VALUE unchanged.
     */
    private int useNumber;//使用次数
    private String useReson;
    /**
     * time is a free-form String, and nothing here parses it or enforces a format.
     */
    private String time;
    private String companyId;
    private String tkingId;
    private String applyPhone;
    private String useDevicePhone;
    /**
     * The two image URL fields are independent strings, so setting one does not fill the other.
     */
    private String oaUploadImageUrl;
    private String oaReadImageUrl;

    public String getApplyPhone() {
        return applyPhone;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public String getUseDevicePhone() {
        return useDevicePhone;
    }

    public void setUseDevicePhone(String useDevicePhone) {
        this.useDevicePhone = useDevicePhone;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getUseReson() {
        return useReson;
    }

    public void setUseReson(String useReson) {
        this.useReson = useReson;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUseSealId() {
        return useSealId;
    }

    public void setUseSealId(String useSealId) {
        this.useSealId = useSealId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTkingId() {
        return tkingId;
    }

    public void setTkingId(String tkingId) {
        this.tkingId = tkingId;
    }

    public String getOaUploadImageUrl() {
        return oaUploadImageUrl;
    }

    public void setOaUploadImageUrl(String oaUploadImageUrl) {
        this.oaUploadImageUrl = oaUploadImageUrl;
    }

    public String getOaReadImageUrl() {
        return oaReadImageUrl;
    }

    public void setOaReadImageUrl(String oaReadImageUrl) {
        this.oaReadImageUrl = oaReadImageUrl;
    }
}
