/*
 * Binds StaffModel items to contact rows that show a name, a photo, a role badge and a letter
 * header, using the row views from CommonAdapter's ViewHolder. convert picks the badge from the
 * staff type and calls getPosition to decide whether the row opens a new letter group. userList is
 * the same list handed to the superclass, so getPosition sees the items being displayed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 联系人列表
 */

public class EmpLimitAdapter extends CommonAdapter<StaffModel> {

    private List<StaffModel> userList;

    public EmpLimitAdapter(Context context, int layoutId, List<StaffModel> datas) {
        super(context, layoutId, datas);
        this.userList = datas;
    }

    @Override
    protected void convert(ViewHolder holder, StaffModel user, int position) {
        View textView = holder.getView(R.id.char_text);
        TextView statusView = holder.getView(R.id.tv_limit);
        View layout_grey = holder.getView(R.id.layout_grey);
        ImageView imageView = holder.getView(R.id.imageView2);
        if (user != null) {
            // An empty name clears the seal_name view's text.
            if (!TextUtils.isEmpty(user.getName()))
                holder.setText(R.id.seal_name, user.getName());
            else
                holder.setText(R.id.seal_name, "");
            //设置用户头像
            if (user.getPhotoUrl() != null) {
                // The photo path is appended to the image host, and the default user icon stands
                // in while loading and on error.
                Glide.with(mContext).load(Urls.IMAGE_URL_HOST + user.getPhotoUrl()).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_user);
            }
            // Type "0" hides the badge but keeps its space with INVISIBLE, "1" shows a red
            // main-admin badge, and any other value shows a blue admin badge; getType must not
            // return null here.
            if(!user.getType().equals("0")){
                statusView.setVisibility(View.VISIBLE);
                if(user.getType().equals("1")){
                    statusView.setBackgroundColor(Color.argb(255,255,1,54));
                    statusView.setText(mContext.getString(R.string.main_admin));
                }else{
                    statusView.setBackgroundColor(Color.argb(255,18,135,245));
                    statusView.setText(mContext.getString(R.string.admin));
                }
            }else{
                statusView.setVisibility(View.INVISIBLE);
            }
            // The header shows only when this row is the first with its head char; getPosition
            // returns -1 for an empty head char, which never equals a position, so such rows get
            // no header.
            if (position == getPosition(position)) {
                textView.setVisibility(View.VISIBLE);
                layout_grey.setVisibility(View.VISIBLE);
                if(user.getHeadChar()!=null)
                    holder.setText(R.id.char_text, user.getHeadChar());
            } else {
                layout_grey.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the index of the first user whose head char starts with the same character as this
     * row's, skipping users with an empty head char; for head chars B, "", B both B rows get 0.
     */
    public int getPosition(int position) {
        char headChar;
        if(TextUtils.isEmpty(userList.get(position).getHeadChar())) return -1;
        headChar = userList.get(position).getHeadChar().charAt(0);
        for (int i = 0; i < userList.size(); i++) {
            if (!TextUtils.isEmpty(userList.get(i).getHeadChar()) && (headChar == userList.get(i).getHeadChar().charAt(0))) {
                return i;
            }
        }
        return -1;
    }

}
