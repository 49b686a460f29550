/*
 * Wraps one list of YuanCModel in a Serializable holder. Java serialization succeeds only if the
 * stored list and its elements are serializable too.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.YuanCModel;

import java.io.Serializable;
import java.util.List;

public class YuanCEntity implements Serializable{
    private List<YuanCModel> data;

    public List<YuanCModel> getData() {
        return data;
    }

    public void setData(List<YuanCModel> data) {
        this.data = data;
    }
}
