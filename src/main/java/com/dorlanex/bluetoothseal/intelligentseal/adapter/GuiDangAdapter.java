/*
 * Binds a list of GuiDangModel records to a ListView, each row showing the record's pof name and
 * its use time. A null list counts as empty. Rows reuse the convertView the ListView offers, with
 * a holder kept in the view's tag so the two TextViews are looked up only once per inflated row.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.GuiDangModel;

import java.util.List;

public class GuiDangAdapter extends BaseAdapter {
    private Context mContext;
    private List<GuiDangModel> dataList;//数据源

    public GuiDangAdapter(Context context, List<GuiDangModel> data) {
        mContext = context;
        this.dataList = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not reached for it.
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
        ItemViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against parent without attaching lets the layout's root use its own layout
            // parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.guidang_item_view, parent,false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        GuiDangModel model = dataList.get(position);
        // For a null entry the row is left unchanged, so a reused view keeps the previous item's
        // texts.
        if (model != null) {
            // An empty or null name shows the fixed literal in place of the name.
            if (TextUtils.isEmpty(model.getPofName())) {
                viewHolder.tvName.setText("未命名");
            } else {
                viewHolder.tvName.setText(model.getPofName());
            }
            viewHolder.tvTime.setText(model.getUseTime());
        }
        return convertView;
    }

    private class ItemViewHolder{
        private TextView tvName;
        private TextView tvTime;

        ItemViewHolder(View view) {
            tvName = view.findViewById(R.id.guidang_tv_name);
            tvTime = view.findViewById(R.id.guidang_tv_time);
        }
    }
}
