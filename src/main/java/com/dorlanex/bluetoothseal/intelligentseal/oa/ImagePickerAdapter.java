/*
 * A RecyclerView adapter that shows the picked images plus one trailing blank "add" cell while
 * fewer than maxImgCount are picked. setImages copies the list, appends a placeholder ImageItem
 * when there is room, and records that in isAdded; getImages strips the placeholder back off. Each
 * view holder remembers at bind time which position it reports, and passes it to the registered
 * listener on click, using IMAGE_ITEM_ADD for the add cell.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * Adapter positions start at 0, so -1 cannot collide with a real image position.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private int maxImgCount;                //允许选择图片最大数

    private LayoutInflater mInflater;
    private List<ImageItem> mData;
    private Context mContext;
    /**
     * True exactly when the last element of mData is the appended placeholder rather than a picked
     * image.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Copies the list so the caller's list is not changed by the placeholder. With maxImgCount
        // 9, three images give four cells and isAdded true; nine images give nine cells and
        // isAdded false.
        mData = new ArrayList<>(data);
        if (mData.size() < maxImgCount) {
            //如果添加图片个数少于设置的个数，自动添加最后一个图片
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * When isAdded is true this returns a new list without the last element. Otherwise it returns
     * mData itself, so changes to the result reach the adapter's list.
     */
    public List<ImageItem> getImages() {
        //由于图片未选满时，最后一张显示的是添加图片，因此这个方法返回真正的已选图片
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        // This must be assigned before setImages runs, which compares against it. With the default
        // 0, the placeholder would never be added.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int pos) {
            itemView.setOnClickListener(this);

            ImageItem item = mData.get(pos);
            // While isAdded is true, the last position is the add cell. INVISIBLE hides the image
            // but keeps the cell's space, and no path is loaded.
            if (isAdded && pos == getItemCount() - 1) {
                iv_img.setVisibility(View.INVISIBLE);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                iv_img.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(item.path)
                        .error(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .into(iv_img);
                // Stored per bind because holders are reused for different positions.
                clickPosition = pos;
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (listener != null) listener.onItemClick(v, clickPosition);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
