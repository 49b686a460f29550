/*
 * Drives the screen that connects to a seal over Bluetooth by a stored MAC address and then sends
 * it the current Wi-Fi name and password. Two timers bound the wait: a 30 s runnable ends the
 * search if no connection or reply comes, and a 50 s countdown fills a circular progress bar and
 * ends the whole attempt. The BluetoothLeManager callback steps from connect, to sending the Wi-Fi
 * model, to parsing the JSON reply, whose code either opens MainActivity or goes through mHandler1
 * to a toast and finish. onPause stops the timers and callback and onResume builds them again.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.CircleProgressView;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkSearchByBluetoothActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvCancle;
    TextView tvTitle;

    private CircleProgressView cpv;
    /**
     * Non-null only while a countdown runs; onPause nulls it, and findviews and onResume treat
     * that null as the cue to start over.
     */
    private MyCountDownTimer mc;
    private Handler mHandler = new Handler();
    /**
     * Failure codes from the Bluetooth callbacks arrive here as message what values (3, 12, -1),
     * so the toast and finish run on this handler's looper thread, which for an activity field is
     * the main thread.
     */
    private Handler mHandler1 = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {
                case 3:
                    ToastUtil.showShortToast("配网失败");
                    finish();
                    break;
                case 12:
                    ToastUtil.showShortToast("印章维护中");
                    finish();
                    break;
                case -1:
                    // -1 comes from linkFailed, which can fire while the search timeout is still
                    // posted, so it is removed to keep a second toast and finish from following.
                    mHandler.removeCallbacks(runnable);
                    ToastUtil.showShortToast("连接断开，配网失败");
                    finish();
                    break;
            }
        }
    };

    /**
     * Search timeout, posted on mHandler for 30 s by findviews; linkSuccess, returnData, onClick
     * and onPause each remove it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showShortToast("印章搜索超时");
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so anything
        // BaseActivity.onCreate does with the bound fields finds them already set.
        setContentView(R.layout.activity_link_search_bybluetooth);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.search));
        ivBack.setVisibility(View.GONE);
        tvCancle.setVisibility(View.VISIBLE);
        tvCancle.setText(getString(R.string.cancle));
        tvCancle.setTextColor(Color.argb(255, 0, 0, 0));
        cpv = (CircleProgressView) findViewById(R.id.cpv1);
        // The null check keeps a repeated call from starting a second countdown, but the search
        // timeout below is posted on every call.
        if (mc == null) {
            // 50000 ms in 500 ms ticks gives 100 ticks, matching the 0 to 100 range that onTick
            // maps onto the progress view.
            int time = 50000;
            int unit = 500;
            mc = new MyCountDownTimer(time, unit);
            mc.start();
        }
        mHandler.postDelayed(runnable, 1000 * 30);
    }

    @Override
    protected void binddata() {
        initService();
    }

    @Override
    protected void setlisteners() {
        // The callback is cleared in onClick and onPause, so results stop reaching this screen
        // while it is out of the foreground; onResume sets it again.
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
                // Once connected the search timeout no longer applies; the 50 s countdown still
                // limits the Wi-Fi step.
                mHandler.removeCallbacks(runnable);
                DeviceBleModel model = new DeviceBleModel();
                // Name and password come from the static Constants fields, which LinkWifiActivity
                // also writes when its connect button is pressed.
                model.wifiname = Constants.wifi_name;
                model.wifipass = Constants.wifi_pwd;
                model.version = AppUtil.getVersionName(LinkSearchByBluetoothActivity.this);
                model.time = DateUtil.getTime();
                BluetoothLeManager.getInstance(LinkSearchByBluetoothActivity.this).linkWifi(model);
            }

            @Override
            public void sendDataFinished(String uuid) {
            }

            @Override
            public void linkFailed(String code) {
                // The failure code is not looked at; every failure becomes message -1.
                Message msg = mHandler1.obtainMessage(-1);
                mHandler1.sendMessage(msg);
            }

            @Override
            public void returnData(String data) {
                // Any reply cancels the search timeout, even one that is not parsed, leaving only
                // the 50 s countdown.
                mHandler.removeCallbacks(runnable);
                // contains only looks for the letter a anywhere in the text; a reply without an
                // "a" or "e" key makes getString throw, the catch below absorbs it, and the
                // countdown is then what ends the screen.
                if (!TextUtils.isEmpty(data) && data.contains("a")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String sign = object.getString("a");
                        String code = object.getString("e");
                        // Code "0" is success: a sign of "cn" also posts VoicePlayStateEvent(2)
                        // before MainActivity opens and this screen closes.
                        if ("0".equals(code)) {
                            if ("cn".equals(sign)) {//语音
                                EventBus.getDefault().post(new VoicePlayStateEvent(2));
                            }
                            ActivityUtil.start(LinkSearchByBluetoothActivity.this, MainActivity.class);
                            LinkSearchByBluetoothActivity.this.finish();
                        } else if ("12".equals(code)) {
                            Message msg = mHandler1.obtainMessage(12);
                            mHandler1.sendMessage(msg);
                        } else if ("3".equals(code)) {
                            Message msg = mHandler1.obtainMessage(3);
                            mHandler1.sendMessage(msg);
                        } else if ("1".equals(code)) {
                            "nnas".equals(sign);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private class MyCountDownTimer extends CountDownTimer {
        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the 50 s run out the bar is filled, a provisioning timeout toast shows and the
            // screen closes.
            cpv.setProgress(100);
            ToastUtil.showShortToast("配网超时");
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //设置进度条百分比
            cpv.setProgress((int) (50000 - millisUntilFinished) / 500);

        }
    }

    private void initService() {
        // The connect attempt runs 200 ms later; with an empty Constants.bluetoothMac nothing is
        // connected and only the timers end the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(Constants.bluetoothMac)) {
                    BluetoothLeManager.getInstance(LinkSearchByBluetoothActivity.this).linkDeviceByMac(Constants.bluetoothMac);
                }
            }
        }, 200);
    }


    public void onClick() {
        // Cancel stops the search timeout and detaches the callback before closing, so a reply
        // arriving during finish does not act on this screen.
        mHandler.removeCallbacks(runnable);
        BluetoothLeManager.getInstance(this).setDataCallback(null);
        finish();
    }

    /**
     * Back from a pause, the timers and the callback that onPause stopped start again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mc == null) {
            findviews();
            setlisteners();
        }
    }

    /**
     * On leaving the screen, cancels the timeout, detaches the callback and stops the timer. mc is
     * set to null so that the null check in findviews allows a new timer when onResume runs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(runnable);
        BluetoothLeManager.getInstance(this).setDataCallback(null);
        if(mc!=null){
            mc.cancel();
            mc=null;
            cpv.setProgress(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Closes the Bluetooth service connection through the shared manager whenever this screen
        // is destroyed, whichever way it ended.
        BluetoothLeManager.getInstance(this).disconnectService();
    }
}
