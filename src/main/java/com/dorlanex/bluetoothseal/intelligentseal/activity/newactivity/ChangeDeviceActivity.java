/*
 * Lets the user replace a bound seal with a new one. The old MAC and name arrive as intent extras,
 * a QR scan supplies the new MAC, and a confirmed submit posts both MACs to the server. binddata
 * fills the old-device labels. The scan area opens ScannerActivity under request code 101, and
 * onActivityResult decrypts the scanned text, parses it as a BluetoothEntity and stores its MAC in
 * newMac. The submit handler checks newMac before asking for confirmation, and only a successful
 * response moves on to MainActivity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.BluetoothEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.example.qrcode.ScannerActivity;
import com.lzy.okgo.model.HttpParams;

public class ChangeDeviceActivity extends BaseActivity {

    /**
     * Package-private so the generated ViewBinder in the same package can assign these view
     * fields.
     */
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    TextView oldTvSealMac;
    TextView oldTvSealName;
    TextView newTvSealName;
    Button myButnExit;
    /**
     * oldMac and oldName come from the launching intent; newMac stays null until a scan decodes to
     * an entity.
     */
    private String oldMac;
    private String newMac;
    private String oldName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content and binding come before super.onCreate, so the view fields are already set when
        // the base class's creation code runs.
        setContentView(R.layout.activity_change_device_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("更换新设备");
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.VISIBLE);
        ivClear.setImageResource(R.drawable.saoyisao);
    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void binddata() {
        // If an extra is absent, the label shows the text "null", since string concatenation
        // renders a null reference that way.
        oldMac = getIntent().getStringExtra("mac");
        oldName = getIntent().getStringExtra("name");
        oldTvSealMac.setText("印章MAC：" + oldMac);
        oldTvSealName.setText("印章名称：" + oldName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Shared handler for the back arrow and the scan area; the submit button uses the other
     * overload.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                //点击了扫描二维码页面
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // Without camera access this tap only requests camera and storage together
                        // under code 3 and returns without opening the scanner.
                        requestPermissions(permissions, 3);
                        return;
                    } else {
                        ActivityUtil.startObjectForResult(this, ScannerActivity.class, 101);
                    }
                } else {
                    ActivityUtil.startObjectForResult(this, ScannerActivity.class, 101);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any intent returned under request 101 is handled; a null intent leaves newMac unchanged.
        if (requestCode == 101) {
            if (data != null) {
                //展示结果
                String decrypt = null;
                String resultContent = data.getStringExtra("result_content");
                try {
                    // A decrypt failure is logged and leaves decrypt null, so the empty check
                    // below skips parsing and newMac keeps its earlier value.
                    decrypt = Aes.getInstance().decrypt(resultContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(decrypt)) {
                    BluetoothEntity bluetoothEntity = JsonUtils.GsonToBean(decrypt, BluetoothEntity.class);
                    if (bluetoothEntity != null) {
                        // A rescan overwrites newMac, and the new MAC is shown in the new-name
                        // label.
                        newMac = bluetoothEntity.getM();
                        newTvSealName.setText(newMac);
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: no scanned MAC yet, then the same MAC as the old device (case-sensitive
     * equals, so "AA" and "aa" count as different), and only then the confirmation dialog.
     */
    public void onViewClicked() {
        if (TextUtils.isEmpty(newMac)) {
            ToastUtil.showShortToast("请您先获取新的设备信息");
        } else if (oldMac.equals(newMac)) {
            ToastUtil.showShortToast("新设备信息与旧设备信息不能相同");
        } else {
            // The request only goes out when the user confirms; cancelling does nothing.
            new MyDialog(this, "确认要更换【" + oldName + "】吗？", new MyDialog.DialogClickListener() {
                @Override
                public void onSure() {
                    changeDevice();
                }

                @Override
                public void onCancle() {
                }
            });
        }
    }

    private void changeDevice() {
        // The progress dialog is shown before the request and closed in both callbacks.
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("oldMac", oldMac);
        params.put("newMac", newMac);
        Loading.postHttpData(this, Urls.deviceChange, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String response) {
                ToastUtil.showShortToast("更改成功");
                disProgressDialog();
                startMain();
            }

            @Override
            public void onfail(String error) {
                // On failure the screen stays open with the same old and new MACs.
                disProgressDialog();
            }
        });
    }

    /**
     * Finishing after the start removes this screen from the back stack.
     */
    private void startMain() {
        ActivityUtil.start(this, MainActivity.class);
        finish();
    }

}
