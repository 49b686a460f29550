/*
 * Runs the seal-stamping screen for one session. On creation it zeroes the shared usage counter,
 * routes Bluetooth callbacks into a handler and starts a 70-second countdown. A button press sends
 * an AES-encrypted press command through the BLE manager, and the device's JSON reply (action "a",
 * code "e") decides whether to re-enable the button, update the remaining count and restart the
 * countdown, or stop. The title bar, a timeout or a zero remaining count sends the stop command
 * instead, and an "sd" reply closes the screen. When the screen stops, userType 1 uploads a usage
 * record built from OaConstants and keeps it locally if the upload fails.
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
import com.dorlanex.bluetoothseal.intelligentseal.view.CountDownProgressBar;
import com.lzy.okgo.model.HttpParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA模式下的封标用章页面
 */

public class OaFBSealActivity extends OaBaseActivity{

    private CountDownProgressBar circleProgressView;
    private TextView tvTitle, tvRight, tvNumber;
    private RelativeLayout rlRight;
    private ImageView iv_anim;
    private AnimationDrawable _animaition;
    private Button btnSeal;
    BluetoothLeManager bluetoothLeManager;
    /**
     * Active countdown, or null after stopDownTime, so that startDownTime then builds a new timer.
     */
    private MyCountDownTimer1 mc;
    private MyHandler mHandler;
    /**
     * True while a new press may be sent. A press clears it, and a "usr" or "ptk" reply or code
     * "24" sets it again, so only one press is outstanding at a time.
     */
    private boolean isNowUseSeal = true;
    /**
     * Last remaining count read from "rem". It starts at 0, so a first "usr" reply without "rem"
     * leads straight to stopUseSeal.
     */
    private int number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oa_fbseal_layout);

        bluetoothLeManager = BluetoothLeManager.getInstance();

        mHandler = new MyHandler(this);

        // The field is static and shared with other screens, so it is reset here to count only the
        // presses done in this session. It is later uploaded as useNumber.
        OaConstants.rerallyUseCount = 0;

        initView();
    }

    private void initView() {

        tvTitle = findViewById(R.id.titlebar_txt_center);
        rlRight = findViewById(R.id.titlebar_rl_right);
        tvRight = findViewById(R.id.titlebar_txt_right);
        circleProgressView = findViewById(R.id.circleProgressView);
        tvNumber = findViewById(R.id.tv_number);
        iv_anim = findViewById(R.id.iv_anim);
        btnSeal = findViewById(R.id.btn_seal);

        tvTitle.setText("封标盖章");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("停止用章");
        iv_anim.setBackgroundResource(R.drawable.animation_list);
        _animaition = (AnimationDrawable) iv_anim.getBackground();
        _animaition.setOneShot(true);

        setListener();

        setBleListener();

        // The countdown starts at once, so the session stops by itself if nothing is pressed
        // within 70 seconds.
        startDownTime();
    }

    private void startAnimation() {
        if (_animaition != null) {
            _animaition.start();
        }
    }

    private void stopAnimation() {
        if (_animaition != null) {
            _animaition.stop();
        }
    }

    private void setListener() {

        rlRight.setOnClickListener(clickListener);
        btnSeal.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            switch (view.getId()) {
                case R.id.titlebar_rl_right:
                    stopUseSeal();
                    break;
                case R.id.btn_seal:
                    // A second tap before the device answers is ignored, and the button is also
                    // disabled until a reply re-enables it.
                    if (isNowUseSeal) {
                        showProgressDialog();
                        changeButnStatus(false);
                        butnUseSeal();
                        isNowUseSeal = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void changeButnStatus(boolean clickable) {

        if (btnSeal != null) {
            if (clickable) {
                btnSeal.setEnabled(true);
                btnSeal.setBackgroundResource(R.drawable.bg_btn_select);
            } else {
                btnSeal.setEnabled(false);
                btnSeal.setBackgroundResource(R.drawable.bg_btn_default);
            }
        }
    }

    private void setBleListener() {

        // Each callback only posts a message to mHandler. handleMessage acts on code 10004 alone,
        // so messages 10001 to 10003 for search and connection results get no handling there.
        bluetoothLeManager.setDataCallback(new BluetoothBleManagerListener() {
            @Override
            public void onSearchSuccess() {

            }

            @Override
            public void onSearchFailed(int deviceSize) {

                Message message = mHandler.obtainMessage(10001, (Integer) deviceSize);
                mHandler.sendMessage(message);

            }

            @Override
            public void onConnSuccess() {

                Message message = mHandler.obtainMessage(10002);
                mHandler.sendMessage(message);
            }


            @Override
            public void onConnFailed(int result) {

                Message message = mHandler.obtainMessage(10003, result);
                mHandler.sendMessage(message);
            }

            @Override
            public void returnData(String data) {

                Message message = mHandler.obtainMessage(10004, data);
                mHandler.sendMessage(message);
            }

            @Override
            public void onReadRemoteRssi(int result) {
            }

            @Override
            public void sendDataFinished(String resultCode) {
            }
        });
    }
    /**
     * Holds the activity weakly and drops messages once it has been collected.
     */
    private class MyHandler extends Handler {

        private WeakReference<OaBaseActivity> activity;

        MyHandler(OaBaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OaBaseActivity ac = activity.get();
            if (ac == null) return;

            switch (msg.what) {
                case 10004: //蓝牙返回数据
                    // The reply must carry "a" and "e" as strings. If either is missing, a
                    // JSONException is thrown, printed below, and the message has no effect.
                    String result = (String) msg.obj;

                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String action = jsonObject.getString("a");
                            String errorCode = jsonObject.getString("e");

                            switch (errorCode) {

                                // Under code "1" only the "sd" action is acted on, with the same
                                // outcome as a successful stop.
                                case "1":
                                    switch (action) {

                                        case "sd":
                                            if (OaConstants.userType == 2) {
                                                startActivity(new Intent(OaFBSealActivity.this, OaRecordDetailActivity.class));
                                            }
                                            finish();
                                            break;
                                    }
                                    break;

                                case "0":
                                    switch (action) {

                                        // A completed stamp: the dialog closes and the one-shot
                                        // animation plays, then is stopped 500 ms later.
                                        case "usr":

                                            dissProgressDialog();
                                            startAnimation();

                                            //延时0.5秒关闭动画
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    stopAnimation();
                                                }
                                            }, 500);

                                            changeButnStatus(true);
                                            isNowUseSeal = true;

                                            //次数加一
                                            OaConstants.rerallyUseCount++;

                                            //解析剩余次数
                                            if (result.contains("\"rem\"")) {
                                                // Example: {"a":"usr","e":"0","rem":3} sets number
                                                // to 3 and restarts the countdown. A later reply
                                                // with "rem":0 sends the stop command, and the
                                                // screen closes when "sd" arrives.
                                                number = jsonObject.getInt("rem");
                                                tvNumber.setText("剩余盖章次数：" + number);
                                            }

                                            if (number > 0) {
                                                // stopDownTime nulls mc, so startDownTime creates a
                                                // fresh 70-second timer and resets the progress view
                                                // to full.
                                                stopDownTime();//重置倒计时
                                                startDownTime();//开启进度条
                                            } else {
                                                stopUseSeal();//停止用章
                                            }
                                            break;

                                        // Only userType 2 goes on to the record detail screen,
                                        // while userType 1 uploads the record in onStop instead.
                                        case "sd": //停止用章
                                            if (OaConstants.userType == 2) {
                                                startActivity(new Intent(OaFBSealActivity.this, OaRecordDetailActivity.class));
                                            }
                                            finish();
                                            break;

                                        // A "ptk" reply only unlocks the button, with no count
                                        // change or countdown reset.
                                        case "ptk":
                                            changeButnStatus(true);
                                            isNowUseSeal = true;
                                            break;
                                    }
                                    break;

                                // Codes "6" and "12" leave the dialog, button and flag untouched.
                                case "6":

                                    break;

                                case "12":

                                    break;

                                // Code "24" means the seal is already stamping: the dialog closes
                                // and the button is re-enabled so the user can retry.
                                case "24":

                                    dissProgressDialog();
                                    ToastUtil.showShortToast("当前印章正在执行盖章操作");

                                    changeButnStatus(true);
                                    isNowUseSeal = true;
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

    /**
     * Resets the progress view to 70000 ms and starts the timer, reusing mc if it is still set.
     */
    private void startDownTime() {

        if (circleProgressView != null) {
            circleProgressView.setDuration(70000);
        }

        if (mc == null) {
            mc = new MyCountDownTimer1(70000, 1000);
        }
        mc.start();
    }

    private void stopDownTime() {

        //停止用章倒计时
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
    }

    /**
     * Counts down from 70000 ms with ticks every 1000 ms, feeding the remaining time to the
     * progress view.
     */
    private class MyCountDownTimer1 extends CountDownTimer {

        private MyCountDownTimer1(long millisInFuture, long countDownInterval) { //开始 到 结束的倒计时毫秒数
            super(millisInFuture, countDownInterval); //多少毫秒执行一次
        }

        /**
         * millisLeft is at most 70000, so the int cast cannot overflow.
         */
        @Override
        public void onTick(long millisLeft) {
            if (circleProgressView != null) {
                circleProgressView.setDuration((int) millisLeft); //该控件进行自减
            }
        }

        @Override
        public void onFinish() { //结束
            // Sends the stop command on timeout. The screen itself closes only when the device
            // answers "sd".
            ToastUtil.showShortToast("使用印章超时");
            stopUseSeal();
        }
    }

    /*按下手机盖章按钮*/
    private void butnUseSeal() {

        // Turns BluetoothParms.pressTheKey() into JSON, AES-encrypts it with OaConstants.key and
        // iv, and sends it with the key as "APPId" and the ciphertext as "APPData". Any exception
        // is only printed.
        try {
            String eventParm = JsonUtils.hashMapToJson(BluetoothParms.pressTheKey());

            String encParm = Aes.getInstance().encrypt(eventParm, OaConstants.key, OaConstants.iv);

            HashMap<String, String> map = new HashMap<>();
            map.put("APPId", OaConstants.key);
            map.put("APPData", encParm);

            bluetoothLeManager.OAUseSeal(map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*停止用章*/
    private void stopUseSeal() {

        // Same envelope as butnUseSeal but carrying BluetoothParms.stopSeal(). The device's "sd"
        // reply, handled in MyHandler, is what finishes the activity.
        try {
            String eventParm = JsonUtils.hashMapToJson(BluetoothParms.stopSeal());

            String encParm = Aes.getInstance().encrypt(eventParm, OaConstants.key, OaConstants.iv);

            HashMap<String, String> map = new HashMap<>();
            map.put("APPId", OaConstants.key);
            map.put("APPData", encParm);

            bluetoothLeManager.OAUseSeal(map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is consumed and only shows a hint, so the session can be left only through the stop
     * command.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("退出请点击“停止”")
                    .create();
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // onStop also runs whenever the screen is hidden, not only when it closes, so the upload
        // runs each time that happens for userType 1.
        if (OaConstants.userType == 1) {
            uploadUseRecord(); //上传用章记录
        }
    }

    /*上传用章记录*/
    private void uploadUseRecord() {

        // Every field comes from the static OaConstants except useNumber, which is the press count
        // kept by this screen.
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

        // Success needs no action. Only a failure leads to local storage.
        OkhttpUtil.postRequestData(this, ApiUrls.uploadUseRecord, params, new RequestCallback() {
            @Override
            public void onRequestSuccess(String result) {
            }

            @Override
            public void onRequestFailed(String msg) {

                //上传失败时保存到本地
                UseRecordModel useRecordModel = new UseRecordModel();
                // Status 0 marks the stored record, which is built from the same OaConstants
                // values as the request.
                useRecordModel.setStatus(0);
                useRecordModel.setEventId(OaConstants.evetntId);
                useRecordModel.setUserId(OaConstants.userId);

                useRecordModel.setMac(OaConstants.mac);
                useRecordModel.setPoint(OaConstants.point);
                useRecordModel.setAdress(OaConstants.adress);

                useRecordModel.setUseNumber(OaConstants.rerallyUseCount);
                useRecordModel.setReason(OaConstants.useReason);

                useRecordModel.setTime(OaConstants.useTime);
                useRecordModel.setHistoryId(OaConstants.useSealId);

                UseRecordTable.getInstance().insert(useRecordModel);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here keeps onFinish from sending a stop command after the screen is
        // gone.
        bluetoothLeManager.disconnectService();
        stopDownTime();
        stopAnimation();
    }

}
