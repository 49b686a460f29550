/*
 * Adds nine string fields to BaseEntity: useNumber, four authorize fields, deviceName, photoUrl,
 * useAdmin and usePhone. Each getter and setter only reads or writes its own field, and no
 * constructor sets them, so all read null until assigned. The accessors are listed in a different
 * order from the fields, which has no effect on behaviour.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.base.BaseEntity;

public class NowifiDetailEntity extends BaseEntity {
    /**
     * useNumber is kept as a String here, while UseDeviceEntity stores its useNumber as an int.
     * Moving a value between the two therefore needs a parse or a conversion to text.
     */
    private String useNumber;
    private String authorizeAdmin;
    private String authorizePhone;
    private String authorizeReson;
    private String authorizeTime;
    private String deviceName;
    /**
     * photoUrl is stored exactly as given, with no format check.
     */
    private String photoUrl;
    private String useAdmin;
    private String usePhone;

    public String getAuthorizeAdmin() {
        return authorizeAdmin;
    }

    public void setAuthorizeAdmin(String authorizeAdmin) {
        this.authorizeAdmin = authorizeAdmin;
    }

    public String getAuthorizePhone() {
        return authorizePhone;
    }

    public void setAuthorizePhone(String authorizePhone) {
        this.authorizePhone = authorizePhone;
    }

    public String getAuthorizeReson() {
        return authorizeReson;
    }

    public void setAuthorizeReson(String authorizeReson) {
        this.authorizeReson = authorizeReson;
    }

    public String getAuthorizeTime() {
        return authorizeTime;
    }

    public void setAuthorizeTime(String authorizeTime) {
        this.authorizeTime = authorizeTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUseAdmin() {
        return useAdmin;
    }

    public void setUseAdmin(String useAdmin) {
        this.useAdmin = useAdmin;
    }

    public String getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(String useNumber) {
        this.useNumber = useNumber;
    }

    public String getUsePhone() {
        return usePhone;
    }

    public void setUsePhone(String usePhone) {
        this.usePhone = usePhone;
    }
}
