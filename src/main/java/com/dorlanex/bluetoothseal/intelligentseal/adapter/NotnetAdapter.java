/*
 * Lists VersionModel authorisation records for the no-network screen, each row showing the
 * authorisation reason and time after fixed Chinese prefixes. Rows are inflated from
 * version_item_view only when no view is recycled, and their two text views are cached in a
 * ViewHolder kept as the tag. bindData is the only place row text is written.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.VersionModel;

import java.util.List;

/**
 * 无网状态适配器
 */

public class NotnetAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private List<VersionModel> dataList;

    public NotnetAdapter(Context context, List<VersionModel> dataList) {
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem and getView index the list without a null
        // check.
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.version_item_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips binding, so a reused row keeps the previous record's text.
        if (dataList.get(position) != null) {
            holder.bindData(dataList.get(position));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.ver_item_tvTitle);
            tvTime = (TextView) view.findViewById(R.id.ver_item_tvTime);
        }

        /**
         * Null fields are concatenated as the text "null" after the prefix rather than being left
         * blank.
         */
        void bindData(VersionModel bean) {
            tvTitle.setText("授权原因：" + bean.getAuthorizeReson());
            tvTime.setText("授权时间：" + bean.getAuthorizeTime());
        }
    }

}
