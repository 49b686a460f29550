/*
 * Bundles one review response: a numeric code, the main review content, and the lists of
 * reviewers, copy recipients and before-and-after use entries, each read and replaced whole
 * through a getter and setter. The four nested types are non-static inner classes, so each
 * instance is tied to an enclosing ExamMessageEntity and must be created through one, as in
 * entity.new DataModel(). The outer class and every nested type implement Serializable, so Java
 * serialization can write the whole tree if the List implementations used are serializable, and
 * serializing a nested instance also writes its outer entity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import java.io.Serializable;
import java.util.List;

/*   审核信息实体  */
public class ExamMessageEntity implements Serializable {

    /**
     * Primitive int, so when it is not set it reads as 0 and can't be told apart from a real 0.
     */
    private int code;
    /**
     * Reference fields start as null; the list getters below return the stored list itself, so
     * callers should check for null and should know that edits to a returned list change this
     * entity.
     */
    private ExamMessageModel examMessage;
    private List<CopyArrayModel> copyArray;
    private List<DataModel> data;
    private List<UseMessageListModel> useMessageList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Null until setExamMessage runs, so reading nested fields needs a null check first.
     */
    public ExamMessageModel getExamMessage() {
        return examMessage;
    }

    public void setExamMessage(ExamMessageModel examMessage) {
        this.examMessage = examMessage;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so an empty list and a missing
     * one are different states.
     */
    public List<CopyArrayModel> getCopyArray() {
        return copyArray;
    }

    public void setCopyArray(List<CopyArrayModel> copyArray) {
        this.copyArray = copyArray;
    }

    /**
     * The reviewer list comes back in whatever order the setter received it, since nothing here
     * sorts it.
     */
    public List<DataModel> getData() {
        return data;
    }

    public void setData(List<DataModel> data) {
        this.data = data;
    }

    public List<UseMessageListModel> getUseMessageList() {
        return useMessageList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through this entity.
     */
    public void setUseMessageList(List<UseMessageListModel> useMessageList) {
        this.useMessageList = useMessageList;
    }

    //审核人员
    public class DataModel implements Serializable {

        /**
         * Fields of one reviewer entry; as an inner class it needs an enclosing ExamMessageEntity
         * to exist, and any number of entries may share the same outer entity.
         */
        private String admin;
        private String applyTime;
        private String examineReson;
        /**
         * examineLevel and examineStatus are primitive ints that default to 0 when unset, so a 0
         * read back may be either a real value or no value.
         */
        private int examineLevel;
        private int examineStatus;
        private String managerPhone;
        private String photoUrl;

        public String getAdmin() {
            return admin;
        }

        public void setAdmin(String admin) {
            this.admin = admin;
        }


        public int getExamineLevel() {
            return examineLevel;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getExamineReson() {
            return examineReson;
        }

        public void setExamineReson(String examineReson) {
            this.examineReson = examineReson;
        }

        public void setExamineLevel(int examineLevel) {
            this.examineLevel = examineLevel;
        }

        public int getExamineStatus() {
            return examineStatus;
        }

        public void setExamineStatus(int examineStatus) {
            this.examineStatus = examineStatus;
        }

        public String getManagerPhone() {
            return managerPhone;
        }

        public void setManagerPhone(String managerPhone) {
            this.managerPhone = managerPhone;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

    }

    //抄送人员
    public class CopyArrayModel implements Serializable {

        /**
         * A copy-recipient entry holds only the admin, phone and photoUrl strings, each null until
         * set, and no other field identifies the recipient.
         */
        private String admin;
        private String phone;
        private String photoUrl;

        public String getAdmin() {
            return admin;
        }

        public void setAdmin(String admin) {
            this.admin = admin;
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

    }

    //审核内容
    public class ExamMessageModel implements Serializable {

        //mac地址
        private String mac;
        //用印经办人照片
        private String useUmPhotoUrl;
        //用印经办人手机号
        private String useUmPhoneNumber;
        //用印经办人
        private String useUmAdmin;
        //当前印章使用编号
        private int useNumber;
        //创建时间
        private String createTime;
        //是否出库
        private int isOut;
        //印章名称
        private String name;
        //员工手机号
        private String staffPhone;
        //原印模
        private String document;
        //申请人手机号
        private String applyPhoneNumber;
        //申请id
        private String applyId;
        //预计还印时间
        private String expiryTime;
        //申请人
        private String applyAdmin;
        //申请类型
        private int applyType;
        //当前印章编号
        private int useSealNumber;
        /**
         * A primitive int like isOut, applyType, useNumber and useSealNumber, so each reads as 0
         * when unset; useNumber and useSealNumber are strings in UseRecordDetailEntity's
         * ApplyBeforeModel, so copying between the two needs a conversion.
         */
        private int status;
        //退印原因
        private String reduceReson;
        //押印前照片
        private String beforePhotoUrl;
        //陪同人手机号
        private String copePeoplePhone;
        //备注
        private String remark;
        //退印经办人手机号
        private String reduceUmPhoneNumber;
        //退印时间
        private String reduceTime;
        //申请原因
        private String useReson;
        //退印经办人头像
        private String reduceUmPhotoUrl;
        //退印经办人
        private String reduceUmAdmin;
        //申请人头像
        private String applyPhotoUrl;

        /**
         * The field is deviceNameRemarks, plural, while ApplyBeforeModel in UseRecordDetailEntity
         * uses deviceNameRemark, so code copying between them must map the names by hand.
         */
        private String deviceNameRemarks;


        /**
         * Each accessor here reads or writes its field directly with no checks, so null and empty
         * strings pass through unchanged.
         */
        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getUseUmPhotoUrl() {
            return useUmPhotoUrl;
        }

        public void setUseUmPhotoUrl(String useUmPhotoUrl) {
            this.useUmPhotoUrl = useUmPhotoUrl;
        }

        public String getUseUmPhoneNumber() {
            return useUmPhoneNumber;
        }

        public void setUseUmPhoneNumber(String useUmPhoneNumber) {
            this.useUmPhoneNumber = useUmPhoneNumber;
        }

        public String getUseUmAdmin() {
            return useUmAdmin;
        }

        public void setUseUmAdmin(String useUmAdmin) {
            this.useUmAdmin = useUmAdmin;
        }

        public int getUseNumber() {
            return useNumber;
        }

        public void setUseNumber(int useNumber) {
            this.useNumber = useNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the raw int; the code maps none of its values to meanings, and 0 is also what an
         * unset value returns.
         */
        public int getIsOut() {
            return isOut;
        }

        public void setIsOut(int isOut) {
            this.isOut = isOut;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStaffPhone() {
            return staffPhone;
        }

        public void setStaffPhone(String staffPhone) {
            this.staffPhone = staffPhone;
        }

        public String getDocument() {
            return document;
        }

        public void setDocument(String document) {
            this.document = document;
        }

        public String getApplyPhoneNumber() {
            return applyPhoneNumber;
        }

        public void setApplyPhoneNumber(String applyPhoneNumber) {
            this.applyPhoneNumber = applyPhoneNumber;
        }

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public String getApplyAdmin() {
            return applyAdmin;
        }

        public void setApplyAdmin(String applyAdmin) {
            this.applyAdmin = applyAdmin;
        }

        public int getApplyType() {
            return applyType;
        }

        public void setApplyType(int applyType) {
            this.applyType = applyType;
        }

        /**
         * useSealNumber and useNumber are separate int fields, and this class enforces no link
         * between them.
         */
        public int getUseSealNumber() {
            return useSealNumber;
        }

        public void setUseSealNumber(int useSealNumber) {
            this.useSealNumber = useSealNumber;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReduceReson() {
            return reduceReson;
        }

        public void setReduceReson(String reduceReson) {
            this.reduceReson = reduceReson;
        }

        /**
         * This is spelled beforePhotoUrl here but beforPhotoUrl in ApplyBeforeModel, so the two
         * classes expose the before-use photo under different getter names.
         */
        public String getBeforePhotoUrl() {
            return beforePhotoUrl;
        }

        public void setBeforePhotoUrl(String beforePhotoUrl) {
            this.beforePhotoUrl = beforePhotoUrl;
        }

        public String getCopePeoplePhone() {
            return copePeoplePhone;
        }

        public void setCopePeoplePhone(String copePeoplePhone) {
            this.copePeoplePhone = copePeoplePhone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getReduceUmPhoneNumber() {
            return reduceUmPhoneNumber;
        }

        public void setReduceUmPhoneNumber(String reduceUmPhoneNumber) {
            this.reduceUmPhoneNumber = reduceUmPhoneNumber;
        }

        public String getReduceTime() {
            return reduceTime;
        }

        public void setReduceTime(String reduceTime) {
            this.reduceTime = reduceTime;
        }

        public String getUseReson() {
            return useReson;
        }

        public void setUseReson(String useReson) {
            this.useReson = useReson;
        }

        public String getReduceUmPhotoUrl() {
            return reduceUmPhotoUrl;
        }

        public void setReduceUmPhotoUrl(String reduceUmPhotoUrl) {
            this.reduceUmPhotoUrl = reduceUmPhotoUrl;
        }

        public String getReduceUmAdmin() {
            return reduceUmAdmin;
        }

        public void setReduceUmAdmin(String reduceUmAdmin) {
            this.reduceUmAdmin = reduceUmAdmin;
        }

        public String getApplyPhotoUrl() {
            return applyPhotoUrl;
        }

        public void setApplyPhotoUrl(String applyPhotoUrl) {
            this.applyPhotoUrl = applyPhotoUrl;
        }

        /**
         * Returns deviceNameRemarks as set, or null if setDeviceNameRemarks was never called.
         */
        public String getDeviceNameRemarks() {
            return deviceNameRemarks;
        }

        public void setDeviceNameRemarks(String deviceNameRemarks) {
            this.deviceNameRemarks = deviceNameRemarks;
        }
    }

    //用印前后信息
    public class UseMessageListModel implements Serializable {

        /**
         * One before-and-after use entry; normalNumber is a primitive int that defaults to 0,
         * while the other four fields are strings that stay null until set.
         */
        private int normalNumber;
        private String createTime;
        private String useSealId;
        /**
         * The after-use image is named afterImage here, whereas the use-record classes hold it in
         * afterPhotoUr, so code moving data between them must map the names.
         */
        private String afterImage;
        private String place;

        public int getNormalNumber() {
            return normalNumber;
        }

        public void setNormalNumber(int normalNumber) {
            this.normalNumber = normalNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUseSealId() {
            return useSealId;
        }

        public void setUseSealId(String useSealId) {
            this.useSealId = useSealId;
        }

        /**
         * Returns the stored string exactly as it was set, with nothing here checking its form.
         */
        public String getAfterImage() {
            return afterImage;
        }

        public void setAfterImage(String afterImage) {
            this.afterImage = afterImage;
        }

        public String getPlace() {
            return place;
        }

        /**
         * Overwrites place with no validation; passing null clears it.
         */
        public void setPlace(String place) {
            this.place = place;
        }
    }
}
