/*
 * Holds a status code and two separate lists of MonitorModel as serializable plain data. Nothing
 * links the two lists, and neither accessor copies or checks its value.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.MonitorModel;

import java.io.Serializable;
import java.util.List;

public class MonitorEntity implements Serializable{
    private int code;
    private List<MonitorModel> data;
    /**
     * Set independently of data, so filling one list leaves the other null unless its own setter
     * is called.
     */
    private List<MonitorModel> monitorDeviceList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MonitorModel> getData() {
        return data;
    }

    public void setData(List<MonitorModel> data) {
        this.data = data;
    }

    public List<MonitorModel> getMonitorDeviceList() {
        return monitorDeviceList;
    }

    public void setMonitorDeviceList(List<MonitorModel> monitorDeviceList) {
        this.monitorDeviceList = monitorDeviceList;
    }
}
