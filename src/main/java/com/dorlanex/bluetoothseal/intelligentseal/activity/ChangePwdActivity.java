/*
 * Changes the account password. onClick checks that all three fields are filled and that the two
 * new entries match, and only then calls changePwd. changePwd shows the loading overlay, encrypts
 * the request built by ItMessage and posts it to updatePwd. On success the new password replaces
 * both the in-memory and the stored copy and the screen closes. On failure only the overlay is
 * hidden.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.ItMessage;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

/**
 * 修改密码：旧密码 + 两次新密码，提交到 updatePwd
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    EditText etOldPwd;
    EditText etNewPwd;
    EditText etNewPwd2;
    Button btCommit;
    /**
     * Loading overlay. It is shown when the request starts and hidden in both callbacks.
     */
    RelativeLayout layoutLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etNewPwd2 = (EditText) findViewById(R.id.et_new_pwd2);
        btCommit = (Button) findViewById(R.id.bt_commit);
        layoutLoad = (RelativeLayout) findViewById(R.id.layout_load);
        tvTitle.setText("修改密码");
    }

    @Override
    protected void binddata() {
        // Same filters as the other password forms.
        InputFilter[] filters = new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(16)};
        // One filter array is shared by all three fields, so each allows at most 16 characters
        // that pass Constants.inputFilter.
        etOldPwd.setFilters(filters);
        etNewPwd.setFilters(filters);
        etNewPwd2.setFilters(filters);
    }

    @Override
    protected void setlisteners() {
        ivBack.setOnClickListener(this);
        btCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_commit:
                // Unlike the reason and name screens, passwords are not trimmed here, so any
                // spaces the filter lets through are sent as typed.
                String oldPwd = etOldPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(etNewPwd2.getText().toString())) {
                    ToastUtil.showShortToast(getString(R.string.toast_pwd_empty));
                } else if (!newPwd.equals(etNewPwd2.getText().toString())) {
                    ToastUtil.showShortToast(getString(R.string.taost_diffient_pwd));
                } else {
                    changePwd(oldPwd, newPwd);
                }
                break;
        }
    }

    //提交修改密码
    private void changePwd(String oldPwd, final String newPwd) {
        layoutLoad.setVisibility(View.VISIBLE);
        // ItMessage builds the JSON body and Aes encrypts it before the request goes out.
        String json = ItMessage.changePwd(oldPwd, newPwd);
        try {
            json = Aes.getInstance().encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpParams params = new HttpParams();
        // Only a non-null payload is put under "data".
        if (json != null) {
            params.put("data", json);
        }
        new Loading().load(4, this, Urls.updatePwd, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                // Both callbacks hide the overlay shown at the start of changePwd, so it never
                // stays up after a reply.
                layoutLoad.setVisibility(View.INVISIBLE);
                // The remembered password follows the new one, so the next automatic login works.
                Constants.user_pwd = newPwd;
                // The new password is written to the setting under Constants.pwdKey as well as to
                // Constants.user_pwd, so it is still there after a restart.
                SettingHelper.set(ChangePwdActivity.this, Constants.pwdKey, newPwd);
                ToastUtil.showShortToast("密码修改成功");
                // The screen closes only on success. After a failure the fields stay filled so the
                // user can retry.
                finish();
            }

            @Override
            public void onfail(String data) {
                layoutLoad.setVisibility(View.INVISIBLE);
            }
        });
    }
}
