/*
 * Feeds an ExpandableListView from a list of CopyMeDetail records: each record is one group headed
 * by its classification string, and each entry of its detail list is one child row showing a name,
 * a reason, a time and a head image. Group and child views are inflated once per position and kept
 * in two maps keyed by position. Later calls for the same position get that same View back and
 * rebind it, rather than using the convertView the list offers. A child's reason label and colours
 * depend on the group's classification, and for other groups on the child's status and the shared
 * Constants.endStatus value. A group header shows an approval-rule label only when the group has
 * more than one child.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyMeDetail;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyMeDetailList;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

public class ExpandListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CopyMeDetail> list;

    /**
     * Cache of inflated child rows keyed by the string "group_child". For example, group 2, child
     * 0 is stored under "2_0". A cached view lives as long as the adapter and is rebound with
     * fresh data on every getChildView call.
     */
    HashMap<String, View> lmap = new HashMap<>();
    /**
     * Cache of inflated group header views, keyed by group position. Each entry is kept and
     * rebound in the same way as the child cache.
     */
    HashMap<Integer, View> lmapGroup = new HashMap<>();

    public ExpandListAdapter(Context context, List<CopyMeDetail> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the header's two TextViews as the view's tag, so a cached header is not searched again
     * with findViewById.
     */
    class GroupHolder {
        TextView tv;
        TextView type;

    }

    /**
     * Keeps the child row's widgets as the view's tag. The reason, its label and the divider are
     * also used by the layout step at the end of getChildView.
     */
    class ChildHolder {
        TextView tv, reason, time, beforeReason;
        ImageView imageView;
        View view_div2;

    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each record needs a non-null detail list. A record whose list is empty gives a group
        // with zero children.
        return list.get(groupPosition).getDetailList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition).getClassification();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDetailList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so an id is unique only within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
        // The child is cast to CopyMeDetailList, so each record's detail list must hold objects of
        // that type or this line throws ClassCastException.
        final CopyMeDetailList list1 = (CopyMeDetailList) list.get(groupPosition).getDetailList().get(childPosition);
        View view;
        ChildHolder childHolder;
        // On a cache miss, the method inflates child_item without a parent, fills a holder and
        // stores the view under its key. As a result, each (group, child) pair is inflated at most
        // once.
        if (lmap.get("" + groupPosition + "_" + childPosition) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.child_item, null);
            childHolder = new ChildHolder();
            childHolder.tv = (TextView) view.findViewById(R.id.ci_thing);
            childHolder.reason = (TextView) view.findViewById(R.id.reason);
            childHolder.time = (TextView) view.findViewById(R.id.time);
            childHolder.imageView = (ImageView) view.findViewById(R.id.iv);
            childHolder.beforeReason = (TextView) view.findViewById(R.id.c);
            childHolder.view_div2 = (View) view
                    .findViewById(R.id.view_div2);
            view.setTag(childHolder);
            lmap.put("" + groupPosition + "_" + childPosition, view);

        } else {
            view = lmap.get("" + groupPosition + "_" + childPosition);
            childHolder = (ChildHolder) view.getTag();
        }
        // The classification checks run in order and the first match wins. The first two branches
        // hide the reason and its label with INVISIBLE, which keeps their space in the row.
        if (list.get(groupPosition).getClassification().contains("盖章")) {
            childHolder.beforeReason.setVisibility(View.INVISIBLE);
            childHolder.reason.setVisibility(View.INVISIBLE);
        } else if (list.get(groupPosition).getClassification().contains(context.getString(R.string.copy))) {
            childHolder.beforeReason.setVisibility(View.INVISIBLE);
            childHolder.reason.setVisibility(View.INVISIBLE);
        } else if (list.get(groupPosition).getClassification().contains("撤销")) {
            childHolder.beforeReason.setTextColor(Color.parseColor("#FF0136"));
            childHolder.reason.setTextColor(Color.parseColor("#FF0136"));
            childHolder.beforeReason.setText(context.getString(R.string.chexiao_reason_maohao));

        } else {
            // Other groups choose the label by the child's status string. A status other than "0",
            // "1" or "2" leaves the label text and colours as the layout or an earlier binding
            // left them.
            switch (list1.getStatus()) {
                case "0":
                    childHolder.beforeReason.setText(context.getString(R.string.no_check));
                    childHolder.beforeReason.setTextColor(Color.parseColor("#1287f5"));
                    childHolder.reason.setTextColor(Color.parseColor("#1287f5"));
                    // For status "0", no_check is only the default label. When
                    // Constants.endStatus, a static value shared across the app, is "1" or "2",
                    // the label becomes end_agree, and "2" also switches both colours to #FF0136.
                    if ("1".equals(Constants.endStatus)) {//同意
                        childHolder.beforeReason.setTextColor(Color.parseColor("#1287f5"));
                        childHolder.reason.setTextColor(Color.parseColor("#1287f5"));
                        childHolder.beforeReason.setText(context.getString(R.string.end_agree));
                    } else if ("2".equals(Constants.endStatus)) {//拒绝
                        childHolder.beforeReason.setTextColor(Color.parseColor("#FF0136"));
                        childHolder.reason.setTextColor(Color.parseColor("#FF0136"));
                        childHolder.beforeReason.setText(context.getString(R.string.end_agree));
                    }

                    break;
                case "1":
                    childHolder.beforeReason.setTextColor(Color.parseColor("#1287f5"));
                    childHolder.reason.setTextColor(Color.parseColor("#1287f5"));
                    childHolder.beforeReason.setText(context.getString(R.string.agree_reason_maohao));
                    break;
                case "2":
                    childHolder.beforeReason.setTextColor(Color.parseColor("#FF0136"));
                    childHolder.reason.setTextColor(Color.parseColor("#FF0136"));
                    childHolder.beforeReason.setText(context.getString(R.string.refused_reason_maohao));
                    break;
            }
        }


        childHolder.tv.setText(list1.getName());
        childHolder.reason.setText(list1.getReason());
        childHolder.time.setText(list1.getTime());

        // A non-null head image path is appended to Urls.IMAGE_URL_HOST and loaded by Glide, with
        // ic_user shown while loading and on error. A null path sets ic_user directly.
        if (list1.getHeadImg() != null) {
            Glide.with(context)
                    .load(Urls.IMAGE_URL_HOST + list1.getHeadImg())
                    .error(R.drawable.ic_user)
                    .placeholder(R.drawable.ic_user).into(childHolder.imageView);
        } else {
            childHolder.imageView.setImageResource(R.drawable.ic_user);
        }
        // The divider view_div2 takes the reason view's measured height. Before the row's first
        // layout that height is 0, so the divider keeps its current height, and the measured
        // height is applied on a later call for the same cached view. The cast requires
        // view_div2's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childHolder.view_div2.getLayoutParams();
        if(childHolder.reason.getHeight() != 0){
            lp.height = childHolder.reason.getHeight();
        }
        childHolder.view_div2.setLayoutParams(lp);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so tapping a child row triggers no child click handling.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view;
        GroupHolder groupHolder;
        // Headers use the same per-position caching as child rows: inflate and store on a miss,
        // reuse the stored view on a hit.
        if (lmapGroup.get(groupPosition) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.group_item, null);
            groupHolder = new GroupHolder();
            groupHolder.tv = (TextView) view.findViewById(R.id.gi_date);
            groupHolder.type = (TextView) view.findViewById(R.id.type);
            view.setTag(groupHolder);
            lmapGroup.put(groupPosition, view);
        } else {
            view = lmapGroup.get(groupPosition);
            groupHolder = (GroupHolder) view.getTag();
        }

        groupHolder.tv.setText(list.get(groupPosition).getClassification());

        // The type label is hidden for copy groups and for groups with exactly one child.
        // Otherwise it shows only when the type is non-empty: "0" gives all_agree and any other
        // value gives any_agree. For example, type "1" with three children shows any_agree.
        if (list.get(groupPosition).getClassification().contains(context.getString(R.string.copy))) {
            groupHolder.type.setVisibility(View.INVISIBLE);

        } else if (list.get(groupPosition).getDetailList().size() == 1) {
            groupHolder.type.setVisibility(View.INVISIBLE);

        } else {
            if (TextUtils.isEmpty(list.get(groupPosition).getType())) {
                groupHolder.type.setVisibility(View.INVISIBLE);

            } else {
                groupHolder.type.setVisibility(View.VISIBLE);
                if (list.get(groupPosition).getType().equals("0")) {
                    groupHolder.type.setText(context.getString(R.string.all_agree));
                } else {
                    groupHolder.type.setText(context.getString(R.string.any_agree));
                }

            }
        }

        return view;
    }


}
