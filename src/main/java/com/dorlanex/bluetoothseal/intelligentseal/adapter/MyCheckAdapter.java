/*
 * Binds each MyCheck approval entry to a list row by writing its seal, reason and application
 * time, then choosing a status label and text colour. A non-null reduce phone takes priority over
 * the status code and always shows the has_chexiao label in blue. Otherwise the string status
 * picks one of four labels.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.entity.MyCheck;

import java.util.List;

/**
 * 我的审批的适配类
 *
 */

public class MyCheckAdapter extends CommonAdapter<MyCheck> {


    public MyCheckAdapter(Context context, int layoutId, List<MyCheck> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyCheck myCheck, int position) {
        holder.setText(R.id.tv_seal, myCheck.getApplySeal());
        // The reason_maohao resource is used as a prefix; a null reason is concatenated by Java as
        // the text "null".
        holder.setText(R.id.reason, mContext.getString(R.string.reason_maohao) + myCheck.getApplyReason());
        holder.setText(R.id.apply_time, myCheck.getApplyTime());
        TextView textView = (TextView) holder.getView(R.id.apply_status);
        // Any non-null value counts here, including an empty string, so the status code is not
        // consulted for such rows.
        if (myCheck.getReducePhone() != null) {
            holder.setText(R.id.apply_status, mContext.getString(R.string.has_chexiao));
            textView.setTextColor(Color.argb(0xff, 0x12, 0x87, 0xf5));
        } else {
            // A null status makes the String switch throw a NullPointerException, and codes other
            // than "0", "1", "2" and "9" set neither label nor colour, so the view keeps what it
            // last held.
            switch (myCheck.getStatus()) {
                case "0":
                    holder.setText(R.id.apply_status, mContext.getString(R.string.no_check));
                    textView.setTextColor(Color.argb(0xff, 0x12, 0x87, 0xf5));
                    break;
                case "1":
                    holder.setText(R.id.apply_status, mContext.getString(R.string.haved_agree));
                    textView.setTextColor(Color.argb(0xff, 0x12, 0x87, 0xf5));
                    break;
                case "2":
                    holder.setText(R.id.apply_status, mContext.getString(R.string.haved_refuse));
                    // Only the refused case uses this colour; every other branch shares the same
                    // blue as the has_chexiao label.
                    textView.setTextColor(Color.argb(0xff, 0xff, 0x01, 0x36));
                    break;
                case "9":
                    holder.setText(R.id.apply_status, mContext.getString(R.string.do_compelete));
                    textView.setTextColor(Color.argb(0xff, 0x12, 0x87, 0xf5));
                    break;
            }
        }
    }

}
