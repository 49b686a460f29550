package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.AdressModel;

import java.util.List;

/*  地址实体
 */

public class AdressEntity {


    /**
     * The list is null, not empty, when it has never been set.
     */
    private List<AdressModel> data;

    public List<AdressModel> getData() {
        return data;
    }

    public void setData(List<AdressModel> data) {
        this.data = data;
    }
}
