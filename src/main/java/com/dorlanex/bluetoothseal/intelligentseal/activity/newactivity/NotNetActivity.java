/*
 * Collects a reason for using a seal while offline and posts it, together with a device id and a
 * user id read from the launching intent. The reason field is capped at 30 characters, and a
 * counter shows the current length. The back icon closes the screen, and the confirm label in the
 * title bar submits the request. A successful post opens the main screen and finishes this one; a
 * failed post leaves the user on the page.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.lzy.okgo.model.HttpParams;

/**
 * 申请无网络用章
 */

public class NotNetActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvClear;
    ImageView ivClear;
    RelativeLayout layoutClear;
    TextView notnetTvNumber;
    EditText notnetEtReason;

    /**
     * These fields start as empty strings, but binddata overwrites them with getStringExtra, which
     * returns null when the extra is missing. A screen started without these extras therefore
     * posts null ids.
     */
    private String macId = "", sealName = "", userId = "", userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // ButterKnife.bind looks views up in the content view, so setContentView must come first
        // or the required lookups throw.
        setContentView(R.layout.activity_notnet_layout);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews()
    {
        tvTitle.setText("无网络用章原因");
        // The title bar's clear area acts as a confirm button here: its icon is hidden and its
        // text shows the ok string.
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setText(getString(R.string.ok));
    }

    @Override
    protected void binddata()
    {
        // Constants.inputFilter is applied together with a 30-character cap, and the cap matches
        // the "/30" shown by the counter in setlisteners.
        notnetEtReason.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(30)});

        macId = getIntent().getStringExtra("macId");
        sealName = getIntent().getStringExtra("sealName");
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");

    }

    @Override
    protected void setlisteners()
    {
        notnetEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // onTextChanged receives the whole new text, so s.length() is the current count.
                // For example, typing "abc" shows "3/30". The counter is first updated on the
                // first edit.
                notnetTvNumber.setText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    public void onViewClicked(View view)
    {
        // The ids here are the two views the binder wires to this method. Any other id falls
        // through and nothing happens.
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                commit();
                break;
        }
    }

    /**
     * 申请申请无网络用章消息
     */
    private void commit()
    {
        final HttpParams params = new HttpParams();
        // An empty reason is replaced with a fixed default text, so authorizeReson is never sent
        // empty.
        if (TextUtils.isEmpty(notnetEtReason.getText().toString()))
        {
            params.put("authorizeReson", "无网用章");
        } else
        {
            params.put("authorizeReson", notnetEtReason.getText().toString());
        }
        // The server receives macId as deviceId and userId as useDeviceId. sealName and userName
        // are not part of the request.
        params.put("deviceId", macId);
        params.put("useDeviceId", userId);

        Loading.postHttpData(this, Urls.authorizeNoWifiMessage,
                params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result)
                    {
                        // The response body is not inspected: any success callback opens
                        // MainActivity and then closes this screen.
                        ActivityUtil.start(NotNetActivity.this, MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onfail(String result)
                    {

                    }
                });
    }
}
