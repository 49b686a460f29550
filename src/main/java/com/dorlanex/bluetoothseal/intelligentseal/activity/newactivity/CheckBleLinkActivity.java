/*
 * Tests whether a seal can be reached over Bluetooth LE. The user scans the seal's QR code, the
 * decrypted payload gives a MAC, and the activity connects to it and shows the outcome in a status
 * label. A single Handler schedules both a delayed connect and a 15-second timeout. The
 * BluetoothLeManager callback cancels the timeout on success or failure, while the timeout
 * runnable disconnects and reports expiry. onDestroy cancels everything on the handler and
 * disconnects.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.entity.BluetoothEntity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.example.qrcode.ScannerActivity;

public class CheckBleLinkActivity extends BaseActivity {

    TextView tvTitle;
    Button checkBtnLink;
    TextView checkTvStatus;
    /**
     * Created with the activity on the main thread, so both the delayed connect and the timeout
     * run there and can update views.
     */
    private Handler blueHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding before super.onCreate leaves the view fields set before the base class's
        // creation code runs.
        setContentView(R.layout.activity_check_link_layoutt);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {

    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void binddata() {
        tvTitle.setText("检测印章连接");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removing the pending connect and the timeout keeps them from running after the screen is
        // gone.
        blueHandler.removeCallbacksAndMessages(null);
        // Disconnecting here ends a link that a successful check left open.
        BluetoothLeManager.getInstance(this).disconnectService();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_btn_link:
                //点击了扫描二维码页面
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(permissions, 3);
                        return;
                    } else {
                        ActivityUtil.startObjectForResult(CheckBleLinkActivity.this, ScannerActivity.class, 101);
                    }
                } else {
                    ActivityUtil.startObjectForResult(CheckBleLinkActivity.this, ScannerActivity.class, 101);
                }

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled scan is ignored.
        if (requestCode == 101 && resultCode == -1) {
            if (data == null) {
                return;
            }
            String resultContent = data.getStringExtra("result_content");
            // stays empty when decryption fails
            String mac = null;
            try {
                // A decrypt failure is logged and leaves mac null, so the empty check below skips
                // the connect.
                mac = Aes.getInstance().decrypt(resultContent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(mac)) {
                //对接扫描内容
                NLogUtil.e("结束扫描;返回结果 (不加密)" + mac);
                // mac holds the whole decrypted JSON text; the address passed on is the parsed
                // entity's getM value.
                BluetoothEntity bluetoothEntity = JsonUtils.GsonToBean(mac, BluetoothEntity.class);
                if (bluetoothEntity != null) {
                    linkBlueDevice(bluetoothEntity.getM());
                }
            }
        }
    }

    /**
     * Drops any current link first and waits 500 ms before connecting, as the existing comment
     * notes, so a new link is not opened while the old one is being closed.
     */
    private void linkBlueDevice(final String mac) {

        //断开连接
        BluetoothLeManager.getInstance(this).disconnectService();
        //链接设备，如果要链接之前的链接，先断开
        blueHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An entity without a MAC skips the connect, the timeout and the progress dialog.
                if (!TextUtils.isEmpty(mac)) {
                    BluetoothLeManager.getInstance(CheckBleLinkActivity.this).linkDeviceByMac(mac);

                    // 连接超时
                    blueHandler.postDelayed(runnable1, 15000);
                    showProgressDialog(CheckBleLinkActivity.this);
                }
            }
        }, 500);

        // Set at once, before the delayed connect runs, so the callback is already in place when
        // the link result arrives.
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void returnData(String data) {

            }

            @Override
            public void linkSuccess() {
                // Removing runnable1 keeps the timeout from later overwriting this text and
                // disconnecting.
                blueHandler.removeCallbacks(runnable1);
                disProgressDialog();
                checkTvStatus.setText("印章连接成功");
            }

            @Override
            public void linkFailed(String errorData) {
                // A failed link also cancels the timeout, so the failure text is not replaced by
                // the timeout text.
                blueHandler.removeCallbacks(runnable1);
                disProgressDialog();
                checkTvStatus.setText("印章连接失败");
            }

            @Override
            public void sendDataFinished(String datas) {

            }
        });
    }

    /**
     * Runs 15000 ms after a connect request unless a link callback removed it first; it
     * disconnects, ending the attempt.
     */
    private Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            disProgressDialog();
            //异常退出
            BluetoothLeManager.getInstance(CheckBleLinkActivity.this).disconnectService();
            checkTvStatus.setText("搜索印章超时");
        }
    };
}
