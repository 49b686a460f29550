/*
 * Lists the user's pending seal-use events and a set of remote-lock devices in two tabs, and takes
 * a chosen item through to a Bluetooth session. binddata sets up both pull-to-refresh lists and
 * loads page 1 of events. Picking an item checks Bluetooth, location and runtime permissions, then
 * getKey puts the device's key and iv into Constants and linkBlueDevice connects. Device replies
 * come through BluetoothLeManager callbacks into bHandler, which reads records, reverse-geocodes a
 * record's point before uploading it, and on a non-zero status posts the event or monitorEvent on
 * EventBus and closes. Events can also be revoked, or handed to another user after password or
 * fingerprint verification.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SelectManActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.MonitorListAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.RecordEventAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BleDataModel;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BlueLeSearchCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbKey;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Event;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.MonitorEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.RecordEventEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.MonitorModel;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.MonitorEvent;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ThingsEvent;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.FingerprintDialogFragment;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordEventModel;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.GpsUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordEventActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.tv_clear)
    TextView tvClear;

    @Bind(R.id.layout_no)
    RelativeLayout layoutNo;
    @Bind(R.id.tv_no_check)
    TextView tvNoCheck;

    @Bind(R.id.tv_yes_check)
    TextView tvYesCheck;

    @Bind(R.id.layout_yes)
    RelativeLayout layoutYes;
    @Bind(R.id.view)
    View view;

    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;

    @Bind(R.id.no_content)
    ImageView noContent;
    @Bind(R.id.lv_monitor_list)
    PullToRefreshListView lvMonitorList;

    @Bind(R.id.lv_event_list)
    PullToRefreshListView lvEventList;


    /**
     * Slides the tab indicator view; it is replaced on each tab switch.
     */
    private ObjectAnimator animator;
    /**
     * Id of the event last chosen for use or authorization. It is read by getInfoDataByApplyId and
     * by the authorization request.
     */
    private String applyId = "";
    private List<RecordEventModel> dataList;
    private RecordEventAdapter adapter = null;
    /**
     * One-based page for httpWXData. Page 1 replaces dataList; higher pages append to it.
     */
    private int page = 1;
    /**
     * Reused for each device pick: its model is set before linking, and it is posted on EventBus
     * when a session ends while tabType is 2.
     */
    private MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * 1 while the events tab is shown, 2 for the devices tab. bHandler's 201 branch chooses
     * between posting monitorEvent and refreshing the event by this value.
     */
    private int tabType = 1;
    /**
     * Built by getEvent from the chosen record and posted on EventBus in a ThingsEvent.
     */
    private Event event;
    /**
     * Time of the last accepted tap. Both item click handlers share it, so a tap on either list
     * within 1000 ms of the last accepted one is dropped.
     */
    private long startTime = 0;

    /**
     * 申请人账号
     */
    private String applyPerson = "";
    /**
     * 使用人账号
     */
    private String useDevicePerson = "";

    /**
     * Device chosen on the devices tab. checkPermission1 and the 1004 permission result take the
     * MAC to link from it.
     */
    private MonitorModel model;

    //地址解析
    private GeoCoder mSearch;
    /**
     * Event chosen on the events tab. checkPermission2 and the 1003 permission result take the MAC
     * to link from it.
     */
    private RecordEventModel recordEventModel;
    private BleDataModel pendingRecord;//等待上传的使用记录

    /**
     * Backing list of monitorListAdapter, refilled in place by getMonitorDeviceList.
     */
    private List<MonitorModel> monitorList;
    private MonitorListAdapter monitorListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_choice_event);
        // Binding comes before super.onCreate, so the view fields are already set when the
        // base-class code in it runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Creates mSearch. reverseGeoCode and onDestroy use it, so it has to exist before any
        // device is linked.
        getAdressBypoint();
        // Fixes passWordType once per screen; getPassWordType reads it each time an authorization
        // is started.
        supportFingerprint();
    }

    @Override
    protected void findviews() {
        tvTitle.setText("待使用");
    }

    @Override
    protected void binddata() {
        // BOTH turns on pull-down refresh and pull-up loading. getLoadingLayoutProxy(false, true)
        // returns the labels of the pull-up (end) indicator only, so only those are renamed.
        lvEventList.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout endLabels = lvEventList.getLoadingLayoutProxy(false, true);
        // 设置下拉刷新标签
        endLabels.setPullLabel(getString(R.string.refresh));
        // 设置正在加载标签
        endLabels.setRefreshingLabel(getString(R.string.loading));
        // 设置释放后加载标签
        endLabels.setReleaseLabel(getString(R.string.out_fresh));
        // The adapter keeps this list. Later code changes it in place and calls
        // notifyDataSetChanged, so the field must not be reassigned.
        dataList = new ArrayList<>();
        adapter = new RecordEventAdapter(this, R.layout.record_choice_event, dataList);
        lvEventList.setAdapter(adapter);

        // The device list stays hidden until the devices tab is chosen in onClick.
        lvMonitorList.setVisibility(View.GONE);
        lvMonitorList.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout endLabels1 = lvMonitorList.getLoadingLayoutProxy(false, true);
        // 设置下拉刷新标签
        endLabels1.setPullLabel(getString(R.string.refresh));
        // 设置正在加载标签
        endLabels1.setRefreshingLabel(getString(R.string.loading));
        // 设置释放后加载标签
        endLabels1.setReleaseLabel(getString(R.string.out_fresh));
        monitorList = new ArrayList<>();
        monitorListAdapter = new MonitorListAdapter(this, monitorList);
        lvMonitorList.setAdapter(monitorListAdapter);

        // First load of pending events, with page still 1.
        httpWXData();
    }

    @Override
    protected void setlisteners() {
        lvMonitorList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads the whole device list; this list has no paging.
                getMonitorDeviceList();
                // Closes the refresh indicator after 500 ms whether or not the request has
                // answered. The null check covers the field being cleared by then.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (lvMonitorList != null)
                            lvMonitorList.onRefreshComplete();

                    }
                }, 500);
            }
        });


        lvMonitorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops taps that come within one second of the last accepted tap on either list.
                if (System.currentTimeMillis() - startTime < 1000) {
                    return;
                }
                startTime = System.currentTimeMillis();
                // The pull-to-refresh list counts its header row as position 0, so a tap on the
                // first device arrives as position 1 and maps to index 0.
                model = monitorList.get(position - 1);
                // With Bluetooth off, the tap only asks to switch it on; the user has to tap again
                // afterwards.
                if (BluetoothLeManager.getInstance(RecordEventActivity.this).isOpenBle()) {
                    // Location has to be on before linking. The dialog offers to open the GPS
                    // settings and the tap ends there.
                    if (!GpsUtil.isOPen(MyAppliaction.getContext())) {
                        new MyDialog(RecordEventActivity.this, getString(R.string.need_location), new MyDialog.DialogClickListener() {
                            @Override
                            public void onSure() {
                                GpsUtil.openGPS(RecordEventActivity.this);
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        return;
                    }
                    if (model != null) {
                        // monitorEvent carries this device to whoever receives it when the session
                        // ends in bHandler case 201.
                        monitorEvent.setModel(model);
                        checkPermission1();
                    }


                } else {
                    BluetoothLeManager.getInstance(RecordEventActivity.this).openBle();
                }

            }
        });


        //上拉加载,下拉刷新
        lvEventList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
                page = 1;
                httpWXData();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (lvEventList != null)
                            lvEventList.onRefreshComplete();

                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {

                new FinishRefresh().execute();
            }
        });
        adapter.setItemOnClickListener(new RecordEventAdapter.ItemOnClickListener() {
            @Override
            public void onItemClick(RecordEventModel model) {
                if (System.currentTimeMillis() - startTime < 1000) {
                    return;
                }
                startTime = System.currentTimeMillis();
                recordEventModel = model;
                if (model != null) {
                    // Records whose MAC contains a dash go through the Bluetooth flow. Others are
                    // posted straight away as a ThingsEvent and the screen closes without
                    // connecting.
                    if (model.getDeviceMac().contains("-")) {
                        if (BluetoothLeManager.getInstance(RecordEventActivity.this).isOpenBle()) {
                            if (model != null) {
                                if (!GpsUtil.isOPen(MyAppliaction.getContext())) {
                                    new MyDialog(RecordEventActivity.this, getString(R.string.need_location), new MyDialog.DialogClickListener() {
                                        @Override
                                        public void onSure() {
                                            GpsUtil.openGPS(RecordEventActivity.this);
                                        }

                                        @Override
                                        public void onCancle() {

                                        }
                                    });
                                    return;
                                }
                                // A value of 1 in examWarnLock blocks use; the toast tells the
                                // user to contact the first-level approver.
                                if (model.getExamWarnLock() == 1) {
                                    ToastUtil.showShortToast("当前事件因上一次使用过程中操作不当，具体请联系当前第一级审批人");
                                    return;
                                } else {
                                    applyId = model.getApplyId();
                                    Log.e("applyId1", "onItemClick: " + applyId);
                                    // For applyType 2 the applicant is the author phone if
                                    // present, else the staff phone, and the user is
                                    // useDevicePerson. For other types the applicant is the staff
                                    // phone, and the user is the author phone if present, else
                                    // useDevicePerson. Example: type 1 with an empty author phone
                                    // gives staff phone as applicant and useDevicePerson as user.
                                    if (model.getApplyType() == 2) {
                                        if (TextUtils.isEmpty(model.getAuthorPhone())) {
                                            applyPerson = model.getStaffPhone();
                                        } else {
                                            applyPerson = model.getAuthorPhone();
                                        }
                                        useDevicePerson = model.getUseDevicePerson();
                                    } else {
                                        applyPerson = model.getStaffPhone();
                                        if (TextUtils.isEmpty(model.getAuthorPhone())) {
                                            useDevicePerson = model.getUseDevicePerson();
                                        } else {
                                            useDevicePerson = model.getAuthorPhone();
                                        }
                                    }
                                    // getEvent reads applyPerson and useDevicePerson, which were
                                    // set just above. It has to run before checkPermission2 so
                                    // that event exists when the device session ends.
                                    getEvent(model);
                                    checkPermission2();
                                }
                            }
                        } else {
                            BluetoothLeManager.getInstance(RecordEventActivity.this).openBle();
                        }
                    } else {
                        // getEvent here uses applyPerson and useDevicePerson as they stand from
                        // any earlier pick.
                        getEvent(model);
                        EventBus.getDefault().post(new ThingsEvent(event));
                        RecordEventActivity.this.finish();
                    }
                }
            }

            @Override
            public void onCheXiao(RecordEventModel model) {
                // The same lock that blocks use also blocks revoking.
                if (model.getExamWarnLock() == 1) {
                    ToastUtil.showShortToast("当前事件因上一次使用过程中操作不当，具体请联系当前第一级审批人");
                    return;
                }
                // Revokes only after the user confirms; cheXixao then reloads page 1.
                new MyDialog(RecordEventActivity.this, "确认撤销当前事件吗？", new MyDialog.DialogClickListener() {
                    @Override
                    public void onSure() {
                        cheXixao(model.getApplyId());
                    }

                    @Override
                    public void onCancle() {

                    }
                });

            }

            @Override
            public void onAuthorization(RecordEventModel model) {
                applyId = model.getApplyId();
                // Stored in the static field on SelectManActivity so the picker opened later can
                // read the device MAC.
                SelectManActivity.mac = model.getDeviceMac();

                // The flag defaults to true. After the user picks the "do not remind" button in
                // authorizationDialog it is false, and verification starts directly.
                if (SettingHelper.get(RecordEventActivity.this, "dialogAuthorPhone", true)) {
                    authorizationDialog();
                } else {
                    getPassWordType();
                }
            }
        });
    }

    private void checkPermission1() {
        // Below Android M permissions are granted at install, so the key is fetched at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }
            if (list.size() != 0) {
                // The empty array only gives toArray its element type; toArray returns a new array
                // sized to the list.
                String[] permisions = new String[]{};
                // Request code 1004 sends the result to the branch of onRequestPermissionsResult
                // that links to model's MAC.
                ActivityCompat.requestPermissions(this, list.toArray(permisions), 1004);
            } else {
                getKey(model.getMac());
            }
        } else {
            getKey(model.getMac());
        }
    }

    /**
     * Same as checkPermission1, with RECORD_AUDIO added. It uses request code 1003 and the chosen
     * event's device MAC.
     */
    private void checkPermission2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.RECORD_AUDIO);
            }
            if (list.size() != 0) {
                String[] permisions = new String[]{};
                ActivityCompat.requestPermissions(this, list.toArray(permisions), 1003);
            } else {
                getKey(recordEventModel.getDeviceMac());
            }
        } else {
            getKey(recordEventModel.getDeviceMac());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array means the request was cancelled, so nothing happens.
        if (grantResults.length <= 0) {
            return;
        }
        // Permissions are checked again instead of reading grantResults. The toast names the first
        // one still missing, tested in the order location, audio, camera (location, camera for
        // 1004). Only when all are granted does getKey run.
        switch (requestCode) {
            case 1003:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要位置权限");
                    } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用远程印章需要录音权限");
                    } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要相机权限");
                    } else {
                        getKey(recordEventModel.getDeviceMac());
                    }
                }
                break;
            case 1004:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要位置权限");
                    } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要相机权限");
                    } else {
                        getKey(model.getMac());
                    }
                }
                break;
        }
    }

    /**
     * Copies the chosen record into a new Event for EventBus. useSealStatus starts as applyType;
     * for type 4 the use type picked in the adapter replaces it.
     */
    private void getEvent(RecordEventModel model) {
        event = new Event();
        event.setApplyId(model.getApplyId());
        event.setSealName(model.getName());
        event.setLastTime(model.getCreateTime());
        event.setApplyTime(model.getCreateTime());
        // Server time saved by the last successful httpWXData.
        event.setTimeNow(Constants.nowTime);
        event.setSealReason(model.getUseReson());
        event.setBeizhu(model.getUseReson());
        event.setSealCount(model.getUseNumber());
        event.setSealMac(model.getDeviceMac());
        event.setNeedPhotoNo(model.getUseNumber());
        event.setPhotoFlag(model.getPhotoFlag());
        event.setPhotoType(model.getPhotoType());
        event.setSecond(model.getSecond());
        event.setApplyPerson(applyPerson);
        event.setWarnLock(model.getWarnLock());
        event.setExamWarnLock(model.getExamWarnLock());
        event.setUseSealStatus(model.getApplyType());
        // The remaining count matches the use type. Type 4 follows the adapter's use type (1 gives
        // surplusSealBid, otherwise surplus). Type 1 gives surplusSealBid and any other type gives
        // surplus. Example: type 3 gives useType 0 with surplus.
        if (model.getApplyType() == 4) {
            event.setUseSealStatus(adapter.getUseType());
            if (adapter.getUseType() == 1) {
                event.setUseType(1);
                event.setUseNo(model.getSurplusSealBid());
            } else {
                event.setUseType(0);
                event.setUseNo(model.getSurplus());
            }
        } else if (model.getApplyType() == 1) {
            event.setUseType(1);
            event.setUseNo(model.getSurplusSealBid());
        } else {
            event.setUseType(0);
            event.setUseNo(model.getSurplus());
        }
        event.setUseDevicePerson(useDevicePerson);
        event.setFaceType(model.getFaceType());
    }

    /**
     * 授权事件前的确认提示
     */
    private void authorizationDialog() {

        // The positive button goes on to verification. The neutral button only stores the
        // do-not-remind flag, so that tap does not start verification. The negative button just
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("授权事件后，该用章事件会移交给他人，请谨慎操作");
        builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPassWordType();
                dialog.dismiss();
            }
        }).setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingHelper.set(RecordEventActivity.this, "dialogAuthorPhone", false);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 选择授权对象
     */
    private void eventAuthorization() {
        // The chosen user comes back under request code 1011 in onActivityResult.
        Intent intent = new Intent(this, SelectManActivity.class);
        startActivityForResult(intent, 1011);
    }


    /**
     * 执行授权请求
     */
    private void eventAuthorization(String authorizeId) {
        // Hands the event stored in applyId to the chosen user. On success the list is reloaded
        // from page 1.
        showProgressDialog(this, "授权事件");
        HttpParams httpParams = new HttpParams();
        httpParams.put("applyId", applyId);
        httpParams.put("authorizeId", authorizeId);
        Loading.postHttpData(this, Urls.authorizeUseThings, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                page = 1;
                httpWXData();
                ToastUtil.showShortToast("授权成功");
                disProgressDialog();
            }

            @Override
            public void onfail(String errow) {
                ToastUtil.showShortToast("授权失败");
                disProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1022 is the result of the system credential screen started by getPassWordType; a success
        // opens the user picker. 1011 is the user picker; only a returned user with a non-empty id
        // triggers the authorization request.
        switch (requestCode) {
            case 1022:
                if (resultCode == RESULT_OK) {
                    // 密码验证成功
                    ToastUtil.showShortToast("识别成功");
                    eventAuthorization();
                } else {
                    // 密码验证失败
                    ToastUtil.showShortToast("识别失败");

                }
                break;
            case 1011:
                if (data != null) {
                    User authorUser = (User) data.getSerializableExtra("user");
                    if (authorUser != null && !TextUtils.isEmpty(authorUser.getId())) {
                        eventAuthorization(authorUser.getId());
                    }
                }
                break;
        }
    }

    /**
     * 撤销
     */
    private void cheXixao(String applyId) {
        // Sends a fixed revoke reason with the user's phone and the event id. Success reloads page
        // 1; failure only closes the progress dialog.
        showProgressDialog(this);
        HttpParams httpParams = new HttpParams();
        httpParams.put("reduceReson", "事件撤销");
        httpParams.put("phone", Constants.user_phone);
        httpParams.put("applyId", applyId);
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.reduceExamNo, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                disProgressDialog();
                page = 1;
                httpWXData();
            }

            @Override
            public void onfail(String errow) {
                disProgressDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // BluetoothLeManager is reached through getInstance and outlives this screen. Its
        // callbacks are cleared so later replies no longer call into this activity, then the link
        // is dropped and the geocoder released.
        BluetoothLeManager.getInstance(this).setSearchCallback(null);
        BluetoothLeManager.getInstance(this).setDataCallback(null);
        BluetoothLeManager.getInstance(this).disconnectService();
        mSearch.destroy();
    }

    private void getKey(final String macs) {
        // The progress dialog opened here stays up until the link result, the 15-second timeout, a
        // failed key fetch or a later handler step closes it.
        showProgressDialog(this);
        SQLiteDatabase db = DbManger.getIntance(this).getWritableDatabase();
        // Keys are cached per MAC in the local database. A miss asks the server, a hit reads the
        // stored value.
        if (DbKey.isNull(db, macs)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("mac", macs);
            new Loading().load(4, this, Urls.appMessage, httpParams, new CallBackLinstener() {
                @Override
                public void onsuccess(String json) {
                    NLogUtil.e("BaseActivity", "自定义秘钥");
                    JSONObject object = null;
                    try {
                        object = new JSONObject(json);
                        // The raw text is checked for both names first, because getString throws
                        // if a name is missing. A reply without them ends in the progress dialog
                        // closing and no link.
                        if (json.contains("ack") && json.contains("ivp")) {
                            Constants.key = object.getString("ack");
                            Constants.iv = object.getString("ivp");
                            // Opens its own database handle, because the one from the outer call
                            // is closed as soon as the request has been started.
                            SQLiteDatabase db = DbManger.getIntance(RecordEventActivity.this).getWritableDatabase();
                            DbKey.insert(db, macs, Constants.key, Constants.iv);
                            db.close();
                            linkBlueDevice(macs);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Without this seal's key no link is made.
                    disProgressDialog();
                }

                @Override
                public void onfail(String errow) {
                    disProgressDialog();
                }
            });
        } else {
            // The stored value holds key and iv joined by a comma. For example "k1,v1" gives key
            // "k1" and iv "v1"; a value without a comma makes index 1 throw.
            String keyAndiv = DbKey.getKey(db, macs);
            NLogUtil.e("BaseActivity", "自定义秘钥");
            Constants.key = keyAndiv.split(",")[0];
            Constants.iv = keyAndiv.split(",")[1];
            linkBlueDevice(macs);
        }
        db.close();
    }

    /**
     * Runs on the events tab when the device reports the session finished. It fetches the event's
     * current version and remaining counts, updates event, posts it and closes the screen.
     */
    private void getInfoDataByApplyId() {
        HttpParams params = new HttpParams();
        params.put("applyId", applyId);
        Log.e("applyId2", "onItemClick: " + applyId);
        Loading.postHttpData(this, Urls.getMessageByApplyId, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                RecordModel recordModel = JsonUtils.GsonToBean(json, RecordModel.class);
                if (recordModel != null) {
                    if (event != null) {
                        event.setVersion(recordModel.getVersion());
                        event.setUseNo(recordModel.getRemainingUseNumber());
                        // When both kinds were applied for, the adapter's use type picks the
                        // count. Otherwise the seal-bid count is used if any were applied for,
                        // else the plain count. Example: applyNum 2 and applySealBidNum 0 give the
                        // remaining plain count.
                        if (recordModel.getApplyNum() > 0 && recordModel.getApplySealBidNum() > 0) {
                            if (adapter.getUseType() == 1) {
                                event.setUseNo(recordModel.getRemainingUseSealBidNumber());
                            } else
                                event.setUseNo(recordModel.getRemainingUseNumber());
                        } else if (recordModel.getApplySealBidNum() > 0) {
                            event.setUseNo(recordModel.getRemainingUseSealBidNumber());
                        } else {
                            event.setUseNo(recordModel.getRemainingUseNumber());
                        }
                        EventBus.getDefault().post(new ThingsEvent(event));
                        closeLater();
                    } else {
                        // With no event or no parsable reply, only the dialog closes and the
                        // screen stays open.
                        disProgressDialog();
                    }
                }else{
                    disProgressDialog();
                }
            }

            @Override
            public void onfail(String errow) {
                // On failure the event built by getEvent is posted without the server's version
                // and counts.
                EventBus.getDefault().post(new ThingsEvent(event));
                closeLater();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.layout_no, R.id.layout_yes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.layout_no:
                tabType = 1;
                // Disabling the active tab's layout stops it from being picked again until the
                // other tab is chosen.
                layoutNo.setEnabled(false);
                layoutYes.setEnabled(true);
                // The indicator slides to 0 for the events tab and to half the screen width for
                // the devices tab, over 500 ms.
                animator = ObjectAnimator.ofFloat(this.view, "translationX", 0);
                animator.setDuration(500);
                animator.setStartDelay(0);
                animator.start();
                tvNoCheck.setTextColor(Color.parseColor("#1287f5"));
                tvYesCheck.setTextColor(Color.parseColor("#151414"));
                //未使用
                if (dataList != null && dataList.size() > 0) {
                    noContent.setVisibility(View.GONE);
                } else {
                    noContent.setVisibility(View.VISIBLE);
                }
                lvEventList.setVisibility(View.VISIBLE);
                lvMonitorList.setVisibility(View.GONE);
                break;
            case R.id.layout_yes:
                tabType = 2;
                layoutNo.setEnabled(true);
                layoutYes.setEnabled(false);
                animator = ObjectAnimator.ofFloat(this.view, "translationX", AppUtil.screenWidth(this) / 2);
                animator.setDuration(500);
                animator.setStartDelay(0);
                animator.start();
                tvNoCheck.setTextColor(Color.parseColor("#151414"));
                tvYesCheck.setTextColor(Color.parseColor("#1287f5"));
                //远程锁列表
                noContent.setVisibility(View.GONE);
                lvEventList.setVisibility(View.GONE);
                lvMonitorList.setVisibility(View.VISIBLE);
                // The device list is reloaded each time its tab is chosen.
                getMonitorDeviceList();
                break;
        }
    }

    /**
     * 顶部查询待使用网络请求
     */
    private void httpWXData() {
        // Requests 50 events per page for the signed-in phone.
        showProgressDialog(this);
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", Constants.user_phone);
        httpParams.put("page", page + "");
        httpParams.put("size", "50");
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.WXUseDeviceMessageList, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                disProgressDialog();
                // An empty reply leaves the list as it is, with page unchanged.
                if (TextUtils.isEmpty(json))
                    return;

                RecordEventEntity recordEntity = JsonUtils.GsonToBean(json, RecordEventEntity.class);
                if (recordEntity != null) {
                    // Saves the server time that getEvent copies into each Event.
                    Constants.nowTime = recordEntity.getTimeNow();
                    List<RecordEventModel> modelList = recordEntity.getData();
                    if (modelList != null && modelList.size() > 0) {
                        lvEventList.setVisibility(View.VISIBLE);
                        noContent.setVisibility(View.GONE);
                        // Page 1 replaces the list and later pages append. An empty later page
                        // keeps the list shown, while an empty page 1 shows the no-content image.
                        if (page > 1) {
                            dataList.addAll(modelList);
                        } else {
                            dataList.clear();
                            dataList.addAll(modelList);
                        }
                    } else {
                        if (page > 1) {
                            lvEventList.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
                        } else {
                            lvEventList.setVisibility(View.GONE);
                            noContent.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onfail(String errow) {
                disProgressDialog();
                // A failed page is requested again on the next pull-up.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the 15-second link timeout so it cannot fire after the screen is stopped.
        bHandler.removeCallbacks(bRunnable);
    }

    private void linkBlueDevice(String mac) {

        // Starts the connection, then arms a 15000 ms (1000 * 15) timeout that closes the progress
        // dialog if no link result comes. linkSuccess and linkFailed cancel it.
        BluetoothLeManager.getInstance(this).linkDeviceByMac(mac);
        bHandler.postDelayed(bRunnable, 1000 * 15);
        setBlueListener();
    }

    /**
     * Closes the screen two seconds after the chosen event was posted, without blocking the UI
     * thread meanwhile.
     */
    private void closeLater() {
        bHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disProgressDialog();
                RecordEventActivity.this.finish();
            }
        }, 2000L);
    }

    /**
     * Created together with the activity, so it handles messages on the main thread. The BLE
     * callbacks send what codes 0, 1, 200, 201 and 202 here so that UI work happens on that
     * thread.
     */
    private Handler bHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 连接失败
                    disProgressDialog();
                    break;

                case 1:// 连接成功，读取记录
                    disProgressDialog();
                    // After a link, the device is asked for its records, with a new progress
                    // message shown while reading.
                    BluetoothLeManager.getInstance(RecordEventActivity.this).searchData();
                    showProgressDialog(RecordEventActivity.this, "读取记录...");
                    break;
                case 200:// 蓝牙返回结果
                    String json = (String) msg.obj;
                    if (!TextUtils.isEmpty(json)) {
                        List<BleDataModel> bleModels = JsonUtils.jsonToList(json, BleDataModel.class);
                        if (bleModels != null && bleModels.size() > 0) {
                            // Only the first record of a reply is taken. It waits in pendingRecord
                            // until reverse geocoding finishes or fails, and is then uploaded.
                            pendingRecord = bleModels.get(0);
                            reverseGeoCode(pendingRecord.getPp());
                        }
                    }
                    break;
                case 201:// rur 返回非 0 状态
                    // A non-zero status ends the session. On the devices tab monitorEvent is
                    // posted and the screen closes; on the events tab the event is refreshed from
                    // the server first.
                    BluetoothLeManager.getInstance(RecordEventActivity.this).disconnectService();
                    if (tabType == 2) {
                        EventBus.getDefault().post(monitorEvent);
                        closeLater();
                    } else {
                        getInfoDataByApplyId();
                    }
                    break;
                case 202:// 收到 rurc，继续读取记录
                    BluetoothLeManager.getInstance(RecordEventActivity.this).searchData();
                    break;
            }
        }
    };
    /**
     * Timeout action armed by linkBlueDevice: it only closes the progress dialog.
     */
    private Runnable bRunnable = new Runnable() {

        @Override
        public void run() {
            disProgressDialog();
        }
    };

    private void setBlueListener() {
        BluetoothLeManager.getInstance(this).setSearchCallback(new BlueLeSearchCallback() {

            @Override
            public void onSearchSuccess() {
            }

            @Override
            public void onSearchFailed(int status) {
                // A failed search cancels the timeout and closes the dialog at once.
                bHandler.removeCallbacks(bRunnable);
                disProgressDialog();
            }
        });

        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {

            @Override
            public void linkSuccess() {
                bHandler.removeCallbacks(bRunnable);
                Message msg = bHandler.obtainMessage(1);
                bHandler.sendMessage(msg);

            }

            @Override
            public void linkFailed(String toString) {
                bHandler.removeCallbacks(bRunnable);
                Message msg = bHandler.obtainMessage(0);
                bHandler.sendMessage(msg);
            }

            @Override
            public void returnData(String str) {
                // Replies are JSON with an action under "a" and a status under "e". "rurc" asks
                // bHandler to read again. "rur" with status "0" passes its "data" string, or ""
                // when absent, as 200; any other status gives 201. Other actions are ignored.
                // Example: {"a":"rur","e":"1"} sends 201.
                if (!TextUtils.isEmpty(str) && str.contains("a")) {
                    JSONObject object;
                    try {
                        object = new JSONObject(str);
                        String action = object.getString("a");
                        final String state = object.getString("e");
                        if ("rurc".equals(action)) {
                            Message msg = bHandler.obtainMessage(202, action);
                            bHandler.sendMessage(msg);
                        } else if ("rur".equals(action)) {
                            if ("0".equals(state)) {
                                String json = "";
                                if (str.contains("\"data\"")) {
                                    json = object.getString("data");
                                }
                                Message msg = bHandler.obtainMessage(200, json);
                                bHandler.sendMessage(msg);
                            } else {
                                Message msg = bHandler.obtainMessage(201, action);
                                bHandler.sendMessage(msg);
                            }
                        }


                    } catch (JSONException e) {
                        // A reply with "a" but no "e" ends here, since getString throws, and
                        // nothing is sent to bHandler.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void sendDataFinished(String returnStr) {
            }
        });
    }

    /**
     * 地理反编码，将经纬度返编码为文字地址
     */
    private void reverseGeoCode(String point) {
        // The point is "longitude,latitude". For example "116.4,39.9" becomes LatLng(39.9, 116.4).
        // An empty point, a single part, a non-number or a request that fails to start uploads the
        // record at once without an address. Otherwise the upload waits for
        // onGetReverseGeoCodeResult.
        if (TextUtils.isEmpty(point)) {
            uploadPendingRecord();
            return;
        }
        String[] latlong = point.split(",");

        if (latlong.length > 1) {
            try {
                double longitude = Double.valueOf(latlong[0]);
                double latitude = Double.valueOf(latlong[1]);
                LatLng ptCenter = new LatLng(latitude, longitude);
                ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(ptCenter);
                if (!mSearch.reverseGeoCode(option)) {
                    uploadPendingRecord();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                uploadPendingRecord();
            }
        } else {
            uploadPendingRecord();
        }
    }

    private void uploadPendingRecord() {
        if (pendingRecord != null) {
            // pendingRecord is cleared before the upload, so a second call finds nothing and the
            // record is uploaded once.
            BleDataModel record = pendingRecord;
            pendingRecord = null;
            BluetoothLeManager.getInstance(this).upLoadData(record);
        }
    }

    private void getAdressBypoint() {
        //初始化地址解析
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                NLogUtil.e("获取地理编码结果");
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                NLogUtil.e("获取反向地理编码结果");
                // A found address goes to Constants.adress. The pending record is uploaded whether
                // or not a result came back.
                if (result != null) {
                    Constants.adress = result.getAddress();
                }
                uploadPendingRecord();
            }
        });
    }

    /**
     * Waits 500 ms off the UI thread, then on the UI thread moves to the next page, requests it
     * and closes the pull-up indicator.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            page++;
            httpWXData();
            adapter.notifyDataSetChanged();
            lvEventList.onRefreshComplete();
        }
    }

    /**
     * 0 就沒有识别
     * 1 密碼識別
     * 2 指纹識別
     */
    private int passWordType = 0;

    private void supportFingerprint() {
        // Picks the verification mode. Below M, or with a lock screen that is not secure, or with
        // no FingerprintManager, it is 0 (app password). With no fingerprint hardware or none
        // enrolled it is 1 (system credential). Otherwise it is 2 (fingerprint).
        int currentApiVersion = Build.VERSION.SDK_INT;
        //检测设备版本是否支持
        if (currentApiVersion < Build.VERSION_CODES.M) {
            passWordType = 0;

        } else {
            //通过KeyguardManger判断设备是否设置锁屏
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);

            // A null KeyguardManager does not count as insecure; the fingerprint checks below
            // decide.
            if (keyguardManager != null && !keyguardManager.isKeyguardSecure()) {
                NLogUtil.e("您还未设置锁屏，请先设置锁屏");
                passWordType = 0;

            } else {
                //通过FingerprintManager检测硬件以及是否录入指纹
                FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);

                if (fingerprintManager != null) {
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
                    passWordType = 0;
                }
            }
        }
    }

    private void getPassWordType() {
        // Mode 1 opens the system credential screen with request code 1022, mode 2 shows the
        // fingerprint dialog, and mode 0 asks for the app password. Each success leads to the user
        // picker.
        if (passWordType == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyguardManager mKeyguardManager = getSystemService(KeyguardManager.class);
                if (mKeyguardManager != null) {
                    Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(null, null);
                    startActivityForResult(intent, 1022);
                }
            }
        } else if (passWordType == 2) {
            FingerprintDialogFragment fingerprintDialogFragment = new FingerprintDialogFragment();
            fingerprintDialogFragment.show(getFragmentManager(), "fingerprint");
        } else {
            showPwdDialog();
        }
    }

    /**
     * 验证成功
     */
    @Override
    public void onAuthenticated() {
        // Once verification succeeds, opens the user picker that chooses who receives the event.
        eventAuthorization();
    }

    private void showPwdDialog() {
        final Dialog mCameraDialog = new Dialog(this,
                R.style.ActionSheetDialogStyle2);
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(
                R.layout.layout_dialog_edit, null);
        final EditText meg = (EditText) root.findViewById(R.id.tv_confirm_message);
        // The window resizes for the soft keyboard so the dialog stays visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //允许输入内容
        meg.setFocusable(true);
        //模拟点击操作
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, meg.getLeft() + 5, meg.getTop() + 5, 0);
        meg.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, meg.getLeft() + 5, meg.getTop() + 5, 0);
        meg.dispatchTouchEvent(up);
        meg.setFocusableInTouchMode(true);
        meg.requestFocus();
        TextView cancelButton = (TextView) root.findViewById(R.id.btn_cancel);
        TextView okButton = (TextView) root.findViewById(R.id.btn_ok);
        mCameraDialog.setContentView(root);
        mCameraDialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check; a wrong password gives no visible response.
                mCameraDialog.dismiss();
                String str = meg.getText().toString();
                compairPsw(str);
            }
        });
    }

    private void compairPsw(String psw) {
        HttpParams params = new HttpParams();
        // Only the MD5 digest of the typed text is sent. A reply with code 0 opens the user
        // picker; any other code, a bad reply or a failure does nothing.
        params.put("password", MD5Util.getMD5(psw));

        Loading.postHttpData(this, Urls.WXCheckPwd, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        if (json.contains("\"code\"")) {
                            int code = jsonObject.getInt("code");
                            if (0 == code) {
                                eventAuthorization();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String errow) {

            }
        });
    }

    /**
     * 获取远程锁列表
     */
    private void getMonitorDeviceList() {
        // The request carries no parameters. Each success clears and refills monitorList, and an
        // empty result shows the no-content image.
        showProgressDialog(this);
        HttpParams httpParams = new HttpParams();
        Loading.postHttpData(this, Urls.getMonitorDeviceList, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                disProgressDialog();
                if (!TextUtils.isEmpty(json)) {
                    MonitorEntity monitorEntity = JsonUtils.GsonToBean(json, MonitorEntity.class);
                    if (monitorEntity != null) {
                        monitorList.clear();
                        List<MonitorModel> modelList = monitorEntity.getMonitorDeviceList();
                        if (modelList != null && modelList.size() > 0) {
                            lvMonitorList.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
                            monitorList.addAll(modelList);
                        } else {
                            noContent.setVisibility(View.VISIBLE);
                            lvMonitorList.setVisibility(View.GONE);
                        }
                        monitorListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onfail(String errow) {
                disProgressDialog();
            }
        });
    }
}
