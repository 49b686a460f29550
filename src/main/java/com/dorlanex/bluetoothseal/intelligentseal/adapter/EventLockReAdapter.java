/*
 * Shows locked events as rows with the applicant, the seal user, the reason and the lock time, and
 * forwards taps to an UpLockListener set by the owner. getView reuses recycled rows through an
 * ItemViewHolder kept in the view's tag, and rebinds text and click handlers for the item at each
 * position. Taps on the applicant or the seal user pass that person's phone, and a tap on the
 * unlock text passes the whole model, so calling and unlocking are left to the listener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.EventLockModel;

import java.util.List;

/**
 * 事件锁定列表
 */
public class EventLockReAdapter extends BaseAdapter {
    //上下文Context
    private Context         mContext;
    //数据实体
    private List<EventLockModel> dataList;

    //ClickListener's
    private UpLockListener upLockListener;

    public EventLockReAdapter(Context mContext,List<EventLockModel> list){
        this.mContext= mContext;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return dataList==null ? 0: dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int posi, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the row, and the holder stored in the tag spares repeated view lookups when the row is
        // recycled.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.eventlock_item_view,parent,false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ItemViewHolder) convertView.getTag();
        }
        final EventLockModel model = dataList.get(posi);
        if(model!=null){
            holder.tvApply.setText("申请人："+model.getApplyName());
            holder.tvUse.setText("用章人："+model.getUseDeviceName());
            holder.tvReason.setText("申请原因："+model.getUseReson());
            holder.tvTime.setText("锁定时间："+model.getLockTime());
            // Handlers are set again on every bind, so a recycled row acts on its current model
            // rather than the one it showed before.
            holder.tvApply.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // The listener is read at tap time, so it may be set after the rows are bound;
                    // with none set, taps do nothing.
                    if(upLockListener!=null){
                        upLockListener.onCallApply(model.getApplyPhone());
                    }
                }
            });
            holder.tvUse.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if(upLockListener!=null){
                        upLockListener.onCallUse(model.getUseDevicePhone());
                    }
                }
            });
            holder.tvupLock.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if(upLockListener!=null){
                        upLockListener.onUpLock(model);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * This can be called at any time, and the new listener takes effect on the next tap without a
     * rebind.
     */
    public void setUpLockListener(UpLockListener upLockListener) {
        this.upLockListener = upLockListener;
    }


    /**
     * ViewHolder
     */
    private class ItemViewHolder {
        private TextView tvApply;
        private TextView tvUse;
        private TextView tvReason;
        private TextView tvTime;
        private TextView tvupLock;

        ItemViewHolder(View itemView) {
            this.tvApply = (TextView) itemView.findViewById(R.id.eventLock_txt_apply);
            this.tvUse = (TextView) itemView.findViewById(R.id.eventLock_txt_useDevice);
            this.tvReason =(TextView) itemView.findViewById(R.id.eventLock_txt_reson);
            this.tvTime = (TextView) itemView.findViewById(R.id.eventLock_txt_time);
            this.tvupLock = (TextView) itemView.findViewById(R.id.eventLock_txt_upLock);
        }

    }

    /**
     * 解锁监听器
     */
    public interface UpLockListener{

        //解锁
        void onUpLock(EventLockModel model);

        //联系申请人
        void onCallApply(String phone);

        //联系用章人
        void onCallUse(String phone);

    }

}
