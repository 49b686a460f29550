/*
 * Wraps a list of SealModel rows. In each row, mac, name, remark and deviceNameRemark have getters
 * only, while select is a flag that can be changed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.util.List;

/**
 * 印章列表
 */
public class SealEntity {
    private List<SealModel> data;

    public List<SealModel> getData() {
        return data;
    }

    public static class SealModel {
        private String mac;
        private String name;
        private String remark;
        private String deviceNameRemark;
        /**
         * select starts false and is the only field of a row that can be changed after creation.
         */
        private boolean select;

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getDeviceNameRemark() {
            return deviceNameRemark;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
