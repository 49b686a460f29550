/*
 * Runs one stamping session with a Bluetooth seal. It sends AES-encrypted press and stop commands
 * through the shared BluetoothLeManager, and it shows a 300-second countdown, the remaining stamp
 * count and the seal button's state. Device callbacks become messages 10001 to 10004, which
 * MyHandler handles on the main thread by parsing JSON replies on their "a" and "e" fields. The
 * isNowUseSeal flag and the button's enabled state together allow only one press to be pending at
 * a time. Session data lives in OaConstants static fields: rerallyUseCount is reset on create,
 * incremented on each successful press and sent by uploadUseRecord, which saves a local
 * UseRecordTable row if the request fails.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothBleManagerListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothParms;
import com.dorlanex.bluetoothseal.intelligentseal.oa.dao.UseRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.UseRecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.CircleProgressView1;
import com.lzy.okgo.model.HttpParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// 普通用章界面
public class OaSealActivity extends OaBaseActivity {

    private TextView tvTitle;
    private RelativeLayout rlRight;
    private TextView tvRight;

    private CircleProgressView1 circleProgressView1;
    private TextView tvNumber;
    private ImageView iv_anim;
    private Button btnSeal;

    /**
     * Session countdown; stopDownTime sets it to null so that the next startDownTime builds a
     * fresh one.
     */
    private MyCountDownTimer1 countDownTimer;
    BluetoothLeManager bluetoothLeManager;
    /**
     * True when a new press may be sent; cleared when a press goes out and set again on a failure
     * message, a busy reply or a "usr"/"ptk" success reply.
     */
    private boolean isNowUseSeal = true;

    private AnimationDrawable _animaition;
    private MyHandler mHandler;
    /**
     * Last remaining count from a reply's "rem" field; it starts at 0, so a first success reply
     * without "rem" leads to the stop command.
     */
    private int number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_seal_layout);
        // Shared manager; this screen registers its callback in setBleListener and disconnects it
        // in onDestroy.
        bluetoothLeManager = BluetoothLeManager.getInstance();
        // Created before initView because the BLE callbacks registered there post to this handler.
        mHandler = new MyHandler(this);
        // Reset before any reply can increment it, so the uploaded useNumber counts only presses
        // made on this screen.
        OaConstants.rerallyUseCount=0;
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.titlebar_txt_center);
        rlRight = (RelativeLayout) findViewById(R.id.titlebar_rl_right);
        tvRight = (TextView) findViewById(R.id.titlebar_txt_right);

        circleProgressView1 = (CircleProgressView1) findViewById(R.id.circleProgressView);
        tvNumber= (TextView) findViewById(R.id.tv_number);
        iv_anim = (ImageView) findViewById(R.id.iv_anim);
        btnSeal = (Button) findViewById(R.id.btn_seal);

        tvTitle.setText("普通盖章");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("停止用章");

        iv_anim.setBackgroundResource(R.drawable.animation_list);
        // The cast requires animation_list to be an animation-list drawable, otherwise it throws
        // ClassCastException.
        _animaition = (AnimationDrawable) iv_anim.getBackground();
        // 是否重复执行动画
        _animaition.setOneShot(true);

        setListener();
        setBleListener();
        // The countdown starts as soon as the screen opens, not when the first press is sent.
        startDownTime();
    }

    private void startAnimation(){
        if (_animaition!=null){
            _animaition.start();
        }
    }

    private void stopAnimation(){
        if (_animaition!=null){
            _animaition.stop();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only shows a hint, so the screen closes through the stop command
        // and the device's "sd" reply; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  // 是否是返回键
            new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("退出请点击“停止”").create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the activity stops, and only for user type 1; user type 2 is sent to the
        // record detail screen instead.
        if (OaConstants.userType == 1) {
           uploadUseRecord();
        }
    }

    /**
     * 上传用章记录
     */
    private void uploadUseRecord(){
        // Values are read from OaConstants at call time, so useNumber includes every successful
        // press counted so far.
        HttpParams params = new HttpParams();
        params.put("eventId", OaConstants.evetntId);
        params.put("userId", OaConstants.userId);
        params.put("deviceMac", OaConstants.mac);
        params.put("time", OaConstants.useTime);
        params.put("historyId", OaConstants.useSealId);
        params.put("point", OaConstants.point);
        params.put("adress", OaConstants.adress);
        params.put("useNumber", OaConstants.rerallyUseCount);
        params.put("reason", OaConstants.useReason);

        OkhttpUtil.postRequestData(this, ApiUrls.uploadUseRecord, params, new RequestCallback() {
            @Override
            public void onRequestFailed(String params) {
                // On failure the same values are kept locally with status 0 in UseRecordTable.
                UseRecordModel model = new UseRecordModel();
                model.setStatus(0);
                model.setEventId(OaConstants.evetntId);
                model.setUserId(OaConstants.userId);
                model.setMac(OaConstants.mac);
                model.setPoint(OaConstants.point);
                model.setAdress(OaConstants.adress);
                model.setUseNumber(OaConstants.rerallyUseCount);
                model.setReason(OaConstants.useReason);
                model.setTime(OaConstants.useTime);
                model.setHistoryId(OaConstants.useSealId);
                UseRecordTable.getInstance().insert(model);
            }

            @Override
            public void onRequestSuccess(String params) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here keeps onFinish from sending a stop command after the screen is
        // destroyed.
        bluetoothLeManager.disconnectService();
        stopDownTime();
        stopAnimation();
    }

    private void setListener(){
        rlRight.setOnClickListener(clickListener);
        btnSeal.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // The title-bar stop entry has no guard and can send a stop at any time; the seal
            // button is gated by isNowUseSeal.
            switch (v.getId()) {
                case R.id.titlebar_rl_right: // 停止
                    stopUseSeal();
                    break;
                case R.id.btn_seal: // 盖章
                    if (isNowUseSeal) {
                        showProgressDialog();
                        // The disabled button and the cleared flag are set together; handler
                        // messages restore both.
                        changeButnStatus(false);
                        butnUseSeal();
                        isNowUseSeal=false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Enables or disables the seal button and swaps its background; the null check covers calls
     * made before initView has run.
     */
    private void changeButnStatus(boolean flag){
        if (btnSeal!=null){
            if (flag){
                btnSeal.setEnabled(true);
                btnSeal.setBackgroundResource(R.drawable.bg_btn_select);
            }else{
                btnSeal.setEnabled(false);
                btnSeal.setBackgroundResource(R.drawable.bg_btn_default);
            }
        }
    }

    private void setBleListener() {
        // Callbacks that matter post a message to mHandler, which was created on the main thread
        // in onCreate, so UI work happens there; search success, send finished and RSSI are
        // ignored.
        bluetoothLeManager.setDataCallback(new BluetoothBleManagerListener() {
            @Override
            public void onSearchSuccess() {
            }

            @Override
            public void onSearchFailed(int state) {
                // The state is boxed into obj, but the handler reads only what for 10001 and
                // 10003.
                Message message = mHandler.obtainMessage(10001, state);
                mHandler.sendMessage(message);
            }

            @Override
            public void onConnSuccess() {
                Message message = mHandler.obtainMessage(10002);
                mHandler.sendMessage(message);
            }

            @Override
            public void onConnFailed(int state) {
                Message message = mHandler.obtainMessage(10003, state);
                mHandler.sendMessage(message);
            }

            @Override
            public void returnData(String data) {
                // The raw reply string travels in obj and is parsed in MyHandler under 10004.
                Message message = mHandler.obtainMessage(10004, data);
                mHandler.sendMessage(message);
            }

            @Override
            public void sendDataFinished(String data) {
            }

            @Override
            public void onReadRemoteRssi(int rssi) {
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startDownTime() {
        if (circleProgressView1 != null) {
            // Progress is in seconds: 300 matches the 300000 ms timer, and onTick sets the seconds
            // left, e.g. 299500 ms left gives 299.
            circleProgressView1.setProgress(300);
        }
        // A timer is built only when none exists; the stopDownTime then startDownTime pair used
        // after a press gives a fresh five-minute window.
        if (countDownTimer == null) {
            countDownTimer = new MyCountDownTimer1(300000L, 1000);
        }
        countDownTimer.start();
    }

    /**
     * 结束倒计时
     */
    private void stopDownTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 盖章
     */
    private void butnUseSeal() {
        try {
            // 对字符串进行加密
            String appdata = JsonUtils.hashMapToJson(BluetoothParms.pressTheKey());
            String data = Aes.getInstance().encrypt(appdata, OaConstants.key, OaConstants.iv);
            HashMap<String, String> parms = new HashMap<>();
            parms.put("APPId", OaConstants.key);
            parms.put("APPData", data);
            bluetoothLeManager.OAUseSeal(parms);
        } catch (Exception e) {
            // Any exception is only printed, and nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * 停止用章
     */
    private void stopUseSeal() {
        try {
            // 对字符串进行加密
            String appdata = JsonUtils.hashMapToJson(BluetoothParms.stopSeal());
            String data = Aes.getInstance().encrypt(appdata, OaConstants.key, OaConstants.iv);
            HashMap<String, String> parms = new HashMap<>();
            parms.put("APPId", OaConstants.key);
            parms.put("APPData", data);
            bluetoothLeManager.OAUseSeal(parms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyCountDownTimer1 extends CountDownTimer {
        private MyCountDownTimer1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ToastUtil.showShortToast("使用印章超时");
            stopUseSeal();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (circleProgressView1 != null) {
                circleProgressView1.setProgress((int) (millisUntilFinished / 1000));
            }
        }
    }

    private class MyHandler extends Handler {
        /**
         * A weak reference lets handleMessage return early once the activity has been collected.
         */
        private WeakReference<OaBaseActivity> activity;

        MyHandler(OaBaseActivity mActivity) {
            activity = new WeakReference<OaBaseActivity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OaBaseActivity mActivity = activity.get();
            if (mActivity == null) {
                return;
            }
            // 10001：搜索蓝牙失败，10003：连接蓝牙失败或断开
            if (msg.what == 10001 || msg.what == 10003) {
                // Failure messages hide the progress dialog and let the user press again.
                dissProgressDialog();
                changeButnStatus(true);
                isNowUseSeal=true;
            }
            if (msg.what == 10004) {
                String data = (String) msg.obj;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // getString throws JSONException if "a" or "e" is missing; the reply is
                        // then dropped after the trace is printed.
                        String type = object.getString("a");
                        String result = object.getString("e");
                        switch (result) {
                            case "1":
                                // Result "1" is acted on only for type "sd", which ends the
                                // session the same way as result "0".
                                if ("sd".equals(type)) {
                                    if (OaConstants.userType == 2) {
                                        // User type 2 opens the record detail screen before this
                                        // one finishes; other types only finish.
                                        startActivity(new Intent(OaSealActivity.this, OaRecordDetailActivity.class));
                                    }
                                    finish();
                                }
                                break;
                            case "0":
                                switch (type) {
                                    case "usr":
                                        dissProgressDialog();
                                        // The animation plays once and is stopped after 500 ms on
                                        // a new main-thread Handler.
                                        startAnimation();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                stopAnimation();
                                            }
                                        },500);
                                        changeButnStatus(true);
                                        isNowUseSeal=true;
                                        // Counted before the remaining check, so the final press
                                        // that leaves 0 is still in the uploaded useNumber.
                                        OaConstants.rerallyUseCount=OaConstants.rerallyUseCount+1;
                                        // "rem" is read only when the raw text contains the quoted
                                        // key; otherwise number keeps its last value.
                                        if (data.contains("\"rem\"")){
                                            number = object.getInt("rem");
                                            tvNumber.setText("剩余盖章次数："+number);
                                        }
                                        // For example, rem 3 restarts the countdown at a full 300
                                        // s, while rem 0 sends the stop command at once.
                                        if (number>0){
                                            stopDownTime();
                                            startDownTime();
                                        }else{
                                            stopUseSeal();
                                        }
                                        break;
                                    case "sd":
                                        if (OaConstants.userType == 2) {
                                            startActivity(new Intent(OaSealActivity.this, OaRecordDetailActivity.class));
                                        }
                                        finish();
                                        break;
                                    case "ptk":
                                        // For "ptk" the seal button is made available again and
                                        // nothing else changes.
                                        changeButnStatus(true);
                                        isNowUseSeal=true;
                                        break;
                                }
                                break;
                            // 24：印章正在执行盖章操作
                            case "24":
                                // Result "24" hides the dialog, shows a toast and lets the user
                                // press again.
                                dissProgressDialog();
                                ToastUtil.showShortToast("当前印章正在执行盖章操作");
                                changeButnStatus(true);
                                isNowUseSeal=true;
                                break;
                            // Any other result code, and unlisted types under "0", leave the
                            // screen unchanged.
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
