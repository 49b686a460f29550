package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * OA 后台用章
 */
public class OaManagerActivity extends OaBaseActivity {

    private TextView tvTitle;
    private RelativeLayout rlLeft;
    /**
     * Receives every BLE callback as a Message so that the UI and the next protocol step run on
     * the thread that built it in onCreate.
     */
    private MyHandler mHandler;

    //用章原因
    private EditText etReason;
    //用章次数
    private EditText etCount;
    private Button btnSeal;
    private String reason;
    private String count;
    private BluetoothLeManager bluetoothLeManager;
    //0 普通盖章   1封标盖章
    private int applyType = 0;
    //地理编码
    private GeoCoder mSearch;
    /**
     * Address text for the record being uploaded. It is reset to empty for each record, so a
     * record without a usable point is sent with an empty address.
     */
    private String reverseAdress = "";
    //等待地址结果后上传的用章记录
    private BleDataModel pendingModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_manager_layout);
        // The manager comes from getInstance and carries its listener across calls, so this screen
        // re-installs its own callback before each connection.
        bluetoothLeManager = BluetoothLeManager.getInstance();
        mHandler = new MyHandler(this);
        initView();
        // The geocoder must exist before the first "rur" reply arrives, because reverseGeoCode and
        // onDestroy use mSearch without a null check.
        getAdressBypoint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears both inputs every time the screen returns to the foreground, for example after
        // coming back from the seal screen, so a new use needs fresh input.
        etReason.setText( "");
        etCount.setText( "");
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.titlebar_txt_center);
        rlLeft = (RelativeLayout) findViewById(R.id.titlebar_rl_left);
        etReason = (EditText) findViewById(R.id.etReason);
        etCount = (EditText) findViewById(R.id.etCount);
        btnSeal = (Button) findViewById(R.id.btn_seal);

        tvTitle.setText("用章");
        rlLeft.setVisibility(View.VISIBLE);

        setListener();
    }

    private void setListener() {
        rlLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        btnSeal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Checks run in order, and the first failure shows a toast and stops. An empty
                // reason is reported before an empty count.
                reason = etReason.getText().toString();
               count = etCount.getText().toString();
                //判断参数
                if(TextUtils.isEmpty(reason)){
                    ToastUtil.showShortToast("请输入用章原因");
                    return;
                }
                if(TextUtils.isEmpty(count)){
                    ToastUtil.showShortToast("请输入用章次数");
                    return;
                }
                if("0".equals(count)){
                    ToastUtil.showShortToast("用章次数必须大于 0");
                    return;
                }
                // Nothing is sent to the seal until the operator picks a use type in the dialog.
                selectDialog();
            }
        });
    }


    public void selectDialog() {
        MyButtomDialog dialog = new MyButtomDialog(OaManagerActivity.this, "普通盖章", "封标盖章", new MyDialogListener() {
            @Override
            public void onTakePhtot() {
                applyType =0;
                linkBleManager();
            }

            @Override
            public void onChiocePic() {
                applyType  =1;
                linkBleManager();
            }
        });
    }

    private void linkBleManager(){
        // The listener is set before connecting so that the onConnSuccess for this connection
        // reaches this screen.
        setBleListener();
        showProgressDialog();
        // The outcome arrives asynchronously through the callbacks set above. The progress dialog
        // stays up until a failure, or until a "us" success dismisses it.
        bluetoothLeManager.linkDeviceByMac(OaConstants.mac);
    }
    private void setBleListener() {
        // Each callback only wraps its argument in a Message with one of the codes below.
        // onSearchSuccess and onReadRemoteRssi are ignored.
        bluetoothLeManager.setDataCallback(new BluetoothBleManagerListener() {
            @Override
            public void onSearchFailed(int status) {
                Message message = mHandler.obtainMessage(SEARCH_FAIL, status);
                mHandler.sendMessage(message);
            }

            @Override
            public void onSearchSuccess() {

            }

            @Override
            public void onConnSuccess() {
                Message message = mHandler.obtainMessage(CONN_SUCCESS);
                mHandler.sendMessage(message);
            }

            @Override
            public void onConnFailed(int status) {
                Message message = mHandler.obtainMessage(CONN_FAIL, status);
                mHandler.sendMessage(message);

            }

            @Override
            public void onReadRemoteRssi(int rssi) {

            }

            @Override
            public void returnData(String data) {
                Message message = mHandler.obtainMessage(RETURN_DATA, data);
                mHandler.sendMessage(message);
            }

            @Override
            public void sendDataFinished(String data) {
                Message message = mHandler.obtainMessage(SEND_FINISHED, data);
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 搜索数据
     */
    private void searchData() {
        try {
            // Every command to the seal uses the same envelope. A parameter map is turned into
            // JSON and AES-encrypted with OaConstants.key and iv. It is then sent as APPData
            // alongside APPId through OAUseSeal. An exception is printed and nothing is sent.
            String str = JsonUtils.hashMapToJson(BluetoothParms.searchData());
            String encryptedmsg = Aes.getInstance().encrypt(str, OaConstants.key, OaConstants.iv);
            NLogUtil.e("  加密数据  " + str);
            HashMap<String, String> data = new HashMap<>();
            data.put("APPId", OaConstants.key);
            data.put("APPData", encryptedmsg);
            bluetoothLeManager.OAUseSeal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除数据
     */
    private void deleteData() {
        try {
            // Same envelope as searchData, built from BluetoothParms.deleteData. It is sent after
            // a record upload succeeds, or when a "rur" reply carries an empty list.
            String str = JsonUtils.hashMapToJson(BluetoothParms.deleteData());
            String encryptedmsg = Aes.getInstance().encrypt(str, OaConstants.key, OaConstants.iv);
            NLogUtil.e("  加密数据  " + str);
            HashMap<String, String> data = new HashMap<>();
            data.put("APPId", OaConstants.key);
            data.put("APPData", encryptedmsg);
            bluetoothLeManager.OAUseSeal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the real use request once no stored records remain. It first writes the request
     * details into the static OaConstants fields, so they stay readable after this method returns.
     * useSealId combines the current time with a random part, according to
     * DateUtil.getMTimeAddRandom.
     */
    private void todoUseSeal() {
        OaConstants.userType = 1;
        OaConstants.useCount = count;
        OaConstants.useReason = reason;
        OaConstants.useSealId = DateUtil.getMTimeAddRandom();
        OaConstants.useTime = DateUtil.getTime();

        DeviceBleModel deviceBleModel = new DeviceBleModel();
        deviceBleModel.version = AppUtil.getVersionName(OaManagerActivity.this);
        // useCount and maxCount both take the typed count, so "3" sets both to 3.
        deviceBleModel.useCount = Integer.valueOf(count);
        deviceBleModel.maxCount = Integer.valueOf(count);
        deviceBleModel.useSealId = OaConstants.useSealId;
        deviceBleModel.applyId = OaConstants.evetntId;
        deviceBleModel.applyReason = reason;
        deviceBleModel.userPhone = OaConstants.userId;
        deviceBleModel.point = OaConstants.point;
        deviceBleModel.time = OaConstants.useTime;
        deviceBleModel.userType = "1";
        // applyType 0 builds the request with cameraUseSeal, and 1 builds it with fengbaio. Any
        // other value sends nothing.
        if (applyType == 0) {
            //普通盖章
            deviceBleModel.st = 0;
            try {
                String str = JsonUtils.hashMapToJson(BluetoothParms.cameraUseSeal(deviceBleModel));
                String encryptedmsg = Aes.getInstance().encrypt(str, OaConstants.key, OaConstants.iv);
                NLogUtil.e("  加密数据  " + str);
                HashMap<String, String> data = new HashMap<>();
                data.put("APPId", OaConstants.key);
                data.put("APPData", encryptedmsg);
                bluetoothLeManager.OAUseSeal(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (applyType == 1) {
            //封标盖章
            deviceBleModel.st = 10;
            try {
                String str = JsonUtils.hashMapToJson(BluetoothParms.fengbaio(deviceBleModel, 70));
                String encryptedmsg = Aes.getInstance().encrypt(str, OaConstants.key, OaConstants.iv);
                NLogUtil.e("  加密数据  " + str);
                HashMap<String, String> data = new HashMap<>();
                data.put("APPId", OaConstants.key);
                data.put("APPData", encryptedmsg);
                bluetoothLeManager.OAUseSeal(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Message codes that tell MyHandler which callback posted the Message. SEND_FINISHED is posted
     * but has no case below, so it is ignored.
     */
    private static final int SEARCH_FAIL = 10001;
    private static final int CONN_SUCCESS = 10002;
    private static final int CONN_FAIL = 10003;
    private static final int RETURN_DATA = 10004;
    private static final int SEND_FINISHED = 10005;


    /**
     * Does all protocol work on the handler's thread. Replies are JSON, where "a" names the
     * command and "e" is the result code. The pair of the two decides the next step.
     */
    private class MyHandler extends Handler {
        WeakReference<OaBaseActivity> weakReference;

        MyHandler(OaBaseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // onDestroy clears this reference, so Messages that arrive afterwards are dropped
            // without touching the screen.
            OaBaseActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SEARCH_FAIL:
                        dissProgressDialog();
                        break;
                    case CONN_SUCCESS:
                        // A connection success always starts with a search for stored records,
                        // even before a use request.
                        searchData();
                        break;
                    case CONN_FAIL:
                        dissProgressDialog();
                        break;
                    case RETURN_DATA:
                        String data = (String) msg.obj;
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // getString throws JSONException when "a" or "e" is missing. The
                                // catch below swallows it, so such a reply is ignored.
                                String type = jsonObject.getString("a"); //类型
                                String result = jsonObject.getString("e");

                                // Pairs not listed here are ignored. For example, "us" with result
                                // "1" neither dismisses the progress dialog nor shows a message.
                                switch (result) {
                                    case "0":
                                        switch (type) {
                                            // The use request was accepted. The progress dialog is
                                            // closed, and applyType 0 opens OaSealActivity while 1
                                            // opens OaFBSealActivity.
                                            case "us":
                                                dissProgressDialog();
                                                if (applyType == 0) {
                                                    Intent intent = new Intent(OaManagerActivity.this, OaSealActivity.class);
                                                    startActivity(intent);
                                                } else if (applyType == 1) {
                                                    Intent intent = new Intent(OaManagerActivity.this, OaFBSealActivity.class);
                                                    startActivity(intent);
                                                }
                                                break;
                                            // The "data" test looks at the raw reply text. Only
                                            // the first record in the list is handled per round,
                                            // and the rest are reached through later searches
                                            // after each delete.
                                            case "rur":
                                                if (data.contains("data")) {
                                                    //获取数据
                                                    List<BleDataModel> list = JsonUtils.jsonToList(jsonObject.getString("data"), BleDataModel.class);
                                                    if (list != null && list.size() > 0) {
                                                        // Geocoding is asynchronous: the record is uploaded
                                                        // from onGetReverseGeoCodeResult, or at once when the
                                                        // point cannot be geocoded. deleteData runs only after
                                                        // the server accepts the upload.
                                                        BleDataModel model = list.get(0);
                                                        reverseAdress = "";
                                                        String pp = model.getPp();
                                                        // For example, pp "116.4,39.9" splits into two parts
                                                        // and is geocoded first. pp "116.4" or an empty pp
                                                        // is uploaded at once with an empty address.
                                                        if (!TextUtils.isEmpty(pp) && pp.split(",").length > 1) {
                                                            pendingModel = model;
                                                            //获取地址
                                                            reverseGeoCode(pp);
                                                        } else {
                                                            uploadUseRecord(model);
                                                        }
                                                    } else {
                                                        //清除数据
                                                        deleteData();
                                                    }
                                                }
                                                break;
                                            // Any "rurc" reply, with result "0" or "1", searches
                                            // again. This continues the cycle of upload, delete
                                            // and search until a search reports result "1".
                                            case "rurc":
                                                //重新 搜索
                                                searchData();
                                                break;
                                        }
                                        break;
                                    // Only "rur" and "rurc" are handled for result "1". Other
                                    // types are ignored.
                                    case "1":
                                        switch (type) {
                                            case "rur":
                                                //开始用章（圈章）
                                                todoUseSeal();
                                                break;
                                            case "rurc":
                                                //重新 搜索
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference first makes any Message still queued a no-op. Then the geocoder
        // is released and the BLE connection is closed.
        mHandler.weakReference.clear();
        // mSearch is created in onCreate, so it exists here.
        mSearch.destroy();
        bluetoothLeManager.disconnectService();
    }


    /**
     * 坐标转地址
     */
    private void reverseGeoCode(String location) {
        if(TextUtils.isEmpty(location)){
            return;
        }
        NLogUtil.e("开启反地理编码");
        // Expects "longitude,latitude". LatLng takes latitude first, so "116.4,39.9" becomes
        // LatLng(39.9, 116.4). Input with fewer than two parts is ignored. A non-number is not
        // geocoded, and the pending record is uploaded at once.
        String[] split = location.split(",");
        if(split.length>1){
            try {
                double longtitude = Double.valueOf(split[0]);
                double latitude = Double.valueOf(split[1]);
                LatLng ptCenter = new LatLng(latitude, longtitude);
                // 反Geo搜索
                ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(ptCenter);
                mSearch.reverseGeoCode(option);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                uploadPendingModel();
            }
        }

    }

    /**
     * Clears pendingModel before uploading, so a second geocode callback or a parse failure cannot
     * upload the same record twice.
     */
    private void uploadPendingModel() {
        if (pendingModel != null) {
            BleDataModel model = pendingModel;
            pendingModel = null;
            uploadUseRecord(model);
        }
    }

    /**
     * 根据坐标获取 地址
     */
    private void getAdressBypoint() {
        // 创建GeoCoder实例对象
        mSearch = GeoCoder.newInstance();
        // 设置反地址编码查询的监听者
        OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                NLogUtil.e("获取地理编码结果");
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result keeps the empty address set before geocoding, and the record is
                // still uploaded.
                if (result != null) {
                    reverseAdress = result.getAddress();
                    NLogUtil.e(" 地理编码   "+reverseAdress);
                }
                // Runs after every reverse-geocode result, successful or not, so the pending
                // record is always uploaded once geocoding answers.
                uploadPendingModel();
            }
        };
        mSearch.setOnGetGeoCodeResultListener(geoCoderResultListener);
    }
    /**
     * 上传云端
     */
    private void uploadUseRecord(BleDataModel bleDataModel){
        //后台提交用章记录

        HttpParams params = new HttpParams();
        //事件id
        params.put("eventId", OaConstants.evetntId);
        //用户电话

        params.put("userId",bleDataModel.getP());
        //蓝牙 mac
        params.put("deviceMac",bleDataModel.getM());
        //时间
        params.put("time",bleDataModel.getTi());
        //印章使用id
        params.put("historyId",bleDataModel.getUi());
        //经纬度
        params.put("point",bleDataModel.getPp());
        //详细地址
        params.put("adress",reverseAdress);
        //用章次数
        params.put("useNumber",bleDataModel.getUn());
        //原因
        params.put("reason",bleDataModel.getRe());

        // deleteData runs only after the server confirms, so a failed upload keeps the record on
        // the seal.
        OkhttpUtil.postRequestData(OaManagerActivity.this, ApiUrls.uploadUseRecord, params, new RequestCallback() {
            // Nothing is deleted and no new search is sent, so the record stays on the seal and
            // this cycle stops.
            @Override
            public void onRequestFailed(String msg) {
            }

            // Only a confirmed upload clears the seal's stored data. The seal's reply then resumes
            // the cycle through the "rurc" case.
            @Override
            public void onRequestSuccess(String result) {
                //清除印章数据
                deleteData();
            }
        });
    }

}
