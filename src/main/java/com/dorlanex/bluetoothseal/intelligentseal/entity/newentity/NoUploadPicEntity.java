/*
 * Wraps one list of NoUploadPicModel items in a serializable holder. The list is stored and
 * returned by reference, and it stays null until set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.NoUploadPicModel;

import java.io.Serializable;
import java.util.List;

public class NoUploadPicEntity implements Serializable{
    private List<NoUploadPicModel> data;

    public List<NoUploadPicModel> getData() {
        return data;
    }

    public void setData(List<NoUploadPicModel> data) {
        this.data = data;
    }
}
