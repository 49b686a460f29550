package com.dorlanex.bluetoothseal.intelligentseal.adapter.BaseAdapter;

/**
 * 这是最后一部连接 ViewHolder 的回调接口
 */
public interface AdapterCallback<Data> {
    //更新数据
    void update(Data data, RecyclerAdapter.ViewHolder<Data> holder);
}
