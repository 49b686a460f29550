/*
 * Help screen showing a list of questions that each open a detail screen, plus a row that opens
 * feedback. findviews creates the backing list, and binddata attaches a HelpAdapter to it and
 * fills it. setlisteners passes the tapped question to HelpDetailActivity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.HelpAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.HelpProblem;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ListView lvProblem;
    LinearLayout llAdvice;

    List<HelpProblem> list;
    HelpAdapter helpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.help));
        list = new ArrayList<>();
    }

    @Override
    protected void binddata() {
        // Relies on findviews having created list. The adapter and the activity share that one
        // list, so later additions show up after notifyDataSetChanged.
        helpAdapter = new HelpAdapter(this, R.layout.layout_help_list, list);
        lvProblem.setAdapter(helpAdapter);
        initData();
    }

    @Override
    protected void setlisteners() {
        lvProblem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter displays, so the tapped row and the
                // HelpProblem passed on match.
                ActivityUtil.startObject(HelpActivity.this, HelpDetailActivity.class, list.get(position));
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_advice:
                ActivityUtil.start(this, FeedBackActivity.class);
                break;
        }
    }

    private void initData() {
        // Adds seven entries with the same title and content, then tells the adapter to redraw.
        for (int i = 0; i < 7; i++) {
            HelpProblem helpProblem = new HelpProblem("配网不成功？", "不成功请重试");
            list.add(helpProblem);
        }
        helpAdapter.notifyDataSetChanged();
    }

}
