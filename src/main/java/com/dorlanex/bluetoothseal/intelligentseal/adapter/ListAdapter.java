/*
 * Manages a list of rows, each keyed by an Integer in lists rather than by its index. map holds
 * the User choices for each key, and map_bool holds a checkbox flag for each key. A new row starts
 * with one placeholder User whose name is the choice_please string. getView treats that name as
 * "nothing chosen yet". Each row hosts a horizontal RecyclerView with an ApplyCheckAdapter over
 * that row's user list. The child's update callback writes the list back into map, stores the key
 * in Constants.list_position and refreshes everything. notifyDataSetChanged refills any key with a
 * missing or empty list using the placeholder, so getView's reads of the first user stay valid.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListAdapter extends BaseAdapter {
    /**
     * When true, getView shows the checkbox, and the flag is passed on to each ApplyCheckAdapter.
     */
    private boolean f = false;
    private List<Integer> lists;
    private Context mContext;
    private Map<Integer, List<User>> map = new HashMap<>();
    private Map<Integer, Boolean> map_bool = new HashMap<>();

    /**
     * Scratch value used only by the add button to find an unused key.
     */
    private int count = 1;
    /**
     * One-shot flag. When set, the next notifyDataSetChanged skips the placeholder refill and then
     * clears it again.
     */
    private boolean onlyNotify = false;

    public ListAdapter(Context context, List<Integer> list) {
        this.mContext = context;
        // Keeps the caller's list itself, so every later add or remove made here is seen by the
        // caller.
        this.lists = list;
        for (final Integer position : lists) {
            List<User> list2 = new ArrayList<>();
            list2.add(new User(context.getString(R.string.choice_please), false, "110"));
            map.put(position, list2);
            map_bool.put(position, false);
        }
    }

    /**
     * position is a key, not an index. It is appended to the end of lists and given a placeholder
     * user list with the flag false.
     */
    public void addlist(Integer position) {
        lists.add(position);
        List<User> list2 = new ArrayList<>();
        list2.add(new User(mContext.getString(R.string.choice_please), false, "110"));
        map.put(position, list2);
        map_bool.put(position, false);
        notifyDataSetChanged();
    }

    /**
     * Inserts key 1 at the front. An existing entry for key 1 in map is replaced by the
     * placeholder. If 1 is already in lists, it then appears twice.
     */
    public void addToplist() {
        Integer position = 1;
        lists.add(0, position);
        List<User> list2 = new ArrayList<>();
        list2.add(new User(mContext.getString(R.string.choice_please), false, "110"));
        map.put(position, list2);
        map_bool.put(position, false);
        notifyDataSetChanged();
    }
    /**
     * Does not refresh the view. Rows added afterwards through addlists trigger the refresh.
     */
    public void clearAddlists(){
        lists.clear();
        map.clear();
        map_bool.clear();
    }
    /**
     * Precondition: list must be non-empty, because its first user's checked state seeds the row
     * flag. onlyNotify keeps the refresh from overwriting any other key's state with placeholders.
     */
    public void addlists(Integer position, List<User> list) {
        lists.add(position);
        map.put(position, list);
        map_bool.put(position, list.get(0).isChecked());
        onlyNotify = true;
        notifyDataSetChanged();
    }

    /**
     * The Integer argument makes lists.remove(Object) remove the key by value, not the element at
     * that index.
     */
    public void deletelist(Integer position) {
        lists.remove(position);
        map.remove(position);
        map_bool.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAll() {
        lists.clear();
        map.clear();
        map_bool.clear();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Example: lists holds 1 and 2, but map has no entry for 2. Key 2 gets a one-element
        // placeholder list and a false flag before the view redraws.
        if (!onlyNotify) {
            for (final Integer position : lists) {
                List<User> listss = map.get(position);
                if (null == listss || listss.size() <= 0) {
                    List<User> list2 = new ArrayList<>();
                    list2.add(new User(mContext.getString(R.string.choice_please), false, "110"));
                    map.put(position, list2);
                    map_bool.put(position, false);
                }
            }
        }

        super.notifyDataSetChanged();
        onlyNotify = false;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Integer getItem(int position) {
        return lists.get(position);
    }

    /**
     * Returns the live key list, not a copy.
     */
    public List<Integer> getItems() {
        return lists;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isF() {
        return f;
    }

    /**
     * Resets to a single row with key 1. The cleared maps are refilled for key 1 with the
     * placeholder by the notifyDataSetChanged call.
     */
    public void setF(boolean f) {
        this.f = f;
        lists.clear();
        lists.add(1);
        map.clear();
        map_bool.clear();
        notifyDataSetChanged();
    }

    /**
     * Changes only the flag. The rows are kept and the view is not refreshed.
     */
    public void setF2(boolean f) {
        this.f = f;
    }

    @Override
    public View getView(final int pos, View v, ViewGroup arg2) {
        // A new view is inflated on every call and convertView is ignored. All listeners below are
        // attached fresh for each row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview, null);
        // pos is the row index. position is the row's key, used for every map lookup.
        final int position = lists.get(pos);
        LinearLayout layout_down = ViewHolder.get(view, R.id.layout_down);
        // The delete area is shown only when the first user is a real choice and is marked
        // deletable.
        if (!mContext.getString(R.string.choice_please).equals(map.get(position).get(0).getName())) {
            if (map.get(position).get(0).isDelete()) {
                layout_down.setVisibility(View.VISIBLE);
            } else {
                layout_down.setVisibility(View.INVISIBLE);
            }
        } else {
            layout_down.setVisibility(View.INVISIBLE);
        }
        final CheckBox cb_type = ViewHolder.get(view, R.id.cb_type);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.qiehuan_grey);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first.
        // Here they are 40 by 40 pixels.
        drawable.setBounds(0, 0, 40, 40);
        cb_type.setCompoundDrawables(drawable, null, null, null);
        // Set before the listener is attached, so restoring the stored state does not fire the
        // callback.
        cb_type.setChecked(map_bool.get(position));
        if (isF()) {
            cb_type.setVisibility(View.VISIBLE);
        } else {
            cb_type.setVisibility(View.GONE);
        }
        if (map_bool.get(position)) {
            cb_type.setText(mContext.getString(R.string.all_agree));
        } else {
            cb_type.setText(mContext.getString(R.string.any_agree));
        }
        cb_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the new state under the row key, so the next getView restores it.
                map_bool.put(position, cb_type.isChecked());
                if (isChecked) {
                    cb_type.setText(mContext.getString(R.string.all_agree));
                } else {
                    cb_type.setText(mContext.getString(R.string.any_agree));
                }
            }
        });
        RecyclerView rv_item = ViewHolder.get(view, R.id.rv_item);
        rv_item.setLayoutManager(new FullyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        final ApplyCheckAdapter applyCheckAdapter = new ApplyCheckAdapter(mContext, map.get(position), isF());
        rv_item.setAdapter(applyCheckAdapter);
        applyCheckAdapter.setUpdateLister(new ApplyCheckAdapter.UpdateLister() {

            @Override
            public void update() {
                // Replacing the list and refreshing rebuilds every row, including a new child
                // adapter over the updated list.
                Constants.list_position=position;
                map.put(position, applyCheckAdapter.getList());
                notifyDataSetChanged();
            }
        });
        final ImageView add_img = ViewHolder.get(view, R.id.add_img);
        LinearLayout add_img_view = ViewHolder.get(view, R.id.add_img_view);
        // The add button appears only on the last row. It also needs that row's first user to be a
        // real choice that is marked deletable.
        if (pos == lists.size() - 1) {
            if (mContext.getString(R.string.choice_please).equals(((User) applyCheckAdapter.getList().get(0)).getName())) {
                add_img_view.setVisibility(View.GONE);
                add_img.setVisibility(View.GONE);
            } else {
                if (map.get(position).get(0).isDelete()) {
                    add_img_view.setVisibility(View.VISIBLE);
                    add_img.setVisibility(View.VISIBLE);
                } else {
                    add_img_view.setVisibility(View.GONE);
                    add_img.setVisibility(View.GONE);
                }
            }
        } else {
            add_img_view.setVisibility(View.GONE);
            add_img.setVisibility(View.GONE);
        }
        add_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The new key is the row count plus one. Example: 3 rows give key 4. If that key is
                // already in lists, the next unused value is taken.
                count = lists.size();
                count++;
                while (lists.contains(count)) {
                    count++;
                }

                // addlist appends the new key and refreshes. The new row starts with the
                // placeholder.
                addlist(count);
            }

        });
        final ImageView delete_img = ViewHolder.get(view, R.id.delete_img);
        // The first row never shows a delete button.
        if (pos == 0) {
            delete_img.setVisibility(View.INVISIBLE);
        } else {
            if (map.get(position).get(0).isDelete()) {
                delete_img.setVisibility(View.VISIBLE);
                delete_img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // At least one row is always kept. When it is the only row, the button is
                        // hidden instead.
                        if (lists.size() > 1) {
                            deletelist(position);
                        } else {
                            delete_img.setVisibility(View.INVISIBLE);
                        }
                    }
                });

            } else {
                delete_img.setVisibility(View.INVISIBLE);

            }
        }
        return view;
    }

    /**
     * Both getters return the live maps. Changes made through them skip the placeholder refill
     * until the next refresh.
     */
    public Map<Integer, List<User>> getMap() {
        return map;
    }

    public Map<Integer, Boolean> getMap_bool() {
        return map_bool;
    }

}
