package com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter;

/**
 * The percent is a long, and this interface doesn't limit its range.
 */
public interface OnUpdateDataListener {
    /**
     *   更新进度条的回调
     * @param percent   百分比
     */
    void update(long percent);
}
