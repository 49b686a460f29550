/*
 * Runs a full-screen QR scanner alongside a seal session driven through bluetoothLeManager. Each
 * seal command is a BluetoothParms map that is turned into JSON, AES-encrypted with
 * OaConstants.key and iv, wrapped as APPId/APPData and passed to OAUseSeal. Replies arrive through
 * the data callback as message 10004, and MyHandler parses them on the main thread, updating the
 * shared fields isNowUseSeal, isSendOpenSealAction, autoSealRa and number. An "rmnr" reply arms
 * autoSealRa, and a later scan that matches it sends rePauseSeal. A "usr" reply takes a photo,
 * counts the use and restarts or ends the countdown, and onStop uploads the use record.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothBleManagerListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothParms;
import com.dorlanex.bluetoothseal.intelligentseal.oa.dao.UseRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.UseRecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.oa.utils.SavePicAsyncTask;
import com.dorlanex.bluetoothseal.intelligentseal.oa.utils.UploadPicRunnable;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.example.qrcode.ScannerActivity;
import com.example.qrcode.camera.CameraManager;
import com.example.qrcode.decode.InactivityTimer;
import com.example.qrcode.decode.ScannerHandler;
import com.example.qrcode.view.ScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback so the camera is opened only once the preview surface exists.
 * The ScannerActivity overrides below hand the camera manager, the decode handler and the decode
 * results to the scanner classes.
 */
public class OaAutoSealActivity extends ScannerActivity implements SurfaceHolder.Callback {
    private CameraManager cameraManager;
    //当前是否可用用章
    private boolean isNowUseSeal = true;
    //扫描成功后是否回复启动用章
    private boolean isSendOpenSealAction = true;
    //滚动扫描控件
    private ScannerView mScannerView;
    private SurfaceView mSurfaceView;
    private SurfaceHolder holder;
    private InactivityTimer mInactivityTimer;
    private boolean hasSurface;
    private ScannerHandler scannerHandler;
    /**
     * Runs photo uploads one after another. It is shut down in onDestroy, and after that
     * onSaveSuccess falls back to starting a plain Thread.
     */
    private ExecutorService singleThreadExecutor;

    //滚动扫描后的ra字符串
    private String autoSealRa = "";
    //剩余使用次数
    private int number = 0;

    /**
     * Never assigned here, so both ScannerHandler and restartPreview receive null.
     */
    private Collection<BarcodeFormat> decodeFormats = null;

    /**
     * Filled in onCreate from the display metrics and passed to setManualFramingRect on each
     * resume.
     */
    private int wnWidth = 0;//窗口的宽度
    private int wnHeight = 0;//窗口的高度
    //布局控件
    private TextView tv_clear, tv_title, tv_timer;//清空监听
    private TextView tvChange;//切换前后摄像机
    BluetoothLeManager bluetoothLeManager;
    /**
     * Created in onCreate, so it delivers BLE callback messages on the main thread, whichever
     * thread the callback runs on.
     */
    private MyHandler mHandler;
    private Button btnSeal;
    private ProgressDialog progressDialog = null;

    /**
     * Time in ms of the last accepted takePicture call; any request within 3500 ms of it is
     * dropped. Starting at 0 lets the first request through.
     */
    private long TakePickerTi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_auto_seal);
        //添加该activity到堆栈
        AppManager.getAppManager().addActivity(this);
        //获得窗口管理器
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //获得窗口显示器信息
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //获取宽度和高度
        wnWidth = outMetrics.widthPixels;
        wnHeight = outMetrics.heightPixels;
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        bluetoothLeManager = BluetoothLeManager.getInstance();
        mHandler = new MyHandler(this);
        //重新开始使用印章
        OaConstants.rerallyUseCount = 0;
        initView();
        // Stays false until surfaceCreated runs. onResume reads it to decide between opening the
        // camera at once and waiting for the surface callback.
        hasSurface = false;
        mInactivityTimer = new InactivityTimer(this);
    }


    private void initView() {
        tvChange = (TextView) findViewById(R.id.tv_changgeCamera);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_timer = (TextView) findViewById(R.id.timer);
        mSurfaceView = (SurfaceView) findViewById(R.id.auto_surface);
        mScannerView = (ScannerView) findViewById(R.id.auto_scan_view);
        btnSeal = (Button) findViewById(R.id.auto_btn_seal);
        tvChange.setVisibility(View.INVISIBLE);
        // Shows OaConstants.useCount until a "usr" reply that carries "rem" replaces it with the
        // seal's own count.
        tv_title.setText("剩余盖章次数：" + OaConstants.useCount);
        setListener();
        setBleListener();
        // The first countdown starts here. onResume only starts one when mc is null, which happens
        // after onPause has cancelled it, so the first resume does not start a second timer.
        startDownTime();
    }

    private void setListener() {
        tv_clear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sends the stop command. This screen closes only when an "sd" reply reaches
                // MyHandler.
                stopUseSeal();
            }
        });

        btnSeal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // isNowUseSeal blocks repeat presses until a "24", "rmnr" or "usr" reply sets it
                // back to true, and the button is disabled for the same span.
                if (isNowUseSeal) {
                    showProgressDialog("盖章中...");
                    changeButnStatus(false);
                    butnUseSeal();
                    isNowUseSeal = false;
                }
            }
        });
    }

    //更换按钮背景
    private void changeButnStatus(boolean status) {
        if (btnSeal != null) {
            if (status) {
                btnSeal.setEnabled(true);
                btnSeal.setBackgroundResource(R.drawable.circle_butn_select);
            } else {
                btnSeal.setEnabled(false);
                btnSeal.setBackgroundResource(R.drawable.circle_butn_default);
            }
        }
    }

    private void setBleListener() {
        // Maps the callbacks to message codes: 10001 search failed, 10002 connected, 10003 connect
        // failed, 10004 data. MyHandler acts only on 10004, so the other messages have no effect.
        bluetoothLeManager.setDataCallback(new BluetoothBleManagerListener() {
            @Override
            public void onSearchSuccess() {
            }

            @Override
            public void onSearchFailed(int errorCode) {
                Message msg = mHandler.obtainMessage(10001, errorCode);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onConnSuccess() {
                Message msg = mHandler.obtainMessage(10002);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onConnFailed(int errorCode) {
                Message msg = mHandler.obtainMessage(10003, errorCode);
                mHandler.sendMessage(msg);
            }

            @Override
            public void returnData(String dataStr) {
                Message msg = mHandler.obtainMessage(10004, dataStr);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onReadRemoteRssi(int rssi) {

            }

            @Override
            public void sendDataFinished(String main_order) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the activity is not finished that way; the dialog tells the
        // user to tap stop instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回退出
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示").setMessage("退出请点击“停止”").create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is built on every resume, because onPause closes the driver of the
        // previous one.
        cameraManager = new CameraManager(this);
        cameraManager.setManualFramingRect(wnWidth, wnHeight, 1);
        cameraManager.bindActivity(OaAutoSealActivity.this);
        mScannerView.setCameraManager(cameraManager);
        //动态设置要排除的颜色，就不用更改xml的配置信息啦
        mScannerView.setFocusFramePaintColor(R.color.transparent);//扫描框的像框
        mScannerView.setCornerPaintColor(R.color.transparent);//扫描框的框角边
        mScannerView.setTipPaintColor(R.color.transparent);//扫描框的提示
        mScannerView.setLaserPaintColor(R.color.transparent);//扫描框扫描中的颜色

        holder = mSurfaceView.getHolder();
        // When the surface survived the pause, surfaceCreated will not fire again, so the camera
        // is opened here directly.
        if (hasSurface) {
            initCamera(holder);//初始化camera
        } else {
            // 还没有surface时添加回调，surface创建后在surfaceCreated()中初始化camera
            holder.addCallback(this);
        }
        mInactivityTimer.onResume();
        // mc is null only after onPause has cancelled it, so returning to this screen restarts a
        // full 60-second countdown.
        if (mc == null) {
            startDownTime();
        }
    }

    private void initCamera(SurfaceHolder holder) {
        if (holder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Both onResume and surfaceCreated can reach this point, and this check keeps the driver
        // from being opened twice.
        if (cameraManager.isOpen()) {
            NLogUtil.i(
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(holder);
            //创建一个handler 来处理解析
            if (scannerHandler == null) {
                // onPause sets this to null, so every reopen of the camera builds a new decode
                // handler bound to the new cameraManager.
                scannerHandler = new ScannerHandler(OaAutoSealActivity.this, decodeFormats, "utf-8", cameraManager);
            }
        } catch (IOException | RuntimeException ioe) {
            ioe.printStackTrace();
            ToastUtil.showShortToast("相机打开失败");
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Checking hasSurface keeps a repeated callback from opening the camera a second time.
        if (holder != null && !hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then sees false and registers the callback again instead of opening
        // the camera.
        hasSurface = false;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public android.os.Handler getHandler() {
        // Null between onPause and the next successful camera open.
        return scannerHandler;
    }

    @Override
    public void handDecode(Result obj) {
        // A scan counts only when its text equals the stored ra. autoSealRa is cleared first so
        // the same code cannot trigger twice. rePauseSeal is sent only while isSendOpenSealAction
        // is true; an "re" reply clears it and the next "rmnr" sets it again.
        String ra = obj.getText();
        if (!TextUtils.isEmpty(autoSealRa)) {
            if (ra.equals(autoSealRa)) {//扫描成功后的字符串就是需要判断的字符串
                autoSealRa = "";
                if (isSendOpenSealAction) {
                    rePauseSeal();//回复启动用章按钮事件
                }
            }
        }
        // Decoding restarts 300 ms after every result, whether or not it matched, on the looper of
        // the thread that called handDecode.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // onPause may have set the handler to null during the 300 ms delay.
                if (scannerHandler != null) {
                    scannerHandler.restartPreviewAndDecode();
                }
            }
        }, 300);
    }

    @Override
    public void handDecodenoData() {
    }

    /**
     * 绘制界面
     */
    @Override
    public void drawViewfinder() {
        if (mScannerView != null) {
            mScannerView.drawViewfinder();
        }
    }

    /**
     * 用章倒计时
     */
    private MyCountDownTimer1 mc = null;

    private void startDownTime() {
        if (mc == null) {
            // 60,000 ms in total with a tick every 100 ms, so tv_timer is refreshed about ten
            // times a second.
            mc = new MyCountDownTimer1(60 * 1000, 100);
        }
        mc.start();
    }

    private void stopDownTime() {
        if (mc != null) {
            mc.cancel();
            // Setting mc to null makes the next startDownTime build a fresh timer and tells
            // onResume that one is needed.
            mc = null;
        }
    }

    private class MyCountDownTimer1 extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        private MyCountDownTimer1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ToastUtil.showShortToast("使用印章超时");
            // A timeout sends the same stop command as tv_clear; leaving the screen still waits
            // for an "sd" reply.
            stopUseSeal();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_timer.setText(formatTime(millisUntilFinished));
        }

        /**
         * Seconds and milliseconds, e.g. 9050 ms gives "09 : 050". Remainders of 100 or more reach
         * the last return, so 12345 ms gives "12 : 345".
         */
        private String formatTime(long ms) {
            int s = (int) (ms / 1000);
            int ms_yv = (int) (ms % 1000);
            if (s < 10) {
                // Pads the millisecond part to three digits, so 9005 ms gives "09 : 005".
                if (ms_yv < 10) {
                    return "0" + s + " : 00" + ms_yv;
                } else if (ms_yv > 9 && ms_yv < 100) {
                    return "0" + s + " : 0" + ms_yv;
                }
            } else {
                if (ms_yv < 10) {
                    return s + " : 00" + ms_yv;
                } else if (ms_yv > 9 && ms_yv < 100) {
                    return s + " : 0" + ms_yv;
                }
            }
            return (s < 10 ? "0" : "") + s + " : " + ms_yv;
        }
    }

    private class MyHandler extends Handler {
        /**
         * handleMessage returns early once the referenced activity has been collected, so any
         * queued replies are dropped.
         */
        private WeakReference<Activity> activity;

        MyHandler(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity active = activity.get();
            if (active == null) return;
            switch (msg.what) {
                case 10004:
                    String msgStr = (String) msg.obj;
                    if (!TextUtils.isEmpty(msgStr)) {
                        try {
                            // Both "a" (action) and "e" (code) are required. If either is missing,
                            // getString throws and the catch below drops the whole reply.
                            JSONObject jsonObject = new JSONObject(msgStr);
                            String action = jsonObject.getString("a");
                            String errorCode = jsonObject.getString("e");
                            switch (errorCode) {
                                // Code "24" is handled whatever the action is: the dialog closes
                                // and the button is enabled again so the user can retry.
                                case "24":
                                    dissProgressDialog();
                                    //当前印章正在执行用章操作
                                    ToastUtil.showShortToast("当前印章正在执行盖章操作");
                                    isNowUseSeal = true;
                                    changeButnStatus(true);
                                    break;
                                case "0":
                                    switch (action) {
                                        case "rmnr":
                                            //用户按下按钮，操作印章
                                            //先开始扫描二维码，成功后直接回复无权操作
                                            isNowUseSeal = true;
                                            changeButnStatus(true);
                                            isSendOpenSealAction = true;
                                            // The flags above are set before this read. A reply
                                            // without "ra" therefore still enables the button but
                                            // leaves autoSealRa unchanged.
                                            autoSealRa = jsonObject.getString("ra");
                                            break;
                                        case "usr":
                                            //采集照片
                                            takePicture();
                                            changeButnStatus(true);
                                            isNowUseSeal = true;
                                            OaConstants.rerallyUseCount += 1;
                                            // Reads "rem" only when that key appears in the raw
                                            // text; otherwise number keeps its previous value.
                                            // Since it starts at 0, a first "usr" reply without
                                            // "rem" falls into the else branch below and stops the
                                            // seal.
                                            if (msgStr.contains("\"rem\"")) {
                                                number = jsonObject.getInt("rem");
                                                tv_title.setText("剩余盖章次数：" + number);
                                            }
                                            // For example, with rem = 3 the countdown is cancelled
                                            // and restarted at a full 60 s. With rem = 0 the stop
                                            // command is sent instead.
                                            if (number > 0) {
                                                stopDownTime();
                                                startDownTime();
                                            } else {
                                                //不允许在使用印章，关闭印章
                                                stopUseSeal();
                                            }
                                            break;
                                        case "re":
                                            //回复无权操作
                                            dissProgressDialog();
                                            // Closes the "盖章中..." dialog and keeps handDecode from
                                            // sending rePauseSeal until the next "rmnr" reply.
                                            isSendOpenSealAction = false;
                                            break;
                                        case "sd":
                                            //启动跳转
                                            startActivity(new Intent(OaAutoSealActivity.this, OaRecordDetailActivity.class));
                                            finish();
                                            break;
                                    }
                                    break;
                                // With code "1" only "sd" is acted on. Any other action, and any
                                // code other than "24", "0" or "1", is ignored.
                                case "1":
                                    switch (action) {
                                        case "sd":
                                            //启动跳转
                                            startActivity(new Intent(OaAutoSealActivity.this, OaRecordDetailActivity.class));
                                            finish();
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

    /**
     * 上传使用记录
     */
    private void uploadUseRecord() {
        // Every field comes from OaConstants, and useNumber is the running rerallyUseCount.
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
            public void onRequestFailed(String msg) {
                // When the request fails, the same values are stored through UseRecordTable with
                // status 0. A successful request does nothing more.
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
            public void onRequestSuccess(String result) {
            }
        });
    }

    //手动用章，按键用章
    private void butnUseSeal() {
        // Any exception is only printed. The click handler has already disabled the button and
        // shown the dialog, so both stay that way until a reply arrives or onPause closes the
        // dialog.
        try {
            String str1 = JsonUtils.hashMapToJson(BluetoothParms.pressTheKey());
            String encryptStr1 = Aes.getInstance().encrypt(str1, OaConstants.key, OaConstants.iv);
            HashMap<String, String> hashMap1 = new HashMap<>();
            // The key is sent as APPId as well as being used for encryption.
            hashMap1.put("APPId", OaConstants.key);
            hashMap1.put("APPData", encryptStr1);
            bluetoothLeManager.OAUseSeal(hashMap1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //回复启动用章
    private void rePauseSeal() {
        try {
            // Uses the same envelope as butnUseSeal; only the BluetoothParms map is different.
            String str1 = JsonUtils.hashMapToJson(BluetoothParms.rePauseSeal());
            String encryptStr1 = Aes.getInstance().encrypt(str1, OaConstants.key, OaConstants.iv);
            HashMap<String, String> hashMap1 = new HashMap<>();
            hashMap1.put("APPId", OaConstants.key);
            hashMap1.put("APPData", encryptStr1);
            bluetoothLeManager.OAUseSeal(hashMap1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭印章
    private void stopUseSeal() {
        try {
            // Uses the same envelope again, with the stop map. The tv_clear click and the
            // countdown timeout both call this.
            String str1 = JsonUtils.hashMapToJson(BluetoothParms.stopSeal());
            String encryptStr1 = Aes.getInstance().encrypt(str1, OaConstants.key, OaConstants.iv);
            HashMap<String, String> hashMap1 = new HashMap<>();
            hashMap1.put("APPId", OaConstants.key);
            hashMap1.put("APPData", encryptStr1);
            bluetoothLeManager.OAUseSeal(hashMap1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void showProgressDialog(String messgae) {
        // When a dialog is already showing, only its message changes. An empty message falls back
        // to "请稍后...".
        if (progressDialog != null && progressDialog.isShowing()) {
            if (TextUtils.isEmpty(messgae)) {
                progressDialog.setMessage("请稍后...");
            } else {
                progressDialog.setMessage(messgae);
            }
        } else {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            if (TextUtils.isEmpty(messgae)) {
                progressDialog.setMessage("请稍后...");
            } else {
                progressDialog.setMessage(messgae);
            }
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    protected void dissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The instance is set to null only after a visible dialog is dismissed, so the next
            // show builds a new one.
            progressDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Decoding is stopped and the handler dropped before the camera driver is closed, so the
        // next camera open builds a fresh handler.
        if (scannerHandler != null) {
            scannerHandler.quitSynchronously();
            scannerHandler = null;
        }
        cameraManager.closeDriver();
        mInactivityTimer.onPause();
        // The timer is dropped on pause and recreated on resume or by a later "usr" reply with a
        // positive count. The initial start happens in onCreate's initView.
        stopDownTime();
        dissProgressDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when the app goes to the background, so the record can be
        // sent more than once with the running count.
        uploadUseRecord();
    }

    @Override
    protected void onDestroy() {
        cameraManager.clearFramingRect();
        mInactivityTimer.shutdown();
        // Any picture saved after this point is uploaded on a plain Thread instead.
        singleThreadExecutor.shutdown();
        super.onDestroy();
        // The BLE connection is released only after the activity has been destroyed.
        bluetoothLeManager.disconnectService();
    }

    private void takePicture() {
        // For example, a "usr" reply at t = 10000 ms takes a photo, and another at 12000 ms is
        // 2000 ms later, so it only closes the dialog.
        if ((System.currentTimeMillis() - TakePickerTi) > 3500) {
            showProgressDialog("采集照片中...");
            TakePickerTi = System.currentTimeMillis();
            // A one-shot Timer fires after 300 ms on its own thread. Cancelling it inside run lets
            // that thread end.
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    // The activity may have paused during the delay, so a missing camera simply
                    // skips the shot.
                    if (cameraManager != null) {
                        Camera mCamera = cameraManager.getCamera();
                        if (mCamera != null) {
                            mCamera.takePicture(null, null, new MyPictureCallback());
                        }
                    }
                }
            };
            timer.schedule(timerTask, 300);
        } else {
            dissProgressDialog();
        }
    }

    private void takePickerSuccess() {
        // Preview restarts only while uses remain; at zero, the stop command has already been
        // sent.
        if (number > 0) {
            initCameraAndManager();
        }
    }

    private void initCameraAndManager() {
        try {
            //停止解码后重新开始预览
            if (scannerHandler != null) {
                // The preview is stopped after takePicture and decoding is stopped here, so both
                // are restarted.
                scannerHandler.quitSynchronously();
                scannerHandler.restartPreview(decodeFormats, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final class MyPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Saves the JPEG bytes tagged with the mac, the record id and the use time. Both
            // outcomes close the dialog and call takePickerSuccess.
            new SavePicAsyncTask(data, OaConstants.mac, OaConstants.useSealId, OaConstants.useTime, new SavePicAsyncTask.SavePicListener() {
                @Override
                public void onSaveSuccess(File file) {
                    ToastUtil.showShortToast("采集照片完成");
                    UploadPicRunnable runnable = new UploadPicRunnable(file);
                    // Covers pictures that are saved after onDestroy has shut the executor down.
                    if (singleThreadExecutor.isShutdown()) {
                        new Thread(runnable).start();
                    } else {
                        singleThreadExecutor.execute(runnable);
                    }
                    dissProgressDialog();
                    takePickerSuccess();
                }

                @Override
                public void onSaveFailed() {
                    dissProgressDialog();
                    takePickerSuccess();
                }
            }).execute();
        }
    }
}
