/*
 * Extends BaseEntity with one list of RecordEventModel from the model.datamodel package. getData
 * returns the stored list reference, or null before setData is called.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.base.BaseEntity;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordEventModel;

import java.util.List;

public class RecordEventEntity extends BaseEntity {
    private List<RecordEventModel> data;

    public List<RecordEventModel> getData() {
        return data;
    }

    public void setData(List<RecordEventModel> data) {
        this.data = data;
    }
}
