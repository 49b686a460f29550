/*
 * Shows a read-only summary of the latest OA seal use, filled from OaConstants static fields when
 * the screen is created. Nothing is loaded or refreshed afterwards, so those fields must be set
 * before this activity starts, and pics must be non-null. The counts go through String.valueOf
 * because setText with an int would be read as a resource id. The title bar's left area closes the
 * screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;

/**
 * OA 用章记录详情：刚结束的这次用章（OaConstants 中的印章、事由、时间、次数、地点、照片数）
 */
public class OaRecordDetailActivity extends OaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_record_detail);
        ((TextView) findViewById(R.id.titlebar_txt_center)).setText("用章记录");
        // The left title bar area is hidden by default in this layout's title bar and is shown
        // here as the back control.
        RelativeLayout rlLeft = (RelativeLayout) findViewById(R.id.titlebar_rl_left);
        rlLeft.setVisibility(View.VISIBLE);
        rlLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.record_tv_mac)).setText(OaConstants.mac);
        ((TextView) findViewById(R.id.record_tv_reason)).setText(OaConstants.useReason);
        ((TextView) findViewById(R.id.record_tv_time)).setText(OaConstants.useTime);
        ((TextView) findViewById(R.id.record_tv_count)).setText(String.valueOf(OaConstants.rerallyUseCount));
        ((TextView) findViewById(R.id.record_tv_adress)).setText(OaConstants.adress);
        ((TextView) findViewById(R.id.record_tv_pics)).setText(String.valueOf(OaConstants.pics.size()));
    }
}
