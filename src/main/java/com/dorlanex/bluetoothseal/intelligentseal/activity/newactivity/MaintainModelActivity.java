/*
 * Shows the maintenance menu for a seal named by the "mac" intent extra and opens
 * MaintainSealActivity from either of two options. The first passes only the mac; the second also
 * passes type "4G". The back icon and both options share one OnMultiClickListener that branches on
 * view id.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;

public class MaintainModelActivity extends BaseActivity {
    private Activity mActivity = this;

    ImageView ivBack;
    TextView tvTitle;
    TextView maintainSealModelTv1;
    TextView maintainSealModelTv2;

    /**
     * Holds "" until binddata reads the extra; if the extra is missing, getStringExtra gives null,
     * and that null is what the options pass on.
     */
    private String mac = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Baidu map SDK is initialized with the application context before the layout is
        // inflated, as that SDK requires if the layout holds one of its map views.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_maintain_model_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void findviews() {
        tvTitle.setText("维护模式");
    }

    @Override
    protected void binddata() {
        mac = getIntent().getStringExtra("mac");
    }

    @Override
    protected void setlisteners() {
        ivBack.setOnClickListener(clickListener);
        maintainSealModelTv1.setOnClickListener(clickListener);
        maintainSealModelTv2.setOnClickListener(clickListener);
    }

    /**
     * A field initializer runs during construction, so this listener already exists when
     * setlisteners attaches it, even though it is declared after that method.
     */
    private OnMultiClickListener clickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.maintain_SealModel_tv1:
                    KeyValuePair pair = new KeyValuePair("mac", mac);
                    ActivityUtil.start(mActivity, MaintainSealActivity.class, pair);
                    break;
                case R.id.maintain_SealModel_tv2:
                    KeyValuePair pair1 = new KeyValuePair("mac", mac);
                    // The second option differs only by the extra type "4G"; MaintainSealActivity
                    // gets the same mac in both cases.
                    KeyValuePair pair2 = new KeyValuePair("type", "4G");
                    ActivityUtil.start(mActivity, MaintainSealActivity.class, pair1, pair2);
                    break;
            }
        }
    };
}
