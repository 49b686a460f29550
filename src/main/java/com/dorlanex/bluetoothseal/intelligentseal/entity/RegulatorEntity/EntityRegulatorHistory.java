/*
 * Holds a list of RegulatorHistory records in the single field data; the getter hands back the
 * stored list itself, which is null until set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.RegulatorEntity;

import com.dorlanex.bluetoothseal.intelligentseal.model.regulator.RegulatorHistory;

import java.util.List;

public class EntityRegulatorHistory {

    private List<RegulatorHistory> data;

    public List<RegulatorHistory> getData() {
        return data;
    }

    public void setData(List<RegulatorHistory> data) {
        this.data = data;
    }


}
