/*
 * Read-only return record: the applicant, an admin, a photo link, a reason, and begin, end and
 * creation times. The times are plain strings, so any ordering or range check must parse them
 * first; unset fields read as null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

public class ReturnDeviceModel {
    private String id;
    private String name;
    private String phone;
    private String admin;
    private String photoUrl;
    private String useReson;
    private String beginTime;
    private String endTime;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdmin() {
        return admin;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUseReson() {
        return useReson;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
