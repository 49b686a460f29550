/*
 * Drives a third-party stamping screen: once permissions, Bluetooth and location are confirmed, it
 * reads an actionType extra and either verifies a stamp code with the server, scans a seal's QR
 * code, or connects to a known seal to rename or wipe it. Every path that reaches a seal goes
 * through linkBlueDevice, which connects over BLE via the shared BluetoothLeManager and registers
 * callbacks that post messages to bHandler. bHandler acts as the state machine: it reacts to link
 * success or failure and to JSON replies keyed by command 'a' and error code 'e', sending the next
 * command or finishing. For code verification the steps are server check, face capture, seal info,
 * reading and uploading stored records one by one, then the stamping command. State shared by
 * these asynchronous steps lives in entity, records, inputcode and several static Constants
 * fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity.CodeAutoSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity.CodeFBSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity.CodeMaintainSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BlueLeSearchCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.BluetoothEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.code.InputCodeRecordEventModel;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.CameraFaceDetectExpActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.GpsUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Imei;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.example.qrcode.ScannerActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JumpCodeActivity extends BaseActivity {

    /**
     * Filled by the generated ViewBinder; null until ButterKnife.bind runs in onCreate.
     */
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layout_clear;
    private InputCodeRecordEventModel entity;
    /**
     * False on a first verification; set true once a record upload succeeds, which makes the final
     * record read re-verify through toLogin() instead of stamping at once.
     */
    private boolean records = false;
    /**
     * Launch extras read in checkType; actionType chooses the flow and is compared again in
     * bHandler when the link and 'si' replies arrive.
     */
    private String myCode = null;
    private String actionType = null;
    private String deviceName = null;
    private String mac = null;
    /**
     * Code kept by toLogin(String) so the no-argument toLogin can resend it after records are
     * uploaded.
     */
    private String inputcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the bound fields already exist while
        // the base class's onCreate runs.
        setContentView(R.layout.activity_jump_code);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // The back arrow is hidden and the right-hand icon becomes the scan button; the whole
        // start-up chain begins with checkPermission.
        tvTitle.setText("第三方盖章");
        ivBack.setVisibility(View.INVISIBLE);
        layout_clear.setVisibility(View.VISIBLE);
        ivClear.setImageResource(R.drawable.saoyisao);
        checkPermission();
    }

    /**
     * Target of both bound click listeners. iv_back is invisible after findviews, so in practice
     * only iv_clear arrives here, opening the scanner with request code 101, which
     * onActivityResult handles.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear://添加印章
                ActivityUtil.startObjectForResult(this, ScannerActivity.class, 101);
                break;
        }

    }


    @Override
    protected void binddata() {

    }

    @Override
    protected void setlisteners() {

    }

    /**
     * Collects only the permissions not yet granted and asks for them in one request with code
     * 1003; when none are missing it goes straight to checkBle. For example, if only CAMERA is
     * missing, the request array holds that single entry.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1003);
            } else {
                checkBle();
            }
        }
    }

    /**
     * Ignores the grant values and re-queries the system, stopping with a toast at the first of
     * four required permissions still denied; checkBle runs only when coarse location, audio,
     * camera and read storage are all granted. Fine location, phone state and write storage are
     * not checked again here. An empty grantResults returns without any message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case 1003:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要位置权限");
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用远程印章需要录音权限");
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要相机权限");
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("需要读写权限");
                        return;
                    }
                    checkBle();
                }
                break;

        }

    }

    /**
     * Reaches checkType only when Bluetooth and location are both on. If Bluetooth is off it asks
     * the manager to turn it on and stops; if location is off it shows a dialog whose confirm
     * opens the location settings, and neither dialog button continues the flow.
     */
    private void checkBle() {
        if (BluetoothLeManager.getInstance(this).isOpenBle()) {
            boolean open = GpsUtil.isOPen(MyAppliaction.getContext());
            if (!open) {
                new MyDialog(this, getString(R.string.need_location), new MyDialog.DialogClickListener() {

                    @Override
                    public void onSure() {
                        GpsUtil.openGPS(JumpCodeActivity.this);
                    }

                    @Override
                    public void onCancle() {

                    }
                });
            } else {
                checkType();
            }
        } else {
            // 没有打开蓝牙
            BluetoothLeManager.getInstance(this).openBle();
        }
    }

    /**
     * Reads the four launch extras and dispatches on actionType: '0' verifies myCode with the
     * server, '1' opens the QR scanner, '2' and '3' connect straight to mac, and rename versus
     * wipe is decided later in bHandler. A null or unrecognised actionType does nothing.
     */
    private void checkType() {
        myCode = getIntent().getStringExtra("myCode");
        actionType = getIntent().getStringExtra("actionType");
        deviceName = getIntent().getStringExtra("deviceName");
        mac = getIntent().getStringExtra("mac");
        if (actionType != null) {
            switch (actionType) {
                case "0":// 二维码校验
                    toLogin(myCode);
                    break;
                case "1":// 添加印章

                    ActivityUtil.startObjectForResult(this, ScannerActivity.class, 101);
                    break;
                case "2":// 重命名
                    // 调蓝牙
                    linkBlueDevice(mac);
                    break;
                case "3":// 删除印章数据
                    // 调蓝牙
                    linkBlueDevice(mac);
                    break;
            }
        }
    }

    // 二维码校验
    private void toLogin(String inputcode) {
        records = false;
        this.inputcode = inputcode;
        HttpParams params = new HttpParams();
        params.put("pidDeviceMac", Imei.getImei());
        params.put("code", inputcode);
        Loading.postHttpData(this, Urls.codeSign, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String body) {
                if (!TextUtils.isEmpty(body)) {
                    entity = JsonUtils.GsonToBean(body, InputCodeRecordEventModel.class);
                    if (entity != null) {
                        Constants.oaPhotoUrl1 = entity.getPhotoUrl();
                        Constants.dataUrl = entity.getDataUrl();
                        Constants.autoUseSealId = entity.getMyId();
                        entity.setUseSealTime(getDate());
                        entity.setReallyUseNu("0");
                        if (TextUtils.isEmpty(entity.getPhotoUrl())) {
                            ToastUtil.showLongToast("图片的回传路径是空的");
                        } else {
                            todoMain();
                        }
                    }
                }

            }

            @Override
            public void onfail(String error) {

            }
        });

    }

    // 二维码校验
    private void toLogin() {
        HttpParams params = new HttpParams();
        params.put("pidDeviceMac", Imei.getImei());
        params.put("code", inputcode);
        Loading.postHttpData(this, Urls.codeSign, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String body) {
                if (!TextUtils.isEmpty(body)) {
                    entity = JsonUtils.GsonToBean(body, InputCodeRecordEventModel.class);
                    if (entity != null) {
                        Constants.oaPhotoUrl1 = entity.getPhotoUrl();
                        Constants.dataUrl = entity.getDataUrl();
                        Constants.autoUseSealId = entity.getMyId();
                        entity.setUseSealTime(getDate());
                        entity.setReallyUseNu("0");
                        if (TextUtils.isEmpty(entity.getPhotoUrl())) {
                            ToastUtil.showLongToast("图片的回传路径是空的");
                        } else {
                            if (entity.getNumber().equals("0")) {
                                ToastUtil.showLongToast("授权次数不能为0");
                            } else {
                                todoUseSeal();
                            }
                        }

                    }
                }

            }

            @Override
            public void onfail(String error) {

            }
        });

    }

    private String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    private void todoMain() {
        // A number of '0' means no authorised uses, so the flow stops before face capture.
        if (entity.getNumber().equals("0")) {
            ToastUtil.showLongToast("授权次数不能为0");
        } else {
            todoFace();
        }
    }

    // 采集人脸
    private void todoFace() {
        // Request code 1000 is matched in onActivityResult, which connects to the seal only after
        // a face image has been saved.
        Intent intent = new Intent(this, CameraFaceDetectExpActivity.class);
        startActivityForResult(intent, 1000);
    }

    private String facePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Face result: the image list in Constants is cleared first so only this capture is kept.
        // The path comes from ImageSaveUtil under its fixed fileName, and the seal at entity's MAC
        // is linked only if that file exists; a missing file gives a toast, and an empty path does
        // nothing.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Constants.AutoImages.clear();
            facePath = ImageSaveUtil.loadCameraBitmapPath(this, ImageSaveUtil.fileName);
            NLogUtil.e("头像1" + facePath);
            if (!TextUtils.isEmpty(facePath)) {
                ImageItem imageItem = new ImageItem();
                imageItem.name = ImageSaveUtil.fileName;
                imageItem.path = facePath;
                imageItem.addTime = System.currentTimeMillis();
                imageItem.mimeType = "auto";
                imageItem.size = 100;
                Constants.AutoImages.add(imageItem);
                File file = new File(facePath);
                if (file.exists()) {
                    linkBlueDevice(entity.getMac());
                } else {
                    ToastUtil.showLongToast("未采集到人脸");
                }

            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // Scanner result: a null Intent is ignored. The content is AES-decrypted; if
            // decryption throws, result keeps the raw scanned text and is still parsed below.
            if (null == data) {
                return;
            }
            String result = data.getStringExtra("result_content");
            NLogUtil.e(result + "");
            try {
                result = Aes.getInstance().decrypt(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(result)) {
                NLogUtil.e("结束扫描;返回结果" + result);
                // The parsed S field chooses the action: '0' links to the MAC in M, '1' means the
                // seal is already added and closes the screen, and any other value does nothing.
                BluetoothEntity blueDeviceEntity = JsonUtils.GsonToBean(result, BluetoothEntity.class);
                if (blueDeviceEntity != null) {
                    List<BluetoothEntity> lists = new ArrayList<>();
                    if ("0".equals(blueDeviceEntity.getS())) {
                        linkBlueDevice(blueDeviceEntity.getM());
                    } else if ("1".equals(blueDeviceEntity.getS())) {// 该印章已被添加
                        ToastUtil.showShortToast("该印章已被添加");
                        finish();
                    }
                }
            }

        }
    }

    /**
     * Drops any previous connection, shows the progress dialog and waits one second before
     * linking, then arms runnable1 as a 15-second timeout. The listeners are set at once, before
     * the delayed link, so the callbacks are in place when the connection reports back. An empty
     * mac only dismisses the dialog. The parameter shadows the mac field.
     */
    private void linkBlueDevice(String mac) {
        BluetoothLeManager.getInstance(this).disconnectService();
        showProgressDialog(this, "正在连接...请稍后");
        blueHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mac)) {
                    BluetoothLeManager.getInstance(JumpCodeActivity.this).linkDeviceByMac(mac);
                    blueHandler.postDelayed(runnable1, 15 * 1000);
                } else {
                    disProgressDialog();
                }

            }
        }, 1000);
        setBlueListener();
    }

    @SuppressLint("HandlerLeak")
    private Handler bHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 连接失败
                    ToastUtil.showShortToast("用章失败，检查印章是否打开，是否被其他设备占用");
                    disProgressDialog();
                    break;
                case 1:// 连接成功
                    // On connect, the launch action picks the first command: '0' and '2' both ask
                    // for seal information, '1' adds the seal under deviceName, and '3' wipes it.
                    if (actionType.equals("0")) {// 二维码扫描
                        getSealData();
                    } else if (actionType.equals("1")) {// 添加
                        showProgressDialog(JumpCodeActivity.this, "正在添加印章，请稍等");
                        BluetoothLeManager.getInstance(JumpCodeActivity.this).noWifiAddSeal(deviceName);
                    } else if (actionType.equals("3")) {// 删除
                        showProgressDialog(JumpCodeActivity.this, "正在初始化印章，请稍等");
                        BluetoothLeManager.getInstance(JumpCodeActivity.this).noWifiDeleteSeal();
                    } else if (actionType.equals("2")) {// 重命名
                        showProgressDialog(JumpCodeActivity.this, "正在重命名，请稍等");
                        getSealData();
                    }
                    break;
                case 2:// 接收数据
                    // Replies are JSON with command 'a' and error code 'e'. An e of '0' is
                    // success, '1' is the per-command failure or end case, and '2' is a parameter
                    // error. A missing key makes getString throw JSONException, which is caught
                    // below.
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String a = jsonObject.getString("a");// 命令
                            String e = jsonObject.getString("e");// 错误码
                            switch (e) {
                                case "0":// 成功
                                    switch (a) {
                                        case "si":// 获取信息
                                            // The seal's key and iv go into Constants. Code
                                            // verification then reads records, while rename sends
                                            // deviceName URL-encoded as GBK; other actions do
                                            // nothing on this reply.
                                            Constants.key = jsonObject.getString("key");
                                            Constants.iv = jsonObject.getString("iv");
                                            if (actionType.equals("0")) {
                                                searchBleData();
                                            } else if (actionType.equals("2")) {// 重命名
                                                try {
                                                    String encode = java.net.URLEncoder.encode(deviceName, "GBK");
                                                    BluetoothLeManager.getInstance(JumpCodeActivity.this).changeSealName(encode);
                                                } catch (UnsupportedEncodingException exception) {
                                                    exception.printStackTrace();
                                                }

                                            }

                                            break;
                                        case "us":
                                            disProgressDialog();
                                            // The stamp command succeeded, so a stamping screen
                                            // opens with entity: useType '1' opens
                                            // CodeFBSealActivity, '0' opens CodeAutoSealActivity,
                                            // and other values open nothing.
                                            if (entity.getUseType().equals("1")) {// 锋标印章
                                                Intent faxianIntent = new Intent(JumpCodeActivity.this, CodeFBSealActivity.class);
                                                faxianIntent.putExtra("data", entity);
                                                startActivity(faxianIntent);
                                            } else if (entity.getUseType().equals("0")) {
                                                Intent autoIntent = new Intent(JumpCodeActivity.this, CodeAutoSealActivity.class);
                                                autoIntent.putExtra("data", entity);
                                                startActivity(autoIntent);
                                            }
                                            break;
                                        case "rur":
                                            // A successful record read: only the first entry of
                                            // data is used, and its ui and un values are uploaded
                                            // together with the whole raw reply. On success,
                                            // upload asks the seal to delete data, and a
                                            // successful 'rurc' reply triggers another read.
                                            // Records therefore go up one at a time until a read
                                            // returns e '1'.
                                            final JSONArray list = jsonObject.getJSONArray("data");
                                            JSONObject obj = (JSONObject) list.get(0);
                                            String myid = obj.getString("ui");
                                            String number = obj.getString("un");
                                            upload(myid, number, result);
                                            break;
                                        case "cene":// 重命名
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章重命名成功");
                                            finish();
                                            break;
                                        case "rurc":// 查询数据
                                            searchBleData();
                                            break;
                                        case "nnas"://添加
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章添加成功");
                                            finish();
                                            break;
                                        case "nnde":// 删除
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章删除成功");
                                            finish();
                                            break;
                                    }
                                    break;
                                // Codes '6' and '12' only close the progress dialog and leave the
                                // screen open.
                                case "6":
                                    disProgressDialog();
                                    break;
                                case "12":
                                    disProgressDialog();
                                    break;
                                case "1":
                                    switch (a) {
                                        // Even when the 'rurc' step reports '1', reading
                                        // continues.
                                        case "rurc":// 查询数据
                                            searchBleData();
                                            break;
                                        case "rur":
                                            // A read with code '1' ends the record loop. useType
                                            // '2' opens the maintenance screen; otherwise, if any
                                            // record was uploaded, the code is verified again
                                            // through toLogin() before stamping; if not, stamping
                                            // starts at once.
                                            if (entity.getUseType().equals("2")) {
                                                disProgressDialog();
                                                Intent maintainIntent = new Intent(JumpCodeActivity.this, CodeMaintainSealActivity.class);
                                                maintainIntent.putExtra("data", entity);
                                                startActivity(maintainIntent);
                                            } else if (records) {
                                                toLogin();
                                            } else {
                                                todoUseSeal();
                                            }
                                            break;
                                        case "nnde":// 删除
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章删除失败");
                                            finish();
                                            break;
                                        case "nnas":
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章添加失败");
                                            finish();
                                            break;
                                        case "cene":// 重命名
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章重命名失败");
                                            finish();
                                            break;
                                        case "us":
                                            disProgressDialog();
                                            break;

                                    }
                                    break;
                                // Code '2' is shown as a parameter error whatever the command was.
                                case "2":
                                    disProgressDialog();
                                    ToastUtil.showShortToast("参数错误");
                                    break;
                            }

                        } catch (JSONException weex) {
                            weex.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };


    private Handler blueHandler = new Handler();
    /**
     * blueHandler holds only the delayed link and this timeout. runnable1 closes Bluetooth and
     * hides the dialog if neither a link failure nor a reply cancelled it within 15 seconds; a
     * successful link alone does not cancel it.
     */
    private Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            BluetoothLeManager.getInstance(JumpCodeActivity.this).closeBle();
            disProgressDialog();
        }
    };

    /**
     * Routes manager callbacks into bHandler so UI work happens on the main thread. Each reply and
     * each link failure cancels the timeout.
     */
    private void setBlueListener() {
        BluetoothLeManager.getInstance(this).setSearchCallback(new BlueLeSearchCallback() {
            @Override
            public void onSearchSuccess() {
            }

            @Override
            public void onSearchFailed(int status) {
                disProgressDialog();
            }
        });
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
                Message message = bHandler.obtainMessage(1);
                bHandler.sendMessage(message);
            }

            @Override
            public void linkFailed(String error) {
                blueHandler.removeCallbacks(runnable1);
                Message message = bHandler.obtainMessage(0);
                bHandler.sendMessage(message);
            }

            @Override
            public void returnData(String result) {
                blueHandler.removeCallbacks(runnable1);
                // Only a non-empty reply containing the letter 'a' anywhere is parsed; anything
                // else just dismisses the dialog.
                if (!TextUtils.isEmpty(result) && result.contains("a")) {
                    Message message = bHandler.obtainMessage(2, result);
                    bHandler.sendMessage(message);
                } else {
                    disProgressDialog();
                }
            }

            @Override
            public void sendDataFinished(String status) {
            }
        });
    }


    /**
     * The reply reaches bHandler as command 'si' carrying key and iv.
     */
    private void getSealData() {
        BluetoothLeManager.getInstance(this).getSealInformation();
    }

    // 读取记录
    private void searchBleData() {
        // Shows the dialog before asking the seal for its stored records; the reply is handled in
        // bHandler.
        showProgressDialog(this, "读取记录...");
        BluetoothLeManager.getInstance(this).searchData();
    }


    // 删除记录
    private void deleteBleData() {

        // Called only after a record upload succeeds; the seal's answer returns through bHandler.
        BluetoothLeManager.getInstance(this).deleteData();
    }

    // 用章
    private void todoUseSeal() {
        // A missing location falls back to '0.0,0.0'. useCount and maxCount both take the
        // authorised number, which Integer.valueOf parses and which throws NumberFormatException
        // on non-numeric text. userType '2' and st 10 are fixed for this flow. useType '0' uses
        // autoUseSeal, '1' uses fengbiaoUseSeal with 70, and any other type sends no command.
        if (TextUtils.isEmpty(Constants.point)) {
            Constants.point = "0.0,0.0";
        }
        DeviceBleModel deviceBle = new DeviceBleModel();
        deviceBle.version = AppUtil.getVersionName(this);
        deviceBle.useCount = Integer.valueOf(entity.getNumber());
        deviceBle.maxCount = Integer.valueOf(entity.getNumber());
        deviceBle.useSealId = entity.getMyId();
        deviceBle.applyId = entity.getThingsID();
        deviceBle.applyReason = "盖章码用章";
        deviceBle.userPhone = "00000000000";
        deviceBle.point = Constants.point;
        deviceBle.time = entity.getUseSealTime();
        deviceBle.userType = "2";
        deviceBle.st = 10;
        if (entity.getUseType().equals("0")) {

            BluetoothLeManager.getInstance(this).autoUseSeal(deviceBle);
        } else if (entity.getUseType().equals("1")) {// 锋标印章
            BluetoothLeManager.getInstance(this).fengbiaoUseSeal(deviceBle, 70);
        }


    }

    @Override
    protected void onDestroy() {
        // Removes pending links, timeouts and queued messages, and detaches both callbacks from
        // the shared manager so it no longer posts into this finished activity, then disconnects.
        super.onDestroy();
        blueHandler.removeCallbacksAndMessages(null);
        bHandler.removeCallbacksAndMessages(null);
        BluetoothLeManager.getInstance(this).setSearchCallback(null);
        BluetoothLeManager.getInstance(this).setDataCallback(null);
        BluetoothLeManager.getInstance(this).disconnectService();
    }

    private void upload(String myid, String number, String data) {
        // Sends one record's ui, un and raw reply to codeDataUpload. Success sets records and asks
        // the seal to delete data, so the next read moves on. Failure leaves the record loop: it
        // re-verifies if an earlier upload succeeded, and otherwise goes straight to stamping.
        HttpParams httpParams = new HttpParams();
        httpParams.put("myId", myid);
        httpParams.put("number", number);
        httpParams.put("data", data);
        Loading loading = new Loading();
        loading.getHttpData1(this, Urls.codeDataUpload, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String body) {
                disProgressDialog();
                records = true;
                deleteBleData();

            }

            @Override
            public void onfail(String error) {
                if (records) {
                    toLogin();
                } else {
                    todoUseSeal();
                }

            }
        });
    }
}
