/*
 * Runs one stamping session with a Bluetooth seal: the user presses to stamp, each confirmed stamp
 * is counted, and the session ends on timeout, on the stop button, when no stamps remain, or when
 * the link fails. Seal events come in through the BluetoothLeCallback set in setlisteners and are
 * posted to MyHandler. There, data replies are dispatched on a JSON action code "a" and a result
 * code "e". Many replies trigger the next request, so stop, record read, upload and delete run as
 * a chain driven by the seal's answers. Constants.reallyUseNum holds the session's stamp count and
 * decides how cleraStatus ends the screen. setlisteners dereferences bluetoothLeManager and
 * myHandler, so binddata must run before it.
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
import com.dorlanex.bluetoothseal.intelligentseal.view.CircleProgressView1;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SealActivity extends BaseActivity {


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
     * Five-minute countdown. stopDownTime sets it to null, so the next startDownTime builds a
     * fresh timer.
     */
    private MyCountDownTimer1 mc;
    /**
     * One-shot frame animation taken from ivAnim's background and replayed on each confirmed
     * stamp.
     */
    private AnimationDrawable _animaition;
    private BluetoothLeManager bluetoothLeManager;
    private MyHandler myHandler;

    /**
     * Starts true and turns false only when a link failure message arrives. While false, stopping
     * skips the seal command and ends the screen directly.
     */
    private boolean isLinkSeal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding happen before super.onCreate, so the bound fields are already
        // set for whatever the base class's onCreate does.
        setContentView(R.layout.activity_seal);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        Constants.fromTcp = true;
        Constants.fromAutoCamera = false;
    }

    @Override
    protected void findviews() {
        ivBack.setVisibility(View.INVISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);

        tvClear.setText(getString(R.string.stop));
        tvTitle.setText(getString(R.string.seal_fragment_btn));

        // Starts the 300-second countdown shown on cpv as soon as the views are configured.
        startDownTime();

        ivAnim.setBackgroundResource(R.drawable.animation_list);
        _animaition = (AnimationDrawable) ivAnim.getBackground();
        _animaition.setOneShot(true);

        // Resets the session's stamp count; within this class only "usr" replies raise it.
        Constants.reallyUseNum = 0;

    }

    @Override
    protected void binddata() {
        // Shows the starting count from Constants.useNum; later "usr" replies replace it with the
        // seal's reported remaining count.
        tvLeftNumber.setText(getString(R.string.last_num_maohao) + Constants.useNum);

        bluetoothLeManager = BluetoothLeManager.getInstance(this);
        // Created with the no-argument Handler constructor, so messages run on the looper of the
        // thread that executes binddata.
        myHandler = new MyHandler(this);
    }

    @Override
    protected void setlisteners() {

        layoutClear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The countdown is cancelled before the seal is stopped, so a timeout cannot
                // trigger a second stop.
                stopDownTime();
                stopUseSeal();
            }
        });

        btnSeal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (bluetoothLeManager != null) {
                    // Asks the seal to stamp and shows a progress dialog. btnRunable hides the
                    // dialog after 4 s as a fallback. A "usr" reply that leaves no stamps cancels
                    // that fallback.
                    bluetoothLeManager.pressTheKey();
                }
                showProgressDialog(SealActivity.this, "普通盖章中...");
                myHandler.postDelayed(btnRunable, 4 * 1000);
            }
        });

        // Each callback only posts a message: what -1 for link failure, 0 for received data and 1
        // for send finished. All handling therefore runs in MyHandler.handleMessage, and
        // linkSuccess needs none.
        bluetoothLeManager.setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {

            }

            @Override
            public void linkFailed(String str) {
                Message msg = myHandler.obtainMessage(-1, str);
                myHandler.sendMessage(msg);
            }

            @Override
            public void returnData(String data) {
                Message msg = myHandler.obtainMessage(0, data);
                myHandler.sendMessage(msg);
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
        // Drops the pending dialog-hide and record-read tasks once the screen is stopped, so they
        // do not fire while it is hidden.
        if (myHandler != null) {
            myHandler.removeCallbacks(btnRunable);
            myHandler.removeCallbacks(readRunable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onFinish cannot call stopUseSeal after destroy, then releases
        // the views and the Bluetooth service.
        stopDownTime();
        ButterKnife.unbind(this);
        if (bluetoothLeManager != null) {
            bluetoothLeManager.disconnectService();
        }
    }

    private void startDownTime() {
        if (cpv != null) {
            // Progress starts at 300, matching the timer's 300 seconds, so the ring reads in whole
            // seconds.
            cpv.setProgress(300);
        }
        if (mc == null) {
            mc = new MyCountDownTimer1(300 * 1000, 1000);
        }
        // If mc already exists it is reused, and start runs its countdown again from the full 300
        // s.
        mc.start();
    }

    private void stopDownTime() {
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
    }

    /**
     * 终止用章
     */
    private void stopUseSeal() {
        // With a live link, the seal is told to stop and its replies continue the flow in
        // MyHandler. After a link failure there is nothing to ask, so status is cleared at once.
        if (isLinkSeal) {
            showProgressDialog(this, "停止用章,读取记录...");
            if (bluetoothLeManager != null) {
                bluetoothLeManager.stopSeal();
            }
        } else {
            cleraStatus();
        }
    }

    /**
     * 读取记录
     */
    private Runnable readRunable = new Runnable() {
        @Override
        public void run() {
            // Asks the seal for its stored records. searchSealData posts this task; onStop and
            // cleraStatus remove it.
            if (bluetoothLeManager != null) {
                bluetoothLeManager.searchData();
            }
        }
    };

    private void searchSealData() {
        // Waits 2.5 s after an "sd" reply before reading the records.
        myHandler.postDelayed(readRunable, 2500);
    }

    /**
     * 删除历史记录
     */
    private void deleteSealData() {
        if (bluetoothLeManager != null) {
            // Called only from a successful upload with isRecord true.
            bluetoothLeManager.deleteData();
        }
    }

    /**
     * 上传历史记录
     */
    public void insertHistory(final boolean isRecord) {

        // Uploads one usage record, but only when at least one stamp was confirmed. The intent
        // must carry a bundle "data" holding a NoUploadPhoto under the key "data". Its use count
        // is overwritten with this session's count, so 3 stamps send useDeviceNum "3". After a
        // successful upload, isRecord true (reply "rur" with e 0) deletes the seal's records,
        // while false (e 1) clears status. A failed upload always clears status.
        if (Constants.reallyUseNum > 0) {
            Bundle bundle = getIntent().getBundleExtra("data");
            NoUploadPhoto photo = (NoUploadPhoto) bundle.getSerializable("data");
            //加上本次工作页面用章次数
            photo.setUseNum(Constants.reallyUseNum);
            HashMap<String, String> map = new HashMap<>();
            map.put("place", Constants.longitude + "," + Constants.latitude);
            map.put("adress", Constants.adress);
            map.put("mac", photo.getMac());
            map.put("useTime", photo.getUseDeviceTime());
            map.put("useDeviceNum", photo.getUseNum() + "");
            map.put("useSealId", photo.getUseSealId());
            map.put("eventType", "6");
            new Loading().newLoad(4, this, Urls.insertHistory, map,
                    new CallBackLinstener() {
                        @Override
                        public void onsuccess(String result) {
                            if (isRecord) {
                                deleteSealData();
                            } else {
                                cleraStatus();
                            }
                        }

                        @Override
                        public void onfail(String error) {
                            cleraStatus();
                        }
                    });
        } else {
            // With no stamps there is nothing to upload, so the fragment is told to clear and the
            // screen closes.
            EventBus.getDefault().post(new ClearSealFragmentEvent(""));
            finish();
        }

    }

    /**
     * Ends the session. It cancels both pending tasks, hides the dialog, posts
     * ClearSealFragmentEvent on every path, and finishes. Only when stamps were made and
     * socketLimit is not "1" does it first open NoPhotoDetailActivity with the photo carrying the
     * count. For example, 2 stamps with socketLimit "0" opens the detail screen with useNum 2.
     */
    private void cleraStatus() {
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
                // Same bundle precondition as insertHistory.
                Bundle bundle = getIntent().getBundleExtra("data");
                NoUploadPhoto photo = (NoUploadPhoto) bundle.getSerializable("data");
                //加上本次工作页面用章次数
                photo.setUseNum(Constants.reallyUseNum);
                Constants.isNophoto = false;
                ActivityUtil.startObject(this, NoPhotoDetailActivity.class, photo);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only shows the dialog, so the back key alone never finishes this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showExitDialog() {
        // Both dialog callbacks are empty, so confirming or cancelling leaves the session running.
        new MyDialog(this, getString(R.string.back_no), new MyDialog.DialogClickListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onSure() {

            }
        });
    }

    /**
     * 上报告警记录，失败时存入本地数据库
     */
    private void setWarningHistory() {
        // Reports an alarm event (eventType 3) with the seal's mac, the user's phone and the
        // location; "saa" and "mpa" replies trigger it. Without the intent bundle nothing is sent.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle == null) {
            return;
        }
        final NoUploadPhoto noUploadPhoto = (NoUploadPhoto) bundle.getSerializable("data");

        // The timestamp comes from DateUtil.httpTime's callback, and the same value is reused for
        // the local fallback row.
        DateUtil.httpTime(SealActivity.this, new DateUtil.ReturnDateCallBack() {
            @Override
            public void onReturn(final String time) {
                HttpParams params = new HttpParams();
                params.put("eventType", 3);
                params.put("phone", Constants.user_phone);
                params.put("time", time);
                params.put("mac", noUploadPhoto.getMac());
                params.put("place", Constants.longitude + "," + Constants.latitude);
                params.put("adress", Constants.adress);
                params.put("app", "app");
                Loading.postHttpData(SealActivity.this, Urls.setWarningHistory, params, new CallBackLinstener() {
                    @Override
                    public void onfail(String error) {
                        // On upload failure the event is written to the local report table, with
                        // type and a second field both set to "3", and the database is then
                        // closed.
                        SQLiteDatabase db = DbManger.getIntance(SealActivity.this).getWritableDatabase();
                        if (db != null) {
                            DbReport.insert(db, noUploadPhoto.getMac(),
                                    "3", "3", time,
                                    Constants.user_phone,
                                    Constants.longitude + "," + Constants.latitude,
                                    Constants.adress);
                            db.close();
                        }
                    }

                    @Override
                    public void onsuccess(String result) {

                    }
                });
            }
        });

    }


    /**
     * Counts down in 1 s ticks and mirrors the whole seconds left onto cpv. At the end it stops
     * the session as if Stop had been pressed.
     */
    private class MyCountDownTimer1 extends CountDownTimer {

        private MyCountDownTimer1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ToastUtil.showShortToast(getString(R.string.seal_time_out));
            stopUseSeal();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (cpv != null) {
                // For example, 125400 ms left shows 125.
                cpv.setProgress((int) (millisUntilFinished / 1000));
            }
        }
    }

    /**
     * Runs all seal events on its looper and holds the activity only weakly.
     */
    private class MyHandler extends Handler {
        private WeakReference<BaseActivity> activity;

        MyHandler(BaseActivity method) {
            activity = new WeakReference<BaseActivity>(method);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity act = activity.get();
            // After destroy the views are unbound, so late seal replies are dropped.
            if (act == null || act.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case -1:
                    isLinkSeal = false;
                    cleraStatus();
                    break;
                case 0:
                    String data = (String) msg.obj;
                    // Empty payloads are dropped.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }

                    try {
                        // Every reply needs "a" (action) and "e" (result code). If either is
                        // missing, getString throws and the reply is only logged by
                        // printStackTrace.
                        JSONObject jsonObject = new JSONObject(data);
                        String action = jsonObject.getString("a");
                        String error = jsonObject.getString("e");

                        // Codes other than 0, 1, 24 and 6, and actions not listed under a code,
                        // have no effect.
                        switch (error) {
                            case "0":
                                switch (action) {
                                    case "usr":
                                        int remainStamps = 0;
                                        // rem is read only if the raw text contains the quoted
                                        // key. Otherwise 0 is assumed, which ends the session
                                        // below.
                                        if (data.contains("\"rem\"")) {
                                            remainStamps = jsonObject.getInt("rem");
                                        }

                                        // Each "usr" reply counts one stamp; for example, rem 4
                                        // raises the count by one and shows 4 left.
                                        Constants.reallyUseNum++;
                                        tvLeftNumber.setText(getString(R.string.last_num_maohao)
                                                + remainStamps);
                                        if (_animaition != null) {
                                            _animaition.start();
                                            // The one-shot animation is stopped after 500 ms, so
                                            // it is no longer running when the next stamp starts
                                            // it.
                                            new android.os.Handler().postDelayed(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            _animaition.stop();
                                                        }
                                                    }, 500);
                                        }
                                        // If stamps remain, the full 300 s window restarts. With
                                        // none left, the dialog fallback is cancelled, the dialog
                                        // hidden and the session stopped.
                                        if (remainStamps > 0) {
                                            stopDownTime();
                                            startDownTime();
                                        } else {
                                            myHandler.removeCallbacks(btnRunable);
                                            disProgressDialog();
                                            stopUseSeal();
                                        }

                                        break;

                                    case "ptk":
                                        // A "ptk" reply with e 0 needs no action here.
                                        break;

                                    case "sd":
                                        searchSealData();
                                        break;

                                    case "saa":
                                        setWarningHistory();
                                        break;

                                    case "rur":
                                        // Records were read: upload them, then delete them from
                                        // the seal on success.
                                        insertHistory(true);
                                        break;

                                    case "mpa":
                                        setWarningHistory();
                                        break;

                                    case "rurc":
                                        cleraStatus();
                                        break;
                                }
                                break;

                            case "1":
                                // With e 1 the chain still continues, but "rur" uploads without
                                // deleting afterwards.
                                switch (action) {
                                    case "sd":
                                        searchSealData();
                                        break;

                                    case "rur":
                                        insertHistory(false);
                                        break;
                                }
                                break;

                            case "24":
                                // e 24 on "ptk" only shows a toast.
                                if ("ptk".equals(action)) {
                                    ToastUtil.showShortToast("当前印章正在执行盖章操作");
                                }
                                break;

                            case "6":
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 1:
                    // Send completion is only logged.
                    NLogUtil.e("发送数据完成");
                    break;
            }
        }
    }

    /**
     * 隐藏Dialog
     */
    private Runnable btnRunable = new Runnable() {
        @Override
        public void run() {
            // Fallback that hides the stamping dialog 4 s after a press. It is removed in onStop,
            // in cleraStatus, and when no stamps remain.
            disProgressDialog();
        }
    };


}
