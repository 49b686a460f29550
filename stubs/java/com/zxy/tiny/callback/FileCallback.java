// A small replacement, written for this app, of Tiny 0.0.x's FileCallback (only the members the app calls).
package com.zxy.tiny.callback;

public interface FileCallback {
    /** 在主线程回调；outfile 为压缩后的文件路径 */
    void callback(boolean isSuccess, String outfile);
}
