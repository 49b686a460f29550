/*
 * Lists ReturnDeviceModel entries, one row per entry, each with a photo loaded by Glide and the
 * applicant, reason and request time. Each row's return button reports the row position to an
 * AdapterClickCallback set by the host. The adapter keeps the caller's list reference, so the
 * caller must notify the adapter after changing the list.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ReturnDeviceModel;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class ReturnDeviceReAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and never copied. A null list produces zero rows.
     */
    private List<ReturnDeviceModel> dataList;
    private Context mContext;
    private AdapterClickCallback clickCallback;
    public ReturnDeviceReAdapter(Context mContext, List<ReturnDeviceModel> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.rd_item_view, parent, false);
        // Every row uses the same layout, so viewType is ignored.
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int posi) {
        if (holder instanceof ItemViewHolder){
            // Null entries are skipped entirely, so nothing in the holder is rebound for them.
            ReturnDeviceModel model = dataList.get(posi);
            if (model != null){
                // The image address is IMAGE_URL_HOST followed by the photo path. ic_user is shown
                // while the image loads and when loading fails.
                Glide.with(mContext).load(Urls.IMAGE_URL_HOST+model.getPhotoUrl())
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user)
                        .into(((ItemViewHolder) holder).imageView);
                ((ItemViewHolder) holder).tvName.setText("申请人："+model.getAdmin());
                ((ItemViewHolder) holder).tvReason.setText("申请原因："+model.getUseReson());
                ((ItemViewHolder) holder).tvTime.setText("申请时间："+model.getCreateTime());
                ((ItemViewHolder) holder).btnReturn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickCallback != null ){
                            // Reports the position captured when the row was bound, not a position
                            // looked up at the time of the click.
                            clickCallback.itemClick(posi);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing when no list was given.
        return dataList == null ? 0 :dataList.size();
    }

    public void setClickCallback(AdapterClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Implemented by the host to receive the index of the row whose return button was tapped.
     */
    public interface AdapterClickCallback{
        void itemClick(int posi);
    }

    /**
     * Looks up the five child views once per inflated row, so binding only sets their content.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder{
        private Button btnReturn;
        private TextView tvName;
        private TextView tvReason;
        private TextView tvTime;
        private RoundImageView imageView;
        ItemViewHolder(View itemView) {
            super(itemView);
            btnReturn = (Button) itemView.findViewById(R.id.rd_btn_return);
            imageView = (RoundImageView) itemView.findViewById(R.id.rd_iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.rd_tv_name);
            tvReason = (TextView) itemView.findViewById(R.id.rd_tv_reason);
            tvTime = (TextView) itemView.findViewById(R.id.rd_tv_time);
        }
    }

}
