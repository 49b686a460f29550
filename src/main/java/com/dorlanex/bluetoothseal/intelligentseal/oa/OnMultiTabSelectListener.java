/*
 * Throttles bottom-navigation taps: a selection reaches onMyltiItemSelected only when at least
 * 1000 ms have passed since the last accepted one. Refused taps return false, so the selected tab
 * stays as it was.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 底部导航防连点：两次切换间隔不少于1000毫秒，间隔内的点击不切换
 */
public abstract class OnMultiTabSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so one interval is shared by every listener instance; it starts at 0, so the first
     * tap always passes.
     */
    private static long lastClickTime;

    public abstract void onMultiItemSelected(MenuItem item);

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiItemSelected(item);
            return true;
        }
        return false;
    }
}
