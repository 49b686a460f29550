/*
 * Shows an FAQ list as an ExpandableListView with every group opened, and slides a detail text
 * view in over it when a child row is tapped. The title and the detail view's visibility together
 * make a two-state screen. Back, from either the hardware key or the back icon, first hides the
 * detail and closes the activity only when no detail is showing. The list data comes from the
 * ProblemText singleton, which setData fills before getEntities is read.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ProblemAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.ProblemText;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.ProblemEntity;

import java.util.ArrayList;
import java.util.List;

public class ProblemActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    TextView problemTvContent;
    ExpandableListView lvList;
    private List<ProblemEntity> dataList = new ArrayList<>();
    private ProblemAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_problem);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideTv();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void onClick() {
        hideTv();
    }

    @Override
    protected void findviews() {
        tvTitle.setText("常见问题");
    }

    @Override
    protected void binddata() {
        ProblemText.getInstance().setData();
        dataList = ProblemText.getInstance().getEntities();
        adapter = new ProblemAdapter(this, dataList);
        lvList.setAdapter(adapter);
        // Groups are expanded only after setAdapter, since expandGroup works on the adapter's
        // groups; with an empty list nothing expands.
        for (int i = 0; i < dataList.size(); i++) {
            lvList.expandGroup(i);
        }
    }

    @Override
    protected void setlisteners() {
        lvList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the default behaviour, so tapping a group header still
                // collapses or expands it.
                return false;
            }
        });
        lvList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Both positions index directly into dataList and the entity's getData list, which
                // relies on the adapter showing them in the same order.
                String content = dataList.get(groupPosition).getData().get(childPosition).getContent();
                showTv(content);
                return false;
            }
        });

    }

    private void showTv(String content) {
        tvTitle.setText("详情");
        problemTvContent.setVisibility(View.VISIBLE);
        problemTvContent.setText(content);
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        problemTvContent.startAnimation(inAnimation);
    }

    private void hideTv() {
        // A visible detail view means the user is reading an answer, so back returns to the list
        // instead of leaving the screen.
        if (problemTvContent.getVisibility() == View.VISIBLE) {
            tvTitle.setText("常见问题");
            problemTvContent.setVisibility(View.GONE);
            Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.right_out);
            problemTvContent.startAnimation(inAnimation);
        }else{
            finish();
        }
    }
}
