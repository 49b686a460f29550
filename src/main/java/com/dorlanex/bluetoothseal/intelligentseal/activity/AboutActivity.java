/*
 * Screen with seal information and help links. On creation it binds its views and shows the seal
 * system version from the logged-in user when known. It also asks the server for a device-use
 * status; the returned code decides whether the function and text entries open HtmlActivity or
 * show a toast. The other entries play the install video, open the dialer with a fixed number, or
 * close the screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.InstallVideoActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {

    LinearLayout layoutFunction;
    LinearLayout layoutAvi;
    LinearLayout layoutText;
    LinearLayout layout_phone;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    LinearLayout layoutTitle;
    TextView sealVersion;

    /**
     * Status from the server. It is 0 until a reply arrives, so taps made before then open
     * HtmlActivity.
     */
    private int code = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_about);
        // Binding runs before super.onCreate, so the view fields are already set when the base
        // class's onCreate runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.set_about_seal));
        // Without a user or a version, the label keeps whatever text the layout gives it.
        if (Constants.user != null && Constants.user.getSealVersion() != null) {
            sealVersion.setText("印章系统版本 : " + Constants.user.getSealVersion());

        }
    }


    @Override
    protected void binddata() {
        checkDesc();

    }


    @Override
    protected void setlisteners() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_function:
                // Any nonzero code, such as a reply of {"code":1}, blocks the page and shows a
                // short toast instead.
                if (code == 0) {
                    HtmlActivity.actionStart(AboutActivity.this, 3);
                } else {
                    ToastUtil.showShortToast("请添加印章后查看");
                }

                break;
            case R.id.layout_avi:
                ActivityUtil.start(AboutActivity.this, InstallVideoActivity.class);
                break;
            case R.id.layout_text:
                if (code == 0) {
                    HtmlActivity.actionStart(AboutActivity.this, 3);
                } else {
                    ToastUtil.showShortToast("请添加印章后查看");
                }

                break;

            case R.id.layout_phone:
                // ACTION_DIAL only fills in the number in the dialer and the user still places the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "01055501234");
                intent.setData(data);
                startActivity(intent);
                break;

            case R.id.iv_back:
                finish();

                break;

        }
    }

    private void checkDesc() {

        HttpParams params = new HttpParams();
        // No parameters are sent. Only a successful reply can change code; a failure leaves it as
        // it was.
        Loading.postHttpData(this, Urls.showDeviceUseMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The text check avoids the JSONException that getInt throws when code is
                        // absent. A code that is not a number, or that exists only in a nested
                        // object, still throws; the exception is caught and code stays unchanged.
                        if (json.contains("\"code\"")) {
                            code = jsonObject.getInt("code");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String str) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinding after super.onDestroy clears the view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
