/*
 * Renames the seal: saves the name on the device over Bluetooth, then reports it to the server.
 * The save button encodes the typed name into sealName and connects to OaConstants.mac. The
 * connection success posted to MyHandler sends the rename command. A "cene" success reply posts
 * the plain name to the server, disconnects and closes the screen. The sealName field and the BLE
 * callback bridge the asynchronous steps, so the encoding must happen before connecting.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothBleManagerListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothParms;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA 修改印章名字
 */
public class OaModifyNameActivity extends OaBaseActivity {

    private TextView tvTitle;
    private TextView tvRight;
    private RelativeLayout rlLeft;
    private RelativeLayout rlRight;
    private EditText etNewName;
    private BluetoothLeManager bluetoothLeManager;
    /**
     * Carries BLE callbacks as Messages onto the main thread, where the rename steps run.
     */
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_modify_name_layout);
        bluetoothLeManager = BluetoothLeManager.getInstance();
        mHandler = new MyHandler(this);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.titlebar_txt_center);
        rlLeft = (RelativeLayout) findViewById(R.id.titlebar_rl_left);
        rlRight = (RelativeLayout) findViewById(R.id.titlebar_rl_right);
        tvRight = (TextView) findViewById(R.id.titlebar_txt_right);
        etNewName = (EditText) findViewById(R.id.modify_et_name);

        tvTitle.setText("重命名");
        tvRight.setText("保存");
        rlLeft.setVisibility(View.VISIBLE);
        rlRight.setVisibility(View.VISIBLE);
        // Prefills the field with the current name from OaConstants when there is one. Otherwise
        // the field starts empty.
        if (!TextUtils.isEmpty(OaConstants.deviceName)) {
            etNewName.setText(OaConstants.deviceName);
        }
        // Input passes StringUtil.inputFilter and is capped at 12 characters. LengthFilter counts
        // chars, not encoded bytes.
        etNewName.setFilters(new InputFilter[]{StringUtil.inputFilter, new InputFilter.LengthFilter(12)});

        setListener();
    }

    private void setListener() {
        rlLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        rlRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // OnMultiClickListener wraps the save action, and each accepted click starts a new
                // connection.
                modifyName();
            }
        });
    }

    /**
     * Holds the GBK URL-encoded name between the click and the connection success, where
     * changeName reads it.
     */
    String sealName;

    private void modifyName() {
        // Only an empty name is rejected. Whitespace-only text passes this check.
        String newName = etNewName.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.showShortToast("名字不能为空");

        } else {
            try {
                // URLEncoder leaves letters and digits as they are, turns a space into "+", and
                // writes each other GBK byte as %XX. For example, "A B" becomes "A+B". If GBK is
                // unavailable, the exception is printed and sealName keeps its previous value.
                sealName = URLEncoder.encode(newName, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Connects first and shows the progress dialog after. The dialog is closed on search
            // or connection failure, or on a reply to the rename.
            linkBleManager();
            showProgressDialog();
        }
    }

    private void changeName() {
        try {
            // Uses the same envelope as the other seal commands. The JSON from changeSealName is
            // AES-encrypted with OaConstants.key and iv, then sent as APPData with APPId. Any
            // exception is printed and nothing is sent.
            String str = JsonUtils.hashMapToJson(BluetoothParms.changeSealName(sealName));
            NLogUtil.e("  加密数据  " + str);
            String encryptedmsg = Aes.getInstance().encrypt(str, OaConstants.key, OaConstants.iv);
            HashMap<String, String> data = new HashMap<>();
            data.put("APPId", OaConstants.key);
            data.put("APPData", encryptedmsg);
            bluetoothLeManager.OAUseSeal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void linkBleManager() {
        // Installs this screen's listener before connecting so that the connection callbacks reach
        // MyHandler.
        setBleListener();
        bluetoothLeManager.linkDeviceByMac(OaConstants.mac);
    }


    private void setBleListener() {
        // Callbacks only forward to MyHandler. Search success, RSSI and send-finished events are
        // ignored.
        bluetoothLeManager.setDataCallback(new BluetoothBleManagerListener() {
            @Override
            public void onSearchFailed(int status) {
                Message message = mHandler.obtainMessage(SEARCH_FAIL, status);
                mHandler.sendMessage(message);
            }

            @Override
            public void onSearchSuccess() {

            }

            @Override
            public void onConnSuccess() {
                Message message = mHandler.obtainMessage(CONN_SUCCESS);
                mHandler.sendMessage(message);
            }

            @Override
            public void onConnFailed(int status) {
                Message message = mHandler.obtainMessage(CONN_FAIL, status);
                mHandler.sendMessage(message);

            }

            @Override
            public void onReadRemoteRssi(int rssi) {

            }

            @Override
            public void returnData(String data) {
                Message message = mHandler.obtainMessage(RETURN_DATA, data);
                mHandler.sendMessage(message);
            }

            @Override
            public void sendDataFinished(String data) {
            }
        });
    }


    /**
     * Codes that tell handleMessage which callback posted each Message.
     */
    private static final int SEARCH_FAIL = 10001;
    private static final int CONN_SUCCESS = 10002;
    private static final int CONN_FAIL = 10003;
    private static final int RETURN_DATA = 10004;

    /**
     * Drops every Message once the activity it references is gone. A search failure shows a
     * timeout toast, and a connection failure only closes the progress dialog.
     */
    private class MyHandler extends Handler {
        WeakReference<OaBaseActivity> weakReference;

        MyHandler(OaBaseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            OaBaseActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SEARCH_FAIL:
                        ToastUtil.showShortToast("搜索印章超时");
                        dissProgressDialog();
                        break;
                    case CONN_SUCCESS:
                        // The rename command is sent only after the connection succeeds.
                        changeName();
                        break;
                    case CONN_FAIL:
                        dissProgressDialog();
                        break;
                    case RETURN_DATA:
                        String data = (String) msg.obj;
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // A reply missing "a" or "e" throws JSONException, which the catch
                                // below prints, so the reply is ignored.
                                String type = jsonObject.getString("a"); //类型 cene 印章名称
                                String result = jsonObject.getString("e");
                                switch (result) {
                                    case "0":
                                        switch (type) {
                                            case "cene":
                                                // Server reporting starts first but runs
                                                // asynchronously. The screen then closes without
                                                // waiting for the server's answer.
                                                changeDeviceName();
                                                dissProgressDialog();

                                                ToastUtil.showShortToast("重命名成功");
                                                // Disconnects right away after success. onDestroy
                                                // disconnects again when the screen finishes.
                                                bluetoothLeManager.disconnectService();
                                                finish();
                                                break;
                                        }
                                        break;
                                    // Result "1" counts as a failure whatever the type, and the
                                    // screen stays open for another try.
                                    case "1":
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("重命名失败");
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


    /**
     * Sends the plain, unencoded text from the input field, not sealName, together with
     * OaConstants.userId and mac. Both callbacks are empty, so the server's result has no effect
     * on the screen.
     */
    private void changeDeviceName() {

        HttpParams params = new HttpParams();
        //新名字
        String newDeviceName = etNewName.getText().toString();
        params.put("deviceName", newDeviceName);
        params.put("userId", OaConstants.userId);
        params.put("deviceMac", OaConstants.mac);
        OkhttpUtil.postRequestData(OaModifyNameActivity.this, ApiUrls.changeDeviceName, params, new RequestCallback() {
            @Override
            public void onRequestFailed(String msg) {
            }

            @Override
            public void onRequestSuccess(String result) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the BLE connection whenever the screen is destroyed, including after a failed or
        // abandoned rename.
        bluetoothLeManager.disconnectService();
    }
}
