/*
 * Holds the Regulator list in the field data; getData returns that exact list, or null if setData
 * was never called.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.RegulatorEntity;

import com.dorlanex.bluetoothseal.intelligentseal.model.regulator.Regulator;

import java.util.List;

/**
 * 监管者
 */

public class RegulatorEntity {

    private List<Regulator> data;

    public List<Regulator> getData() {
        return data;
    }

    public void setData(List<Regulator> data) {
        this.data = data;
    }

}
