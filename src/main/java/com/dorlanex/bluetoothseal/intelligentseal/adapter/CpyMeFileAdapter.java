/*
 * Shows a RecyclerView list of file paths, each row giving the file name after the last slash and
 * an icon chosen from the extension. The adapter itself is the click listener of every row.
 * onBindViewHolder stores the row position in the item view's tag, and onClick reads it back and
 * forwards it to the OnRecyclerViewItemClickListener set through setOnItemClickListener. Clicks
 * before a listener is set are ignored.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;

import java.util.List;

public class CpyMeFileAdapter extends RecyclerView.Adapter<CpyMeFileAdapter.ViewHolder> implements View.OnClickListener {
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int data);
    }

    private OnRecyclerViewItemClickListener listener;

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the position boxed at bind time. Unboxing it to int relies on every
            // clicked view having been bound by onBindViewHolder.
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    private Context context;
    private List<String> list;

    public CpyMeFileAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CpyMeFileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_copy_file, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows without a dot in their path never set an icon. Keeping holders out of the recycle
        // pool stops a reused view from showing another file's icon.
        holder.setIsRecyclable(false);
        // Java's split drops trailing empty strings. So "docs/a/report.pdf" gives three parts and
        // shows "report.pdf", and "dir/" gives one part and shows "dir".
        int size = list.get(position).split("/").length;
        holder.textView.setText(list.get(position).split("/")[size - 1]);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // Paths without "." set no icon. The type is the segment after the last dot, so
        // "report.pdf" gives "pdf". A name like "file." splits to one part and falls back to
        // "txt".
        if (list.get(position).contains(".")) {
            // The dot test spans the whole path, not just the file name. For example, "a.b/file"
            // splits into "a" and "b/file" and gets the default icon.
            size = list.get(position).split("\\.").length;
            if (size > 1) {
                setImg(holder.imageView, list.get(position).split("\\.")[size - 1]);
            } else {
                setImg(holder.imageView, "txt");
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_file_name);
            imageView = (ImageView) itemView.findViewById(R.id.imageView4);

        }
    }

    /**
     * Matching is case-sensitive on lowercase extensions, so "PDF", or a type such as "txt" that
     * has no case, falls to document_docx. Icons are set as the view background, not its image
     * source.
     */
    public void setImg(ImageView imageView, String type) {
        switch (type) {
            case "pdf":
                imageView.setBackgroundResource(R.drawable.document_pdf);
                return;
            case "doc":
            case "docx":
                imageView.setBackgroundResource(R.drawable.document_doc);
                return;
            case "ppt":
            case "pptx":
                imageView.setBackgroundResource(R.drawable.document_ppt);
                return;
            case "xls":
            case "xlsx":
                imageView.setBackgroundResource(R.drawable.document_xls);
                return;
            default:
                imageView.setBackgroundResource(R.drawable.document_docx);
        }
    }
}
