/*
 * Binds file entries to picker rows in a RecyclerView. A row is marked as chosen when the shared
 * selection list held by PickerManager contains its entry. IMG entries get an image preview
 * through Glide and other entries get their type icon. Row clicks go to an optional listener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.model.file_picker_model.FileEntity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonFileAdapter extends RecyclerView.Adapter<FilePickerViewHolder> {
    private List<FileEntity> mData;
    private Context mContext;
    private ArrayList<FileEntity> files;
    private OnFileItemClickListener onItemClickListener;

    public CommonFileAdapter(Context mContext, List<FileEntity> mData) {
        // Reads the selection list from the PickerManager singleton, so selection changes made
        // elsewhere show on the next bind; contains depends on FileEntity's equals.
        files = PickerManager.getInstance().files;
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setOnItemClickListener(OnFileItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public FilePickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_picker, parent, false);
        return new FilePickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilePickerViewHolder holder, int position) {
        final FileEntity entity = mData.get(position);
        holder.tvName.setText(entity.getName());
        String title = entity.getFileType().getTitle();
        // Both branches set the choice icon because a recycled holder may still show the previous
        // row's state.
        if (files.contains(entity)) {
            holder.ivChoose.setImageResource(R.mipmap.file_choice);
        } else {
            holder.ivChoose.setImageResource(R.mipmap.file_no_selection);
        }
        if (title.equals("IMG")) {
            Glide.with(mContext).load(new File(entity.getPath())).into(holder.ivType);
        } else {
            holder.ivType.setImageResource(entity.getFileType().getIconStyle());
        }
        // A new click listener is set on every bind, and getAdapterPosition is read at click time
        // rather than using the bound position.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.click(holder.getAdapterPosition() - 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
