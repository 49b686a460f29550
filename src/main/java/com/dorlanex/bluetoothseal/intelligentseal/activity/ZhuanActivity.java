/*
 * Screen where the user types a reason and submits an audit decision on an application. The layout
 * is bound and configured first, and binddata copies the decision parameters from the launching
 * Intent. Tapping the completion text posts those parameters with the reason to the auditing
 * endpoint while a loading overlay is shown. Success opens CheckActivity and closes this screen;
 * failure only hides the overlay and makes the button tappable again.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.lzy.okgo.model.HttpParams;

public class ZhuanActivity extends BaseActivity {


    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    ImgEditText etReason;
    RelativeLayout layoutLoad;
    /**
     * These four values come unchanged from Intent extras of the same names and are sent as
     * request parameters; a missing extra leaves the field null.
     */
    private String meLevel;
    private String applyId;
    private String status;
    private String deliver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the view bindings are set before super.onCreate runs, so the bound fields
        // are already assigned when the base class's onCreate executes.
        setContentView(R.layout.activity_zhuan);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // Typed text passes through the shared input filter first and is then capped at 30
        // characters.
        etReason.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(30)});
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setText(getString(R.string.complete));
        tvClear.setTextColor(Color.parseColor("#1287f5"));
        tvTitle.setText(getString(R.string.zhuanfa_reason));
        // Multi-line text input with horizontal scrolling off lets a long reason wrap inside the
        // field instead of running on one line.
        etReason.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etReason.setHorizontallyScrolling(false);
        etReason.setSingleLine(false);
        etReason.setFocusable(true);
        etReason.requestFocus();
    }

    @Override
    protected void setlisteners() {
    }

    @Override
    protected void binddata() {
        Intent intent = getIntent();
        meLevel = intent.getStringExtra("meLevel");
        applyId = intent.getStringExtra("applyId");
        status = intent.getStringExtra("status");
        deliver = intent.getStringExtra("deliver");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                // Clicks are disabled before the request so a second tap cannot post the decision
                // twice; only the failure callback turns them back on.
                tvClear.setClickable(false);
                agreeOrRefuse();
                break;
        }
    }

    // 同意或拒绝申请
    private void agreeOrRefuse() {
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("examine", status);
        // The reason is sent exactly as typed, which may be empty, under the key examineReson.
        params.put("examineReson",etReason.getText().toString());
        params.put("applyId", applyId);
        params.put("level", meLevel);
        params.put("deliver", deliver);
        Loading.postHttpData(this, Urls.auditingApplyThing, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String response) {
                progressbarCancle();
                // On success the screen moves on to CheckActivity and closes itself, so the user
                // cannot return here with the back key.
                ActivityUtil.start(ZhuanActivity.this, CheckActivity.class);
                finish();
            }

            @Override
            public void onfail(String response) {
                progressbarCancle();
                // Re-enabling here lets the user edit the reason and submit again after a failed
                // post.
                tvClear.setClickable(true);
            }
        });
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        // INVISIBLE rather than GONE hides the overlay while keeping its place in the layout.
        layoutLoad.setVisibility(View.INVISIBLE);
    }

}
