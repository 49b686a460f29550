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
 * 用章人（只有一位）：“请选择”打开选人页（结果回到页面的 UseSealUser_MAN=888），
 * 点已选的人恢复为“请选择”
 */
public class UseSealUserAdapter extends RecyclerView.Adapter<UseSealUserAdapter.ViewHolder> {

    public static final int UseSealUser_MAN = 888;

    private Context context;
    private List<User> list;

    public UseSealUserAdapter(Context context, List<User> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.for_copy, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getName());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                String choice = context.getString(R.string.choice_please);
                if (choice.equals(list.get(pos).getName())) {
                    Intent intent = new Intent(context, ChoiceManActivity.class);
                    ((Activity) context).startActivityForResult(intent, UseSealUser_MAN);
                } else {
                    list.clear();
                    list.add(new User(choice, false, "110"));
                    notifyDataSetChanged();
                }
            }
        });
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
