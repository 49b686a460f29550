/*
 * Event carrying the isQuest flag and two int counts, each with a getter and setter.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

/**
 * 携带红点通知的事件
 */

public class RedNoticeEvent {
    private boolean isQuest;
    private int applyPeopleNo;
    private int auditingNum;

    /**
     * Leaves both counts at 0, so receivers read zero rather than a missing value.
     */
    public RedNoticeEvent(boolean isQuest) {
        this.isQuest = isQuest;
    }

    /**
     * Takes auditingNum before applyPeopleNo, the reverse of the field order. For example, new
     * RedNoticeEvent(true, 3, 5) gives auditingNum 3 and applyPeopleNo 5.
     */
    public RedNoticeEvent(boolean isQuest, int auditingNum, int applyPeopleNo) {
        this.isQuest = isQuest;
        this.auditingNum = auditingNum;
        this.applyPeopleNo = applyPeopleNo;
    }

    public boolean isQuest() {
        return isQuest;
    }

    public void setQuest(boolean quest) {
        isQuest = quest;
    }

    public int getApplyPeopleNo() {
        return applyPeopleNo;
    }

    public void setApplyPeopleNo(int applyPeopleNo) {
        this.applyPeopleNo = applyPeopleNo;
    }

    public int getAuditingNum() {
        return auditingNum;
    }

    public void setAuditingNum(int auditingNum) {
        this.auditingNum = auditingNum;
    }
}
