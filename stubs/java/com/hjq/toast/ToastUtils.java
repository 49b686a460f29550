// A small replacement, written for this app, of hjq ToastUtils (only the members the app calls). The app
// only initialises it; its toasts go through its own util.ToastUtil.
package com.hjq.toast;

import android.app.Application;

public final class ToastUtils {

    private static Application application;

    /** 保存 Application，供吐司使用 */
    public static void init(Application app) {
        application = app;
    }
}
