/*
 * Collects the Wi-Fi network name and password, stored in Constants, where
 * LinkSearchByBluetoothActivity reads them. On each resume and each MyEventBus event it reads the
 * phone's current network name, fills the name views, and restores a password saved earlier under
 * that name in SettingHelper. The connect button copies the shown name and typed password into
 * Constants, checks the network, saves the password under the name, and then either opens
 * BluetoothLinkWifiActivity or turns Bluetooth on.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.MyEventBus;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.WiFiUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

import de.greenrobot.event.EventBus;

public class LinkWifiActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvWifiName;
    EditText etWifiName;
    ImgEditText etWifiPwd2;
    Button btnLinkWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_linkwifi_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so onEventMainThread can
        // run for the whole life of the activity, paused or not.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void binddata() {

    }

    @Override
    protected void setlisteners() {
    }

    @Override
    protected void findviews() {
        tvTitle.setText("配网");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the network again on every resume picks up a change made while the screen was in
        // the background.
        Constants.wifi_name = WiFiUtil.getWifiName(this);
        // Passwords are stored keyed by network name (see the connect branch), so this finds the
        // one last used on this network, if any.
        Constants.wifi_pwd = SettingHelper.getString(this, Constants.wifi_name);
        tvWifiName.setText(getString(R.string.link_no_connect));
        if (!TextUtils.isEmpty(Constants.wifi_name)) {
            tvWifiName.setText(Constants.wifi_name);
            etWifiName.setText(Constants.wifi_name);
            etWifiName.setSelection(Constants.wifi_name.length());
        } else {
            etWifiName.setText(getString(R.string.link_no_connect));
        }

        if (!TextUtils.isEmpty(Constants.wifi_pwd)) {
            etWifiPwd2.setText(Constants.wifi_pwd);
            etWifiPwd2.setSelection(Constants.wifi_pwd.length());
        } else {
            etWifiPwd2.setText("");
            etWifiPwd2.setHint(getString(R.string.link_pwd));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_link_wifi:
                // The name is read from tvWifiName, which holds either the current network name or
                // the link_no_connect text, not from etWifiName.
                Constants.wifi_name = tvWifiName.getText().toString();
                Constants.wifi_pwd = etWifiPwd2.getText().toString();
                // When isFiveInternet returns true the click stops here with no message from this
                // method, though Constants already holds the new values.
                if (WiFiUtil.isFiveInternet(LinkWifiActivity.this)) {
                    return;
                }
                // The link_no_connect placeholder is not empty, so with no network it is the
                // isWifiConnected check that stops the click.
                if (TextUtils.isEmpty(Constants.wifi_name) || !WiFiUtil.isWifiConnected(this)) {
                    ToastUtil.showShortToast(getString(R.string.link_no_connect));
                    return;
                }
                // Saved under the network name so onResume and the event handler can fill the
                // password in next time.
                SettingHelper.set(this, Constants.wifi_name, Constants.wifi_pwd);
                // When Bluetooth is off this branch only asks to turn it on and starts no screen;
                // the button must be pressed again.
                if (BluetoothLeManager.getInstance(this).isOpenBle()) {
                    ActivityUtil.start(this, BluetoothLinkWifiActivity.class);
                } else {
                    BluetoothLeManager.getInstance(this).openBle();
                }
                break;
        }
    }

    public void onEventMainThread(MyEventBus myEventBus) {
        myEventBus.getMsg();
        tvWifiName.setText(getString(R.string.link_no_connect));
        // Re-reads the current network and its saved password as onResume does, but leaves
        // Constants unchanged.
        String currentWifiName = WiFiUtil.getWifiName(this);
        String pwd = SettingHelper.getString(this, currentWifiName);
        etWifiPwd2.setText("");
        if (!TextUtils.isEmpty(currentWifiName)) {
            tvWifiName.setText(currentWifiName);
            etWifiName.setText(currentWifiName);
            etWifiName.setSelection(currentWifiName.length());
        } else {
            etWifiName.setText(getString(R.string.link_no_connect));
        }

        // Unlike onResume, an empty saved password is still set as text; only a null one shows the
        // hint.
        if (pwd != null) {
            etWifiPwd2.setText(pwd);
        } else {
            etWifiPwd2.setHint(getString(R.string.link_pwd));
        }
    }
}
