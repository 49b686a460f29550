/*
 * Only forwards the context to LinearLayoutManager, so it starts vertical and not reversed until
 * the caller changes that.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 首页等下拉刷新列表用的LinearLayoutManager，方向和是否倒序由调用方设置
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
