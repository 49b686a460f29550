package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ApprovalModel;

import java.io.Serializable;
import java.util.List;

/*  待审核  实体
 */

public class ApprovalEntity implements Serializable {

    /**
     * Serializing this object also writes the list, so its elements must be Serializable too.
     */
    private List<ApprovalModel> data;

    public List<ApprovalModel> getData() {
        return data;
    }

    public void setData(List<ApprovalModel> data) {
        this.data = data;
    }

}
