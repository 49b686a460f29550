/*
 * Binds YuanCModel items to rows with a photo, the admin name and a waiting time. Glide loads the
 * photo from Urls.IMAGE_URL_HOST joined with getPhotoUrl, and shows ic_user while loading and on
 * error. The time line is a fixed prefix followed by DateUtil.millisToTimes of getCreateTime.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.YuanCModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class YuanChengAdapter extends CommonAdapter<YuanCModel> {

    public YuanChengAdapter(Context context, int layoutId, List<YuanCModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, YuanCModel model, int position) {
        RoundImageView tv_userPhoto = holder.getView(R.id.tv_userPhoto);
        Glide.with(mContext).load(Urls.IMAGE_URL_HOST + model.getPhotoUrl()).error(R.drawable.ic_user)
                .placeholder(R.drawable.ic_user)
                .into(tv_userPhoto);
        holder.setText(R.id.tv_userName,model.getAdmin());
        // The waiting time is computed only when the row is bound, so the shown value changes only
        // when the row is bound again.
        holder.setText(R.id.tv_time,"已等待时长："+ DateUtil.millisToTimes(model.getCreateTime()));
    }
}
