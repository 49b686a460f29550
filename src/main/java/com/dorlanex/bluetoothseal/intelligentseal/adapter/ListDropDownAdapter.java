/*
 * Lists department names for a drop-down. The item at checkItemPosition is highlighted with a blue
 * text colour and the check background, and all other items are drawn unselected. Rows reuse a
 * ViewHolder stored in the view's tag, and its mText field is filled through ButterKnife.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.DepartmentEntity;

import java.util.List;

public class ListDropDownAdapter extends BaseAdapter {

    private Context context;

    private List<DepartmentEntity.DepartmentModel> list;
    /**
     * Starts at 0, so the first item is highlighted. With -1 no colours are set at all, and
     * recycled rows keep the colours they already had.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<DepartmentEntity.DepartmentModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    public void setData(List<DepartmentEntity.DepartmentModel> list) {
        // Keeps the given list itself. getCount reads its size on each layout.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so getItemAtPosition on the host AdapterView returns null. Callers must
        // look up the department by position in their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so no new inflation or binding
        // is needed.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        fillValue(position, viewHolder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        viewHolder.mText.setText(list.get(position).getName());
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.blue1));
                viewHolder.mText.setBackgroundResource(R.color.check_bg);
            } else {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                viewHolder.mText.setBackgroundResource(R.color.white);
            }
        }
    }

    static class ViewHolder {
        TextView mText;

        ViewHolder(View view) {
            // ButterKnife fills mText with the view whose id is text, using the generated binder.
            ButterKnife.bind(this, view);
        }
    }
}
