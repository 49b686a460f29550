/*
 * Bundles what one seal use needs: device name, application id, reason, coordinates, use count,
 * mac and the related NoUploadPhoto record. All eight values come in through the single
 * constructor, and there is no no-argument constructor. The setters can replace any of them later.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.io.Serializable;

public class UapSealNeed implements Serializable {

    private String deviceName;
    private String applyId;
    private String reason;
    /**
     * Latitude and longitude are raw doubles with no range check, so the class keeps whatever the
     * caller passes.
     */
    private double latitude;
    private double longitude;
    /**
     * A String here, while NoUploadPhoto keeps its useNum as an int.
     */
    private String useNum;
    private String mac;
    /**
     * Stores the reference passed in, so later changes to that NoUploadPhoto object show up here
     * too. Java serialization of this class writes the record in the same object graph.
     */
    private NoUploadPhoto noUploadPhoto;

    public UapSealNeed(String deviceName, String applyId, String reason, double latitude, double longitude, String useNum, String mac, NoUploadPhoto noUploadPhoto) {
        this.deviceName = deviceName;
        this.applyId = applyId;
        this.reason = reason;
        this.latitude = latitude;
        this.longitude = longitude;
        this.useNum = useNum;
        this.mac = mac;
        this.noUploadPhoto = noUploadPhoto;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUseNum() {
        return useNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public NoUploadPhoto getNoUploadPhoto() {
        return noUploadPhoto;
    }

    public void setNoUploadPhoto(NoUploadPhoto noUploadPhoto) {
        this.noUploadPhoto = noUploadPhoto;
    }
}
