/*
 * Binds SealEntity.SealModel items to a row with a name, a second line and a checkbox. The second
 * line shows the remark, falling back to getDeviceNameRemark when the remark is null or empty. The
 * checkbox only mirrors isSelect, and no listener is set here.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.entity.SealEntity;

import java.util.List;

public class SealManagerAdapter extends CommonAdapter<SealEntity.SealModel> {

    public SealManagerAdapter(Context context, int layoutId, List<SealEntity.SealModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final SealEntity.SealModel upPaperListItem, int position) {
        holder.setText(R.id.sealManager_tv_name, upPaperListItem.getName());
        if (TextUtils.isEmpty(upPaperListItem.getRemark())){
            holder.setText(R.id.sealManager_tv_phone, upPaperListItem.getDeviceNameRemark());
        }else {
            holder.setText(R.id.sealManager_tv_phone, upPaperListItem.getRemark());
        }

        CheckBox cb = holder.getView(R.id.sealManager_checkbox);
        if (upPaperListItem.isSelect()) {
            cb.setChecked(true);
        }else {
            cb.setChecked(false);
        }

    }

    /**
     * Turns a string laid out as YYYYMMDDhhmm into "YYYY-MM-DD hh:mm" using fixed substring
     * offsets. Input shorter than 12 characters throws StringIndexOutOfBoundsException, and
     * characters past index 12 are dropped.
     */
    private String getTime(String date) {//可根据需要自行截取数据显示

        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + " " + date.substring(8, 10) + ":" + date.substring(10, 12);
    }

}
