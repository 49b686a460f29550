/*
 * Shows a feedback form with a text box and a phone box, each cleared by tapping its right-side
 * icon. The text box only accepts characters passed by the shared input filter in Constants. The
 * back and commit buttons both close the screen. Views are bound in onCreate and released in
 * onDestroy.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

public class FeedBackActivity extends BaseActivity {
    @Bind({R.id.iv_back})
    ImageView ivBack;
    @Bind({R.id.tv_title})
    TextView tvTitle;
    @Bind({R.id.iv_clear})
    ImageView ivClear;
    @Bind({R.id.layout_clear})
    RelativeLayout layoutClear;
    @Bind({R.id.layout_title})
    LinearLayout layoutTitle;
    @Bind({R.id.et_adjust})
    ImgEditText etAdjust;
    @Bind({R.id.bt_commit})
    Button btCommit;
    @Bind({R.id.et_phone})
    ImgEditText etPhone;
    @Bind({R.id.layout_load})
    RelativeLayout layoutLoad;

    /**
     * Binding comes before super.onCreate, so the fields are set if the base class runs the
     * overridden hooks from its own onCreate.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.set_connect_us));
    }

    /**
     * setFilters replaces any filters etAdjust had with the shared one alone, so only what that
     * filter lets through can be typed.
     */
    @Override
    protected void binddata() {
        //设置输入框只能输入指定字符
        etAdjust.setFilters(new InputFilter[]{Constants.inputFilter});
    }


    @Override
    protected void setlisteners() {
        // Tapping the right-side drawable empties the field through its Editable instead of
        // setting new text.
        etAdjust.setDrawableClick(new ImgEditText.IMyRightDrawableClick() {
            @Override
            public void rightDrawableClick() {
                etAdjust.getText().clear();
            }
        });
        etPhone.setDrawableClick(new ImgEditText.IMyRightDrawableClick() {
            @Override
            public void rightDrawableClick() {
                etPhone.getText().clear();
            }
        });
    }


    /**
     * Unbinding runs after super.onDestroy and nulls the view fields, so nothing may use them
     * after this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * The back and commit buttons both finish the activity.
     */
    @OnClick({R.id.iv_back, R.id.bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_commit:
                finish();
                break;
        }
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }
}
