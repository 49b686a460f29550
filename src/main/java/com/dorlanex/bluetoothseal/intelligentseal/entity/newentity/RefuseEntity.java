/*
 * Extends BaseEntity with a single list of RefuseModel. The list is stored and returned by
 * reference, with no copying or null checks.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.base.BaseEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.RefuseModel;

import java.util.List;

public class RefuseEntity extends BaseEntity {
    private List<RefuseModel> data;

    public List<RefuseModel> getData() {
        return data;
    }

    public void setData(List<RefuseModel> data) {
        this.data = data;
    }
}
