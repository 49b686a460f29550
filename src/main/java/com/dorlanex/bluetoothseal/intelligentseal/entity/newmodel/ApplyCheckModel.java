/*
 * Read-only application row: an id, the applicant's name, an admin, a photo link, a reason and a
 * creation time as text, plus one flag.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

public class ApplyCheckModel {
    private String applyId;
    private String name;
    private String admin;
    private String photoUrl;
    private String useReson;
    private String createTime;
    /**
     * A boolean defaults to false, so an absent flag reads the same as an explicit false.
     */
    private boolean applyFlag;

    public String getApplyId() {
        return applyId;
    }

    public String getName() {
        return name;
    }

    public String getAdmin() {
        return admin;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUseReson() {
        return useReson;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isApplyFlag() {
        return applyFlag;
    }
}
