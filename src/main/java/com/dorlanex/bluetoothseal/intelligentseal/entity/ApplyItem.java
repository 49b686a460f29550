/*
 * Plain holder for one approval entry: the manager's name and phone plus the approval type, level
 * and level count, each read and written through its own getter and setter. There are no checks or
 * defaults, so every field stays null until its setter runs.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

public class ApplyItem {
    private String managerPhone;//管理员电话
    private String examineLevel;//审批级别
    private String examineType;//审批类型
    /**
     * Held as text even though it stands for a count, so callers parse it themselves; null or
     * non-numeric text is not caught here.
     */
    private String levelNumbers;//审批级别数量
    private String managerName;//管理员姓名

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getExamineLevel() {
        return examineLevel;
    }

    public void setExamineLevel(String examineLevel) {
        this.examineLevel = examineLevel;
    }

    public String getExamineType() {
        return examineType;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    public String getLevelNumbers() {
        return levelNumbers;
    }

    public void setLevelNumbers(String levelNumbers) {
        this.levelNumbers = levelNumbers;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }
}
