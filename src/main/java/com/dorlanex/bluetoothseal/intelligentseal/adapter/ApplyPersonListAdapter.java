/*
 * Lists rows keyed by the Integer values in lists and keeps, for each key, an approver list in map
 * and a flag in map_bool. Each row holds a horizontal RecyclerView backed by an ApplyCheckAdapter
 * over that key's list, and edits there return through UpdateLister, which stores the list, sets
 * Constants.list_position and redraws. The overridden notifyDataSetChanged gives each key that has
 * no approvers, or an empty list, a placeholder first, unless addlists set onlyNotify. An add
 * button appears only on the first row and only tells AddCheckerListener. Rows after the first can
 * be deleted when their first approver is deletable.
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
 * @class ApplyPersonListAdapter
 * @function 使用BaseAdapter，将RecyclerView作为childview
 */
public class ApplyPersonListAdapter extends BaseAdapter {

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

    public ApplyPersonListAdapter(Context context, List<Integer> list) {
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
        // Skips the placeholder pass for this one redraw only.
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

    public List<Integer> getItems() {
        return lists;
    }

    public boolean isF() {
        return multi;
    }

    /**
     * Resets to one row with key 1; the pass in notifyDataSetChanged then gives key 1 a
     * placeholder.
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

    private boolean isShowAdd = true;
    /**
     * Does not redraw; the new value applies from the next getView.
     */
    public void setShowAdd(boolean isShowAdd){
        this.isShowAdd = isShowAdd;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so the nested adapter
        // and listeners are always built fresh for the current key.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview,
                null);
        final int item = lists.get(position);
        LinearLayout layout_down = (LinearLayout) ViewHolder.get(v, R.id.layout_down);
        if (!map.get(item).get(0).equals(mContext.getString(R.string.choice_please))) {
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

        // 添加按钮只在第一条显示
        if (isShowAdd) {
            if (position == 0) {
                add_img_view.setVisibility(View.VISIBLE);
                add_img.setVisibility(View.VISIBLE);
            } else {
                add_img_view.setVisibility(View.GONE);
                add_img.setVisibility(View.GONE);
            }
        } else {
            add_img_view.setVisibility(View.GONE);
            add_img.setVisibility(View.GONE);
        }
        // Adding a row is left to the listener; this adapter adds no key itself.
        add_img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkerListener != null) {
                    checkerListener.OnAddChecker();
                }
            }
        });
        final ImageView delete_img = (ImageView) ViewHolder
                .get(v, R.id.delete_img);
        // The first row never offers delete, so this button cannot remove the top row.
        if (position == 0) {
            // 第一条隐藏

            delete_img.setVisibility(View.INVISIBLE);
        } else {
            // The listener is attached only on deletable rows; since each view is new, no other
            // row keeps a stale listener.
            if (map.get(item).get(0).isDelete()) {
                delete_img.setVisibility(View.VISIBLE);
                // 删除选中
                delete_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lists.size() > 0) {
                            // Passes the key captured at bind time, which the boxed overload
                            // removes by value.
                            deletelist(item);
                        } else {
                            delete_img.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else {
                delete_img.setVisibility(View.INVISIBLE);
            }

        }

        return v;
    }

    public Map<Integer, List<User>> getMap() {
        return map;
    }

    public Map<Integer, Boolean> getMap_bool() {
        return map_bool;
    }

    /**
     * May be null; it is checked before the call.
     */
    private AddCheckerListener checkerListener;

    public interface AddCheckerListener {

        void OnAddChecker();

    }

    public void setCheckerListener(AddCheckerListener checkerListener) {
        this.checkerListener = checkerListener;
    }
}
