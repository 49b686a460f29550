/*
 * Shows a list of image strings, one codemain_detail_item_view row each, loading every string
 * straight into the row's ImageView with Glide. Row views are recycled through a ViewHolder kept
 * as the tag. Null entries are skipped, so a recycled row keeps its previous image.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class PicAdapter extends BaseAdapter {

    private Context context;
    private List<String> picList;
    private LayoutInflater mInflater;

    public PicAdapter(Context context, List<String> picList) {
        this.context = context;
        this.picList = picList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView index picList without checking for
        // null.
        return picList == null ? 0 : picList.size();
    }

    @Override
    public Object getItem(int position) {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            // Inflation happens only when the list offers no view to reuse, so the lookup of
            // detail_item_iv runs once per row view.
            convertView = mInflater.inflate(R.layout.codemain_detail_item_view, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (picList.get(position) != null) {
            holder.bindData(picList.get(position));
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView image;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.detail_item_iv);
        }

        void bindData(String bean) {

            // The string is passed to Glide as is, with no host prefix unlike the other adapters,
            // so it must already be a location Glide can resolve. Glide.with(context) ties the
            // request to that context's lifecycle.
            Glide.with(context)
                    .load(bean)
                    .into(image);
        }
    }
}
