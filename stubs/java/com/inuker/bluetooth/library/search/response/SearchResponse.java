// A small replacement, written for this app, of BluetoothKit 1.4's SearchResponse (only the members the
// app calls).
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

/** 搜索回调，都在主线程 */
public interface SearchResponse {

    void onSearchStarted();

    /** 每收到一次设备就回调一次，同一设备可能回调多次 */
    void onDeviceFounded(SearchResult device);

    /** 所有搜索任务都做完 */
    void onSearchStopped();

    /** stopSearch 或新的搜索打断了本次搜索 */
    void onSearchCanceled();
}
