/*
 * Binds each Event to a row that shows its seal reason after a localized label, together with its
 * application time.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Event;

import java.util.List;

public class EventAdapter extends CommonAdapter<Event> {
    public EventAdapter(Context context, int layoutId, List<Event> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Event t, int position) {
        // The reason is appended to the resource label by string concatenation, so a null reason
        // shows as the text null.
        holder.setText(R.id.reason, mContext.getString(R.string.reason_maohao) + t.getSealReason());
        holder.setText(R.id.apply_time, t.getApplyTime());
    }
}
