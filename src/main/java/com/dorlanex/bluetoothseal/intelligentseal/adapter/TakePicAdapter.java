/*
 * Lists MonitorModel items in a BaseAdapter, reusing convertView with a ViewHolder kept in its
 * tag. Each row shows a prefixed name, a prefixed remark and a type label whose text and colour
 * depend on getPhotoType. Tapping the type label reports the row position to the optional
 * OnCheckerCallback. That position is an index into the list passed to the constructor.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.MonitorModel;

import java.util.List;

public class TakePicAdapter extends BaseAdapter {
    private Context mContext;
    private List<MonitorModel> lists;
    private OnCheckerCallback checkerCallback;

    public void setCheckerCallback(OnCheckerCallback checkerCallback) {
        this.checkerCallback = checkerCallback;
    }

    public TakePicAdapter(Context mContext, List<MonitorModel> lists){
        this.mContext=mContext;
        this.lists=lists;

    }
    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView index it directly.
        return lists==null?0:lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is inflated and tagged only when no recycled view is given; otherwise the
        // tagged holder is reused. Every field below must therefore be set on each bind.
        if (convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.layout_takepic_list,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        MonitorModel model=lists.get(position);
        // A null model skips all binding, so the row keeps whatever its recycled view last showed.
        if (model!=null){
            // A null name or remark clears the text, so a reused row does not keep the old value.
            if (model.getName()!=null){
                holder.name.setText("印章名称："+model.getName());
            }else {
                holder.name.setText("");
            }
            if (model.getRemark()!=null){
                holder.remark.setText("印章备注："+model.getRemark());
            }else {
                holder.remark.setText("");
            }
            // Photo type 0 gives the blue label, and any other value gives the red label.
            if (model.getPhotoType()==0){
                holder.type.setText("自动采集");
                holder.type.setTextColor(ContextCompat.getColor(mContext,R.color.blue));            }else {
                holder.type.setText("手动采集");
                holder.type.setTextColor(ContextCompat.getColor(mContext,R.color.red));
            }
            // The listener is replaced on each bind and captures the final position, so a recycled
            // view reports the row it now shows.
            holder.type.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (checkerCallback!=null){
                        checkerCallback.onItemSelect(position);
                    }
                }
            });
        }

        return convertView;
    }
    /**
     * Holds the three TextViews found once, when the row is inflated.
     */
    private class ViewHolder{
        TextView name;
        TextView remark;
        TextView type;
        ViewHolder(View v){
            name=v.findViewById(R.id.takepic_seal_name);
            remark=v.findViewById(R.id.takepic_seal_remark);
            type=v.findViewById(R.id.takepic_tv_type);
        }
    }
    /**
     * Receives the position of the row whose type label was tapped.
     */
    public interface OnCheckerCallback{
        void onItemSelect(int position);
    }
}
