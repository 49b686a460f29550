/*
 * Starts a QR scan of a seal and routes on its contents. A button tap opens ScannerActivity under
 * request 101, first asking for camera permission on Android 6 and later; the permission result
 * either opens the scanner or shows a toast. The scan result is decrypted and parsed into a
 * BluetoothEntity, whose MAC and version are saved in static fields. Its S value then picks
 * between a choice dialog and the Bluetooth link search screen. The Bluetooth service connection
 * is dropped when the screen is destroyed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.AddSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.BluetoothEntity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.SelectDialog;
import com.example.qrcode.ScannerActivity;

import java.util.ArrayList;
import java.util.List;

public class BluetoothLinkWifiActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    Button zxingBtnLinkWifi;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bluetooth_linkwifi_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setlisteners() {
    }

    @Override
    protected void findviews() {

        tvTitle.setText(getString(R.string.BluetoothLinkWifiActivity));
    }

    @Override
    protected void binddata() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.zxing_btn_link_wifi:
                    // Runtime permission checks exist only from API 23 (M); on earlier versions
                    // the scanner opens directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            // Camera and storage are requested together under request code 3,
                            // which onRequestPermissionsResult matches. The scanner is then opened
                            // from that callback rather than here.
                            requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"},
                                    3);
                        } else {
                            ActivityUtil.startObjectForResult(BluetoothLinkWifiActivity.this, ScannerActivity.class, 101);
                        }
                    } else {
                        ActivityUtil.startObjectForResult(BluetoothLinkWifiActivity.this, ScannerActivity.class, 101);
                    }
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                            int[] grantResults) {
        // An empty result array means no decision was returned, so nothing is done.
        if (grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case 3:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Only the camera permission is rechecked, so a denied storage permission
                    // still lets the scanner open.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showLongToast(getString(R.string.zxing_need_limit));

                    } else {
                        ActivityUtil.startObjectForResult(BluetoothLinkWifiActivity.this, ScannerActivity.class, 101);
                    }
                }
                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent returns early and also skips super.onActivityResult.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            //二维码扫描
            case 101:
                String result = data.getStringExtra("result_content");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // If decryption throws, the raw scanned text is kept and parsed as it is.
                        result = Aes.getInstance().decrypt(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When parsing gives null, the scan leads nowhere and no static field is
                    // changed.
                    BluetoothEntity bluetoothEntity = JsonUtils.GsonToBean(result, BluetoothEntity.class);
                    if (bluetoothEntity != null) {
                        Constants.bluetoothMac = bluetoothEntity.getM();
                        BluetoothLeManager.bluetoothSealVersion = bluetoothEntity.getV();
                        // A null S is mapped to "" because switching on a null String throws
                        // NullPointerException. Any value other than "0" or "1" does nothing more,
                        // although the MAC and version above are already stored.
                        switch (bluetoothEntity.getS() == null ? "" : bluetoothEntity.getS()) {
                            case "0":
                                selectSeal();
                                break;
                            case "1":
                                ActivityUtil.start(BluetoothLinkWifiActivity.this, LinkSearchByBluetoothActivity.class);
                                break;
                        }

                    }

                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Offers two actions for the scanned seal. The listener maps the clicked position back to its
     * label in names, so the labels here and the case strings below must match exactly.
     */
    private void selectSeal() {

        final List<String> names = new ArrayList<>();
        names.add("配网");
        names.add("添加印章");
        new SelectDialog(BluetoothLinkWifiActivity.this, R.style.transparentFrameWindowStyle, new SelectDialog.SelectDialogListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (names.get(position)) {

                    case "配网":
                        ActivityUtil.start(BluetoothLinkWifiActivity.this, LinkSearchByBluetoothActivity.class);
                        break;
                    case "添加印章":
                        // A loginLimit of 0 blocks adding a seal and shows a toast saying
                        // employees have no permission to add seals.
                        if (Constants.loginLimit == 0) {
                            ToastUtil.showShortToast("员工无权限添加印章！");
                        } else {
                            ActivityUtil.start(BluetoothLinkWifiActivity.this, AddSealActivity.class);
                        }
                        break;

                }
            }
        }, names, Constants.bluetoothMac).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the Bluetooth service connection held by the BluetoothLeManager instance when this
        // screen is destroyed.
        BluetoothLeManager.getInstance(BluetoothLinkWifiActivity.this).disconnectService();
        ButterKnife.unbind(this);
    }


}
