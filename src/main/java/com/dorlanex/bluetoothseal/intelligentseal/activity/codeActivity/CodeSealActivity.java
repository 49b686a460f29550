/*
 * Runs a Bluetooth sealing session: each press goes to the seal through BluetoothLeManager, each
 * reported use updates the remaining-count label and restarts a 300-second countdown, and stopping
 * reads the seal's records and uploads them. BluetoothLeCallback results are forwarded as messages
 * to MyHandler, which parses the JSON reply by its "a" action and "e" code to pick the next step.
 * The static Constants.reallyUseNum counts the uses in this session. findviews resets it to 0, and
 * cleraStatus reads it to either just finish or open CodeNoPhotoDetailActivity with the count.
 * binddata must run before setlisteners, which dereferences bluetoothLeManager and myHandler.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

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

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.code.InputCodeRecordEventModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.CircleProgressView1;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盖章界面
 */
public class CodeSealActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    CircleProgressView1 cpv;
    TextView tvLeftNumber;
    ImageView ivAnim;
    Button btnSeal;
    /**
     * One-shot frame animation taken from ivAnim's background and played once per reported use.
     */
    private AnimationDrawable _animaition;          //动画
    private BluetoothLeManager bluetoothLeManager;  //蓝牙管理类
    /**
     * Session record read from the "data" extra. Its number is shown, its myId is uploaded, and it
     * receives the use count before being passed on, so it must not be null.
     */
    private InputCodeRecordEventModel noUploadPhoto;         //数据
    private MyHandler myHandler;
    private MyCountDownTimer1 mc;                   //倒计时
    /**
     * Starts true. A link failure clears it, so stopUseSeal then skips asking the seal and goes
     * straight to cleraStatus.
     */
    private boolean isLinkSeal = true;          //连接状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before binding, because every one of the nine view lookups in the
        // binder is required.
        setContentView(R.layout.activity_seal);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        ivBack.setVisibility(View.INVISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
        tvClear.setText(getString(R.string.stop));
        tvTitle.setText(getString(R.string.seal_fragment_btn));
        noUploadPhoto = (InputCodeRecordEventModel) getIntent().getSerializableExtra("data");
        // The countdown starts as soon as the screen is set up, so an idle session stops itself
        // after 300 seconds.
        startDownTime();
        ivAnim.setBackgroundResource(R.drawable.animation_list);
        // The cast only holds if animation_list is an animation-list drawable.
        _animaition = (AnimationDrawable) ivAnim.getBackground();
        _animaition.setOneShot(true);       //设置动画只播放一次
        // Resets the shared use counter, so a count left from an earlier session cannot decide how
        // this one ends.
        Constants.reallyUseNum = 0;
    }

    @Override
    protected void binddata() {
        tvLeftNumber.setText(getString(R.string.last_num_maohao) + noUploadPhoto.getNumber());
        bluetoothLeManager = BluetoothLeManager.getInstance(CodeSealActivity.this);
        myHandler = new MyHandler(this);
    }

    @Override
    protected void setlisteners() {
        layoutClear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //停止用章
                stopDownTime();
                stopUseSeal();
            }
        });
        btnSeal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (bluetoothLeManager != null) {
                    bluetoothLeManager.pressTheKey();
                }
                // The dialog covers the press. btnRunable dismisses it after 4000 ms, unless a
                // "usr" reply with no remaining uses dismisses it earlier.
                showProgressDialog(CodeSealActivity.this, "普通盖章中...");
                myHandler.postDelayed(btnRunable, 1000 * 4);
            }
        });
        // Each callback only posts a message, so replies are handled in order on myHandler's
        // thread: what 0 carries the JSON reply, -1 the failure reason and 1 the sent data.
        bluetoothLeManager.setDataCallback(new BluetoothLeCallback() {
            @Override
            public void returnData(String data) {
                Message msg = myHandler.obtainMessage(0, data);
                myHandler.sendMessage(msg);
            }

            @Override
            public void linkFailed(String reason) {
                Message msg = myHandler.obtainMessage(-1, reason);
                myHandler.sendMessage(msg);
            }

            @Override
            public void linkSuccess() {

            }

            @Override
            public void sendDataFinished(String data) {
                Message msg = myHandler.obtainMessage(1, data);
                myHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending dismiss and read tasks are dropped while the screen is stopped. A dropped read
        // is not posted again.
        if (myHandler != null) {
            myHandler.removeCallbacks(btnRunable);
            myHandler.removeCallbacks(readRunable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here keeps onFinish from calling stopUseSeal after the activity
        // is gone.
        stopDownTime();
        ButterKnife.unbind(this);
        if (bluetoothLeManager != null) {
            bluetoothLeManager.disconnectService();
        }
    }

    //开启倒计时
    private void startDownTime() {
        if (cpv != null) {
            // Progress is in seconds, so 300 matches the 300 000 ms timer, which ticks every 1000
            // ms.
            cpv.setProgress(300);
        }
        // An existing timer is reused. stopDownTime sets mc to null, so a restart after a stop
        // always builds a new timer that counts from the full 300 seconds.
        if (mc == null) {
            mc = new MyCountDownTimer1(300 * 1000, 1000);
        }
        mc.start();
    }

    //停止倒计时
    private void stopDownTime() {
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
    }

    //数据复位
    private void cleraStatus() {
        // Ends the session: pending tasks are dropped and the dialog is closed first. With zero
        // uses the activity simply finishes. Otherwise a count of 3 is stored as "3" on
        // noUploadPhoto and sent to CodeNoPhotoDetailActivity.
        if (myHandler != null) {
            myHandler.removeCallbacks(btnRunable);
            myHandler.removeCallbacks(readRunable);
        }
        disProgressDialog();
        if (Constants.reallyUseNum == 0) {
            finish();
        } else {
            Intent intent = new Intent(this, CodeNoPhotoDetailActivity.class);
            noUploadPhoto.setReallyUseNu(Constants.reallyUseNum + "");
            intent.putExtra("data", noUploadPhoto);
            startActivity(intent);
            finish();
        }
    }

    //停止盖章
    private void stopUseSeal() {
        // While linked, the outcome arrives later as a reply in MyHandler, and the dialog stays up
        // until cleraStatus closes it.
        if (isLinkSeal) {
            showProgressDialog(CodeSealActivity.this, "停止用章,读取记录...");
            if (bluetoothLeManager != null) {
                bluetoothLeManager.stopSeal();
            }
        } else {
            cleraStatus();
        }
    }

    //查询印章数据
    private void searchSealData() {
        // The read is delayed by 2500 ms. onStop or cleraStatus cancels it if it has not yet run.
        myHandler.postDelayed(readRunable, 1000 * 2 + 500);
    }

    //通知印章删除数据
    private void deleteSealData() {
        if (bluetoothLeManager != null) {
            bluetoothLeManager.deleteData();
        }
    }

    //插入记录
    public void insertHistory(boolean isUpload, String data) {
        // Uploads only when at least one use was counted. With zero uses it just finishes. A "rur"
        // reply with code 1 passes isUpload false and a failed request both go straight to
        // cleraStatus. A successful upload asks the seal to delete its records, and the session
        // then ends when a "rurc" reply with code 0 arrives.
        if (Constants.reallyUseNum > 0) {
            if (isUpload) {
                HttpParams params = new HttpParams();
                params.put("myId", noUploadPhoto.getMyId());
                params.put("number", Constants.reallyUseNum);
                // The place is sent as "longitude,latitude" taken from the shared Constants
                // values.
                params.put("place", Constants.longitude + "," + Constants.latitude);
                params.put("data", data);
                Loading mloading = new Loading();
                mloading.getHttpData1(this, Urls.codeDataUpload, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String s) {
                        deleteSealData();
                    }

                    @Override
                    public void onfail(String error) {
                        cleraStatus();
                    }
                });
            } else {
                cleraStatus();
            }
        } else {
            finish();
        }
    }

    //退出提示
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and only opens the dialog, so the activity cannot be closed
        // with back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showExitDialog() {
        // Neither dialog choice acts, so the session still ends only through the stop control, the
        // timeout or a link failure.
        new MyDialog(this, getString(R.string.back_no), new MyDialog.DialogClickListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onSure() {

            }
        });
    }

    private class MyCountDownTimer1 extends CountDownTimer {
        private MyCountDownTimer1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left: 299 400 ms remaining becomes 299.
            if (cpv != null) {
                cpv.setProgress((int) (millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // At timeout the user is told, and the same stop path as the stop control runs.
            ToastUtil.showShortToast(getString(R.string.seal_time_out));
            stopUseSeal();
        }
    }

    //读数据
    private Runnable readRunable = new Runnable() {
        @Override
        public void run() {
            // Asks the seal for its stored records. The reply comes back as a message to
            // MyHandler.
            if (bluetoothLeManager != null) {
                bluetoothLeManager.searchData();
            }
        }
    };
    //点章
    private Runnable btnRunable = new Runnable() {
        @Override
        public void run() {
            // Closes the pressing dialog 4000 ms after a press.
            disProgressDialog();
        }
    };

    private class MyHandler extends Handler {
        /**
         * Held weakly so that a queued message finds no activity once it has been reclaimed.
         */
        private WeakReference<BaseActivity> activity;

        MyHandler(BaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity parent = activity.get();
            // If the reference is cleared, the message is ignored.
            if (parent != null) {
                switch (msg.what) {
                    case 0:
                        String data = (String) msg.obj;
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                // getString throws JSONException when "a" or "e" is missing. The
                                // catch below logs it and drops that reply.
                                JSONObject jsonObject = new JSONObject(data);
                                String a = jsonObject.getString("a");
                                String e = jsonObject.getString("e");
                                switch (e) {
                                    case "0":
                                        switch (a) {
                                            // With code "0": "rur" uploads the records, "sd"
                                            // schedules a read, "usr" counts a use and "rurc" ends
                                            // the session. "saa", "ptk" and "mpa" need no action.
                                            case "saa":
                                                break;
                                            case "rur":
                                                insertHistory(true, data);
                                                break;
                                            case "sd":
                                                searchSealData();
                                                break;
                                            case "ptk":
                                                break;
                                            case "mpa":
                                                break;
                                            case "usr":
                                                // Example: {"a":"usr","e":"0","rem":3} adds one use,
                                                // shows 3 and restarts the countdown. A reply
                                                // without "rem" leaves remNum at 0 and stops the
                                                // session.
                                                int remNum = 0;
                                                // The check runs on the raw text, so getInt only
                                                // runs when the key name appears.
                                                if (data.contains("\"rem\"")) {
                                                    remNum = jsonObject.getInt("rem");
                                                }
                                                Constants.reallyUseNum++;
                                                tvLeftNumber.setText(getString(R.string.last_num_maohao) + remNum);
                                                if (_animaition != null) {
                                                    _animaition.start();
                                                    // A Handler created here posts to the main thread
                                                    // and stops the animation after 500 ms.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            _animaition.stop();
                                                        }
                                                    }, 500);
                                                }
                                                // While uses remain, the countdown restarts from 300
                                                // seconds. At zero, the pending dismiss is cancelled
                                                // and the stop sequence begins.
                                                if (remNum > 0) {
                                                    stopDownTime();
                                                    startDownTime();
                                                } else {
                                                    myHandler.removeCallbacks(btnRunable);
                                                    disProgressDialog();
                                                    stopUseSeal();
                                                }
                                                break;
                                            case "rurc":
                                                cleraStatus();
                                                break;
                                        }
                                        break;
                                    case "1":
                                        // With code "1": "sd" still schedules a read, while "rur"
                                        // takes the path that skips the upload.
                                        switch (a) {
                                            case "sd":
                                                searchSealData();
                                                break;
                                            case "rur":
                                                insertHistory(false, data);
                                                break;
                                            case "rurc":
                                                break;
                                        }
                                        break;
                                    case "6":
                                        break;
                                    case "24":
                                        // Code "24" on a "ptk" reply means a stamping action is
                                        // already running, and the user is told so.
                                        if ("ptk".equals(a)) {
                                            ToastUtil.showShortToast("当前印章正在执行盖章操作");
                                        }
                                        break;
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        break;
                    case -1:
                        // The flag is cleared before cleraStatus, so any later stopUseSeal does
                        // not ask a seal that is no longer linked.
                        isLinkSeal = false;
                        cleraStatus();
                        break;
                    case 1:
                        NLogUtil.e("发送数据完成");
                        break;
                }
            }
        }
    }
}
