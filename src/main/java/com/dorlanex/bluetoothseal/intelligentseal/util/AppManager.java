/*
 * Keeps a process-wide stack of open activities behind a lazily created singleton, so that every
 * activity still open can be finished together on exit.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 页面栈管理，用于退出时关闭全部页面
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Walks from the top down so that removing an index does not shift entries not yet
        // visited. Null or finishing entries are pruned before the push, and duplicates are not
        // checked.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity item = activityStack.get(i);
            if (item == null || item.isFinishing()) {
                activityStack.remove(i);
            }
        }
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied after finishing so that the stack holds no references to dead activities.
        activityStack.clear();
    }
}
