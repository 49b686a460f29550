/*
 * Screen for setting a new password for the phone number passed in by the caller. The user types
 * the new password twice. onClick checks that both entries are non-empty and equal, then changePwd
 * encrypts the request, posts it and shows a loading overlay until the reply arrives. Views are
 * bound by ButterKnife before the base class's onCreate runs, and unbound after its onDestroy.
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

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.ItMessage;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.lzy.okgo.model.HttpParams;

public class ForgetPwdActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    LinearLayout layoutTitle;
    RelativeLayout layoutLoad;
    ImgEditText etPwd2;
    ImgEditText etPwd3;
    Button btRegis;

    /**
     * Set from the 'phone' intent extra in binddata. It stays null if the extra is absent and is
     * passed to ItMessage.forget as it is.
     */
    String phone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.login_forget_pwd));
    }

    @Override
    protected void binddata() {
        // Both fields apply the shared Constants.inputFilter and cap input at 16 characters.
        etPwd2.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(16)});
        etPwd3.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(16)});
        phone = this.getIntent().getStringExtra("phone");
    }

    @Override
    protected void setlisteners() {

    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_regis:
                // The empty check comes first, so when either field is empty the mismatch toast
                // never shows. Example: 'abc' and 'abd' are both non-empty but differ, so only the
                // mismatch toast appears and nothing is sent.
                if (!etPwd2.getText().toString().isEmpty() && !etPwd3.getText().toString().isEmpty()) {
                    if (etPwd2.getText().toString().equals(etPwd3.getText().toString())) {
                        changePwd();
                    } else {
                        ToastUtil.showShortToast(getString(R.string.taost_diffient_pwd));
                    }
                } else {
                    ToastUtil.showShortToast(getString(R.string.toast_pwd_empty));
                }
                break;
        }
    }

    //提交更改密码
    public void changePwd() {
        progressbarShow();
        // Reads the confirmation field; onClick has already checked that it equals the first
        // field.
        String json = ItMessage.forget(phone, etPwd3.getText().toString());
        try {
            // If encryption throws, the stack trace is printed and execution continues with json
            // unchanged.
            json = Aes.getInstance().encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpParams params = new HttpParams();
        if (json != null) {
            params.put("data", json);
        }
        // On success the overlay is hidden and the screen closes. On failure only the overlay is
        // hidden, so the user stays on the form and can submit again.
        new Loading().load(4, this, Urls.updatePwd, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                progressbarCancle();
                finish();
            }

            @Override
            public void onfail(String data) {
                progressbarCancle();
            }
        });
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's space in the layout.
     */
    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after super.onDestroy, clearing the view fields set at bind time.
        ButterKnife.unbind(this);
    }
}
