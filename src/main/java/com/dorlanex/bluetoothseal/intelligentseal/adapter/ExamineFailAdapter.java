/*
 * Shows rejected seal requests in a RecyclerView with the use reason, the rejection reason and the
 * time, and reports row taps by position through an AdapterClickCallback. There is one view type,
 * so onCreateViewHolder inflates refuse_list_item and onBindViewHolder fills the ItemViewHolder
 * for the item at that position.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.RefuseModel;

import java.util.List;

/**
 * 审核不通过adapter
 */
public class ExamineFailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //上下文Context
    private Context         mContext;
    //数据实体
    private List<RefuseModel> dataList;

    //ClickCallback
    private AdapterClickCallback clickCallback;
    //ITEM TYPE
    private static final int TYPE_SPINNER       =   0x0;

    public ExamineFailAdapter(Context context, List<RefuseModel> dataList){
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns TYPE_SPINNER for every position, so the null return is not
        // reached through this adapter's own types.
        if(viewType==TYPE_SPINNER){
            View view = LayoutInflater.from(mContext).inflate(R.layout.refuse_list_item,parent,false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int posi) {
        // The instanceof check guards the casts to ItemViewHolder below.
        if(holder instanceof ItemViewHolder){
            RefuseModel model = dataList.get(posi);
            if(model!=null){
                // A null field clears its text, so a recycled holder shows nothing of the previous
                // item's text for that field.
                if(model.getUseReson()!=null){
                    ((ItemViewHolder) holder).useReason.setText("用章原因："+model.getUseReson());
                }else{
                    ((ItemViewHolder) holder).useReason.setText("");
                }
                if(model.getRefuseReson()!=null){
                    ((ItemViewHolder) holder).refuse_reason.setText("审核原因："+ model.getRefuseReson());
                }else{
                    ((ItemViewHolder) holder).refuse_reason.setText("");
                }
                if(model.getTime()!=null){
                    ((ItemViewHolder) holder).refuse_time.setText("用章时间："+model.getTime());
                }else{
                    ((ItemViewHolder) holder).refuse_time.setText("");
                }
                ((ItemViewHolder) holder).clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback is read at tap time, so a tap before setClickCallback does
                        // nothing; it receives the position captured when the row was bound.
                        if(clickCallback!=null){
                            clickCallback.itemClick(posi);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return dataList==null?0:dataList.size();
    }

    public void setClickCallback(AdapterClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int getItemViewType(int position) {
            return TYPE_SPINNER;
    }

    /**
     * Holder
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private View clickView;
        private TextView sealName;
        private TextView useReason;
        private TextView refuse_reason;
        private TextView refuse_time;

        /**
         * The holder looks up its views once at creation, so each bind only sets text and
         * listeners.
         */
        ItemViewHolder(View view) {
            super(view);
            this.clickView = view.findViewById(R.id.refuse_View);
            this.sealName = (TextView) view.findViewById(R.id.refuse_sealName);
            this.useReason = (TextView) view.findViewById(R.id.refuse_useReason);
            this.refuse_reason = (TextView) view.findViewById(R.id.refuse_reason);
            this.refuse_time = (TextView) view.findViewById(R.id.refuse_time);
        }

    }


    /**
     * 点击监听
     */
    public interface AdapterClickCallback{

        //ITEM单点
        void itemClick(int posi);
    }
}
