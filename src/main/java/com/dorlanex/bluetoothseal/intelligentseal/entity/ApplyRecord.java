/*
 * Serializable record of a past application. reason, beizhu and applyTime are plain text, while
 * applyJson and copyJson hold JSON strings that the caller must parse into lists. The class only
 * exposes getters.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.io.Serializable;

/**
 * 以前的申请记录：applyJson 为审批人列表（ApplyItem）的 json，copyJson 为抄送人列表（CopyGeShi）的 json
 */
public class ApplyRecord implements Serializable {
    private String reason;
    private String beizhu;
    private String applyTime;
    private String applyJson;
    private String copyJson;

    public String getReason() {
        return reason;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getApplyJson() {
        return applyJson;
    }

    public String getCopyJson() {
        return copyJson;
    }
}
