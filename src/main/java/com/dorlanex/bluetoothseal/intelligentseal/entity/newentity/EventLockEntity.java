package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.base.BaseEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.EventLockModel;

import java.util.List;

/*
*   事件锁  实体
 */

public class EventLockEntity extends BaseEntity {

    /**
     * Extends BaseEntity. The lock list is null until it is set and never defaults to empty.
     */
    private List<EventLockModel> data;

    public List<EventLockModel> getData() {
        return data;
    }

    public void setData(List<EventLockModel> data) {
        this.data = data;
    }

}
