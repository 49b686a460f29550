/*
 * Fills one row per not-uploaded photo entry with its seal name and reason, and shows a count
 * badge only while the shared Constants.isNo flag is set. The flag is read on every bind, so a
 * change to it only shows on rows that are bound again.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;

import java.util.List;

/**
 * 未上传照片的适配类
 */

public class NoPhotoAdapter extends CommonAdapter<NoUploadPhoto> {
    public NoPhotoAdapter(Context context, int layoutId, List<NoUploadPhoto> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NoUploadPhoto noUploadPhoto, int position) {
        TextView textView = (TextView) holder.getView(R.id.img_class_flag);
        if (Constants.isNo) {
            textView.setVisibility(View.VISIBLE);
            // Positive counts get a leading minus and negative counts keep their own sign, so 3
            // shows "-3" and -2 shows "-2". A count of zero writes no text, which leaves whatever
            // the badge held before.
            if (noUploadPhoto.getPhotoNumber() > 0) {
                holder.setText(R.id.img_class_flag, "-" + noUploadPhoto.getPhotoNumber());
            } else if (noUploadPhoto.getPhotoNumber() < 0) {
                holder.setText(R.id.img_class_flag, "" + noUploadPhoto.getPhotoNumber());
            }
        } else {
            textView.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_seal, mContext.getString(R.string.seal_maohao) + noUploadPhoto.getMacName());
        holder.setText(R.id.reason, mContext.getString(R.string.reason_two_maohao) + noUploadPhoto.getReason());
    }


}
