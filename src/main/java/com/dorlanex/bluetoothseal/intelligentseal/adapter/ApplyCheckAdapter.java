/*
 * Shows a horizontal row of approver names. Clicking a name either opens ChoiceManActivity to pick
 * people or removes that entry, depending on whether it is the "please choose" placeholder, and
 * then calls the UpdateLister. The list is shared by reference with the caller, which reads it
 * back through getList. In multi mode the placeholder opens the picker with request code 777 and a
 * removal only shrinks the list. In single mode the list is cleared first and code 555 is used,
 * and a removal puts a placeholder back. Entries whose isDelete is false only produce a toast.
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
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;

import java.util.List;

/**
 * class ApplyCheckAdapter
 *
 * @function 审批人显示适配器
 */
public class ApplyCheckAdapter extends RecyclerView.Adapter<ApplyCheckAdapter.ViewHolder> {

    /**
     * Called after each change this adapter makes to the list, once the redraw has been requested.
     */
    private UpdateLister updateLister;
    private Context context;
    private List<User> list;
    /**
     * Picks the multi-select or single-select branch in the click handler.
     */
    private boolean multi = false;

    public ApplyCheckAdapter(Context context, List<User> list, boolean multi) {
        super();
        this.context = context;
        this.list = list;
        this.multi = multi;
    }

    public void setUpdateLister(UpdateLister updateLister) {
        this.updateLister = updateLister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.for_copy, null);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The holder is marked non-recyclable, so it is not reused for another position while the
        // listener holds the position it was bound with.
        holder.setIsRecyclable(false);
        holder.textView.setText(list.get(position).getName());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDelete false marks a fixed approver that cannot be removed or replaced from
                // here.
                if (list.get(position).isDelete()) {
                    // The placeholder is recognised only by its name matching the choice_please
                    // string.
                    if (context.getString(R.string.choice_please).equals(list.get(position).getName())) {
                        // The context is cast to Activity so the result returns to that activity's
                        // onActivityResult; a context that is not an Activity throws
                        // ClassCastException.
                        if (multi) {
                            //多选
                            Intent choice = new Intent(context, ChoiceManActivity.class);
                            ((Activity) context).startActivityForResult(choice, 777);
                        } else {
                            // Clearing first removes the placeholder before the picker opens.
                            list.clear();
                            Intent intent = new Intent(context, ChoiceManActivity.class);
                            ((Activity) context).startActivityForResult(intent, 555);
                        }
                    } else {
                        // Example, multi mode: [A, B, C] with B clicked becomes [A, C]; removing
                        // the only entry leaves an empty list.
                        if (multi) {
                            //多选
                            list.remove(position);
                        } else {
                            // Example, single mode: [A] with A clicked becomes [placeholder], so
                            // the row always has exactly one entry to show.
                            list.remove(position);
                            // 单选：删除后恢复为请选择
                            list.add(new User(context.getString(R.string.choice_please), false, "110"));
                        }
                    }
                    // The redraw is requested before the listener runs, so the listener sees the
                    // list already changed.
                    notifyDataSetChanged();
                    if (updateLister != null) {
                        updateLister.update();
                    }

                } else {
                    ToastUtil.showShortToast("固定审批人不可删除");
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_name);
        }
    }


    public interface UpdateLister {
        void update();
    }

    /**
     * Returns the same list instance this adapter edits, not a copy.
     */
    public List<User> getList() {

        return list;
    }


}
