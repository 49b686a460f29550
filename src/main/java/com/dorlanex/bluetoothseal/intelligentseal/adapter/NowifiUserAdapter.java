/*
 * Binds staff entries, given as StaffModel, to rows with a name and a photo, falling back to
 * ic_user when there is no photo path. The same list given to CommonAdapter is also kept in
 * userList.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 无网状态管理员，配适类
 */

public class NowifiUserAdapter extends CommonAdapter<StaffModel> {
    private List<StaffModel> userList;

    public NowifiUserAdapter(Context context, int layoutId, List<StaffModel> datas) {
        super(context, layoutId, datas);
        this.userList = datas;
    }

    @Override
    protected void convert(ViewHolder holder, StaffModel staffModel, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_photo);
        // A null entry writes nothing, so the row keeps what its views held before.
        if (staffModel != null) {
            // A null or empty name clears the text on the row.
            if (!TextUtils.isEmpty(staffModel.getName())) {
                holder.setText(R.id.tv_name, staffModel.getName());

            } else {
                holder.setText(R.id.tv_name, "");
            }
            // Only a null path takes the direct ic_user branch; an empty path still goes to Glide
            // as the host alone, where the error drawable covers a failed load.
            if (staffModel.getPhotoUrl() != null) {
                Glide.with(mContext)
                        .load(Urls.IMAGE_URL_HOST + staffModel.getPhotoUrl())
                        .error(R.drawable.ic_user)
                        .placeholder(R.drawable.ic_user)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_user);
            }
        }
    }


}
