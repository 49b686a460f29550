/*
 * Shows users as names and turns each tap into either opening the picker or a removal. The entry
 * whose name equals the choice_please text acts as an add button. Tapping it starts
 * ChoiceManActivity for a result with requestCode(); tapping any other entry calls removeChosen
 * and refreshes. The list is the caller's own object and is changed in place, so the page sees
 * removals without a callback. Subclasses change only requestCode and removeChosen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ChoiceManActivity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;

import java.util.List;

/**
 * 抄送人显示适配器：末尾的“请选择”打开选人页（结果回到页面的 COPY_MAN=666），点已选的人将其移除
 */
public class CopyAdapter extends RecyclerView.Adapter<CopyAdapter.ViewHolder> {

    public static final int COPY_MAN = 666;

    protected Context context;
    /**
     * Shared with the page that created the adapter. The page adds picked users to it and this
     * adapter removes them.
     */
    protected List<User> list;

    public CopyAdapter(Context context, List<User> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, any LayoutParams on the layout's root element are ignored.
        View v = LayoutInflater.from(context).inflate(R.layout.for_copy, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getName());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A position of -1 means the row is no longer bound, so the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                // The placeholder is recognised only by its displayed name matching the
                // choice_please string.
                if (context.getString(R.string.choice_please).equals(list.get(pos).getName())) {
                    // context must be an Activity, because starting the picker for a result casts
                    // it.
                    Intent intent = new Intent(context, ChoiceManActivity.class);
                    ((Activity) context).startActivityForResult(intent, requestCode());
                } else {
                    removeChosen(pos);
                    // A full refresh is used because removeChosen may change more than one row, as
                    // the subclass that resets the list does.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /** 选人页结果回到页面时的请求码 */
    protected int requestCode() {
        return COPY_MAN;
    }

    /** 点已选的人 */
    protected void removeChosen(int pos) {
        list.remove(pos);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
