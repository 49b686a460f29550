/*
 * Shows the company's seals as a letter-indexed list, lets the user filter them by type or search
 * them by pinyin, and returns the chosen seal over EventBus as a SealEvent. The list comes from
 * the admin or the user endpoint depending on login level, setListData sorts it, and searchList is
 * rebuilt from it as the search text changes. A seal whose MAC contains "-" first goes through
 * Bluetooth, location and permission checks; getKey then finds its key and IV in the local
 * database or on the server and links to it over Bluetooth. The Bluetooth callbacks post to
 * bHandler, which reads a usage record, reverse-geocodes its position with the Baidu GeoCoder and
 * uploads it. A failed read posts the seal and closes the screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.RecordEventActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ListDropDownAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.SealListAdapter;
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
import com.dorlanex.bluetoothseal.intelligentseal.entity.ComparaSeal;
import com.dorlanex.bluetoothseal.intelligentseal.entity.DepartmentEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.SealEvent;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.internet.OnLoad;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.GpsUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.PinyinUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.yyydjk.library.DropDownMenu;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 印章列表
 */

public class UseDeviceListActivity extends BaseActivity {
    //返回
    ImageView ivBack;
    //占位view
    View zhanwei;
    //印章列表
    ListView lvSeal;
    //印章字母
    PinyinView pinYinView;
    //搜索布局
    RelativeLayout layoutSearchText;
    //搜索框
    EditText etSearch;
    /**
     * Wraps the search edit box; it is shown only in search mode, while layoutSearchText shows the
     * idle search bar.
     */
    RelativeLayout layoutSearchEdt;
    /**
     * Tapping it enters search mode; progressbarShow disables it while a list request is running.
     */
    RelativeLayout layoutSearch;
    /**
     * Leaves search mode; it is visible only while searching.
     */
    TextView cancel_search;
    ImageView imageView;
    //搜索结果
    ListView searchSealList;
    //搜索提示
    TextView tvSearch_aleart;
    //全部印章列表
    private List<Seal> list;
    //搜索结果列表
    private List<Seal> searchList;
    //点击印章
    private Seal returnSeal;
    //全部印章适配器
    SealListAdapter listAdapter;
    //搜索印章适配器
    SealListAdapter searchListAdapter;
    //加载
    RelativeLayout layoutLoad;
    //没有内容提示
    ImageView noContent;
    //快速盖章之外的事件
    LinearLayout otherEvent;
    /**
     * Holds the single type-filter tab; it is hidden in search mode and shown again on cancel and
     * on every resume.
     */
    DropDownMenu dropDownMenu;
    //印章筛选字段
    private String deviceType = "";
    /**
     * Backs the type popup; it gets sealTypes again each time a list response carries device
     * types.
     */
    private ListDropDownAdapter typeAdapter;
    /**
     * Starts empty. After a response with device types, index 0 is the "all types" row, and the
     * type click handler shows the header text for position 0.
     */
    private List<DepartmentEntity.DepartmentModel> sealTypes = new ArrayList<>();

    private String departId = "";
    private ListDropDownAdapter departmentAdapter;
    private List<DepartmentEntity.DepartmentModel> departments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choice_seal);
        // bind fills the view fields from the layout set just before, so it must follow
        // setContentView.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Creates mSearch and its listener; reverseGeoCode and onDestroy use mSearch, so this must
        // run while the activity is created.
        getAdressBypoint();
    }

    @Override
    protected void findviews() {
        // These two lists are only cleared and refilled later in this class, never reassigned, so
        // the adapters built in binddata keep showing them.
        list = new ArrayList<Seal>();
        searchList = new ArrayList<Seal>();
        // Shows the other-event entry; onClick opens RecordEventActivity when it is tapped.
        otherEvent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void binddata() {
        //绑定搜索结果
        searchListAdapter = new SealListAdapter(this, R.layout.layout_seal_list, searchList, "");
        // Each adapter gets its list object once; later changes go through clear or addAll
        // followed by notifyDataSetChanged.
        searchSealList.setAdapter(searchListAdapter);
        //绑定印章列表
        listAdapter = new SealListAdapter(this, R.layout.layout_seal_list, list, "");
        lvSeal.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        // Must come after both adapters are set, because the type click handler clears and
        // notifies them.
        initFilterData();
    }

    /**
     * Builds the single "type" tab of the drop-down menu: a ListView popup backed by sealTypes,
     * plus an empty centred TextView as the content view. Picking a row stores its type in
     * deviceType, empties both lists and reloads through getDataByType, so the server applies the
     * filter, not this screen.
     */
    private void initFilterData() {
        String[] headers = new String[]{"类型"};
        List<View> popupViews = new ArrayList<>();
        ListView typeListView = new ListView(this);
        typeListView.setDividerHeight(0);
        typeAdapter = new ListDropDownAdapter(this, sealTypes);
        typeListView.setAdapter(typeAdapter);
        popupViews.add(typeListView);
        final TextView contentView = new TextView(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setCheckItem(position);
                // Position 0 is the "all types" row, so the tab returns to the header text; any
                // other row shows that type's name.
                dropDownMenu.setTabText(position == 0 ? headers[0] : sealTypes.get(position).getName());
                dropDownMenu.closeMenu();
                deviceType = sealTypes.get(position).getType();
                // Both lists are emptied at once so seals of the old type are neither shown nor
                // searched while the new request runs.
                list.clear();
                searchList.clear();
                listAdapter.notifyDataSetChanged();
                searchListAdapter.notifyDataSetChanged();
                getDataByType();
            }
        });
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }


    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the Bluetooth or location settings. It
        // resets the screen to the non-search state and reloads the list. The text in etSearch is
        // not cleared.
        super.onResume();
        //第一次进入隐藏键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dropDownMenu.setVisibility(View.VISIBLE);
        noContent.setVisibility(View.GONE);
        cancel_search.setVisibility(View.GONE);
        layoutSearchEdt.setVisibility(View.GONE);
        layoutSearchText.setVisibility(View.VISIBLE);
        lvSeal.setVisibility(View.VISIBLE);
        searchSealList.setVisibility(View.GONE);
        searchList.clear();
        searchListAdapter.notifyDataSetChanged();
        list.clear();
        listAdapter.notifyDataSetChanged();
        getDataByType();
    }

    /**
     * Constants.loginLimit is read on each call. Both request methods send the same parameters and
     * parse the response the same way.
     */
    private void getDataByType() {
        //登录级别为2时调用管理员接口，否则调用普通用户接口
        if (Constants.loginLimit == 2) {
            questAdminData();
        } else {
            questData();
        }
    }

    @Override
    protected void setlisteners() {
        // Taps on the full list and on the search results run the same chain, each on its own
        // list: debounce, MAC check, then Bluetooth, location and permissions.
        lvSeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                //防止快速重复点击
                if (System.currentTimeMillis() - lastTime < 800L) {
                    return;
                }
                // lastTime is shared by both list listeners, so a tap on either list blocks the
                // other. Example: a tap at 1000 ms is handled; one at 1500 ms returns (500 < 800);
                // one at 1900 ms is handled.
                lastTime = System.currentTimeMillis();
                // Kept in a field because checkPermission, onRequestPermissionsResult and message
                // 201 read it later, after asynchronous steps.
                returnSeal = list.get(position);
                if (returnSeal == null) {
                    return;
                }
                //MAC中含有“-”的印章需要通过蓝牙连接
                if (returnSeal.getMac().contains("-")) {
                    //判断手机蓝牙是否开启
                    if (BluetoothLeManager.getInstance(UseDeviceListActivity.this).isOpenBle()) {
                        //判断定位是否开启
                        if (!GpsUtil.isOPen(MyAppliaction.getContext())) {
                            //显示dialog提示手机开起定位
                            new MyDialog(UseDeviceListActivity.this, getString(R.string.need_location), new MyDialog.DialogClickListener() {
                                @Override
                                public void onSure() {
                                    GpsUtil.openGPS(UseDeviceListActivity.this);
                                }

                                @Override
                                public void onCancle() {
                                }
                            });
                            // Ends the tap without touching Bluetooth; once location is on, the
                            // user has to tap the seal again.
                            return;
                        }
                        //检查权限后获取密钥
                        checkPermission();
                    } else {
                        //开启手机蓝牙
                        BluetoothLeManager.getInstance(UseDeviceListActivity.this).openBle();
                    }
                } else {
                    // A MAC without "-" skips Bluetooth entirely: the seal is posted and the
                    // screen closes at once.
                    EventBus.getDefault().post(new SealEvent(returnSeal));
                    finish();
                }
            }
        });
        searchSealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Same 800 ms window, sharing lastTime with the main list.
                if (System.currentTimeMillis() - lastTime < 800L) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                returnSeal = searchList.get(position);
                if (returnSeal == null) {
                    return;
                }
                // Same routing as the main list, but the position indexes searchList, whose order
                // differs from list.
                if (returnSeal.getMac().contains("-")) {
                    if (BluetoothLeManager.getInstance(UseDeviceListActivity.this).isOpenBle()) {
                        if (!GpsUtil.isOPen(MyAppliaction.getContext())) {
                            new MyDialog(UseDeviceListActivity.this, getString(R.string.need_location), new MyDialog.DialogClickListener() {
                                @Override
                                public void onSure() {
                                    GpsUtil.openGPS(UseDeviceListActivity.this);
                                }

                                @Override
                                public void onCancle() {

                                }
                            });
                            return;
                        }
                        checkPermission();
                    } else {
                        // Opening Bluetooth ends this tap; the seal has to be tapped again once
                        // Bluetooth is on.
                        BluetoothLeManager.getInstance(UseDeviceListActivity.this).openBle();
                    }
                } else {
                    EventBus.getDefault().post(new SealEvent(returnSeal));
                    finish();
                }
            }
        });
        pinYinView.setOnItemClickListener(new PinyinView.OnItemClickListener() {
            @Override
            public void onItemListener(String str) {
                // Scrolls to the first seal in list order whose headChar equals the tapped letter;
                // that order is the one setListData sorted with ComparaSeal. A letter with no seal
                // leaves the scroll position unchanged.
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    String headChar = list.get(i).getHeadChar();
                    if (str.equals(headChar)) {
                        lvSeal.setSelection(i);
                        break;
                    }
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // searchList is rebuilt on every change. The pinyin of the typed text is matched
                // as a substring of the pinyin of each seal's name and, when present, its beizhu.
                searchList.clear();
                String strText = PinyinUtils.getPinYinLine(s.toString());
                // If the pinyin of the text is empty, as it is after deleting all input, the
                // prompt shows and searchList stays empty.
                if (!TextUtils.isEmpty(strText)) {
                    tvSearch_aleart.setVisibility(View.GONE);
                    int listSize = list.size();
                    for (int i = 0; i < listSize; i++) {
                        String head = PinyinUtils.getPinYinLine(list.get(i).getName());
                        // beizhu is only matched when it is non-empty, so a seal without it can
                        // match on its name alone.
                        if (!TextUtils.isEmpty(list.get(i).getBeizhu())) {
                            String beizhu = PinyinUtils.getPinYinLine(list.get(i).getBeizhu());
                            if (head.contains(strText) || beizhu.contains(strText)) {
                                searchList.add(list.get(i));
                            }
                        } else {
                            if (head.contains(strText)) {
                                searchList.add(list.get(i));
                            }
                        }
                    }
                } else {
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is only refreshed here; afterTextChanged runs after onTextChanged,
                // so it sees the rebuilt searchList.
                searchListAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 开启6.0权限
     */
    private void checkPermission() {
        //Android6.0需要动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Collects only the permissions not yet granted; when both location and camera are
            // granted, getKey runs directly.
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //位置权限
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //照相权限
                permissionList.add(Manifest.permission.CAMERA);
            }
            // Request code 1003 must match the check in onRequestPermissionsResult, which is where
            // getKey continues once the user answers.
            if (permissionList.size() != 0) {
                //请求权限方法
                String[] permissions = permissionList.toArray(new String[0]);
                //此处为android 6.0以上动态授权
                ActivityCompat.requestPermissions(this, permissions, 1003);
            } else {
                //拥有权限进入
                getKey(returnSeal.getMac());
            }
        } else {
            // Below API 23 permissions are granted at install time, so getKey runs at once.
            getKey(returnSeal.getMac());
        }
    }

    //用户权限 申请 的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Android delivers empty result arrays when the request is interrupted; this returns with
        // no toast and no key lookup.
        if (grantResults.length <= 0) {
            //没有允许全部权限
            return;
        }
        // Any other request code is ignored.
        if (requestCode == 1003) {
            if (Build.VERSION.SDK_INT >= 23) {
                //判断是否定位权限被禁止
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Location is checked before camera, so when both are denied only the location
                    // toast appears; the user must tap the seal again to retry.
                    ToastUtil.showShortToast("使用印章需要位置权限");//此处为自定义Toast消息提示方法
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showShortToast("使用印章需要相机权限");//此处为自定义Toast消息提示方法
                } else {
                    //权限同意
                    getKey(returnSeal.getMac());
                }
            }
        }
    }

    /**
     * Handles the four views given a click listener in the binder: back, search bar, cancel search
     * and other event.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_search:
                // Closes an open type popup before the menu is hidden, so the popup does not stay
                // on screen.
                if (dropDownMenu != null && dropDownMenu.isShowing()) {
                    dropDownMenu.closeMenu();
                }
                zhanwei.setVisibility(View.GONE);
                dropDownMenu.setVisibility(View.GONE);
                cancel_search.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.VISIBLE);
                etSearch.setFocusable(true);
                // A synthetic down and up pair 5 px inside etSearch's top-left corner, followed by
                // focus requests, acts like a tap on the edit box.
                MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0);
                etSearch.dispatchTouchEvent(motionEvent);
                MotionEvent motionEvent1 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0);
                etSearch.dispatchTouchEvent(motionEvent1);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();

                // Search mode swaps the full list for the results list and shows the prompt, which
                // onTextChanged hides once matching text is typed.
                noContent.setVisibility(View.GONE);
                lvSeal.setVisibility(View.GONE);
                searchSealList.setVisibility(View.VISIBLE);
                tvSearch_aleart.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel_search:
                if (dropDownMenu != null && dropDownMenu.isShowing()) {
                    dropDownMenu.closeMenu();
                }
                // The keyboard is hidden before the idle-state views are restored.
                HideKeyboard.hideSoftInput(this, etSearch);
                zhanwei.setVisibility(View.VISIBLE);
                dropDownMenu.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                cancel_search.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.VISIBLE);
                lvSeal.setVisibility(View.VISIBLE);
                searchSealList.setVisibility(View.GONE);
                tvSearch_aleart.setVisibility(View.GONE);
                try {
                    Thread.sleep(300);
                    // noContent was hidden on entering search mode, so it is restored from the
                    // state of list: shown for a null or empty list, hidden otherwise.
                    if (list != null && list.size() > 0) {
                        noContent.setVisibility(View.GONE);
                    } else {
                        noContent.setVisibility(View.VISIBLE);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.other_event:
                // Opens RecordEventActivity with data set to "event" and closes this screen, so
                // going back from there does not return here.
                ActivityUtil.start(UseDeviceListActivity.this, RecordEventActivity.class, new KeyValuePair("data", "event"));
                finish();
                break;
        }
    }

    private void questAdminData() {
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyId", Constants.user.getCompanyId());
        params.put("pageNumber", 1);
        // Page 1 with a page size of 99999 asks for all devices in a single response; no further
        // pages are requested.
        params.put("pageSize", 99999);
        // deviceType is sent only when a type is chosen; the empty value means no filter.
        if (!TextUtils.isEmpty(deviceType)) {
            params.put("deviceType", deviceType);
        }
        params.put("app", "app");
        // progressbarShow disabled the search bar; onsuccess and onfail both re-enable it first.
        Loading.postHttpData(this, Urls.WXGetDeviceListByPhone, params, new CallBackLinstener() {

            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                // list is emptied before the body is checked, so a response without dataArray
                // leaves an empty list with noContent shown.
                list.clear();
                // A plain substring test on the raw body; JSON errors below are only printed,
                // leaving the views as they were set before the error.
                if (result.contains("dataArray")) {
                    List<Seal> seals = new ArrayList<Seal>();
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Seal>>() {
                    }.getType();
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONArray arr = obj.getJSONArray("dataArray");
                        if (arr != null && arr.length() > 0) {
                            seals = gson.fromJson(arr.toString(), type);
                            // timeNow from the server goes into Constants.nowTime; without it the
                            // device's own time from DateUtil is used.
                            if (result.contains("timeNow")) {
                                Constants.nowTime = obj.getString("timeNow");
                            } else {
                                Constants.nowTime = DateUtil.getTime();
                            }
                            if (seals.size() > 0) {
                                lvSeal.setVisibility(View.VISIBLE);
                                noContent.setVisibility(View.GONE);
                                // Seals are added first; setListData then fills headChar and
                                // comparaChar and sorts list in place before the adapter is
                                // notified.
                                list.addAll(seals);
                                setListData();
                                listAdapter.notifyDataSetChanged();
                            } else {
                                lvSeal.setVisibility(View.GONE);
                                noContent.setVisibility(View.VISIBLE);
                            }
                            setListData();
                        } else {
                            listAdapter.notifyDataSetChanged();
                            lvSeal.setVisibility(View.GONE);
                            noContent.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The body is parsed a second time for the type list. sealTypes is replaced
                    // only when deviceTypeList has entries, so an empty or missing list keeps the
                    // earlier types.
                    if (result.contains("deviceTypeList")) {
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONArray deviceTypeList = object.getJSONArray("deviceTypeList");
                            if (deviceTypeList != null && deviceTypeList.length() > 0) {
                                sealTypes.clear();
                                for (int i = 0; i < deviceTypeList.length(); i++) {
                                    JSONObject object1 = deviceTypeList.getJSONObject(i);
                                    // Each entry contributes only its int deviceType, passed to
                                    // the int constructor of DepartmentModel.
                                    int typeValue = object1.getInt("deviceType");
                                    DepartmentEntity.DepartmentModel model = new DepartmentEntity.DepartmentModel(typeValue);
                                    sealTypes.add(model);
                                }
                                // The "all types" row goes in at index 0 after the loop; the type
                                // click handler counts on that position.
                                sealTypes.add(0, new DepartmentEntity.DepartmentModel("", "全部类型", ""));
                                typeAdapter.setData(sealTypes);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    lvSeal.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onfail(String error) {
                // On failure only the spinner is removed; list keeps whatever onResume or the type
                // click left in it, which is empty.
                progressbarCancle();

            }
        });
    }

    private void httpDepartData() {
        HttpParams params = new HttpParams();
        params.put("companyId", Constants.user.getCompanyId());
        params.put("phone", Constants.user_phone);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXShowDepartment, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Gson gson = new Gson();
                DepartmentEntity entity = null;
                try {
                    entity = gson.fromJson(result, DepartmentEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entity != null) {
                    List<DepartmentEntity.DepartmentModel> data = entity.getData();
                    if (data != null && data.size() > 0) {
                        departments.clear();
                        departments.add(0, new DepartmentEntity.DepartmentModel("", "所有部门", ""));
                        departments.addAll(data);
                        departmentAdapter.setData(departments);
                    }
                }
            }

            @Override
            public void onfail(String error) {

            }
        });
    }

    /**
     * Time in ms of the last accepted list tap, shared by both list listeners; the initial 0 lets
     * the first tap through.
     */
    private long lastTime = 0;

    /**
     * Same request and parsing as questAdminData, sent to the non-admin device-list endpoint.
     */
    private void questData() {
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyId", Constants.user.getCompanyId());
        params.put("pageNumber", 1);
        params.put("pageSize", 99999);
        if (!TextUtils.isEmpty(deviceType)) {
            params.put("deviceType", deviceType);
        }
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXGetDeviceList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                // Emptied before parsing, as in questAdminData, so a body without dataArray shows
                // noContent.
                list.clear();
                if (result.contains("dataArray")) {
                    List<Seal> seals = new ArrayList<Seal>();
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Seal>>() {
                    }.getType();
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONArray arr = obj.getJSONArray("dataArray");
                        if (arr != null && arr.length() > 0) {
                            seals = gson.fromJson(arr.toString(), type);
                            if (result.contains("timeNow")) {
                                Constants.nowTime = obj.getString("timeNow");
                            } else {
                                Constants.nowTime = DateUtil.getTime();
                            }
                            if (seals.size() > 0) {
                                lvSeal.setVisibility(View.VISIBLE);
                                noContent.setVisibility(View.GONE);
                                list.addAll(seals);
                                setListData();
                                listAdapter.notifyDataSetChanged();
                            } else {
                                lvSeal.setVisibility(View.GONE);
                                noContent.setVisibility(View.VISIBLE);
                            }
                            setListData();
                        } else {
                            listAdapter.notifyDataSetChanged();
                            lvSeal.setVisibility(View.GONE);
                            noContent.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // As in questAdminData, sealTypes changes only when deviceTypeList has
                    // entries.
                    if (result.contains("deviceTypeList")) {
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONArray deviceTypeList = object.getJSONArray("deviceTypeList");
                            if (deviceTypeList != null && deviceTypeList.length() > 0) {
                                sealTypes.clear();
                                for (int i = 0; i < deviceTypeList.length(); i++) {
                                    JSONObject object1 = deviceTypeList.getJSONObject(i);
                                    int typeValue = object1.getInt("deviceType");
                                    DepartmentEntity.DepartmentModel model = new DepartmentEntity.DepartmentModel(typeValue);
                                    sealTypes.add(model);
                                }
                                sealTypes.add(0, new DepartmentEntity.DepartmentModel("", "全部类型", ""));
                                typeAdapter.setData(sealTypes);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    lvSeal.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onfail(String error) {
                // Only the spinner is removed; the list stays as it was cleared before the
                // request.
                progressbarCancle();

            }
        });
    }

    /**
     * Gives each seal a headChar for the letter index and a comparaChar, then sorts list with
     * ComparaSeal. A null or empty name falls back to "A" for both. So does a name whose
     * getUpPinyin result is not exactly one letter from A to Z.
     */
    private void setListData() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName() == null || "".equals(list.get(i).getName())) {
                list.get(i).setHeadChar("A");
                list.get(i).setComparaChar("A");
            } else if (PinyinUtils.getUpPinyin(list.get(i).getName()).matches(
                    "[A-Z]")) {
                // matches needs the whole string to be one capital letter. Example: a result "B"
                // gives headChar "B" and comparaChar the getPinYinLine of the name; "AB" or "b"
                // falls to the "A" branch.
                list.get(i).setHeadChar(PinyinUtils.getUpPinyin(list.get(i).getName()));
                list.get(i).setComparaChar(PinyinUtils.getPinYinLine(list.get(i).getName()));
            } else {
                list.get(i).setHeadChar("A");
                list.get(i).setComparaChar("A");
            }
        }
        // Sorts list in place; callers notify listAdapter afterwards, and pinYinView's jump relies
        // on this order.
        Collections.sort(list, new ComparaSeal());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every ACTION_DOWN anywhere on the screen is passed to HideKeyboard together with the
        // focused view, which may be null. The event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            HideKeyboard.hideKeyboard(ev, v, this);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void progressbarShow() {
        // Disables entering search while a list request runs, so search cannot start on a list
        // that is being refilled.
        layoutSearch.setEnabled(false);
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        layoutSearch.setEnabled(true);
        // INVISIBLE keeps the loading layout's space in the layout, unlike GONE.
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes a pending 15 s dismissal so bRunnable does not run after the screen has stopped.
        bHandler.removeCallbacks(bRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callbacks are cleared before disconnecting, so the manager from getInstance no
        // longer calls into this activity; mSearch, created in onCreate, is released last.
        BluetoothLeManager.getInstance(UseDeviceListActivity.this).setSearchCallback(null);
        BluetoothLeManager.getInstance(UseDeviceListActivity.this).setDataCallback(null);
        BluetoothLeManager.getInstance(UseDeviceListActivity.this).disconnectService();
        mSearch.destroy();
    }


    /**
     * 去数据库查询密钥 蓝牙盖章这些逻辑全部放到拿到密钥之后
     *
     * @param mac
     */
    private void getKey(final String mac) {
        // The progress dialog stays up until a link callback, bRunnable, a failed request or
        // message 201 dismisses it.
        showProgressDialog(this);
        SQLiteDatabase db = DbManger.getIntance(UseDeviceListActivity.this).getWritableDatabase();
        // If DbKey has no row for this MAC, the key and IV are fetched from the server; otherwise
        // the stored pair is used and the link starts at once.
        if (DbKey.isNull(db, mac)) {
            //网络去请求  返回正确拿到的是ack和ivp
            OnLoad load = new Loading();
            HttpParams params = new HttpParams();
            params.put("mac", mac);
            //这是根据MAC进行请求密钥
            load.load(4, UseDeviceListActivity.this, Urls.appMessage, params, new CallBackLinstener() {

                @Override
                public void onsuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Both fields must be present. Otherwise, or on a parse error, the dialog
                        // is dismissed and no link is made.
                        if (result.contains("ack") && result.contains("ivp")) {
                            //密钥
                            Constants.key = obj.getString("ack");
                            //向量
                            Constants.iv = obj.getString("ivp");
                            SQLiteDatabase db = DbManger.getIntance(UseDeviceListActivity.this).getWritableDatabase();
                            DbKey.insert(db, mac, Constants.key, Constants.iv);
                            db.close();
                            //连接蓝牙设备
                            linkBlueDevice(mac);
                            // Returning skips disProgressDialog below; the dialog now waits for
                            // the Bluetooth callbacks or the 15 s timeout.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    disProgressDialog();
                }

                @Override
                public void onfail(String error) {
                    disProgressDialog();
                }
            });
        } else {
            //数据库中已有密钥
            String tempKey = DbKey.getKey(db, mac);
            // The stored value is read as two comma-separated parts, key then IV. Example:
            // "abc,def" gives key "abc" and IV "def".
            Constants.key = tempKey.split(",")[0];
            Constants.iv = tempKey.split(",")[1];
            //连接蓝牙设备
            linkBlueDevice(mac);
        }
        db.close();
    }

    //蓝牙设置Handler
    private Handler bHandler = new Handler() {
        // Created on the activity's thread, so messages sent from the Bluetooth callbacks are
        // handled there and may touch views. Messages 1 and 202 both call searchData to go on
        // reading; message 200 starts the geocode-then-upload step.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://链接失败
                    disProgressDialog();
                    break;
                case 1://链接成功
                    BluetoothLeManager.getInstance(UseDeviceListActivity.this).searchData();
                    break;
                case 200://蓝牙返回数据
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        // Only the first parsed record is used. Its pp feeds the reverse geocode,
                        // and the whole record is uploaded from onGetReverseGeoCodeResult, or at
                        // once when the point cannot be geocoded.
                        List<BleDataModel> models = JsonUtils.jsonToList(result, BleDataModel.class);
                        if (models != null && models.size() > 0) {
                            // Each message 200 overwrites pendingRecord, so a record whose geocode
                            // result has not arrived yet is replaced without being uploaded.
                            pendingRecord = models.get(0);
                            reverseGeoCode(pendingRecord.getPp());
                        }
                    }
                    break;
                case 201://断开连接并返回所选印章
                    // The seal is posted even though the read failed; the dialog closes and the
                    // screen finishes 2 s later.
                    BluetoothLeManager.getInstance(UseDeviceListActivity.this).disconnectService();
                    EventBus.getDefault().post(new SealEvent(returnSeal));
                    // Posted on bHandler itself, so onStop's removeCallbacks for bRunnable does
                    // not cancel this finish.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            disProgressDialog();
                            finish();
                        }
                    }, 2000L);
                    break;
                case 202://发送读取图片一次读取结束
                    BluetoothLeManager.getInstance(UseDeviceListActivity.this).searchData();
                    break;
            }
        }
    };
    /**
     * Timeout posted for 15 s by linkBlueDevice; link success, link failure, search failure and
     * onStop remove it.
     */
    private Runnable bRunnable = new Runnable() {
        @Override
        public void run() {
            disProgressDialog();
        }
    };

    /**
     * 连接蓝牙
     *
     * @param key 设备mac地址
     */
    private void linkBlueDevice(String key) {
        BluetoothLeManager.getInstance(UseDeviceListActivity.this).linkDeviceByMac(key);
        // The timeout is posted before the callbacks are set, so it also covers a link that never
        // reports back.
        bHandler.postDelayed(bRunnable, 15000L);
        setBlueListener();
    }

    /**
     * 设置蓝牙监听
     */
    private void setBlueListener() {

        // A failed search cancels the timeout and dismisses the dialog at once; a successful
        // search does nothing here.
        BluetoothLeManager.getInstance(UseDeviceListActivity.this).setSearchCallback(new BlueLeSearchCallback() {
            @Override
            public void onSearchSuccess() {
            }

            @Override
            public void onSearchFailed(int code) {
                bHandler.removeCallbacks(bRunnable);
                disProgressDialog();
            }
        });

        BluetoothLeManager.getInstance(UseDeviceListActivity.this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
                bHandler.removeCallbacks(bRunnable);
                Message msg = bHandler.obtainMessage(1);
                bHandler.sendMessage(msg);
            }

            @Override
            public void linkFailed(String tip) {
                bHandler.removeCallbacks(bRunnable);
                // Only a null tip posts message 0 to dismiss the dialog; a non-null tip cancels
                // the timeout but leaves the dialog up.
                if (tip == null) {
                    Message msg = bHandler.obtainMessage(0);
                    bHandler.sendMessage(msg);
                }
            }

            @Override
            public void returnData(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // The substring test only screens the data; the JSON still needs both "a" and "e",
                // or getString throws and the data is dropped.
                if (data.contains("a")) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        String action = obj.getString("a");
                        String error = obj.getString("e");
                        if ("rurc".equals(action)) {
                            //发送读取图片一次读取结束
                            Message msg = bHandler.obtainMessage(202, action);
                            bHandler.sendMessage(msg);
                        } else if ("rur".equals(action)) {
                            // For "rur", an e of "0" sends the read data as message 200; any other
                            // e ends the session through message 201.
                            if ("0".equals(error)) {
                                String result = "";
                                // The data field is optional; without it message 200 carries an
                                // empty string, which the handler ignores.
                                if (data.contains("\"data\"")) {
                                    result = obj.getString("data");
                                }
                                //读取成功
                                Message msg = bHandler.obtainMessage(200, result);
                                bHandler.sendMessage(msg);
                            } else {
                                //读取失败
                                Message msg = bHandler.obtainMessage(201, action);
                                bHandler.sendMessage(msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void sendDataFinished(String tip) {

            }
        });
    }

    /**
     * Created by getAdressBypoint in onCreate and destroyed in onDestroy; reverseGeoCode expects
     * it to exist.
     */
    private GeoCoder mSearch;
    /**
     * Set by message 200 and cleared by uploadPendingRecord, so each record is uploaded at most
     * once.
     */
    private BleDataModel pendingRecord;//等待上传的使用记录

    /**
     * pp holds "longitude,latitude" and LatLng takes latitude first. For example, "116.40,39.90"
     * gives LatLng(39.90, 116.40). A value with fewer than two parts is not geocoded, and the
     * pending record is uploaded at once, as it is when a part is not a number.
     */
    private void reverseGeoCode(String location) {
        if (TextUtils.isEmpty(location)) {
            uploadPendingRecord();
            return;
        }
        String[] splits = location.split(",");
        if (splits.length > 1) {
            try {
                double lonLatitude = Double.valueOf(splits[0]);
                double latLatitude = Double.valueOf(splits[1]);
                LatLng ptCenter = new LatLng(latLatitude, lonLatitude);
                // 反Geo搜索
                if (!mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(ptCenter))) {
                    // A false return from reverseGeoCode means no search was started and no result
                    // callback will come, so the record is uploaded now.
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

    /**
     * pendingRecord is cleared before the upload, so a second call finds null and uploads nothing.
     * That happens when a late geocode result follows an upload already made.
     */
    private void uploadPendingRecord() {
        if (pendingRecord != null) {
            BleDataModel record = pendingRecord;
            pendingRecord = null;
            BluetoothLeManager.getInstance(UseDeviceListActivity.this).upLoadData(record);
        }
    }

    /**
     * The listener is set once for the life of the screen. Forward geocode results are only
     * logged; each reverse result may update Constants.adress and then uploads the pending record.
     */
    private void getAdressBypoint() {
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                //此处只针对反向地理编码
                NLogUtil.e("获取地理编码结果");
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                NLogUtil.e("获取反向地理编码结果");
                // The address arrives asynchronously. A null result leaves Constants.adress
                // unchanged. The pending record is uploaded after it.
                if (result != null) {
                    // Written before the upload below, so the record is uploaded after the address
                    // is stored.
                    Constants.adress = result.getAddress();
                }
                uploadPendingRecord();
            }
        };
        //设置监听
        mSearch.setOnGetGeoCodeResultListener(listener);
    }
}
