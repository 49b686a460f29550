/*
 * Shows a list of File objects in a RecyclerView, each row with the file name, an icon chosen from
 * the name's extension and a delete button. Row clicks go through the adapter itself. Each row
 * carries its position as a tag, and onClick passes that tag to the listener given to
 * setOnItemClickListener. When type is 1 the delete buttons show. A tap on one removes the item
 * from this list and from PickerManager's shared files list, then rebinds every row.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter.PickerManager;

import java.io.File;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<File> list;
    /**
     * 1 shows the delete buttons and any other value hides them. setType itself does not notify
     * the adapter, so a refresh is needed for bound rows to change.
     */
    private int type = 0;

    public FileAdapter(Context context, List<File> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer position stored at bind time, unboxed by the cast. While no
        // listener is set, clicks are ignored.
        if (listener != null) {
            //注意这里使用getTag方法获取数据
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout attributes on the root of
        // layout_for_file are not applied by the inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_file, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are marked not recyclable, so the RecyclerView does not return them to its pool
        // for reuse with other positions.
        holder.setIsRecyclable(false);
        // The position stored here is the value onClick later hands to the listener.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        if (!TextUtils.isEmpty(list.get(position).getName())) {
            holder.textView.setText(list.get(position).getName());
            // The icon comes from the segment after the last dot: "a.pdf" gives "pdf",
            // "a.b.pdf" gives "pdf", and "a." gives only one segment. "txt" falls to the
            // default icon. An empty name sets neither the text nor the icon.
            if (list.get(position).getName().contains(".")) {
                String[] strs = list.get(position).getName().split("\\.");
                if (strs.length > 1) {
                    setImg(holder.imageView, strs[strs.length - 1]);
                } else {
                    setImg(holder.imageView, "txt");
                }

            } else {
                setImg(holder.imageView, "txt");

            }
        }
        // Visibility is set on every bind so each row matches the current type value.
        if (type == 1) {
            holder.imagedelete.setVisibility(View.VISIBLE);
        } else {
            holder.imagedelete.setVisibility(View.GONE);
        }

        // The delete handler removes from this list at the holder's current adapter position and
        // from PickerManager's files at the bound position. notifyDataSetChanged then rebinds all
        // rows, so every tag receives its new position.
        holder.imagedelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.remove(holder.getAdapterPosition());
                PickerManager.getInstance().files.remove(position);
                FileAdapter.this.notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Maps an extension to a background drawable. The match is case-sensitive, so "PDF" or "txt"
     * fall to the document_docx default.
     */
    public void setImg(ImageView imageView, String str) {
        switch (str) {
            case "pdf":
                imageView.setBackgroundResource(R.drawable.document_pdf);
                break;
            case "doc":
            case "docx":
                imageView.setBackgroundResource(R.drawable.document_doc);
                break;
            case "ppt":
            case "pptx":
                imageView.setBackgroundResource(R.drawable.document_ppt);
                break;
            case "xls":
            case "xlsx":
                imageView.setBackgroundResource(R.drawable.document_xls);
                break;
            default:
                imageView.setBackgroundResource(R.drawable.document_docx);
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Looks up the name, icon and delete views once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView, imagedelete;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_file_name);
            imageView = (ImageView) itemView.findViewById(R.id.imageView4);
            imagedelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
