/*
 * ListView adapter that reuses version_item_view to show one title per Video, with the second text
 * line hidden. A null list counts as empty.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Video;

import java.util.List;

/**
 * 安装视频列表：每行显示视频标题，点击播放由页面处理
 */
public class VideoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Video> dataList;

    public VideoAdapter(Context context, List<Video> dataList) {
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.version_item_view, null);
            // The time line is hidden once, at inflation. Recycled rows keep it hidden because
            // nothing here makes it visible again.
            convertView.findViewById(R.id.ver_item_tvTime).setVisibility(View.GONE);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.ver_item_tvTitle);
        // Only the title is rebound, which is enough because it is the only visible text.
        tvTitle.setText(dataList.get(position).getTitle());
        return convertView;
    }
}
