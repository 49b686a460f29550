/*
 * Shows the phone's current Wi-Fi network and a remembered password for it, and on the connect
 * button hands those credentials on to the Bluetooth provisioning screen. onResume and the
 * EventBus handler both refresh the name and password from WiFiUtil and SettingHelper, which keeps
 * passwords keyed by network name. onClick checks the entered values, rejects 5 GHz networks,
 * saves the password, and then either starts BluetoothLinkWifiActivity or asks BluetoothLeManager
 * to turn Bluetooth on. The static Constants.wifi_name and wifi_pwd are shared state written here.
 * onCreateView must run first, since it binds the views and registers for events, and
 * onDestroyView undoes both.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.BluetoothLinkWifiActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.MyEventBus;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.WiFiUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

import de.greenrobot.event.EventBus;

/**
 * 连接wifi界面
 */
public class LinkWifiFragment extends Fragment implements View.OnClickListener {

    /**
     * These view fields are filled by LinkWifiFragment$$ViewBinder, which is why they are
     * package-private. They are null after onDestroyView.
     */
    TextView tvIsConnect;

    ImageView ivHelp;

    ImageView ivWifiLogo;

    TextView tvWifiName;

    TextView etWifiName;

    ImgEditText etWifiPwd2;

    Button btnLinkWifi;

    LinearLayout layoutLast;

    LinearLayout layoutEdit;

    View etView;

    @Override
    public void onResume() {
        super.onResume();
        //每次进入更新wifi名称和密码
        Constants.wifi_name = WiFiUtil.getWifiName(getActivity());
        Constants.wifi_pwd = SettingHelper.getString(getActivity(), Constants.wifi_name);
        tvIsConnect.setText(getString(R.string.link_no_connect));
        if (!TextUtils.isEmpty(Constants.wifi_name)) {
            tvWifiName.setText(Constants.wifi_name);
            etWifiName.setText(Constants.wifi_name);
        } else {
            // In this branch tvWifiName keeps its earlier text, and onClick reads the network name
            // from tvWifiName, not from etWifiName.
            etWifiName.setText(getString(R.string.link_no_connect));
        }
        // When the stored password is empty the field is cleared and the hint is set.
        if (!TextUtils.isEmpty(Constants.wifi_pwd)) {
            etWifiPwd2.setText(Constants.wifi_pwd);
            // Puts the cursor after the restored password. For example, an 8-character password
            // leaves the cursor at index 8.
            etWifiPwd2.setSelection(Constants.wifi_pwd.length());
        } else {
            etWifiPwd2.setText("");
            etWifiPwd2.setHint(getString(R.string.link_pwd));
        }
        layoutLast.setBackgroundColor(Color.parseColor("#EFEFF4"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_wifi, container, false);
        // Binding must come before any field use. Registering after binding means an event handled
        // later finds the views set.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        etWifiPwd2.setDrawableClick(new ImgEditText.IMyRightDrawableClick() {
            @Override
            public void rightDrawableClick() {
                // Tapping the right-hand drawable empties the password field.
                etWifiPwd2.getText().clear();
            }
        });
        //输入框过滤器
        etWifiPwd2.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(50)});

        return view;
    }

    /**
     * 点击事件处理器
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_link_wifi://连接wifi
                // Both shared statics are overwritten before any check, so they change even when a
                // check below stops the flow.
                Constants.wifi_name = tvWifiName.getText().toString();
                Constants.wifi_pwd = etWifiPwd2.getText().toString();
                // The 5 GHz check runs first and shows its own toast, so no other message appears.
                if (isFiveInternet()) {
                    return;
                }
                if (TextUtils.isEmpty(Constants.wifi_name) || !WiFiUtil.isWifiConnected(getContext())) {
                    ToastUtil.showShortToast(getString(R.string.link_no_connect));
                } else if (TextUtils.isEmpty(Constants.wifi_pwd)) {
                    ToastUtil.showShortToast(getString(R.string.wifi_pass));
                } else {
                    //保存wifi表
                    SettingHelper.set(getActivity(), Constants.wifi_name, Constants.wifi_pwd);
                    if (BluetoothLeManager.getInstance(getActivity()).isOpenBle()) {
                        ActivityUtil.start(getActivity(), BluetoothLinkWifiActivity.class);
                    } else {
                        // When Bluetooth is off, this only requests turning it on. The activity is
                        // not started, so the user has to tap again.
                        BluetoothLeManager.getInstance(getActivity()).openBle();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接受EventBus订阅事件，在主线程
     *
     * @param event
     */
    public void onEventMainThread(MyEventBus event) {
        // Runs on the main thread for each MyEventBus posted while the fragment is registered, and
        // rereads the current network because it may have changed.
        event.getMsg();
        tvIsConnect.setText(getString(R.string.link_no_connect));
        //可能切换到其他的wifi连接了
        String wifiName = WiFiUtil.getWifiName(getActivity());
        String wifi_pwd = SettingHelper.getString(getActivity(), wifiName);
        etWifiPwd2.setText("");
        if (!TextUtils.isEmpty(wifiName)) {
            tvWifiName.setText(wifiName);
            etWifiName.setText(wifiName);
        } else {
            etWifiName.setText(getString(R.string.link_no_connect));
        }
        // Unlike onResume, this tests only for null, so an empty stored password sets empty text
        // and leaves the hint unset.
        if (wifi_pwd != null) {
            etWifiPwd2.setText(wifi_pwd);
        } else {
            etWifiPwd2.setHint(getString(R.string.link_pwd));
        }
        layoutLast.setBackgroundColor(Color.parseColor("#EFEFF4"));
    }

    /**
     * 是否连接5G的无线网络
     */
    private boolean isFiveInternet() {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String checkfive = wifiInfo.toString();
        // The frequency is used only when WifiInfo's text contains "Frequency". Integer division
        // of MHz by 1000 means 5180 gives 5 and is blocked, while 2437 gives 2 and passes.
        if (checkfive.contains("Frequency")) {
            if (wifiInfo.getFrequency() / 1000 == 5) {
                ToastUtil.showShortToast(getString(R.string.link_no_five));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unregistering, no further events reach onEventMainThread, whose view fields were
        // just nulled by unbind.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
