/*
 * Fills a ListView with regulator history records, each row showing device name, reason, time, and
 * an icon and colour chosen by the record's event type code. A grey day header shows above a row
 * only when its day differs from the row before it. getView inflates record_list2 only when no
 * view can be reused, and caches a ViewHold in the view's tag. bindData then reads the shared list
 * for both the current and the previous record to decide the header.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter.RegulatorHistoryAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.model.regulator.RegulatorHistory;

import java.util.List;

public class RegulatorHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<RegulatorHistory> datas;

    /**
     * Keeps a reference to the caller's list, so every lookup, including the previous-row check,
     * reads that same list.
     */
    public RegulatorHistoryAdapter(
            Context context,
            List<RegulatorHistory> datas
    ) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        // A null convertView means no row can be reused, so inflate one and cache its looked-up
        // views in the tag; otherwise reuse the cached holder and skip findViewById.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.record_list2,null);
            hold = new ViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        RegulatorHistory history = datas.get(position);
        if (history != null) {
            hold.bindData(position,history);
        }
        return convertView;
    }

    /**
     * Non-static so bindData can read the adapter's list and context when it compares with the
     * previous row.
     */
    public class ViewHold {
        private TextView name;
        private TextView reason;
        private ImageView imageView;
        private TextView tvDay;
        private TextView time;
        private ImageView ivStatus;
        private View layoutGrey;

        ViewHold(View layout) {
            layoutGrey = layout.findViewById(R.id.layout_grey);
            tvDay = layout.findViewById(R.id.char_text);
            name = (TextView) layout.findViewById(R.id.tv_seal);
            reason = (TextView) layout.findViewById(R.id.reason);
            time = (TextView) layout.findViewById(R.id.tv_date);
            imageView = (ImageView) layout.findViewById(R.id.img_class_flag);
            ivStatus = layout.findViewById(R.id.record_ivStatus);
        }

        private void bindData(int position,RegulatorHistory history) {
            name.setText(history.getDeviceName());
            reason.setText(history.getDurEventReason());
            String time_ = history.getDurCreateTime();
            // The first ten characters are taken as the day and characters 11 to 16 as hour and
            // minute, matching a value shaped yyyy-MM-dd HH:mm:ss, where the HH:mm part is shown.
            // Empty times and the literal text "null" clear both header and time.
            if (!TextUtils.isEmpty(time_) && !"null".equals(time_) && time_.length() > 10) {
                String day_ = time_.substring(0, 10);
                // The first row always gets a header; later rows compare their day with the
                // previous row's, so a run of same-day records in a sorted list shows one header.
                if (position == 0) {
                    tvDay.setText(day_);
                    layoutGrey.setVisibility(View.VISIBLE);
                } else {
                    if (datas.get(position - 1) != null && !TextUtils.isEmpty(datas.get(position - 1).getDurCreateTime()) && !"null".equals(datas.get(position - 1).getDurCreateTime())) {

                        if (day_.equals(datas.get(position - 1).getDurCreateTime().substring(0, 10))) {
                            layoutGrey.setVisibility(View.GONE);
                        } else {
                            layoutGrey.setVisibility(View.VISIBLE);
                            tvDay.setText(day_);
                        }
                    } else {
                        // A previous row without a usable time cannot be compared, so the header
                        // is shown.
                        layoutGrey.setVisibility(View.VISIBLE);
                        tvDay.setText(day_);
                    }
                }
                time.setText(time_.substring(11, 16));
            } else {
                tvDay.setText("");
                layoutGrey.setVisibility(View.GONE);
                time.setText("");
            }
            //record icon设置显示不显示
            ivStatus.setVisibility(View.GONE);
            // Codes 1 to 3 and 4 to 5 replace the reason with fixed strings in red or orange; code
            // 6 keeps the record's own reason in font6 with a blue icon; code 7 shows the
            // device-protect string with a green icon.
            switch (history.getEventTypeNumber()) {
                case "1":
                case "2":
                case "3":
                    reason.setText(context.getString(R.string.choicedate_checkbox_3));
                    reason.setTextColor(ContextCompat.getColor(context, R.color.red));
                    imageView.setImageResource(R.drawable.record_red);
                    break;
                case "4":
                case "5":
                    reason.setText(context.getString(R.string.choicedate_checkbox_6));
                    reason.setTextColor(ContextCompat.getColor(context, R.color.orange));
                    imageView.setImageResource(R.drawable.record_yellow);
                    break;
                case "6":
                    reason.setTextColor(ContextCompat.getColor(context,R.color.font6));
                    imageView.setImageResource(R.drawable.record_blue);
                    break;
                case "7":
                    //设备防拆
                    reason.setText(context.getString(R.string.set_device_protect));
                    reason.setTextColor(ContextCompat.getColor(context,R.color.font6));
                    imageView.setImageResource(R.drawable.record_green);
                    break;
            }


        }

    }
}
