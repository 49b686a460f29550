/*
 * Binds StaffModel items to a row with a name, a phone number and a checkbox. The name falls back
 * to getAdmin when getName is null or empty. The checkbox only mirrors isSelect, with no listener
 * set here.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;

import java.util.List;

public class StaffManagerAdapter extends CommonAdapter<StaffModel> {

    public StaffManagerAdapter(Context context, int layoutId, List<StaffModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final StaffModel upPaperListItem, int position) {
        if (TextUtils.isEmpty(upPaperListItem.getName())){
            holder.setText(R.id.sealManager_tv_name, upPaperListItem.getAdmin());

        }else {
            holder.setText(R.id.sealManager_tv_name, upPaperListItem.getName());
        }
        holder.setText(R.id.sealManager_tv_phone, upPaperListItem.getPhone());

        CheckBox cb = holder.getView(R.id.sealManager_checkbox);
        if (upPaperListItem.isSelect()) {
            cb.setChecked(true);
        }else {
            cb.setChecked(false);
        }

    }

    /**
     * Uses the same fixed offsets as in SealManagerAdapter, so YYYYMMDDhhmm becomes "YYYY-MM-DD
     * hh:mm". Input under 12 characters throws.
     */
    private String getTime(String date) {//可根据需要自行截取数据显示

        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + " " + date.substring(8, 10) + ":" + date.substring(10, 12);
    }

}
