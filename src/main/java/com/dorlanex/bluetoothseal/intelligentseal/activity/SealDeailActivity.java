package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ChangeDeviceActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.MaintainModelActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.MaintainSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.PersonalizedActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SealAdressActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SealPermisionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SealUpdateActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SetSealModelActivity;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.GetKeyByMac;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.UpdataSealPermision;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.FingerprintDialogFragment;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.GpsUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NetUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SealDeailActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvName;
    TextView tvbeizhu;
    TextView tvSealFlag;
    LinearLayout layoutFlag;
    LinearLayout layoutDeviceProtect;
    LinearLayout layoutChangeName;
    TextView tvBoss;
    TextView tvAdminCount;
    LinearLayout layoutAdmin;
    LinearLayout layoutDelete;
    LinearLayout layoutDeviceAdress;
    LinearLayout layoutAddChecker;
    Switch detailSwitchCheck;
    Switch detailSwitchAutoPicker;
    LinearLayout layoutSwitch;
    TextView detailTxtSecond;
    LinearLayout detailLayoutSecond;
    Button sealUpdateBtn;
    KeyValuePair keyValuePair;
    KeyValuePair keyValuePair2;
    KeyValuePair keyValuePair3;
    LinearLayout layoutChangeDevice;
    ImageView detailImgDesc;
    Switch detailSwitchWarLock;
    ImageView detailImgFace;
    Switch detailSwitchFace;
    /**
     * Which action waits for the identity check: 1 maintenance, 2 delete, 3 add without WiFi. It
     * must be set before getPassWordType, because all three success paths switch on it.
     */
    private int ButnPwsType = 1;
    /**
     * True when the seal's manager flag is non-zero; set at the end of binddata. Most click and
     * switch handlers return with a toast while it is false.
     */
    private boolean isSealAdmin = false;
    /**
     * Bluetooth address of the seal, taken from the Seal in binddata; startService links only when
     * it is non-empty.
     */
    String mac = null;
    String wifiMac=null;

    LinearLayout layoutDevicePermision;
    /**
     * The Seal passed in through the intent. It is changed in place by name and remark edits, by
     * the warnType result and by UpdataSealPermision events, so later requests read the newest
     * values.
     */
    Seal seal;
    //蓝牙连接失败
    private final int BleLinkFailed = 100;
    //蓝牙连接成功
    private final int BleLinkSuccess = 101;
    //蓝牙返回数据
    private final int BleReturnSuccess = 102;
    //正在维护
    private final int weihuing = 103;
    /**
     * New name from a result with code 2. It is shown and stored in seal only after the seal
     * answers with the "cene" operate code.
     */
    private String sName;
    private int BlueToothStatus = 2;
    /**
     * Parsed as a double from seal.getDeviceVersion(), or 0 when that is empty. Renaming is
     * allowed only when it is above 0.
     */
    private double deviceVersion = 0;
    /**
     * True after linkSuccess, false after linkFailed or an explicit disconnect. Each Bluetooth
     * action reads it to choose between sending the command at once and linking first with
     * startService.
     */
    private boolean linkStatus = false;
    private String urlName = "";
    /**
     * Created on the main thread, so the Bluetooth callbacks in startService can post here and
     * have the view work run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BleLinkSuccess:
                    // A link succeeded, so the pending command in BlueToothStatus is sent now.
                    toDoSeal();
                    break;
                case BleLinkFailed:
                    dismissProgressDialog();
                    break;
                // Posted only when the seal's reply had e equal to "0"; msg.obj holds the reply's
                // "a" operate code.
                case BleReturnSuccess:
                    dismissProgressDialog();
                    String operate = (String) msg.obj;
                    if ("o4G".equals(operate)) {
                        // After the "o4G" reply the link is dropped and linkStatus reset, so the
                        // next Bluetooth action links again.
                        BluetoothLeManager.getInstance(SealDeailActivity.this).disconnectService();
                        linkStatus = false;

                    } else if ("nnde".equals(operate)) {
                        // The seal accepted the delete; delSeal now removes the seal on the
                        // server, or hands it back to the seal when that fails.
                        delSeal();
                    } else if (operate.equals("cene")) {
                        //修改名字成功
                        tvName.setText(sName);
                        // The name is set on tvName before changeNameAndRemark(0) runs, because
                        // that method reads the new name back from tvName.
                        seal.setName(sName);
                        BluetoothLeManager.getInstance(SealDeailActivity.this).disconnectService();
                        linkStatus = false;
                        changeNameAndRemark(0);

                    }
                    break;
                // Posted when the seal replied with error code "12". The progress dialog is closed
                // and a maintenance toast shown.
                case weihuing:
                    dismissProgressDialog();
                    ToastUtil.showShortToast("印章维护中");
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map SDK is initialised before the LocationClient below is created.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_seal_deail);
        // Views are inflated and bound before super.onCreate, so the fields are already set when
        // the base class's onCreate runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; it delivers UpdataSealPermision
        // events to onEventMainThread.
        EventBus.getDefault().register(this);
        // If the constructor throws, mLocationClient stays null and the listener registration and
        // getLocation are skipped.
        try {
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBDLocationListener = new MyBDLocationListener();
        if (mLocationClient != null) {
            mLocationClient.registerLocationListener(mBDLocationListener);
            getLocation();
        }
        // passWordType is chosen once here and used for every later identity check on this screen.
        supportFingerprint();
    }

    /**
     * Chooses passWordType: 0 (typed password) below API 23, with no secure lock screen, or with
     * no FingerprintManager; 1 (device credential) with a secure lock screen but no fingerprint
     * hardware or no enrolled finger; 2 (fingerprint) otherwise. Example: an API 28 phone with a
     * PIN but no enrolled fingerprint gives 1. A null KeyguardManager skips the lock screen test
     * and goes on to the fingerprint checks.
     */
    private void supportFingerprint() {
        if (Build.VERSION.SDK_INT < 23) {
            passWordType = 0;
        } else {//版本6.0以上
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            if (keyguardManager != null && !keyguardManager.isKeyguardSecure()) {
                // Show a message that the user hasn't set up a lock screen.
                NLogUtil.e("您还未设置锁屏，请先设置锁屏");
                passWordType = 0;
            } else {
                FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
                if (fingerprintManager == null) {
                    //系统版本不支持指纹识别
                    passWordType = 0;
                } else {
                    if (!fingerprintManager.isHardwareDetected()) {
                        NLogUtil.e("您的手机不支持指纹功能");
                        passWordType = 1;
                    } else {
                        if (!fingerprintManager.hasEnrolledFingerprints()) {
                            NLogUtil.e("您至少需要在系统设置中添加一个指纹");
                            passWordType = 1;
                        } else {
                            passWordType = 2;
                        }
                    }
                }
            }
        }
        NLogUtil.e("解锁类型" + passWordType);
    }

    /**
     * Only sets the title; every other view is filled in binddata.
     */
    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.seal_detail));
    }

    /**
     * On API 23 and above, missing location permissions are requested with code 1001; the answer
     * comes to onRequestPermissionsResult. The intent must carry a Bundle under "data" that holds
     * a serialized Seal.
     */
    @Override
    protected void binddata() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1001);
            }
        }
        Bundle bundle = getIntent().getBundleExtra("data");
        seal = (Seal) bundle.getSerializable("data");
        // A GPRS type of 1 marks a 4G seal. is4GModel then picks MaintainModelActivity over
        // MaintainSealActivity and offers the Bluetooth-or-4G choice on delete.
        if (seal.getGPRSType() == 1) {
            is4GModel = true;
        } else {
            is4GModel = false;
        }
        // The device version must be empty or numeric, for example "2.0" gives 2.0; this parse is
        // not inside a try.
        if (TextUtils.isEmpty(seal.getDeviceVersion())) {
            deviceVersion = 0;
        } else {
            deviceVersion = Double.parseDouble(seal.getDeviceVersion());
        }
        Log.e("设备版本号", "deviceVersion: "+deviceVersion);
        // The update button shows only when the firmware version, with its dots removed, is at
        // least 15 and the seal reports an update. Example: "1.5" becomes 15 and can show the
        // button, "1.4" becomes 14 and hides it. A version that does not parse also hides it.
        if (TextUtils.isEmpty(seal.getVersion())) {
            sealUpdateBtn.setVisibility(View.GONE);
        } else {
            try {
                Integer integer = Integer.valueOf(seal.getVersion().replace(".", ""));
                if (integer >= 15) {
                    if (seal.isUpdate()) {
                        sealUpdateBtn.setVisibility(View.VISIBLE);
                    } else {
                        sealUpdateBtn.setVisibility(View.GONE);
                    }

                } else {
                    sealUpdateBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sealUpdateBtn.setVisibility(View.GONE);
            }
        }
        tvName.setText(seal.getName());
        // A missing device type becomes "0", because a switch on a null String throws. Codes
        // outside "0" to "4" leave the label text from the layout.
        if (seal.getDeviceType() == null)
            seal.setDeviceType("0");

        switch (seal.getDeviceType()) {
            case "0":
                tvSealFlag.setText(getString(R.string.gong_seal));
                break;
            case "1":
                tvSealFlag.setText(getString(R.string.hetong_seal));
                break;
            case "2":
                tvSealFlag.setText(getString(R.string.caiwu_seal));
                break;
            case "3":
                tvSealFlag.setText(getString(R.string.faren_seal));
                break;
            case "4":
                tvSealFlag.setText(getString(R.string.qita));
                break;
        }

        if (seal.getBeizhu() != null) {
            tvbeizhu.setText(seal.getBeizhu());
        }
        tvBoss.setText(seal.getSealBoss());

        // keyValuePair carries the mac to the admin editor and to both ChangeNameActivity
        // launches.
        keyValuePair = new KeyValuePair("mac", seal.getMac());
        keyValuePair2 = new KeyValuePair("name", seal.getName());
        wifiMac=seal.getWifiMac();
        mac = seal.getMac();
        if (seal != null) {
            // A negative second value leaves the layout's text in place.
            if (seal.getSecond() >= 0)
                detailTxtSecond.setText(String.valueOf(seal.getSecond()));
            // An applyFlag of "0" shows the check switch as on, matching the listener, which sends
            // applyFlag 0 when the switch is turned on.
            if (seal.getApplyFlag().equals("0")) {
                detailSwitchCheck.setChecked(true);
            } else {
                detailSwitchCheck.setChecked(false);
            }
            if (seal.getPhotoFlag().equals("0")) {
                detailSwitchAutoPicker.setChecked(false);
            } else {
                detailSwitchAutoPicker.setChecked(true);
            }
            if (seal.getWarnLock() == 1) {
                detailSwitchWarLock.setChecked(true);
            } else {
                detailSwitchWarLock.setChecked(false);
            }
            if (seal.getFaceType() == 1) {
                detailSwitchFace.setChecked(true);
            } else {
                detailSwitchFace.setChecked(false);
            }


        }

        // Any non-zero manager flag grants the admin actions on this screen.
        isSealAdmin = seal.getManangerFlag() != 0;
        GetKeyByMac.getKeyByMac(this, mac);
    }

    /**
     * Each switch sends its change to the server as soon as it flips. For a non-admin, the handler
     * sets the switch back, shows a toast and sends no request.
     */
    @Override
    protected void setlisteners() {
        detailSwitchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isSealAdmin) {
                    detailSwitchCheck.setChecked(!isChecked);
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                if (isChecked) {
                    // Turning approval on sends applyFlag 0 and turning it off sends 1, the
                    // reverse of the photo switch.
                    updataDevice(1, 0);
                } else {
                    updataDevice(1, 1);
                }
            }
        });

        detailSwitchAutoPicker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isSealAdmin) {
                    detailSwitchAutoPicker.setChecked(!isChecked);
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                if (isChecked) {
                    // The photo switch sends photoFlag 1 when on and 0 when off.
                    updataDevice(2, 1);
                } else {
                    updataDevice(2, 0);
                }
            }
        });

        detailSwitchWarLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isSealAdmin) {
                    detailSwitchWarLock.setChecked(!isChecked);
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                if (isChecked) {
                    // The lock switch sends lock=1 when on and 0 when off, keyed by the seal's
                    // mac.
                    setUseLock(1);
                } else {
                    setUseLock(0);
                }
            }
        });
        detailSwitchFace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isSealAdmin) {
                    detailSwitchFace.setChecked(!isChecked);
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                if (isChecked) {
                    // Face checking is sent as faceType 1 or 0.
                    setFaceChaeck(1);
                } else {
                    setFaceChaeck(0);
                }
            }
        });
    }
    /**
     * Posts faceType keyed by the seal's id rather than its mac. Only a toast reports the outcome,
     * so after a failure the switch stays in its new position.
     */
    private void setFaceChaeck(int ischeck) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("deviceId",seal.getId());
        httpParams.put("faceType",ischeck);
        Loading.postHttpData(this, Urls.setFaceType, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String callback) {
                ToastUtil.showShortToast("设置成功");
            }

            @Override
            public void onfail(String code) {
                ToastUtil.showShortToast("设置失败");
            }
        });
    }

    /**
     * Posts the lock value with the seal's mac; success and failure each only show a toast.
     */
    private void setUseLock(int ischeck) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mac", seal.getMac());
        httpParams.put("lock", ischeck);
        Loading.postHttpData(this, Urls.setUseLock, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String callback) {
                ToastUtil.showShortToast("设置成功");
            }

            @Override
            public void onfail(String code) {
                ToastUtil.showShortToast("设置失败");
            }
        });

    }

    /**
     * flag selects which field is sent: 1 sends applyFlag, any other value sends photoFlag.
     * Example: updataDevice(1, 0) posts phone, mac, applyFlag=0 and app=app to
     * updateDeviceMessage_Data.
     */
    private void updataDevice(int flag, int num) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", Constants.user_phone);
        httpParams.put("mac", seal.getMac());
        if (flag == 1) { //审核
            httpParams.put("applyFlag", num);
        } else {//照片
            httpParams.put("photoFlag", num);
        }
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.updateDeviceMessage_Data, httpParams, new CallBackLinstener() {

            @Override
            public void onsuccess(String body) {
                ToastUtil.showShortToast("设置成功");

            }

            @Override
            public void onfail(String code) {
                ToastUtil.showShortToast("设置失败");

            }
        });

    }

    /**
     * Time of the last click that was accepted, in epoch milliseconds.
     */
    private long lastTime = 0;

    /**
     * Clicks less than 800 ms after the last accepted one are dropped. Example: clicks at 1000 and
     * 1500 ms give 500 < 800, so the second is ignored and lastTime stays 1000. One method serves
     * every bound view and switches on its id.
     */
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long periodTime = currentTime - lastTime;
        if (periodTime < 800) {
            return;
        }
        lastTime = currentTime;
        switch (v.getId()) {
            case R.id.iv_back:
                // Leaving is blocked while a Bluetooth progress dialog is open.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        return;
                    }
                }
                finish();
                break;
            //删除
            case R.id.layout_delete:
                ButnPwsType = 2;
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                BlueToothStatus = 2;
                getPassWordType();
                break;

            case R.id.layout_set:
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                KeyValuePair macPair = new KeyValuePair("mac", seal.getMac());
                int warnType = seal.getWarnType();
                // Opened for a result; result code 6 sends back the chosen warnType.
                ActivityUtil.startResult(this, PersonalizedActivity.class, macPair, new KeyValuePair("warnType", warnType + ""));
                break;

            //预警维护
            case R.id.layout_device_protect:
                ButnPwsType = 1;
                // Location services must be on before maintenance, and this check comes before the
                // admin check.
                if (!GpsUtil.isOPen(MyAppliaction.getContext())) {
                    showLocationDialog();
                    return;
                }
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }

                getPassWordType();

                break;
            //修改名字
            case R.id.layout_change_name:
                // With Bluetooth off, this only asks to turn it on; the user has to tap again
                // afterwards.
                if (!BluetoothLeManager.getInstance(this).isOpenBle()) {
                    BluetoothLeManager.getInstance(this).openBle();
                    return;
                }
                if (deviceVersion>0){
                    BlueToothStatus = 1;
                    if (!isSealAdmin) {
                        ToastUtil.showShortToast(getString(R.string.no_limit));
                        return;
                    }

                    String name =seal.getName();
                    keyValuePair2 = new KeyValuePair("name", name);
                    // flag "0" asks ChangeNameActivity to edit the name. A new name comes back
                    // with result code 2.
                    keyValuePair3=new KeyValuePair("flag","0");

                    ActivityUtil.startResult(this,ChangeNameActivity.class,keyValuePair,keyValuePair2,keyValuePair3);
                }else {
                    ToastUtil.showShortToast("请选择二代蓝牙印章");
                }

                break;
            //更换预警地址
            case R.id.layout_device_adress:
                // Opens the address screen for any user, with no admin check.
                ActivityUtil.startObject(this, SealAdressActivity.class, seal.getMac());
                break;
            //编辑印章管理员
            case R.id.layout_admin:
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                ActivityUtil.startResult(this, EditSealAdminActivity.class, keyValuePair);
                break;

            case R.id.detail_layout_second:
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }

                setFengBiaoTime();
                break;
            case R.id.seal_update_btn:
                // The link is dropped and linkStatus reset before SealUpdateActivity opens with
                // request code 5. Result code 5 then sets the button's visibility.
                BluetoothLeManager.getInstance(this).disconnectService();
                linkStatus = false;
                ActivityUtil.startObjectForResult(this, SealUpdateActivity.class, 5, seal);
                break;
            case R.id.layout_changeDevice:
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                // Started without a result; any device change is not reflected on this screen.
                ActivityUtil.start(this, ChangeDeviceActivity.class, new KeyValuePair("mac", seal.getMac()), new KeyValuePair("name", seal.getName()));
                break;
            case R.id.detail_img_desc:
                // Shows a fixed explanation of the lock switch in a plain dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("用章时印章预警锁定用章事件");
                builder.create().show();
                break;
            case R.id.layout_add_checker:
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                if (seal != null) {
                    ActivityUtil.startObject(this, SetSealModelActivity.class, seal.getMac());
                }
                break;
            case R.id.detail_img_face:
                new AlertDialog.Builder(this)
                        .setMessage("开启校验权限后，未录入人脸信息的账号将无法用章；已经录入过人脸信息，会比对账号人脸信息是否与当前用章人一致，如果不是同一个人，则无法继续用章；如果是同一个人，则继续用章流程。").create().show();
                break;
            case R.id.layout_flag://印章标识
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                showDialog();
                break;
            //设置权限
            case R.id.layout_device_permision:
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                ActivityUtil.startObject(this, SealPermisionActivity.class, seal);
                break;
            case R.id.layout_beizhu://修改备注
                if (isSealAdmin) {
                    String beizhu = seal.getBeizhu();
                    keyValuePair2 = new KeyValuePair("name", beizhu);
                    // flag "1" asks ChangeNameActivity to edit the remark; it comes back with
                    // result code 4.
                    keyValuePair3 = new KeyValuePair("flag", "1");
                    ActivityUtil.startResult(this, ChangeNameActivity.class, keyValuePair, keyValuePair2, keyValuePair3);
                } else {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                }


                break;
            //添加免WIFI印章
            case R.id.layout_add_nowifi:
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                // The admin check comes first here, unlike delete, so ButnPwsType only changes for
                // admins.
                ButnPwsType = 3;
                getPassWordType();
                break;
        }

    }

    /**
     * Called only from mHandler after a link succeeds. A BlueToothStatus other than 1, 2 or 3
     * sends nothing.
     */
    private void toDoSeal() {
        switch (BlueToothStatus) {
            case 1://修改名字
                BluetoothLeManager.getInstance(SealDeailActivity.this).changeSealName(urlName);
                break;
            case 2://删除印章
                BluetoothLeManager.getInstance(SealDeailActivity.this).noWifiDeleteSeal();
                break;
            case 3://4G初始化
                BluetoothLeManager.getInstance(SealDeailActivity.this).open4G();
                break;
        }
    }

    /**
     * Links only when mac is non-empty, but the callback is installed either way and replaces any
     * earlier one on the shared manager.
     */
    private void startService() {
        if (!TextUtils.isEmpty(mac)) {
            BluetoothLeManager.getInstance(SealDeailActivity.this).linkDeviceByMac(mac);
        }
        // Callbacks only set linkStatus and post to mHandler, so all view changes happen on the
        // main thread.
        BluetoothLeManager.getInstance(SealDeailActivity.this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
                linkStatus = true;
                mHandler.obtainMessage(BleLinkSuccess).sendToTarget();
            }

            @Override
            public void linkFailed(String error) {
                linkStatus = false;
                mHandler.obtainMessage(BleLinkFailed).sendToTarget();

            }

            @Override
            public void sendDataFinished(String result) {

            }

            @Override
            public void returnData(String json) {
                // The reply must be JSON holding both "a" and "e". The raw contains("a") test is
                // only a quick filter, and a missing key throws a JSONException that is logged.
                if (TextUtils.isEmpty(json))
                    return;
                if (json.contains("a")) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String operate = jsonObject.getString("a");
                        String error = jsonObject.getString("e");
                        // Error "0" reports the operate code, "12" means maintenance, "1" is only
                        // logged. Any other code, and "1", leaves the progress dialog open until
                        // its timeout.
                        if ("0".equals(error)) {
                            Message message = new Message();
                            message.obj = operate;
                            message.what = BleReturnSuccess;
                            mHandler.sendMessage(message);
                        } else if ("12".equals(error)) {
                            Message message = new Message();
                            message.what = weihuing;
                            mHandler.sendMessage(message);
                        } else if ("1".equals(error)) {
                            NLogUtil.e("印章操作失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Request code 1022 is the device-credential check from getPassWordType. Other requests are
     * routed by resultCode alone, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1022) {
            if (resultCode == RESULT_OK) {//识别成功
                ToastUtil.showShortToast("识别成功");

                // This success routing is the same as in onAuthenticated and compairPsw.
                if (ButnPwsType==3){
                    ActivityUtil.start(this, EmpPermission2Activity.class, new KeyValuePair("macId", seal.getId()), new KeyValuePair("sealName", seal.getName()));
                }else if (ButnPwsType == 1) {//维护
                    if (is4GModel) {
                        ActivityUtil.start(this, MaintainModelActivity.class, new KeyValuePair("mac", seal.getMac()));
                    } else {
                        ActivityUtil.start(this, MaintainSealActivity.class, new KeyValuePair("mac", seal.getMac()));
                    }
                } else {//2删除
                    if (is4GModel) {
                        bluetoothOr4GDialog(1);
                    } else {
                        // With Bluetooth off, the delete stops here and the user has to pass the
                        // identity check again.
                        if (!BluetoothLeManager.getInstance(this).isOpenBle()) {
                            BluetoothLeManager.getInstance(this).openBle();
                            return;
                        }
                        showProgressDialog("印章初始化...", (long)10000);
                        if (linkStatus) {

                            BluetoothLeManager.getInstance(SealDeailActivity.this).noWifiDeleteSeal();
                        } else {
                            startService();
                        }
                    }
                }
            } else {//识别失败
                ToastUtil.showShortToast("识别失败");
            }
        } else {

            // Result codes: 2 brings a new name, 4 a remark, 5 the update state and 6 a warnType.
            // Codes 2 and 4 need a non-null data intent.
            switch (resultCode) {
                case 2:
                    sName = data.getStringExtra("data");
                    if (!TextUtils.isEmpty(sName)) {
                        BlueToothStatus = 1;
                        try {
                            // The name is GBK URL-encoded for the seal. ASCII letters and digits
                            // stay unchanged and a space becomes '+'. The name is not shown until
                            // the seal confirms.
                            urlName = URLEncoder.encode(sName, "GBK");
                            showProgressDialog("修改印章名称", (long)10000);
                            if (linkStatus) {
                                BluetoothLeManager.getInstance(SealDeailActivity.this).changeSealName(urlName);
                                //直接修改印章名称;
                            } else {
                                startService();
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4:
                    // The remark is applied to the view and to seal at once, with empty input
                    // stored as "". changeNameAndRemark(1) then reads it back from tvbeizhu.
                    if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                        tvbeizhu.setText(data.getStringExtra("data"));
                        seal.setBeizhu(data.getStringExtra("data"));
                    } else {
                        tvbeizhu.setText("");
                        seal.setBeizhu("");
                    }

                    changeNameAndRemark(1);
                    break;
                case 5:
                    if (data != null) {
                        // A missing extra counts as true. False makes the button INVISIBLE, so it
                        // still takes up its space, unlike the GONE set in binddata.
                        boolean update = data.getBooleanExtra("isUpdate", true);
                        if (update) {
                            sealUpdateBtn.setVisibility(View.VISIBLE);
                        } else {

                            sealUpdateBtn.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 6:
                    if (data != null) {
                        // A missing warnType extra is stored as 0.
                        int warnType = data.getIntExtra("warnType", 0);
                        seal.setWarnType(warnType);
                    }
                    break;
            }
        }
    }

    /**
     * flag 0 sends the name shown in tvName, replaced by a fixed default name when it is blank.
     * Any other flag sends the remark from tvbeizhu, which may be empty. Both go to renameAppData
     * with mac and app, and both callbacks close the progress dialog.
     */
    private void changeNameAndRemark(int flag) {
        if (flag==0){
            showProgressDialog("修改印章名称", (long)10000);
        }else {
            showProgressDialog("修改印章备注", (long)10000);

        }
        HttpParams httpParams = new HttpParams();
        if (flag == 0) {
            String name = tvName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                httpParams.put("newName", "智能印章");
            } else {
                httpParams.put("newName", name);
            }
        } else {
            String str = tvbeizhu.getText().toString().trim();
            if (TextUtils.isEmpty(str))
                httpParams.put("deviceNameRemark", "");
            else
                httpParams.put("deviceNameRemark", str);
        }
        httpParams.put("mac", seal.getMac());
        httpParams.put("app", "app");


        Loading.postHttpData(this, Urls.renameAppData, httpParams, new CallBackLinstener() {

            @Override
            public void onsuccess(String callback) {
                dismissProgressDialog();
                ToastUtil.showShortToast("修改成功！");

            }

            @Override
            public void onfail(String code) {
                dismissProgressDialog();

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is cleared before disconnecting, so late Bluetooth events no longer post to
        // this activity's handler.
        BluetoothLeManager.getInstance(this).setDataCallback(null);
        BluetoothLeManager.getInstance(this).disconnectService();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // The location listener is removed and the client stopped; a client that failed to
        // construct is skipped.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
    }

    /**
     * Password prompt used when passWordType is 0. The synthetic touch down and up at (left+5,
     * top+5) put focus in the field so the keyboard can open. OK sends the text as typed, even
     * when it is empty.
     */
    private void showEditDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_edit, null);
        final EditText meg = (EditText) view.findViewById(R.id.tv_confirm_message);
        //软键盘弹出时调整窗口大小
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        meg.setFocusable(true);
        meg.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, meg.getLeft() + 5, meg.getTop() + 5, 0));
        meg.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, meg.getLeft() + 5, meg.getTop() + 5, 0));
        meg.setFocusableInTouchMode(true);
        meg.requestFocus();
        TextView cancle = (TextView) view.findViewById(R.id.btn_cancel);
        TextView ok = (TextView) view.findViewById(R.id.btn_ok);
        dialog.setContentView(view);
        dialog.show();
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();
                String psw = meg.getText().toString();
                compairPsw(psw);

            }
        });

    }

    /**
     * passWordType 1 opens the system credential screen, whose answer comes back as request 1022.
     * 2 shows the fingerprint dialog, and this class's onAuthenticated holds the follow-up. Any
     * other value shows the password dialog.
     */
    private void getPassWordType() {
        if (passWordType == 1) {//系统锁屏解锁
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
                if (keyguardManager != null) {
                    Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
                    startActivityForResult(intent, 1022);
                }
            }
        } else if (passWordType == 2) {//指纹
            FingerprintDialogFragment fragment = new FingerprintDialogFragment();
            fragment.show(getFragmentManager(), "fingerprint");
        } else {
            showEditDialog();
        }

    }

    /**
     * Routes a fingerprint success on ButnPwsType exactly as the 1022 result and compairPsw do;
     * values other than 1, 2 and 3 do nothing.
     */
    @Override
    public void onAuthenticated() {//指纹识别成功
        switch (ButnPwsType) {
            case 3://添加免wifi印章
                ActivityUtil.start(this, EmpPermission2Activity.class, new KeyValuePair("macId", seal.getId()), new KeyValuePair("sealName", seal.getName()));
                break;
            case 1://维护

                if (is4GModel) {
                    ActivityUtil.start(this, MaintainModelActivity.class, new KeyValuePair("mac", seal.getMac()));
                } else {
                    ActivityUtil.start(this, MaintainSealActivity.class, new KeyValuePair("mac", seal.getMac()));
                }
                break;
            case 2://删除
                if (is4GModel) {
                    bluetoothOr4GDialog(1);
                } else {
                    if (!BluetoothLeManager.getInstance(this).isOpenBle()) {
                        BluetoothLeManager.getInstance(this).openBle();
                        return;
                    }
                    showProgressDialog("印章初始化...", (long)10000);
                    if (linkStatus) {
                        BluetoothLeManager.getInstance(SealDeailActivity.this).noWifiDeleteSeal();
                    } else {
                        startService();
                    }
                }
                break;
        }


    }

    /**
     * The password is sent as its MD5 hash. The action goes ahead only when the reply has a "code"
     * of 0; any other reply or a failure gives no feedback.
     */
    private void compairPsw(String psw) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("password", MD5Util.getMD5(psw));
        Loading.postHttpData(this, Urls.WXCheckPwd, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String callback) {
                if (!TextUtils.isEmpty(callback)) {
                    try {
                        JSONObject json = new JSONObject(callback);
                        if (callback.contains("\"code\"")) {
                            int code = json.getInt("code");
                            if (code == 0) {//成功
                                switch (ButnPwsType) {
                                    case 3://添加免wifi印章
                                        ActivityUtil.start(SealDeailActivity.this, EmpPermission2Activity.class, new KeyValuePair("macId", seal.getId()), new KeyValuePair("sealName", seal.getName()));
                                        break;
                                    case 1://维护
                                        if (is4GModel) {
                                            ActivityUtil.start(SealDeailActivity.this, MaintainModelActivity.class, new KeyValuePair("mac", seal.getMac()));
                                        } else {
                                            ActivityUtil.start(SealDeailActivity.this, MaintainSealActivity.class, new KeyValuePair("mac", seal.getMac()));
                                        }
                                        break;
                                    case 2:
                                        if (is4GModel) {
                                            bluetoothOr4GDialog(1);
                                        } else {
                                            if (!BluetoothLeManager.getInstance(SealDeailActivity.this).isOpenBle()) {
                                                BluetoothLeManager.getInstance(SealDeailActivity.this).openBle();
                                                return;
                                            }
                                            showProgressDialog("印章初始化...", (long)10000);
                                            if (linkStatus) {
                                                BluetoothLeManager.getInstance(SealDeailActivity.this).noWifiDeleteSeal();
                                            } else {
                                                startService();
                                            }
                                        }
                                        break;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onfail(String code) {

            }
        });
    }

    /**
     * Set in binddata from the GPRS type and read by the maintenance and delete paths.
     */
    private boolean is4GModel = false;
    private int passWordType = 0;//密码类型 0：密码，1：系统锁屏解锁,2:指纹

    /**
     * Bottom dialog offering a Bluetooth delete or a 4G delete. With Bluetooth off, the Bluetooth
     * choice leaves the dialog open and only asks to turn Bluetooth on. The 4G choice deletes
     * through the server and polls for the result.
     */
    public void bluetoothOr4GDialog(final int type) {

        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout2, null);
        TextView takePhotoTV = (TextView) view.findViewById(R.id.takePhoto);
        TextView choosePhotoTV = (TextView) view.findViewById(R.id.choosePhoto);
        TextView cancleTV = (TextView) view.findViewById(R.id.diacancle);
        takePhotoTV.setText("蓝牙初始化");
        choosePhotoTV.setText("4G初始化");

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With BOTTOM gravity, y offsets the dialog 20 px up from the bottom edge.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
        takePhotoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BluetoothLeManager.getInstance(SealDeailActivity.this).isOpenBle()) {
                    BluetoothLeManager.getInstance(SealDeailActivity.this).openBle();
                    return;
                }
                dialog.dismiss();
               showProgressDialog("印章初始化...", (long)10000);
                if (linkStatus) {
                    BluetoothLeManager.getInstance(SealDeailActivity.this).noWifiDeleteSeal();
                } else {
                    startService();
                }


            }
        });
        choosePhotoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                BlueToothStatus = 3;
                delete4GSeal();

            }
        });

        cancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Token from delDeviceData that resultKey() sends when polling.
     */
    private String resultKey = "";

    /**
     * Polling starts only when the reply body is non-empty. If the reply has no "resultKey", the
     * field keeps its previous value. The progress shown here uses the (Context, String) overload,
     * not the one in this class, and it is closed with disProgressDialog.
     */
    private void delete4GSeal() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mac", seal.getMac());
        Loading.postHttpData(this, Urls.delDeviceData, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String callback) {

                NLogUtil.e(" " + callback);
                if (!TextUtils.isEmpty(callback)) {
                    if (callback.contains("\"resultKey\"")) {
                        try {
                            JSONObject obj = new JSONObject(callback);
                            resultKey = obj.getString("resultKey");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    isGetKey = true;
                    pollPending = true;
                    resultKeyHandler.postDelayed(resultKeyRunnable, 3000);
                    showProgressDialog(SealDeailActivity.this, "正在初始化，继续等待...");
                }
            }

            @Override
            public void onfail(String code) {

            }
        });
    }

    /**
     * isGetKey is read when the poll runnable runs, so clearing it in onStop turns an already
     * queued poll into a no-op. pollPending stays true until polling ends, so onRestart can
     * resume.
     */
    private boolean isGetKey = true;
    private boolean pollPending = false;
    private Handler resultKeyHandler = new Handler();
    private Runnable resultKeyRunnable = new Runnable() {
        @Override
        public void run() {
            if (isGetKey) {
                resultKey();
            }
        }
    };

    /**
     * Posts resultKey, tkingId and app. A "result" of "1" schedules the next poll in 3 s, so polls
     * repeat about every 3 s plus the request time. Any other result counts as success: a toast,
     * VoicePlayStateEvent 13, polling stopped, and the screen closes.
     */
    private void resultKey() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("resultKey", resultKey);
        httpParams.put("tkingId", Constants.tkingId);
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.getResultKey, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String callback) {
                if (!TextUtils.isEmpty(callback)) {
                    try {
                        JSONObject jsonObject = new JSONObject(callback);
                        if (callback.contains("\"result\"")) {
                            String result = jsonObject.getString("result");
                            if ("1".contains(result)) {
                                resultKeyHandler.postDelayed(resultKeyRunnable, 3000);
                            } else {//toast
                                ToastUtil.showShortToast("初始化成功");
                                EventBus.getDefault().post(new VoicePlayStateEvent(13));
                                isGetKey = false;
                                pollPending = false;
                                disProgressDialog();
                                finish();
                            }
                        } else {
                            // A reply without "result" counts as failure: VoicePlayStateEvent 12,
                            // no further polling and no resume in onRestart.
                            ToastUtil.showShortToast("初始化失败");
                            EventBus.getDefault().post(new VoicePlayStateEvent(12));
                            pollPending = false;
                            disProgressDialog();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String code) {
                disProgressDialog();
                NLogUtil.e(" onfail " + code);
                pollPending = false;
            }
        });


    }

    /**
     * Reuses the edit dialog for whole seconds, digits only, at most 4 characters, so 1 to 9999.
     * Only empty text and exactly "0" are refused. Example: "00" passes here, becomes 0 in
     * aleartFbTime, and is sent without the warning.
     */
    private void setFengBiaoTime() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_edit, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("设置封标时间（单位：秒）");
        final EditText meg = (EditText) view.findViewById(R.id.tv_confirm_message);
        meg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        meg.setInputType(InputType.TYPE_CLASS_NUMBER);
        meg.setFocusable(true);
        meg.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, meg.getLeft() + 5, meg.getTop() + 5, 0));
        meg.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, meg.getLeft() + 5, meg.getTop() + 5, 0));
        meg.setFocusableInTouchMode(true);
        meg.requestFocus();
        TextView cancle = (TextView) view.findViewById(R.id.btn_cancel);
        TextView ok = (TextView) view.findViewById(R.id.btn_ok);
        dialog.setContentView(view);
        dialog.show();
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String second = meg.getText().toString();
                if (TextUtils.isEmpty(second)) {
                    ToastUtil.showShortToast("请输入封标时间");

                } else if (second.equals("0")) {
                    ToastUtil.showShortToast("请输入大于0的封标时间");
                } else {
                    dialog.dismiss();
                    aleartFbTime(second);
                }
            }
        });
    }

    private void aleartFbTime(final String finalSecond) {
        if (TextUtils.isEmpty(finalSecond)) {
            return;
        }
        // Values above 0 first go through a MyDialog warning, and only onSure sends them.
        if (Integer.valueOf(finalSecond) > 0) {
            new MyDialog(this, "封标时间即封标时章面伸出时间，请谨慎填写", new MyDialog.DialogClickListener() {
                @Override
                public void onSure() {
                    setFbTime(finalSecond);
                }

                @Override
                public void onCancle() {
                }
            });
        } else {
            setFbTime(finalSecond);
        }
    }

    /**
     * On success the label shows the string exactly as typed. Example: "0030" is shown as "0030",
     * not "30".
     */
    private void setFbTime(final String second) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mac", seal.getMac());
        httpParams.put("second", second);
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.sealedBid, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String callback) {
                ToastUtil.showShortToast("设置成功");
                detailTxtSecond.setText(second);
            }

            @Override
            public void onfail(String code) {
                ToastUtil.showShortToast("设置失败");
            }
        });
    }


    /**
     * 修改印章标识
     */
    private void showDialog() {
        // The five choices send type codes "0" to "4", the same codes binddata maps to labels. The
        // label changes before the server answers and stays changed if the request fails.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_seal_flag, null);
        TextView admin = (TextView) view.findViewById(R.id.takePhoto);
        TextView emp = (TextView) view.findViewById(R.id.choosePhoto);
        TextView money = (TextView) view.findViewById(R.id.money);
        TextView man = (TextView) view.findViewById(R.id.man);
        TextView other = (TextView) view.findViewById(R.id.other);

        TextView cancleTV = (TextView) view.findViewById(R.id.diacancle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSealFlag.setText(admin.getText().toString());
                updateFlag("0");
                dialog.dismiss();
            }
        });
        emp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSealFlag.setText(emp.getText().toString());
                updateFlag("1");
                dialog.dismiss();
            }
        });
        money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSealFlag.setText(money.getText().toString());
                updateFlag("2");
                dialog.dismiss();
            }
        });
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSealFlag.setText(man.getText().toString());
                updateFlag("3");

                dialog.dismiss();
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSealFlag.setText(other.getText().toString());
                updateFlag("4");
                dialog.dismiss();
            }
        });
        cancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    //提交印章标识
    private void updateFlag(String type) {
        // Posts phone, mac and type through a Loading instance. seal's own device type is not
        // updated here.
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("mac", seal.getMac());
        params.put("type", type);
        Loading loading = new Loading();
        loading.load(4, this, Urls.updateDeviceMessage, params, new CallBackLinstener() {

            @Override
            public void onsuccess(String callback) {
                ToastUtil.showShortToast(getString(R.string.change_success));

            }

            @Override
            public void onfail(String code) {
                ToastUtil.showShortToast(getString(R.string.toast_change_fail));


            }
        });

    }

    /**
     * 打开定位服务提示
     */
    public void showLocationDialog() {
        // OK opens the system location settings; the user has to tap maintenance again after
        // turning location on.
        final Dialog myDialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_dialog_confirm, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_confirm_message);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        myDialog.setContentView(view);
        tv_message.setText(getString(R.string.need_location_protect));
        myDialog.show();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到系统定位设置页面
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                startActivity(intent);
                myDialog.dismiss();
            }
        });
    }

    /**
     * 获取定位
     */
    private BDLocationListener mBDLocationListener;
    private LocationClient mLocationClient;

    /**
     * Asks for high-accuracy bd09ll fixes every 5000 ms with address and direction. The listener
     * stops the client after the first non-null fix, so each start normally gives one fix.
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标
        option.setScanSpan(5000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setNeedDeviceDirect(true);//需要设备方向结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();


    }

    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is ignored and the client keeps running. A good fix goes into the
            // Constants statics that other screens can read.
            if (bdLocation != null) {

                Constants.latitude = bdLocation.getLatitude();
                Constants.longitude = bdLocation.getLongitude();
                NLogUtil.e("   " + Constants.latitude + "   " + Constants.longitude);
                Constants.adress = bdLocation.getAddrStr();
                // A missing address is replaced by a fixed placeholder text.
                if (TextUtils.isEmpty(Constants.adress))
                    Constants.adress = "未能获取地理位置";
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                return;
            }
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen closes this class's progress dialog, cancels its timeout and halts 4G
        // polling. pollPending is kept so onRestart can resume.
        dismissProgressDialog();
        dHandler.removeCallbacks(dRunnable);
        isGetKey = false;
        resultKeyHandler.removeCallbacks(resultKeyRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stopped the polling of a 4G delete; it goes on when the screen returns.
        if (pollPending) {
            isGetKey = true;
            showProgressDialog(this, "正在初始化，继续等待...");
            // Removing first keeps only one poll queued, even if one was still waiting.
            resultKeyHandler.removeCallbacks(resultKeyRunnable);
            resultKeyHandler.postDelayed(resultKeyRunnable, 3000);
        }
    }

    /**
     * At most one dialog exists; null means none is showing.
     */
    private ProgressDialog progressDialog = null;
    private Handler dHandler = new Handler();
    private Runnable dRunnable = new Runnable() {
        @Override
        public void run() {
            dismissProgressDialog();
        }
    };

    /**
     * The timeout is passTime, but never below 10000 ms: 5000 gives 10000 and 20000 stays 20000.
     * Each call posts another timeout. When a dialog already exists its first message stays, so a
     * second call does not change the text.
     */
    private void showProgressDialog(String content, long passTime) {
        long time = 10000;
        if (passTime >= 10000) {
            time = passTime;
        }
        dHandler.postDelayed(dRunnable, time);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            if (TextUtils.isEmpty(content)) {
                progressDialog.setMessage("加载中...");
            } else {
                progressDialog.setMessage(content);
            }
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Clearing the reference lets the next showProgressDialog create a fresh dialog with its own
     * message.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Failed blueDelDevice requests in a row; any response resets it to 0.
     */
    private int outTimeNum = 0;

    /**
     * With no network, noWifiAddSeal is called with the seal's name right away. A non-zero code
     * also leads there. Failures retry: the first and second raise the count to 1 and 2 and retry,
     * and the third makes it 3 > 2 and calls noWifiAddSeal, so at most three requests go out.
     */
    private void delSeal() {
        if (NetUtil.getNetWorkState(this) == -1) {//无网络
            BluetoothLeManager.getInstance(SealDeailActivity.this).noWifiAddSeal(seal.getName());
            ToastUtil.showShortToast(getString(R.string.internet_err));
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("mac", seal.getMac());
        Loading.postHttpData(this, Urls.blueDelDevice, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String callback) {
                outTimeNum = 0;
                if (!TextUtils.isEmpty(callback)) {
                    try {
                        JSONObject jsonObject = new JSONObject(callback);
                        if (callback.contains("\"code\"")) {
                            int code = jsonObject.getInt("code");
                            if (code == 0) {//初始化成功
                                ToastUtil.showShortToast("初始化成功");
                                EventBus.getDefault().post(new VoicePlayStateEvent(13));
                                finish();
                            } else {//初始化失败
                                BluetoothLeManager.getInstance(SealDeailActivity.this).noWifiAddSeal(seal.getName());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String code) {
                //失败超过两次后不再重试
                outTimeNum++;
                if (outTimeNum > 2) {
                    BluetoothLeManager.getInstance(SealDeailActivity.this).noWifiAddSeal(seal.getName());
                } else {
                    delSeal();
                }

            }
        });
    }

    /**
     * EventBus 2 delivers this on the main thread by its method name. Only the fields of seal
     * change; the switches on screen are left as they were.
     */
    public void onEventMainThread(UpdataSealPermision permision) {
        if (permision != null) {
            seal.setPhotoFlag(permision.getPhotoFlag());
            seal.setWarnLock(permision.getWarnLock());
            seal.setFaceType(permision.getFaceType());
            seal.setWarnType(permision.getWarnType());
        }
    }

    /**
     * 动态获取位置
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One toast is shown for each refused permission, so refusing both location permissions
        // shows two. Nothing else changes.
        if (requestCode == 1001) {
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {

                    ToastUtil.showShortToast("请打开定位权限");
                }
            }
        }
    }
}
