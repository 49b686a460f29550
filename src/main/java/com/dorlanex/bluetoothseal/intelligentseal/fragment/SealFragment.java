/*
 * Drives one seal-use request from the main screen. The user picks a seal or an approved
 * application, which arrives through an EventBus event, enters a reason and a count, and presses
 * the seal button. onClick checks runtime permissions, and useSeal validates the form and picks a
 * mode in useSealStatus. insertUseSeal then registers the use with the server, after which either
 * linkBlueDevice connects over BLE or a face photo is taken and handled in onActivityResult. BLE
 * callbacks post to bHandler, which sends the device command in toUseSeal and, on a success reply,
 * opens the follow-up activity chosen by useSealStatus and autoMode. State is shared through
 * fields such as mac, applyId, events, seal and noUploadPhoto and through static Constants values,
 * so a seal event must arrive before the button is used.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.AbsPlatform;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.RecordEventActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.SealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.SealedBidActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.AutoScannerActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.AutoScannerDetectionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ExamineFailrActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ProblemActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.UseDeviceListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.APIService;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.Config;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.exception.FaceError;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.model.AccessToken;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.model.RegResult;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.OnResultListener;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.GetKeyByMac;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Event;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.MonitorModel;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ClearSealFragmentEvent;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.MonitorEvent;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.SealEvent;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ThingsEvent;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.CameraFaceDetectExpActivity;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.RegisterFaceDetectExpActivity;
import com.dorlanex.bluetoothseal.intelligentseal.newtrtc.TRTCStaffActivity;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.GpsUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.CommonDialog;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SealFragment extends Fragment {

    public static Object test = new Object();
    @Bind(R.id.tv_seal)
    TextView tvSeal;
    @Bind(R.id.layout_choice_seal)
    LinearLayout layoutChoiceSeal;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.et_number)
    EditText etNumber;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.layout_location)
    LinearLayout layoutLocation;
    @Bind(R.id.btn_seal)
    Button btnSeal;
    @Bind(R.id.layout_reason)
    LinearLayout layoutReason;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.layout_number)
    LinearLayout layoutNumber;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.layout_load)
    RelativeLayout layoutLoad;
    /**
     * Set by a ThingsEvent and cleared by a MonitorEvent. A SealEvent keeps it but blanks its
     * applicant and device-user fields. Whether it is null decides branches in useSeal,
     * insertUseSeal and the handling of the registration reply.
     */
    private Event events;
    /**
     * Address of the chosen seal, copied from whichever event arrived last. insertUseSeal returns
     * at once while it is empty, and the delayed connect only runs when it is set. A '-' in the
     * seal address marks the special Bluetooth type throughout this class.
     */
    private String mac = null;
    /**
     * Sent to both the server and the device. The event handlers set it, and insertUseSeal
     * generates a time-plus-random id if it is still empty.
     */
    private String applyId = "";
    /**
     * Filled from the insertUseSeal reply, then copied into noUploadPhoto and into the device
     * command.
     */
    private String strUseSealId = "";
    private String useSealTime = "";
    /**
     * Record of the current use. Each seal event builds a fresh one, and it is handed to the
     * follow-up activity. useSeal writes to it directly, so one of the seal events must have run
     * first.
     */
    private NoUploadPhoto noUploadPhoto = null;
    private Seal seal;
    private LocationClient mLocationClient;
    /**
     * Path of the last face photo. onResume clears it, and the photo-choice dialog opens the
     * camera only while it is empty.
     */
    private String facePath = "";
    private int REQUEST_CODE_DETECT_FACE = 1002;
    /**
     * Beyond the listed meanings, this value picks both the device call in toUseSeal and the
     * screen bHandler opens after a success reply.
     */
    private int useSealStatus = 1;// 1、 用手机摄像头扫描二维码，填充表单获取 2、 点击蓝牙图标，自动获取二维码 3、封标用章 4、 远程用
    /**
     * Read only when useSealStatus is 2: 1 opens AutoScannerActivity, anything else opens
     * AutoScannerDetectionActivity.
     */
    private int autoMode = 1; // 1 2次拍照  2蓝牙扫描
    String lastTime = null;
    /**
     * Upper limit for the count in enterprise mode; useSeal rejects anything larger. A ThingsEvent
     * sets it from the allowed uses, a negative value becoming 0, and a MonitorEvent sets it to
     * 10000.
     */
    int canUseNum = 0;
    /**
     * Registers with EventBus only when the shared Constants.eventBusRegisNum goes from 0 to 1.
     * onCreateView registers again if the fragment is still unregistered, and onDestroyView resets
     * the counter to 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the map SDK with the application context before onResume creates a location
        // client.
        SDKInitializer.initialize(AbsPlatform.getApplicationContext());
        Constants.eventBusRegisNum++;
        if (Constants.eventBusRegisNum == 1) {
            EventBus.getDefault().register(SealFragment.this);
        }
    }

    /**
     * When the fragment is hidden through the fragment manager, any BLE connection is dropped, so
     * the next attempt in linkBlueDevice starts from a closed link.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            BluetoothLeManager.getInstance(getActivity()).disconnectService();
        }
    }

    /**
     * Restarts location on every resume: a new client and listener are created, registered and
     * started. onPause unregisters and stops them again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult is delivered before onResume, so right after a face photo facePath is
        // set and the button keeps the state that flow gave it. Clearing the path afterwards means
        // the following resume enables the button again.
        if (TextUtils.isEmpty(facePath)) {
            btnSeal.setEnabled(true);
        }
        facePath = "";
        // If construction throws, mLocationClient keeps its previous value, which is null on the
        // first resume, and location is skipped when it is null.
        try {
            mLocationClient = new LocationClient(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBDLocationListener = new MyBDLocationListener();
        if (mLocationClient != null) {
            mLocationClient.registerLocationListener(mBDLocationListener);
            getLocation();
        }
    }

    /**
     * Location updates stop while the fragment is not in the foreground; the listener is detached
     * before the client stops.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
    }

    /**
     * Binds views, ensures the EventBus subscription and lays out the form according to
     * Constants.loginLimit. A value of 0 shows the choice_seal_event prompt through showEmp, and
     * any other value shows the seal_fragment_text prompt through showAdmin.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seal, container, false);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(SealFragment.this)) {
            EventBus.getDefault().register(SealFragment.this);
        }
        if (Constants.loginLimit == 0) {
            this.tvSeal.setText(getString(R.string.choice_seal_event));
            showEmp();
        } else {
            showAdmin();
            this.tvSeal.setText(getString(R.string.seal_fragment_text));
        }
        return view;
    }

    /**
     * Time of the last accepted click, used by the 700 ms guard in onClick.
     */
    private long clicklastTime=0;

    /**
     * Ignores clicks within 700 ms of the last accepted one. With clicklastTime at 10000, a click
     * at 10500 returns, while a click at 10700 goes through and becomes the new mark. Only the
     * seal button and the seal-choice row act; the location, reason and number rows fall through
     * the switch.
     */
    @OnClick({R.id.layout_choice_seal, R.id.layout_location, R.id.btn_seal, R.id.layout_reason, R.id.layout_number})
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - clicklastTime < 700) {
            return;
        }
        clicklastTime = now;
        switch (v.getId()) {
            case R.id.btn_seal:
                // Photos collected by a previous attempt are cleared before a new one starts.
                // onActivityResult clears and refills this same list.
                Constants.AutoImages.clear();
                checkPermission();
                break;
            case R.id.layout_choice_seal:
                checkPermission1();
                break;
        }
    }

    /**
     * Collects whichever of camera, write-storage and read-storage permissions are missing and
     * requests them under code 1003. When all are already held, it goes straight to useSeal.
     * onRequestPermissionsResult resumes the flow after the system dialog.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {

            List<String> noPermission = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                noPermission.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                noPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                noPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (noPermission.size() != 0) {
                Log.e("权限返回", "onRequestPermissionsResult: 开始");
                requestPermissions(noPermission.toArray(new String[0]), 1003);
            } else {
                useSeal();
            }
        }
    }
    /**
     * Same pattern for coarse and fine location under code 1004, leading to
     * updateCompanyRefuseDevice when both are held.
     */
    private void checkPermission1() {
        if (Build.VERSION.SDK_INT >= 23) {

            List<String> noPermission = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                noPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                noPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (noPermission.size() != 0) {
                requestPermissions(noPermission.toArray(new String[0]), 1004);
            } else {
                updateCompanyRefuseDevice();
            }
        }
    }

    /**
     * Re-checks each permission instead of reading grantResults. It toasts for the first one still
     * missing, checking camera before storage and coarse before fine, and continues only when all
     * are granted. An empty result array, as the platform gives when the request is interrupted,
     * returns silently.
     */
    @Override
    public void onRequestPermissionsResult( int requestCode,  String[] permissions,  int[] grantResults) {
        Log.e("权限返回", "onRequestPermissionsResult: 1" + grantResults.length + "requestCode" + requestCode);
        if (grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case 1004:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showShortToast("使用印章需要位置权限");
                } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showShortToast("使用印章需要位置权限");
                } else {
                    updateCompanyRefuseDevice();
                }
                break;
            case 1003:
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.e("权限返回", "onRequestPermissionsResult: 1");
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要相机权限");
                    } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要需要读写权限");
                    } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要需要读写权限");
                    } else {
                        Log.e("权限返回", "onRequestPermissionsResult: ");
                        useSeal();
                    }
                }
                break;
        }
    }

    /**
     * Validates the form before any network call. A seal must be chosen, meaning the text is
     * neither empty nor one of the two placeholder prompts. The reason must be non-empty and the
     * count must parse to a number above 0. In enterprise mode (socketLimit "2") the count may not
     * exceed canUseNum: 5 requested with canUseNum 3 is rejected.
     */
    private void useSeal() {
        if (TextUtils.isEmpty(this.tvSeal.getText().toString()) || this.tvSeal.getText().toString().equals(getString(R.string.choice_seal_event))
                || this.tvSeal.getText().toString().equals(getString(R.string.seal_fragment_text))) {
            ToastUtil.showShortToast(getString(R.string.toast_seal_name));
            return;
        }
        if (TextUtils.isEmpty(this.etReason.getText().toString())) {
            ToastUtil.showShortToast(getString(R.string.toast_reson_err));
            return;
        }
        if (TextUtils.isEmpty(this.etNumber.getText().toString())) {
            ToastUtil.showShortToast(getString(R.string.toast_num_err));
            return;
        }
        if (Integer.parseInt(this.etNumber.getText().toString()) <= 0) {
            ToastUtil.showShortToast(getString(R.string.toast_num_err));
            return;
        }
        // In personal mode the typed count becomes the device maximum; enterprise mode takes the
        // maximum from the application instead.
        if (Constants.socketLimit.equals("1")) {
            Constants.maxUseNumber = etNumber.getText().toString();
        }
        if (Constants.socketLimit.equals("2") && Integer.parseInt(etNumber.getText().toString()) > canUseNum) {
            ToastUtil.showShortToast(getString(R.string.toast_max_err));
            return;
        }
        // The validated count and reason overwrite the values the seal event stored in the record.
        noUploadPhoto.setNumber(Integer.parseInt(etNumber.getText().toString()));
        noUploadPhoto.setReason(etReason.getText().toString());
        // With Bluetooth off, the method only asks for it to be switched on and nothing continues,
        // so the button has to be pressed again.
        if (BluetoothLeManager.getInstance(getActivity()).isOpenBle()) {
            noUploadPhoto.setBluetooth(true);
            if ("2".equals(Constants.socketLimit)) {// 企业用印
                // Enterprise mode without an application, which is the monitor flow, always goes
                // to automatic mode (2) through the photo-choice dialog.
                if (events == null) {
                    useSealStatus = 2;
                    bluetoothAutoDialogChoice();
                } else {
                    // For special seals the application's own status picks the mode. Status 1
                    // gives seal-bid mode (3) and status 2 gives remote mode (4). Otherwise a
                    // photoFlag of "0" lets the user choose between manual and automatic, and
                    // anything else goes straight to automatic.
                    if (events.getSealMac().contains("-")) {// 特殊蓝牙
                        if (events.getUseSealStatus() == 1) {
                            useSealStatus = 3;
                            bluetoothSeal();
                        } else if (events.getUseSealStatus() == 2) {
                            useSealStatus = 4;
                            selectTRTCModel();
                        } else if (!TextUtils.isEmpty(events.getPhotoFlag()) && events.getPhotoFlag().equals("0")){
                            bluetoothAutoDialog();
                        } else {
                            useSealStatus = 2;
                            bluetoothAutoDialogChoice();
                        }
                    } else {// 普通蓝牙
                        // Ordinary seals clear the uploaded picture path before registering the
                        // use. As a result, uploadImage later sends an empty fiii value, and
                        // insertHistory sends an empty photo path unless the new upload sets one.
                        UpImageConfig.uploadPicPath = "";
                        insertUseSeal();
                    }
                }

            } else {// 个人用印
                // A personal special seal lets the user choose manual or seal-bid mode; an
                // ordinary one registers straight away.
                if (seal.getMac().contains("-")) {// 特殊蓝牙
                    bossSelectFBDialog();
                } else {// 普通蓝牙
                    UpImageConfig.uploadPicPath = "";
                    insertUseSeal();
                }
            }
        } else { // 蓝牙未开启
            BluetoothLeManager.getInstance(getActivity()).openBle();
        }
    }

    // 查询是否被拒绝用章，未被拒绝则进入选择印章页面
    private void updateCompanyRefuseDevice() {

        // Opens the next screen only when the reply has a false 'refuse' value. A true value shows
        // the audit-failure dialog. An empty reply, one without 'refuse', unparsable JSON or a
        // request failure leaves the screen unchanged. Otherwise loginLimit 0 opens the
        // application list and any other value opens the device list.
        Loading.postHttpData(getActivity(), Urls.getUseRight, new HttpParams(), new CallBackLinstener() {
            @Override
            public void onsuccess( String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        if (data.contains("refuse")) {
                            if (obj.getBoolean("refuse")) {
                                toNextExamineFaile();
                            } else {
                                if (Constants.loginLimit == 0) {
                                    KeyValuePair keyValuePair = new KeyValuePair("data", "event");
                                    ActivityUtil.start(getActivity(), RecordEventActivity.class, keyValuePair);
                                } else {
                                    ActivityUtil.start(getActivity(), UseDeviceListActivity.class);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String error) {
                NLogUtil.e("" + error);
            }
        });
    }

    /**
     * Posts a VoicePlayStateEvent with code 14, then shows a dialog whose cancel button opens
     * ProblemActivity and whose confirm button opens ExamineFailrActivity.
     */
    private void toNextExamineFaile() {
        EventBus.getDefault().post(new VoicePlayStateEvent(14));
        new MyDialog(getActivity(), "查看详情", "确定", "有审核失败记录，暂时无法使用印章", new MyDialog.DialogClickListener() {
            @Override
            public void onCancle() {
                ActivityUtil.start(getActivity(), ProblemActivity.class);
            }

            @Override
            public void onSure() {
                ActivityUtil.start(getActivity(), ExamineFailrActivity.class);
            }
        });
    }

    /**
     * Releases what is tied to the view: the ButterKnife fields, the pending 15 s connection
     * timeout, the BLE callback whose methods touch btnSeal, the EventBus subscription and the
     * location listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        blueHandler.removeCallbacks(runnable1);
        BluetoothLeManager.getInstance(getActivity()).setDataCallback(null);
        // This unregister pairs with the guarded register in onCreate and onCreateView.
        EventBus.getDefault().unregister(SealFragment.this);
        // Back at 0, the next onCreate sees the counter reach 1 and registers again.
        Constants.eventBusRegisNum = 0;
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
        }
    }

    /**
     * Personal flow, for a seal picked from the list. It resets the form, prefills a dated admin
     * reason and a count of 9999, and switches to personal mode ("1"). It also builds a fresh
     * record with a generated applyId before fetching the key for the seal address.
     */
    public void onEventMainThread(SealEvent event) {
        seal = event.getSeal();
        if (seal != null) {
            // showAdmin clears the text fields, so the prefill must come after it.
            showAdmin();
            this.etReason.setText("管理员用章 " + DateUtil.getYMD());
            // Places the cursor at the end of the prefilled reason.
            etReason.setSelection(StringUtil.getEditTextLength(this.etReason));
            this.etNumber.setText("9999");
            this.etReason.setEnabled(true);
            this.etNumber.setEnabled(true);
            this.tvSeal.setText(seal.getName());
            mac = seal.getMac();
            // "1" makes useSeal, insertUseSeal and toUseSeal take their personal branches; the
            // other two seal events set "2".
            Constants.socketLimit = "1";
            this.lastTime = seal.getLastTime();
            if (events != null) {
                events.setApplyPerson("");
                events.setUseDevicePerson("");
            }
            noUploadPhoto = new NoUploadPhoto();
            noUploadPhoto.setMac(mac);
            noUploadPhoto.setMacName(seal.getName());
            applyId = StringUtil.getTimeandRandom();
            noUploadPhoto.setApplyId(applyId);
            noUploadPhoto.setMonitor(false);
            getKey(mac);
        }
    }

    /**
     * Enterprise flow, for an approved application. It fills the form from the application and
     * locks reason and count. A negative allowed count shows as 0: getUseNo of -3 gives the text
     * "0" and canUseNum 0, so useSeal then rejects the count as not positive.
     */
    public void onEventMainThread( ThingsEvent msg) {
        events = msg.getThings();
        if (events != null) {
            showAdmin();
            Constants.nowTime = events.getTimeNow();
            lastTime = events.getLastTime();
            this.tvSeal.setText(events.getSealName());
            this.etReason.setText(events.getSealReason());
            int size = events.getUseNo();
            canUseNum = size;
            if (size >= 0) {
                etNumber.setText(String.valueOf(size));
            } else {
                canUseNum = 0;
                etNumber.setText("0");
            }
            mac = events.getSealMac();
            Constants.socketLimit = "2";
            Constants.needPhoto = events.getNeedPhotoNo();
            applyId = events.getApplyId();
            getKey(mac);
            noUploadPhoto = new NoUploadPhoto();
            noUploadPhoto.setMac(mac);
            // An application without an id is recorded as "0" in the record. applyId itself stays
            // empty, so insertUseSeal generates one.
            if (TextUtils.isEmpty(applyId)) {
                noUploadPhoto.setApplyId("0");
            } else {
                noUploadPhoto.setApplyId(applyId);
            }
            noUploadPhoto.setSealBeiZhu(events.getBeizhu());
            noUploadPhoto.setReason(events.getSealReason());
            noUploadPhoto.setPhotoNumber(events.getNeedPhoto());
            noUploadPhoto.setMacName(events.getSealName());
            noUploadPhoto.setTime(events.getApplyTime());
            noUploadPhoto.setPersonName(Constants.user.getName());
            noUploadPhoto.setUserPhone(Constants.user_phone);
            // A blank device user falls back to the logged-in phone.
            if (TextUtils.isEmpty(events.getUseDevicePerson())) {
                noUploadPhoto.setUseDevicePerson(Constants.user_phone);
            } else {
                noUploadPhoto.setUseDevicePerson(events.getUseDevicePerson());
            }
            noUploadPhoto.setPhotoType(events.getPhotoType());
            noUploadPhoto.setWarnLock(events.getWarnLock());
            noUploadPhoto.setWarnType(events.getWarnType());
            noUploadPhoto.setFaceType(events.getFaceType());
            // Reads back the count just written, so the record holds the clamped value.
            noUploadPhoto.setNumber(Integer.parseInt(etNumber.getText().toString()));
            noUploadPhoto.setMonitor(false);
            etReason.setEnabled(false);
            etNumber.setEnabled(false);
            // The device maximum comes from the application's seal count, not from the form.
            Constants.maxUseNumber = events.getSealCount() + "";
        }
    }
    /**
     * Monitor flow: enterprise mode without an application. events is cleared, the form stays
     * editable, and canUseNum is 10000, so any count up to 10000 passes useSeal.
     */
    public void onEventMainThread(MonitorEvent event) {
        events = null;
        showAdmin();
        etReason.setEnabled(true);
        etNumber.setEnabled(true);
        MonitorModel model = event.getModel();
        if (model != null) {
            this.canUseNum = 10000;
            this.tvSeal.setText(model.getName());
            mac = model.getMac();
            Constants.socketLimit = "2";
            noUploadPhoto = new NoUploadPhoto();
            noUploadPhoto.setMac(mac);
            noUploadPhoto.setMacName(model.getName());
            applyId = StringUtil.getTimeandRandom();
            noUploadPhoto.setApplyId(applyId);
            noUploadPhoto.setPhotoType(model.getPhotoType());
            noUploadPhoto.setWarnLock(model.getWarnLock());
            noUploadPhoto.setWarnType(model.getWarnType());
            noUploadPhoto.setFaceType(model.getFaceType());
            noUploadPhoto.setUserPhone(Constants.user_phone);
            // Marks the record as a monitor use; the other two seal events set this to false.
            noUploadPhoto.setMonitor(true);
            getKey(mac);
        }
    }

    /**
     * Resets the form to the layout onCreateView gives it. mac, events and the record are left as
     * they were.
     */
    public void onEventMainThread(ClearSealFragmentEvent event) {
        if (Constants.loginLimit == 0) {
            this.tvSeal.setText(getString(R.string.choice_seal_event));
            showEmp();
        } else {
            showAdmin();
            this.tvSeal.setText(getString(R.string.seal_fragment_text));
        }
    }

    /**
     * Called from each seal event once mac is known, before any connection is made.
     */
    private void getKey(String mac) {
        GetKeyByMac.getKeyByMac(getActivity(), mac);
    }


    /**
     * Shown by bluetoothSeal when location services are off. OK opens the system location
     * settings, and the flow is not resumed afterwards.
     */
    public void showDialog() {

        final Dialog bottomDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle2);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_confirm, null);
        TextView tv_message = (TextView) contentView.findViewById(R.id.tv_confirm_message);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) contentView.findViewById(R.id.btn_ok);
        bottomDialog.setContentView(contentView);
        tv_message.setText(getString(R.string.need_location));
        bottomDialog.show();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(in);
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * Empty form with hints, the shared input filter and a 30-character limit on the reason.
     * Unlike showAdmin, it also disables the reason field and the seal text.
     */
    private void showEmp() {
        etReason.setText("");
        etNumber.setText("");
        etReason.setHint(getString(R.string.seal_fragment_reason));
        etNumber.setHint(getString(R.string.seal_fragment_number));
        etReason.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(30)});
        layoutNumber.setVisibility(View.VISIBLE);
        layoutReason.setVisibility(View.VISIBLE);
        this.etReason.setEnabled(false);
        this.tvSeal.setEnabled(false);
        view.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
    }

    /**
     * Same reset as showEmp, but the enabled state of the reason field and seal text is left
     * alone; the event handlers set it themselves.
     */
    private void showAdmin() {
        etReason.setText("");
        etNumber.setText("");
        etReason.setHint(getString(R.string.seal_fragment_reason));
        etNumber.setHint(getString(R.string.seal_fragment_number));
        etReason.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(30)});
        layoutNumber.setVisibility(View.VISIBLE);
        layoutReason.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
    }


    /**
     * 选择手动盖章或封标盖章
     */
    public void bossSelectFBDialog() {

        // Bottom sheet for a personal special seal. The first option sets mode 1 and the second
        // mode 3, and both continue in bluetoothSeal.
        final Dialog bottomDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout2, null);
        TextView tv_takePhoto = (TextView) contentView.findViewById(R.id.takePhoto);
        TextView tv_choosePhoto = (TextView) contentView.findViewById(R.id.choosePhoto);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.diacancle);

        tv_takePhoto.setText("手动盖章");
        tv_choosePhoto.setText("封标盖章");
        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y lifts the sheet 20 px off the bottom edge.
        lp.y = 20;

        dialogWindow.setAttributes(lp);
        bottomDialog.show();
        tv_takePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                useSealStatus = 1;
                bluetoothSeal();
            }
        });
        tv_choosePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                useSealStatus = 3;
                bluetoothSeal();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * 使用特殊蓝牙扫描盖章
     */
    public void bluetoothAutoDialog() {

        // Same sheet without relabelling, so the layout's own texts show. The first option sets
        // manual mode (1), and the second goes to the photo-choice dialog with mode 2.
        final Dialog bottomDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout2, null);
        TextView tv_takePhoto = (TextView) contentView.findViewById(R.id.takePhoto);
        TextView tv_choosePhoto = (TextView) contentView.findViewById(R.id.choosePhoto);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.diacancle);

        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;

        dialogWindow.setAttributes(lp);
        bottomDialog.show();
        tv_takePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                useSealStatus = 1;
                bluetoothSeal();
            }
        });
        tv_choosePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                useSealStatus = 2;
                bluetoothAutoDialogChoice();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

    }
    /**
     * Asks how the second photo is obtained: the positive button sets autoMode 1 and the negative
     * one sets autoMode 2. Either way a face photo is taken first unless one is already held, and
     * the camera result resumes the flow in onActivityResult. With a photo already held, it goes
     * straight to bluetoothSeal.
     */
    private void bluetoothAutoDialogChoice(){
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog
                .setMessage("扫描更清晰，但速度较慢，照片较大")
                .setTitle("请选择第二张照片获取方式")
                .setNegtive("扫描")
                .setPositive("拍照")
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                autoMode = 1;
                if (TextUtils.isEmpty(facePath)){ // 判断是否拍照
                    // The file name is shared through ImageSaveUtil so that onActivityResult loads
                    // the same picture.
                    ImageSaveUtil.fileName = DateUtil.getMTime() + "_head_tmp.jpg";
                    Intent intent2 = new Intent(getActivity(), CameraFaceDetectExpActivity.class);
                    startActivityForResult(intent2, REQUEST_CODE_DETECT_FACE);
                } else {
                    bluetoothSeal();
                }
            }
            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                autoMode = 2;
                if (TextUtils.isEmpty(facePath)){ // 判断是否拍照
                    ImageSaveUtil.fileName = DateUtil.getMTime() + "_head_tmp.jpg";
                    Intent intent2 = new Intent(getActivity(), CameraFaceDetectExpActivity.class);
                    startActivityForResult(intent2, REQUEST_CODE_DETECT_FACE);
                } else {
                    bluetoothSeal();
                }
            }
        }).show();
    }
    /**
     * 使用蓝牙扫描盖章
     */
    private void bluetoothSeal() {
        // insertUseSeal sends the current coordinates as the place, so location services must be
        // on. Otherwise the settings prompt is shown and nothing is sent.
        if (!GpsUtil.isOPen(MyAppliaction.getContext())) {
            showDialog();
        } else {
            insertUseSeal();
        }
    }

    /**
     * 开始链接蓝牙设备
     */
    private void linkBlueDevice() {
        // Stays disabled until linkFailed, message 0, the timeout or the next onResume enables it
        // again.
        this.btnSeal.setEnabled(false);
        /*
         * 先断开设备,再重新根据mac链接
         */
        BluetoothLeManager.getInstance(getActivity()).disconnectService();
        showProgressDialog();

        // The connect runs 1 s after the disconnect. With no mac, the progress dialog is closed
        // and nothing connects.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mac)) {
                    BluetoothLeManager.getInstance(getActivity()).linkDeviceByMac(mac);
                    // The 15 s timeout (15000 ms) is armed only once a connect has started;
                    // returnData and linkFailed cancel it.
                    blueHandler.postDelayed(runnable1, 1000 * 15);
                } else {
                    dismissProgressDialog();
                }
            }
        }, 1000);

        // Installed at once, before the delayed connect, so callbacks from the new link reach
        // bHandler.
        setBlueListener();

    }

    /**
     * Carries only the connection timeout runnable.
     */
    private Handler blueHandler = new Handler();

    /**
     * Fires when neither a failure nor device data arrived within 15 s. It calls closeBle, enables
     * the button and closes the progress dialog.
     */
    private Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            BluetoothLeManager.getInstance(getActivity()).closeBle();
            btnSeal.setEnabled(true);
            dismissProgressDialog();
        }
    };

    /**
     * Registers the use with the server before any device command, sending mac, coordinates,
     * reason, applyId and count. In personal mode, or without an application, both phone fields
     * are the logged-in phone. Otherwise they are the application's applicant and device user,
     * each falling back to the logged-in phone when blank.
     */
    private void insertUseSeal() {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        // Disabled here and enabled again only on a failed request; a success hands off to BLE or
        // the camera.
        this.btnSeal.setEnabled(false);
        progressbarShow();
        String num = this.etNumber.getText().toString().trim();
        String reson = this.etReason.getText().toString().trim();
        if (TextUtils.isEmpty(applyId)) {
            applyId = StringUtil.getTimeandRandom();
        }
        HttpParams params = new HttpParams();
        params.put("mac", mac);
        // Sent as "longitude,latitude", in the order the location listener stored them.
        params.put("place", Constants.longitude + "," + Constants.latitude);
        params.put("reson", reson);
        params.put("applyId", applyId);
        params.put("useNumber", num);
        if ("1".equals(Constants.socketLimit)) {
            params.put("phone", Constants.user_phone);
            params.put("useDevicePerson", Constants.user_phone);
        } else {
            if (events == null) {
                params.put("phone", Constants.user_phone);
                params.put("useDevicePerson", Constants.user_phone);
            } else {
                if (TextUtils.isEmpty(events.getApplyPerson())) {
                    params.put("phone", Constants.user_phone);
                } else {
                    params.put("phone", events.getApplyPerson());
                }
                if (TextUtils.isEmpty(events.getUseDevicePerson())) {
                    params.put("useDevicePerson", Constants.user_phone);
                } else {
                    params.put("useDevicePerson", events.getUseDevicePerson());
                }
            }
        }
        // useType exists only on an application, so it is sent only in enterprise mode with one.
        if (this.events != null && !"1".equals(Constants.socketLimit)) {
            params.put("useType", events.getUseType());
        }
        // 保存使用
        Loading.postHttpData(getActivity(), Urls.insertUseSeal, params, new CallBackLinstener() {
            @Override
            public void onsuccess( String data) {
                progressbarCancle();
                if (!TextUtils.isEmpty(data)) {
                    try {

                        JSONObject obj = new JSONObject(data);
                        // Only code 0 continues. The use id and time are read when present and
                        // stored in the record for the device command and the follow-up screens.
                        if (data.contains("\"code\"")) {
                            int code = obj.getInt("code");
                            if (code == 0) {
                                if (data.contains("\"useSealId\"")) {
                                    strUseSealId = obj.getString("useSealId");
                                }
                                if (data.contains("\"time\"")) {
                                    useSealTime = obj.getString("time");
                                }
                                noUploadPhoto.setUseSealId(strUseSealId);
                                noUploadPhoto.setUseDeviceTime(useSealTime);
                                // Special seals, whose address contains '-', connect over BLE now,
                                // and so does enterprise mode without an application. Ordinary
                                // seals take a face photo first, and its result leads to the image
                                // upload and the history entry.
                                if ("2".equals(Constants.socketLimit)) {
                                    if (events != null) {
                                        if (events.getSealMac().contains("-")) {// 特殊蓝牙
                                            linkBlueDevice();
                                        } else {
                                            ImageSaveUtil.fileName = DateUtil.getMTime() + "_head_tmp.jpg";
                                            Intent intent2 = new Intent(getActivity(), CameraFaceDetectExpActivity.class);
                                            startActivityForResult(intent2, REQUEST_CODE_DETECT_FACE);
                                        }
                                    } else {
                                        linkBlueDevice();
                                    }

                                } else {
                                    if (seal.getMac().contains("-")) {// 特殊蓝牙
                                        linkBlueDevice();
                                    } else {
                                        ImageSaveUtil.fileName = DateUtil.getMTime() + "_head_tmp.jpg";
                                        Intent intent2 = new Intent(getActivity(), CameraFaceDetectExpActivity.class);
                                        startActivityForResult(intent2, REQUEST_CODE_DETECT_FACE);
                                    }
                                }
                            } else {
                                NLogUtil.e("  code  ==   " + code);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail( String error) {
                btnSeal.setEnabled(true);
                progressbarCancle();
            }
        });
    }

    /**
     * data 获取到值之后，使用章
     */
    private void toUseSeal() {
        // Sends the device command once the link is up. The count goes in as both the use count
        // and the maximum count.
        String num = this.etNumber.getText().toString().trim();
        Constants.useNum = num;
        String reson = this.etReason.getText().toString().trim();
        // An empty count or reason drops the link and sends nothing.
        if (TextUtils.isEmpty(num) || TextUtils.isEmpty(reson)) {
            BluetoothLeManager.getInstance(getActivity()).disconnectService();
            return;
        }
        try {
            // Copies the ids from the registration reply and the latest coordinates into the
            // record handed to the next screen.
            noUploadPhoto.setUseDeviceTime(useSealTime);
            noUploadPhoto.setUseSealId(strUseSealId);
            noUploadPhoto.setPlaces(Constants.longitude + "," + Constants.latitude);
            DeviceBleModel model = new DeviceBleModel();
            model.version = AppUtil.getVersionName(getActivity());
            model.useCount = Integer.valueOf(num);
            model.maxCount = Integer.valueOf(num);
            model.useSealId = strUseSealId;
            model.applyId = applyId;
            model.applyReason = reson;
            model.userPhone = Constants.user_phone;
            model.point = Constants.longitude + "," + Constants.latitude;
            model.time = useSealTime;

            if (useSealStatus == 1) { // 扫一扫
                // Only camera mode and seal-bid mode tag the command with socketLimit in userType.
                model.userType = Constants.socketLimit;
                BluetoothLeManager.getInstance(getActivity()).cameraUseSeal(model);
            } else if (useSealStatus == 2) { // 自动用
                BluetoothLeManager.getInstance(getActivity()).autoUseSeal(model);
            } else if (useSealStatus == 3) {// 封标
                model.userType = Constants.socketLimit;
                noUploadPhoto.setSealedBid(true);
                // 封标
                if (Constants.socketLimit.equals("2")) {// 企业
                    // Enterprise mode takes the seconds from the application and personal mode
                    // from the seal. The limit passed is 300 plus those seconds: st 60 gives 360.
                    model.st = events.getSecond();
                    noUploadPhoto.setBidSecond(model.st);
                    BluetoothLeManager.getInstance(getActivity()).fengbiaoUseSeal(model, 300 + model.st);

                } else { //个人
                    model.st = seal.getSecond();
                    noUploadPhoto.setBidSecond(model.st);
                    BluetoothLeManager.getInstance(getActivity()).fengbiaoUseSeal(model, 300 + model.st);
                }
            } else if (useSealStatus == 4) {//远程
                BluetoothLeManager.getInstance(getActivity()).yuanchengUseSeal(model, 36000);// 10小时

            }
        } catch (Exception e) {
            // A count that Integer.valueOf cannot parse ends here and is only logged.
            e.printStackTrace();
        }
    }

    /**
     * 蓝牙
     */

    private  Handler bHandler = new Handler() {
        // Runs BLE results on the handler's thread. Message 0 means the link failed, 1 means
        // linked so the command is sent, 2 is a reply with error "0", 3 a reply with error "1",
        // and 12 a reply with error "12". Case 2 opens the next screen only when the reply text is
        // "us".
        @Override
        public void dispatchMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://
                    btnSeal.setEnabled(true);
                    dismissProgressDialog();
                    break;
                case 1:
                    toUseSeal();
                    break;
                case 2://
                    dismissProgressDialog();
                    String data = (String) msg.obj;
                    if (!TextUtils.isEmpty(data)) {
                        if (data.equals("us")) {// 操作成功
                            switch (useSealStatus) {
                                case 1:
                                    ActivityUtil.startObject(getActivity(), SealActivity.class, noUploadPhoto);
                                    break;
                                case 2:// 自动
                                    if (autoMode == 1){
                                        ActivityUtil.startObject(getActivity(), AutoScannerActivity.class, noUploadPhoto);
                                    } else {
                                        ActivityUtil.startObject(getActivity(), AutoScannerDetectionActivity.class, noUploadPhoto);
                                    }
                                    break;
                                case 3:
                                    ActivityUtil.startObject(getActivity(), SealedBidActivity.class, noUploadPhoto);
                                    break;
                                case 4:
                                    // The remote screen gets the record and trtcModel inside a
                                    // bundle stored under "data", rather than through
                                    // ActivityUtil.
                                    Intent intent = new Intent(getActivity(), TRTCStaffActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data",noUploadPhoto);
                                    bundle.putInt("trtcModel",trtcModel);
                                    intent.putExtra("data",bundle);
                                    startActivity(intent);
                                    break;
                                // Any other status opens the manual screen, the same one as status
                                // 1.
                                default:
                                    ActivityUtil.startObject(getActivity(), SealActivity.class, noUploadPhoto);
                                    break;
                            }
                        }
                    }

                    break;
                case 3://
                    dismissProgressDialog();
                    ToastUtil.showShortToast("用章失败，请稍后重试");
                    BluetoothLeManager.getInstance(getActivity()).disconnectService();
                    break;
                case 12:
                    dismissProgressDialog();
                    ToastUtil.showShortToast("印章繁忙，请稍后重试");
                    BluetoothLeManager.getInstance(getActivity()).disconnectService();
                    break;
            }
        }
    };

    /**
     * Created lazily and set back to null on dismissal, so each show after a dismiss builds a new
     * dialog.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Turns BLE callbacks into bHandler messages. returnData expects JSON with the reply text
     * under "a" and the error code under "e".
     */
    private void setBlueListener() {
        BluetoothLeManager.getInstance(getActivity()).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
                Message msg = bHandler.obtainMessage(1);
                bHandler.sendMessage(msg);
            }

            @Override
            public void linkFailed(String error) {
                // Enabled directly here as well as in message 0.
                btnSeal.setEnabled(true);
                blueHandler.removeCallbacks(runnable1);
                Message msg = bHandler.obtainMessage(0);
                bHandler.sendMessage(msg);
            }

            @Override
            public void returnData(String data) {
                // Any data from the device, even unparsable, cancels the 15 s timeout.
                blueHandler.removeCallbacks(runnable1);
                // The first test is only a substring match on "a". Both keys must then exist; a
                // missing one lands in the JSONException catch and nothing is posted. Error codes
                // other than "0", "1" and "12" post nothing.
                if (!TextUtils.isEmpty(data) && data.contains("a")) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        String msg = obj.getString("a");
                        String err = obj.getString("e");
                        if ("0".equals(err)) {
                            // The "a" text travels as msg.obj for case 2 to compare.
                            Message msgg = bHandler.obtainMessage(2, msg);
                            bHandler.sendMessage(msgg);
                        } else if ("12".equals(err)) {
                            Message msgg = bHandler.obtainMessage(12);
                            bHandler.sendMessage(msgg);
                        } else if ("1".equals(err)) {
                            Message msgg = bHandler.obtainMessage(3, msg);
                            bHandler.sendMessage(msgg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void sendDataFinished(String data) {

            }
        });
    }

    /**
     * 定位
     */

    private BDLocationListener mBDLocationListener;

    /**
     * Needs mLocationClient to be non-null, which onResume checks before calling. The 5000 ms span
     * repeats requests only until the listener receives a non-null result and stops the client.
     */
    public void getLocation() {
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        locationClientOption.setCoorType("bd09ll");//设置百度经纬度坐标系格式
        locationClientOption.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
        locationClientOption.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        locationClientOption.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        mLocationClient.setLocOption(locationClientOption);

        //开启定位
        mLocationClient.start();
    }

    /**
     * Publishes each fix into static Constants values, which insertUseSeal, toUseSeal and
     * insertHistory read as the place.
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                Constants.longitude = bdLocation.getLongitude();
                Constants.latitude = bdLocation.getLatitude();
                Constants.adress = bdLocation.getAddrStr();
                Log.e("经度纬度", "onReceiveLocation: " + Constants.longitude + Constants.latitude + "地址" + Constants.adress);

                // Stops after the first non-null fix; the next onResume starts a new client.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }

    /**
     * Shows the in-layout loading overlay used during network calls.
     */
    private void progressbarShow() {
        this.layoutLoad.setVisibility(View.VISIBLE);

    }

    /**
     * INVISIBLE rather than GONE, so the overlay keeps its space in the layout.
     */
    private void progressbarCancle() {
        this.layoutLoad.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示 ProgressDialog
     */
    private void showProgressDialog() {
        // Reuses a dialog that is still showing; touching outside it does not dismiss it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage("正在连接，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Same as the default version but with a caller-given message, used during face registration.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 隐藏ProgressDialog
     */

    private void dismissProgressDialog() {
        // Acts only on a showing dialog; a created but hidden one is kept for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Handles the face camera result. It loads the saved photo by the shared file name, keeps it
     * as the only AutoImages entry and in the record, then continues. Special seals register the
     * use only now, through bluetoothSeal and insertUseSeal. Ordinary seals registered it before
     * the camera opened and now upload the photo.
     */
    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETECT_FACE && resultCode == Activity.RESULT_OK) {
            Constants.AutoImages.clear();
            facePath = ImageSaveUtil.loadCameraBitmapPath(getActivity(), ImageSaveUtil.fileName);
              NLogUtil.e(facePath);
            if (!TextUtils.isEmpty(facePath)) {
                // Kept disabled while the photo is processed; onResume, which runs next, leaves it
                // that way because facePath is set.
                this.btnSeal.setEnabled(false);
                noUploadPhoto.setFacePath(facePath);// 人脸图片
                ImageItem imageItem = new ImageItem();
                imageItem.name = ImageSaveUtil.fileName;
                imageItem.path = facePath;
                imageItem.addTime = System.currentTimeMillis();
                imageItem.mimeType = "auto";
                imageItem.size = 100l;
                Constants.AutoImages.add(imageItem);
                // 人脸识别
                if (noUploadPhoto.getMac().contains("-")) {// 蓝牙
                    // A face type of 1 needs a face match before sealing; any other value
                    // continues without one.
                    if (noUploadPhoto.getFaceType() == 1) {// 有人脸
                        getAccessToken(new File(facePath));
                    } else {
                        bluetoothSeal();
                    }
                } else {// 非蓝牙
                    // 上传人脸图片
                    progressbarShow();
                    // uploadImage makes a synchronous OkGo request, so it runs on a new thread
                    // rather than the main one.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImage(new File(facePath));
                        }
                    }).start();
                }
            }

        }
    }

    /**
     * Records the use as event type "6" with place, address, mac, time, count and use id. On
     * success it then writes the uploaded path into the use's "afterUse" photo column. Every
     * outcome hides the overlay and resets the form to the seal prompt, with a toast for success
     * or failure.
     */
    private void insertHistory() {// 虚拟盖章

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("place", Constants.longitude + "," + Constants.latitude);
        // The fallback address is stored back into Constants, so later uses without a fix send the
        // same text.
        if (TextUtils.isEmpty(Constants.adress)) {
            Constants.adress = "未获取到地理位置";
        }
        paramsMap.put("adress", Constants.adress);
        paramsMap.put("mac", noUploadPhoto.getMac());
        paramsMap.put("useTime", noUploadPhoto.getUseDeviceTime());
        // The count is parsed again from the form, which still holds the validated value.
        paramsMap.put("useDeviceNum", Integer.parseInt(etNumber.getText().toString()));
        paramsMap.put("useSealId", noUploadPhoto.getUseSealId());
        paramsMap.put("eventType", "6");// 事件类型
        new Loading().newLoad(4, getActivity(), Urls.insertHistory, paramsMap, new CallBackLinstener() {
            @Override
            public void onsuccess( String data) {
                // 跟新图片上传路径afterUse   地址
                HttpParams params = new HttpParams();
                // Holds the URL uploadImage stored on a successful upload. Otherwise it keeps its
                // earlier value, which useSeal cleared for ordinary seals.
                params.put("photoUrl", UpImageConfig.uploadPicPath);
                params.put("useSealId", noUploadPhoto.getUseSealId());
                params.put("column", "afterUse");
                Loading.getHttpData(getActivity(), Urls.updatePhotoUrl, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess( String data) {
                        progressbarCancle();
                        tvSeal.setText(getString(R.string.seal_fragment_text));
                        etReason.setText("");
                        etNumber.setText("");
                        etReason.setHint(getString(R.string.seal_fragment_reason));
                        etNumber.setHint(getString(R.string.seal_fragment_number));
                        ToastUtil.showLongToast("虚拟印章盖章成功，请到使用记录补传照片");
                    }

                    @Override
                    public void onfail( String error) {
                        progressbarCancle();
                        tvSeal.setText(getString(R.string.seal_fragment_text));
                        etReason.setText("");
                        etNumber.setText("");
                        etReason.setHint(getString(R.string.seal_fragment_reason));
                        etNumber.setHint(getString(R.string.seal_fragment_number));
                        ToastUtil.showShortToast("虚拟印章盖章失败");
                    }
                });
            }

            @Override
            public void onfail( String error) {
                progressbarCancle();
                tvSeal.setText(getString(R.string.seal_fragment_text));
                etReason.setText("");
                etNumber.setText("");
                etReason.setHint(getString(R.string.seal_fragment_reason));
                etNumber.setHint(getString(R.string.seal_fragment_number));
                ToastUtil.showShortToast("虚拟印章盖章失败");
            }
        });
    }

    /**
     * Uploads the face photo synchronously, with 15 s connect, read and write timeouts, to the
     * stored "oaPhotoUrl" setting or to Urls.photoUpload when that is unset. A non-2xx reply
     * records the file in PicUpRecordTable with status 0 and the use's time, id and current path.
     */
    private void uploadImage(File thumbnailFile) {
        String fii = "";
        HttpParams params = new HttpParams();
        String url = SettingHelper.get(MyAppliaction.getContext(), "oaPhotoUrl", "");
        if (TextUtils.isEmpty(url)) {
            url = Urls.photoUpload;
        }
        // fiii comes from a previous upload path. For a URL containing "photos.example", it is the
        // part between the first and last '/' with its first segment dropped. Otherwise it is
        // everything before the last '/'. For "a/b/c/d.jpg" this gives "c" and "a/b/c"
        // respectively.
        if (!TextUtils.isEmpty(UpImageConfig.uploadPicPath)) {
            try {
                if (!TextUtils.isEmpty(url) && url.contains("photos.example")) {
                    int start = UpImageConfig.uploadPicPath.indexOf("/");
                    int end = UpImageConfig.uploadPicPath.lastIndexOf("/");
                    String middle = UpImageConfig.uploadPicPath.substring(start + 1, end);
                    int slash = middle.indexOf("/");
                    fii = middle.substring(slash + 1, middle.length());
                } else {
                    int end = UpImageConfig.uploadPicPath.lastIndexOf("/");
                    fii = UpImageConfig.uploadPicPath.substring(0, end);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        params.put("imagePlaceId", Constants.tkingId);
        params.put("fiii", fii);
        params.put("files", thumbnailFile);
        Response oaResponse = null;
        try {
            PostRequest loginPost = OkGo.<String>post(url).tag(MyAppliaction.getContext())
                    .connTimeOut(15 * 1000)
                    .readTimeOut(15 * 1000)
                    .writeTimeOut(15 * 1000)
                    .params(params);
            oaResponse = loginPost.execute();
            // Success here means only a 2xx status. A body without "fileUrl" leaves the path
            // unchanged and keeps the local file.
            if (oaResponse.isSuccessful()) {
                StringConvert convert = StringConvert.create();
                String body = convert.convertSuccess(oaResponse);
                oaResponse.close();
                if (body.contains("\"fileUrl\"")) {
                    try {
                        JSONObject obj = new JSONObject(body);
                        if (body.contains("jsonArray")) {
                            JSONArray array = obj.getJSONArray("jsonArray");
                            if (array != null && array.length() > 0) {
                                // When the reply lists several files, the last one's URL is kept.
                                UpImageConfig.uploadPicPath = array.getJSONObject(array.length() - 1).getString("fileUrl");
                            }
                        } else {
                            UpImageConfig.uploadPicPath = obj.getString("fileUrl");
                        }
                        if (thumbnailFile.exists()) {
                            // The local photo is deleted only after its URL has been stored.
                            NLogUtil.e("删除图   " + thumbnailFile.delete());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                oaResponse.close();
                PicsModel model = new PicsModel();
                model.setStatus(0);
                model.setFilePath(thumbnailFile.getAbsolutePath());
                model.setTime(noUploadPhoto.getUseDeviceTime());
                model.setHistoryId(noUploadPhoto.getUseSealId());
                model.setUpPath(UpImageConfig.uploadPicPath);
                PicUpRecordTable.getInstance().insert(model);
            }
            // The history entry is written whether the upload succeeded or not.
            insertHistory();
        } catch (IOException e) {
            e.printStackTrace();
            // With no reply the history entry is still written; its callbacks close the overlay.
            insertHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Face check for special seals. A token is fetched with the configured key pair only when none
     * is cached, and checkFace(File) follows either way. A token failure enables the button, hides
     * the overlay and toasts.
     */
    private void getAccessToken(final File file) {
        this.progressbarShow();
        if (TextUtils.isEmpty(APIService.getInstance().getAccessToken())) {
            APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                @Override
                public void onResult( AccessToken result) {
                    Log.e("baidu", "AccessToken->" + result.getAccessToken());
                    Log.e("baidu", "<-   百度初始化成功     ->");
                    checkFace(file);

                }

                @Override
                public void onError( FaceError error) {
                    error.printStackTrace();
                    btnSeal.setEnabled(true);
                    progressbarCancle();
                    ToastUtil.showShortToast("校验人脸失败");
                }
            }, getActivity(), Config.apiKey, Config.secretKey);
        } else {
            checkFace(file);
        }
    }

    /**
     * Searches the photo against registered faces and joins every matched user_id with commas for
     * the server check: ids u1 and u2 give "u1,u2". No match, or a service error, offers
     * registration of this photo. An empty reply is a plain failure, and a missing file shows the
     * registration prompt without a photo.
     */
    private void checkFace(final File file) {
        if (file != null && file.exists()) {
            APIService.getInstance().verify(new OnResultListener<RegResult>() {
                @Override
                public void onResult( RegResult result) {
                    String res = result.getJsonRes();
                    List<String> userIds = new ArrayList<>();
                    if (TextUtils.isEmpty(res)) {
                        btnSeal.setEnabled(true);
                        progressbarCancle();
                        ToastUtil.showShortToast("校验人脸失败");
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(res);
                        JSONObject object = obj.optJSONObject("result");
                        if (object != null) {
                            JSONArray jArr = object.optJSONArray("user_list");
                            int len = jArr.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj1 = (JSONObject) jArr.get(i);
                                if (obj1 != null) {
                                    userIds.add(obj1.getString("user_id"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (userIds.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (String s : userIds) {
                            sb.append(s);
                            sb.append(",");
                        }
                        // Drops the trailing comma the loop leaves behind.
                        String userId = sb.substring(0, sb.length() - 1);
                        NLogUtil.e("用户id      " + userId);
                        checkFace(userId);
                    } else {
                        btnSeal.setEnabled(true);
                        progressbarCancle();
                        setFacePage(file);
                    }


                }

                @Override
                public void onError( FaceError error) {
                    btnSeal.setEnabled(true);
                    progressbarCancle();
                    setFacePage(file);
                }
            }, file);
        } else {
            this.setFacePage();
            this.btnSeal.setEnabled(true);
            progressbarCancle();
        }
    }

    /**
     * Asks the server whether the matched face ids may use this seal. Any success callback,
     * whatever its body, continues to bluetoothSeal.
     */
    private void checkFace(String faceIds) {

        HttpParams params = new HttpParams();
        params.put("baiduFaceId", faceIds);
        Loading.postHttpData(getActivity(), Urls.checkFace, params, new CallBackLinstener() {
            @Override
            public void onsuccess( String data) {

                progressbarCancle();
                bluetoothSeal();
            }

            @Override
            public void onfail( String error) {
                ToastUtil.showShortToast("校验人脸失败");
                btnSeal.setEnabled(true);
                progressbarCancle();
            }
        });
    }

    /**
     * 跳转人脸录入
     */
    private void setFacePage() {
        // Confirming opens the face registration screen; declining does nothing.
        new MyDialog(getActivity(), "否", "是",
                "印章开启了人脸比对权限，请录入人脸信息后在使用用章。" +
                        "是否立即录入人脸信息？", new MyDialog.DialogClickListener() {
            @Override
            public void onSure() {
                ActivityUtil.start(getActivity(), RegisterFaceDetectExpActivity.class);
            }

            @Override
            public void onCancle() {

            }
        });
    }

    /**
     * Confirming registers the photo just taken; declining deletes it.
     */
    private void setFacePage(final File file) {
        new MyDialog(getActivity(), "否", "是",
                "印章开启了人脸比对权限，请录入人脸信息后在使用用章。" +
                        "是否立即录入人脸信息？", new MyDialog.DialogClickListener() {
            @Override
            public void onSure() {
                setRegBtn(file);
            }

            @Override
            public void onCancle() {
                if (file.exists()) {
                    NLogUtil.e("删除图   " + file.delete());
                }
            }
        });
    }

    /**
     * Gets "uid" and "cid" from the server and registers the photo under "uid_cid": uid 7 and cid
     * 3 give "7_3". A reply missing either key, or failing to parse, ends with a failure toast. A
     * request failure also deletes the photo.
     */
    private void setRegBtn(final File bmpStr) {
        showProgressDialog("正在注册，请稍等");
        HttpParams params = new HttpParams();
        Loading.postHttpData(getActivity(), Urls.FaceMessageIn, params, new CallBackLinstener() {
            @Override
            public void onsuccess( String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    if (data.contains("uid") && data.contains("cid")) {
                        String uid = obj.getString("uid") + "_" + obj.getString("cid");
                        faceReg(bmpStr, uid);
                    } else {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("注册失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    ToastUtil.showLongToast("注册失败");
                }
            }

            @Override
            public void onfail( String error) {
                if (bmpStr.exists()) {
                    NLogUtil.e("删除图   " + bmpStr.delete());
                }
                dismissProgressDialog();
                ToastUtil.showLongToast("注册失败");
            }
        });

    }

    /**
     * Registers the face with the user's name as info, or a fixed placeholder when no name is set.
     * The photo is deleted after either outcome. The seal flow is not resumed, so the button has
     * to be pressed again.
     */
    private void faceReg(final File file, String user_id) {
        String user_info = "点击设置姓名";
        if (Constants.user != null && !TextUtils.isEmpty(Constants.user.getName())) {
            user_info = Constants.user.getName();
        }
        APIService.getInstance().reg(new OnResultListener<RegResult>() {
            @Override
            public void onResult( RegResult result) {
                if (file.exists()) {
                    NLogUtil.e("删除图   " + file.delete());
                }
                dismissProgressDialog();
                ToastUtil.showLongToast("注册成功！");
            }

            @Override
            public void onError( FaceError error) {
                if (file.exists()) {
                    NLogUtil.e("删除图   " + file.delete());
                }
                dismissProgressDialog();
                ToastUtil.showLongToast("注册失败");
            }
        }, file, user_id, user_info);
    }

    /**
     * 远程用章
     */
    private int trtcModel = 1;

    /**
     * Remote mode (4) goes through the same location check and server registration as the other
     * modes; it differs only later, in toUseSeal and bHandler. trtcModel is never changed in this
     * class, so the remote screen always receives 1.
     */
    private void selectTRTCModel() {
        bluetoothSeal();
    }

}
