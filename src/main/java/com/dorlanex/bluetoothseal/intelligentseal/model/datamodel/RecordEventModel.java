/*
 * Serializable record of one seal-use application and its authorization, holding applicant and
 * user details, device, remaining times and counts, warning state, and face and photo
 * requirements. Each field has a plain getter and setter that stores the value as given, with no
 * validation or derivation, so the object holds exactly what the caller put in. Strings default to
 * null and ints to 0, and several coded ints therefore read as their zero meaning until they are
 * set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.datamodel;

import java.io.Serializable;

/**
 * 事件model
 */
@SuppressWarnings("serial")
public class RecordEventModel implements Serializable {

    private String photoUrl;//头像地址
    private String name;// 名称
    private String admin;// 为谁
    private String useReson;// 原因
    private String phoneNubmer;// 申请人联系方式
    private String deviceMac; // 特征码
    private String createTime;// 申请时间
    /**
     * No range is checked for applyType, so any int the source supplies is stored and returned
     * unchanged.
     */
    private int applyType;// 当前状态
    /**
     * Surplus is not computed from useNumber; both are set separately, so keeping the remaining
     * value at or below the total is the caller's job.
     */
    private int useNumber; // 有效时间
    private int Surplus; // 剩余有效时间
    private String applyId;// 申请编号
    private String useDevicePerson; // 使用人
    private String useDeviceId; // 使用人身份证号码
    private String useDevicePhone;// 使用人联系方式
    private String useDeviceName; // 使用人工作单位
    /**
     * useSealNumber and SurplusSealBid are independent counts, and neither setter touches the
     * other.
     */
    private int useSealNumber; // 公章剩余使用次数
    private int SurplusSealBid;// 标书允许使用次数

    private String photoFlag; // 照片标志位

    /**
     * Example: a value of 90 allows an extension of at most an hour and a half.
     */
    private int second;//最大延长时间。单位分钟

    private String staffPhone;

    private int warnLock;//经理预警
    private int examWarnLock;//审批预警


    /**
     * A freshly built object has 0 here, so it reads as normal use rather than overdue until
     * warnType is set.
     */
    private int warnType;//0-正常用章，1-逾期未还，2-不该还章


    /**
     * The default is 0, so no face check is requested until the value 1 or 2 is assigned.
     */
    private int faceType;//是否要求人脸识别，0-不需要，1-授权前识别，2-还章时识别

    /**
     * Kept as unparsed text, so any comparison against the current time must parse it first.
     */
    private String expiryTime;//授权过期时间
    /**
     * authorizeId is an int, while applyId and authorId are strings, so these ids cannot be
     * swapped without conversion.
     */
    private int authorizeId;//授权id


    private String authorId;//授权人
    private String authorName;//授权人姓名
    private String authorPhone;//授权人电话号码

    /**
     * photoType is the numeric photo requirement; photoFlag is a separate string, and setting one
     * never updates the other.
     */
    private int photoType;//1-表示需要照相，0-表示不需要照相

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseReson() {
        return useReson;
    }

    public void setUseReson(String useReson) {
        this.useReson = useReson;
    }

    public String getPhoneNubmer() {
        return phoneNubmer;
    }

    public void setPhoneNubmer(String phoneNubmer) {
        this.phoneNubmer = phoneNubmer;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUseDevicePerson() {
        return useDevicePerson;
    }

    public void setUseDevicePerson(String useDevicePerson) {
        this.useDevicePerson = useDevicePerson;
    }

    public String getUseDeviceId() {
        return useDeviceId;
    }

    public void setUseDeviceId(String useDeviceId) {
        this.useDeviceId = useDeviceId;
    }

    public String getUseDeviceName() {
        return useDeviceName;
    }

    public void setUseDeviceName(String useDeviceName) {
        this.useDeviceName = useDeviceName;
    }

    public String getUseDevicePhone() {
        return useDevicePhone;
    }

    public void setUseDevicePhone(String useDevicePhone) {
        this.useDevicePhone = useDevicePhone;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }

    public int getSurplus() {
        return Surplus;
    }

    /**
     * The field name starts with a capital letter, so the parameter surplus does not shadow it and
     * the assignment needs no this; setSurplusSealBid works the same way.
     */
    public void setSurplus(int surplus) {
        Surplus = surplus;
    }

    public int getUseSealNumber() {
        return useSealNumber;
    }

    public void setUseSealNumber(int useSealNumber) {
        this.useSealNumber = useSealNumber;
    }

    public int getSurplusSealBid() {
        return SurplusSealBid;
    }

    public void setSurplusSealBid(int surplusSealBid) {
        SurplusSealBid = surplusSealBid;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getStaffPhone() {
        return staffPhone;
    }

    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }

    public int getWarnLock() {
        return warnLock;
    }

    public void setWarnLock(int warnLock) {
        this.warnLock = warnLock;
    }

    public int getExamWarnLock() {
        return examWarnLock;
    }

    public void setExamWarnLock(int examWarnLock) {
        this.examWarnLock = examWarnLock;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public int getAuthorizeId() {
        return authorizeId;
    }

    public void setAuthorizeId(int authorizeId) {
        this.authorizeId = authorizeId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorPhone() {
        return authorPhone;
    }

    public void setAuthorPhone(String authorPhone) {
        this.authorPhone = authorPhone;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }
}
