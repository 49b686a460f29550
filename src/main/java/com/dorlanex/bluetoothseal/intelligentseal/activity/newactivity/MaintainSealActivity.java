/*
 * Runs the seal maintenance screen, where the seal is extended and later retracted, over two paths
 * chosen by the "type" intent extra. With no type, taps drive a Bluetooth flow: register a use
 * record, connect by MAC, geocode and upload the seal's stored records one at a time, then send
 * the maintain command and react to the seal's "fi" replies 17 and 18. With a type, the screen
 * polls the server until the repair flag is 0, and extend and retract become server requests with
 * a 60-second countdown between them. maintainType, linkStatus, weihuId and weihuTime carry state
 * between these steps.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BleDataModel;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both paths end by opening MainActivity and finishing this screen once the seal has been
 * retracted.
 */
public class MaintainSealActivity extends BaseActivity {

    private Activity mActivity = this;

    /**
     * Filled by MaintainSealActivity$$ViewBinder during onCreate, so these are null until
     * ButterKnife.bind has run.
     */
    ImageView ivBack;
    TextView tvTitle;
    Button maintainBtnSeal;


    /**
     * Set in onResume and cleared in onPause; linkSuccess marks the link as up only while this is
     * true.
     */
    private boolean isMaintain = true;      //页面是否处于前台
    /**
     * Empty selects the Bluetooth path and anything else the server path; getStringExtra gives
     * null when the extra is absent, which TextUtils.isEmpty also treats as empty.
     */
    private String type = "";
    /**
     * Seal address from the intent, sent in every server request and used for the Bluetooth link;
     * linkBleSeal does not connect when it is empty.
     */
    private String mac = "";
    /**
     * Taken from the useSealId in getUseSealId's reply, otherwise generated in maintain; cleared
     * once the seal reports retraction.
     */
    private String weihuId = "";    //某次维护的ID
    private String weihuTime = "";    //某次维护的时间


    /**
     * Decides whether a tap sends the maintain command at once or connects first, and whether
     * leaving the screen needs a warning.
     */
    private boolean linkStatus = false;    //蓝牙是否已连接
    private GeoCoder mSearch;
    /**
     * Holds one record between the reverse-geocode request and its upload.
     */
    private BleDataModel pendingRecord;//等待上传的使用记录
    private int maintainType = 0;       // 0伸出印章   1 返回印章
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_maintain_layout);
        // Views are bound before super.onCreate because findviews, binddata and setlisteners all
        // dereference them.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Creates mSearch, which reverseGeoCode and onDestroy rely on being non-null.
        getAdressBypoint();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isMaintain = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        isMaintain = false;
        // Drops a pending connection timeout so its toast and dialog dismissal do not fire while
        // the screen is hidden.
        outTimehandler.removeCallbacks(outTime);
    }


    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.seal_protect));
    }

    @Override
    protected void binddata() {
        mac = getIntent().getStringExtra("mac");
        type = getIntent().getStringExtra("type");
        // Server path: the button stays disabled and semi-transparent until open4GSeal succeeds,
        // and the first repair-flag poll runs after 2 seconds.
        if (!TextUtils.isEmpty(type)) {
            EventBus.getDefault().post(new VoicePlayStateEvent(8));
            maintainBtnSeal.setEnabled(false);
            maintainBtnSeal.setBackgroundResource(R.drawable.maintain_btn_alpha_bg_1);
            repairTypeHanlder.postDelayed(repairRunnable, 2000);
            showRepairDialog();
        }
    }

    private void showRepairDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("正在连接印章，大约需要1分钟");
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void setlisteners() {
        ivBack.setOnClickListener(clickListener);
        maintainBtnSeal.setOnClickListener(clickListener);

        BluetoothLeManager.getInstance(mActivity).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
                // Any outcome cancels the 15-second timeout armed in linkBleSeal; a link that
                // completes while the screen is paused leaves linkStatus false and sends nothing.
                outTimehandler.removeCallbacks(outTime);
                if (isMaintain) {
                    linkStatus = true;
                    Message message = handler.obtainMessage(0);
                    handler.sendMessage(message);
                } else {
                    NLogUtil.e("其他地方使用印章");
                }
            }

            @Override
            public void linkFailed(String s) {
                outTimehandler.removeCallbacks(outTime);
                disProgressDialog();
                linkStatus = false;
                // Message -1 matches no case in handler, so a failure only resets linkStatus and
                // hides the progress dialog.
                Message message = handler.obtainMessage(-1);
                handler.sendMessage(message);
            }

            @Override
            public void returnData(String s) {
                // Only replies containing an "a" key are parsed; a missing "e" key or malformed
                // JSON throws JSONException and the reply is dropped.
                if (!TextUtils.isEmpty(s) && s.contains("\"a\"")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String a = jsonObject.getString("a");
                        String e = jsonObject.getString("e");
                        // Under "fi", e values other than 17 and 18 are ignored.
                        if (a.equals("fi")) {
                            switch (e) {
                                case "17":     //维护印章成功
                                    Message message = handler.obtainMessage(17);
                                    handler.sendMessage(message);
                                    break;
                                case "18":     //印章维护完成
                                    Message message1 = handler.obtainMessage(18);
                                    handler.sendMessage(message1);
                                    break;
                            }
                        } else if ("rur".equals(a)) {
                            if ("0".equals(e)) {
                                String data = "";
                                if (s.contains("\"data\"")) {
                                    data = jsonObject.getString("data");
                                }
                                Message message = handler.obtainMessage(200, data);
                                handler.sendMessage(message);
                            } else {
                                Message message = handler.obtainMessage(201, a);
                                handler.sendMessage(message);
                            }
                        } else if ("rurc".equals(a)) {
                            // Queries the seal again, as after connecting, so stored records are
                            // taken one per round until an empty or failed "rur" reply leads to
                            // maintain.
                            BluetoothLeManager.getInstance(mActivity).searchData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void sendDataFinished(String s) {

            }
        });

    }

    /**
     * 判断是否进入维护流程
     */
    private boolean isNextLooper = true;
    private Handler repairTypeHanlder = new Handler();
    /**
     * Reschedules itself every 3 seconds until a reply gives flag 0; clearing isNextLooper stops
     * it, and onDestroy removes any pending run.
     */
    private Runnable repairRunnable = new Runnable() {
        @Override
        public void run() {
            if (isNextLooper) {
                getRepairType();
                repairTypeHanlder.postDelayed(repairRunnable, 3000);
            }
        }
    };


    /**
     * 查询维护标志
     * flag =0 停止轮询，开启4G印章维护
     */
    private void getRepairType() {

        HttpParams params = new HttpParams();
        params.put("mac", mac);
        // Failed requests and replies without flag 0 are ignored, so the next poll simply tries
        // again.
        Loading.postHttpData(this, Urls.getRepairFlag, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (result.contains("flag")) {
                            int flag = jsonObject.getInt("flag");
                            if (flag == 0) {
                                isNextLooper = false;
                                open4GSeal();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String fail) {
            }
        });
    }


    /**
     * 按键监听
     */
    private OnMultiClickListener clickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    // While linked or extended, the back icon shows only a warning whose buttons
                    // do nothing, so the screen stays open; the back key instead lets the user
                    // confirm leaving.
                    if (linkStatus || maintainType == 1) {
                        new MyDialog(mActivity, "印章正在维护，请谨慎操作", new MyDialog.DialogClickListener() {
                            @Override
                            public void onSure() {

                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                    } else {
                        MaintainSealActivity.this.finish();
                    }
                    break;
                case R.id.maintain_btn_seal:
                    // Bluetooth path: if the adapter is off it is switched on and the tap ends, so
                    // the user has to tap again.
                    if (TextUtils.isEmpty(type)) {
                        boolean openBle = BluetoothLeManager.getInstance(mActivity).isOpenBle();
                        if (!openBle) {
                            BluetoothLeManager.getInstance(mActivity).openBle();
                            return;
                        }
                        showProgressDialog(mActivity);
                        // Extending first registers a use record to obtain weihuId unless already
                        // linked; retracting reconnects directly and reuses the existing weihuId.
                        if (maintainType == 0) {
                            if (linkStatus) {
                                maintain();

                            } else {
                                getUseSealId();
                            }
                        } else if (maintainType == 1) {
                            if (linkStatus) {
                                maintain();
                            } else {
                                linkBleSeal();
                            }
                        }
                    } else {
                        // Server path: extend sends status 1 and retract sends status 2.
                        if (maintainType == 0) {
                            repairDevice4GSeal(1);
                        } else if (maintainType == 1) {
                            repairDevice4GSeal(2);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * 4G印章  开始维护
     * 收回印章
     * status 1  伸出
     * status 2  返回
     */
    private void repairDevice4GSeal(final int status) {
        // The reply body is not checked, so any success callback counts; with status 2 the
        // progress dialog stays until exitMaintain's delayed step hides it.
        showProgressDialog(mActivity);
        HttpParams params = new HttpParams();
        params.put("mac", mac);
        params.put("status", "" + status);
        Loading.postHttpData(this, Urls.repairDeviceOutInData, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (status == 1) {
                    disProgressDialog();
                    maintainType = 1;
                    maintainBtnSeal.setEnabled(false);
                    // Shows the full count until the timer's first tick replaces it.
                    maintainBtnSeal.setText("60");
                    maintainBtnSeal.setBackgroundResource(R.drawable.maintain_btn_bg_2);
                    startCountDownTimer();
                } else {
                    exitMaintain();
                }
            }

            @Override
            public void onfail(String fail) {
                disProgressDialog();
            }
        });
    }

    /**
     * 退出印章的状态
     */
    private void exitMaintain() {
        // Resets the button to "extend", plays the voice event and returns to MainActivity.
        //等待8秒后再退出维护
        repairTypeHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                disProgressDialog();
                EventBus.getDefault().post(new VoicePlayStateEvent(3));
                maintainType = 0;
                maintainBtnSeal.setText("伸出印章");
                maintainBtnSeal.setBackgroundResource(R.drawable.maintain_btn_bg_1);
                ActivityUtil.start(mActivity, MainActivity.class);
                finish();
            }
        }, 8000);
    }


    /**
     * 4G印章  开始维护
     */
    private void open4GSeal() {
        // Sends the last known coordinates and Constants.adress; only a successful reply makes the
        // button usable, and a failure leaves it disabled with polling already stopped.
        HttpParams params = new HttpParams();
        params.put("mac", mac);
        params.put("place", Constants.longitude + "," + Constants.latitude);
        params.put("adress", Constants.adress);
        Loading.postHttpData(mActivity, Urls.repairDeviceData, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                maintainBtnSeal.setEnabled(true);
                maintainBtnSeal.setBackgroundResource(R.drawable.maintain_btn_bg_1);
            }

            @Override
            public void onfail(String fail) {
            }
        });
    }


    /**
     * 获取useSealId
     */
    private void getUseSealId() {
        // applyId is generated afresh on each call; the server's useSealId and time become weihuId
        // and weihuTime, which maintain and uploadWeihu send. Only code 0 continues to
        // linkBleSeal; any other code or bad JSON leaves the progress dialog showing.
        HttpParams params = new HttpParams();
        params.put("mac", mac);
        params.put("place", Constants.longitude + "," + Constants.latitude);
        params.put("reson", "维护印章");
        params.put("applyId", StringUtil.getTimeandRandom());
        params.put("useNumber", "1");
        params.put("phone", Constants.user_phone);
        params.put("useDevicePerson", Constants.user_phone);
        params.put("useType", "0");
        Loading.postHttpData(mActivity, Urls.insertUseSeal, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (result.contains("\"code\"")) {
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                if (result.contains("\"useSealId\"")) {
                                    weihuId = jsonObject.getString("useSealId");
                                }
                                if (result.contains("\"time\"")) {
                                    weihuTime = jsonObject.getString("time");
                                }
                                linkBleSeal();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String fail) {
                disProgressDialog();
            }
        });
    }


    /**
     * 连接设备
     */
    private void linkBleSeal() {
        // The 15-second timeout only hides the progress dialog and shows a toast; linkSuccess,
        // linkFailed and onPause cancel it.
        if (!TextUtils.isEmpty(mac)) {
            outTimehandler.postDelayed(outTime, 15000);
            BluetoothLeManager.getInstance(mActivity).linkDeviceByMac(mac);
        } else {
            disProgressDialog();
        }
    }





    /*********************************************************************************************************
     *
     * handler的使用
     */
    private Handler outTimehandler = new Handler();
    private Runnable outTime = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showShortToast("搜索印章超时");
            disProgressDialog();
        }
    };

    /**
     * Created on the main thread along with the activity, so the BLE callback results handled here
     * update views on that thread whichever thread delivered them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:        //连接成功
                    // Connected: ask the seal for its stored records before maintaining.
                    BluetoothLeManager.getInstance(mActivity).searchData();
                    break;
                case 17:        //维护印章成功, 开始返回印章
                    disProgressDialog();
                    // From here taps take the retract branch, and the extension is recorded with
                    // the current weihuId and weihuTime.
                    maintainType = 1;
                    maintainBtnSeal.setText("收回印章");
                    maintainBtnSeal.setBackgroundResource(R.drawable.maintain_btn_bg_2);
                    uploadWeihu();
                    break;
                case 18:        //维护印章结束，结束印章返回成功
                    disProgressDialog();
                    EventBus.getDefault().post(new VoicePlayStateEvent(3));
                    // Resets the session: an empty weihuId makes maintain generate a new one, and
                    // weihuTime becomes the current time.
                    BluetoothLeManager.getInstance(mActivity).disconnectService();
                    weihuId = "";
                    weihuTime = DateUtil.getTime();
                    maintainType = 0;
                    linkStatus = false;
                    maintainBtnSeal.setText("伸出印章");
                    maintainBtnSeal.setBackgroundResource(R.drawable.maintain_btn_bg_1);
                    ActivityUtil.start(mActivity, MainActivity.class);
                    finish();
                    break;
                case 200:
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        // A null or empty list sends nothing further from here.
                        List<BleDataModel> maintainModels = JsonUtils.jsonToList(result, BleDataModel.class);
                        if (maintainModels != null && maintainModels.size() > 0) {
                            // Only the first record is handled per round; the following "rurc"
                            // reply asks for the next one.
                            // The record is uploaded from onGetReverseGeoCodeResult, or at once
                            // when its point cannot be geocoded.
                            pendingRecord = maintainModels.get(0);
                            reverseGeoCode(pendingRecord.getPp());

                        }
                    } else {
                        // No stored records remain, so the maintain command is sent.
                        maintain();
                    }
                    break;
                case 201:
                    maintain();
                    break;
            }
        }
    };


    private void reverseGeoCode(String lonlat) {
        // Expects "longitude,latitude". For example, "116.40,39.91" gives LatLng(39.91, 116.40),
        // because LatLng takes latitude first. A point that cannot be read is not geocoded.
        if (TextUtils.isEmpty(lonlat)) {
            uploadPendingRecord();
            return;
        }
        String[] split = lonlat.split(",");
        if (split.length > 1) {
            try {
                double longitude = Double.valueOf(split[0]);
                double latitude = Double.valueOf(split[1]);
                LatLng latLng = new LatLng(latitude, longitude);
                ReverseGeoCodeOption center = new ReverseGeoCodeOption().location(latLng);
                // reverseGeoCode returns false when the request is not issued, and the record is
                // then uploaded without waiting for a result.
                if (!mSearch.reverseGeoCode(center)) {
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
        // Clearing pendingRecord before the upload turns a second trigger, such as a late geocode
        // result after a fallback upload, into a no-op.
        if (pendingRecord != null) {
            BleDataModel record = pendingRecord;
            pendingRecord = null;
            BluetoothLeManager.getInstance(mActivity).upLoadData(record);
        }
    }

    private void getAdressBypoint() {
        mSearch = GeoCoder.newInstance();
        // The listener writes the address into the global Constants.adress, which open4GSeal and
        // uploadWeihu send, and then uploads the pending record even when result is null.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                NLogUtil.e("获取地理编码结果");
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null) {
                    Constants.adress = result.getAddress();
                }
                uploadPendingRecord();
            }
        });
    }


    /**
     * 向印章发送维护数据
     */
    private void maintain() {
        // Callers reach this from taps while linked or after the record round; without a link
        // nothing is sent.
        if (!linkStatus) {
            return;
        }
        DeviceBleModel m = new DeviceBleModel();
        m.version = AppUtil.getVersionName(mActivity);
        // Happens when retracting after a reset, or when getUseSealId's reply had no useSealId;
        // the same value then serves as both applyId and useSealId.
        if (TextUtils.isEmpty(weihuId)) {
            weihuId = StringUtil.getTimeandRandom();
        }
        m.applyId = weihuId;
        m.useSealId = weihuId;
        m.userType = "1";
        m.point = Constants.longitude + "," + Constants.latitude;
        m.userPhone = Constants.user_phone;
        // Stays empty if getUseSealId's reply lacked "time".
        m.time = weihuTime;
        BluetoothLeManager.getInstance(mActivity).maintainSeal(m);
    }


    /**
     * Records the extension as history event type 7; both success and failure are ignored.
     */
    private void uploadWeihu() {
        HashMap<String, String> params = new HashMap<>();
        params.put("place", Constants.longitude + "," + Constants.latitude);
        params.put("adress", Constants.adress);
        params.put("mac", mac);
        params.put("useTime", weihuTime);
        params.put("useDeviceNum", "1");
        params.put("eventType", "7");
        params.put("useSealId", weihuId);
        Loading loading = new Loading();
        loading.newLoad(4, mActivity, Urls.insertHistory, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
            }

            @Override
            public void onfail(String fail) {
            }
        });
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: while linked or extended it asks for confirmation
        // before finishing, otherwise it finishes at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linkStatus || maintainType == 1) {
                new MyDialog(mActivity, "印章维护，请谨慎操作", new MyDialog.DialogClickListener() {
                    @Override
                    public void onSure() {
                        finish();
                    }

                    @Override
                    public void onCancle() {
                    }
                });
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling and the countdown, disconnects the seal and releases the GeoCoder.
        repairTypeHanlder.removeCallbacks(repairRunnable);
        stopCountDownTimer();
        BluetoothLeManager.getInstance(mActivity).disconnectService();
        mSearch.destroy();
    }


    /**
     * 60秒倒计时，结束后可收回印章
     */
    private void startCountDownTimer() {
        // Reuses an existing timer, and calling start again begins a new 60-second count.
        if (myCountDownTimer == null) {
            myCountDownTimer = new MyCountDownTimer(60000, 1000);
        }
        myCountDownTimer.start();
    }

    private void stopCountDownTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            // Nulled so the next start creates a fresh timer.
            myCountDownTimer = null;
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        private MyCountDownTimer(long millisInFuture,
                                 long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button for retraction; maintainType was already set to 1 when the
            // extend request succeeded.
            maintainBtnSeal.setEnabled(true);
            maintainBtnSeal.setText("收回印章");

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (maintainBtnSeal != null) {
                // Shows whole seconds, truncated: 42300 ms left displays "42".
                maintainBtnSeal.setText("" + millisUntilFinished / 1000);
            }
        }
    }

}
