/*
 * Serializable entity for one seal-use record, covering the application, the device, counts for
 * stamping, photos and bid seals, and expiry state. Gson is used only through one annotation,
 * which binds sealedBid to the JSON key sealedbid, while every other field is matched by its own
 * Java name under Gson's default naming. Every accessor stores or returns its field unchanged and
 * no count is ever recomputed, so totals, used and remaining values agree only if the source
 * supplies them that way.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用印实体类
 *
 */
public class RecordModel implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the field set, and changing any
     * field breaks the reading of older serialized copies.
     */
    private String applyId;//申请编号

    private String createTime;//申请时间

    private String deviceName;//设备名称

    private int deviceType;//设备类型

    private String id; //id

    /**
     * useNumber is a String while applyNum, also a use count, is an int; they are independent
     * fields and neither is derived from the other.
     */
    private String useNumber;//使用次数

    /**
     * reson and reason are two separate fields with their own accessors, and setting one leaves
     * the other unchanged.
     */
    private String reson;

    /**
     * Left at 0 when it is never set or when input omits it.
     */
    private int type;//是否有效证件

    private String name;//章的名称

    /**
     * The annotation fixes the JSON key at sealedbid, so the Java name can change without
     * affecting parsing; for every other field, renaming changes the key Gson expects.
     */
    @SerializedName("sealedbid")
    private String sealedBid;

    public String getSealedBid() {
        return sealedBid;
    }

    public void setSealedBid(String sealedBid) {
        this.sealedBid = sealedBid;
    }

    private String mac; // 特征码

    private String phone;//申请人联系方式

    private String useTime; // 使用日期

    private String usePhone;//申请人联系方式

    /**
     * Example: applyNum 5 with alreadyUsedNumber 2 agrees with remainingUseNumber 3, but nothing
     * here enforces that sum, and the three values are set one by one.
     */
    private int applyNum;//使用次数

    private int alreadyUsedNumber;//已用章次数

    private int remainingUseNumber;//剩余用章次数

    private int alreadyPhotoNumber;//已拍照次数

    /**
     * The bid-seal trio applySealBidNum, alreadyUsedSealBidNumber and remainingUseSealBidNumber
     * follows the same pattern and is also unchecked.
     */
    private int applySealBidNum;//标书使用次数

    private int alreadyUsedSealBidNumber;//标书已使用次数

    private int remainingUseSealBidNumber;//标书还能用的次数


    private String applyTime; // 申请时间

    /**
     * version and deviceVersion are distinct fields with separate accessors, and neither mirrors
     * the other.
     */
    private String version; // 设备版本

    private String deviceVersion; // 设备版本

    /**
     * surplusUseNum is stored apart from remainingUseNumber, so the two can differ if the source
     * sends different values.
     */
    private int surplusUseNum; // 剩余使用次数

    private int surplusPhotoNum; // 剩余照片次数

    private String useSealId;//印章编号

    /**
     * An unset object holds 0, which is none of the three listed kinds, so code that branches on
     * this value needs a default case.
     */
    private int useThingsType;//印章类型，1-实体公章，2-虚拟印章，3-标书章

    private String photoUrl;

    private int photoNum; // 印章拍照次数

    private String reason; // 增加使用次数的原因

    /**
     * The default of 0 is likewise outside the listed values 1 to 3.
     */
    private int status; // 捡修改还是添加，1未修改 2修改次数 3添加照片次数

    private String photoFlag; // 标志是否添加照片

    private int second;

    /**
     * photoNumber and alreadyPhotoNumber are separate fields with the same stated meaning;
     * updating one does not change the other.
     */
    private int photoNumber;//已拍照次数

    public int getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    /**
     * It stays false when never set or when input omits it, so such a record reads as not overdue
     * whatever expiryTime says.
     */
    private boolean expiryFlag; // 是否逾期，true是逾期了 false是没有逾期

    /**
     * Kept as text and never parsed here, so expiryFlag is not derived from it.
     */
    private String expiryTime;//过期时间

    public int getUseThingsType() {
        return useThingsType;
    }

    public void setUseThingsType(int useThingsType) {
        this.useThingsType = useThingsType;
    }

    public boolean isExpiryFlag() {
        return expiryFlag;
    }

    public void setExpiryFlag(boolean expiryFlag) {
        this.expiryFlag = expiryFlag;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseSealId() {
        return useSealId;
    }

    public void setUseSealId(String useSealId) {
        this.useSealId = useSealId;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getSurplusUseNum() {
        return surplusUseNum;
    }

    public void setSurplusUseNum(int surplusUseNum) {
        this.surplusUseNum = surplusUseNum;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getRemainingUseNumber() {
        return remainingUseNumber;
    }

    public void setRemainingUseNumber(int remainingUseNumber) {
        this.remainingUseNumber = remainingUseNumber;
    }

    public int getAlreadyPhotoNumber() {
        return alreadyPhotoNumber;
    }

    public void setAlreadyPhotoNumber(int alreadyPhotoNumber) {
        this.alreadyPhotoNumber = alreadyPhotoNumber;
    }

    public int getAlreadyUsedNumber() {
        return alreadyUsedNumber;
    }

    public void setAlreadyUsedNumber(int alreadyUsedNumber) {
        this.alreadyUsedNumber = alreadyUsedNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public int getSurplusPhotoNum() {
        return surplusPhotoNum;
    }

    public void setSurplusPhotoNum(int surplusPhotoNum) {
        this.surplusPhotoNum = surplusPhotoNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getApplySealBidNum() {
        return applySealBidNum;
    }

    public void setApplySealBidNum(int applySealBidNum) {
        this.applySealBidNum = applySealBidNum;
    }

    public int getRemainingUseSealBidNumber() {
        return remainingUseSealBidNumber;
    }

    public void setRemainingUseSealBidNumber(int remainingUseSealBidNumber) {
        this.remainingUseSealBidNumber = remainingUseSealBidNumber;
    }

    public int getAlreadyUsedSealBidNumber() {
        return alreadyUsedSealBidNumber;
    }

    public void setAlreadyUsedSealBidNumber(int alreadyUsedSealBidNumber) {
        this.alreadyUsedSealBidNumber = alreadyUsedSealBidNumber;
    }
}
