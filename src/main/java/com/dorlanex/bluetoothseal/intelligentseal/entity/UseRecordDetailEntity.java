/*
 * Describes one use record as three nested parts: the state after use, the application made before
 * use, and the user's details, each held in its own field and reached through plain getters and
 * setters. The parts are non-static inner classes, so each instance belongs to an enclosing
 * UseRecordDetailEntity and must be created through one, as in record.new AfterUseModel(). The
 * Gson SerializedName annotation on one field shows that Gson maps this data to and from JSON,
 * where key names follow field names unless a field is annotated.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.dorlanex.bluetoothseal.intelligentseal.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UseRecordDetailEntity extends BaseEntity {


    /**
     * Each of the three part fields is null until its setter runs, so reading a nested value from
     * a part that was never set throws NullPointerException.
     */
    private AfterUseModel afterUse;

    private ApplyBeforeModel applyBefore;

    private UserInfoModel userInfo;

    /**
     * Returns the stored part object itself, so changes made to it show up in this record.
     */
    public AfterUseModel getAfterUse() {
        return afterUse;
    }

    public void setAfterUse(AfterUseModel afterUse) {
        this.afterUse = afterUse;
    }

    public ApplyBeforeModel getApplyBefore() {
        return applyBefore;
    }

    public void setApplyBefore(ApplyBeforeModel applyBefore) {
        this.applyBefore = applyBefore;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Non-static inner class: each instance keeps a reference to its enclosing
     * UseRecordDetailEntity, so Java serialization also writes that outer object and succeeds only
     * if it is serializable.
     */
    public class AfterUseModel implements Serializable {

        /**
         * Primitive int, so a missing value reads as 0 and can't be told apart from a real zero;
         * UserInfoModel keeps its normalNumber as a String instead.
         */
        private int normalNumber;
        private String place;
        private String useTime;
        private String useDevicePerson;
        private String photoUrl;
        /**
         * Gson reads and writes this field under the JSON key afterPhotoUrl, while the Java field
         * and its getter and setter keep the name afterPhotoUr.
         */
        @SerializedName("afterPhotoUrl")
        private String afterPhotoUr;
        private String fillUpPhotoUrl;
        private String refuseReson;
        private String useSealId;
        /**
         * Left at 0 when not set, since it is a primitive int.
         */
        private int status;

        public int getNormalNumber() {
            return normalNumber;
        }

        public void setNormalNumber(int normalNumber) {
            this.normalNumber = normalNumber;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getAfterPhotoUr() {
            return afterPhotoUr;
        }

        public void setAfterPhotoUr(String afterPhotoUr) {
            this.afterPhotoUr = afterPhotoUr;
        }

        public String getFillUpPhotoUrl() {
            return fillUpPhotoUrl;
        }

        public void setFillUpPhotoUrl(String fillUpPhotoUrl) {
            this.fillUpPhotoUrl = fillUpPhotoUrl;
        }

        public String getRefuseReson() {
            return refuseReson;
        }

        public void setRefuseReson(String refuseReson) {
            this.refuseReson = refuseReson;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUseSealId() {
            return useSealId;
        }

        public void setUseSealId(String useSealId) {
            this.useSealId = useSealId;
        }

        public String getUseDevicePerson() {
            return useDevicePerson;
        }

        public void setUseDevicePerson(String useDevicePerson) {
            this.useDevicePerson = useDevicePerson;
        }
    }


    /**
     * Non-static inner class like AfterUseModel, so it needs an enclosing UseRecordDetailEntity to
     * be created and carries that outer reference into serialization.
     */
    public class ApplyBeforeModel implements Serializable {
        private String applyTime;
        private String approvalTime;
        private String reason;
        private String document;
        private String beforPhotoUrl;

        /**
         * applyType and useType are primitive ints that default to 0 when not set; other numbers
         * here, such as useNumber and useSealNumber, are kept as strings.
         */
        private int applyType;
        private int useType;
        /**
         * Stored as a plain string with no format check; the getter returns whatever was set,
         * including null.
         */
        private String mac;
        private String deviceName;
        private String deviceNameRemark;
        private String photoNumber;
        private String remark;
        private String useNumber;
        private String useSealNumber;

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public int getApplyType() {
            return applyType;
        }

        public void setApplyType(int applyType) {
            this.applyType = applyType;
        }

        public int getUseType() {
            return useType;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceNameRemark() {
            return deviceNameRemark;
        }

        public void setDeviceNameRemark(String deviceNameRemark) {
            this.deviceNameRemark = deviceNameRemark;
        }

        public String getPhotoNumber() {
            return photoNumber;
        }

        public void setPhotoNumber(String photoNumber) {
            this.photoNumber = photoNumber;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUseNumber() {
            return useNumber;
        }

        public void setUseNumber(String useNumber) {
            this.useNumber = useNumber;
        }

        public String getUseSealNumber() {
            return useSealNumber;
        }

        public void setUseSealNumber(String useSealNumber) {
            this.useSealNumber = useSealNumber;
        }

        public String getApprovalTime() {
            return approvalTime;
        }

        public void setApprovalTime(String approvalTime) {
            this.approvalTime = approvalTime;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getBeforPhotoUrl() {
            return beforPhotoUrl;
        }

        public void setBeforPhotoUrl(String beforPhotoUrl) {
            this.beforPhotoUrl = beforPhotoUrl;
        }

        public String getDocument() {
            return document;
        }

        public void setDocument(String document) {
            this.document = document;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }

    /**
     * Non-static inner class holding the user's details; several field names repeat those of
     * AfterUseModel, but they are separate fields and nothing here keeps them in step.
     */
    public class UserInfoModel implements Serializable {
        private String name;
        private String phone;
        private String photoUrl;
        private String place;
        private String useTime;
        /**
         * There is no SerializedName here, so unlike AfterUseModel's field of the same name, Gson
         * maps this one by its field name afterPhotoUr.
         */
        private String afterPhotoUr;
        /**
         * This is a String, not an int as in AfterUseModel, so code moving the count between the
         * two parts must convert it, and this field can hold non-numeric text.
         */
        private String normalNumber;
        private String photoNumber;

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

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getNormalNumber() {
            return normalNumber;
        }

        public void setNormalNumber(String normalNumber) {
            this.normalNumber = normalNumber;
        }

        public String getPhotoNumber() {
            return photoNumber;
        }

        public void setPhotoNumber(String photoNumber) {
            this.photoNumber = photoNumber;
        }

        public String getAfterPhotoUr() {
            return afterPhotoUr;
        }

        public void setAfterPhotoUr(String afterPhotoUr) {
            this.afterPhotoUr = afterPhotoUr;
        }
    }
}
