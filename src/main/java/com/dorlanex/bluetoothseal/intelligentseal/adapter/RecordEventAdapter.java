/*
 * Binds each RecordEventModel to an event row. The row shows the expiry, seal name, reason,
 * remaining counts and a type badge chosen by applyType (1, 2, 4 or any other value), plus the
 * authorization state and a lock icon. Taps on the row, the use button, the revoke button and the
 * authorize button all go to one ItemOnClickListener. When authorizeId is 1, these taps only show
 * a toast. When applyType is 4, a use tap first opens a bottom dialog to pick the mode. The chosen
 * mode is stored in useType, which the listener reads through getUseType while handling
 * onItemClick.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordEventModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.LeanTextView;

import java.util.List;

public class RecordEventAdapter extends CommonAdapter<RecordEventModel> {
    /**
     * Set through setItemOnClickListener. While it is null, taps that would reach it do nothing.
     */
    private ItemOnClickListener itemOnClickListener;
    /**
     * Holds 0 for ordinary mode and 1 for seal-bid mode, the same numbering as the dialog items.
     * Binding writes it for applyType 1 and for the default branch, and the dialog writes it too.
     * Binding types 2 and 4 leaves it unchanged. For example, binding a type-1 row after a type-0
     * row leaves 1.
     */
    private int useType = 0;

    public RecordEventAdapter(Context context, int layoutId, List<RecordEventModel> datas) {
        super(context, layoutId, datas);
    }
    @Override
    protected void convert(ViewHolder holder, final RecordEventModel item, int position) {

        // 过期时间为空则为永久有效
        if (TextUtils.isEmpty(item.getExpiryTime())) {
            holder.setText(R.id.expiry_Time,"过期时间：永久有效");
        }else {
            holder.setText(R.id.expiry_Time,"过期时间："+item.getExpiryTime());
        }
        holder.setText(R.id.sealName,"印章名称："+item.getName());
        holder.setText(R.id.reason,mContext.getString(R.string.reason_maohao) + item.getUseReson());

        // Type 4 shows both the ordinary count (surplus) and the seal-bid count (surplusSealBid).
        // Type 1 shows only surplusSealBid, and every other type shows only surplus.
        if (item.getApplyType() == 4){
            holder.setText(R.id.apply_number,"剩余普通次数："+item.getSurplus()+"\t\t剩余封标次数："+item.getSurplusSealBid());

        }else if (item.getApplyType() == 1){
            holder.setText(R.id.apply_number,"剩余次数："+item.getSurplusSealBid());
        }else {
            holder.setText(R.id.apply_number,"剩余次数："+item.getSurplus());
        }

        holder.setText(R.id.apply_time,"申请时间："+item.getCreateTime());
        ImageView imageView =  holder.getView(R.id.event_img_status);
        TextView tv_type =  holder.getView(R.id.event_txt_status);
        TextView xuni=  holder.getView(R.id.event_txt_xuni);
        // getDeviceMac must be non-null here. The event_txt_xuni view is shown only when the MAC
        // contains no "-". INVISIBLE keeps its layout space, so the row does not shift.
        if (item.getDeviceMac().contains("-")){
            xuni.setVisibility(View.INVISIBLE);
        }else {
            xuni.setVisibility(View.VISIBLE);
        }
        // This chain chooses the icon, label and colour. It also resets useType for type 1 and for
        // the default branch.
        if (item.getApplyType() == 1){
            useType =1;
            imageView.setImageResource(R.mipmap.myself_seal_icon);
            tv_type.setText("封标盖章");
            tv_type.setTextColor(Color.parseColor("#1296DB") );
        }else if (item.getApplyType() == 2){
            imageView.setImageResource(R.mipmap.video_seal_icon);
            tv_type.setText("视频盖章");
            tv_type.setTextColor(Color.parseColor("#D4237A") );
        }else if (item.getApplyType() == 4){
            imageView.setImageResource(R.mipmap.myself_seal_icon);
            tv_type.setText("普通+封标盖章");
            tv_type.setTextColor(Color.parseColor("#1296DB") );
        }else {
            Log.e("报警","是否启用预警模式: "+
                    item.getWarnLock()+"事件是否锁定:"+
                    item.getExamWarnLock());
            useType =0;
            imageView.setImageResource(R.mipmap.myself_seal_icon);
            tv_type.setText("普通盖章");
            tv_type.setTextColor(Color.parseColor("#1296DB") );
        }
         LeanTextView event_tv_status = (LeanTextView) holder.getView(R.id.event_tv_status);
        TextView event_tv_authorName =  holder.getView(R.id.event_tv_authorName);
        // authorizeId 0 hides both the badge and the name. A value of 1 shows authorName and dials
        // authorPhone. Any other non-zero value shows useDeviceName and dials useDevicePhone.
        if (item.getAuthorizeId() == 0){
            event_tv_status.setVisibility(View.GONE);
            event_tv_authorName.setVisibility(View.GONE);
        }else {
            // Passes -30 to LeanTextView.setmDegrees before showing the badge.
            event_tv_status.setmDegrees(-30);
            event_tv_status.setVisibility(View.VISIBLE);
            event_tv_authorName.setVisibility(View.VISIBLE);
            // A recycled row must not keep another event's name or dial its phone.
            event_tv_authorName.setText("");
            event_tv_authorName.setOnClickListener(null);
            // If the name field for the branch is empty, the label stays blank and has no click
            // listener, because both were cleared just above.
            if (item.getAuthorizeId() == 1){
                event_tv_status.setText("已授权");
                if (!TextUtils.isEmpty(item.getAuthorName())){
                    event_tv_authorName.setText("被授权人："+item.getAuthorName());
                    event_tv_authorName.setOnClickListener( new OnMultiClickListener(){
                        @Override
                        public void onMultiClick(View v) {
                            callPhone(item.getAuthorPhone());
                        }
                    });
                }
            }else {
                event_tv_status.setText("被授权人");
                if (!TextUtils.isEmpty(item.getUseDeviceName())){
                    event_tv_authorName.setText("授权人："+item.getUseDeviceName());
                    event_tv_authorName.setOnClickListener( new OnMultiClickListener(){
                        @Override
                        public void onMultiClick(View v) {
                            callPhone(item.getUseDevicePhone());
                        }
                    });
                }
            }
        }
        LinearLayout linearLayout = holder.getView(R.id.event_item_view);
        // The row and the use-seal button use identical branching. Any change to one must be
        // copied to the other to keep them consistent.
        linearLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (item.getAuthorizeId() == 1){
                    ToastUtil.showShortToast("事件已授权给其他人");
                }else if (item.getApplyType() == 4){
                    createDialog(item);
                }else {
                    if (itemOnClickListener!=null){
                        itemOnClickListener.onItemClick(item);
                    }
                }
            }
        });
        TextView textView1= holder.getView(R.id.event_tv_useSeal);
        textView1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (item.getAuthorizeId() == 1){
                    ToastUtil.showShortToast("事件已授权给其他人");
                }else if (item.getApplyType() == 4){
                    createDialog(item);
                }else {
                    if (itemOnClickListener!=null){
                        itemOnClickListener.onItemClick(item);
                    }
                }
            }
        });
        TextView textView2=  holder.getView(R.id.event_tv_chexiao);
        // Forced visible on every bind, so no earlier row can leave it hidden.
        textView2.setVisibility(View.VISIBLE);
        textView2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                // Revoke is blocked only when authorizeId is 1. Type-4 events go straight to
                // onCheXiao without the mode dialog.
                if (item.getAuthorizeId() == 1){
                    ToastUtil.showShortToast("事件已授权给其他人");
                }else {
                    if (itemOnClickListener!=null){
                        itemOnClickListener.onCheXiao(item);
                    }
                }
            }
        });
        TextView textView3= holder.getView(R.id.event_tv_authorization);
        // The button text follows the same authorizeId check as its click handler.
        if (item.getAuthorizeId() == 1){
            textView3.setText("已授权");
        }else {
            textView3.setText("授权");
        }
        textView3.setVisibility(View.VISIBLE);
        textView3.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (item.getAuthorizeId() == 1){
                    ToastUtil.showShortToast("事件已授权给其他人");
                }else {
                    if (itemOnClickListener!=null){
                        itemOnClickListener.onAuthorization(item);
                    }
                }
            }
        });
        // Only examWarnLock 1 shows the lock icon. INVISIBLE keeps the icon's space in the layout.
        if (item.getExamWarnLock()==1){
            holder.getView(R.id.event_tv_imgLock).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.event_tv_imgLock).setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 打电话
     * @param phone
     */
    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in. It does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    public void setItemOnClickListener(ItemOnClickListener listener){
        this.itemOnClickListener = listener;
    }
    /**
     * Meant to be read inside onItemClick. After a dialog choice it returns the chosen index.
     */
    public int getUseType() {
        return useType;
    }
    /**
     * The item index maps directly to useType: 0 is "普通盖章" and 1 is "封标盖章". Choosing the second
     * item sets useType to 1 and then calls onItemClick.
     */
    private void createDialog(final RecordEventModel model){

        final String[] items = {"普通盖章", "封标盖章"};

        //创建对话框创建器
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择盖章模式");
        //设置对话框列表内容及点击事件
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Written before the callback runs, so getUseType inside onItemClick already sees
                // the choice.
                useType = which;
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(model);
                }
            }
        });
        AlertDialog dialog =builder.create();
        // The window exists once create() has run. Setting gravity before show() places the list
        // at the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Carries the three row actions back to the host: use, revoke and authorize.
     */
    public interface ItemOnClickListener{
        void onItemClick(RecordEventModel model);
        void onCheXiao(RecordEventModel model);
        void onAuthorization(RecordEventModel model);
    }
}
