/*
 * Lists monitored seals, each row showing its name, remark and a status text. A row whose
 * monitorFlag is 1 shows the "on" text in blue. Any other value shows the "off" text in red.
 * Tapping the status text passes the row position to the registered OnCheckerCallback through an
 * OnMultiClickListener. Rows reuse a ViewHolder kept in the view's tag.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.MonitorModel;

import java.util.List;

public class MonitorAdapter extends BaseAdapter {
    private Context mContext;

    private OnCheckerCallback checkerCallback;

    private List<MonitorModel> lists;

    public void setCheckerCallback(OnCheckerCallback checkerCallback) {
        this.checkerCallback = checkerCallback;
    }

    public MonitorAdapter(Context mContext, List<MonitorModel> list) {
        this.mContext = mContext;
        this.lists = list;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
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

        // A view is inflated only when there is none to recycle. Otherwise the ViewHolder stored
        // in its tag is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_takepic_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        MonitorModel json = lists.get(position);
        if (null != json) {
            // A null name or remark is not written, so a recycled row keeps whatever text that
            // TextView already held.
            if (json.getName() != null) {
                viewHolder.name.setText("印章名称：" + json.getName());
            }
            if (json.getRemark() != null) {
                viewHolder.remark.setText("印章备注：" + json.getRemark());
            }
            if (json.getMonitorFlag()==1) {
                viewHolder.type.setText("开启");
                viewHolder.type.setTextColor(ContextCompat.getColor(mContext,R.color.blue));
            }else{
                viewHolder.type.setText("关闭");
                viewHolder.type.setTextColor(ContextCompat.getColor(mContext,R.color.red));
            }
            // A new listener is attached on every bind. It captures this call's position, so a
            // recycled row reports its current position.
            viewHolder.type.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(android.view.View v) {

                    // Without a registered callback, taps do nothing.
                    if (checkerCallback != null) {
                        checkerCallback.onItemSelect(position);
                    }
                }
            });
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


    /**
     * Receives the index of the row whose status text was tapped.
     */
    public interface OnCheckerCallback {
        void onItemSelect(int position);
    }

}
