package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.base.BaseEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ApplyCheckModel;

import java.util.List;

/*  审核信息实体
 */

public class ApplyCheckEntity extends BaseEntity {

    /**
     * Adds this list to what BaseEntity carries. The list is null when none was given.
     */
    private List<ApplyCheckModel> data;

    public List<ApplyCheckModel> getData() {
        return data;
    }

    public void setData(List<ApplyCheckModel> data) {
        this.data = data;
    }

}
