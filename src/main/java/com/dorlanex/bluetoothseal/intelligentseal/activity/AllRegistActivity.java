/*
 * Completes account sign-up: the user enters a password twice plus a name, and the register button
 * sends them with the phone number passed in by the caller. Validation stops at the first problem
 * with a toast. A passing form shows the loading overlay and posts the request, then closes the
 * screen on success or hides the overlay on failure so the user can retry.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.Imei;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.lzy.okgo.model.HttpParams;

public class AllRegistActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_name)
    ImgEditText etName;
    @Bind(R.id.et_pwd)
    ImgEditText etPwd;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;
    @Bind(R.id.bt_regis)
    Button btRegis;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;
    @Bind(R.id.layout_load)
    RelativeLayout layoutLoad;
    @Bind(R.id.et_pwd2)
    ImgEditText etPwd2;

    /**
     * Phone number from the "phone" intent extra. It is null when absent, and then it is left out
     * of the request.
     */
    private String phone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings come before super.onCreate so the view fields exist before the base
        // class's onCreate work runs.
        setContentView(R.layout.activity_all_regist);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.regis_btn_regis));
        // Names go through the shared app filter and are cut to 30 characters.
        etName.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(30)});
    }

    @Override
    protected void binddata() {
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void setlisteners() {

    }

    @OnClick({R.id.bt_regis, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_regis:
                // Checks run in order: password present, confirmation equal to it, name present.
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    ToastUtil.showShortToast(getString(R.string.login_hint_pwd));
                    return;
                }
                if (!etPwd2.getText().toString().equals(etPwd.getText().toString())) {
                    ToastUtil.showShortToast(getString(R.string.taost_diffient_pwd));
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.showShortToast(getString(R.string.regis_name));
                    return;
                }
                // The overlay is shown and the button disabled before sending, so the form cannot
                // be submitted twice while waiting.
                progressbarShow();
                HttpParams params = new HttpParams();
                if (phone != null)
                    params.put("phone", phone);
                // Besides the phone, the request carries the JPush registration id, "0" as the
                // Android phone type, the MD5 hash of the password rather than the password
                // itself, the device IMEI and the name.
                String pushId = JPushInterface.getRegistrationID(this);
                params.put("pushId", pushId);
                params.put("phoneType", "0");// 0 android  1 ios
                params.put("pwd", MD5Util.getMD5(etPwd.getText().toString()));
                params.put("phoneMac", Imei.getImei());
                params.put("name", etName.getText().toString());

                Loading load = new Loading();
                load.load(4, this, Urls.register_user, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String data) {
                        progressbarCancle();
                        // Success closes the screen without a message; the reply body is not read.
                        finish();
                    }

                    @Override
                    public void onfail(String data) {
                        // Failure only lifts the overlay, leaving the entered values for another
                        // try.
                        progressbarCancle();
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view references once the screen is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Shows the loading overlay and disables the register button; progressbarCancle undoes both.
     */
    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
        btRegis.setEnabled(false);

    }

    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
        btRegis.setEnabled(true);
    }
}
