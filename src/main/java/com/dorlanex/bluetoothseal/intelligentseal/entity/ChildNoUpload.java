/*
 * Describes a single seal use, keyed by useSealId, with the user's name and phone, the use number
 * and time, and whether a photo exists. Gson fills it from JSON keys that match the field names,
 * and NoUpload groups a list of these.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChildNoUpload implements Serializable {
    @SerializedName("useSealId")
    private String useSealId;
    @SerializedName("hasPhoto")
    private boolean hasPhoto;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("useNo")
    private int useNo;
    @SerializedName("useTime")
    private String useTime;

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUseNo() {
        return useNo;
    }

    public void setUseNo(int useNo) {
        this.useNo = useNo;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getUseSealId() {
        return useSealId;
    }

    public void setUseSealId(String useSealId) {
        this.useSealId = useSealId;
    }
}
