/*
 * Looks up and holds the four views of one item_file_picker row. CommonFileAdapter, in the same
 * package, uses the protected fields to set name, icons and click handling without repeated
 * findViewById calls.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class FilePickerViewHolder extends RecyclerView.ViewHolder {
    protected ImageView ivType;
    protected ImageView ivChoose;
    protected RelativeLayout layoutRoot;
    protected TextView tvName;
    public FilePickerViewHolder(View itemView) {
        super(itemView);
        ivType = itemView.findViewById(R.id.iv_type);
        layoutRoot = itemView.findViewById(R.id.layout_item_root);
        tvName = itemView.findViewById(R.id.tv_name);
        ivChoose = itemView.findViewById(R.id.iv_choose);
    }


}
