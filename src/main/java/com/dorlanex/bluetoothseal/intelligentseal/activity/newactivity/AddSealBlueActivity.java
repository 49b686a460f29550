/*
 * Adds a Bluetooth seal. The seal is first registered on the server, then the app connects to the
 * device by MAC and sends it the seal name. Depending on the device's reply, the screen opens
 * MainActivity or finishes with a toast. A 50-second countdown fills the circular progress view,
 * and a 30-second runnable on mHandler ends the search; either one finishes the activity. If the
 * screen leaves without a confirmed add, delSeal asks the server to remove the record again.
 * addIsTrue and initISDelService decide whether that request is still needed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NetUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.CircleProgressView;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSealBlueActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private CircleProgressView cpv;
    private MyCountDownTimer mc;
    private String strSealName = "";
    private String sealFlag = "";
    /**
     * Set only when the device answers with e "0" and a "nnas". Once it is true, delSeal returns
     * early, so the server record is kept.
     */
    private boolean addIsTrue = false;
    /**
     * True once the server delete has succeeded. onPause reads it so that the finish() following
     * the delete does not send the same request again.
     */
    private boolean initISDelService = false;
    /**
     * Holds the 30-second search-timeout runnable. onPause always removes it, so it cannot finish
     * the activity after the screen has left the foreground.
     */
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs, so the bound
        // fields already exist when the base class runs.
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
        tvCancle.setTextColor(Color.argb(255,0,0,0));
        cpv = (CircleProgressView) findViewById(R.id.cpv1);
        if (mc == null) {
            // 50000 ms in 500 ms steps gives 100 ticks, which matches the 0–100 progress scale
            // used in onTick. The null check keeps a second call from starting another timer.
            mc = new MyCountDownTimer(50000, 500);
            mc.start();
        }
        // If neither a link nor a reply arrives within 30 s, runnable shows a toast and finishes
        // the activity.
        mHandler.postDelayed(runnable, 30000);
    }


    @Override
    protected void binddata() {
        // Either extra may be null. delSeal checks both and does nothing when either one is empty.
        strSealName = getIntent().getStringExtra("strSealName");
        sealFlag = getIntent().getStringExtra("sealFlag");
        // Starts the chain: server registration first, then the Bluetooth link in initService.
        addSeal();
    }
    @Override
    protected void setlisteners() {
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
                mHandler.removeCallbacks(runnable);
                // The timeout is cancelled as soon as the link is up; after that, only the
                // device's reply (or its absence until the countdown ends) decides the outcome.
                BluetoothLeManager.getInstance(AddSealBlueActivity.this).noWifiAddSeal(strSealName);
            }

            @Override
            public void sendDataFinished(String data) {
            }

            @Override
            public void linkFailed(String data) {
                // The failure goes through mHandler1, which removes the timeout, shows the
                // disconnect toast and finishes.
                Message m = mHandler1.obtainMessage(-1);
                mHandler1.sendMessage(m);
            }

            @Override
            public void returnData(String data) {
                mHandler.removeCallbacks(runnable);
                // contains("a") is only a rough check. getString throws JSONException when "a" or
                // "e" is missing, and that exception is caught below.
                if (!TextUtils.isEmpty(data) && data.contains("a")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String a = object.getString("a");
                        String e = object.getString("e");
                        // e "0" ends in MainActivity, e "12" and e "3" end in a toast and finish
                        // through mHandler1, and e "1" with a "nnas" removes the server record.
                        // Any other e only clears the timeout, so the countdown finishes the
                        // screen later.
                        if ("0".equals(e)) {
                            // 返回的成功数据
                            if ("nnas".equals(a)) {
                                addIsTrue = true;
                                EventBus.getDefault().post(new VoicePlayStateEvent(1));
                            }
                            ActivityUtil.start(AddSealBlueActivity.this, MainActivity.class);
                            finish();
                        } else if ("12".equals(e)) {
                            Message m = mHandler1.obtainMessage(12);
                            mHandler1.sendMessage(m);
                        } else if ("3".equals(e)) {
                            Message m = mHandler1.obtainMessage(3);
                            mHandler1.sendMessage(m);
                        } else if ("1".equals(e)) {
                            if ("nnas".equals(a)) {
                                // The device refused the add, so the server entry created by
                                // addSeal is deleted.
                                delSeal();
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    private void initService() {
        // Links 200 ms after the server confirms. No link is tried when no MAC is stored, which
        // leaves the countdown to end the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(Constants.bluetoothMac)) {
                    BluetoothLeManager.getInstance(AddSealBlueActivity.this).linkDeviceByMac(Constants.bluetoothMac);
                }
            }
        }, 200);
    }
    private Handler mHandler1 = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // what values 3, -1 and 12 each show their toast and finish the activity. Any other
            // what value is ignored.
            switch (msg.what) {
                case 3:
                    ToastUtil.showShortToast("配网失败");
                    finish();
                    break;
                case -1:
                    mHandler.removeCallbacks(runnable);
                    ToastUtil.showShortToast("连接断开，添加失败");
                    finish();
                    break;
                case 12:
                    ToastUtil.showShortToast("印章维护中");
                    finish();
                    break;
            }
        }

    };

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            ToastUtil.showShortToast("印章搜索超时");
            finish();
        }
    };
    /**
     * 添加印章到服务器上面
     */
    private void addSeal() {
        // A network state of -1 counts as offline: a toast is shown and the activity finishes
        // before any request is sent.
        if (NetUtil.getNetWorkState(this) == -1) {
            ToastUtil.showShortToast(getString(R.string.internet_err));
            finish();
            return;
        }
        HashMap map = new HashMap<>();
        map.put("mac", Constants.bluetoothMac);
        map.put("type", sealFlag);
        map.put("name", strSealName);
        map.put("phone", Constants.user_phone);
        map.put("version", BluetoothLeManager.bluetoothSealVersion);
        Log.e("印章版本号", "onActivityResult: " + BluetoothLeManager.bluetoothSealVersion);
        // Only a reply whose "code" is 0 goes on to initService. Any other code leaves the screen
        // waiting for its timers.
        new Loading().newLoad(4, this, Urls.noWifiAddDevice, map, new CallBackLinstener() {

            @Override
            public void onsuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (result.contains("\"code\"")) {
                            int code = object.getInt("code");
                            if (code == 0) {// 返回码为0的时候，走成功的业务逻辑

                                initService();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String content) {
                Log.e("BaseActivity", "onfail: " + content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        if (content.contains("\"m\"")) {
                            String message = object.getString("m");
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showShortToast(message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                finish();
            }
        });
    }

    /**
     * Drives the progress circle and ends the whole attempt after 50 s if nothing else has.
     */
    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The elapsed time divided by 500 gives the progress value; for example, with 20000 ms
            // left, (50000 − 20000) / 500 = 60.
            cpv.setProgress((int) (50000 - millisUntilFinished) / 500);

        }

        @Override
        public void onFinish() {
            cpv.setProgress(100);
            ToastUtil.showShortToast("添加超时");
            finish();
        }
    }
    /**
     * 删除服务器上面的印章
     */
    private void delSeal() {
        // Offline: initISDelService stays false and the activity finishes without sending
        // anything.
        if (NetUtil.getNetWorkState(this) == -1) {
            initISDelService = false;
            ToastUtil.showShortToast(getString(R.string.internet_err));
            finish();
            return;
        }
        if (TextUtils.isEmpty(strSealName) || TextUtils.isEmpty(sealFlag)) {
            return;
        }
        // A confirmed add must keep its server record, so the onPause call made after the success
        // path does nothing here.
        if (addIsTrue) {
            return;
        }
        // The timeout is removed so it cannot finish the activity while the delete request is
        // still running.
        mHandler.removeCallbacks(runnable);
        HttpParams params = new HttpParams();
        params.put("mac", Constants.bluetoothMac);
        Loading.postHttpData(this, Urls.blueDelDevice, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                // Both outcomes finish the activity. Only a success sets the flag that stops
                // onPause from calling delSeal again.
                initISDelService = true;
                finish();
            }

            @Override
            public void onfail(String err) {
                initISDelService = false;
                finish();
            }

        });
    }
    public void onClick() {
        mHandler.removeCallbacks(runnable);
        // Clears the device callback so that replies arriving late cannot act on a screen that is
        // closing.
        BluetoothLeManager.getInstance(this).setDataCallback(null);
        finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(runnable);
        // Runs on every exit, including each finish() above. It drops the device callback and
        // timeout, stops the countdown and resets the progress view.
        BluetoothLeManager.getInstance(this).setDataCallback(null);
        if (mc != null) {
            mc.cancel();
            mc = null;
            cpv.setProgress(0);
        }
        // If no delete has succeeded yet, the server record is removed now, unless addIsTrue or an
        // empty name or flag makes delSeal return early.
        if (!initISDelService) {
            delSeal();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Bluetooth is disconnected only when the activity is destroyed, after the views have been
        // unbound.
        BluetoothLeManager.getInstance(this).disconnectService();
    }
}
