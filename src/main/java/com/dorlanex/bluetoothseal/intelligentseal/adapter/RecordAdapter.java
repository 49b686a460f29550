/*
 * Lists usage records, given as RecordModel entries, in record_list2 rows grouped under day
 * headers. The layout_grey header shows the date only when a row's day differs from the previous
 * item's day, so the order of datas decides the grouping. Each row also gets the device name,
 * reason, time of day, a status icon chosen by status, and a colour scheme chosen by type that can
 * replace the reason text. ViewHold is an inner class so that bindData can read the neighbouring
 * item through datas and strings and colours through context.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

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
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordModel;

import java.util.List;

// 全部记录的适配器

public class RecordAdapter extends BaseAdapter {
    private Context context;
    private List<RecordModel> datas;

    public RecordAdapter(Context context, List<RecordModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // datas is used without a null check, so the adapter must be given a non-null list.
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.record_list2, null);
            hold = new ViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // A null entry skips binding, leaving the recycled row's contents in place.
        RecordModel model = datas.get(position);
        if (model != null) {
            hold.bindData(position, model);
        }
        return convertView;
    }

    /**
     * Holds one row's views, found once when the row is inflated; bindData sets the header, text,
     * icons and colours for one position from its model and the item before it.
     */
    public class ViewHold {
        private View view;
        private TextView tvDay;
        private TextView name;
        private TextView reason;
        private TextView time;
        private ImageView imageView, ivStatus;

        ViewHold(View view) {
            this.view = view.findViewById(R.id.layout_grey);
            this.tvDay = (TextView) view.findViewById(R.id.char_text);
            this.name = (TextView) view.findViewById(R.id.tv_seal);
            this.reason = (TextView) view.findViewById(R.id.reason);
            this.time = (TextView) view.findViewById(R.id.tv_date);
            this.imageView = (ImageView) view.findViewById(R.id.img_class_flag);
            this.ivStatus = (ImageView) view.findViewById(R.id.record_ivStatus);

        }

        private void bindData(int position, RecordModel model) {
            name.setText(model.getDeviceName());
            // The model's reason is written first so that the type switch below can replace it for
            // types 1 to 5 and 7.
            reason.setText(model.getReson());
            String createTime = model.getCreateTime();
            // A value that is empty, the literal "null", or 10 characters or fewer skips the
            // header and time entirely, so both keep whatever the recycled row showed.
            if (!TextUtils.isEmpty(createTime) && !"null".equals(createTime) && createTime.length() > 10) {
                // The first 10 characters are the day key and characters 11 to 15 are the time, so
                // a value shaped "YYYY-MM-DD HH:MM:SS" gives the day "YYYY-MM-DD" and the time
                // "HH:MM".
                String day = createTime.substring(0, 10);
                // The first row always shows its header, because there is no earlier item to
                // compare with.
                if (position == 0) {
                    tvDay.setText(day);
                    view.setVisibility(View.VISIBLE);
                } else {
                    // If the previous item is null or has no usable time, neither the header's
                    // visibility nor its text is set here.
                    if (datas.get(position - 1) != null && !TextUtils.isEmpty(datas.get(position - 1).getCreateTime()) && !"null".equals(datas.get(position - 1).getCreateTime())) {
                        String time = datas.get(position - 1).getCreateTime().substring(0, 10);
                        // Matching days hide the header, so items from one day appear under a
                        // single header shown on the first row of that day.
                        if (day.equals(time)) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                            tvDay.setText(day);
                        }
                    }
                }
                time.setText(createTime.substring(11, 16));
            }


            // Only statuses 0, 1 and 2 set an icon; any other value keeps the icon from the row's
            // earlier binding.
            int status = model.getStatus();
            switch (status) {
                case 0:
                    ivStatus.setImageResource(R.drawable.check_wait);
                    break;
                case 1:
                    ivStatus.setImageResource(R.drawable.check_success);
                    break;
                case 2:
                    ivStatus.setImageResource(R.drawable.check_filed);
                    break;
            }

            // Types 1 to 3 and 4 to 5 hide the status icon and replace the reason with fixed
            // strings in red or orange. Type 6 keeps the model's reason in font6, and type 7 shows
            // set_device_protect. Any other type changes none of the reason colour, icon
            // visibility or flag image, so those keep earlier values.
            int type = model.getType();
            switch (type) {
                case 1:
                case 2:
                case 3:
                    ivStatus.setVisibility(View.GONE);
                    reason.setText(context.getString(R.string.choicedate_checkbox_3));
                    reason.setTextColor(ContextCompat.getColor(context, R.color.red));
                    imageView.setImageResource(R.drawable.record_red);
                    break;
                case 4:
                case 5:
                    ivStatus.setVisibility(View.GONE);
                    reason.setText(context.getString(R.string.choicedate_checkbox_6));
                    reason.setTextColor(ContextCompat.getColor(context, R.color.orange));
                    imageView.setImageResource(R.drawable.record_yellow);
                    break;
                case 6:
                    ivStatus.setVisibility(View.VISIBLE);
                    reason.setTextColor(ContextCompat.getColor(context, R.color.font6));
                    imageView.setImageResource(R.drawable.record_blue);
                    break;
                case 7:
                    ivStatus.setVisibility(View.VISIBLE);
                    reason.setText(context.getString(R.string.set_device_protect));
                    reason.setTextColor(ContextCompat.getColor(context, R.color.font6));
                    imageView.setImageResource(R.drawable.record_green);
                    break;
            }

        }
    }
}
