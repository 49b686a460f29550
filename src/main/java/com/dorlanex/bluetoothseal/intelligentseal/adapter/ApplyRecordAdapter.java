/*
 * Fills each apply-record row with its reason, its remark and its apply time, the time reformatted
 * from a compact string of digits.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.entity.ApplyRecord;

import java.util.List;

public class ApplyRecordAdapter extends CommonAdapter<ApplyRecord> {

    public ApplyRecordAdapter(Context context, int layoutId, List<ApplyRecord> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ApplyRecord applyRecord, int position) {
        // The labels are fixed prefixes, so a null reason or remark shows as the text "null" after
        // the label.
        holder.setText(R.id.reason, "用章原因：" + applyRecord.getReason());
        holder.setText(R.id.apply_beizhu, "用章备注：" + applyRecord.getBeizhu());
        holder.setText(R.id.apply_time, getTime(applyRecord.getApplyTime()));
    }

    /**
     * Expects at least 12 characters laid out as yyyyMMddHHmm; a shorter string throws
     * StringIndexOutOfBoundsException, and characters after the twelfth are dropped. Example:
     * "000011223344" becomes "0000-11-22 33:44".
     */
    private String getTime(String time) {
        String result = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8)
                + " " + time.substring(8, 10) + ":" + time.substring(10, 12);
        return result;
    }
}
