/*
 * Callback taking the position of a selected file to delete.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter;

public interface OnDeleteListener {
    /**
     * position 选中的文件位置
     */
    void delete(int position);
}
