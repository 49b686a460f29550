/*
 * Adds nothing to CopyAdapter, so template copy lists behave the same way and return picker
 * results with request code 666.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.entity.User;

import java.util.List;

/**
 * 审批流程模板里的抄送人，与申请页的 CopyAdapter 相同
 */
public class CopyManAdapter extends CopyAdapter {

    public CopyManAdapter(Context context, List<User> list) {
        super(context, list);
    }
}
