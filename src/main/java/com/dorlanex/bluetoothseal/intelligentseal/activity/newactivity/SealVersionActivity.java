/*
 * Lets a user switch a Bluetooth seal between OA mode and normal mode. The user enters or scans
 * its MAC, enters key and iv and, for OA mode, server settings. Clicks go through onClick, and
 * save runs changeVersion, which validates the input, stores settings with SettingHelper and
 * either sends the switch command on the existing link or first starts linkDevice. BLE callbacks
 * post to handler, which tracks islinking, sends the pending command once linked and reports the
 * seal's reply. butnType and the str* fields carry the chosen mode and values from changeVersion
 * to handler, so a command sent after connecting uses the values captured at save time.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.BluetoothEntity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.example.qrcode.ScannerActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SealVersionActivity extends BaseActivity {


    /**
     * Assigned by SealVersionActivity$$ViewBinder during ButterKnife.bind and set to null by
     * unbind in onDestroy, so they are usable only between those calls.
     */
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    TextView tvClear;
    EditText sealVersionChangeMac;
    EditText sealVersionChangeIp;
    EditText sealVersionChangePort;
    EditText sealVersionChangeKey;
    EditText sealVersionChangeIv;
    Button butnSaveChange;
    Button changeOa;
    Button changeNormal;
    LinearLayout layoutIp;
    View viewIp;
    LinearLayout layoutPort;
    View viewPort;
    LinearLayout layoutHeartbeat;
    LinearLayout layoutTakeNotes;
    View viewHeartbeat;
    EditText sealVersionChangeHeartbeat;
    EditText sealVersionCchangeTakeNotes;

    @Override
    protected void setlisteners() {

    }


    /**
     * Obtained lazily in onResume and released in onDestroy; linkDevice does nothing while it is
     * null.
     */
    private BluetoothLeManager bluetoothLeManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and bound before super.onCreate, so the view fields are already
        // set for anything the base class runs during creation.
        setContentView(R.layout.activity_sealversion_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the title bar, showing the scan icon in the clear slot, and refills the form from
     * saved settings.
     */
    @Override
    protected void findviews() {
        tvTitle.setText("印章版本切换");
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.VISIBLE);
        ivClear.setImageResource(R.drawable.saoyisao);
        // Saved ip, port, key and iv are restored only when a non-empty key was stored, which
        // changeVersion does after every successful validation.
        if (!SettingHelper.get(this, "key", "").equals("")) {
            sealVersionChangeIp.setText(SettingHelper.get(this, "ip", ""));
            sealVersionChangePort.setText(SettingHelper.get(this, "port", ""));
            sealVersionChangeKey.setText(SettingHelper.get(this, "key", ""));
            sealVersionChangeIv.setText(SettingHelper.get(this, "iv", ""));
        }
    }

    @Override
    protected void binddata() {
        // Each filter array applies the character filter and then a length cap; the ip, heartbeat
        // and notes fields get no filter.
        sealVersionChangeMac.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
        sealVersionChangePort.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        sealVersionChangeKey.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
        sealVersionChangeIv.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Kept across pauses so a resumed screen reuses the same manager and its link.
        if (bluetoothLeManager == null) {
            bluetoothLeManager = BluetoothLeManager.getInstance(this);
        }
    }

    /**
     * 0 selects OA mode and 1 normal mode. It starts at 0, and only the change_oa and
     * change_normal buttons change it, which also show or hide the server rows.
     */
    private int butnType = 0;

    /**
     * Single entry point for the ViewBinder click listeners, dispatching on view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.butn_save_change:
                changeVersion();
                break;
            case R.id.change_normal:
                // Normal mode hides the ip, port, heartbeat and notes rows, since changeNormal
                // sends only mac, time, key and iv.
                butnType = 1;
                layoutIp.setVisibility(View.GONE);
                viewIp.setVisibility(View.GONE);
                layoutPort.setVisibility(View.GONE);
                viewPort.setVisibility(View.GONE);
                layoutHeartbeat.setVisibility(View.GONE);
                layoutTakeNotes.setVisibility(View.GONE);
                viewHeartbeat.setVisibility(View.GONE);
                changeNormal.setTextColor(ContextCompat.getColor(this, R.color.blue));
                changeOa.setTextColor(ContextCompat.getColor(this, R.color.gray));
                break;
            case R.id.change_oa:
                butnType = 0;
                layoutIp.setVisibility(View.VISIBLE);
                viewIp.setVisibility(View.VISIBLE);
                layoutPort.setVisibility(View.VISIBLE);
                viewPort.setVisibility(View.VISIBLE);
                layoutHeartbeat.setVisibility(View.VISIBLE);
                layoutTakeNotes.setVisibility(View.VISIBLE);
                viewHeartbeat.setVisibility(View.VISIBLE);
                changeOa.setTextColor(ContextCompat.getColor(this, R.color.blue));
                changeNormal.setTextColor(ContextCompat.getColor(this, R.color.gray));
                break;
            case R.id.layout_clear:
                // Runtime permission checks exist only from API 23, and below that the scanner
                // opens directly. When camera access is missing, the request with code
                // ZXING_PERMISSION also asks for storage, and the scan continues in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ZXING_PERMISSION); // 申请相机权限
                    } else {
                        //扫二维码
                        ActivityUtil.startObjectForResult(this, ScannerActivity.class, 101);
                    }
                } else {
                    ActivityUtil.startObjectForResult(this, ScannerActivity.class, 101);
                }
                break;
        }
    }

    /**
     * Validation stops at the first failure with a toast, in this order: mac, OA permission, key,
     * iv.
     */
    private void changeVersion() {
        strMac = sealVersionChangeMac.getText().toString();
        if (TextUtils.isEmpty(strMac)) {
            ToastUtil.showShortToast("mac 地址不能为空");
            return;
        }
        // OA mode is refused while Constants.loginLimit is 0, before key is even read; normal mode
        // skips this check.
        if (butnType == 0 && Constants.loginLimit == 0) {
            ToastUtil.showShortToast("您无权限切换 OA 版");
            return;
        }
        strKey = sealVersionChangeKey.getText().toString();
        if (TextUtils.isEmpty(strKey)) {
            ToastUtil.showShortToast("秘钥 key 不能为空");
            return;
        }
        strIv = sealVersionChangeIv.getText().toString();
        if (TextUtils.isEmpty(strIv)) {
            ToastUtil.showShortToast("向量 iv 不能为空");
            return;
        }
        strIP = sealVersionChangeIp.getText().toString();
        strPort = sealVersionChangePort.getText().toString();
        // ip and port are saved only in OA mode, so a normal-mode save keeps the last OA server
        // settings for the next visit. Key and iv are saved in both modes.
        if (butnType == 0) {
            SettingHelper.set(this, "ip", strIP);
            SettingHelper.set(this, "port", strPort);
        }
        SettingHelper.set(this, "key", strKey);
        SettingHelper.set(this, "iv", strIv);
        strHearbeat = sealVersionChangeHeartbeat.getText().toString();
        strNotes = sealVersionCchangeTakeNotes.getText().toString();
        // With a live link the command goes out at once. Otherwise linkDevice connects, and
        // handler message 1 sends the same command from these fields, so they must be set before
        // connecting.
        if (islinking) {
            switch (butnType) {
                case 0:
                    bluetoothLeManager.changeOA(strMac, DateUtil.getTime(), strKey, strIv, strIP, strPort, strHearbeat, strNotes);
                    break;
                case 1:
                    bluetoothLeManager.changeNormal(strMac, DateUtil.getTime(), strKey, strIv);
                    break;
            }
        } else {
            linkDevice(strMac);
        }
    }

    /**
     * Request code shared by the camera request in onClick and the check in
     * onRequestPermissionsResult.
     */
    private static final int ZXING_PERMISSION = 3;

    /**
     * Snapshot of the form, taken in changeVersion and read again by handler after a connection
     * succeeds.
     */
    private String strKey;
    private String strIv;
    private String strMac;
    private String strIP;
    private String strPort;
    private String strHearbeat;
    private String strNotes;

    /**
     * 申请权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array ends handling early. Otherwise the camera permission is read again
        // rather than taken from grantResults, and a refusal only shows a toast.
        if (grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case ZXING_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast(getString(R.string.zxing_need_limit));
                    } else {
                        //扫二维码
                        ActivityUtil.startObjectForResult(this, ScannerActivity.class, 101);
                    }
                }
                break;
        }

    }

    /**
     * 扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the request code used for every scanner launch in this class.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String result = data.getStringExtra("result_content");
                    // Scans starting with http are ignored entirely.
                    if (!result.startsWith("http")) {
                        // In normal mode the scanned text is used as the MAC as is, without
                        // decryption.
                        if (butnType == 1) {
                            sealVersionChangeMac.setText(result);
                            // The mac field keeps at most 20 characters, and the cursor is moved
                            // to the end only for scans shorter than that.
                            if (result.length() < 20) {
                                sealVersionChangeMac.setSelection(result.length());
                            }
                            return;
                        }
                        // In OA mode the scan is treated as AES-encrypted JSON; if decryption
                        // throws, result keeps the raw scanned text and is parsed as it is.
                        try {
                            result = Aes.getInstance().decrypt(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(result)) {
                            NLogUtil.e("扫描结果 (解密)" + result);
                            // The field takes the entity's getM() value; a null entity or an empty
                            // getM() leaves the field unchanged.
                            BluetoothEntity bluetooth = JsonUtils.GsonToBean(result, BluetoothEntity.class);
                            if (bluetooth == null || TextUtils.isEmpty(bluetooth.getM())) {
                                return;
                            }
                            sealVersionChangeMac.setText(bluetooth.getM());
                            sealVersionChangeMac.setSelection(bluetooth.getM().length());
                        }

                    }
                }
            }
        }

    }

    /**
     * Accepts an insertion only if find locates a run of letters, digits or the listed punctuation
     * that reaches the end of the inserted text. Returning null keeps the input, and returning an
     * empty string drops it. Example: typing a or 8080 is kept, while a single space is dropped,
     * since space is not in the class.
     */
    private InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[a-zA-Z\\d,.;/:_(\\-?)\\d]+$",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            Matcher matcher = emoji.matcher(charSequence);
            if (!matcher.find()) {
                return "";
            }
            return null;
        }
    };

    //蓝牙
    private void linkDevice(String mac) {
        // The manager is null before the first onResume and after onDestroy, and then no
        // connection is attempted.
        if (bluetoothLeManager == null) {
            return;
        }
        // If Bluetooth is off, it only asks to turn it on, and the user must press save again to
        // connect.
        if (bluetoothLeManager.isOpenBle()) {
            bluetoothLeManager.linkDeviceByMac(mac);
            showProgressDialog(SealVersionActivity.this);
            // Each callback posts a message to handler, which runs on the thread that constructed
            // the activity, so UI work and islinking updates happen there.
            bluetoothLeManager.setDataCallback(new BluetoothLeCallback() {
                @Override
                public void linkSuccess() {
                    // Message 1 makes handler send the pending switch command.
                    Message message = handler.obtainMessage(1);
                    handler.sendMessage(message);
                }

                @Override
                public void linkFailed(String errorMessage) {
                    Message message = handler.obtainMessage(0);
                    handler.sendMessage(message);
                }

                //发送数据返回结果
                @Override
                public void sendDataFinished(String errorMessage) {

                }

                //接收数据
                @Override
                public void returnData(String message) {
                    Log.e("返回的数据", "returnData: " + message);
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // Reads keys a and e from the seal's JSON reply; if either is missing or
                        // the text is not JSON, JSONException is caught and nothing is posted.
                        String a = jsonObject.getString("a");
                        String e = jsonObject.getString("e");
                        Message m = handler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        bundle.putString("a", a);
                        bundle.putString("e", e);
                        m.setData(bundle);
                        handler.sendMessage(m);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {  // 手机蓝牙未开启
            bluetoothLeManager.openBle();
        }
    }

    /**
     * Set only by handler: true after message 1 and false after message 0.
     */
    private boolean islinking = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 设备连接失败
                    islinking = false;
                    disProgressDialog();
                    ToastUtil.showShortToast("设备断开连接");
                    break;
                case 1:// 设备连接成功
                    // On connect, the command is chosen from butnType as it is at this moment,
                    // using the values saved by changeVersion.
                    islinking = true;
                    switch (butnType) {
                        case 0:
                            bluetoothLeManager.changeOA(strMac, DateUtil.getTime(), strKey, strIv, strIP, strPort, strHearbeat, strNotes);
                            break;
                        case 1:
                            bluetoothLeManager.changeNormal(strMac, DateUtil.getTime(), strKey, strIv);
                            break;
                    }
                    break;
                case 2:
                    String a = msg.getData().getString("a");
                    String e = msg.getData().getString("e");
                    // An e equal to 0 is treated as success, and the toast text depends on whether
                    // a is sden. The progress dialog is closed for any reply.
                    if (e.equals("0")) {
                        if (a.equals("sden")) {
                            ToastUtil.showShortToast("标准版切换成功");
                        } else {
                            ToastUtil.showShortToast("OA版切换成功，请保存好秘钥");
                        }
                    }
                    disProgressDialog();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, then disconnects the BLE service and drops the reference
        // so linkDevice stops at its null check.
        ButterKnife.unbind(this);
        if (bluetoothLeManager != null) {
            bluetoothLeManager.disconnectService();
            bluetoothLeManager = null;
        }
        Log.e("BaseActivity", "onDestroy: 断开连接");
    }

}
