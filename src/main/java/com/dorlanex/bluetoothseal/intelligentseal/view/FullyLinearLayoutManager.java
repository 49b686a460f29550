/*
 * Passes the orientation and reverse flag straight to LinearLayoutManager. All layout and
 * measuring behaviour comes from the parent class.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在ScrollView/ListView条目里的RecyclerView用：LinearLayoutManager 自动测量，
 * wrap_content 时按全部条目量出尺寸
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
