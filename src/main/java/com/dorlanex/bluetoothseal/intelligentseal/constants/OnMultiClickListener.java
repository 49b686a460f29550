/*
 * Runs onMultiClick only when at least 1000 ms have passed since the last accepted click; the
 * timestamp is static, so one accepted click blocks every button using this listener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.constants;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener{
    //两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // Example: a click accepted at 5000 ms and another at 5800 gives 800, so the second is
        // dropped and the time stays 5000.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
