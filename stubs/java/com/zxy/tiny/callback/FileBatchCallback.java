// A small replacement, written for this app, of Tiny 0.0.x's FileBatchCallback (only the members the app calls).
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    /** 在主线程回调；outfile 与源文件一一对应，压缩失败的位置为 null */
    void callback(boolean isSuccess, String[] outfile);
}
