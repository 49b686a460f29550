/*
 * Fills each row of the layout passed in with only the department name. The ViewHolder and item
 * list handling come from CommonAdapter.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.entity.DepartmentEntity;

import java.util.List;

/**
 * 部门列表：每行显示部门名称，点击和长按由页面处理
 */
public class DepartmentAdapter extends CommonAdapter<DepartmentEntity.DepartmentModel> {

    public DepartmentAdapter(Context context, int layoutId, List<DepartmentEntity.DepartmentModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DepartmentEntity.DepartmentModel model, int position) {
        // The row layout passed to the constructor needs a view with id item_depertment_tvName,
        // the only view set per row.
        holder.setText(R.id.item_depertment_tvName, model.getName());
    }
}
