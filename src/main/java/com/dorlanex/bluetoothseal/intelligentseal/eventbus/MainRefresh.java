/*
 * Event carrying a single isRefresh flag that the only constructor requires. The accessors are
 * named isRefresh and setRefresh.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

/**
 * 用于刷新主界面的印章状态
 */
public class MainRefresh {
    private boolean isRefresh;
    public  MainRefresh(boolean isRefresh){
        this.isRefresh=isRefresh;
    }
    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
