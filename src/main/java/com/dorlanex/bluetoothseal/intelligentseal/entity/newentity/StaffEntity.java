/*
 * Extends BaseEntity with a list of StaffModel in data; it is read-only here and stays null until
 * the field is written directly.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.base.BaseEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;

import java.util.List;

public class StaffEntity extends BaseEntity {
    private List<StaffModel> data;

    public List<StaffModel> getData() {
        return data;
    }
}
