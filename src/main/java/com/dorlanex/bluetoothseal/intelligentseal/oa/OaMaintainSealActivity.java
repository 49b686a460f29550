/*
 * Runs a maintenance session with a Bluetooth seal device identified by OaConstants.mac, and
 * records it on the server. The first button press sets the BLE callbacks and connects. Each
 * callback becomes a MyHandler message on the UI thread, and a successful connection sends the
 * first search request. Device replies are JSON whose "e" and "a" fields pick the next step. A
 * stored record is reverse geocoded, uploaded after a delay and then deleted on the device, and
 * the replies lead on to the maintain command. An event "17" reply sets isMaintainSeal, which
 * blocks leaving and makes the next press resend maintain. An event "18" reply finishes the
 * activity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BleDataModel;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothBleManagerListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothParms;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * oa 维护
 */
public class OaMaintainSealActivity extends OaBaseActivity {

    private RelativeLayout rlLeft;
    private TextView tvTitle;
    private Button btn_seal;
    /**
     * Set only by an event "17" reply whose action contains "fi", and cleared only by a matching
     * event "18" reply. While it is true, back navigation shows a dialog and the button sends
     * maintain instead of connecting.
     */
    private boolean isMaintainSeal = false;
    private BluetoothLeManager bluetoothLeManager;
    /**
     * Created in onCreate, so it runs on the main thread. This lets BLE callbacks from other
     * threads touch the views through it.
     */
    private MyHandler mHandler;
    /**
     * Filled asynchronously by the reverse-geocode listener. It stays "" or holds the previous
     * lookup until a result arrives, and uploadUseRecord sends whatever it holds at that moment.
     */
    private String reverseAdress = "";
    // 地理编码检索实例
    private GeoCoder mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_maintain_layout);

        // A shared manager instance; onDestroy disconnects it whatever state the session is in.
        bluetoothLeManager = BluetoothLeManager.getInstance();
        mHandler = new MyHandler(this);
        initView();
        // Must run before any reverseGeoCode call, because that method uses mSearch without a null
        // check.
        getAdressBypoint();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回键提示
        // Only consumes the back key while maintenance is pending; returning true keeps the
        // activity open. Every other key, and back at other times, goes to the default handling.
        if (isMaintainSeal && keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("请完成维护流程")
                    .create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bluetoothLeManager.disconnectService();
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.titlebar_txt_center);
        rlLeft = (RelativeLayout) findViewById(R.id.titlebar_rl_left);
        btn_seal = (Button) findViewById(R.id.maintain_btn_seal);
        tvTitle.setText("维护");
        rlLeft.setVisibility(View.VISIBLE);
        NLogUtil.e(" Mac " + OaConstants.mac);
        setListener();
    }


    private void setListener() {
        rlLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (isMaintainSeal) {
                    new AlertDialog.Builder(OaMaintainSealActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("请完成维护流程")
                            .create().show();
                } else {
                    finish();
                }
            }
        });

        btn_seal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The same button serves both phases. Before event "17" it connects and starts the
                // exchange, and after it resends the maintain command. Either way the progress
                // dialog is shown, and the handler dismisses it on a connection error or on an
                // event "17" or "18" reply.
                if (isMaintainSeal) {
                    maintain();
                } else {
                    linkBleManager();
                }
                showProgressDialog();
            }
        });

    }


    /**
     * 修改设备想维护人请求
     */
    private void changeDeviceName() {
        // Posts the maintenance record to uploadMaintainRecord. evetntId is used as both eventId
        // and historyId, and the address comes from OaConstants rather than reverseAdress. The
        // server response is ignored on success and on failure.
        HttpParams params = new HttpParams();
        params.put("eventId", OaConstants.evetntId);
        params.put("userId", OaConstants.userId);
        params.put("deviceMac", OaConstants.mac);
        params.put("time", DateUtil.getTime());
        params.put("historyId", OaConstants.evetntId);//流水号
        params.put("point", OaConstants.point);//经纬度
        params.put("adress", OaConstants.adress);
        OkhttpUtil.postRequestData(this, ApiUrls.uploadMaintainRecord, params, new RequestCallback() {
            @Override
            public void onRequestSuccess(String response) {

            }

            @Override
            public void onRequestFailed(String errorMessage) {

            }
        });
    }


    /**
     * 搜索数据
     */
    private void searchData() {
        // The map from BluetoothParms is turned into JSON and AES-encrypted with OaConstants.key
        // and iv. It is then wrapped as APPId plus APPData and handed to OAUseSeal; deleteData and
        // maintain build the same envelope. Any exception only prints a stack trace, so the
        // request is not sent.
        try {
            String text = JsonUtils.hashMapToJson(BluetoothParms.searchData());
            String dataValue = Aes.getInstance().encrypt(
                    text, OaConstants.key, OaConstants.iv);
            NLogUtil.e("  加密数据  " + text);
            HashMap<String, String> data = new HashMap<>();
            data.put("APPId", OaConstants.key);
            data.put("APPData", dataValue);
            bluetoothLeManager.OAUseSeal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据
     */
    private void deleteData() {
        try {
            String text = JsonUtils.hashMapToJson(BluetoothParms.deleteData());
            String dataValue = Aes.getInstance().encrypt(
                    text, OaConstants.key, OaConstants.iv);
            NLogUtil.e("  加密数据  " + text);
            HashMap<String, String> data = new HashMap<>();
            data.put("APPId", OaConstants.key);
            data.put("APPData", dataValue);
            bluetoothLeManager.OAUseSeal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 维护
     */
    private void maintain() {
        // Describes the maintainer to the device. userType is fixed to "1", evetntId fills both
        // applyId and useSealId, and the user id is sent as userPhone.
        DeviceBleModel model = new DeviceBleModel();
        model.version = AppUtil.getVersionName(OaMaintainSealActivity.this);
        model.applyId = OaConstants.evetntId;
        model.useSealId = OaConstants.evetntId;
        model.userType = "1";
        model.point = OaConstants.point;
        model.userPhone = OaConstants.userId;
        model.time = DateUtil.getTime();
        try {
            String text = JsonUtils.hashMapToJson(BluetoothParms.maintainSeal(model));
            String dataValue = Aes.getInstance().encrypt(
                    text, OaConstants.key, OaConstants.iv);
            NLogUtil.e("  加密数据  " + text);
            HashMap<String, String> data = new HashMap<>();
            data.put("APPId", OaConstants.key);
            data.put("APPData", dataValue);
            bluetoothLeManager.OAUseSeal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 链接蓝牙
     */
    private void linkBleManager() {
        // The callback is registered before connecting, so the connection outcome is routed to
        // mHandler.
        setBleListener();
        bluetoothLeManager.linkDeviceByMac(OaConstants.mac);
    }

    /**
     * 蓝牙回调
     */
    private void setBleListener() {
        // Each reported callback is turned into a message code: 10001 for search failure, 10002
        // for connection success, 10003 for connection failure and 10004 for device data. Search
        // success, RSSI and send-finished callbacks are ignored.
        bluetoothLeManager.setDataCallback(new BluetoothBleManagerListener() {
            @Override
            public void onSearchSuccess() {
            }

            @Override
            public void onSearchFailed(int error) {
                Message msg = mHandler.obtainMessage(10001, error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onConnSuccess() {
                Message msg = mHandler.obtainMessage(10002);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onConnFailed(int error) {
                Message msg = mHandler.obtainMessage(10003, error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void returnData(String string) {
                Message msg = mHandler.obtainMessage(10004, string);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onReadRemoteRssi(int rssi) {
            }

            @Override
            public void sendDataFinished(String data) {
            }
        });
    }


    /**
     * 反地理编码
     */
    private void reverseGeoCode(String point) {
        // A null or empty point skips the lookup, leaving reverseAdress as it was.
        if (TextUtils.isEmpty(point)) return;
        // 反地理编码
        NLogUtil.e("开启反地理编码");
        // The point is read as "longitude,latitude", and LatLng takes latitude first. For example,
        // "116.40,39.90" gives LatLng(39.90, 116.40). Parts after the second are ignored, a single
        // part skips the lookup, and non-numeric parts are caught.
        String[] strPoint = point.split(",");
        if (strPoint.length > 1) {
            try {
                double longitude = Double.valueOf(strPoint[0]);
                double latitude = Double.valueOf(strPoint[1]);
                LatLng ptCenter = new LatLng(latitude, longitude);
                ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(ptCenter);
                // Returns at once; the address arrives later in the listener set in
                // getAdressBypoint.
                mSearch.reverseGeoCode(option);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 从经纬度获取地址
     */
    private void getAdressBypoint() {
        // 创建地理编码检索实例
        mSearch = GeoCoder.newInstance();
        // Only reverse-geocode results are used; forward results are just logged.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                NLogUtil.e("获取地理编码结果");
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result keeps the previous address.
                if (result != null) {
                    reverseAdress = result.getAddress();
                    NLogUtil.e(" 地理编码   " + reverseAdress);
                }
            }

        });
    }


    /**
     * 上传记录
     */
    private void uploadUseRecord(BleDataModel model) {
        // The record's own fields are sent, except the address, which comes from the latest
        // reverse-geocode result. On failure nothing follows, so the record stays on the device
        // and the exchange stops here.
        HttpParams params = new HttpParams();
        params.put("eventId", OaConstants.evetntId);
        params.put("userId", model.getP());
        params.put("deviceMac", model.getM());
        params.put("time", model.getTi());
        params.put("historyId", model.getUi());
        params.put("point", model.getPp());
        params.put("adress", reverseAdress);
        params.put("useNumber", model.getUn());
        params.put("reason", model.getRe());
        OkhttpUtil.postRequestData(this, ApiUrls.uploadUseRecord, params, new RequestCallback() {
            @Override
            public void onRequestSuccess(String response) {
                // The record is deleted on the device only after the server accepted it.
                deleteData();
            }

            @Override
            public void onRequestFailed(String errorMessage) {

            }
        });
    }


    /**
     * 内部类 handler
     */
    private class MyHandler extends Handler {
        /**
         * Messages that arrive after the activity has been collected are skipped by the null check
         * below.
         */
        WeakReference<OaBaseActivity> weakReference;

        MyHandler(OaBaseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OaBaseActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Search and connection failures only dismiss the progress dialog; the error
                    // code in msg.obj is unused.
                    case 10001:
                        dissProgressDialog();
                        break;
                    case 10002:
                        // Sends the first search request once the connection is up.
                        searchData();
                        break;
                    case 10003:
                        dissProgressDialog();
                        break;

                    case 10004:
                        String result = (String) msg.obj;
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                // getString throws JSONException when "a" or "e" is missing, and
                                // the catch below then drops the whole reply.
                                JSONObject object = new JSONObject(result);
                                String action = object.getString("a");
                                String event = object.getString("e");
                                switch (event) {
                                    // The device reports that maintenance has started. The record
                                    // is posted and the button switches to its retract label and
                                    // background, but the pending flag is set only when the action
                                    // contains "fi".
                                    case "17":
                                        changeDeviceName();
                                        dissProgressDialog();
                                        btn_seal.setText("收回印章");
                                        btn_seal.setBackgroundResource(R.drawable.maintain_btn_bg_2);
                                        if (action.contains("fi")) {
                                            isMaintainSeal = true;
                                        }
                                        break;
                                    // Finishes the activity for any action; only an action
                                    // containing "fi" clears the flag first.
                                    case "18":
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("维护成功");
                                        btn_seal.setText("伸出印章");
                                        btn_seal.setBackgroundResource(R.drawable.maintain_btn_bg_1);
                                        if (action.contains("fi")) {
                                            isMaintainSeal = false;
                                        }
                                        finish();
                                        break;
                                    // An "rurc" reply triggers another search and an "rur" reply
                                    // sends maintain. Any other action under event "1" is ignored.
                                    case "1":
                                        switch (action) {
                                            case "rurc":
                                                searchData();
                                                break;
                                            case "rur":
                                                maintain();
                                                break;
                                        }
                                        break;

                                    case "0":
                                        switch (action) {
                                            case "rur"://使用记录
                                                // Tests the raw reply text, not the JSON keys. If
                                                // "data" appears only inside a value, getString
                                                // throws and the reply is dropped by the catch.
                                                if (result.contains("data")) {
                                                    String listData = object.getString("data");
                                                    List<BleDataModel> recordList = JsonUtils.jsonToList(listData, BleDataModel.class);
                                                    if (recordList != null && recordList.size() > 0) {
                                                        // Only the first record in the list is handled in
                                                        // this step.
                                                        final BleDataModel model = recordList.get(0);
                                                        reverseGeoCode(model.getPp());
                                                        // The 800 ms delay gives the asynchronous reverse
                                                        // geocode time to fill reverseAdress. Nothing waits
                                                        // for the result, so a slower lookup uploads an
                                                        // empty or older address.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                uploadUseRecord(model);
                                                            }
                                                        }, 800);
                                                    } else {
                                                        // With no record to upload, the delete is sent
                                                        // at once. Otherwise uploadUseRecord sends it
                                                        // after the upload succeeds.
                                                        deleteData();
                                                    }
                                                }
                                                break;
                                            case "rurc":
                                                // Under event "0", "rurc" also leads to another
                                                // search; an "rur" reply without "data" does
                                                // nothing.
                                                searchData();
                                                break;
                                        }
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }

    }

}
