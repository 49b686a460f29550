/*
 * Runs one timed sealing session against a Bluetooth seal and then leaves the screen. A countdown
 * bounds the session, the seal button sends a key press to the device, and every device event is
 * turned into a message for MyHandler, whose JSON codes count stamps, restart the timer, schedule
 * record reads and end the session. Stopping, whether from the stop area, the timeout or running
 * out of uses, asks the device to stop; its reply uploads a usage record, and cleraStatus finishes
 * the activity, possibly opening NoPhotoDetailActivity. The stamp count is shared through
 * Constants.reallyUseNum, and setlisteners needs bluetoothLeManager and myHandler, which binddata
 * creates.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.database.sqlite.SQLiteDatabase;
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
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbReport;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ClearSealFragmentEvent;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.CountDownProgressBar;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SealedBidActivity extends BaseActivity {

    // bound by SealedBidActivity$$ViewBinder
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    CountDownProgressBar cpv;
    TextView tvLeftNumber;
    ImageView ivAnim;
    Button btnSeal;

    /**
     * One-shot frame animation played for each stamp the device reports.
     */
    private AnimationDrawable _animaition;
    private BluetoothLeManager bluetoothLeManager;
    private MyHandler myHandler;
    /**
     * Null whenever no countdown runs; stopDownTime nulls it so the next startDownTime builds a
     * fresh timer at full length.
     */
    private MyCountDownTimer1 mc;
    /**
     * Default 60 s; for a sealed bid with bidSecond 60 it becomes (60 + 300) * 1000 = 360000 ms.
     */
    private long millisInFuture = 60 * 1000;
    private NoUploadPhoto noUploadPhoto;                    //照片信息
    /**
     * Cleared when the link drops, after which stopUseSeal skips the device and goes straight to
     * cleraStatus.
     */
    private boolean isLinkSeal = true;//是否连接上蓝牙设备
    /**
     * Set in onDestroy before the views are unbound, so handler messages arriving later are
     * dropped instead of touching null views.
     */
    private boolean viewsUnbound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the view fields are already filled
        // when BaseActivity.onCreate runs.
        setContentView(R.layout.activity_sealedbid);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        Constants.fromTcp = true;
        Constants.fromAutoCamera = false;
    }

    @Override
    protected void findviews() {
        // The back arrow is hidden and the clear area shows a stop label, so the session ends
        // through the stop path.
        ivBack.setVisibility(View.INVISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
        tvClear.setText(getString(R.string.stop));
        tvTitle.setText(getString(R.string.seal_fragment_btn));

        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            noUploadPhoto = (NoUploadPhoto) bundle.getSerializable("data");
            // Only sealed-bid records lengthen the countdown; others keep the 60 s default.
            if (noUploadPhoto != null && noUploadPhoto.isSealedBid()) {
                millisInFuture = (noUploadPhoto.getBidSecond() + 300) * 1000;
            }
        }
        startDownTime();

        ivAnim.setBackgroundResource(R.drawable.animation_list);
        _animaition = (AnimationDrawable) ivAnim.getBackground();
        _animaition.setOneShot(true);

        // Reset per session because the handler increments it per stamp and cleraStatus and
        // insertHistory branch on it.
        Constants.reallyUseNum = 0;
    }

    @Override
    protected void binddata() {
        // Starting remaining count; later replaced by the rem value the device reports.
        tvLeftNumber.setText(getString(R.string.last_num_maohao) + Constants.useNum);

        bluetoothLeManager = BluetoothLeManager.getInstance(this);
        myHandler = new MyHandler(this);
    }

    @Override
    protected void setlisteners() {
        // The timer is cancelled first so its onFinish cannot start a second stop while this one
        // runs.
        layoutClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDownTime();
                stopUseSeal();
            }
        });

        btnSeal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (bluetoothLeManager != null)
                    bluetoothLeManager.pressTheKey();
                showProgressDialog(SealedBidActivity.this, "封标盖章中...");
                // Relies on noUploadPhoto read in findviews. The dialog is dismissed after
                // bidSecond + 5 seconds, e.g. 30 s bid gives 35000 ms, unless a usr reply with no
                // uses left or an e 24 reply dismisses it earlier.
                myHandler.postDelayed(btnRunable, (noUploadPhoto.getBidSecond() + 5) * 1000);
            }
        });


        // Each device event becomes a message: -1 for link lost, 1 for send finished, 0 for
        // returned data; linkSuccess is ignored.
        bluetoothLeManager.setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {

            }

            @Override
            public void linkFailed(String messgae) {
                Message msg = myHandler.obtainMessage(-1, messgae);
                myHandler.sendMessage(msg);
            }

            @Override
            public void sendDataFinished(String messgae) {
                Message msg = myHandler.obtainMessage(1, messgae);
                myHandler.sendMessage(msg);
            }

            @Override
            public void returnData(String messgae) {
                Message msg = myHandler.obtainMessage(0, messgae);
                myHandler.sendMessage(msg);
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (myHandler != null) {
            // Pending dialog dismissal and delayed record reads are dropped once the screen stops.
            myHandler.removeCallbacks(btnRunable);
            myHandler.removeCallbacks(readRunable);
        }
    }

    private void startDownTime() {
        // The progress bar takes the full length in ms as an int; 360000 fits easily.
        if (cpv != null)
            cpv.setDuration((int) millisInFuture);
        if (null == mc) {
            mc = new MyCountDownTimer1(millisInFuture, 1000);
        }
        mc.start();
    }

    private void stopDownTime() {
        if (null != mc) {
            mc.cancel();
            mc = null;
        }
    }

    private class MyCountDownTimer1 extends CountDownTimer {
        private MyCountDownTimer1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Timeout ends the session the same way as pressing stop.
         */
        public void onFinish() {
            ToastUtil.showShortToast(getString(R.string.seal_time_out));
            stopUseSeal();
        }

        public void onTick(long millisUntilFinished) {
            // Called about once per second with the remaining ms, so the bar shrinks toward zero.
            if (cpv != null)
                cpv.setDuration((int) millisUntilFinished);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before views are unbound so a late tick or finish has nothing to
        // act on, and the device link is closed last.
        super.onDestroy();
        stopDownTime();
        viewsUnbound = true;
        ButterKnife.unbind(this);
        if (bluetoothLeManager != null)
            bluetoothLeManager.disconnectService();
    }

    private Runnable btnRunable = new Runnable() {
        @Override
        public void run() {
            disProgressDialog();
        }
    };

    private Runnable readRunable = new Runnable() {
        @Override
        public void run() {
            // The read may fire after the manager is gone, so it simply returns then.
            if (bluetoothLeManager == null)
                return;
            bluetoothLeManager.searchData();
        }
    };

    private class MyHandler extends Handler {
        private WeakReference<BaseActivity> activity;

        MyHandler(BaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        /**
         * Runs on the thread whose looper it was created with in binddata, so UI updates here are
         * made from that thread.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A collected activity or unbound views mean the message is discarded.
            if (activity.get() == null || viewsUnbound) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // Data arrives as JSON with action "a" and code "e"; e.g.
                    // {"a":"usr","e":"0","rem":5} counts one stamp and shows 5 remaining.
                    String message = (String) msg.obj;
                    if (!TextUtils.isEmpty(message)) {
                        int remainNum = 0;
                        NLogUtil.e(" MyHandler " + message);
                        JSONObject jo;
                        try {
                            jo = new JSONObject(message);
                            // A missing "a" or "e" throws JSONException, caught below, and the
                            // message is ignored.
                            String statu = jo.getString("a");
                            String e = jo.getString("e");
                            switch (e) {
                                case "0"://盖章
                                    switch (statu) {
                                        case "usr":
                                            // Without a rem field remainNum stays 0, so the branch
                                            // below treats the seal as exhausted and stops.
                                            if (message.contains("\"rem\""))
                                                remainNum = jo.getInt("rem");
                                            Constants.reallyUseNum++;
                                            tvLeftNumber.setText(getString(R.string.last_num_maohao) + remainNum);
                                            if (_animaition != null) {
                                                _animaition.start();
                                                // The one-shot animation is stopped after 500 ms so
                                                // it can be started again on the next stamp.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        _animaition.stop();
                                                    }
                                                }, 500);
                                            }
                                            if (remainNum <= 0) {
                                                //耗完次数，断开连接
                                                myHandler.removeCallbacks(btnRunable);
                                                disProgressDialog();
                                                stopUseSeal();

                                            }
                                            break;
                                        case "ptk"://按键
                                            // A key press on the device restarts the countdown at
                                            // its full length.
                                            stopDownTime();
                                            startDownTime();
                                            break;
                                        case "sd"://查询
                                            // The read is delayed 3 s via readRunable; onStop and
                                            // cleraStatus cancel it.
                                            searchSealData();
                                            break;
                                        case "rur"://停用，读取记录
                                            // Stop reply: upload the record with isRecord true, so
                                            // success deletes the device data.
                                            insertHistory(true);
                                            break;
                                        case "rurc"://停用，清除记录
                                            // The device reports its records cleared, which ends
                                            // the session.
                                            cleraStatus();
                                            break;
                                        default:
                                            break;

                                    }
                                    break;
                                case "1"://主动上报
                                    switch (statu) {
                                        case "sd":
                                            searchSealData();
                                            break;
                                        case "rur": //主动停止
                                            // Stop started by the device: upload without deleting,
                                            // then cleraStatus.
                                            insertHistory(false);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case "24":
                                    // Code 24 with ptk means the seal is already stamping; the
                                    // dialog is dismissed for any code 24.
                                    if ("ptk".equals(statu)) {
                                        ToastUtil.showShortToast("当前印章正在执行盖章操作");
                                    }
                                    disProgressDialog();
                                    break;
                                default:
                                    break;
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                    break;
                case -1://连接断开
                    // After a lost link, any later stop request skips the device.
                    isLinkSeal = false;
                    cleraStatus();
                    break;
                case 1:
                    NLogUtil.e("发送数据完成");
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * status 清除状态准备退出或跳转页面
     */
    private void cleraStatus() {
        // Three outcomes, each posting ClearSealFragmentEvent: no stamps finishes; socketLimit "1"
        // finishes; otherwise the original record, updated with the stamp count, opens
        // NoPhotoDetailActivity.
        if (myHandler != null) {
            myHandler.removeCallbacks(btnRunable);
            myHandler.removeCallbacks(readRunable);
        }
        disProgressDialog();
        if (Constants.reallyUseNum == 0) {
            EventBus.getDefault().post(new ClearSealFragmentEvent(""));
            finish();
        } else {
            if (Constants.socketLimit.equals("1")) {
                EventBus.getDefault().post(new ClearSealFragmentEvent(""));
                finish();
            } else {
                EventBus.getDefault().post(new ClearSealFragmentEvent(""));
                Bundle bundle = getIntent().getBundleExtra("data");
                // Reads the record again from the intent rather than using the field, then sets
                // its use count.
                NoUploadPhoto noUploadPhoto = (NoUploadPhoto) bundle.getSerializable("data");
                noUploadPhoto.setUseNum(Constants.reallyUseNum);
                Constants.isNophoto = false;
                ActivityUtil.startObject(this, NoPhotoDetailActivity.class, noUploadPhoto);
                finish();
            }
        }
    }

    private void stopUseSeal() {
        // While linked, the device is asked to stop and its rur reply continues the flow;
        // otherwise cleanup runs at once.
        if (isLinkSeal) {
            showProgressDialog(SealedBidActivity.this, "停止用章,读取记录...");
            if (bluetoothLeManager != null)
                bluetoothLeManager.stopSeal();
        } else {
            cleraStatus();
        }
    }

    private void searchSealData() {
        // Only schedules the read; searchData runs 3 s later unless cancelled.
        myHandler.postDelayed(readRunable, 3000);
    }

    private void deleteSealData() {
        if (bluetoothLeManager != null)
            bluetoothLeManager.deleteData();
    }

    public void insertHistory(final boolean isRecord) {
        // Uploads an event of type 6 with place "longitude,latitude" only when something was
        // stamped; otherwise it posts the clear event and finishes directly.
        if (Constants.reallyUseNum > 0) {
            Bundle bundle = getIntent().getBundleExtra("data");
            NoUploadPhoto noUploadPhoto = (NoUploadPhoto) bundle.getSerializable("data");
            noUploadPhoto.setUseNum(Constants.reallyUseNum);
            HashMap<String, String> map = new HashMap<>();
            map.put("place", Constants.longitude + "," + Constants.latitude);
            map.put("adress", Constants.adress);
            map.put("mac", noUploadPhoto.getMac());
            map.put("useTime", noUploadPhoto.getUseDeviceTime());
            map.put("useDeviceNum", noUploadPhoto.getUseNum() + "");
            map.put("useSealId", noUploadPhoto.getUseSealId());
            map.put("eventType", "6");

            Loading mLoading = new Loading();
            mLoading.newLoad(4, SealedBidActivity.this, Urls.insertHistory, map, new CallBackLinstener() {
                @Override
                public void onsuccess(String responce) {
                    // On success, a record read from the device is deleted there, whose rurc reply
                    // then calls cleraStatus; a device-initiated stop clears at once.
                    if (isRecord) {
                        deleteSealData();
                    } else {
                        cleraStatus();
                    }
                }

                @Override
                public void onfail(String responce) {
                    // A failed upload still ends the session, so the screen never hangs on the
                    // network.
                    cleraStatus();
                }
            });
        } else {
            EventBus.getDefault().post(new ClearSealFragmentEvent(""));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press is consumed and opens the dialog; repeats from a held key fall
        // through to the default.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 弹出返回dialog
    public void showExitDialog() {
        // Both dialog callbacks are empty, so this dialog never leaves the screen.
        new MyDialog(this, getString(R.string.back_no),
                new MyDialog.DialogClickListener() {

                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancle() {

                    }
                });
    }

    private void setWarningHistory() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle == null)
            return;
        final NoUploadPhoto noUploadPhoto = (NoUploadPhoto) bundle.getSerializable("data");

        // The time sent is the one DateUtil.httpTime returns, and the post is made inside its
        // callback.
        DateUtil.httpTime(this, new DateUtil.ReturnDateCallBack() {
            @Override
            public void onReturn(final String time) {
                HttpParams params = new HttpParams();
                params.put("eventType", 3);            //输公安报警为：3
                params.put("phone", Constants.user_phone);
                params.put("time", time);
                params.put("mac", noUploadPhoto.getMac());
                params.put("place", Constants.longitude + "," + Constants.latitude);
                params.put("adress", Constants.adress);
                params.put("app", "app");

                Loading.postHttpData(SealedBidActivity.this, Urls.setWarningHistory, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String response) {

                    }

                    @Override
                    public void onfail(String response) {
                        // On a failed post the alarm is written to the local DbReport table with
                        // the same mac, time, phone and place.
                        SQLiteDatabase db = DbManger.getIntance(SealedBidActivity.this).getWritableDatabase();
                        if (db != null) {
                            DbReport.insert(db, noUploadPhoto.getMac(), "3", "3", time, Constants.user_phone,
                                    Constants.longitude + "," + Constants.latitude, Constants.adress);
                            db.close();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onRestart() {
        // Only delegates; the session state is left as it was.
        super.onRestart();
    }
}
