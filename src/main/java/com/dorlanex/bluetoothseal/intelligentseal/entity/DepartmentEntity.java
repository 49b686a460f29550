/*
 * Wraps a list of DepartmentModel rows, each made of an id, a name and a type. The second
 * constructor builds a row from a numeric seal type instead of from server data.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;

import java.util.List;

/**
 * 部门（下拉筛选也用它放印章类型）
 */
public class DepartmentEntity {
    private List<DepartmentModel> data;

    public List<DepartmentModel> getData() {
        return data;
    }

    public static class DepartmentModel {
        private String id;
        private String name;
        private String type;

        public DepartmentModel(String id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        /**
         * 印章类型
         */
        public DepartmentModel(int deviceType) {
            // type must be set first because the name lookup on the next line reads it. For
            // example, deviceType 3 is stored as "3". id stays null for rows built this way.
            this.type = String.valueOf(deviceType);
            this.name = Constants.returnSealType(type);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }
    }
}
