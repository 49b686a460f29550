/*
 * A read-only variant of the attachment list: each FuJianItem row shows the last path segment of
 * its file name and an icon chosen from the extension, with the checkbox always hidden. getChecked
 * still reads each item's fileSelect flag, so any selection must be set on the items elsewhere.
 * Here getView never changes counts, so only setCounts does. Rows reuse convertView with the
 * holder stored in its tag.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.FuJianItem;

import java.util.ArrayList;
import java.util.List;

public class GdFjFileAdapter extends BaseAdapter {

    private List<FuJianItem> userList;
    private Context context;
    private int counts = 0;

    public GdFjFileAdapter(List<FuJianItem> list, Context context) {
        this.userList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position.
        return position;
    }

    public void setCounts(int count) {
        this.counts = count;
    }

    public int getCounts() {
        return this.counts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FjViewHolder holder = null;
        // A new row is inflated only when no reusable view is offered. Otherwise the holder is
        // read back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.for_fj_file_list, null);
            holder = new FjViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageView2);
            holder.deviceName = (TextView) convertView
                    .findViewById(R.id.seal_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (FjViewHolder) convertView.getTag();
        }
        // The displayed name keeps only the text after the last "/". For example, "a/b/c.doc"
        // shows "c.doc".
        if (userList.get(position).getFileName().contains("/")) {
            String[] str = userList.get(position).getFileName().split("/");
            holder.deviceName.setText(str[str.length - 1]);
        } else {
            holder.deviceName.setText(userList.get(position).getFileName());
        }

        // The checkbox is hidden on every bind, so the row has no visible selection control.
        holder.checkBox.setVisibility(View.GONE);

        // The extension is the segment after the last dot of the whole stored name, including any
        // path. "a.pdf" gives "pdf".
        if (userList.get(position).getFileName().contains(".")) {
            String[] strs = userList.get(position).getFileName().split("\\.");
            if (strs.length > 1) {
                setImg(holder.imageView, strs[strs.length - 1]);
            } else {
                setImg(holder.imageView, "txt");
            }

        } else {
            setImg(holder.imageView, "txt");
        }
        return convertView;
    }


    /**
     * getView fills only imageView, deviceName and checkBox. The other fields stay null.
     */
    public class FjViewHolder {

        public TextView char_text;
        public RelativeLayout layout_grey;
        public TextView deviceName;
        public TextView status;
        private ImageView imageView;
        public CheckBox checkBox;
    }

    /**
     * 获取勾选的
     */
    public ArrayList<FuJianItem> getChecked() {
        // Collects selected items in list order into a new list, which is empty when none are
        // selected.
        ArrayList<FuJianItem> users = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).isFileSelect()) {
                users.add(userList.get(i));
            }
        }

        return users;
    }

    /**
     * Case-sensitive mapping from extension to background drawable, with document_docx for
     * anything not listed.
     */
    private void setImg(ImageView imageView, String str) {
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
}
