/*
 * Shows monitored seals read-only, using the same row layout as MonitorAdapter. Each row shows the
 * name and remark with their prefix texts, and the status view is hidden. There is no click
 * handling. Rows reuse a ViewHolder stored in the view's tag.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.MonitorModel;

import java.util.List;

public class MonitorListAdapter extends BaseAdapter {
    private Context mContext;


    private List<MonitorModel> lists;


    public MonitorListAdapter(Context mContext, List<MonitorModel> list) {
        this.mContext = mContext;
        this.lists = list;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A new row is inflated and tagged with its ViewHolder only when no recycled view is
        // given.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_takepic_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        MonitorModel json = lists.get(position);
        if (null != json) {
            // Null fields are skipped, so a recycled row keeps its earlier text for them.
            if (json.getName() != null) {
                viewHolder.name.setText("印章名称：" + json.getName());
            }
            if (json.getRemark() != null) {
                viewHolder.remark.setText("印章备注：" + json.getRemark());
            }
            // The status text view in the shared layout is not used in this list, so it is removed
            // from the row's layout.
            viewHolder.type.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHolder {
        TextView type;
        TextView name;
        TextView remark;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.takepic_seal_name);
            remark = (TextView) view.findViewById(R.id.takepic_seal_remark);
            type = (TextView) view.findViewById(R.id.takepic_tv_type);
        }
    }
}
