/*
 * Carries one detailed record as plain serializable data: an int status code, fourteen strings and
 * a list of ManagerMessage entries. Each entry holds an examine level, a time, a name, a phone
 * number and a reason. Every accessor only reads or writes its own field, with no checks, copies
 * or derived values. Until they are set, the strings and the list read null and code reads 0.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import java.io.Serializable;
import java.util.List;

public class GuiDangDetailEntity implements Serializable{
    /**
     * The field has the same name as the inner class. In type positions, such as this List
     * argument, the simple name means the class. In expressions it means this field.
     */
    private List<ManagerMessage> ManagerMessage;
    private int code;
    private String applyAdmin;
    private String applyPhone;
    private String useDeviceAdmin;
    private String useDevicePerson;
    private String mac;
    private String deviceName;
    private String eventReason;
    private String normalNumber;
    private String createTime;
    private String adress;
    private String place;
    private String applyPhotoUrl;
    private String afterImage;
    private String fillUpPhotoUrl;

    /**
     * The qualified type GuiDangDetailEntity.ManagerMessage is the same inner class as the bare
     * name used on the field. The list is returned as stored, so changes a caller makes to it show
     * up in this object.
     */
    public List<GuiDangDetailEntity.ManagerMessage> getManagerMessage() {
        return ManagerMessage;
    }

    public void setManagerMessage(List<GuiDangDetailEntity.ManagerMessage> managerMessage) {
        // No this. prefix is needed because the parameter differs from the field only by case.
        // Renaming the parameter to ManagerMessage would shadow the field, and this line would
        // then assign the parameter to itself.
        ManagerMessage = managerMessage;
    }

    /**
     * Returns 0 when setCode was never called, because int fields default to zero.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getApplyAdmin() {
        return applyAdmin;
    }

    public void setApplyAdmin(String applyAdmin) {
        this.applyAdmin = applyAdmin;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public String getUseDeviceAdmin() {
        return useDeviceAdmin;
    }

    public void setUseDeviceAdmin(String useDeviceAdmin) {
        this.useDeviceAdmin = useDeviceAdmin;
    }

    public String getUseDevicePerson() {
        return useDevicePerson;
    }

    public void setUseDevicePerson(String useDevicePerson) {
        this.useDevicePerson = useDevicePerson;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getEventReason() {
        return eventReason;
    }

    public void setEventReason(String eventReason) {
        this.eventReason = eventReason;
    }

    public String getNormalNumber() {
        return normalNumber;
    }

    public void setNormalNumber(String normalNumber) {
        this.normalNumber = normalNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getApplyPhotoUrl() {
        return applyPhotoUrl;
    }

    public void setApplyPhotoUrl(String applyPhotoUrl) {
        this.applyPhotoUrl = applyPhotoUrl;
    }

    public String getAfterImage() {
        return afterImage;
    }

    public void setAfterImage(String afterImage) {
        this.afterImage = afterImage;
    }

    public String getFillUpPhotoUrl() {
        return fillUpPhotoUrl;
    }

    public void setFillUpPhotoUrl(String fillUpPhotoUrl) {
        this.fillUpPhotoUrl = fillUpPhotoUrl;
    }

    /**
     * ManagerMessage is a non-static inner class, so creating an instance needs an enclosing
     * GuiDangDetailEntity. Java serialization writes that enclosing object along with it.
     */
    public class ManagerMessage implements Serializable {
        /**
         * examineLevel is the only int in the entry, so it reads 0 until set, while the four
         * strings read null.
         */
        private int examineLevel;
        private String applyTime;
        private String name;
        private String phoneNumber;
        private String examineReson;

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public int getExamineLevel() {
            return examineLevel;
        }

        public void setExamineLevel(int examineLevel) {
            this.examineLevel = examineLevel;
        }

        public String getExamineReson() {
            return examineReson;
        }

        public void setExamineReson(String examineReson) {
            this.examineReson = examineReson;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
