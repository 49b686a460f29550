/*
 * Shows picked images in a RecyclerView and, while fewer than maxImgCount images are held, one
 * extra trailing "add" slot. setImages copies the caller's list into mData and appends an empty
 * ImageItem for that slot, recording this in isAdded. getImages removes the slot again before
 * handing the images back. Each holder's bind sets an optional position label, loads the image
 * through Glide or shows the add drawable, and stores the position that a later click reports to
 * the listener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter2 extends RecyclerView.Adapter<ImagePickerAdapter2.SelectedPicViewHolder> {
    /**
     * True while the last entry of mData is the appended empty ImageItem rather than a real image.
     */
    private boolean isAdded = false;
    private List<ImageItem> mData;
    private int maxImgCount;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private Context mContext;
    /**
     * When true, bind shows a text label on every position except the last one.
     */
    private boolean isLabel = false;

    public ImagePickerAdapter2(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    public void setLabel(boolean label) {
        isLabel = label;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Works on a copy, so the caller's list is never changed. Example: with maxImgCount 9 and 3
     * images, the copy has 3 entries, so a fourth empty item is added. With 9 images, no slot is
     * added and isAdded is false.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }

        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // Cuts off the trailing add slot and returns a new list. Without a slot it returns mData
        // itself, so changes to that list change the adapter's data.
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image,
                parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int clickPosition;
        private ImageView iv_img;
        private TextView tv_label;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_label = itemView.findViewById(R.id.tv_label);
        }

        public void bind(int position) {
            if (isLabel) {
                // The last position never has a label. This holds whether or not it is the add
                // slot.
                if (position == getItemCount() - 1) {
                    tv_label.setVisibility(View.GONE);
                } else {
                    // Position 0 gets its own label. After that, even positions get one text and
                    // odd positions another, so the labels alternate from position 1 onward.
                    if (position == 0) {
                        tv_label.setVisibility(View.VISIBLE);
                        tv_label.setText("人脸");
                    } else {
                        tv_label.setVisibility(View.VISIBLE);
                        if (position % 2 == 0) {
                            tv_label.setText("效果");
                        } else {
                            tv_label.setText("盖章");
                        }
                    }
                }
            } else {
                tv_label.setVisibility(View.GONE);
            }
            // Set on every bind. onClick reads clickPosition, which this bind has just updated for
            // the current row.
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setVisibility(View.INVISIBLE);
                iv_img.setImageResource(R.drawable.selector_image_add);
                // -1 tells the listener that the add slot was tapped rather than an image.
                clickPosition = -1;
            } else {
                iv_img.setVisibility(View.VISIBLE);
                Log.e("图片的地址", "bind: " + item.path);
                // A placeholder is shown while loading and the same drawable on error. SOURCE
                // caches the original fetched data on disk.
                Glide.with(mContext)
                        .load(item.path)
                        .error(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(iv_img);
                clickPosition = position;
            }

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }


    }

}
