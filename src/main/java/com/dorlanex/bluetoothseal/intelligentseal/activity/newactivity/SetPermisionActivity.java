package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Company permission settings: a switch for the device-refusal right, plus entries to the photo,
 * monitor and regulator screens.
 */
public class SetPermisionActivity extends BaseActivity {

    ImageView ivBack;
    ImageView detail_img_desc;
    ImageView detail_img_regulator;
    TextView tvTitle;
    Switch setSwitchSealPermision;
    LinearLayout setPermiViewPhotoType;
    LinearLayout setPermiViewMonitorFlag;
    LinearLayout setPermiViewRegulator;

    /**
     * True when the next switch change should reach the server. While false,
     * updateCompanyRefuseDevice swallows one change and sets it back to true.
     */
    private boolean IsUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so the bound fields are set before
        // base-class setup runs.
        setContentView(R.layout.activity_set_permision_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("权限设置");

    }

    @Override
    protected void binddata() {
        // Loads the current right once, at creation; it is not reloaded on resume.
        getCompanyRight();
    }

    @Override
    protected void setlisteners() {

        // Fires for user taps and for programmatic setChecked calls alike; IsUpdate tells them
        // apart.
        setSwitchSealPermision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateCompanyRefuseDevice(1);
                } else {
                    updateCompanyRefuseDevice(0);
                }
            }
        });

        detail_img_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(SetPermisionActivity.this).setMessage("设置用章记录审核失败后不可以继续用章").create().show();
            }
        });

        detail_img_regulator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(SetPermisionActivity.this).setMessage("设置为监管者后,监管者可查看公司的所有用章记录").create().show();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.setPermi_view_photoType:
                startActivity(new Intent(this, TakePicActivity.class));
                break;
            case R.id.setPermi_view_monitorFlag:
                startActivity(new Intent(this, MonitorActivity.class));
                break;
            case R.id.setPermi_view_regulator:
                // Only loginLimit 1 may open the regulator list. Any other value shows the
                // no-permission toast.
                if (Constants.loginLimit == 1) {
                    startActivity(new Intent(this, ExhibitionRegulatorActivity.class));
                } else {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                }
                break;

        }
    }

    /**
     * 获取企业权限设置
     */
    private void getCompanyRight() {
        HttpParams params = new HttpParams();
        Loading.postHttpData(SetPermisionActivity.this, Urls.getCompanyRight, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // getInt throws when the key is absent, so its presence is checked first.
                        // A response without it leaves the switch untouched.
                        if (result.contains("useDeviceRight")) {
                            int useDeviceRight = obj.getInt("useDeviceRight");//0未开 1开
                            // Example: the server sends 1, so IsUpdate becomes false and
                            // setChecked(true) fires the listener, which flips IsUpdate to true
                            // and returns without posting the value back. The server sends 0, so
                            // IsUpdate is set true up front, because setChecked(false) fires no
                            // change when the switch already shows off.
                            if (useDeviceRight == 0) {
                                IsUpdate = true;
                                setSwitchSealPermision.setChecked(false);
                            } else {
                                IsUpdate = false;
                                setSwitchSealPermision.setChecked(true);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String result) {

            }
        });
    }

    private void updateCompanyRefuseDevice(int status) {
        //status 1.开,0.关
        if (!IsUpdate) {
            IsUpdate = true;
            return;
        }

        HttpParams params = new HttpParams();
        params.put("status", status);
        Loading.postHttpData(SetPermisionActivity.this, Urls.updateCompanyRefuseDevice, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                ToastUtil.showShortToast("设置成功");
            }

            @Override
            public void onfail(String result) {
                ToastUtil.showShortToast("设置失败");
            }
        });
    }
}
