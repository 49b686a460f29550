/*
 * Wraps a list of RecordModel items exposed through a getter only; the list reads null unless it
 * is assigned.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordModel;

import java.util.List;

/**
 * 用印记录列表
 */
public class UseRecordEntity {
    private List<RecordModel> data;

    public List<RecordModel> getData() {
        return data;
    }
}
