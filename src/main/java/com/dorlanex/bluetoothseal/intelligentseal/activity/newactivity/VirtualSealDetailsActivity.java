/*
 * Shows one seal's details passed in through the launching intent and lets a seal manager rename
 * it, edit its remark or type, open admin, address and settings screens, or delete it after a
 * credential check. binddata reads the Seal from the intent bundle, and that shared seal field
 * then backs every request, each keyed by the seal's mac. Deletion first picks a check from
 * passWordType, set in onCreate: the system lock-screen confirmation under request code 1022, a
 * fingerprint dialog, or an app password dialog verified by the server, with each path able to end
 * in delSeal. onCreate also starts Baidu location updates, which write coordinates and an address
 * into static Constants fields and stop on the first fix.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ChangeNameActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.EditSealAdminActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.UpdataSealPermision;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.FingerprintDialogFragment;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe  虚拟印模详情Activity
 */

public class VirtualSealDetailsActivity extends BaseActivity {

    /**
     * These view fields are assigned by the generated view binder during onCreate and set back to
     * null by ButterKnife.unbind in onDestroy.
     */
    ImageView ivBack;
    TextView tvTitle;
    TextView tvName;
    /**
     * Shows the seal's remark text, filled from getBeizhu and from the remark edit result.
     */
    TextView tvbeizhu;
    TextView tvSealFlag;
    LinearLayout layoutFlag;
    LinearLayout layoutChangeName;
    TextView tvBoss;
    TextView tvAdminCount;
    LinearLayout layoutAdmin;
    LinearLayout layoutDelete;
    LinearLayout layoutDeviceAdress;
    LinearLayout layoutAddChecker;

    /**
     * True when the seal's manager flag is non-zero; onClick requires it for delete, admin,
     * remark, rename, settings and type changes.
     */
    private boolean isSealAdmin = false;
    /**
     * keyValuePair carries the seal's mac to child screens; keyValuePair2 and keyValuePair3 are
     * rebuilt on each click with the current text and a flag for ChangeNameActivity.
     */
    KeyValuePair keyValuePair;
    KeyValuePair keyValuePair2;
    KeyValuePair keyValuePair3;
    Seal seal;
    String mac = null;
    String wifiMac = null;
    private BDLocationListener mBDLocationListener; // 百度定位服务--定位监听器
    private LocationClient mLocationClient; // 百度定位服务
    private int BlueToothStatus = 2;//当前蓝牙状态 1：进行过重命名 2：删除印章


//  进行重命名
    private String sName;
    private String urlName = "";

    /**
     * True only when the seal's GPRS type is 1; set in binddata.
     */
    private boolean is4GModel = false;
    /**
     * Computed once by supportFingerprint in onCreate and read by getPassWordType when delete is
     * chosen.
     */
    private int passWordType = 0;//0：没有锁屏密码 1：锁屏密码 2指纹密码

    /**
     * Time of the last accepted click; because it starts at 0, the first click always passes the
     * 800 ms gap check.
     */
    private long lastTime = 0;

    /**
     * Null whenever no progress dialog is up: dismissProgressDialog clears it, and
     * showProgressDialog builds a new one only when it is null or hidden.
     */
    private ProgressDialog progressDialog = null;

    /**
     * dRunnable is the timeout that closes the progress dialog if no response arrives;
     * showProgressDialog reschedules it and onStop cancels it.
     */
    private Handler dHandler = new Handler();
    private Runnable dRunnable = new Runnable() {
        @Override
        public void run() {
            dismissProgressDialog();

        }
    };

    private int outTimeNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_virtual_seal_details);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy and lets onEventMainThread
        // receive seal permission updates.
        EventBus.getDefault().register(this);
        try {
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is registered before getLocation starts the client, so the first fix
        // reaches it.
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        getLocation();
        // The unlock type is not refreshed later, so lock-screen or fingerprint changes made while
        // this screen is open are not seen.
        supportFingerprint();

    }

    /**
     * 判断手机是否支持指纹验证
     */
    private void supportFingerprint() {
        // FingerprintManager and these KeyguardManager lookups need API 23, so older devices use
        // the in-app password dialog (type 0).
        if (Build.VERSION.SDK_INT < 23) {
            passWordType = 0;
        } else {
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            // Without a secure lock screen, neither system confirmation nor fingerprint can be
            // used. A null KeyguardManager skips this check and goes on to the fingerprint probe.
            if (null != keyguardManager && !keyguardManager.isKeyguardSecure()) {
                NLogUtil.e("您还未设置锁屏，请先设置锁屏");
                passWordType = 0;
            } else {
                FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
                if (null != fingerprintManager) {
                    // A secure lock screen with no fingerprint hardware or no enrolled prints
                    // gives type 1, which means confirmation through the system credential screen.
                    if (!fingerprintManager.isHardwareDetected()) {
                        NLogUtil.e("您的手机不支持指纹功能");
                        passWordType = 1;
                    } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                        NLogUtil.e("您至少需要在系统设置中添加一个指纹");
                        passWordType = 1;
                    } else {
                        passWordType = 2;
                    }
                } else {
                    // A null FingerprintManager falls back to type 0 even when a secure lock
                    // screen exists.
                    passWordType = 0;
                }
            }
        }
        NLogUtil.e("解锁类型" + passWordType);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.seal_detail));

    }

    @Override
    protected void binddata() {
        // Expects a Bundle under "data" that holds the Seal under "data"; if either is missing,
        // this method throws NullPointerException.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        seal = (Seal) bundle.getSerializable("data");
        if (seal.getGPRSType() == 1) {
            is4GModel = true;
        } else {
            is4GModel = false;
        }
        tvName.setText(seal.getName());
        // A null type is written back to the seal as "0" because a switch on a null String throws;
        // such a seal then shows as the first type.
        if (seal.getDeviceType() == null) {
            seal.setDeviceType("0");
        }
        // Types outside "0" to "4" leave tvSealFlag with its layout text; showDialog sends these
        // same five codes.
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
        // A null remark leaves the layout text in place instead of writing null.
        if (seal.getBeizhu() != null) {
            tvbeizhu.setText(seal.getBeizhu());
        }
        tvBoss.setText(seal.getSealBoss());
        keyValuePair = new KeyValuePair("mac", seal.getMac());
        keyValuePair2 = new KeyValuePair("name", seal.getName());
        wifiMac = seal.getWifiMac();
        mac = seal.getMac();
        isSealAdmin = seal.getManangerFlag() != 0;
    }

    /**
     * Single handler for every bound view. Clicks less than 800 ms after the last accepted one are
     * dropped: with lastTime 10000, a click at 10500 gives timeD 500 and returns, while a click at
     * 10900 passes and sets lastTime to 10900.
     */
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastTime;
        if (timeD < 800) {
            return;
        }
        lastTime = currentTime;
        switch (view.getId()) {
            case R.id.iv_back:
                // Back is ignored while a progress dialog is showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                finish();
                break;
            case R.id.layout_delete://删除印章
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                BlueToothStatus = 2;

                // Deletion does not run here; getPassWordType starts the matching check, and
                // delSeal runs only after that check passes.
                getPassWordType();
                break;
            case R.id.layout_admin://管理员设置
                if (isSealAdmin) {
                    ActivityUtil.startResult(this, EditSealAdminActivity.class, keyValuePair);
                } else {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                }
                break;
            case R.id.layout_beizhu:
                if (isSealAdmin) {
                    // The name pair carries the current remark with flag "3" here, while rename
                    // sends the name with flag "2"; onActivityResult treats result code 5 as a new
                    // name and 6 as a new remark.
                    keyValuePair2 = new KeyValuePair("name", seal.getBeizhu());
                    keyValuePair3 = new KeyValuePair("flag", "3");
                    ActivityUtil.startResult(this, ChangeNameActivity.class, keyValuePair, keyValuePair2, keyValuePair3);
                } else {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                }
                break;
            case R.id.layout_change_name://修改印章名称
                BlueToothStatus = 1;
                if (isSealAdmin) {
                    keyValuePair2 = new KeyValuePair("name", seal.getName());
                    keyValuePair3 = new KeyValuePair("flag", "2");
                    ActivityUtil.startResult(this, ChangeNameActivity.class, keyValuePair, keyValuePair2, keyValuePair3);
                } else {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                }
                break;
            case R.id.layout_device_adress://设备gps地址
                // Needs no manager rights; only the mac is passed to the address screen.
                ActivityUtil.startObject(this, SealAdressActivity.class, seal.getMac());
                break;
            case R.id.layout_add_checker://添加核验人
                if (!isSealAdmin) {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                    return;
                }
                if (seal != null) {//印章设置
                    ActivityUtil.startObject(this, SetSealModelActivity.class, seal.getMac());//印章设置
                }
                break;
            case R.id.layout_flag:
                if (isSealAdmin) {
                    showDialog();
                } else {
                    ToastUtil.showShortToast(getString(R.string.no_limit));
                }
                break;
        }
    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1022 is the request code getPassWordType uses for the system credential screen, and -1
        // is Activity.RESULT_OK, so delSeal runs only after the user confirms. Other requests are
        // told apart by result code alone.
        if (requestCode == 1022) {
            if (resultCode == -1) {
                delSeal();
            }
        } else {
            switch (resultCode) {

                case 5://重命名
                    // The view is updated first; changeNameAndRemark then reads the text back from
                    // the view and restores the old value from seal if the request fails.
                    sName = data.getStringExtra("data");
                    tvName.setText(sName);
                    changeNameAndRemark(0);
                    break;
                case 6:
                    // An empty or null returned remark clears the view instead of writing null.
                    if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                        tvbeizhu.setText(data.getStringExtra("data"));
                    } else {
                        tvbeizhu.setText("");
                    }
                    changeNameAndRemark(1);
                    break;

            }
        }

    }

    /**
     * Hook inherited from BaseActivity; once invoked, it deletes the seal with no further check.
     */
    @Override
    public void onAuthenticated() {
        delSeal();
    }

    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each non-null fix overwrites the static Constants latitude, longitude and address.
            if (location != null) {
                Constants.latitude = location.getLatitude(); //获取纬度信息
                Constants.longitude = location.getLongitude(); //获取经度信息
                NLogUtil.e("   " + Constants.latitude + "   " + Constants.longitude);
                Constants.adress = location.getAddrStr();
                // An empty address is replaced by a fixed message, so Constants.adress is not left
                // empty after a fix.
                if (TextUtils.isEmpty(Constants.adress)) {
                    Constants.adress = "未能获取地理位置";
                }

                // Stopping here turns the 5000 ms periodic request set in getLocation into one
                // reading per start.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }

        }
    }

    /**
     * 修改印章备注和名称
     *
     * @param type 0：名称 其他：备注
     */
    private void changeNameAndRemark(int type) {
        if (type == 0) {
            showProgressDialog("修改印章名称", 10000);
        } else {
            showProgressDialog("修改印章备注", 10000);
        }
        HttpParams httpParams = new HttpParams();
        if (type == 0) {
            // An empty name is sent as a fixed default name, but an empty remark is sent as an
            // empty string, so a remark can be cleared and a name cannot.
            String hostName = tvName.getText().toString().trim();
            if (TextUtils.isEmpty(hostName)) {
                httpParams.put("newName", "智能印章");
            } else {
                httpParams.put("newName", hostName);
            }
        } else {
            String beizhu = tvbeizhu.getText().toString().trim();
            if (TextUtils.isEmpty(beizhu)) {
                httpParams.put("deviceNameRemark", "");
            } else {
                httpParams.put("deviceNameRemark", beizhu);
            }
        }
        // Both edits use the same endpoint with the seal's mac; each request sends only one of
        // newName or deviceNameRemark.
        httpParams.put("mac", seal.getMac());
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.renameAppData, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String resp) {
                dismissProgressDialog();
                // seal takes the new text only on success, so it always holds the last value the
                // server accepted, which onfail puts back on screen.
                if (type == 0) {
                    seal.setName(tvName.getText().toString());
                } else {
                    seal.setBeizhu(tvbeizhu.getText().toString());
                }
                ToastUtil.showShortToast("修改成功！");
            }

            @Override
            public void onfail(String error) {
                dismissProgressDialog();
                // The server kept the old name or remark, so the screen shows it again.
                if (type == 0) {
                    tvName.setText(seal.getName());
                } else {
                    tvbeizhu.setText(seal.getBeizhu());
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a LocationClient constructor failure in onCreate; the listener is
        // removed before the client is stopped.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * 显示密码输入框
     */
    private void showEditDialog() {
        final Dialog dialog = new Dialog(VirtualSealDetailsActivity.this, R.style.ActionSheetDialogStyle2);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(VirtualSealDetailsActivity.this).inflate(R.layout.layout_dialog_edit, null);
        final EditText meg = (EditText) inflate.findViewById(R.id.tv_confirm_message);
        // The activity window resizes to make room for the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //模拟点击，让输入框获得焦点
        meg.setFocusable(true);
        // The field has just been inflated and is not laid out, so getLeft and getTop are still 0
        // and both events land at (5, 5).
        meg.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, meg.getLeft() + 5, meg.getTop() + 5, 0));
        meg.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, meg.getLeft() + 5, meg.getTop() + 5, 0));
        meg.setFocusableInTouchMode(true);
        meg.requestFocus();

        TextView cancel = (TextView) inflate.findViewById(R.id.btn_cancel);// 得到按钮对象
        TextView confirm = (TextView) inflate.findViewById(R.id.btn_ok);
        // 将布局设置给Dialog
        dialog.setContentView(inflate);
        dialog.show();// 显示对话框

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();// 让dialog消失
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent even when empty; compairPsw hashes it, and the server's
                // answer decides whether deletion goes ahead.
                dialog.dismiss();// 让dialog消失
                String psw = meg.getText().toString();
                compairPsw(psw);
            }
        });


    }

    /**
     * 获得密码类型
     */
    private void getPassWordType() {
        // Type 1 opens the system credential screen under request code 1022, whose result
        // onActivityResult handles. Type 2 shows the fingerprint dialog, and type 0 or any other
        // value falls back to the app password dialog.
        if (passWordType == 1) {
            // Type 1 is only ever set on API 23 or higher, and a null KeyguardManager makes this
            // branch do nothing.
            if (Build.VERSION.SDK_INT >= 23) {
                KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
                if (null != keyguardManager) {
                    Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
                    startActivityForResult(intent, 1022);
                }

            }
        } else if (passWordType == 2) {
            new FingerprintDialogFragment().show(getFragmentManager(), "fingerprint");
        } else {
            showEditDialog();
        }
    }

    private void compairPsw(String psw) {
        HttpParams params = new HttpParams();
        // Only the MD5 hash of the typed password is sent.
        params.put("password", MD5Util.getMD5(psw));
        Loading.postHttpData(this, Urls.WXCheckPwd, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String resp) {
                if (!TextUtils.isEmpty(resp)) {
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        // Deletion needs a "code" key equal to 0. Any other code, a missing key,
                        // unparseable text or a failed request leaves the seal in place with no
                        // message.
                        if (resp.contains("\"code\"")) {
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                delSeal();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String error) {

            }
        });
    }

    /**
     * 显示印章性质
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(VirtualSealDetailsActivity.this, R.style.ActionSheetDialogStyle);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(VirtualSealDetailsActivity.this).inflate(R.layout.dialog_layout_seal_flag, null);
        // 初始化控件
        final TextView admin = (TextView) inflate.findViewById(R.id.takePhoto);
        final TextView emp = (TextView) inflate.findViewById(R.id.choosePhoto);
        final TextView money = (TextView) inflate.findViewById(R.id.money);
        final TextView man = (TextView) inflate.findViewById(R.id.man);
        final TextView other = (TextView) inflate.findViewById(R.id.other);
        TextView cancel = (TextView) inflate.findViewById(R.id.diacancle);
        // 将布局设置给Dialog
        dialog.setContentView(inflate);
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 设置Dialog从窗体底部弹出
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获得窗体的属性
        lp.y = 20;// 设置Dialog距离底部的距离
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        //显示对话框
        dialog.show();

        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes at once; updateFlag only toasts the outcome and does not
                // change the seal object.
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


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();// 让dialog消失
            }
        });

    }

    /**
     * 修改印章性质
     *
     * @param type 印章性质类型
     */
    private void updateFlag(String type) {
        //phone,mac,type, 更改类型 0公章
        HttpParams params = new HttpParams();
        // The request sends the logged-in phone from Constants with the mac and type code, through
        // a Loading instance's load rather than postHttpData.
        params.put("phone", Constants.user_phone);
        params.put("mac", seal.getMac());
        params.put("type", type);
        new Loading().load(4, VirtualSealDetailsActivity.this, Urls.updateDeviceMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String resp) {
                ToastUtil.showShortToast(getString(R.string.change_success));
            }

            @Override
            public void onfail(String error) {
                ToastUtil.showShortToast(getString(R.string.toast_change_fail));
            }
        });
    }


    /**
     * 设置定位参数并开始定位
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式，默认高精度
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");// 可选，设置返回经纬度坐标类型，默认gcj02
        // gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        // bd09：百度墨卡托坐标；
        // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(5000);// 可选，设置发起定位请求的间隔，int类型，单位ms
        // 如果设置为0，则代表单次定位，即仅定位一次，默认为0
        // 如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        // Address info is what fills Constants.adress in the listener; direction info is requested
        // as well.
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        // This start pairs with the stop in the listener after a fix and the stop in onDestroy.
        mLocationClient.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen closes any progress dialog and cancels its timeout, so the runnable
        // cannot fire on a stopped activity.
        dismissProgressDialog();
        dHandler.removeCallbacks(dRunnable);
    }

    /**
     * 显示加载框
     *
     * @param msg   提示文字
     * @param delay 自动关闭的延时，最少10000ms
     */
    private void showProgressDialog(String msg, long delay) {
        // For example, a delay of 3000 becomes 10000, while 15000 is kept.
        if (delay < 10000) {
            delay = 10000;
        }
        // Removing the callback before posting keeps one pending timeout, so a second call
        // restarts the countdown instead of adding another.
        dHandler.removeCallbacks(dRunnable);
        dHandler.postDelayed(dRunnable, delay);

        // A dialog that is already showing keeps its old message; only its timeout is reset.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            if (TextUtils.isEmpty(msg)) {
                progressDialog.setMessage("加载中...");
            } else {
                progressDialog.setMessage(msg);
            }
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * dismiss加载框
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Setting the field to null lets showProgressDialog build a fresh dialog next time.
            progressDialog = null;
        }
    }

    /**
     * 删除
     */

    private void delSeal() {
        //发送删除指定印章的数据
        HttpParams params = new HttpParams();
        // The server removes the seal by mac. On code 0 the screen closes; other responses and
        // failures leave it open with no message.
        params.put("mac", seal.getMac());
        Loading.postHttpData(this, Urls.blueDelDevice, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String resp) {
                outTimeNum = 0;
                if (!TextUtils.isEmpty(resp)) {
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        if (resp.contains("\"code\"")) {
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                ToastUtil.showShortToast("删除成功");
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String error) {

            }
        });

    }

    /**
     * EventBus delivers each posted UpdataSealPermision here on the main thread while the activity
     * is registered. It copies the photo, lock-warning, face and warning settings into seal so
     * later reads of this object see them.
     */
    public void onEventMainThread(UpdataSealPermision event) {
        if (event != null) {
            seal.setPhotoFlag(event.getPhotoFlag());
            seal.setWarnLock(event.getWarnLock());
            seal.setFaceType(event.getFaceType());
            seal.setWarnType(event.getWarnType());
        }
    }

}
