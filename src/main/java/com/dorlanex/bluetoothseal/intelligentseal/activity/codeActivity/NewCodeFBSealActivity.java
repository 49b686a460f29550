/*
 * Runs one timed sealing session against a Bluetooth seal and hands the resulting use count on.
 * The record from the "data" extra sets the seconds value that sizes both the session countdown
 * and the wait after each press; each seal button press sends a key command and shows a dialog
 * until that wait ends. Bluetooth callbacks are posted as messages to MyHandler, which parses each
 * JSON reply by its "a" action and "e" code and drives the next step: counting uses, restarting
 * the countdown, reading records after a delay, uploading them and deleting them on the device. A
 * link failure goes straight to cleraStatus, which closes the screen or opens
 * CodeNoPhotoDetailActivity with the static Constants.reallyUseNum count.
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

import butterknife.Bind;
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
import com.dorlanex.bluetoothseal.intelligentseal.view.CountDownProgressBar;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCodeFBSealActivity extends BaseActivity {


    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.countDownProgressBar)
    CountDownProgressBar cpv;
    @Bind(R.id.iv_anim)
    ImageView ivAnim;
    @Bind(R.id.btn_seal)
    Button btnSeal;

    //剩余次数
    @Bind(R.id.tv_left_number)
    TextView tvLeftNumber;

    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;

    @Bind(R.id.iv_back)
    ImageView ivBack;


    private BluetoothLeManager bluetoothLeManager;
    /**
     * Seconds value from the record, 10 when its text is null or empty; it sets the countdown to
     * second + 300 seconds and the wait after each press to second + 2 seconds.
     */
    private int second;
    private AnimationDrawable _animaition;
    /**
     * Current countdown; it is null after stopDownTime, so the next startDownTime builds a fresh
     * timer with the full length.
     */
    private MyCountDownTimer1 mc;
    /**
     * Countdown length in milliseconds; the 60 s default is replaced in findviews before the timer
     * is first built.
     */
    private long millisInFuture = 60 * 1000;

    private MyHandler myHandler;

    /**
     * Record received in the "data" extra; binddata and insertHistory read it, and cleraStatus
     * writes the use count into it before passing it on.
     */
    private InputCodeRecordEventModel noUploadPhoto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate runs, so the view fields are
        // non-null by then.
        setContentView(R.layout.activity_sealedbid);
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
        // Without the extra, second keeps its default 0, giving a 300 s countdown; a non-numeric
        // value makes parseInt throw NumberFormatException.
        noUploadPhoto = (InputCodeRecordEventModel) getIntent().getSerializableExtra("data");
        if (noUploadPhoto != null) {
            if (noUploadPhoto.getSecond() != null && !noUploadPhoto.getSecond().equals("")) {
                second = Integer.parseInt(noUploadPhoto.getSecond());
            } else {
                second = 10;
            }

        }

        // Example: second 10 gives (10 + 300) * 1000 = 310000 ms.
        millisInFuture = (second + 300) * 1000;
        startDownTime();
        ivAnim.setBackgroundResource(R.drawable.animation_list);
        _animaition = (AnimationDrawable) ivAnim.getBackground();

        // One-shot, so each start plays the frames once instead of looping.
        _animaition.setOneShot(true);
        // Resets the shared static use counter, which each "usr" reply increments, so a previous
        // session's count does not carry over.
        Constants.reallyUseNum = 0;
    }


    @Override
    protected void binddata() {

        // The label starts from the record's number and is replaced by the "rem" value of each
        // later "usr" reply.
        tvLeftNumber.setText(getString(R.string.last_num_maohao) + noUploadPhoto.getNumber());
        // setlisteners uses bluetoothLeManager and myHandler, so this method must run before it.
        bluetoothLeManager = BluetoothLeManager.getInstance(this);
        myHandler = new MyHandler(this);

    }

    @Override
    protected void setlisteners() {
        layoutClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the countdown first so its onFinish cannot start the stop sequence a
                // second time.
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
                // The dialog stays until btnRunable fires (second + 2) seconds later, e.g. 12 s
                // for second 10, unless a "usr" reply with no uses left, a code "24" reply or
                // cleraStatus dismisses it first.
                showProgressDialog(NewCodeFBSealActivity.this,"封标盖章中...");
                myHandler.postDelayed(btnRunable, (second + 2) * 1000);
            }
        });

       // Each callback becomes a message for myHandler, with what -1 for a link failure, 0 for
       // received data and 1 for a finished send, so replies are handled in handleMessage on the
       // handler's thread.
       bluetoothLeManager.setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkFailed(String msg) {

                Message message = myHandler.obtainMessage(-1, msg);
                myHandler.sendMessage(message);
            }

            @Override
            public void linkSuccess() {

            }


            @Override
            public void returnData(String data) {
                Message message = myHandler.obtainMessage(0, data);
                myHandler.sendMessage(message);
            }

            @Override
            public void sendDataFinished(String data) {
                Message message = myHandler.obtainMessage(1, data);
                myHandler.sendMessage(message);
            }

        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending dialog dismissal and any delayed record read so neither runs while the
        // screen is stopped.
        if (myHandler != null) {
            myHandler.removeCallbacks(btnRunable);
            myHandler.removeCallbacks(readRunable);
        }
    }

    private Runnable btnRunable = new Runnable() {
        @Override
        public void run() {
            disProgressDialog();
        }
    };

    private void startDownTime() {
        // The progress bar gets the full length here and then the remaining time on each tick.
        if (cpv != null) {
            cpv.setDuration((int) millisInFuture);
        }
        // An existing timer is restarted rather than replaced; callers wanting a new timer clear
        // mc through stopDownTime first, as the "ptk" reply does.
        if (mc == null) {
            mc = new MyCountDownTimer1(millisInFuture, 1000);
        }
        mc.start();
    }

    private void stopDownTime() {
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onTick and onFinish do not run after the screen is gone; views
        // are then unbound and the Bluetooth service disconnected.
        stopDownTime();
        ButterKnife.unbind(this);
        if (bluetoothLeManager != null) {
            bluetoothLeManager.disconnectService();
        }
    }

    /**
     * Ends the session: pending runnables are removed and the dialog dismissed; with no counted
     * uses the screen just finishes, otherwise the count goes into the record as a string and
     * CodeNoPhotoDetailActivity opens with it before this screen finishes.
     */
    private void cleraStatus() {
        if (myHandler != null) {
            myHandler.removeCallbacks(btnRunable);
            myHandler.removeCallbacks(readRunable);
        }
        disProgressDialog();

        if (Constants.reallyUseNum == 0) {
            finish();
        } else {

            Intent intent = new Intent(this, CodeNoPhotoDetailActivity.class);
            // Example: three "usr" replies leave reallyUseNum at 3, so the detail screen receives
            // "3".
            noUploadPhoto.setReallyUseNu("" + Constants.reallyUseNum);
            intent.putExtra("data", noUploadPhoto);
            startActivity(intent);
            stopDownTime();
            finish();
        }
    }

    /**
     * Starts true and is cleared by a link failure; after that, stopUseSeal skips the device and
     * ends the session directly.
     */
    private boolean isLinkSeal = true;

    /**
     * While linked, asks the seal to stop and shows a dialog; the session then continues through
     * the device replies ("sd", "rur", "rurc") handled in MyHandler.
     */
    private void stopUseSeal() {
        if (isLinkSeal) {

            showProgressDialog(this,"停止用章,读取记录...");
            if (bluetoothLeManager != null) {
                bluetoothLeManager.stopSeal();
            }

        } else {
            cleraStatus();
        }

    }

    private Runnable readRunable = new Runnable() {
        @Override
        public void run() {
            if (bluetoothLeManager!=null){
                bluetoothLeManager.searchData();
            }
        }
    };

    private void searchSealData() {
        // Reads the records 3 s after an "sd" reply; onStop and cleraStatus remove this pending
        // read.
        myHandler.postDelayed(readRunable,3000);
    }

    /**
     * Called only after a successful upload, so device records are deleted once the server has
     * accepted them.
     */
    private void deleteSealData() {
        if (bluetoothLeManager!=null){
            bluetoothLeManager.deleteData();
        }
    }

    /**
     * Uploads read records only when uses were counted: myId, number (the use count), place as
     * "longitude,latitude" and the raw reply JSON as data. Success deletes the device's records,
     * failure ends the session through cleraStatus; isUploadDB false (an "rur" reply with code
     * "1") also ends it, and with no uses the screen simply finishes.
     */
    public void insertHistory(boolean isUploadDB, String data) {
        if (Constants.reallyUseNum > 0) {
            if (isUploadDB) {
                HttpParams httpParams = new HttpParams();

                httpParams.put("myId", noUploadPhoto.getMyId());
                httpParams.put("number", Constants.reallyUseNum);
                httpParams.put("place", Constants.longitude + "," + Constants.latitude);
                httpParams.put("data", data);

                Loading loading = new Loading();
                 loading.getHttpData1(NewCodeFBSealActivity.this, Urls.codeDataUpload, httpParams, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String response) {
                        deleteSealData();
                    }

                    @Override
                    public void onfail(String response) {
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

    /**
     * Holds the activity weakly and ignores messages once it has been collected; otherwise it
     * works directly on the outer activity's fields and methods.
     */
    private class MyHandler extends Handler {
        private WeakReference<BaseActivity> activity;

        MyHandler(BaseActivity activity) {
            this.activity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = this.activity.get();
            if (activity != null) {
                String data;
                // what 1 is only logged, 0 carries a JSON reply and -1 a link-failure message.
                switch (msg.what) {
                    case 1://发送数据完成
                        NLogUtil.e("发送数据完成");

                        break;
                    case 0://接收的数据
                        data = (String) msg.obj;
                        if (!TextUtils.isEmpty(data)) {
                            NLogUtil.e(" MyHandler " + data);
                            try {
                                // Replies need both "a" and "e" keys; a missing key throws
                                // JSONException, which is printed and the reply ignored.
                                JSONObject jsonObject = new JSONObject(data);
                                String action = jsonObject.getString("a");
                                String errCode = jsonObject.getString("e");

                                switch (errCode) {
                                    case "0":

                                        switch (action) {
                                            case "usr":

                                                // remained stays 0 when the reply has no "rem" key,
                                                // so such a reply is treated as the last use and
                                                // starts the stop sequence.
                                                int remained = 0;
                                                if (data.contains("\"rem\"")) {
                                                    remained = jsonObject.getInt("rem");
                                                }

                                                // Each "usr" reply counts exactly one use.
                                                Constants.reallyUseNum++;
                                                tvLeftNumber.setText(getString(R.string.last_num_maohao) + remained);
                                                //回滚动画
                                                if (_animaition != null) {
                                                    _animaition.start();
                                                    // A new Handler on this thread stops the animation
                                                    // 500 ms after it starts.
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            _animaition.stop();
                                                        }
                                                    }, 500);

                                                }
                                                // With no uses left, the pending dialog dismissal is
                                                // cancelled, the dialog closed and the stop sequence
                                                // started.
                                                if (remained <= 0) {
                                                    myHandler.removeCallbacks(btnRunable);
                                                    disProgressDialog();
                                                    stopUseSeal();
                                                }
                                                break;
                                            case "ptk":
                                                // stopDownTime nulls mc, so startDownTime builds a
                                                // new timer and each "ptk" reply restarts the full
                                                // countdown.
                                                stopDownTime();
                                                startDownTime();
                                                break;
                                            case "sd":
                                                searchSealData();
                                                break;
                                            case "rur":
                                                insertHistory( true,data);//盖章记录

                                                break;
                                            case "saa":
                                                break;
                                            case "rurc":
                                                // A completed record read ends the session; the case
                                                // falls through into "mpa", which does nothing
                                                // further.
                                                cleraStatus();//读取记录完成
                                            case "mpa":

                                                break;
                                        }
                                        break;

                                    case "1":
                                        switch (action) {
                                            case "rur":
                                                insertHistory(false, data);//没有记录
                                                break;
                                            case "sd":
                                                searchSealData();
                                                break;
                                        }
                                        break;
                                    case "24":
                                        // Code "24" always dismisses the dialog; only a "ptk"
                                        // action also shows a toast.
                                        if ("ptk".equals(action)) {
                                            ToastUtil.showShortToast("当前印章正在执行盖章操作");
                                        }
                                        disProgressDialog();
                                        break;

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    case -1:
                        // Marks the seal as unlinked so later stop requests skip the device, then
                        // ends the session.
                        isLinkSeal = false;
                        cleraStatus();
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The first back press is consumed and shows the exit dialog instead of leaving the
        // screen; repeated key events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showExitDialog() {
        MyDialog myDialog = new MyDialog(this, getString(R.string.back_no), new MyDialog.DialogClickListener() {
            @Override
            public void onCancle() {
            }

            @Override
            public void onSure() {

            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }


    /**
     * Counts down millisInFuture in 1 s steps, feeding the progress bar and stopping the seal when
     * time runs out.
     */
    private class MyCountDownTimer1 extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private MyCountDownTimer1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // A timeout shows a toast and runs the same stop sequence as the stop button.
            ToastUtil.showShortToast(getString(R.string.seal_time_out));
            stopUseSeal();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Each tick passes the remaining milliseconds to the progress bar, e.g. roughly 309000
            // one second into a 310000 ms countdown.
            if (cpv != null) {
                cpv.setDuration((int) millisUntilFinished);
            }
        }
    }
}
