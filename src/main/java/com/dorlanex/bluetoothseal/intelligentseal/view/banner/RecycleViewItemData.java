/*
 * Holds one list item's payload together with an integer item type; both are fixed at
 * construction.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view.banner;

/**
 * 首页列表的一项：数据 + 条目类型
 */
public class RecycleViewItemData<T> {
    private T t;
    private int dataType;

    public RecycleViewItemData(T t, int dataType) {
        this.t = t;
        this.dataType = dataType;
    }

    public T getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
