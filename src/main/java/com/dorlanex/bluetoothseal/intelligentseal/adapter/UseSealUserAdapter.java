/*
 * Keeps CopyAdapter's tap handling but returns picker results with request code 888. Instead of
 * removing a tapped person, it resets the list to the single placeholder entry, so the list only
 * ever holds the placeholder or the chosen person.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;

import java.util.List;

/**
 * 用章人（只有一位）：“请选择”打开选人页（结果回到页面的 UseSealUser_MAN=888），
 * 点已选的人恢复为“请选择”
 */
public class UseSealUserAdapter extends CopyAdapter {

    public static final int UseSealUser_MAN = 888;

    public UseSealUserAdapter(Context context, List<User> list) {
        super(context, list);
    }

    @Override
    protected int requestCode() {
        return UseSealUser_MAN;
    }

    @Override
    protected void removeChosen(int pos) {
        // The whole list is cleared rather than one entry removed. The new entry carries the
        // choice_please name, which CopyAdapter recognises so the next tap opens the picker again.
        list.clear();
        list.add(new User(context.getString(R.string.choice_please), false, "110"));
    }
}
