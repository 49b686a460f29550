/*
 * Shows one switch for SMS push. On load it posts to Urls.getSmsPush and sets the switch from the
 * smsPush value, where 0 means on. When the user toggles the switch, the new value is posted to
 * Urls.updateSmsPush and a toast reports the result. The IsUpdate flag links the two paths, so the
 * switch change made while loading is not sent back to the server.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPushActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    Switch setSwitchSmsPush;
    /**
     * Set to true just before the loader checks the switch, so updateSmsPush swallows the listener
     * call that follows instead of posting a request.
     */
    private boolean IsUpdate=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pushset_layout);
        ButterKnife.bind(this);
        // The layout is set and the fields bound before super.onCreate, so any base-class code
        // inside it that touches ivBack, tvTitle or setSwitchSmsPush finds them set.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("推送设置");
    }

    @Override
    protected void binddata() {
        getSmsPush();
    }

    @Override
    protected void setlisteners() {
        setSwitchSmsPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to 0 and unchecked to 1, the same encoding that getSmsPush reads.
                if (isChecked){
                    updateSmsPush(0);
                }else{
                    updateSmsPush(1);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 获取推送设置
     */
    private void getSmsPush() {
        Loading.postHttpData(SetPushActivity.this, Urls.getSmsPush, new HttpParams(), new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jb = new JSONObject(data);
                        // getInt throws JSONException when smsPush is not an int, and the catch
                        // below only logs it; the switch then stays unchanged, as it also does
                        // when the request fails.
                        if (data.contains("smsPush")) {
                            if (jb.getInt("smsPush") == 0) {
                                IsUpdate=true;
                                setSwitchSmsPush.setChecked(true);
                            } else {
                                IsUpdate=false;
                                setSwitchSmsPush.setChecked(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String data) {
            }
        });
    }

    /**
     * 修改推送设置
     */
    private void updateSmsPush(int status) {
        // Example: the server returns smsPush 0, so the loader sets IsUpdate and checks the
        // switch. The listener then calls updateSmsPush(0), and this branch clears the flag and
        // returns without posting. A later user toggle goes through.
        if (IsUpdate){
            IsUpdate=false;
            return;
        }

        HttpParams params = new HttpParams();
        params.put("smsPush", status);
        // The switch keeps its new position whether the post succeeds or fails; only the toast
        // text differs.
        Loading.postHttpData(SetPushActivity.this, Urls.updateSmsPush, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                ToastUtil.showShortToast("设置成功");
            }

            @Override
            public void onfail(String data) {
                ToastUtil.showShortToast("设置失败");
            }
        });
    }
}
