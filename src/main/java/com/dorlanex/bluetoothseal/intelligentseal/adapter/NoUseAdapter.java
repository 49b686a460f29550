/*
 * Binds unused seal applications, given as RecordModel entries, to rows: it loads the applicant's
 * photo, toggles the apply_yiguoqi marker, and writes name, seal name, reason and application time
 * with fixed prefixes. There is no null check on the model, so every entry must be non-null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.View;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 未使用印章的申请，配适类
 */

public class NoUseAdapter extends CommonAdapter<RecordModel> {


    public NoUseAdapter(Context context, int layoutId, List<RecordModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecordModel recordModel, int position) {
        RoundImageView imageView = (RoundImageView) holder.getView(R.id.userPhoto);
        // The photo path is joined to IMAGE_URL_HOST without a null check, so a null path is
        // requested as host plus "null". The ic_user drawable is what shows while loading and if
        // the load fails.
        Glide.with(mContext)
                .load(Urls.IMAGE_URL_HOST + recordModel.getPhotoUrl())
                .error(R.drawable.ic_user)
                .placeholder(R.drawable.ic_user)
                .into(imageView);
        // The marker is hidden when isExpiryFlag is true and shown when it is false. INVISIBLE
        // keeps its space, so rows keep the same layout either way.
        if (recordModel.isExpiryFlag()) {
            holder.getView(R.id.apply_yiguoqi).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.apply_yiguoqi).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.userName, recordModel.getName());
        holder.setText(R.id.sealName, "印章名称：" + recordModel.getDeviceName());
        holder.setText(R.id.reason, mContext.getString(R.string.reason_maohao) + recordModel.getReason());
        holder.setText(R.id.apply_time, "申请时间：" + recordModel.getApplyTime());
    }
}
