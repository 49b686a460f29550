/*
 * Binds a list of User entries to rows that each show a name and a delete image. A click on the
 * name calls onAddChecker and a click on the image calls onDeleteChecker, each with the row's
 * position, on a callback set through setCheckerCallback. A row whose user's phone equals "110"
 * hides its delete image. Row views are recycled, with their child views cached in a ViewHolder
 * stored as the view's tag.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;

import java.util.List;

/**
 * class AddCheckerListAdapter
 *
 * @function 添加审批人列表适配器
 */
public class AddCheckerListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<User> lists;
    /**
     * Stays null until setCheckerCallback is called; both click handlers check it, so clicks do
     * nothing before then.
     */
    private OnCheckerCallback checkerCallback;

    public AddCheckerListAdapter(Context context, List<User> users) {
        mContext = context;
        lists = users;
    }

    /**
     * Each method receives the position the row was bound to when it was last drawn.
     */
    public interface OnCheckerCallback {
        void onAddChecker(int position);

        void onDeleteChecker(int position);
    }

    public void setCheckerCallback(OnCheckerCallback checkerCallback) {
        this.checkerCallback = checkerCallback;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView index it directly and expect a
        // non-null list.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no recycled view is given; otherwise the holder comes back from the
        // tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.checker_item_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        User checker = lists.get(position);
        // A null entry leaves a recycled view unchanged, with its earlier text and listeners.
        if (checker != null) {
            viewHolder.textView.setText(checker.getName());
            // GONE hides the image and also frees its space in the row.
            if (lists.get(position).getPhone().equals("110")) {
                viewHolder.imageView.setVisibility(View.GONE);
            } else {
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            // Listeners are set on every bind so that the captured position matches the row now
            // shown, not the row the recycled view showed before.
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkerCallback != null) {
                        checkerCallback.onAddChecker(position);
                    }
                }
            });
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkerCallback != null) {
                        checkerCallback.onDeleteChecker(position);
                    }
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
        ImageView imageView;

        ViewHolder(View view) {
            textView = view.findViewById(R.id.checker_tv_name);
            imageView = view.findViewById(R.id.checker_delete_img);
        }
    }
}
