/*
 * Callback CommonFileAdapter calls with an index when a row is clicked.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter;

public interface OnFileItemClickListener {
    /**
     * @param index 当前选择的index
     */
    void click(int index);
}
