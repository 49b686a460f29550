/*
 * Shows one HelpProblem's title and content under a fixed help header, and closes when the back
 * icon is tapped.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.HelpProblem;

public class HelpDetailActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    TextView title;
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_help_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.help));
    }

    @Override
    protected void binddata() {
        Intent intent = getIntent();
        // The launching intent must carry a Bundle under 'data' holding a HelpProblem under the
        // key 'data'. If either is missing, this method throws a NullPointerException.
        Bundle bundle = intent.getBundleExtra("data");
        HelpProblem problem = (HelpProblem) bundle.getSerializable("data");
        title.setText(problem.getTitle());
        content.setText(problem.getContent());
    }

    @Override
    protected void setlisteners() {

    }

    public void onClick() {
        finish();
    }

}
