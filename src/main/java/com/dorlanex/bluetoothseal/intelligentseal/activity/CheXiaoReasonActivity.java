/*
 * Screen where the user types a short text and taps the text action on the right. With no
 * "dataType" extra it posts the text as a revocation reason for the application id from the
 * intent, then leaves according to the "data3" flag. With any non-empty "dataType" it sends the
 * text back to the caller as the activity result under "reason". A counter beside the field shows
 * 30 minus the current length and updates on every edit.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.lzy.okgo.model.HttpParams;

/**
 * <p>描述：填写撤销原因（或归档名称）的界面<p>
 */
public class CheXiaoReasonActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    EditText etReason;
    TextView tvNum;

    /**
     * getStringExtra returns null for absent extras, so after binddata these fields may be null.
     * They are only compared with "x".equals(field), which handles null.
     */
    String applyId = "";
    String applyPhone = "";
    String whereFlag = "";
    /**
     * A null or empty value selects revocation mode; any other value selects result mode.
     */
    private String intentdata = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the fields are already
        // filled when any base-class code in onCreate runs.
        setContentView(R.layout.activity_che_xiao_reason);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        intentdata = getIntent().getStringExtra("dataType");
        if (TextUtils.isEmpty(intentdata)) {

            tvTitle.setText("撤销原因");
        } else {
            // Only the exact string "审核成功" turns the screen into an archive-name prompt. Any other
            // non-empty value gets the generic reason title and hint.
            if ("审核成功".equals(intentdata)) {
                tvTitle.setText("归档名称");
                etReason.setHint("请输入归档名称");
            } else {
                tvTitle.setText("原因");
                etReason.setHint("请输入原因");
            }
        }
        // The right-hand action shows as the text "完成" with its icon hidden. It is the tv_clear
        // view that onClick handles.
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setText("完成");
    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void binddata() {
        Intent intent = getIntent();
        applyId = intent.getStringExtra("data");
        applyPhone = intent.getStringExtra("data2");
        whereFlag = intent.getStringExtra("data3");
        // Initial count, for example an empty field shows 30 and 12 typed characters would show
        // 18.
        tvNum.setText((30 - etReason.getText().toString().length()) + "");
        etReason.requestFocus();
        // The watcher is added after the first count is set, so later edits keep the counter
        // current.
        etReason.addTextChangedListener(myWatcher);
    }

    TextWatcher myWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recomputes from the field itself rather than s, which holds the same text.
            tvNum.setText((30 - etReason.getText().toString().length()) + "");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                // The mode is chosen from the "dataType" extra read in findviews, so the same
                // button either calls the server or returns to the caller.
                if (TextUtils.isEmpty(intentdata)) {
                    reduceExamNo();
                } else {
                    String reasonStr = etReason.getText().toString();
                    if (reasonStr == null) {
                        reasonStr = "";
                    }
                    Intent intent = new Intent();
                    intent.putExtra("reason", reasonStr);
                    // The caller gets RESULT_OK with the typed text, possibly empty, in its result
                    // intent.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 撤销
     */
    private void reduceExamNo() {
        // The dialog opened here is closed in both callbacks.
        showProgressDialog(this);
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        // Phone comes from the static Constants.user_phone, not the "data2" extra. applyId is the
        // "data" extra.
        params.put("reduceReson", etReason.getText().toString());
        params.put("phone", Constants.user_phone);
        params.put("applyId", applyId);
        params.put("app", "app");
        Loading.postHttpData(CheXiaoReasonActivity.this, Urls.reduceExamNo, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String response) {
                disProgressDialog();
                // "2" goes back to MyCheckActivity through ActivityUtil.startBack, "1" starts
                // NoUseListActivity, and any other value, including null, just closes this screen.
                if("2".equals(whereFlag)){
                    ActivityUtil.startBack(CheXiaoReasonActivity.this,MyCheckActivity.class);
                    finish();
                }else if("1".equals(whereFlag)){
                    ActivityUtil.start(CheXiaoReasonActivity.this,NoUseListActivity.class);
                    finish();
                }else{
                    finish();
                }
            }

            @Override
            public void onfail(String response) {
                // On failure the screen stays open with the text kept, so tapping the action again
                // resends the request.
                disProgressDialog();
            }
        });
    }
}
