/*
 * Expandable list adapter over ProblemEntity groups, each holding a list of ProblemModel children.
 * Rows use the platform's simple one-line layouts. Group rows show the entity's title and child
 * rows show the model's title. Ids are just positions and hasStableIds is false, so the list gets
 * no stable item identity across data changes.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.ProblemEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ProblemModel;

import java.util.List;

/**
 * 常见问题：分组为问题分类，子项为问题标题，答案由页面在点击子项时显示
 */
public class ProblemAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ProblemEntity> dataList;

    public ProblemAdapter(Context context, List<ProblemEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose data list is null reports zero children and expands to nothing.
        List<ProblemModel> data = dataList.get(groupPosition).getData();
        return data == null ? 0 : data.size();
    }

    @Override
    public ProblemEntity getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public ProblemModel getChild(int groupPosition, int childPosition) {
        // No null check is needed here, because the list asks only for child positions below
        // getChildrenCount, which is 0 when data is null.
        return dataList.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, for example child 0 of every group has id 0, which is
        // allowed because hasStableIds is false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false keeps the platform layout's
            // LayoutParams.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getChild(groupPosition, childPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes child rows selectable, so taps on them reach the page's child-click
        // handling.
        return true;
    }
}
