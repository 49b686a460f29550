/*
 * Runs a firmware update on one seal over Bluetooth LE. It takes the seal's MAC, server firmware
 * version and MD5 from the launching intent and lets the user confirm the Wi-Fi name and password.
 * It then connects to the seal and sends those values in a DeviceBleModel. BLE callbacks only post
 * messages to handler, which drives the progress dialog, the toasts and the activity result. A
 * 15-second timeout runnable guards the connect step and is cancelled once the link succeeds or
 * fails. Wi-Fi credentials pass through the static Constants fields and are saved per network name
 * in SettingHelper.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.MyEventBus;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.WiFiUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SealUpdateActivity extends BaseActivity {
    TextView tvTitle;
    EditText etWifiName;
    ImgEditText etWifiPwd2;
    Button btnLinkWifi;

    /**
     * Empty unless binddata finds a Seal extra. startService skips linkDeviceByMac while it is
     * empty or null.
     */
    private String mac = "";
    private String deviceVersion = "";       //设备版本号
    private String md5Str = ""; //md5值
    //蓝牙数据返回
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    // The link has resolved, so the pending timeout must not fire later and report
                    // a false timeout.
                    outTimeHandler.removeCallbacks(runnable);
                    btnLinkWifi.setEnabled(true);
                    disPDialog();
                    break;
                case 0:
                    outTimeHandler.removeCallbacks(runnable);
                    //发送数据
                    DeviceBleModel deviceBleModel = new DeviceBleModel();
                    deviceBleModel.version = deviceVersion;
                    deviceBleModel.md5Str = md5Str;
                    deviceBleModel.wifiname = Constants.wifi_name;
                    deviceBleModel.wifipass = Constants.wifi_pwd;
                    BluetoothLeManager.getInstance(SealUpdateActivity.this).updateSeal(deviceBleModel);
                    break;
                case 1:
                    String data = (String) msg.obj;
                    // Status "0" only switches the dialog to the upgrade-in-progress text. The
                    // button stays disabled until a final code arrives.
                    if ("0".equals(data)) {
                        changePDialog();
                    } else if ("22".equals(data)) {
                        disPDialog();
                        palyVoiceSuccess();
                        removeBlueManager();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.putExtra("isUpdate", false); //不需要升级
                                setResult(5, intent);
                                finish();
                            }
                        }, 800);
                    } else {
                        // Any other status ends the attempt. The button is re-enabled and BLE is
                        // released so the user can tap again.
                        btnLinkWifi.setEnabled(true);
                        removeBlueManager();
                        disPDialog();
                        String str = null;
                        // A code with no case, such as "5", leaves str null and ends without a
                        // toast.
                        switch (data) {
                            case "2":  //参数错误
                                str = "参数错误";
                                break;
                            case "3":
                                str = "连接 WI-FI 失败";
                                break;
                            case "8":
                                str = "WI-FI名称或密码过大";
                                break;
                            case "12":
                                str = "印章正在执行盖章操作";
                                break;
                            case "20":  //连接服务器失败
                                str = "连接服务器失败";
                                break;
                            case "21": //版本号小于或等于本机版本号
                                str = "版本号小于或等于本机版本号";
                                break;
                            case "23":
                                str = "固件升级失败";
                                break;
                        }
                        if (str != null) {
                            ToastUtil.showShortToast(str);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Clearing the callback stops later BLE events from posting into this activity's handler.
     */
    private void removeBlueManager() {
        BluetoothLeManager.getInstance(this).disconnectService();
        BluetoothLeManager.getInstance(this).setDataCallback(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the EventBus subscription is made before super.onCreate. Any use of
        // the fields from the base class's onCreate therefore finds them bound.
        setContentView(R.layout.activity_seal_update_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.seal_update));
    }

    @Override
    protected void binddata() {
        // Without this extra, the model sent in handler case 0 gets empty version and MD5 strings,
        // and no connect is requested.
        Seal seal = (Seal) getIntent().getSerializableExtra("data");
        if (seal != null) {
            mac = seal.getMac();
            deviceVersion = seal.getServerBinVersion();
            md5Str = seal.getServerMD5Value();
        }
    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending timeout while the activity is in the background. The BLE callback
        // stays registered.
        outTimeHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        outTimeHandler.removeCallbacks(runnable);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        removeBlueManager();
    }

    /**
     * EventBus calls this on the main thread for each MyEventBus post. It reloads the connected
     * network name and its saved password into the fields without touching Constants. The password
     * field is cleared first, so a network with no saved password shows the hint instead of the
     * previous text.
     */
    public void onEventMainThread(MyEventBus myEventBus) {
        String wifi_name = WiFiUtil.getWifiName(this);
        String wifi_pwd = SettingHelper.getString(this, wifi_name);
        etWifiPwd2.setText("");
        if (!TextUtils.isEmpty(wifi_name)) {
            etWifiName.setText(wifi_name);
            etWifiName.setSelection(wifi_name.length());
        } else {
            etWifiName.setHint(getString(R.string.wifi_name));
        }
        if (wifi_pwd != null) {
            etWifiPwd2.setText(wifi_pwd);
        } else {
            etWifiPwd2.setHint(getString(R.string.link_pwd));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-reads the connected network and its saved password, replacing whatever
        // the user had typed before leaving.
        Constants.wifi_name = WiFiUtil.getWifiName(this);
        Constants.wifi_pwd = SettingHelper.getString(this, Constants.wifi_name);
        if (!TextUtils.isEmpty(Constants.wifi_name)) {
            etWifiName.setText(Constants.wifi_name);
            etWifiName.setSelection(Constants.wifi_name.length());
        } else {
            etWifiName.setHint(getString(R.string.wifi_name));
        }

        if (!TextUtils.isEmpty(Constants.wifi_pwd)) {
            etWifiPwd2.setText(Constants.wifi_pwd);
            etWifiPwd2.setSelection(Constants.wifi_pwd.length());
        } else {
            etWifiPwd2.setHint(getString(R.string.link_pwd));
        }
    }

    /**
     * Shared click target for iv_back and btn_link_wifi, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_link_wifi:
                Constants.wifi_name = etWifiName.getText().toString();
                Constants.wifi_pwd = etWifiPwd2.getText().toString();
                if (TextUtils.isEmpty(Constants.wifi_name)) {
                    ToastUtil.showShortToast(getString(R.string.wifi_name));
                    return;
                }
                // If the connected network is reported as 5G, the tap stops here. Nothing is saved
                // and Bluetooth is not touched.
                if (WiFiUtil.isWifiConnected(this)) {
                    //判断是否是5G网络
                    if (WiFiUtil.isFiveInternet(this)) {
                        return;
                    }
                }
                // The password is stored with the network name as its key, which is how onResume
                // and onEventMainThread find it again.
                SettingHelper.set(SealUpdateActivity.this, Constants.wifi_name, Constants.wifi_pwd);
                // With Bluetooth off, this only requests that it be turned on. This tap does not
                // start the connection.
                if (BluetoothLeManager.getInstance(this).isOpenBle()) {
                    startService();
                } else {
                    BluetoothLeManager.getInstance(this).openBle();
                }
                break;
        }
    }

    private void startService() {
        // Runs first so the button is disabled and the timeout armed before the connect request
        // goes out.
        showPDialog();
        if (!TextUtils.isEmpty(mac)) {
            BluetoothLeManager.getInstance(this).linkDeviceByMac(mac);
        }

        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {

            @Override
            public void linkSuccess() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void linkFailed(String error) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void returnData(String msg) {
                //返回数据
                if (!TextUtils.isEmpty(msg)) {
                    // A cheap filter before parsing: a reply with no letter a is ignored. For
                    // example, {"a":"fu","e":"22"} posts message 1 with obj "22". A reply with any
                    // other action is dropped, and one missing "e" throws and is only logged.
                    if (msg.contains("a")) {
                        try {
                            JSONObject obj = new JSONObject(msg);
                            String action = obj.getString("a");
                            String data = obj.getString("e");
                            if ("fu".equals(action)) {
                                Message message = handler.obtainMessage(1);
                                message.obj = data;
                                handler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void sendDataFinished(String data) {

            }
        });
    }

    private MediaPlayer mMediaPlayer;

    //播放成功的语音
    private void palyVoiceSuccess() {
        // A player that is still playing is reset and reused; otherwise a new one is created.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.reset();
        } else {
            mMediaPlayer = new MediaPlayer();
        }
        try {
            AssetFileDescriptor fileDescriptor = getAssets().openFd("voices/seal_update.mp3");
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
            // Start runs once the asynchronous prepare has completed.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set when showPDialog builds a dialog and cleared by disPDialog, so the next attempt builds a
     * fresh one.
     */
    private ProgressDialog progressDialog = null;

    private void showPDialog() {
        btnLinkWifi.setEnabled(false);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // The dialog ignores back presses and outside touches. Only disPDialog closes it,
            // through link failure, a final status or the timeout.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("检测升级中...");
            progressDialog.show();
        }
        // Arms the timeout even when a dialog already exists. After 1000 * 15 = 15000 ms, runnable
        // re-enables the button unless it was removed first.
        outTimeHandler.postDelayed(runnable, 1000 * 15);
    }

    private void changePDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Only updates a dialog that is on screen. After a timeout has dismissed it, a late
            // status "0" changes nothing.
            progressDialog.setMessage("固件升级中，大约需要1分钟");
        }
    }

    private void disPDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private Handler outTimeHandler = new Handler();
    /**
     * Fires only if no link result came within 15 seconds. It leaves the connection attempt and
     * the BLE callback in place.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            btnLinkWifi.setEnabled(true);
            disPDialog();
            ToastUtil.showShortToast("搜索印章超时");
        }
    };
}
