/*
 * Renders a list of companies, each row showing the company name, and highlights entries whose
 * model reports isSelect. Rows are recycled with an ItemViewHolder kept in the view tag. The
 * adapter keeps no selection of its own and reads it from the models on each bind.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.CompanyModel;

import java.util.List;

public class CompanyReAdapter extends BaseAdapter {

    private Context mContext;
    private List<CompanyModel> dataList;

    public CompanyReAdapter(Context context, List<CompanyModel> dataList) {
        mContext = context;
        this.dataList = dataList;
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
        ItemViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row keep the layout
            // parameters from its XML while the list adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.company_item_view, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        CompanyModel companyModel = dataList.get(position);
        // A null entry returns the view unchanged, so a recycled row keeps whatever it last
        // showed.
        if (companyModel == null) {
            return convertView;
        } else {
            // Both branches set background and text colour, so a recycled row never keeps another
            // row's highlight. Selected rows use bg_company_list with white text.
            if (companyModel.isSelect()) {
                holder.clickView.setBackgroundResource(R.color.bg_company_list);
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.clickView.setBackgroundResource(R.color.white);
                holder.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            }
            // Null or empty names fall back to a fixed placeholder.
            if (TextUtils.isEmpty(companyModel.getCompanyName())){
                holder.tvName.setText("未命名公司");
            }else {
                holder.tvName.setText(companyModel.getCompanyName());
            }
        }
        return convertView;
    }

    private class ItemViewHolder {
        private TextView tvName;
        private View clickView;


        ItemViewHolder(View rootView) {
            clickView = rootView.findViewById(R.id.company_item_clickView);
            tvName = (TextView) rootView.findViewById(R.id.company_tv_name);
        }
    }

}
