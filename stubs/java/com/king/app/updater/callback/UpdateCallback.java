// A small replacement, written for this app, of AppUpdater 1.0.x's UpdateCallback (only the members the
// app calls).
package com.king.app.updater.callback;

import java.io.File;

/** 下载回调，都在主线程 */
public interface UpdateCallback {

    /** isDownloading 为 true 表示已有下载在进行，本次不再下载 */
    void onDownloading(boolean isDownloading);

    void onStart(String url);

    /** isChange 为 true 表示进度百分比有变化 */
    void onProgress(long progress, long total, boolean isChange);

    void onFinish(File file);

    void onError(Exception e);

    void onCancel();
}
