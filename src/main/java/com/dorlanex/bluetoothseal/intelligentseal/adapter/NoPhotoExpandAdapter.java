/*
 * Shows not-uploaded photo summaries on the home screen's second level, one no_photo_list row per
 * NoUploadPicModel. Each row's child views are looked up once into a GroupHolder kept as the row's
 * tag, then reused when the list recycles the row. Per position the row gets a user photo, the
 * admin name, device name, time, and the number of seal uses against uploaded photos. The list is
 * held by reference, so rows change only when the caller changes that list and has the adapter
 * redraw.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.NoUploadPicModel;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页未上传照片二级界面的适配器
 */
public class NoPhotoExpandAdapter extends BaseAdapter {
    private Context context;
    private List<NoUploadPicModel> noUploadPhotoList;

    public NoPhotoExpandAdapter(Context context, List<NoUploadPicModel> noUploadPhotoList) {
        this.context = context;
        this.noUploadPhotoList = noUploadPhotoList;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so no row is requested; getItem and getView
        // themselves do not check for null.
        return noUploadPhotoList == null ? 0 : noUploadPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return noUploadPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // Inflating only when no recycled view is offered keeps findViewById to one pass per row
        // view; a reused view must carry a GroupHolder tag, or the cast fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.no_photo_list, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        NoUploadPicModel model = noUploadPhotoList.get(position);
        // A null entry binds nothing, so a recycled row keeps the previous entry's photo and text.
        if (model != null) {
            // The photo is requested only when a path exists, otherwise ic_user is shown. The path
            // is appended to IMAGE_URL_HOST, and ic_user shows while loading and on failure.
            if (model.getPhotoUrl() != null) {
                Glide.with(context)
                        .load(Urls.IMAGE_URL_HOST + model.getPhotoUrl())
                        .error(R.drawable.ic_user)
                        .placeholder(R.drawable.ic_user)
                        .into(holder.imageView);
            } else {
                // The fallback also goes through Glide, which replaces any load that a recycled
                // row still has pending on this image view.
                Glide.with(context)
                        .load(R.drawable.ic_user)
                        .into(holder.imageView);
            }
            holder.Name.setText(model.getAdmin());
            holder.sealName.setText(model.getDeviceName());
            holder.time.setText(model.getTime());
            holder.count.setText("用章次数：" + model.getNormalNumber() + " \t 照片上传：" + model.getImageNumber());
            // The not-uploaded figure is uses minus uploaded photos: 5 uses with 3 photos shows
            // "未上传：2", and more photos than uses gives a negative number.
            int i = model.getNormalNumber() - model.getImageNumber();
            holder.nocount.setText(" 未上传：" + i);
        }
        return convertView;
    }

    private class GroupHolder {
        RoundImageView imageView;
        TextView Name;
        TextView time;
        TextView sealName;
        TextView count, nocount;

        LinearLayout no_photo_linear;

        GroupHolder(View view) {
            imageView = (RoundImageView) view.findViewById(R.id.noUpload_item_iv_user);
            Name = (TextView) view.findViewById(R.id.noUpload_item_tv_name);
            time = (TextView) view.findViewById(R.id.noUpload_item_tv_time);
            sealName = (TextView) view.findViewById(R.id.noUpload_item_tv_seal);
            count = (TextView) view.findViewById(R.id.noUpload_item_tv_count);
            nocount = (TextView) view.findViewById(R.id.noUpload_item_tv_noCount);
            no_photo_linear = (LinearLayout) view.findViewById(R.id.no_photo_linear);
        }
    }
}
