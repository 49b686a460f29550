/*
 * Wraps a list of Depatment objects in one field, data; the getter returns that same list
 * reference and the setter replaces it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.RegulatorEntity;

import com.dorlanex.bluetoothseal.intelligentseal.model.regulator.Depatment;

import java.util.List;

public class DepEntity {

    private List<Depatment> data;

    public List<Depatment> getData() {
        return data;
    }

    public void setData(List<Depatment> data) {
        this.data = data;
    }

}
