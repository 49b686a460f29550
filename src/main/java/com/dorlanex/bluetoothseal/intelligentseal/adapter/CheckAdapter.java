/*
 * Binds one approval request (ApplyCheckModel) into a list row built by the shared CommonAdapter:
 * applicant name, seal name and use reason (each after a localized label), the creation time, the
 * iv_shen marker and the avatar. The avatar is fetched with Glide from Urls.IMAGE_URL_HOST joined
 * to the model's relative photo path.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ApplyCheckModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CheckAdapter extends CommonAdapter<ApplyCheckModel> {

    public CheckAdapter(Context context, int layoutId, List<ApplyCheckModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ApplyCheckModel model, int pos) {
        ImageView imgUrl = (ImageView) holder.getView(R.id.img_user);
        ImageView iv_shen = (ImageView) holder.getView(R.id.iv_shen);
        holder.setText(R.id.tv_apply_name, model.getAdmin());
        holder.setText(R.id.tv_seal, mContext.getString(R.string.sealName_maohao) + model.getName());
        holder.setText(R.id.reason, mContext.getString(R.string.reason_maohao) + model.getUseReson());//用章理由
        holder.setText(R.id.apply_time, model.getCreateTime());//申请时间

        // Both branches set visibility, so a recycled row never keeps the previous item's marker.
        // INVISIBLE rather than GONE keeps the row layout from shifting.
        if (model.isApplyFlag()) {
            iv_shen.setVisibility(View.VISIBLE);
        } else {
            iv_shen.setVisibility(View.INVISIBLE);
        }
        // A null photo path sets the default icon directly instead of requesting
        // Urls.IMAGE_URL_HOST alone. The ic_user drawable also serves as placeholder and error
        // image, and SOURCE caching keeps the downloaded original on disk.
        if (model.getPhotoUrl() != null) {
            Glide.with(mContext).load(Urls.IMAGE_URL_HOST + model.getPhotoUrl()).error(R.drawable.ic_user).placeholder(R.drawable.ic_user)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgUrl);
        } else {
            imgUrl.setImageResource(R.drawable.ic_user);
        }
    }
}
