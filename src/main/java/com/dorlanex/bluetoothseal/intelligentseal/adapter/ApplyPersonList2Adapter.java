/*
 * Lists rows keyed by the Integer values in lists and keeps, for each key, an approver list in map
 * and a flag in map_bool. Each row holds a horizontal RecyclerView backed by an ApplyCheckAdapter
 * over that key's list. Edits made in the nested adapter return through UpdateLister, which stores
 * the list, sets Constants.list_position and redraws. The overridden notifyDataSetChanged first
 * gives each key that has no approvers, or an empty list, a fresh placeholder, unless addlists has
 * just set onlyNotify. The last row's add button adds the lowest unused key, and a row's delete
 * button removes its key or, on the last remaining row, resets to key 1 and tells the listener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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

/**
 * @class ApplyPersonList2Adapter
 */
public class ApplyPersonList2Adapter extends BaseAdapter {

    /**
     * lists holds keys, not positions; it is the caller's list, changed in place.
     */
    private Context mContext;
    // 申请人
    private List<Integer> lists;
    // 审批人
    private Map<Integer, List<User>> map = new HashMap<>();
    /**
     * Per-key flag: false for each new placeholder, and the first user's isChecked when rows are
     * refilled through addlists.
     */
    private Map<Integer, Boolean> map_bool = new HashMap<>();
    /**
     * Passed to each nested ApplyCheckAdapter through isF, so it decides single-select or
     * multi-select behaviour in every row.
     */
    private boolean multi = false;

    public ApplyPersonList2Adapter(Context context, List<Integer> list) {
        super();
        this.mContext = context;
        this.lists = list;
        // 默认给申请人一个审批人  注意申请人改变  这里显示一个请选择
        for (int item : list) {
            List<User> list1 = new ArrayList<User>();
            list1.add(new User(mContext.getString(R.string.choice_please), false, "110"));
            map.put(item, list1);
            map_bool.put(item, false);
        }


    }

    /**
     * 添加申请人
     */
    public void addlist(Integer p) {
        // A p already in use gets its approvers replaced by a placeholder and a second row that
        // shares the key.
        lists.add(p);
        List<User> list = new ArrayList<User>();
        list.add(new User(mContext.getString(R.string.choice_please), false, "110"));
        map.put(p, list);
        map_bool.put(p, false);
        notifyDataSetChanged();
    }

    public void addToplist() {
        // The key is always 1, inserted at the top; if 1 is already present, its approvers are
        // reset and two rows share it.
        Integer p = 1;
        lists.add(0, p);
        List<User> list = new ArrayList<User>();
        list.add(new User(mContext.getString(R.string.choice_please), false, "110"));
        map.put(p, list);
        map_bool.put(p, false);
        notifyDataSetChanged();
    }

    /**
     * Clears without redrawing; the view changes on the next notifyDataSetChanged, for example the
     * one from addlists.
     */
    public void clearAddlists() {
        lists.clear();
        map.clear();
        map_bool.clear();

    }

    /**
     * 审批人重新添加
     */
    public void addlists(Integer p, List<User> list) {
        // The list needs at least one user, since the flag is read from its first entry.
        lists.add(p);
        map.put(p, list);
        map_bool.put(p, list.get(0).isChecked());
        // Skips the placeholder pass for this one redraw, so keys added earlier in a refill
        // without approvers are not filled in yet.
        onlyNotify = true;
        notifyDataSetChanged();
    }

    /**
     * 申请人删除一个 审批人也删除掉
     */
    public void deletelist(Integer position) {
        // The parameter is a boxed Integer, so List.remove(Object) runs and removes the key's
        // value, not the element at that index: keys [1, 3] with deletelist(3) leave [1].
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

    /**
     * A one-shot flag that is cleared after every notify.
     */
    private boolean onlyNotify = false;

    /**
     * 每次改变之后notify
     */
    public void notifyDataSetChanged() {
        // An example of this pass: in multi mode, removing a row's only approver in the nested
        // adapter leaves an empty list, and this pass puts a placeholder back under that key.
        if (!onlyNotify) {
            for (int item : lists) {
                List<User> list1 = map.get(item);
                if (list1 != null && list1.size() > 0) {
                } else {
                    List<User> list2 = new ArrayList<User>();
                    list2.add(new User(mContext.getString(R.string.choice_please), false, "110"));
                    map.put(item, list2);
                    map_bool.put(item, false);
                }
            }
        }

        super.notifyDataSetChanged();
        // Reset after the redraw, so the next notify runs the pass again.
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live key list, not a copy.
     */
    public List<Integer> getItems() {
        return lists;
    }

    public boolean isF() {
        return multi;
    }

    /**
     * Resets to one row with key 1; the map is cleared and then refilled with a placeholder for
     * key 1 by the pass in notifyDataSetChanged.
     */
    public void setF(boolean f) {
        this.multi = f;
        lists.clear();
        lists.add(1);
        map.clear();
        map_bool.clear();
        notifyDataSetChanged();
    }

    /**
     * Changes the mode without touching rows or redrawing; nested adapters built on the next
     * getView use it.
     */
    public void setF2(boolean f) {
        this.multi = f;

    }

    /**
     * Scratch value used only by the add click handler.
     */
    private int count = 1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so the nested adapter
        // and listeners are always built fresh for the current key.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview,
                null);
        final int item = lists.get(position);
        final LinearLayout layout_down = (LinearLayout) ViewHolder.get(v, R.id.layout_down);
        // The layout_down view shows only when the first approver is a real, deletable one;
        // INVISIBLE keeps its space in the row.
        if (!mContext.getString(R.string.choice_please).equals(map.get(item).get(0).getName())) {
            if (map.get(item).get(0).isDelete()) {
                layout_down.setVisibility(View.VISIBLE);
            } else {
                layout_down.setVisibility(View.INVISIBLE);
            }
        } else {
            layout_down.setVisibility(View.INVISIBLE);
        }

        CheckBox checkbox = (CheckBox) ViewHolder.get(v, R.id.cb_type);
        checkbox.setVisibility(View.GONE);
        RecyclerView rv_item = (RecyclerView) ViewHolder.get(v, R.id.rv_item);
        rv_item.setLayoutManager(new FullyLinearLayoutManager(
                mContext, LinearLayoutManager.HORIZONTAL, false));
        // The nested adapter receives the map's list itself, so its removals and clears change the
        // map directly.
        final ApplyCheckAdapter applyCheckAdapter = new ApplyCheckAdapter(mContext, map.get(item), isF());
        rv_item.setAdapter(applyCheckAdapter);
        applyCheckAdapter.setUpdateLister(new ApplyCheckAdapter.UpdateLister() {
            @Override
            public void update() {
                // Stores the key, not the row position.
                Constants.list_position = item;
                map.put(item, applyCheckAdapter.getList());
                notifyDataSetChanged();
            }
        });

        ImageView add_img = (ImageView) ViewHolder
                .get(v, R.id.add_img);
        LinearLayout add_img_view = (LinearLayout) ViewHolder
                .get(v, R.id.add_img_view);
        // Add shows only on the last row, and only after that row's first approver has been chosen
        // and is deletable.
        if (position == lists.size() - 1) {
            if (mContext.getString(R.string.choice_please).equals(applyCheckAdapter.getList().get(0).getName())) {
                add_img_view.setVisibility(View.GONE);
                add_img.setVisibility(View.GONE);
            } else {
                if (map.get(item).get(0).isDelete()) {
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
        add_img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new key is the lowest key not yet in use. With fewer than 5 rows a row is
                // added; with 5 rows the listener is told instead.
                count = lists.size() + 1;
                if (count > 5) {
                    if (checkerListener != null) {
                        checkerListener.OnAddChecker();
                    }

                } else {
                    count = 1;
                    // Example: keys [1, 2, 4] give count 3, filling the gap a deletion left.
                    while (lists.contains(count)) {
                        count++;
                    }
                    addlist(count);
                }
            }
        });
        ImageView delete_img = (ImageView) ViewHolder
                .get(v, R.id.delete_img);
        // The first row always offers delete; other rows offer it only when their first approver
        // is deletable.
        if (position == 0) {
            delete_img.setVisibility(View.VISIBLE);
        } else {
            if (map.get(item).get(0).isDelete()) {
                delete_img.setVisibility(View.VISIBLE);
            } else {
                delete_img.setVisibility(View.INVISIBLE);
            }

        }
        // 删除选中
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deletelist receives the key captured at bind time, which the boxed overload
                // removes by value.
                if (lists.size() > 1) {
                    deletelist(item);
                } else {
                    // The last row goes back to an empty slot 1 before the list is hidden, so no
                    // deleted approver is sent.
                    deleteAll();
                    addlist(1);
                    if (checkerListener != null) {
                        checkerListener.OnDeleteChecker();
                    }
                }
            }
        });

        return v;
    }

    /**
     * Returns the live map; changes made by the caller change what rows show.
     */
    public Map<Integer, List<User>> getMap() {
        return map;
    }

    public Map<Integer, Boolean> getMap_bool() {
        return map_bool;
    }

    /**
     * May be null; it is checked before each call.
     */
    private AddChecker2Listener checkerListener;

    public interface AddChecker2Listener {

        void OnAddChecker();

        void OnDeleteChecker();

        void OnDeleteItem();
    }

    public void setCheckerListener(AddChecker2Listener checkerListener) {
        this.checkerListener = checkerListener;
    }
}
