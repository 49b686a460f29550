/*
 * ListView adapter that shows each NotnetEntity as two labelled lines, device name and reason. It
 * reuses the title and time text views of version_item_view. A null list counts as empty, but
 * getItem and getView still index it directly.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.NotnetEntity;

import java.util.List;

/**
 * 无网用章授权列表：印章名称 + 授权原因
 */
public class NotnetRecordAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<NotnetEntity> dataList;

    public NotnetRecordAdapter(Context context, List<NotnetEntity> dataList) {
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a row.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated without a parent, and views are looked up again on every bind
            // because no holder is cached.
            convertView = mInflater.inflate(R.layout.version_item_view, null);
        }
        // Both lines are rewritten on every call, so a recycled row never keeps the previous
        // entity's text.
        NotnetEntity entity = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.ver_item_tvTitle)).setText("印章名称：" + entity.getDeviceName());
        ((TextView) convertView.findViewById(R.id.ver_item_tvTime)).setText("授权原因：" + entity.getReason());
        return convertView;
    }
}
