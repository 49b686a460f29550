/*
 * Shows a list of HelpProblem entries through the project's CommonAdapter base, with each row's
 * problem_title text set to the entry's title. userList holds the same list reference that was
 * passed to the superclass.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.entity.HelpProblem;

import java.util.List;

public class HelpAdapter extends CommonAdapter<HelpProblem> {
    private List<HelpProblem> userList;
    public HelpAdapter(Context context, int layoutId, List<HelpProblem> datas) {
        super(context, layoutId, datas);
        this.userList = datas;
    }
    @Override
    protected void convert(ViewHolder holder, HelpProblem s, int position) {
        // Only the title is bound, and setText returns the holder, which allows chained calls.
        holder
                .setText(R.id.problem_title, s.getTitle())
        ;
    }


}
