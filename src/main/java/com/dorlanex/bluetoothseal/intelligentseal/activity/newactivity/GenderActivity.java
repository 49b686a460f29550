/*
 * Shows three radio buttons for the user's gender and preselects one from the "gender" intent
 * extra. It posts the new value to the server as soon as a button becomes checked. On success it
 * returns the chosen value to its caller as result code 2 under extra "result" and closes; on
 * failure it stays open and shows a toast. The view fields are filled by the generated ViewBinder,
 * and the findviews, binddata and setlisteners hooks read them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

public class GenderActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    RadioButton rb0;
    RadioButton rb1;
    RadioButton rb2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and ButterKnife bound before super.onCreate, so the bound fields
        // are already set while the base class runs.
        setContentView(R.layout.activity_gender_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("性别");
    }

    @Override
    protected void binddata() {
        // Null, empty or any value other than "男" or "女" falls to the last branch, which checks
        // rb2; e.g. "保密" and "unknown" both select rb2.
        String gender = getIntent().getStringExtra("gender");
        if (TextUtils.isEmpty(gender)) {
            rb0.setChecked(false);
            rb1.setChecked(false);
            rb2.setChecked(true);
        } else {
            if ("男".equals(gender)) {
                rb0.setChecked(true);
                rb1.setChecked(false);
                rb2.setChecked(false);
            } else if ("女".equals(gender)) {
                rb0.setChecked(false);
                rb1.setChecked(true);
                rb2.setChecked(false);
            } else {
                rb0.setChecked(false);
                rb1.setChecked(false);
                rb2.setChecked(true);
            }
        }

    }

    @Override
    protected void setlisteners() {
        rb0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking reports false and is ignored, so only the button that becomes checked
                // sends a request; a programmatic setChecked(true) triggers it as well.
                if (isChecked) {
                    updateGender("男");
                }
            }
        });

        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateGender("女");
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateGender("保密");
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void updateGender(final String gender) {
        // Both callbacks dismiss this progress dialog before doing anything else.
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("gender", gender);
        Loading.postHttpData(this, Urls.updateGerder, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                Intent intent = new Intent();
                // gender is the same value that was posted, so the caller receives exactly what
                // the server was sent, e.g. "女" after rb1 is checked.
                intent.putExtra("result", gender);
                setResult(2, intent);
                finish();
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
                ToastUtil.showShortToast(" 请求失败 ");
            }
        });
    }
}
