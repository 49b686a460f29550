/*
 * Sends a firmware upgrade command over Bluetooth to the seal at OaConstants.mac, together with
 * Wi-Fi credentials and the expected MD5 value. onResume fills the form from the phone's current
 * Wi-Fi and a password saved under that network name. Pressing the button validates the input,
 * saves the password, connects if needed and then sends the encrypted command. As on the detail
 * screen, Bluetooth callbacks become Messages on MyHandler, which sends the command after
 * connecting and maps the seal's reply codes to toasts. isLink lets a later press skip
 * reconnecting, and the button stays disabled while a request is pending.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothBleManagerListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothParms;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.WiFiUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OaSealUpdateActivity extends OaBaseActivity {

    private TextView tvTitle;
    private RelativeLayout rlLeft;
    private Button update_btn;
    private TextView etWifiName;//Wi-Fi名称
    private EditText etWifiPwd;//Wi-Fi密码

    /**
     * Read from the form on each press and used by updateSeal; onResume also overwrites them from
     * the system and the saved settings.
     */
    private String wifi_name;
    private String wifi_pwd;
    /**
     * Set true only by a successful connection and false only by a connection failure; a search
     * failure leaves it unchanged. When true, a press sends the command over the existing link.
     */
    private boolean isLink=false;

    private MyHandler mHandler;
    private BluetoothLeManager bluetoothLeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_update_layout);

        bluetoothLeManager=BluetoothLeManager.getInstance();
        mHandler=new MyHandler(this);

        tvTitle=findViewById(R.id.titlebar_txt_center);
        rlLeft=findViewById(R.id.titlebar_rl_left);
        etWifiName=findViewById(R.id.et_wifi_name);
        etWifiPwd=findViewById(R.id.et_wifi_pwd);
        update_btn=findViewById(R.id.update_btn);
        tvTitle.setText("固件升级");
        rlLeft.setVisibility(View.VISIBLE);

        setListener();
    }

    private void setListener() {
        rlLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        // Checks run in order: isFiveInternet returning true ends the press silently, then a
        // non-empty name and a connected Wi-Fi are required, then a non-empty password.
        update_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wifi_name=etWifiName.getText().toString();
                wifi_pwd=etWifiPwd.getText().toString();

                if(WiFiUtil.isFiveInternet(OaSealUpdateActivity.this))return;

                // The connection check matters because onResume writes a placeholder message into
                // the name field when no network name is found, so that field is never empty after
                // onResume.
                if(!TextUtils.isEmpty(wifi_name) && WiFiUtil.isWifiConnected(OaSealUpdateActivity.this)) {
                    if (TextUtils.isEmpty(wifi_pwd)) {
                        ToastUtil.showShortToast("请输入Wi-Fi密码");
                        return;
                    }

                    // The password is stored under the network name, which is how onResume finds
                    // it next time.
                    SettingHelper.set(OaSealUpdateActivity.this,wifi_name,wifi_pwd);

                    // With a live link the command goes out now; otherwise MyHandler sends it in
                    // case 10002 after connecting.
                    if (isLink)updateSeal();
                    else linkBleManager();
                    // On both paths the button is disabled and the dialog shown; MyHandler
                    // re-enables the button on a failure or on any reply.
                    changeButn(false);
                    showProgressDialog();
                }else {
                    ToastUtil.showShortToast("请连接Wi-Fi后使用");
                }
            }
        });
    }

    /**
     * true enables the button with the selected background; false disables it with the default
     * one.
     */
    private void changeButn(boolean isCan){
        if(update_btn!=null){
            if(isCan){
                update_btn.setEnabled(true);
                update_btn.setBackgroundResource(R.drawable.bg_btn_select);
            }else {
                update_btn.setEnabled(false);
                update_btn.setBackgroundResource(R.drawable.bg_btn_default);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so a Wi-Fi change made in system settings updates
        // the form. The saved password is looked up by the current network name.
        wifi_name = WiFiUtil.getWifiName(this);
        wifi_pwd = SettingHelper.getString(this, wifi_name);

        if(!TextUtils.isEmpty(wifi_name)) {
            etWifiName.setText(wifi_name);
        }else {
            etWifiName.setText("请连接Wi-Fi后使用");
        }

        // The cursor goes after the last character of a restored password; with none saved, only
        // the hint is set.
        if(!TextUtils.isEmpty(wifi_pwd)) {
            etWifiPwd.setText(wifi_pwd);
            etWifiPwd.setSelection(wifi_pwd.length());
        } else {
            etWifiPwd.setHint("请输入Wi-Fi密码");
        }

    }

    //发送固件升级指令
    private void updateSeal() {
        // The MD5 value comes from OaConstants, filled when the detail page called
        // AndroidToUpdate, so that call has to come before this screen is used. The version sent
        // is this app's own version name.
        DeviceBleModel deviceBleModel = new DeviceBleModel();
        deviceBleModel.version = AppUtil.getVersionName(this);
        deviceBleModel.md5Str = OaConstants.serverMD5Value;
        deviceBleModel.wifiname = wifi_name;
        deviceBleModel.wifipass = wifi_pwd;

        try {
            // Encoded the same way as the reset command: map to JSON, AES with OaConstants.key and
            // iv, sent as APPId and APPData. Exceptions are only printed, leaving the button
            // disabled and the dialog showing.
            String data = JsonUtils.hashMapToJson(BluetoothParms.updateSeal(deviceBleModel));
            String entryStr = Aes.getInstance().encrypt(data, OaConstants.key, OaConstants.iv);//加密串
            NLogUtil.e("  加密数据  " + entryStr);
            HashMap params2 = new HashMap<>();
            params2.put("APPId", OaConstants.key);
            params2.put("APPData", entryStr);
            bluetoothLeManager.OAUseSeal(params2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化蓝牙数据
    private void linkBleManager() {
        // No dialog is shown here, because the click handler shows it right after this call.
        setBleListener();
        bluetoothLeManager.linkDeviceByMac(OaConstants.mac);
    }

    //蓝牙搜索、连接以及操作的回调数据
    private void setBleListener() {
        // Each forwarded callback posts a message, so handling runs on the main thread in
        // MyHandler; only failures, connection success and replies are forwarded.
        bluetoothLeManager.setDataCallback(new BluetoothBleManagerListener() {
            @Override
            public void onSearchSuccess() {
            }

            @Override
            public void onSearchFailed(int errorCode) {
                Message newMsg = mHandler.obtainMessage(10001, errorCode);
                mHandler.sendMessage(newMsg);
            }

            @Override
            public void onConnSuccess() {
                Message newMsg = mHandler.obtainMessage(10002);
                mHandler.sendMessage(newMsg);
            }

            @Override
            public void onConnFailed(int errorCode) {
                Message newMsg = mHandler.obtainMessage(10003, errorCode);
                mHandler.sendMessage(newMsg);
            }

            @Override
            public void onReadRemoteRssi(int rssi) {
            }

            @Override
            public void sendDataFinished(String s) {
            }

            @Override
            public void returnData(String data) {
                Message newMsg = mHandler.obtainMessage(10004, data);
                mHandler.sendMessage(newMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bluetoothLeManager.disconnectService();
    }

    private class MyHandler extends Handler {

        WeakReference<OaBaseActivity> activityRef;

        MyHandler(OaBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the activity object has been garbage-collected are dropped.
            final OaBaseActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // A search failure re-enables the button and closes the dialog but leaves
                    // isLink as it was.
                    case 10001:
                        //搜索蓝牙失败
                        changeButn(true);
                        dissProgressDialog();
                        break;
                    // A connection success marks the link usable and sends the command at once;
                    // the button and dialog stay as the click left them.
                    case 10002:
                        //连接蓝牙成功
                        isLink=true;
                        updateSeal();
                        break;
                    case 10003:
                        //连接蓝牙失败
                        changeButn(true);
                        isLink=false;
                        dissProgressDialog();
                        break;
                    // Any reply re-enables the button first, even one that leaves the dialog
                    // showing. Both "a" and "e" must be present; otherwise the JSONException is
                    // printed and nothing else happens.
                    case 10004:
                        changeButn(true);
                        String s = (String) msg.obj;
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String a = jsonObject.getString("a");
                                String e = jsonObject.getString("e");

                                // Only e decides the outcome. "0" shows a toast and keeps the
                                // dialog open for a later reply, and "1" closes it with no
                                // message. "22" closes the screen after a success toast, and the
                                // other listed codes close the dialog with their own toast. A code
                                // not listed, such as "5", leaves the dialog open.
                                switch (e) {
                                    case "0":
                                        ToastUtil.showShortToast("网络连接成功");
                                        break;
                                    case "1":
                                        dissProgressDialog();
                                        break;
                                    case "2":
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("参数错误");
                                        break;
                                    case "3":
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("连接 WI-FI 失败");
                                        break;
                                    case "8":
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("WI-FI名称或密码过大");
                                        break;
                                    case "12":
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("印章正在执行盖章操作");
                                        break;
                                    case "20":
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("连接服务器失败");
                                        break;
                                    case "21":
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("版本号小于或等于本机版本号");
                                        break;
                                    case "22":
                                        //固件升级成功
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("固件升级成功");
                                        finish();
                                        break;
                                    case "23":
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("固件升级失败");
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
    }
}
