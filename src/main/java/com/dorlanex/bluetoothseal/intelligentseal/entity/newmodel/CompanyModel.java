/*
 * Company entry whose id, name and login are read-only. Only select can change, through setSelect,
 * and it starts as false.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

public class CompanyModel {
    private String companyId;
    private String companyName;
    private String login;
    /**
     * A change to select stays on this instance, so every holder of the same object sees it.
     */
    private boolean select;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLogin() {
        return login;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
