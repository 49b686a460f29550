/*
 * Lists AdressModel entries, each row showing an address and a time. A tap on a row's click view
 * reports the row position to an AdapterClickCallback. getItemViewType returns TYPE_SPINNER for
 * every position, so the single branch in onCreateViewHolder always inflates sealadress_item_view.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.AdressModel;

import java.util.List;

public class SealAdressReAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the caller's reference. A null list gives zero rows.
     */
    private List<AdressModel> dataList;
    private Context mContext;
    /**
     * The only view type this adapter returns, used both for creating and for recognising rows.
     */
    private final static int TYPE_SPINNER = 0;
    private AdapterClickCallback clickCallback;
    public SealAdressReAdapter(Context mContext, List<AdressModel> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // This branch always matches today. A new view type would need its own branch here, or
        // null would be returned as the holder.
        if (viewType == TYPE_SPINNER) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.sealadress_item_view, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int posi) {
        if (holder instanceof ItemViewHolder){
            // Rows whose model is null are left unbound.
            AdressModel model = dataList.get(posi);
            if (model != null){
                ((ItemViewHolder) holder).tvAdress.setText(model.getAddress());
                ((ItemViewHolder) holder).tvTime.setText(model.getTime());
                ((ItemViewHolder) holder).clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps before setClickCallback is called are ignored. The position passed
                        // on is the one captured at bind time.
                        if (clickCallback != null ){
                            clickCallback.itemClick(posi);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 :dataList.size();
    }

    public void setClickCallback(AdapterClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type keeps onCreateViewHolder from ever reaching its null path.
        return TYPE_SPINNER;
    }

    public interface AdapterClickCallback{
        void itemClick(int posi);
    }

    /**
     * Caches the click area and the two text views when the row is inflated, so binding only sets
     * their content.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder{
        private View clickView;
        private TextView tvAdress;
        private TextView tvTime;
        ItemViewHolder(View itemView) {
            super(itemView);
            clickView = itemView.findViewById(R.id.seal_item_clickView);
            tvAdress = (TextView) itemView.findViewById(R.id.seal_tv_adress);
            tvTime = (TextView) itemView.findViewById(R.id.seal_tv_time);
        }
    }
}
