/*
 * Wraps a single list of HomeRecordModel items in a serializable holder. The getter returns the
 * stored list itself, which is null until setData is called.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.HomeRecordModel;

import java.io.Serializable;
import java.util.List;

public class HomeRecordEntity implements Serializable{
    private List<HomeRecordModel> data;

    public List<HomeRecordModel> getData() {
        return data;
    }

    public void setData(List<HomeRecordModel> data) {
        this.data = data;
    }
}
