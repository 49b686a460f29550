/*
 * Fills a row for an application copied to the current user through the shared CommonAdapter's
 * convert hook. The row shows applicant, seal, reason, time, a status label and the avatar.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyMe;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 抄送我的(ListView)适配器
 */

public class CopyMeAdapter extends CommonAdapter<CopyMe> {

    public CopyMeAdapter(Context context, int layoutId, List<CopyMe> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CopyMe item, int position) {
        ImageView imgUrl = (ImageView) holder.getView(R.id.img_user);
        holder.setText(R.id.tv_apply_name, item.getApplyName());
        holder.setText(R.id.tv_seal, item.getApplySeal());
        holder.setText(R.id.reason, mContext.getString(R.string.reason_maohao) + item.getApplyReason());
        holder.setText(R.id.apply_time, item.getApplyTime());
        // A non-null reducePhone takes priority over the status code, so the row shows the
        // withdrawn label whatever getStatus returns.
        if (item.getReducePhone() != null) {
            //该申请被我撤回过
            holder.setText(R.id.apply_status, mContext.getString(R.string.has_chexiao));
        } else {
            // Maps status codes to labels. A code other than "0", "1", "2" or "9" sets no text
            // here, leaving apply_status as it was.
            switch (item.getStatus()) {
                case "0":    //未审批
                    holder.setText(R.id.apply_status, mContext.getString(R.string.no_check));
                    break;
                case "1":    //同意申请
                    holder.setText(R.id.apply_status, mContext.getString(R.string.haved_agree));
                    break;
                case "2":    //拒绝申请
                    holder.setText(R.id.apply_status, mContext.getString(R.string.haved_refuse));
                    break;
                case "9":    //已确认领取或归还成功
                    holder.setText(R.id.apply_status, mContext.getString(R.string.do_compelete));
                    break;
            }
        }

        // Avatar paths are relative and are joined to Urls.IMAGE_URL_HOST. A null path sets
        // ic_user directly, and the same drawable serves as placeholder and error image.
        if (item.getApplyHeadImg() != null) {
            Glide.with(mContext).load(Urls.IMAGE_URL_HOST + item.getApplyHeadImg()).error(R.drawable.ic_user).placeholder(R.drawable.ic_user)
                    .into(imgUrl);
        } else {
            imgUrl.setImageResource(R.drawable.ic_user);
        }
    }

}
