/*
 * Lists staff members with name, avatar, a role badge and an alphabetical section header. getView
 * recycles rows through a ViewHolder stored in the row's tag, and bindData fills it from userList.
 * A row shows its header letter only when it is the first entry in userList whose head character
 * starts with the same character, so the list must already be grouped by that character.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 选择联系人Adapter
 */

public class ChoiceManAdapter extends BaseAdapter {

    private List<StaffModel> userList;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public ChoiceManAdapter(Context ctx, List<StaffModel> users) {
        mContext = ctx;
        this.userList = users;
        this.layoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows. getItem and bindData index the list directly, so they must
        // only be called with positions below this count.
        return userList == null ? 0 : userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Creates and tags a holder only for a new row. Recycled rows reuse the tagged holder, so
        // bindData must reset every view it touches.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_emp_limit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position);

        return convertView;

    }

    private class ViewHolder {
        TextView seal_name, conview;
        ImageView imageView;
        View layout_grey;
        TextView limit;


        public ViewHolder(View view) {
            seal_name = (TextView) view.findViewById(R.id.seal_name);
            conview = (TextView) view.findViewById(R.id.char_text);
            layout_grey = view.findViewById(R.id.layout_grey);
            limit = (TextView) view.findViewById(R.id.tv_limit);
            imageView = (ImageView) view.findViewById(R.id.imageView2);
        }

        void bindData(int position) {
            StaffModel staffModel = userList.get(position);
            if (staffModel != null) {
                // An empty or null name shows a fixed placeholder label.
                if (TextUtils.isEmpty(staffModel.getName())) {
                    seal_name.setText("未命名");
                } else {
                    seal_name.setText(staffModel.getName());
                }
                if (staffModel.getPhotoUrl() != null) {
                    Glide.with(mContext).load(Urls.IMAGE_URL_HOST + staffModel.getPhotoUrl()).error(R.drawable.ic_user).
                            placeholder(R.drawable.ic_user).into(imageView);
                } else {
                    // Passing a null model through Glide still goes through into(), which clears
                    // any earlier request on this recycled ImageView. A late download for another
                    // person therefore cannot overwrite the default icon.
                    Glide.with(mContext).load((String) null).error(R.drawable.ic_user).
                            placeholder(R.drawable.ic_user).into(imageView);
                }

                // The type must be non-null. "0" hides the badge with INVISIBLE so the row width
                // stays the same, "1" gets a red main-admin badge, and every other value gets a
                // blue admin badge.
                if (!staffModel.getType().equals("0")) {
                    limit.setVisibility(View.VISIBLE);
                    if (staffModel.getType().equals("1")){// 1:主管理员,2:管理员,0:普通员工
                        limit.setBackgroundColor(Color.argb(255, 255, 1, 54));
                        limit.setText(mContext.getString(R.string.main_admin));
                    }else {
                        limit.setBackgroundColor(Color.argb(255, 18, 135, 245));
                        limit.setText(mContext.getString(R.string.admin));
                    }

                } else {
                    limit.setVisibility(View.INVISIBLE);
                }
                // Example: head characters A, A, B give headers on rows 0 and 2 only, because
                // getPosition returns 0 for both A rows. A row with an empty head character gets
                // -1 and never shows a header.
                if (position == getPosition(staffModel)) {
                    conview.setVisibility(View.VISIBLE);
                    layout_grey.setVisibility(View.VISIBLE);
                    conview.setText(staffModel.getHeadChar());
                } else {
                    layout_grey.setVisibility(View.GONE);
                    conview.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Scans from the start on every bind, so cost grows with list length, and only first
     * characters are compared. Each entry before the first match must have a non-empty head
     * character, because charAt(0) is called on it.
     */
    private int getPosition(StaffModel item) {
        if (TextUtils.isEmpty(item.getHeadChar())){
            return -1;
        }
        char firstChar = item.getHeadChar().charAt(0);
        for (int i = 0; i < userList.size(); i++) {
            if (firstChar == userList.get(i).getHeadChar().charAt(0)) {
                return i;
            }
        }
        return -1;
    }

}
