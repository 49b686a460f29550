/*
 * Binds each RecordAfterSeal record to a row that shows its counts and time, a location area and a
 * horizontal strip of its images. Tapping the location opens MapActivity with the record's
 * coordinates, or shows a toast when the latitude is "0". Each bind builds a new
 * ImagePickerAdapter2 for the image strip, and tapping an image opens ImagePreviewDelActivity for
 * result. Both launches cast mContext to Activity, so the adapter must be built with an Activity
 * context. setLabel is only read during binding, so it must be called before rows bind.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MapActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.entity.RecordAfterSeal;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.List;

public class RecordAfterSealAdapter extends CommonAdapter<RecordAfterSeal> {
    /**
     * The host Activity compares the request code in onActivityResult with 102 to recognise a
     * return from the image preview.
     */
    public static final int REQUEST_CODE_PREVIEW2 = 102;
    /**
     * Holds only the nested adapter of the most recently bound row, because every convert call
     * replaces it.
     */
    private ImagePickerAdapter2 adapter2;
    /**
     * Passed unchanged as the third constructor argument of every ImagePickerAdapter2 created
     * here.
     */
    private int maxImgCount = 100;
    private boolean isLabel = false;

    /**
     * Rows that are already bound keep the old value until they are bound again.
     */
    public void setLabel(boolean label) {
        isLabel = label;
    }

    public RecordAfterSealAdapter(Context context, int layoutId, List<RecordAfterSeal> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final RecordAfterSeal item, int position) {
        holder.setText(R.id.tv_after_seal_count, mContext.getString(R.string.really_seal_num_maohao) + item.getReallyCount());
        holder.setText(R.id.tv_after_takephoto_count, mContext.getString(R.string.picture_return_maohao) + item.getImageNum());
        holder.setText(R.id.tv_after_time, item.getTime());
        RelativeLayout layout_location = holder.getView(R.id.layout_location);
        layout_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "0" counts as no recorded position. Any other latitude is
                // sent as the "lat" extra, and the longitude is sent as "lon" without any check.
                if (!"0".equals(item.getLat()) ) {
                    KeyValuePair pair = new KeyValuePair("lat",item.getLat());
                    KeyValuePair pair1 = new KeyValuePair("lon",item.getLon());
                    ActivityUtil.start((Activity)mContext, MapActivity.class, pair,pair1);
                } else {
                    ToastUtil.showShortToast(mContext.getString(R.string.no_record));
                }
            }
        });
        RecyclerView recyclerView2 = holder.getView(R.id.recyclerView_after);
        //该事件存在照片
        if (item.getImageItemArrayList() != null && item.getImageItemArrayList().size() > 0) {
            // A recycled row would otherwise keep the previous record's adapter and show its
            // images, so a fresh adapter is created on every bind.
            adapter2 = new ImagePickerAdapter2(mContext, item.getImageItemArrayList(), maxImgCount);
            adapter2.setLabel(isLabel);
            recyclerView2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView2.setHasFixedSize(true);
            recyclerView2.setAdapter(adapter2);
            // The image count string is checked separately from the list size. A record with a
            // non-empty list but an image count of "0" still hides the strip.
            if (item.getImageNum().equals("0")) {
                recyclerView2.setVisibility(View.GONE);
            } else {
                recyclerView2.setVisibility(View.VISIBLE);
            }
            adapter2.setOnItemClickListener(new ImagePickerAdapter2.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Negative positions are ignored. The preview receives the whole image list
                    // and the tapped index, and the flag "extra_from_items" is set to true.
                    if (position >= 0) {
                        Intent intent = new Intent(mContext, ImagePreviewDelActivity.class);
                        intent.putExtra("extra_image_items", item.getImageItemArrayList());
                        intent.putExtra("selected_image_position", position);
                        intent.putExtra("extra_from_items", true);
                        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_PREVIEW2);
                    }
                }
            });

        } else {
            // The strip is hidden explicitly because a recycled view may still be visible from an
            // earlier row that had images.
            recyclerView2.setVisibility(View.GONE);
        }
    }
}
