/*
 * Holds a list of ReturnDeviceModel. It neither extends BaseEntity nor implements Serializable, so
 * ObjectOutputStream throws NotSerializableException if asked to write it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ReturnDeviceModel;

import java.util.List;

public class ReturnDeviceEntity {
    private List<ReturnDeviceModel> data;

    public List<ReturnDeviceModel> getData() {
        return data;
    }

    public void setData(List<ReturnDeviceModel> data) {
        this.data = data;
    }
}
