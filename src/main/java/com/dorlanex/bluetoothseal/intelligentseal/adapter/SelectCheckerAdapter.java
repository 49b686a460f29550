/*
 * Binds ApprovalModel items to a row with a name and a remark view, and hides the more icon. A tap
 * on the row goes through OnMultiClickListener to the optional OnItemViewListener, which receives
 * the bound model. The remark view is styled and wired per item. Without a remark it looks plain
 * and its click does nothing; with one it gets a button background and its click opens a dialog
 * showing the remark text.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ApprovalModel;

import java.util.List;

public class SelectCheckerAdapter extends CommonAdapter<ApprovalModel> {
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemViewListener viewListener;

    public void setViewListener(OnItemViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public SelectCheckerAdapter(Context context, int layoutId, List<ApprovalModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ApprovalModel model, int position) {
        holder.setText(R.id.item_depertment_tvName, model.getAfName());
        LinearLayout layout = holder.getView(R.id.item_depertment_view);
        TextView tvRemark = holder.getView(R.id.item_depertment_tv_remark);
        ImageView ivMore = holder.getView(R.id.item_depertment_iv_more);
        ivMore.setVisibility(View.GONE);
        tvRemark.setVisibility(View.VISIBLE);
        // A new listener is set on each bind, so the callback gets the model bound at that time.
        layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (viewListener != null){
                    viewListener.onitemClick(model);
                }
            }
        });

        // For a null or empty remark a no-op listener is set instead of leaving the old one, which
        // replaces any listener set by an earlier bind of this view.
        if (TextUtils.isEmpty(model.getAfRemark())){
            tvRemark.setTextColor(ContextCompat.getColor(mContext, R.color.font6));
            tvRemark.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));
            tvRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }else {
            tvRemark.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvRemark.setBackgroundResource(R.drawable.bg_btn_select);
            tvRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new Dialog is built on each click from the adapter's context, with a
                    // padded TextView as its only content.
                    Dialog dialog = new Dialog(mContext);
                    final TextView textView = new TextView(mContext);
                    textView.setText(model.getAfRemark());
                    textView.setPadding(40,80,40,80);
                    dialog.setContentView(textView);
                    dialog.show();
                }
            });

        }
    }
    /**
     * Called on a row tap with the model bound to that row.
     */
    public interface OnItemViewListener{
        void onitemClick(ApprovalModel model);
    }
}
