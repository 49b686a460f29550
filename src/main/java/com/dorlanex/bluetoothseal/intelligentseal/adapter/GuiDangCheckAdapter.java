/*
 * Binds the ManagerMessage entries of a GuiDangDetailEntity to a ListView, using the same row
 * layout as the archive list. Each row shows the entry's name and apply time, each after a fixed
 * literal prefix. A null list counts as empty. Rows reuse convertView, with a holder in the view's
 * tag that keeps both TextViews.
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
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.GuiDangDetailEntity;

import java.util.List;

public class GuiDangCheckAdapter extends BaseAdapter {
    private Context mContext;
    private List<GuiDangDetailEntity.ManagerMessage> dataList;//数据源

    public GuiDangCheckAdapter(Context context, List<GuiDangDetailEntity.ManagerMessage> data) {
        mContext = context;
        this.dataList = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the other methods are not reached for it.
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
            // Inflating against parent without attaching keeps the root's layout parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.guidang_item_view, parent,false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        GuiDangDetailEntity.ManagerMessage model = dataList.get(position);
        if (model != null) {
              // The name is joined to a literal prefix by string concatenation, so a null name
              // appears as the text "null".
              viewHolder.tvName.setText("审核人："+model.getName());
              // An empty or null time clears the text, so a reused row does not keep an earlier
              // entry's time.
              if (!TextUtils.isEmpty(model.getApplyTime())){
                  viewHolder.tvTime.setText("审核时间："+model.getApplyTime());
              }else {
                  viewHolder.tvTime.setText("");
              }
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
