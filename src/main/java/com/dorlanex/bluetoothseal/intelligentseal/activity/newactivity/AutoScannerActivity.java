/*
 * Runs an automatic stamping session in which a camera preview keeps decoding QR codes while a
 * Bluetooth seal device reports events. A first photo is taken when the device sends an "re"
 * reply, and a second photo follows once enough frames pass without a readable code. Every device
 * reply is parsed in the callback set by serListener and posted to useSealHandler. Its handler,
 * the decode hooks and captureSuccess share the flags isUseSeal, isSecondTakePic and isShowAleart
 * and the counter decodenoCount, which together gate the second photo. The session ends through
 * stopUseSeal, reached from the countdown, the clear button or used-up photo count. Warnings go to
 * the server, or to the local database when posting fails.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbReport;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ClearSealFragmentEvent;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.AutoSavePicAsyncTask;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageRunable;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.qrcode.ScannerActivity;
import com.example.qrcode.camera.CameraManager;
import com.example.qrcode.decode.InactivityTimer;
import com.example.qrcode.decode.ScannerHandler;
import com.example.qrcode.view.ScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the decode, capture and camera accessor hooks of ScannerActivity, and registers itself
 * as the SurfaceHolder callback so the camera opens only once the preview surface exists.
 */
public class AutoScannerActivity extends ScannerActivity implements SurfaceHolder.Callback {

    private CameraManager cameraManager;
    private SurfaceHolder holder;

    private TextView tvChange, tv_title, tv_clear;


    private Collection<BarcodeFormat> decodeFormats = null;
    private boolean hasSurface;// 是否有预览
    private SurfaceView mSurfaceView;
    private ScannerView mScannerView;
    private InactivityTimer mInactivityTimer;

    private ScannerHandler scannerHandler;
    private Button btnSeal, btn_takePic;

    private Button btnSlow, btnMiddle;

    private final long SLOW_SPEED = 1500;
    private final long MIDDLE_SPEED = 800;
    /**
     * The speed field is set only from these two constants, in milliseconds; the choice is
     * persisted under the "speed" setting as 0 for slow and 1 for middle.
     */
    private long speed = MIDDLE_SPEED;
    /**
     * Remaining stamp count; it starts at the session number from NoUploadPhoto and is then
     * replaced by the "rem" value of successful "usr" replies.
     */
    private int number = 1;
    private TextView tv_timer;
    private MyCountDownTimer countDownTimer;
    /**
     * Cleared on a link failure; once false, stopUseSeal skips the Bluetooth stop-and-read
     * exchange and goes straight to clearStatus.
     */
    private boolean isLinkSeal = true;
    /**
     * True while stamping is allowed; a saved first photo sets it false until the matching second
     * photo is saved, and while false the seal button only shows a hint.
     */
    private boolean isUseSeal = true;
    /**
     * 1 for the photo taken on an "re" reply, 2 for the follow-up photo; captureSuccess branches
     * on it.
     */
    private int takePicType = 0;
    private int wnWidth = 0, wnHeight = 0;
    private boolean isFinishAct = false;
    /**
     * Holds "ra" from a successful "rmnr" reply; a scanned text of at most five characters equal
     * to it triggers the branch in getResultMsg once and is then cleared.
     */
    private String autoSealRa = "";
    /**
     * Set by a successful "rmnr" reply and cleared by a "pa" reply; rePauseSeal is only sent while
     * it is true.
     */
    private boolean isSendOpenSealAction = false;
    private NoUploadPhoto noUploadPhoto = null;
    private ExecutorService singleThreadExecutor;
    /**
     * Chooses the warning rule in handDecodenoData: 0 reacts after a successful "ptk" reply, 1
     * reacts during the 1300 ms window after a first photo.
     */
    private int warnType = 0;
    private boolean sealAndzxingBol = false;
    /**
     * Counts frames without a code since the last successful decode; handDecode zeroes it.
     */
    private int zxingYJ = 0;
    private boolean zxingBol = false;
    private int number_flag = 0;
    /**
     * Second photos still to take; each saved second photo decrements it, and stopUseSeal runs
     * when it drops below 1. Example: a session number of 2 stops after the second follow-up
     * photo.
     */
    private int number_photo = 1;
    /**
     * Receives every device event posted from the Bluetooth callback and applies it on the Looper
     * of the thread that built the activity. Codes: -1 link failure, 1 successful "usr" with obj
     * as remaining count, 2 "pa", 3 "re", 24 busy "ptk", 25 successful "ptk", 26 "mpa" or "saa" or
     * a warning from handDecodenoData, 201 "sd", 202 "rurc", 203 "rur" with obj as error code.
     */
    private Handler useSealHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case -1:
                    //链接失败
                    ToastUtil.showLongToast("连接断开");
                    isLinkSeal = false;
                    break;
                case 2:
                    isSendOpenSealAction = false;
                    break;
                case 201:
                    searchData();
                    break;
                case 202:
                    clearStatus();
                    break;
                case 203:
                    String deleteResult = (String) msg.obj;
                    // A "rur" code of "0" uploads the history record, whose success calls
                    // deleteData and later yields a "rurc" reply; an empty or non-zero code skips
                    // the upload and ends the session directly.
                    if (TextUtils.isEmpty(deleteResult)) {
                        clearStatus();
                    } else if ("0".equals(deleteResult)) {
                        insertHistory();
                    } else {
                        clearStatus();
                    }
                    break;
                case 1:
                    isShowAleart = true;
                    number = (int) msg.obj;
                    tv_title.setText("剩余盖章次数" + number);
                    Log.e("停止用章", "没拍照照" + number);
                    Log.e("盖章成功返回数据", "handleMessage: " + number);
                    Log.e("开始第一次拍照", "handleMessage: " + number_flag);
                    // Raises reallyUseNum to the count implied by the remaining number without
                    // ever lowering it. Example: session number 5 and rem 3 give 2, so a
                    // reallyUseNum of 1 becomes 2 while 3 stays 3.
                    if (noUploadPhoto.getNumber()-number> Constants.reallyUseNum){
                        Constants.reallyUseNum=noUploadPhoto.getNumber()-number;
                    }
                    // Each counted stamp restarts the five-minute countdown from full; at zero
                    // remaining, the countdown already running is left alone.
                    if (number > 0) {
                        stopDownTimer();
                        startDownTimer();
                    }
                    break;
                case 25:
                    // Only warnType 0 arms this check; handDecodenoData then sends code 26 on the
                    // next frame without a code.
                    if (warnType == 0) {
                        sealAndzxingBol = true;
                    }
                    break;

                case 3:
                    isShowAleart = true;
                    Log.e("停止用章", "没拍照照2" + number);
                    Log.e("开始第一次拍照", "handleMessage: " + number_flag);
                    takePicture();
                    // takePicture sets zxingBol, and zxingRun clearing it 1300 ms later limits the
                    // warnType 1 check to that window.
                    zxingWanr.postDelayed(zxingRun, 1300);

                    break;
                //提示当前盖章正在执行操作
                case 24:
                    ToastUtil.showLongToast("当前印章正在执行盖章操作");
                    break;
                case 26:
                    setWarningHistory();
                    break;
                default:
                    break;
            }
        }
    };
    private Handler zxingWanr = new Handler();
    private Runnable zxingRun = new Runnable() {
        @Override
        public void run() {
            zxingBol = false;
        }
    };
    private long lastTime = 0;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // All buttons share one debounce: a tap less than 1000 ms after the last accepted tap
            // on any of them is dropped. Example: taps at 0, 600 and 1100 ms run only the first
            // and third.
            if ((currentTime - lastTime) < 1000) {
                return;
            }
            lastTime = currentTime;

            switch (v.getId()) {
                case R.id.tv_changgeCamera: //改变相机
                    changeCamera();

                    break;
                case R.id.tv_clear: //清空印章内部数据
                    if (!isUseSeal && isSecondTakePic) {
                        ToastUtil.showShortToast("请移开印章进行第二次拍照");
                    }
                    // The hint is shown but the stop still proceeds; clearStatus then defers
                    // leaving until the second photo when stamps were counted.
                    stopUseSeal();

                    break;
                case R.id.btn_middle:
                    changeBtnColor(btnMiddle, btnSlow);
                    speed = MIDDLE_SPEED;
                    // Stored as 1 for middle and 0 for slow, the same values initView reads back.
                    SettingHelper.set(AutoScannerActivity.this, "speed", 1);
                    break;
                case R.id.btn_slow:
                    changeBtnColor(btnSlow, btnMiddle);
                    speed = SLOW_SPEED;
                    SettingHelper.set(AutoScannerActivity.this, "speed", 0);
                    break;
                case R.id.autoScanner_btn_seal:
                    // Stamping is only allowed while no second photo is pending.
                    if (isUseSeal) {
                        BluetoothLeManager.getInstance(AutoScannerActivity.this).pressTheKey();
                        ToastUtil.showLongToast("扫描印章二维码进行用章");
                    } else {
                        ToastUtil.showShortToast("请移开印章进行第二次拍照");
                    }
                    break;
                case R.id.autoScanner_btn_takePic:
                    // A manual second photo is accepted only after a first photo has set the
                    // pending state.
                    if (!isUseSeal && isSecondTakePic) {
                        takePicture2();
                    } else {
                        ToastUtil.showShortToast("拍照前请先进行盖章");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Posted with a 2500 ms delay by searchData and removed in onStop and clearStatus, so stopping
     * or leaving cancels a read that has not run yet.
     */
    private Runnable readRunable = new Runnable() {
        @Override
        public void run() {
            BluetoothLeManager.getInstance(AutoScannerActivity.this).searchData();
        }
    };
    /**
     * Consecutive frames without a code, reset by handDecode and by each capture; more than 15
     * while a second photo is pending triggers or allows the second photo.
     */
    private int decodenoCount = 0;
    private boolean isSecondTakePic = false;//是否需要第二次拍照

    /**
     * Gate for the move-away alert and the automatic second photo. Codes 1 and 3 set it; showing
     * the alert clears it until secondTakePicRunnable restores it 3000 ms later; a saved second
     * photo also clears it.
     */
    private boolean isShowAleart = false;
    private Handler secondTakePicHandler = new Handler();
    private Runnable secondTakePicRunnable = new Runnable() {
        @Override
        public void run() {
            isShowAleart = true;
        }
    };
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * The screen size is captured here because onResume sizes the camera framing rectangle from
     * it; the shared Constants counters are reset so a new session starts from zero.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_scanner_layout);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        wnWidth = metrics.widthPixels;
        wnHeight = metrics.heightPixels;
        initView();

        Constants.isUpRecord = false;
        Constants.isUpRecord_flag = true;

        Constants.picturesNumber = 0;
        Constants.picturesNumber_flag = 0;


        /**
         * 扫描相关
         */
        hasSurface = false;
        Constants.fromAutoCamera = true;
        mInactivityTimer = new InactivityTimer(this);


        Constants.reallyUseNum=0;
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            noUploadPhoto = (NoUploadPhoto) bundle.getSerializable("data");

            if (noUploadPhoto != null) {
                noUploadPhoto.setHandOrAuto(true);
                warnType = noUploadPhoto.getWarnType();
                Constants.autoApplyId = "" + noUploadPhoto.getApplyId();
                Constants.autoUseSealId = "" + noUploadPhoto.getUseSealId();

                // The session number seeds both the remaining stamp count and the number of second
                // photos to take.
                number = noUploadPhoto.getNumber();
                number_photo = noUploadPhoto.getNumber();

                tv_title.setText("剩余盖章次数" + noUploadPhoto.getNumber());
                // Photo type 1 shows the manual capture button; type 0 hides it, and
                // handDecodenoData then takes the second photo itself. The button starts disabled
                // until a first photo is saved.
                if (noUploadPhoto.getPhotoType() == 1) {
                    btn_takePic.setVisibility(View.VISIBLE);
                } else {
                    btn_takePic.setVisibility(View.GONE);
                }
                btn_takePic.setEnabled(false);
                // Clears the shared upload state so nothing from an earlier session is reused.
                UpImageConfig.upFileList.clear();
                UpImageConfig.localPicPath = "";
                UpImageConfig.uploadPicPath = "";
                // One worker thread runs uploads in submission order; a photo already stored at
                // the ImageSaveUtil path is queued first.
                singleThreadExecutor = Executors.newSingleThreadExecutor();
                String path = ImageSaveUtil.loadCameraBitmapPath(AutoScannerActivity.this, ImageSaveUtil.fileName);
                if (!TextUtils.isEmpty(path)) {
                    //自动开启线程上传图片
                    singleThreadExecutor.execute(new UpImageRunable(AutoScannerActivity.this, new File(path), noUploadPhoto.getUseSealId(),noUploadPhoto.getUseDeviceTime()));
                }
            }
        }


        // The Bluetooth callback is attached before the countdown starts, so device replies during
        // the session reach useSealHandler.
        serListener();
        startDownTimer();

    }


    /**
     * 设置蓝牙监听器
     */
    private void serListener() {
        // Replaces the manager's data callback so replies come to this screen. Most branches only
        // post a message for useSealHandler; "rmnr" sets its fields directly, and "usr" increments
        // reallyUseNum before posting.
        BluetoothLeManager.getInstance(AutoScannerActivity.this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void sendDataFinished(String msg) {
            }

            @Override
            public void linkFailed(String msg) {

                Message message = useSealHandler.obtainMessage(-1);

                useSealHandler.sendMessage(message);
            }

            @Override
            public void linkSuccess() {
            }

            @Override
            public void returnData(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // Replies are JSON objects whose "a" holds the type and "e" the error code. Text
                // without the letter a is ignored, and a reply missing "e" or not valid JSON is
                // dropped by the catch.
                if (result.contains("a")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.getString("a");
                        String errorCode = jsonObject.getString("e");

                        if ("rurc".equals(type)) {
                            //删除数据
                            Message message = useSealHandler.obtainMessage(202, errorCode);
                            useSealHandler.sendMessage(message);
                        } else if ("rur".equals(type)) {
                            Message message = useSealHandler.obtainMessage(203, errorCode);
                            useSealHandler.sendMessage(message);
                        } else if ("sd".equals(type)) {
                            //响应信息
                            Message message = useSealHandler.obtainMessage(201, errorCode);
                            useSealHandler.sendMessage(message);
                        } else if ("rmnr".equals(type)) {
                            if ("0".equals(errorCode)) {
                                isSendOpenSealAction = true;
                                autoSealRa = jsonObject.getString("ra");
                            }
                        } else if ("usr".equals(type)) {
                            // rem is read before the error check, so a "usr" reply without it is
                            // dropped even when its code is not "0".
                            int num = jsonObject.getInt("rem");
                            if ("0".equals(errorCode)) {  //用印状态成功
                                // reallyUseNum counts successful stamps; the code 1 handler may
                                // raise it further from the remaining count.
                                Constants.reallyUseNum=Constants.reallyUseNum+1;
                                Message message = useSealHandler.obtainMessage(1);
                                message.obj = num;
                                useSealHandler.sendMessage(message);
                            }

                        } else if ("pa".equals(type)) {  //暂停用印发送返回
                            Message message = useSealHandler.obtainMessage(2);
                            useSealHandler.sendMessage(message);
                        } else if ("re".equals(type)) {
                            Message message = useSealHandler.obtainMessage(3);
                            useSealHandler.sendMessage(message);

                        } else if ("ptk".equals(type)) {
                            if ("0".equals(errorCode)) {//拍照执行成功
                                Message message = useSealHandler.obtainMessage(25);
                                useSealHandler.sendMessage(message);
                            } else if ("24".equals(errorCode)) {//提示当前盖章正在执行盖章操作
                                Message message = useSealHandler.obtainMessage(24);
                                useSealHandler.sendMessage(message);
                            }
                        } else if ("mpa".equals(type) || "saa".equals(type)) {
                            Message message = useSealHandler.obtainMessage(26);
                            useSealHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * A new CameraManager is built on each resume because onPause closes the driver; its framing
     * rectangle is sized from the screen measured in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(this);
        cameraManager.setManualFramingRect(wnWidth, wnHeight, 1);
        cameraManager.bindActivity(this);
        mScannerView.setCameraManager(cameraManager);
        // All overlay paints are set transparent, so the scanner view draws no frame, corners, tip
        // or laser over the preview.
        mScannerView.setFocusFramePaintColor(R.color.transparent);
        mScannerView.setCornerPaintColor(R.color.transparent);
        mScannerView.setTipPaintColor(R.color.transparent);
        mScannerView.setLaserPaintColor(R.color.transparent);

        holder = mSurfaceView.getHolder();
        // If the surface still exists the camera opens now; otherwise surfaceCreated opens it once
        // the holder is ready.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }

        mInactivityTimer.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop drops the countdown, so it is built again when the screen returns.
        if (countDownTimer == null) {
            startDownTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //清掉倒计时
        stopDownTimer();
        if (secondTakePicHandler != null) {
            secondTakePicHandler.removeCallbacks(secondTakePicRunnable);
        }
        if (useSealHandler != null) {
            useSealHandler.removeCallbacks(readRunable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped and nulled so that initCamera creates a fresh one after
        // the next resume; only then is the camera driver released.
        if (scannerHandler != null) {
            scannerHandler.quitSynchronously();
            scannerHandler = null;
        }
        cameraManager.closeDriver();
        mInactivityTimer.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdown refuses new uploads but lets queued ones finish on the worker thread.
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
        }
        cameraManager.clearFramingRect();
        mInactivityTimer.shutdown();
        super.onDestroy();
        BluetoothLeManager.getInstance(AutoScannerActivity.this).disconnectService();
    }

    private void initView() {
        tvChange = (TextView) findViewById(R.id.tv_changgeCamera);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        mSurfaceView = (SurfaceView) findViewById(R.id.auto_surface);
        mScannerView = (ScannerView) findViewById(R.id.auto_scan_view);
        tv_timer = (TextView) findViewById(R.id.timer);
        btnMiddle = (Button) findViewById(R.id.btn_middle);
        btnSlow = (Button) findViewById(R.id.btn_slow);
        btnSeal = (Button) findViewById(R.id.autoScanner_btn_seal);
        btn_takePic = (Button) findViewById(R.id.autoScanner_btn_takePic);


        // The stored speed defaults to 1 (middle); any value other than 0 or 1 keeps the field's
        // middle default and leaves the button colors as in the layout.
        int num = SettingHelper.get(this, "speed", 1);
        if (num == 0) {//慢速
            speed = SLOW_SPEED;
            changeBtnColor(btnSlow, btnMiddle);
        } else if (num == 1) { //中速
            speed = MIDDLE_SPEED;
            changeBtnColor(btnMiddle, btnSlow);
        }

        tvChange.setOnClickListener(onClickListener);
        tv_clear.setOnClickListener(onClickListener);
        btnMiddle.setOnClickListener(onClickListener);
        btnSlow.setOnClickListener(onClickListener);
        btnSeal.setOnClickListener(onClickListener);
        btn_takePic.setOnClickListener(onClickListener);

    }


    /**
     * Marks first as selected with a blue fill and white text, and second as unselected with the
     * inverse colors.
     */
    private void changeBtnColor(Button first, Button second) {
        first.setBackgroundColor(Color.argb(255, 26, 152, 252));
        first.setTextColor(Color.argb(255, 255, 255, 255));
        second.setBackgroundColor(Color.argb(255, 255, 255, 255));
        second.setTextColor(Color.argb(255, 26, 152, 252));
    }


    /**
     * 停止用章
     */
    private void stopUseSeal() {
        // While linked, the session ends through the device replies handled as codes 201, 203 and
        // 202, and the progress dialog stays up until clearStatus dismisses it.
        if (isLinkSeal)//判断连接上，未连接点击可以不发送消息
        {
            showProgressDialog("停止用章,读取记录...");
            BluetoothLeManager.getInstance(AutoScannerActivity.this).stopSeal();
        } else {
            clearStatus();
        }
    }


    /**
     * The delay is applied to readRunable, the same runnable that onStop and clearStatus remove.
     */
    private void searchData() {
        //延时读取印章数据
        useSealHandler.postDelayed(readRunable, 2500);
    }

    private void deleteData() {
        //删除印章数据
        BluetoothLeManager.getInstance(AutoScannerActivity.this).deleteData();
    }


    /**
     * 停止用章之后清理状态并退出
     */
    private void clearStatus() {
        // Cancels a delayed read that is still waiting before deciding how to leave.
        if (useSealHandler != null) {
            useSealHandler.removeCallbacks(readRunable);
        }
        dismissProgressDialog();
        if(Constants.reallyUseNum > 0) {
            NLogUtil.e("是否可以继续盖章   "+isUseSeal+"   是否需要采集第二次照片"+isSecondTakePic);
            // With stamps counted and a second photo still pending, only isFinishAct is set and
            // the screen stays open. The saved second photo then calls stopUseSeal again, and this
            // check fails that time because isUseSeal is true again.
            if(!isUseSeal && isSecondTakePic){
                isFinishAct = true;
            }else{
                EventBus.getDefault().post(new ClearSealFragmentEvent(""));
                // The detail screen receives the session with its used count set to reallyUseNum.
                noUploadPhoto.setUseNum(Constants.reallyUseNum);
                Constants.isOver = false;
                ActivityUtil.startObject(this, AutoPhotoDetailActivity.class, noUploadPhoto);
                finish();
            }
        }else{  //盖章0次的情况
            // With no stamp counted, the screen closes without opening the detail screen.
            EventBus.getDefault().post(new ClearSealFragmentEvent(""));
            finish();
        }
    }


    /**
     * 上传用章记录,记录成功之后删除印章数据
     */
    private void insertHistory() {
        // Sends history event type "6" with the counted stamps. When no address is known, a fixed
        // text is used and written back to Constants.adress. Success deletes the device data,
        // which leads to code 202 and clearStatus; failure ends the session without deleting.
        HashMap hashMap = new HashMap<>();
        hashMap.put("place", Constants.longitude + "," + Constants.latitude);
        if (TextUtils.isEmpty(Constants.adress)) {
            Constants.adress = "未获取到地理位置";
        }
        hashMap.put("adress", Constants.adress);
        hashMap.put("mac", noUploadPhoto.getMac());
        hashMap.put("useTime", noUploadPhoto.getUseDeviceTime());
        hashMap.put("useDeviceNum", Constants.reallyUseNum + "");
        hashMap.put("useSealId", noUploadPhoto.getUseSealId());
        hashMap.put("eventType", "6");
        new Loading().newLoad(4, AutoScannerActivity.this, Urls.insertHistory, hashMap, new CallBackLinstener() {
            @Override
            public void onsuccess(String s) {
                deleteData();
            }

            @Override
            public void onfail(String s) {
                clearStatus();
            }
        });
    }


    /**
     * 切换前后摄像头
     */
    private void changeCamera() {
        // Toggles the manual camera id between 0 and 1 (any other id becomes 1) and reopens on the
        // current holder; an IOException is only printed.
        if (cameraManager != null && holder != null) {
            if (cameraManager.getManualCameraId() == 1) {
                cameraManager.setManualCameraId(0);
            } else {
                cameraManager.setManualCameraId(1);
            }
            try {
                cameraManager.changeCamera(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //打开相机
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Returns early when the camera is already open, which covers surfaceCreated arriving
        // after onResume opened it. The decode handler is made only after a successful open, so a
        // failed open shows a toast and leaves no handler.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            NLogUtil.i("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (scannerHandler == null) {
                scannerHandler = new ScannerHandler(this, decodeFormats, "utf-8", cameraManager);
            }
        } catch (IOException | RuntimeException ioe) {
            ioe.printStackTrace();
            ToastUtil.showShortToast("相机打开失败");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            NLogUtil.e("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // hasSurface keeps one surface from opening the camera twice; surfaceDestroyed clears it
        // so the next surface opens it again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void drawViewfinder() {
        if (mScannerView != null) {
            mScannerView.drawViewfinder();
        }
    }


    /**
     * Runs the two warning rules, then counts the frame toward the second-photo trigger.
     */
    @Override
    public void handDecodenoData() {

        // warnType 0: after a successful "ptk" reply, the first frame without a code sends warning
        // code 26 and disarms the check until the next such reply.
        if (warnType == 0) {
            if (sealAndzxingBol) {
                zxingYJ++;
                if (Constants.reallyUseNum >= 0 && zxingYJ > 0) {
                    sealAndzxingBol = false;
                    Message message = useSealHandler.obtainMessage(26);
                    useSealHandler.sendMessage(message);
                }
            }
        } else if (warnType == 1) {
            // warnType 1: inside the 1300 ms window after a first photo, code 26 is sent once
            // zxingYJ exceeds 2, which is the third frame without a code when the counter started
            // at 0.
            if (zxingBol) {
                zxingYJ++;
                if (Constants.reallyUseNum >= 0 && zxingYJ > 2) {
                    zxingBol = false;
                    Message message = useSealHandler.obtainMessage(26);
                    useSealHandler.sendMessage(message);
                }
            }
        }
        decodenoCount++;
        Log.e("decodenoCount没有", "handDecodenoData: " + decodenoCount);
        Log.e("第二张照片状态", "handDecodenoData: " + "isUseSeal:" + isUseSeal + "isSecondTakePic:"
                + isSecondTakePic + "isShowAleart:" + isShowAleart + "decodenoCount:" + decodenoCount);


        // Sixteen consecutive frames without a code, while a second photo is pending and the alert
        // gate is open, enable the capture button and close any move-away alert; photo type 0 also
        // captures right away. Example: decodenoCount 15 does nothing, 16 triggers.
        if (!isUseSeal && isSecondTakePic && isShowAleart && decodenoCount > 15) {
            btn_takePic.setEnabled(true);
            btn_takePic.setBackgroundResource(R.drawable.user_icon);
            if (builder != null && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (noUploadPhoto.getPhotoType() == 0) {
                takePicture2();
            }
        }

    }

    @Override
    public void handDecode(Result rawResult) {
        // Any decoded code resets both counters, so the second-photo trigger and the warnType 1
        // count start again.
        zxingYJ = 0;
        decodenoCount = 0;
        getResultMsg(rawResult.getText());
        // 继续采集二维码扫描结果
        if (scannerHandler != null) {
            scannerHandler.restartPreviewAndDecode();
        }
    }


    /**
     * 分析返回的结果
     *
     * @param resultMsg
     */
    private void getResultMsg(String resultMsg) {
        NLogUtil.e("getResultMsg   msg             " + resultMsg);
        // Texts longer than five characters go to checkZxing for decryption; shorter ones are
        // compared with the "ra" value from the last successful "rmnr" reply.
        if (resultMsg.length() > 5) {
            checkZxing(resultMsg);
        } else if (!TextUtils.isEmpty(autoSealRa) && resultMsg.equals(autoSealRa)) {
            autoSealRa = "";
            // A match while stamping is allowed closes the alert gate and cancels its pending
            // reopen; rePauseSeal is sent only while an open action is outstanding.
            if (isUseSeal) {
                isShowAleart = false;
                secondTakePicHandler.removeCallbacks(secondTakePicRunnable);
                if (isSendOpenSealAction) {
                    BluetoothLeManager.getInstance(AutoScannerActivity.this).rePauseSeal();
                }
            }
        } else {
            // Any other short code seen while the second photo is pending shows the move-away
            // alert, and the gate reopens after 3000 ms.
            if (!isUseSeal && isSecondTakePic && isShowAleart && decodenoCount < 15) {
                isShowAleart = false;
                showBuilder();
                secondTakePicHandler.postDelayed(secondTakePicRunnable, 3000);
            }
        }
    }


    private void checkZxing(String result) {
        Log.e("停止", "checkZxing: ");
        //二维码拍照判断
        try {
            // Only a decrypted text containing the quoted key m counts; decryption errors are
            // printed and ignored.
            String resultStr = Aes.getInstance().decrypt(result);   //AES解密数据
            if (resultStr.contains("\"m\"")) {
                if (!isUseSeal && isSecondTakePic && isShowAleart && decodenoCount < 15) {
                    isShowAleart = false;
                    showBuilder();
                    secondTakePicHandler.postDelayed(secondTakePicRunnable, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * playSound runs before the showing check, but its own flag limits it to once per second-photo
     * cycle. The builder is reused, and a new dialog is created only when none is showing, so
     * repeated calls never stack alerts.
     */
    private void showBuilder() {
        playSound();
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }

        builder.setMessage("请移开印章进行第二次拍照");
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        if (dialog != null && dialog.isShowing()) {
            NLogUtil.e("已显示弹框");
            return;
        } else {
            dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }


    /**
     * Returns null between onPause and the next successful initCamera.
     */
    @Override
    public Handler getHandler() {
        return scannerHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Starts true, is re-armed by takePicture2 and is cleared by playSound, so the move-away voice
     * prompt plays at most once between second photos.
     */
    private boolean isPlaySound = true;

    /**
     * 开启拍照
     */
    private void takePicture2() {
        isPlaySound = true;
        takePicType = 2;
        NLogUtil.e(" 第" + takePicType + "次拍照" + number);
        if (cameraManager != null) {
            cameraManager.capturePhoto();
        }
    }

    /**
     * 开启拍照
     */
    private void takePicture() {
        // Sets zxingBol for the warnType 1 check before capturing; the result arrives in
        // captureSuccess with takePicType 1.
        zxingBol = true;
        takePicType = 1;
        NLogUtil.e("第" + takePicType + "次拍照" + number);
        if (cameraManager != null) {
            cameraManager.capturePhoto();
        }
    }


    @Override
    public void captureSuccess(Bitmap bitmap) {
        ToastUtil.showShortToast("第" + takePicType + "次拍照成功");
        decodenoCount = 0;
        Log.e("decodenoCount", "第" + takePicType + "次拍照成功");
        // The flag changes below run in onSavePath after saving, whether or not a path came back.
        AutoSavePicAsyncTask autoSavePicAsyncTask = new AutoSavePicAsyncTask(cameraManager, bitmap, noUploadPhoto.getUseSealId(), new AutoSavePicAsyncTask.SavePicCallback() {
            @Override
            public void onSavePath(String imgPath) {

                Log.e("停止用章", "stopUseSeal: 0" + takePicType);

                if (!TextUtils.isEmpty(imgPath)) {
                    NLogUtil.e("拍照成功，图片路径");
                    File file = new File(imgPath);
                    // An existing file is queued on the single upload thread, behind any earlier
                    // uploads.
                    if (file.exists()) { //异步上传服务器
                        singleThreadExecutor.execute(new UpImageRunable(AutoScannerActivity.this, file, noUploadPhoto.getUseSealId(),noUploadPhoto.getUseDeviceTime()));


                    } else {
                        NLogUtil.e("图片不存在");
                    }
                }

                Log.e("停止用章", "stopUseSeal: 01" + takePicType);
                Log.e("停止用章", "拍完照" + number);

                Constants.isOver = true;
                // A first photo switches to waiting for the second: stamping is blocked, the
                // second photo is pending and the capture button is enabled.
                if (takePicType == 1) {
                    isUseSeal = false;
                    isSecondTakePic = true;
                    btn_takePic.setEnabled(true);
                    btn_takePic.setBackgroundResource(R.drawable.user_icon);
                } else if (takePicType == 2) {

                    Log.e("停止用章", "stopUseSeal: 01" + number);
                    initMedia();
                    isSecondTakePic = false;
                    isUseSeal = true;
                    isShowAleart = false;
                    btn_takePic.setEnabled(false);
                    btn_takePic.setBackgroundResource(R.drawable.circle_butn_default);
                    // After each second photo the flags return to stamping mode and number_photo
                    // drops by one; the session stops when it falls below 1 or when clearStatus
                    // has asked to finish.
                    number_photo--;
                    Log.e("停止用章", "stopUseSeal: 1" + number_photo);
                    if (isFinishAct || number_photo < 1) {
                        Log.e("停止用章", "stopUseSeal: 2" + number);
                        stopUseSeal();
                    }
                }
            }
        });
        autoSavePicAsyncTask.execute();

        // Preloads into Glide's disk cache the URL built from UpImageConfig.uploadPicPath as it
        // stands when this line runs.
        String picUrl = Urls.IMAGE_URL_HOST + UpImageConfig.uploadPicPath;
        Glide.with(this).load(picUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
    }

    @Override
    public void postTakePhoto(int number) {
        super.postTakePhoto(number);
    }


    /**
     * Builds a 300000 ms (five-minute) timer ticking every 100 ms only if none exists, then starts
     * it; stopDownTimer nulls it, which lets onStart build a new one.
     */
    private void startDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new MyCountDownTimer(300000, 100);
        }
        countDownTimer.start();
    }

    private void stopDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed so they have no effect here; back opens the exit dialog instead
        // of closing the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true; //点击返回不执行父类方法
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Running out of time stops the session the same way the clear button does.
         */
        @Override
        public void onFinish() {
            ToastUtil.showLongToast(getString(R.string.seal_time_out));
            stopUseSeal();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_timer.setText(formatTime(millisUntilFinished));
        }

        /**
         * Seconds, then milliseconds padded to three digits. Example: 9005 gives "09 : 005", 65042
         * gives "65 : 042". At 100 ms or more the last return gives 65432 as
         * "65 : 432".
         */
        private String formatTime(long millisecond) {
            int second = (int) (millisecond / 1000);
            int s = (int) (millisecond % 1000);
            if (second < 10) {
                if (s < 10) {
                    return "0" + second + " : 00" + s;
                } else if (s > 9 && s < 100) {
                    return "0" + second + " : 0" + s;
                }
            } else {
                if (s < 10) {
                    return second + " : 00" + s;
                } else if (s > 9 && s < 100) {
                    return second + " : 0" + s;
                }
            }
            return (second < 10 ? "0" : "") + second + " : " + s;
        }
    }

    /**
     * showProgressDialog creates and shows a dialog only when none exists, so a new message is
     * ignored while one is up; dismissProgressDialog nulls it only when it was showing.
     */
    private ProgressDialog progressDialog = null;

    public void showExitDialog() {
        new MyDialog(AutoScannerActivity.this, getString(R.string.back_no), new MyDialog.DialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {

            }
        });
    }

    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(AutoScannerActivity.this);
            if (TextUtils.isEmpty(msg)) {
                progressDialog.setMessage("加载中...");
            } else {
                progressDialog.setMessage(msg);
            }
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 存储不按规定拍照的告警信息
     */

    private void setWarningHistory() {
        showProgressDialog("非法使用，上传报警信息...");

        // With a warning lock and no monitor flag, the seal is stopped at once, before the warning
        // is sent.
        if (noUploadPhoto.getWarnLock() == 1 && !noUploadPhoto.isMonitor()) {
            BluetoothLeManager.getInstance(AutoScannerActivity.this).stopSeal();
        }
        // The event time comes from DateUtil.httpTime, and the same value is reused for the local
        // record if posting fails.
        DateUtil.httpTime(this, new DateUtil.ReturnDateCallBack() {
            @Override
            public void onReturn(final String time) {
                HttpParams params = new HttpParams();
                params.put("eventType", 3);
                params.put("phone", Constants.user_phone);
                params.put("time", time);

                // lockApplyId is added only for locked, non-monitor sessions whose apply id is not
                // "0".
                if (!noUploadPhoto.isMonitor() && noUploadPhoto.getWarnLock() == 1 && !noUploadPhoto.getApplyId().equals("0")) {
                    params.put("lockApplyId", noUploadPhoto.getApplyId());
                }

                params.put("mac", noUploadPhoto.getMac());
                params.put("place", Constants.longitude + "," + Constants.latitude);
                params.put("adress", Constants.adress);
                params.put("app","app");
                Loading.postHttpData(AutoScannerActivity.this, Urls.setWarningHistory, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String s) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onfail(String s) {
                        //假如未成功，存放到数据库
                        dismissProgressDialog();
                        // The warning is stored with type values "3", and the database is closed
                        // right after the insert.
                        SQLiteDatabase sqLiteDatabase = DbManger.getIntance(AutoScannerActivity.this).getWritableDatabase();
                        if (sqLiteDatabase != null) {
                            DbReport.insert(sqLiteDatabase, noUploadPhoto.getMac(), "3", "3", time, Constants.user_phone, Constants.longitude + "," + Constants.latitude, Constants.adress);
                            sqLiteDatabase.close();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts voice event 10 after each saved second photo.
     */
    private void initMedia() {
        NLogUtil.e("test  播放拍照成功语音");
        EventBus.getDefault().post(new VoicePlayStateEvent(10));
    }

    public void playSound() {
        if (isPlaySound) {
            isPlaySound = false;
            EventBus.getDefault().post(new VoicePlayStateEvent(11));
        }
    }
}
