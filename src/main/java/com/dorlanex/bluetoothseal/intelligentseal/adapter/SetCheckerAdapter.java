/*
 * Binds each ApprovalModel to a row by setting only its getAfName text in item_depertment_tvName;
 * no listeners or other views are touched.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ApprovalModel;

import java.util.List;

public class SetCheckerAdapter extends CommonAdapter<ApprovalModel> {

    public SetCheckerAdapter(Context context, int layoutId, List<ApprovalModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ApprovalModel model, int position) {
        holder.setText(R.id.item_depertment_tvName, model.getAfName());
    }
}
