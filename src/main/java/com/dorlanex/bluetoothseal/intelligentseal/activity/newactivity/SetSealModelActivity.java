/*
 * Lets the user pick one of four seal approval modes for a device and then opens
 * SetCheckerActivity. The device string comes from the launching intent's bundle. It decides
 * whether the video option and tip are shown, and it is passed on unchanged to the next screen.
 * The chosen mode is stored in the shared Constants.UseSealType before navigating, and 1 is set as
 * the default each time the views are set up.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;

public class SetSealModelActivity extends BaseActivity {
    TextView tvTitle;
    TextView useSealModelTv1;
    TextView useSealModelTv2;
    TextView useSealModelTv3;
    TextView useSealModelTv4;
    TextView tv_tip;
    private Activity mContext = this;
    /**
     * Device string read from the intent in binddata. It stays null when the intent carries no
     * "data" bundle, and is then forwarded as null.
     */
    private String mac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_use_sealmodel_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("设置审批流模式");

        useSealModelTv1.setText("普通盖章审批流");
        useSealModelTv2.setText("封标盖章审批流");
        useSealModelTv3.setText("视频盖章审批流");
        // Resets the shared mode to 1 on every setup, so a value left from an earlier visit does
        // not carry over unless an option is tapped.
        Constants.UseSealType = 1;
    }

    @Override
    protected void binddata() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            mac = bundle.getString("data");
            // Requires the bundle to hold a non-null "data" string. A value containing a hyphen
            // shows the video option and the tip. Otherwise the video option is removed from the
            // layout, while the tip keeps its space but is hidden.
            if (mac.contains("-")){
                useSealModelTv3.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.VISIBLE);
            }else {
                useSealModelTv3.setVisibility(View.GONE);
                tv_tip.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void setlisteners() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.use_SealModel_tv1:
                clearStatus(1);
                break;
            case R.id.use_SealModel_tv2:
                clearStatus(2);
                break;
            case R.id.use_SealModel_tv3:
                clearStatus(3);
                break;
            case R.id.use_SealModel_tv4:
                clearStatus(4);

                break;
            default:
                break;

        }
    }


    /**
     * 清除选中状态，标记所选模式后跳转
     */
    private void clearStatus(int sealType) {
        // Stores the mode first, then resets all four options to the unselected background and
        // font3 color, then highlights only the chosen one. Example: tapping the second option
        // sets UseSealType to 2, restyles all four options, gives option 2 bg_btn_select with
        // white text, and opens SetCheckerActivity with mac.
        Constants.UseSealType = sealType;
        useSealModelTv1.setBackgroundResource(R.drawable.btn_yuanjiao5);
        useSealModelTv1.setTextColor(ContextCompat.getColor(mContext, R.color.font3));
        useSealModelTv2.setBackgroundResource(R.drawable.btn_yuanjiao5);
        useSealModelTv2.setTextColor(ContextCompat.getColor(mContext, R.color.font3));
        useSealModelTv3.setBackgroundResource(R.drawable.btn_yuanjiao5);
        useSealModelTv3.setTextColor(ContextCompat.getColor(mContext, R.color.font3));
        useSealModelTv4.setBackgroundResource(R.drawable.btn_yuanjiao5);
        useSealModelTv4.setTextColor(ContextCompat.getColor(mContext, R.color.font3));

        switch (sealType) {
            case 1:
                useSealModelTv1.setBackgroundResource(R.drawable.bg_btn_select);
                useSealModelTv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
            case 2:
                useSealModelTv2.setBackgroundResource(R.drawable.bg_btn_select);
                useSealModelTv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
            case 3:
                useSealModelTv3.setBackgroundResource(R.drawable.bg_btn_select);
                useSealModelTv3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
            case 4:
                useSealModelTv4.setBackgroundResource(R.drawable.bg_btn_select);
                useSealModelTv4.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
            default:
                break;
        }
        ActivityUtil.startObject(mContext, SetCheckerActivity.class,mac);


    }
}
