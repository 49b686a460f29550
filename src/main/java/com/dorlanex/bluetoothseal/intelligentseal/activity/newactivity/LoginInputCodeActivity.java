/*
 * Screen where a seal code is typed in to start using a seal over Bluetooth. On creation it
 * requests storage, phone, location and camera permissions, then readRecord starts a location fix
 * and re-uploads photo folders left under the external storage codeImage directory. A completed
 * code goes to the server through toLogin. The parsed reply is kept in entity, and its use type
 * decides whether the next step is a face photo, a seal QR scan or a direct connection by MAC.
 * Once connected, bHandler runs the dialogue with the seal on the main thread: read its info, then
 * read, upload and delete its stored records, then send the use, add, rename or delete command
 * chosen by the use type. State is shared through entity, records, addMac and static Constants
 * fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.LoginActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity.CodeAutoSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity.CodeMaintainSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity.CodeSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity.CodeTRTCAdministratorsActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity.CodeTRTCStaffActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity.DefinedActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity.NewCodeFBSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpTrueTable;
import com.dorlanex.bluetoothseal.intelligentseal.entity.BluetoothEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.code.InputCodeRecordEventModel;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.CodeCameraFaceDetectExpActivity;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.GpsUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Imei;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.PngConverter;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.dorlanex.bluetoothseal.intelligentseal.view.VerificationCodeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.hms.ml.scan.HmsScan;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入盖章码登入界面
 */
@SuppressLint("HandlerLeak")
public class LoginInputCodeActivity extends BaseActivity {

    /**
     * Written by the generated ViewBinder during ButterKnife.bind in onCreate, which is why these
     * fields are not private.
     */
    VerificationCodeView verificationCodeView;
    ImageView ivBack;
    TextView tvTitle;
    FloatingActionButton floatingActionButton;
    //百度定位监听
    private BDLocationListener mBDLocationListener;
    //定位客户端
    private LocationClient mLocationClient;
    /**
     * Server reply for the last accepted code, set by either toLogin. The Bluetooth, upload and
     * navigation steps read it without a null check, so they depend on a code having been accepted
     * first.
     */
    private InputCodeRecordEventModel entity;
    /**
     * Set when the record read back from the seal carries this event's things ID. It is reset on
     * each path that moves on to the use command or the duplicate notice.
     */
    private boolean records = false;
    private String facePath;
    /**
     * deviceName and second come from the code reply. addMac holds the MAC from a scanned seal QR
     * code; it starts as an empty string because uploadOther calls equals on it, and uploadOther
     * clears it again.
     */
    private String myCode=null,actionType=null,data=null,deviceName = null,addMac = "",second = null;
    /**
     * Time of the last counted back press, used for the 2000 ms press-again-to-exit window in
     * onKeyDown.
     */
    private long lastBackPressed = 0;
    /**
     * Marks a request-code 1000 result as coming back from the all-files settings screen rather
     * than from face capture.
     */
    private boolean storageSettingsOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate runs, so the fields are already set for any
        // base-class setup that happens inside it.
        setContentView(R.layout.activity_login_input_code);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        requestPermissions();
    }
    /**
     * On API 30 and later, all-files access is checked first. If it is missing, the system
     * settings screen opens for request 1000 and the flow continues in onActivityResult. If it is
     * present, only phone, location and camera permissions are requested, under code 1002. On API
     * 23 to 29, storage read and write are added and the request uses code 1001. readRecord runs
     * at once only when nothing is missing. Below API 23 no branch matches, so readRecord is not
     * reached from here.
     */
    private void requestPermissions() {
        //文件读写权限申请
        if(Build.VERSION.SDK_INT >= 30){
            if(Environment.isExternalStorageManager()){
                //下面添加相关的申请权限
                List<String> permissionList = new ArrayList<>();
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.CAMERA);
                }
                if (permissionList.size() != 0) {
                    ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1002);
                } else {
                    readRecord();
                }
            }else{
                //读写权限失败
                Intent intent1=new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package URI opens the settings screen on this app's own entry.
                intent1.setData(Uri.parse("package:" + context.getPackageName()));
                // Set before the screen starts so onActivityResult can tell this return apart from
                // a face-capture result that uses the same code 1000.
                storageSettingsOpened = true;
                startActivityForResult(intent1,1000);
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1001);
            } else {
                readRecord();
            }
        }
    }
    //开始定位，配置定位的相关信息
    public void getLocation() {
        // Needs mLocationClient to exist with a listener registered, as readRecord sets up. The
        // 5000 ms scan span makes the client repeat fixes until MyBDLocationListener stops it
        // after the first non-null result.
        LocationClientOption option = new LocationClientOption();
        //设置定位模式，三种：高精度模式.低功耗模式.仅设备(GPS)
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回的定位结果是百度经纬度，默认值gcj02
        option.setCoorType("bd09ll");
        //设置发起定位请求的时间间隔5000ms以上才有效
        option.setScanSpan(5000);
        //返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        //返回的定位结果包含手机机头的方向
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        //开启定位
        mLocationClient.start();
    }
    @Override
    protected void findviews() {
        // Stores "code" as "1" when this screen is set up. onClick clears it to an empty string
        // when switching to the regular login screen.
        SettingHelper.set(this, "code", "1");
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("输入盖章码");
        // Fires once the code view is full. If Bluetooth is off, the input is cleared and
        // Bluetooth is switched on, so the code has to be typed again. If location services are
        // off, a dialog offers the GPS settings; the code stays in the view but is not sent. Only
        // with both on does the code reach toLogin.
        verificationCodeView.setOnVerificationCodeCompleteListener(new VerificationCodeView.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String code) {
                if (!BluetoothLeManager.getInstance(LoginInputCodeActivity.this).isOpenBle()) {
                    verificationCodeView.setInputData("");
                    //打开蓝牙
                    BluetoothLeManager.getInstance(LoginInputCodeActivity.this).openBle();
                } else {
                    if(!GpsUtil.isOPen(MyAppliaction.getContext())){
                        new MyDialog(LoginInputCodeActivity.this, getString(R.string.need_location), new MyDialog.DialogClickListener() {
                            @Override
                            public void onCancle() {

                            }

                            @Override
                            public void onSure() {
                                GpsUtil.openGPS(LoginInputCodeActivity.this);
                            }
                        });
                    } else {
                        toLogin(code);
                    }
                }
            }
            @Override
            public void verificationCodeIncomplete(String code) {
            }
        });
    }
    /**
     * 获取剪贴板内容
     */
    private String getClipContent() {
        // Returns the text of the first clip item, or "" when there is no clipboard service or no
        // clip. String.valueOf turns a null text into the string "null", which the caller then
        // rejects as non-numeric.
        String text = "";
        ClipboardManager clipboard = (ClipboardManager) MyAppliaction.getIntance().getSystemService(MyAppliaction.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                CharSequence cs = clipboard.getPrimaryClip().getItemAt(0).getText();
                text = String.valueOf(cs);
                if (!TextUtils.isEmpty(text)) return text;
            }
        }
        return text;
    }
    /**
     * 清空剪贴板
     */
    public static void clearClipboard() {
        // Overwrites the clip so the same code is not offered again on the next onResume.
        // Exceptions from the clipboard service are printed and ignored.
        ClipboardManager clipboard = (ClipboardManager) MyAppliaction.getIntance().getSystemService(MyAppliaction.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                clipboard.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //读取手机详细信息权限, 定位所需权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length <= 0) {
            // 当用户主动取消授权时，返回的结果数组长度为0。因此为了程序的稳定性,我们需要检查数组长度
            return;
        }
        // 1001 is the API 23 to 29 request and 1002 the API 30+ request. Each branch re-checks its
        // permissions in a fixed order, where any non-zero result means not granted. It stops with
        // a toast at the first one still denied, so readRecord runs only when every permission
        // that branch checks is granted.
        if (requestCode == 1001) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                Log.e("权限返回", "onRequestPermissionsResult: 1");
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=0) {
                    ToastUtil.showShortToast("使用印章需要相机权限");
                    return;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=0) {
                    ToastUtil.showShortToast("使用印章需要需要读写权限");
                    return;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!=0) {
                    ToastUtil.showShortToast("使用印章需要需要读写权限");
                    return;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!=0) {
                    ToastUtil.showShortToast("使用印章需要位置权限");
                    return;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!=0) {
                    ToastUtil.showShortToast("使用印章需要位置权限");
                    return;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!=0) {
                    ToastUtil.showShortToast("使用印章需要电话权限");
                    return;
                }
                Log.e("权限返回", "onRequestPermissionsResult: ");
                readRecord();
            }
        } else if (requestCode == 1002) {
            if(Build.VERSION.SDK_INT >= 30){
                Log.e("权限返回", "onRequestPermissionsResult: 1");
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=0) {
                    ToastUtil.showShortToast("使用印章需要相机权限");
                    return;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!=0) {
                    ToastUtil.showShortToast("使用印章需要位置权限");
                    return;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!=0) {
                    ToastUtil.showShortToast("使用印章需要位置权限");
                    return;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!=0) {
                    ToastUtil.showShortToast("使用印章需要电话权限");
                    return;
                }
                Log.e("权限返回", "onRequestPermissionsResult: ");
                readRecord();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a code copied in another app is offered when the user comes
        // back.
        getClipboardData();
    }
    private void getClipboardData() {
        // Posted to the decor view so it runs after the window is attached. The 500 ms sleep
        // happens inside this posted task, before the clipboard is read.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    String clipCode = getClipContent();
                    // Only a six-character numeric clip is offered. For example, "123456" shows
                    // the dialog, while "12345" and "12a456" do not. A leading sign still passes
                    // isInteger, so "+12345" is also offered.
                    if (!clipCode.equals("") && isInteger(clipCode) && clipCode.length() == 6) {
                        creatDialog(clipCode);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * 判断是否数字,可以判断正负数
     */
    private boolean isInteger(String str) {
        // Optional sign, then any number of digits. Because \d* also matches nothing, "" and a
        // lone "-" count as integers, which is why the caller also checks emptiness and length.
        String regex = "^[-\\+]?[\\d]*$";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * Both buttons clear the clipboard. Only the confirm button writes the code into the code
     * view.
     */
    private void creatDialog(String code) {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_confirm, null);
        TextView tvconfirmMessage = view.findViewById(R.id.tv_confirm_message);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnOK = view.findViewById(R.id.btn_ok);
        dialog.setContentView(view);
        btnCancel.setText("否");
        btnOK.setText("是");
        tvconfirmMessage.setText("来自剪贴板:" + code + "，是否直接输入？");
        dialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearClipboard();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                clearClipboard();
                verificationCodeView.setInputData(code);
            }
        });
    }

    /**
     * 开始定位并处理本地暂存图片
     */
    private void readRecord() {
        // Creates the location client and starts a fix, then scans the acmeseal/codeImage folder
        // on external storage. Each subfolder is named by a use-seal ID: a non-empty one goes
        // through getImageList and an empty one is deleted. Plain files at that level are skipped.
        // If the folder does not exist, it is created and nothing is uploaded.
        try {
            mLocationClient = new LocationClient(getApplicationContext());
            mBDLocationListener = new MyBDLocationListener();
            if (mLocationClient != null) {
                //注册定位监听
                mLocationClient.registerLocationListener(mBDLocationListener);
                getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取Sd卡的状态
        String state = Environment.getExternalStorageState();
        // An unmounted card is only logged; the folder scan below still runs.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Log.e("tag", "saveBitmap failure : sdcard not mounted");
        }
        //获取Sd卡的根目录
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/acmeseal/codeImage/");
        if (!file.exists()) {
            file.mkdir();
        } else {
            for (File fileDir : file.listFiles()) {
                if (fileDir.isDirectory()) {
                    File[] files = fileDir.listFiles();
                    if (files != null && files.length != 0) {
                        getImageList(fileDir);
                    } else {
                        FileUtil.DeleteFolder(fileDir.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * The folder name is the use-seal ID and the key into PicUpRecordTable. Paths whose files no
     * longer exist are left out of the upload list. The upload URL is taken from the first row
     * only. When the table has no rows for the ID, the folder is deleted without uploading.
     */
    private void getImageList(File file) {
        String useSealId = file.getName();
        List<PicsModel> flieData = PicUpRecordTable.getInstance().queryData(useSealId);
        if (flieData != null && flieData.size() > 0) {
            showProgressDialog(this,"正在上传本地暂存图片 ...请稍后");
            ArrayList<String> listPics = new ArrayList<>();
            for (int i = 0; i < flieData.size(); i++) {
                File file1 = new File(flieData.get(i).getFilePath());
                Log.e("未上传的照片路径", file1.getAbsolutePath());
                if (file1.exists()) {
                    listPics.add(flieData.get(i).getFilePath());
                }
            }
            String upLoadUrl = flieData.get(0).getUpPath();
            Log.e("BaseActivity", "getImageList: " + upLoadUrl + useSealId);
            // A stored value from PicUpTrueTable is passed on as fiii; otherwise an empty string
            // is sent.
            String fiii = PicUpTrueTable.getInstance().queryData(useSealId);
            if (fiii != "") {
                uploadPic(fiii, listPics, upLoadUrl, useSealId);
            } else {
                uploadPic("", listPics, upLoadUrl, useSealId);
            }
        } else {
            FileUtil.DeleteFolder(file.getAbsolutePath());
        }
    }

    /**
     * 上传图片
     *
     * @param fiii       图片上传路径
     * @param listPics   图片路径列表
     * @param upLoadUrl  上传url
     * @param useSealId  盖章id
     */
    private void uploadPic(String fiii, ArrayList<String> listPics, String upLoadUrl, String useSealId) {
        // Each path goes through PngConverter.CheckJpg, and the results are compressed as one Tiny
        // batch. The output is sent in a single multipart POST tagged "upimage" to upLoadUrl, with
        // imagePlaceId set to the use-seal ID. If compression reports failure, the converted
        // originals are sent instead.
        final List<File> files = new ArrayList<>();
        String[] oril = new String[listPics.size()];
        for (int i = 0, j = listPics.size(); i < j; i++) {
            oril[i] = PngConverter.CheckJpg(listPics.get(i));
            NLogUtil.e(" 图片路径   " + oril[i]);
        }
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(oril).batchAsFile()
                .withOptions(options)
                .batchCompress(new FileBatchCallback() {
                    @Override
                    public void callback(boolean isSuccess, String[] outfile) {
                        if (isSuccess) {
                            for (String s : outfile) {
                                if (s != null) {
                                    File file1 = new File(s);
                                    files.add(file1);
                                }
                            }
                        } else {
                            for (String s : oril) {
                                if (s != null) {
                                    File file1 = new File(s);
                                    files.add(file1);
                                }
                            }
                        }
                        // Timeouts grow by 120000 ms per file. For example, 3 files give read and
                        // write timeouts of 360000 ms.
                        long number = 1000 * 120;
                        long time = number * files.size();
                        HttpParams params = new HttpParams();
                        String ini = fiii;
                        // Only the part before the last slash is sent. For example, "a/b/c.jpg"
                        // becomes "a/b"; a value with no slash is sent unchanged.
                        if (!TextUtils.isEmpty(ini) && fiii.contains("/")) {
                            int index = fiii.lastIndexOf("/");
                            ini = fiii.substring(0, index);
                        }
                        params.put("fiii", ini);
                        Log.e("BaseActivity", "callback: 上传图片的个数" + files.size());
                        OkGo.post(upLoadUrl).tag("upimage")
                                .readTimeOut(time)
                                .writeTimeOut(time)
                                .params(params)
                                .params("imagePlaceId", useSealId)
                                .addFileParams("files", files)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // The progress dialog closes on any reply. Local rows and
                                        // files are removed only when the body mentions fileUrl,
                                        // so otherwise the folder is still there for the next
                                        // readRecord to retry.
                                        disProgressDialog();
                                        if (!TextUtils.isEmpty(s) && s.contains("\"fileUrl\"")) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                String picPath = "";
                                                // With a jsonArray, the fileUrl of its last element
                                                // is used; three entries give the third entry's URL.
                                                // Without one, the top-level fileUrl is used.
                                                if (s.contains("jsonArray")) {
                                                    JSONArray jsonArray = jsonObject.getJSONArray("jsonArray");
                                                    if (jsonArray != null && jsonArray.length() > 0) {
                                                        picPath = jsonArray.getJSONObject(jsonArray.length() - 1).getString("fileUrl");
                                                    }
                                                } else {
                                                    picPath = jsonObject.getString("fileUrl");
                                                }
                                                String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                                                fileDir += "/acmeseal/codeImage/";
                                                File file = new File(fileDir + useSealId);
                                                Log.e("要删除的id", "onSuccess:" + useSealId);
                                                // The database rows and the folder are removed
                                                // before the photo URL is reported. If that report
                                                // fails, it is not retried from local data.
                                                PicUpTrueTable.getInstance().delete(useSealId);
                                                PicUpRecordTable.getInstance().delete(useSealId);
                                                FileUtil.DeleteFolder(file.getAbsolutePath());
                                                insertHistory_pic(useSealId, picPath);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        disProgressDialog();
                                    }
                                });
                    }
                });
    }
    /**
     * 定位结果监听
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                Constants.latitude = location.getLatitude();
                Constants.longitude = location.getLongitude();
                NLogUtil.e("   " + Constants.latitude + "   " + Constants.longitude);
                Constants.adress = location.getAddrStr();
                if (TextUtils.isEmpty(Constants.adress)) {
                    Constants.adress = "未能获取地理位置";
                }
                if (mLocationClient.isStarted()) {
                    //判断定位是否开始，如果开始停止定位
                    mLocationClient.stop();
                }
            }
        }
    }

    /**
     * Reached from the binder's click listeners for the back icon and the floating button. The
     * floating button clears the "code" setting written in findviews, opens LoginActivity and
     * finishes this screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.login_tv_code:
                SettingHelper.set(this, "code", "");
                ActivityUtil.start(this, LoginActivity.class);
                finish();
                break;
        }
    }
    /**
     * Code last sent by toLogin(String); the no-argument toLogin sends it again.
     */
    private String inputcode;

    /**
     * 登录
     *
     * @param code 盖章码
     */
    private void toLogin(String code) {
        // Reset so a match flag left over from an earlier code cannot affect this attempt.
        records = false;
        inputcode = code;
        HttpParams params = new HttpParams();
        params.put("pidDeviceMac", Imei.getImei());
        params.put("code", code);
        new Loading();
        Loading.getHttpData1(LoginInputCodeActivity.this, Urls.codeSign, params, new CallBackLinstener() {
            @Override
            public void onfail(String json) {
                verificationCodeView.setInputData("");
            }
            @Override
            public void onsuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    entity = JsonUtils.GsonToBean(json, InputCodeRecordEventModel.class);
                    if (entity != null) {
                        Constants.oaPhotoUrl1 = entity.getPhotoUrl();
                        Constants.dataUrl = entity.getDataUrl();
                        Constants.autoUseSealId = entity.getMyId();
                        deviceName = entity.getDeviceName();
                        second = entity.getSecond();
                        // The local time is stamped as the use time and later sent to the seal as
                        // DeviceBleModel.time.
                        entity.setUseSealTime(getDate());
                        entity.setReallyUseNu("0");
                        if(entity.getUseType().equals("3")){
                            ActivityUtil.startObjectForResult(LoginInputCodeActivity.this, DefinedActivity.class,101);
                        }else if(entity.getUseType().equals("4")||entity.getUseType().equals("5") || entity.getUseType().equals("7")){
                            linkBlueDevice(entity.getMac());
                        }else{
                            if (TextUtils.isEmpty(entity.getPhotoUrl())) {
                                ToastUtil.showLongToast("图片的回传路径是空的");
                            } else {
                                todoMain();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Notice that cannot be dismissed by back or an outside tap, shown when the seal's stored
     * record belongs to this event. Its button clears the input and disconnects Bluetooth, so a
     * new code is needed.
     */
    private void creatDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sure, null);
        TextView tvconfirmMessage = view.findViewById(R.id.tv_confirm_message);
        TextView btnOK = view.findViewById(R.id.btn_ok);
        dialog.setContentView(view);
        btnOK.setText("确定");
        tvconfirmMessage.setText("印章暂存记录与本次盖章码事件相同，记录现已被上传，请重新获取盖章码");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disProgressDialog();
                verificationCodeView.setInputData("");
                BluetoothLeManager.getInstance(LoginInputCodeActivity.this).disconnectService();
                dialog.dismiss();
            }
        });
    }
    /**
     * 选择身份
     */
    private void AutoDialogChoice(){
        // The sure button opens the administrator screen and the cancel button the staff screen;
        // both pass entity as the "data" extra.
        new MyDialog(this,"管理员","员工","请选择身份", new MyDialog.DialogClickListener() {
            @Override
            public void onCancle() {
                Intent intent = new Intent(LoginInputCodeActivity.this,CodeTRTCStaffActivity.class);
                intent.putExtra("data",entity);
                startActivity(intent);
            }
            @Override
            public void onSure() {
                Intent intent = new Intent(LoginInputCodeActivity.this,CodeTRTCAdministratorsActivity.class);
                intent.putExtra("data",entity);
                startActivity(intent);
            }
        });
    }
    /**
     * 登录
     */
    private void toLogin() {
        HttpParams params = new HttpParams();
        params.put("pidDeviceMac", Imei.getImei());
        params.put("code", inputcode);
        Loading.postHttpData(this, Urls.codeSign, params, new CallBackLinstener() {
            @Override
            public void onfail(String json) {
                verificationCodeView.setInputData("");
            }
            @Override
            public void onsuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    entity = JsonUtils.GsonToBean(json, InputCodeRecordEventModel.class);
                    if (entity != null) {
                        Constants.oaPhotoUrl1 = entity.getPhotoUrl();
                        Constants.dataUrl = entity.getDataUrl();
                        Constants.autoUseSealId = entity.getMyId();
                        deviceName = entity.getDeviceName();
                        entity.setUseSealTime(getDate());
                        entity.setReallyUseNu("0");
                        if (TextUtils.isEmpty(entity.getPhotoUrl())) {
                            ToastUtil.showLongToast("图片的回传路径是空的");
                        } else {
                            if(entity.getNumber().equals("0")){
                                if(entity.getUseType().equals("2")){
                                    todoUseSeal();
                                }else{
                                    ToastUtil.showLongToast("授权次数不能为0");
                                    finish();
                                }
                            }else{
                                todoUseSeal();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in the device's default time zone and
     * locale.
     */
    private String getDate() {
        Date dt = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = df.format(dt);
        return timeStr;
    }

    /**
     * 该走哪个步骤
     */
    private void todoMain() {
        // A number of "0" blocks use unless the use type is "2"; any other number goes straight to
        // face capture.
        if(entity.getNumber().equals("0")){
            if(entity.getUseType().equals("2")){
                todoFace();
            }else{
                ToastUtil.showLongToast("授权次数不能为0");
            }
        }else{
            todoFace();
        }
    }

    /**
     * 调用人脸拍照
     */
    private void todoFace() {
        // The photo comes back on request code 1000. onActivityResult links the seal only if the
        // saved file exists.
        Intent intent = new Intent(LoginInputCodeActivity.this, CodeCameraFaceDetectExpActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Face capture and the all-files-access settings screen share request code 1000. Only
        // RESULT_OK is handled here as a returned face photo. Any other result for 1000 reaches
        // the storage branch below on API 30 and later only after the settings screen was opened.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The shared image list is rebuilt with just the new face photo. Its size of 100 and
            // mime type "auto" are fixed values, not read from the file.
            Constants.AutoImages.clear();
            facePath = ImageSaveUtil.loadCameraBitmapPath_pic(LoginInputCodeActivity.this, ImageSaveUtil.fileName);
            NLogUtil.e("头像1" + facePath);
            if (!TextUtils.isEmpty(facePath)) {
                ImageItem imageItem = new ImageItem();
                imageItem.name = ImageSaveUtil.fileName;
                imageItem.path = facePath;
                imageItem.addTime = System.currentTimeMillis();
                imageItem.mimeType = "auto";
                imageItem.size = 100;
                Constants.AutoImages.add(imageItem);
                // The MAC comes from the code reply, so entity must already be set by toLogin at
                // this point.
                if(new File(facePath).exists()) {
                    linkBlueDevice(entity.getMac());
                } else {
                    ToastUtil.showLongToast("未采集到人脸");
                }

            }
        } else if(requestCode == 101){//自定义印章
            // Result from DefinedActivity. The scanned text is AES-decrypted when possible and
            // kept raw if decryption throws. It is then parsed as BluetoothEntity, whose s field
            // picks the branch.
            if(resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                //返回扫码结果
                HmsScan obj = data.getParcelableExtra("scanResult");
                NLogUtil.e(""+obj.getOriginalValue());
                String str = obj.getOriginalValue();
                try {
                    str = Aes.getInstance().decrypt(obj.getOriginalValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(str)) {
                    NLogUtil.e("结束扫描;返回结果" + str);
                    BluetoothEntity entity = JsonUtils.GsonToBean(str, BluetoothEntity.class);
                    if (entity != null) {
                        addMac = entity.getM();
                        // With s equal to "0", the scanned MAC is linked so the seal can be added.
                        // With "1", the seal is reported as already added, using code 400001
                        // through uploadOther. Any other s does nothing.
                        if("0".equals(entity.getS())){
                            linkBlueDevice(addMac);
                            showProgressDialog(this,"正在添加印章，请稍等");
                        } else if("1".equals(entity.getS())){
                            disProgressDialog();
                            verificationCodeView.setInputData("");
                            ToastUtil.showShortToast("该印章已被添加");
                            uploadOther(Constants.autoUseSealId,400001);
                        }
                    }
                }
            } else {
                return;
            }
        } else if(requestCode == 1000 && storageSettingsOpened && Build.VERSION.SDK_INT >= 30){
            // Cleared first so a later face-capture result on 1000 is not taken for a settings
            // return. If all-files access is now granted, the same code-1002 request as in
            // requestPermissions follows; otherwise the screen closes.
            storageSettingsOpened = false;
            if(Environment.isExternalStorageManager()){
                //下面添加相关的申请权限
                List<String> permissionList = new ArrayList<>();
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.CAMERA);
                }
                if (permissionList.size() != 0) {
                    ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1002);
                } else {
                    readRecord();
                }
            }else{
                ToastUtil.showShortToast("存储权限获取失败");
                finish();
            }
        }
    }
    /**
     * Requests the key and IV for entity's MAC from Urls.appMessage. They are stored in
     * Constants.key and Constants.iv, and the seal linked, only when the reply contains both ack
     * and ivp. A JSON error is printed and the flow stops without a toast.
     */
    private void getKeyByMac(){
        showProgressDialog(this,"获取秘钥...");
        Loading loading = new Loading();
        HttpParams params = new HttpParams();
        params.put("mac", entity.getMac());
        loading.load(4, context, Urls.appMessage,params,new CallBackLinstener(){
            @Override
            public void onsuccess(String json) {
                NLogUtil.e("BaseActivity", "自定义秘钥");
                JSONObject obj = null;
                try {
                    obj = new JSONObject(json);
                    if (json.contains("ack") && json.contains("ivp")) {
                        Constants.key = obj.getString("ack");
                        Constants.iv = obj.getString("ivp");
                        linkBlueDevice(entity.getMac());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onfail(String json) {
                ToastUtil.showShortToast("获取秘钥失败");
            }
        });
    }
    /**
     * 连接蓝牙
     */
    private void linkBlueDevice(final String mac) {
        // Drops any current connection first. After 1000 ms it connects to mac and arms runnable1
        // as a 15000 ms timeout. The callback is installed right away by setBlueListener, before
        // the delayed connect starts. An empty mac only hides the progress dialog.
        BluetoothLeManager.getInstance(this).disconnectService();
        showProgressDialog(LoginInputCodeActivity.this, "正在连接...请稍后");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mac)) {
                    BluetoothLeManager.getInstance(LoginInputCodeActivity.this).linkDeviceByMac(mac);
                    blueHandler.postDelayed(runnable1,15000);
                } else {
                    disProgressDialog();
                }
            }
        }, 1000);
        setBlueListener();
    }

    /**
     * Holds the connection timeout. linkSuccess leaves it armed; it is removed by the first
     * returnData or linkFailed, and by onDestroy.
     */
    private Handler blueHandler = new Handler();
    /**
     * Runs 15000 ms after a connect attempt unless data or a failure arrived first. It switches
     * Bluetooth off with closeBle and hides the progress dialog.
     */
    private Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            BluetoothLeManager.getInstance(LoginInputCodeActivity.this).closeBle();
            disProgressDialog();
        }
    };
    /**
     * Turns every Bluetooth callback into a bHandler message: what 1 when connected, 0 when the
     * link fails, 2 with the reply text. A reply without the character "a" is dropped after hiding
     * the progress dialog.
     */
    private void setBlueListener() {
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
                Message message = bHandler.obtainMessage(1);
                bHandler.sendMessage(message);
            }

            @Override
            public void linkFailed(String message) {
                blueHandler.removeCallbacks(runnable1);
                Message message1 = bHandler.obtainMessage(0);
                bHandler.sendMessage(message1);
            }

            @Override
            public void returnData(String message) {
                blueHandler.removeCallbacks(runnable1);
                if (!TextUtils.isEmpty(message)&&message.contains("a")) {
                    Message message1 = bHandler.obtainMessage(2,message);
                    bHandler.sendMessage(message1);
                } else {
                    disProgressDialog();
                }
            }

            @Override
            public void sendDataFinished(String message) {
            }
        });
    }
    // 处理蓝牙连接结果及印章返回数据
    private Handler bHandler = new Handler() {
        // Messages 0 and 1 come from the connection result. Message 2 carries the seal's JSON
        // reply, where a names the command and e its status. Statuses "0" and "1" branch per
        // command. "2", "6" and "12" only hide the progress dialog, with a toast for "2", and any
        // other status is ignored.
        @Override
        public void dispatchMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.showShortToast("用章失败，检查印章是否打开，是否被其他设备占用");
                    disProgressDialog();
                    break;
                case 1:
                    getSealData();
                    break;
                case 2:
                    String json = (String) msg.obj;
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(json);
                            // getString throws when a or e is missing, so such a reply only prints
                            // the JSONException and the flow stops there.
                            String action = obj.getString("a");
                            String error = obj.getString("e");
                            switch (error) {
                                case "0":
                                    switch (action){
                                        // The si reply sets Constants.key and Constants.iv before
                                        // the records are read.
                                        case "si":
                                            Constants.key = obj.getString("key");
                                            Constants.iv = obj.getString("iv");
                                            searchBleData();
                                            break;
                                        case "rurc":
                                            searchBleData();
                                            break;
                                        // Only the first element of data is used. A record with no
                                        // ai leads straight to deleting the seal's records.
                                        // Otherwise records becomes true when ai equals this
                                        // event's things ID, and the record is uploaded along with
                                        // the whole reply text.
                                        case "rur":
                                            JSONArray jsonArray = obj.getJSONArray("data");
                                            obj = (JSONObject)jsonArray.get(0);
                                            String number = obj.getString("un");
                                            String id = obj.getString("ui");
                                            String place = obj.getString("pp");
                                            String myId = obj.optString("ai");
                                            if(myId.equals("")){
                                                deleteBleData();
                                                break;
                                            }
                                            if(myId.equals(entity.getThingsID())){
                                                records = true;
                                            }
                                            upload(id,number,json,place);
                                            break;
                                        // The use type picks the next screen: "1"
                                        // NewCodeFBSealActivity, "0" CodeAutoSealActivity, "6"
                                        // CodeSealActivity and "7" the role dialog. Other types
                                        // only clear the input.
                                        case "us":
                                            disProgressDialog();
                                            verificationCodeView.setInputData("");
                                            if (entity.getUseType().equals("1")) {
                                                Intent intent = new Intent(LoginInputCodeActivity.this, NewCodeFBSealActivity.class);
                                                intent.putExtra("data", entity);
                                                startActivity(intent);
                                            }else if (entity.getUseType().equals("0")) {
                                                Intent intent = new Intent(LoginInputCodeActivity.this, CodeAutoSealActivity.class);
                                                intent.putExtra("data", entity);
                                                startActivity(intent);
                                            } else if(entity.getUseType().equals("6")) {
                                                Intent intent = new Intent(LoginInputCodeActivity.this, CodeSealActivity.class);
                                                intent.putExtra("data", entity);
                                                startActivity(intent);
                                            } else if(entity.getUseType().equals("7")) {
                                                AutoDialogChoice();
                                            }
                                            break;
                                        // Add, delete and rename success each report code 0
                                        // through uploadOther, which also ends the Bluetooth
                                        // connection.
                                        case "nnas":
                                            verificationCodeView.setInputData("");
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章添加成功");
                                            uploadOther(Constants.autoUseSealId,0);
                                            break;
                                        case "nnde":
                                            verificationCodeView.setInputData("");
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章删除成功");
                                            uploadOther(Constants.autoUseSealId,0);
                                            break;
                                        case "cene":
                                            verificationCodeView.setInputData("");
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章重命名成功");
                                            uploadOther(Constants.autoUseSealId,0);
                                            break;
                                    }
                                    break;
                                case "1":
                                    switch (action){
                                        case "us":
                                            disProgressDialog();
                                            break;
                                        case "rurc":
                                            searchBleData();
                                            break;
                                        // A status-1 reply to the record read moves on to the next
                                        // step. Use type "2" opens the maintenance screen.
                                        // Otherwise, when records matched, types "3", "4" and "5"
                                        // still send their command and the rest get the duplicate
                                        // notice. Without a match, the command is sent. records is
                                        // reset on every path except the type "2" one.
                                        case "rur":
                                            if (entity.getUseType().equals("2")) {
                                                disProgressDialog();
                                                verificationCodeView.setInputData("");
                                                Intent intent = new Intent(LoginInputCodeActivity.this, CodeMaintainSealActivity.class);
                                                intent.putExtra("data", entity);
                                                startActivity(intent);
                                            } else if (records) {
                                                if(entity.getUseType().equals("2")||entity.getUseType().equals("3")||entity.getUseType().equals("4")||entity.getUseType().equals("5")){
                                                    records = false;
                                                    todoUseSeal();
                                                }else{
                                                    records = false;
                                                    creatDialog();
                                                }
                                            } else {
                                                records = false;
                                                todoUseSeal();
                                            }
                                            break;
                                        case "nnas":
                                            verificationCodeView.setInputData("");
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章添加失败");
                                            break;
                                        case "nnde":
                                            verificationCodeView.setInputData("");
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章删除失败");
                                            break;
                                        case "cene":
                                            verificationCodeView.setInputData("");
                                            disProgressDialog();
                                            ToastUtil.showShortToast("印章重命名失败");
                                            break;
                                    }
                                    break;
                                case "2":
                                    disProgressDialog();
                                    ToastUtil.showShortToast("参数错误");
                                    break;
                                case "6":
                                    disProgressDialog();
                                    break;
                                case "12":
                                    disProgressDialog();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 获取印章信息
     */
    private void getSealData() {
        // Sent once the link succeeds; the reply comes back through returnData into bHandler.
        BluetoothLeManager.getInstance(this).getSealInformation();
    }

    /**
     * 读取印章记录
     */
    private void searchBleData() {
        // The reply comes back into bHandler as action rur, and each record found is uploaded
        // before the records are deleted.
        showProgressDialog(LoginInputCodeActivity.this, "读取记录...");
        BluetoothLeManager.getInstance(this).searchData();
    }

    /**
     * 删除数据
     */
    private void deleteBleData() {
        // bHandler reads again on any rurc reply, so reading, uploading and deleting repeat until
        // a rur arrives with status "1".
        BluetoothLeManager.getInstance(this).deleteData();
    }

    /**
     * 去使用印章
     */
    private void todoUseSeal() {
        // Use type "3" adds the seal under deviceName, or a fixed placeholder name when that is
        // null. "4" renames it with deviceName, "5" clears the seal, and every other type builds a
        // DeviceBleModel for a use command picked by type.
        if(entity.getUseType().equals("3")){
            if(deviceName!=null){
                BluetoothLeManager.getInstance(this).noWifiAddSeal(deviceName);
            }else{
                BluetoothLeManager.getInstance(this).noWifiAddSeal("管理员未设置章名");
            }
        }else if(entity.getUseType().equals("4")){
            try {
               // Each GBK byte becomes %XX. A two-character Chinese name takes four bytes and
               // becomes a 12-character string, while ASCII letters and digits stay as they are.
               String encode =  URLEncoder.encode(deviceName,"GBK");
               BluetoothLeManager.getInstance(this).changeSealName(encode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if(entity.getUseType().equals("5")){
            showProgressDialog(this,"正在初始化印章，请稍等");
            BluetoothLeManager.getInstance(this).noWifiDeleteSeal();
        }else{
            DeviceBleModel entity1 = new DeviceBleModel();
            entity1.version = AppUtil.getVersionName(this);
            // Both counts come from the server's number; Integer.valueOf throws
            // NumberFormatException for a non-numeric value.
            entity1.useCount = Integer.valueOf(entity.getNumber());
            entity1.maxCount = Integer.valueOf(entity.getNumber());
            entity1.useSealId = entity.getMyId();
            entity1.applyId = entity.getThingsID();
            entity1.applyReason = "盖章码用章";
            entity1.userPhone = "13800000000";
            // Longitude comes first, so the seal receives "longitude,latitude" from the last fix
            // written by MyBDLocationListener.
            entity1.point = Constants.longitude + "," + Constants.latitude;
            entity1.time = entity.getUseSealTime();
            entity1.userType = "2";
            entity1.st = 10;
            if (entity.getUseType().equals("0")) {
                BluetoothLeManager.getInstance(this).autoUseSeal(entity1);
            } else if(entity.getUseType().equals("1")) {
                // Use type "1" takes st from the server's second and falls back to 10; for
                // example, a second of "30" gives st 30.
                if(second!=null&&!second.equals("")){
                    entity1.st = Integer.parseInt(second);
                }else{
                    entity1.st = 10;
                }
                BluetoothLeManager.getInstance(this).fengbiaoUseSeal(entity1,300);
            } else if (entity.getUseType().equals("6")) {
                BluetoothLeManager.getInstance(this).cameraUseSeal(entity1);
            } else if (entity.getUseType().equals("7")) {
                BluetoothLeManager.getInstance(this).yuanchengUseSeal(entity1,36000);
            }
        }


    }
    @Override
    protected void binddata() {

    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the connection, the pending connect timeout and the location updates.
        BluetoothLeManager.getInstance(this).disconnectService();
        blueHandler.removeCallbacks(runnable1);
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
    }

    /**
     * Sends one seal record to Urls.codeDataUpload. On success, any stored photo path for that
     * record ID is reported through insertHistory_pic and its row removed, then the seal's records
     * are deleted, which keeps the read loop going. On failure, a reply of "-1" still deletes the
     * records. Any other failure skips ahead to the command, or to the duplicate notice when
     * records matched and the use type is not 2 to 5.
     */
    private void upload(String id, String number, String datas, String place) {
        HttpParams params = new HttpParams();
        params.put("myId", id);
        params.put("number", number);
        params.put("place", place);
        params.put("data", datas);
        new Loading();
        Loading.getHttpData1(LoginInputCodeActivity.this, Urls.codeDataUpload, params, new CallBackLinstener() {
            @Override
            public void onfail(String json) {
                if(json.equals("-1")){
                    deleteBleData();
                }else{
                    if (records) {
                        if(entity.getUseType().equals("2")||entity.getUseType().equals("3")||entity.getUseType().equals("4")||entity.getUseType().equals("5")){
                            records = false;
                            todoUseSeal();
                        }else{
                            records = false;
                            creatDialog();
                        }
                    } else {
                        records = false;
                        todoUseSeal();
                    }
                }
            }

            @Override
            public void onsuccess(String json) {
                disProgressDialog();
                String fiii = PicUpTrueTable.getInstance().queryData(id);
                if (fiii != "") {
                    PicUpTrueTable.getInstance().delete(id);
                    insertHistory_pic(id, fiii);
                }
                deleteBleData();
            }
        });
    }

    /**
     * Posts the photo URL for a record to the same upload endpoint. Both callbacks are empty, so a
     * failure is neither shown nor retried.
     */
    private void insertHistory_pic(String id, String fiii) {
        HttpParams params = new HttpParams();
        params.put("myId", id);
        params.put("photoUrl", fiii);
        new Loading();
        Loading.getHttpData1(LoginInputCodeActivity.this, Urls.codeDataUpload, params, new CallBackLinstener() {
            @Override
            public void onfail(String json) {
            }
            @Override
            public void onsuccess(String json) {
            }
        });
    }

    /**
     * 上传其余数据
     *
     * @param id        盖章id
     * @param blueCode  蓝牙标志码
     */
    private void uploadOther(String id,int blueCode) {
        // Reports the result code for this event, with the scanned MAC when one is set. Either
        // outcome clears addMac and disconnects, which ends the seal session.
        HttpParams params = new HttpParams();
        params.put("myId", id);
        params.put("blueCode", blueCode);
        params.put("oaThingsId", entity.getThingsID());
        if(!addMac.equals("")){
            params.put("mac", addMac);
        }
        new Loading();
        Loading.getHttpData1(LoginInputCodeActivity.this, Urls.codeDataUploadOther, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                addMac = "";
                BluetoothLeManager.getInstance(LoginInputCodeActivity.this).disconnectService();
            }
            @Override
            public void onfail(String json) {
                addMac = "";
                BluetoothLeManager.getInstance(LoginInputCodeActivity.this).disconnectService();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms. A press 2500 ms after the last one only shows the
        // toast and restarts the window, while one 1500 ms later finishes every activity. Repeat
        // events from a held key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - lastBackPressed > 2000) {
                lastBackPressed = System.currentTimeMillis();
                ToastUtil.showShortToast(getString(R.string.press_again_exit));
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
