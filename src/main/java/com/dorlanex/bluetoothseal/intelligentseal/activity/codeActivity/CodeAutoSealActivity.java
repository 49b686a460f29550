/*
 * Runs an automatic stamping session that combines a full-screen QR camera preview with a
 * Bluetooth seal device. The seal's JSON replies arrive in serListener and are turned into
 * messages on useSealHandler. That handler updates the remaining count, takes the first photo
 * after each "re" report and drives the stop sequence: an sd reply schedules a record search, a
 * rur reply leads to insertHistory, then insertHistory_pic, then deleteData, and an rurc reply
 * ends in clearStatus. The scanner callbacks handDecode and handDecodenoData share decodenoCount,
 * isUseSeal, isSecondTakePic and isShowAleart to decide when to warn the user and when to take the
 * second photo. Saved photos are queued on a single-thread executor, and Constants.reallyUseNum
 * and Constants.picturesNumber tie the stamp count to the number of photos expected.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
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
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpTrueTable;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.CodeAutoSavePicAsyncTask;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.CodeUpImageRunable;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.code.InputCodeRecordEventModel;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.SoundPlayUtils;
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

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ScannerActivity calls back into drawViewfinder, handDecode, handDecodenoData, captureSuccess,
 * getCameraManager and getHandler. SurfaceHolder.Callback is implemented so the camera opens only
 * once the preview surface exists.
 */
public class CodeAutoSealActivity extends ScannerActivity implements SurfaceHolder.Callback {


    private SurfaceView mSurfaceView;
    private ScannerView mScannerView;
    /**
     * Stays null and is passed unchanged to ScannerHandler in initCamera.
     */
    private Collection<BarcodeFormat> decodeFormats = null;
    private CameraManager cameraManager;
    private SurfaceHolder holder;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. onResume reads it to open the camera
     * at once when the surface survived a pause, instead of waiting for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer mInactivityTimer;
    private ScannerHandler scannerHandler;
    private Button btnMiddle, btnSlow;
    private Button btnSeal;
    private Button btn_takePic;
    private TextView tvChange;
    private TextView tv_clear;
    private TextView tv_title;
    private TextView tv_timer;

    /**
     * Null when no countdown exists. startDownTimer creates it lazily and stopDownTimer cancels
     * and clears it, which is how onStart tells whether a countdown must be restarted.
     */
    private MyCountDownTimer mc;
    /**
     * Created only when the intent carries a record. Uploads submitted to it run one at a time, in
     * submission order.
     */
    private ExecutorService singleThreadExecutor;
    /**
     * Together with wnHeight, measured once in onCreate and passed to setManualFramingRect on
     * every resume, so the framing rectangle matches the full screen size.
     */
    private int wnWidth = 0;   //屏幕宽度
    private int wnHeight = 0;

    //使用的数据
    private InputCodeRecordEventModel noUploadPhoto = null;
    private final long SLOW_SPEED = 1500; //慢速
    private final long MIDDLE_SPEED = 800;//标准快速（默认）
    private long speed = MIDDLE_SPEED;  //默认快速
    /**
     * Remaining stamp count. It starts from the intent record and is replaced by each successful
     * usr report. When a second photo is saved while it is below 1, the session ends.
     */
    private int number = 1;
    /**
     * Cleared only by a link failure. After that, stopUseSeal skips the Bluetooth stop command and
     * goes straight to clearStatus.
     */
    private boolean isLinkSeal = true;
    /**
     * True while a stamp may be made. Saving the first photo clears it and saving the second photo
     * sets it back, so false together with isSecondTakePic means the activity is waiting for the
     * seal to be moved away.
     */
    private boolean isUseSeal = true;
    /**
     * 1 marks the photo taken after a stamp and 2 the photo taken after the seal is moved away.
     * captureSuccess reads it to choose the next state.
     */
    private int takePicType = 0;
    /**
     * Set by clearStatus when the session should end but a second photo is still due. The save of
     * that second photo then calls stopUseSeal.
     */
    private boolean isFinishAct = false;
    /**
     * Holds the ra value from an rmnr reply. getResultMsg compares it only with scanned codes of
     * five characters or fewer, and clears it on the first match.
     */
    private String autoSealRa = "";
    private boolean isSendOpenSealAction = false;//是否发送过重连命令

    private int warnType = 0;  //0为蓝牙空指  1为二维码报警
    private boolean sealAndzxingBol = false;  //是否需要二维码识别开启拍照  默认false
    /**
     * Counts frames with no decode while a warning flag is armed. Each successful decode in
     * handDecode resets it to 0.
     */
    private int zxingYJ = 0;  //代表预警值
    private boolean zxingBol = false;//代表二维码，默认是false,
    /**
     * Keeps the wait thread started in insertHistory looping. It is cleared on hand-off and never
     * set back, so the photo-path upload runs at most once per activity.
     */
    private boolean pic_flag = true;
    /**
     * True when every expected photo arrived before the 60-second limit. Only then does
     * insertHistory_pic delete the local folder and its PicUpTrueTable rows.
     */
    private boolean pic_flag_delete = true;

    //handler相关
    private Handler useSealHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes posted by serListener are 1 for usr, 2 for pa, 3 for re, 24 for a ptk reply
            // with status 24, 201 for sd, 202 for rurc, 203 for rur and -1 for a link failure.
            switch (msg.what) {
                case 24://ptk 返回24
                    ToastUtil.showLongToast("\u5f53\u524d\u5370\u7ae0\u6b63\u5728\u6267\u884c\u76d6\u7ae0\u64cd\u4f5c");
                    break;
                case 25:
                    // With warnType 0, this arms handDecodenoData, which posts message 26 on the
                    // next frame that has no decode.
                    if (warnType == 0) {
                        sealAndzxingBol = true;
                    }
                    break;
                case -1://蓝牙链接断开
                    ToastUtil.showLongToast("\u8fde\u63a5\u65ad\u5f00");
                    isLinkSeal = false;
                    break;

                case 202://rurc
                    clearStatus();
                    break;
                case 1://usr
                    // A successful usr report re-enables the alert and auto-photo logic. While
                    // stamps remain, it restarts the countdown from the full 300 seconds; at zero,
                    // the running countdown is left as it is.
                    isShowAleart = true;
                    number = (int) msg.obj;
                    tv_title.setText("\u5269\u4f59\u76d6\u7ae0\u6b21\u6570" + number);
                    if (number > 0) {
                        stopDownTimer();
                        startDownTimer();
                    }
                    break;
                case 2://pa
                    // A pa reply clears the flag set by rmnr, so a later matching ra code no
                    // longer sends rePauseSeal.
                    isSendOpenSealAction = false;
                    break;
                case 3://re
                    isShowAleart = true;
                    // takePicture sets zxingBol, and zxingRun clears it 1300 ms later. This bounds
                    // the window in which no-decode frames count toward the warnType 1 check.
                    takePicture();
                    zxingWanr.postDelayed(zxingRun, 1300);
                    break;

                case 203://rur 返回数据已记录在data中
                    // serListener stored the full reply in data before posting, so insertHistory
                    // uploads exactly this reply. Status "0" starts the upload; an empty or any
                    // other status ends the session through clearStatus.
                    String e = (String) msg.obj;
                    if (TextUtils.isEmpty(e)) {
                        clearStatus();
                    } else if ("0".equals(e)) {
                        dismissProgressDialog();
                        insertHistory();
                    } else {
                        clearStatus();
                    }
                    break;

                case 201://sd
                    searchData();
                    break;
            }
        }
    };


    //二维码结合，瞬时升级二维码检测
    private Handler zxingWanr = new Handler();
    /**
     * Ends the short window opened by takePicture, in which handDecodenoData counts frames for
     * warnType 1.
     */
    private Runnable zxingRun = new Runnable() {
        @Override
        public void run() {
            zxingBol = false;
        }
    };


    /**
     * Reused by showBuilder. dialog is the last dialog created from it, and a new one is created
     * only when none is showing.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * The latest rur JSON, written by the Bluetooth callback and read by insertHistory.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_scanner_layout);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        wnWidth = outMetrics.widthPixels;
        wnHeight = outMetrics.heightPixels;
        SoundPlayUtils.init(this);
        initView();
        // The session counters in Constants are reset before any Bluetooth callback is registered.
        // insertHistory later compares picturesNumber with reallyUseNum, so stale values would
        // skew its wait.
        Constants.isUpRecord = false;
        Constants.isUpRecord_flag = true;
        Constants.picturesNumber = 0;
        Constants.picturesNumber_flag = 0;
        hasSurface = false;

        Constants.fromAutoCamera = true;//标记是从自动扫描拍照进入
        mInactivityTimer = new InactivityTimer(this);
        Constants.reallyUseNum = 0;
        // The "data" extra is this session's record. If it is absent, no executor is created and
        // the ids in Constants keep their previous values.
        noUploadPhoto = (InputCodeRecordEventModel) getIntent().getSerializableExtra("data");
        if (null != noUploadPhoto) {
            Constants.autoApplyId = noUploadPhoto.getThingsID();
            Constants.autoUseSealId = noUploadPhoto.getMyId();
            // Integer.valueOf throws NumberFormatException if the record's number text is not an
            // integer.
            number = Integer.valueOf(noUploadPhoto.getNumber());
            tv_title.setText("\u5269\u4f59\u76d6\u7ae0\u6b21\u6570" + noUploadPhoto.getNumber());
            // The manual photo button stays disabled until handDecodenoData enables it during the
            // second-photo wait.
            btn_takePic.setEnabled(false);

            // UpImageConfig holds static upload state shared across screens, so it is cleared for
            // this session before the first upload is queued.
            UpImageConfig.upFileList.clear();
            UpImageConfig.localPicPath = "";
            UpImageConfig.uploadPicPath = "";
            singleThreadExecutor = Executors.newSingleThreadExecutor();

            //保存图片路径开启异步线程上传图片
            String path_pic = ImageSaveUtil.loadCameraBitmapPath_pic(this, ImageSaveUtil.fileName);
            if (!TextUtils.isEmpty(path_pic)) {
                PicsModel picsModel = new PicsModel();
                picsModel.setStatus(0);
                picsModel.setFilePath(path_pic);
                picsModel.setTime(noUploadPhoto.getUseSealTime());
                picsModel.setHistoryId(noUploadPhoto.getMyId());
                picsModel.setUpPath(Constants.oaPhotoUrl1);
                PicUpRecordTable.getInstance().insert(picsModel);
                singleThreadExecutor.execute(new CodeUpImageRunable(this, new File(path_pic), noUploadPhoto.getMyId(), noUploadPhoto.getUseSealTime()));
            }
        }
        //1.设置蓝牙监听
        serListener();
        //2.直接显示计时时间
        startDownTimer();
    }

    /**
     * Key "a" of each reply names the action and key "e" its status. getString throws when either
     * key is missing, so such replies end up in the JSONException catch and are dropped.
     */
    private void serListener() {
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
            }

            @Override
            public void sendDataFinished(String result) {
            }

            @Override
            public void returnData(String json) {
                // The contains check only looks for the letter a anywhere in the text. The real
                // validation is the JSON parse below.
                if (!TextUtils.isEmpty(json) && json.contains("a")) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String action = jsonObject.getString("a");
                        String status = jsonObject.getString("e");
                        if ("re".equals(action)) {
                            Message msg = useSealHandler.obtainMessage(3);
                            useSealHandler.sendMessage(msg);
                        } else if ("usr".equals(action)) {
                            // rem is read before the status is checked, so a usr reply without rem
                            // is dropped even when its status is not 0.
                            int nRem = jsonObject.getInt("rem");
                            if ("0".equals(status)) {
                                // Counts real stamps for the upload and for clearStatus. It is
                                // incremented here on the callback's thread, before the handler
                                // message is posted.
                                Constants.reallyUseNum = Constants.reallyUseNum + 1;
                                Message msg = useSealHandler.obtainMessage(1);
                                msg.obj = nRem;
                                useSealHandler.sendMessage(msg);
                            }
                        } else if ("pa".equals(action)) {
                            Message msg = useSealHandler.obtainMessage(2);
                            useSealHandler.sendMessage(msg);
                        } else if ("ptk".equals(action)) {
                            if ("0".equals(status)) {
                                Message msg = useSealHandler.obtainMessage(23);
                                useSealHandler.sendMessage(msg);
                            } else if ("24".equals(status)) {
                                Message msg = useSealHandler.obtainMessage(24);
                                useSealHandler.sendMessage(msg);
                            }
                        } else if ("rmnr".equals(action)) {
                            if ("0".equals(status)) {
                                // A successful rmnr reply stores ra for matching against later
                                // scans and records that the reopen command is outstanding.
                                isSendOpenSealAction = true;
                                autoSealRa = jsonObject.getString("ra");
                            }
                        } else if ("mpa".equals(action) || "saa".equals(action)) {
                            Message msg = useSealHandler.obtainMessage(26);//主动用印
                            useSealHandler.sendMessage(msg);
                        } else if ("rur".equals(action)) {
                            // Stored before posting so that the handler's insertHistory call
                            // uploads this reply.
                            data = json;
                            Message msg = useSealHandler.obtainMessage(203, status);
                            useSealHandler.sendMessage(msg);
                        } else if ("rurc".equals(action)) {
                            Message msg = useSealHandler.obtainMessage(202, status);
                            useSealHandler.sendMessage(msg);
                        } else if ("sd".equals(action)) {//搜索
                            Message msg = useSealHandler.obtainMessage(201, status);
                            useSealHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void linkFailed(String msg) {
                Message msgs = useSealHandler.obtainMessage(-1);
                useSealHandler.sendMessage(msgs);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is built on every resume because onPause closed the driver of the
        // previous one.
        cameraManager = new CameraManager(this);
        cameraManager.setManualFramingRect(wnWidth, wnHeight, 1);
        cameraManager.bindActivity(this);
        mScannerView.setCameraManager(cameraManager);

        // All four overlay paints are transparent, so no scan frame, corners, tip text or laser
        // line is drawn over the preview.
        mScannerView.setFocusFramePaintColor(R.color.transparent); // 扫描框颜色
        mScannerView.setCornerPaintColor(R.color.transparent); // 四角颜色
        mScannerView.setTipPaintColor(R.color.transparent); // 提示文字颜色
        mScannerView.setLaserPaintColor(R.color.transparent); // 扫描线颜色


        holder = mSurfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore surfaceCreated() won't be called, so init the camera here.
            initCamera(holder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            holder.addCallback(this);
        }
        //@Description:恢复活动状态
        mInactivityTimer.onResume();
    }


    @Override
    protected void onStart() {
        // After onStop has cleared mc, this restarts a full 300-second countdown. On the first
        // start, mc already exists from onCreate.
        super.onStart();
        if (null == mc) {
            startDownTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopDownTimer();
        if (null != secondTakePicHandler) {
            secondTakePicHandler.removeCallbacks(secondTakePicRunnable);
        }
        if (null != useSealHandler) {
            useSealHandler.removeCallbacks(readRunable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is quit and dropped before the driver closes, so initCamera builds a
        // new one on the next resume.
        if (scannerHandler != null) {
            scannerHandler.quitSynchronously();
            scannerHandler = null;
        }
        cameraManager.closeDriver();
        //@Description:暂停活动状态
        mInactivityTimer.onPause();
    }

    @Override
    protected void onDestroy() {
        if (null != singleThreadExecutor) {
            singleThreadExecutor.shutdown();
        }
        cameraManager.clearFramingRect();
        mInactivityTimer.shutdown();
        super.onDestroy();
        //先离开界面，再断开连接
        BluetoothLeManager.getInstance(this).disconnectService();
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

        // The stored speed defaults to 1, the 800 ms setting. Any stored value other than 0 or 1
        // leaves speed at its default with neither button highlighted.
        int type = SettingHelper.get(CodeAutoSealActivity.this, "speed", 1);
        if (type == 0) {
            speed = SLOW_SPEED;
            changeBtnColor(btnSlow, btnMiddle);
        } else if (type == 1) {
            //默认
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

    //防抖点击事件
    private long lastTime = 0;
    /**
     * lastTime is shared by all buttons, so any click within 1000 ms of the last accepted one is
     * ignored. For example, taps at 0, 600 and 1200 ms run only the first and the third.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastTime < 1000) {
                return;
            }
            lastTime = nowTime;
            switch (v.getId()) {
                case R.id.tv_changgeCamera:
                    changeCamera();
                    break;
                case R.id.tv_clear:
                    // While the second photo is pending, a hint is shown, but the session is still
                    // stopped.
                    if (!isUseSeal && isSecondTakePic) {
                        ToastUtil.showShortToast("\u8bf7\u79fb\u5f00\u5370\u7ae0\u8fdb\u884c\u7b2c\u4e8c\u6b21\u62cd\u7167");
                    }
                    stopUseSeal();
                    break;
                case R.id.btn_middle:
                    changeBtnColor(btnMiddle, btnSlow);
                    speed = MIDDLE_SPEED;
                    SettingHelper.set(CodeAutoSealActivity.this, "speed", 1);
                    break;
                case R.id.btn_slow:
                    changeBtnColor(btnSlow, btnMiddle);
                    speed = SLOW_SPEED;
                    SettingHelper.set(CodeAutoSealActivity.this, "speed", 0);
                    break;
                case R.id.autoScanner_btn_seal:
                    // The key press is sent to the seal only while a stamp is allowed. During the
                    // second-photo wait, only a hint is shown.
                    if (isUseSeal) {
                        BluetoothLeManager.getInstance(CodeAutoSealActivity.this).pressTheKey();
                        ToastUtil.showLongToast("\u626b\u63cf\u5370\u7ae0\u4e8c\u7ef4\u7801\u8fdb\u884c\u7528\u7ae0");
                    } else {
                        ToastUtil.showShortToast("\u8bf7\u79fb\u5f00\u5370\u7ae0\u8fdb\u884c\u7b2c\u4e8c\u6b21\u62cd\u7167");
                    }
                    break;
                case R.id.autoScanner_btn_takePic:
                    // The manual button takes only the second photo, and only while that photo is
                    // pending.
                    if (!isUseSeal && isSecondTakePic) {
                        takePicture2();
                    } else {
                        ToastUtil.showShortToast("\u62cd\u7167\u524d\u8bf7\u5148\u8fdb\u884c\u76d6\u7ae0");
                    }
                    break;
            }
        }
    };


    /**
     * The selected button gets a blue fill with white text, and the other gets the inverse.
     */
    private void changeBtnColor(Button selBtn, Button unBtn) {
        selBtn.setBackgroundColor(Color.argb(255, 26, 152, 252));
        selBtn.setTextColor(Color.argb(255, 255, 255, 255));
        unBtn.setBackgroundColor(Color.argb(255, 255, 255, 255));
        unBtn.setTextColor(Color.argb(255, 26, 152, 252));
    }

    /**
     * With a live link, this asks the seal to stop and shows a progress dialog. The dialog stays
     * until clearStatus or a successful rur reply dismisses it. Without a link, the session ends
     * at once through clearStatus.
     */
    private void stopUseSeal() {
        if (isLinkSeal) {
            showProgressDialog("\u505c\u6b62\u7528\u7ae0,\u8bfb\u53d6\u8bb0\u5f55...");
            BluetoothLeManager.getInstance(this).stopSeal();
        } else {
            clearStatus();
        }
    }

    private void searchData() {
        // The seal is asked for its records only after 2500 ms. clearStatus and onStop remove this
        // pending request.
        useSealHandler.postDelayed(readRunable, 2500);
    }

    private Runnable readRunable = new Runnable() {
        @Override
        public void run() {
            BluetoothLeManager.getInstance(CodeAutoSealActivity.this).searchData();
        }
    };

    private void deleteData() {
        BluetoothLeManager.getInstance(this).deleteData();
    }

    /**
     * Decides how the session ends. With at least one real stamp, it either defers finishing to
     * the pending second photo by setting isFinishAct, or finishes now. With no stamp, it deletes
     * this record's local image folder and its PicUpTrueTable rows before finishing.
     */
    private void clearStatus() {
        if (null != useSealHandler) {
            useSealHandler.removeCallbacks(readRunable);
        }
        //此处的判断取决于实际用章次数不为零
        if (Constants.reallyUseNum > 0) {
            NLogUtil.e("\u662f\u5426\u53ef\u4ee5\u7ee7\u7eed\u76d6\u7ae0   " + isUseSeal + "   \u662f\u5426\u9700\u8981\u91c7\u96c6\u7b2c\u4e8c\u6b21\u7167\u7247" + isSecondTakePic);
            if (!isUseSeal && isSecondTakePic) {
                isFinishAct = true;
            } else {
                dismissProgressDialog();
                finish();
            }
        } else {
            dismissProgressDialog();
            //删除本地生成所有图片
            String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dorlanex/codeImage/" + noUploadPhoto.getMyId();
            PicUpTrueTable.getInstance().delete(noUploadPhoto.getMyId());
            FileUtil.DeleteFolder(localPath);
            finish();
        }
    }

    /**
     * 提交做完的盖章 这个是用章记录的data
     */
    private void insertHistory() {
        // Uploads the stored rur JSON with the real stamp count and the location from Constants,
        // formatted as "longitude,latitude".
        HttpParams httpParams = new HttpParams();
        httpParams.put("myId", noUploadPhoto.getMyId());
        httpParams.put("number", Constants.reallyUseNum);
        httpParams.put("place", Constants.longitude + "," + Constants.latitude);
        httpParams.put("data", data);//记录一条盖章记录数据
        new Loading();
        Loading.getHttpData1(this, Urls.codeDataUpload, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                ToastUtil.showLongToast("\u8bb0\u5f55\u4e0a\u4f20\u6210\u529f");
                showProgressDialog("\u56fe\u7247\u4e0a\u4f20\u4e2d...");
                //上传完成记录之后 上传图片
                final long time = System.currentTimeMillis();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (pic_flag) {
                            if (Constants.picturesNumber >= Constants.reallyUseNum * 2 + 1) {//图片数达到实际使用次数的两倍加一
                                pic_flag = false;
                                pic_flag_delete = true;
                                insertHistory_pic();
                            } else if (System.currentTimeMillis() - time > 60 * 1000) {
                                pic_flag = false;
                                pic_flag_delete = false;
                                insertHistory_pic();
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onfail(String result) {
                ToastUtil.showLongToast("\u8bb0\u5f55\u4e0a\u4f20\u5931\u8d25");
                clearStatus();
            }
        });
    }

    /**
     * 提交图片路径
     */
    private void insertHistory_pic() {
        // Sends the accumulated photo path text from UpImageConfig to the same endpoint. On
        // success, it deletes the seal's stored records with deleteData; on failure, it ends the
        // session through clearStatus.
        HttpParams httpParams = new HttpParams();
        httpParams.put("myId", noUploadPhoto.getMyId());
        Log.e("\u56fe\u7247\u5730\u5740", "12insertHistory: " + UpImageConfig.uploadPicPath);
        httpParams.put("photoUrl", UpImageConfig.uploadPicPath);
        new Loading();
        Loading.getHttpData1(this, Urls.codeDataUpload, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                ToastUtil.showLongToast("\u56fe\u7247\u4e0a\u4f20\u6210\u529f");
                if (pic_flag_delete) {
                    String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dorlanex/codeImage/" + noUploadPhoto.getMyId();
                    PicUpTrueTable.getInstance().delete(noUploadPhoto.getMyId());
                    FileUtil.DeleteFolder(localPath);
                }
                deleteData();
            }

            @Override
            public void onfail(String result) {
                ToastUtil.showLongToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                clearStatus();
            }
        });
    }


    /**
     * 切换Camera前置后置
     */
    private void changeCamera() {
        // Switches between camera ids 0 and 1 and reopens the preview on the current holder. An
        // IOException is only logged, and nothing happens before the holder exists.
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

    /**
     * @Description:启动相机初始化设置
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returns early when the camera is already open, which covers a late surfaceCreated after
        // onResume has already opened it.
        if (cameraManager.isOpen()) {
            NLogUtil.i("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the scannerHandler starts the preview, which can also throw a RuntimeException.
            if (scannerHandler == null) {
                scannerHandler = new ScannerHandler(CodeAutoSealActivity.this, decodeFormats, "utf-8", cameraManager);
            }
        } catch (IOException ioe) {
            // Failures only show a toast. scannerHandler stays null, so no decoding runs until the
            // next successful open.
            ioe.printStackTrace();
            ToastUtil.showShortToast("相机打开失败");
        } catch (RuntimeException e) {
            e.printStackTrace();
            ToastUtil.showShortToast("相机打开失败");
        }
    }

    /**
     * SurfaceView监听
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A null holder is only logged here; initCamera then throws IllegalStateException for it.
        if (surfaceHolder == null) {
            NLogUtil.e("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Makes the next onResume wait for surfaceCreated instead of opening the camera directly.
        hasSurface = false;
    }

    /**
     * @Description:刷新显示扫描结果界面
     */
    @Override
    public void drawViewfinder() {
        if (mScannerView != null) {
            mScannerView.drawViewfinder();
        }
    }

    private int decodenoCount = 0;
    private boolean isSecondTakePic = false;

    @Override
    public void handDecodenoData() {
        // Called for each frame without a decode. With warnType 0, the first such frame after
        // message 25 posts message 26. With warnType 1, the third such frame inside the zxingBol
        // window posts it.
        if (warnType == 0) {
            if (sealAndzxingBol) {
                zxingYJ++;
                if (Constants.reallyUseNum >= 0 && zxingYJ > 0) {
                    sealAndzxingBol = false;
                    Message msg = useSealHandler.obtainMessage(26);
                    useSealHandler.sendMessage(msg);
                }
            }
        } else if (warnType == 1) {
            if (zxingBol) {
                zxingYJ++;
                if (Constants.reallyUseNum >= 0 && zxingYJ > 2) {
                    zxingBol = false;
                    Message msg = useSealHandler.obtainMessage(26);
                    useSealHandler.sendMessage(msg);
                }
            }
        }

        decodenoCount++;
        Log.e("decodenoCount\u6ca1\u6709", "handDecodenoData: " + decodenoCount);
        // Waits until more than 15 consecutive frames pass without any code while the second photo
        // is pending. For example, after the seal's code was last decoded, the 16th empty frame
        // enables the button and takes the second photo automatically.
        if (!isUseSeal && isSecondTakePic && isShowAleart && decodenoCount > 15) {
            btn_takePic.setEnabled(true);
            btn_takePic.setBackgroundResource(R.drawable.user_icon);
            takePicture2();
        }
    }

    /**
     * @Description:处理扫描结果
     */
    @Override
    public void handDecode(Result rawResult) {
        // A code is in view, so the no-decode counters restart from zero before the result is
        // handled.
        zxingYJ = 0;
        decodenoCount = 0;
        // 返回扫码结果
        getResultMsg(rawResult.getText());

        // Decoding stops after each result, so it must be restarted to keep scanning.
        if (scannerHandler != null) {
            scannerHandler.restartPreviewAndDecode();
        }
    }


    /**
     * 处理扫码得到的内容
     */
    private void getResultMsg(String msg) {
        // Codes longer than five characters go to checkZxing as encrypted seal codes, even if they
        // equal autoSealRa. Shorter codes are compared with autoSealRa. Any other short code seen
        // during the second-photo wait raises the move-away alert.
        NLogUtil.e("getResultMsg   msg             " + msg);
        if (msg.length() > 5) {
            checkZxing(msg);
        } else if (!TextUtils.isEmpty(autoSealRa) && msg.equals(autoSealRa)) {
            autoSealRa = "";
            if (isUseSeal) {
                isShowAleart = false;
                // Cancels a pending alert re-arm. isShowAleart then stays false until the next usr
                // or re report sets it.
                secondTakePicHandler.removeCallbacks(secondTakePicRunnable);
                if (isSendOpenSealAction) {
                    BluetoothLeManager.getInstance(CodeAutoSealActivity.this).rePauseSeal();
                }
            }
        } else {
            if (!isUseSeal && isSecondTakePic && isShowAleart && decodenoCount < 15) {
                isShowAleart = false;
                // The alert shows once, and secondTakePicRunnable re-enables it 3 seconds later,
                // so a seal held in view alerts at most once every 3 seconds.
                showBuilder();
                secondTakePicHandler.postDelayed(secondTakePicRunnable, 3 * 1000);
            }
        }
    }

    private void checkZxing(String msg) {
        Log.e("\u505c\u6b62", "checkZxing: ");
        try {
            // Any exception from decryption is caught and logged, and the code is ignored.
            String jsonStr = Aes.getInstance().decrypt(msg);
            // Only decrypted text that contains the quoted key m counts as the seal still being in
            // view.
            if (jsonStr.contains("\"m\"")) {
                if (!isUseSeal && isSecondTakePic && isShowAleart && decodenoCount < 15) {
                    isShowAleart = false;
                    showBuilder();
                    secondTakePicHandler.postDelayed(secondTakePicRunnable, 3 * 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gates both the move-away alert and the automatic second photo. It is set by usr and re
     * reports and by the 3-second re-arm. It is cleared when an alert shows, when a matching ra
     * code is scanned and when the second photo is saved.
     */
    private boolean isShowAleart = false;

    private Handler secondTakePicHandler = new Handler();
    private Runnable secondTakePicRunnable = new Runnable() {
        @Override
        public void run() {
            isShowAleart = true;
        }
    };

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return scannerHandler;
    }

    /**
     * @Description: 获取返回的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showBuilder() {
        // The sound plays once per second-photo cycle, because takePicture2 resets isPlaySound.
        playSound();
        if (null == builder) {
            builder = new AlertDialog.Builder(this);
        }

        builder.setMessage("\u8bf7\u79fb\u5f00\u5370\u7ae0\u8fdb\u884c\u7b2c\u4e8c\u6b21\u62cd\u7167");

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if (null == dialog || !dialog.isShowing()) {
            dialog = builder.create();
            dialog.show();

        } else {
            NLogUtil.e("\u5df2\u663e\u793a\u5f39\u6846");
        }
    }

    /**
     * 第二次拍照
     */
    private void takePicture2() {
        // Closes any open alert, re-arms the alert sound and marks the capture as the second
        // photo. The result arrives in captureSuccess.
        if (null != builder && null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        isPlaySound = true;
        takePicType = 2;
        NLogUtil.e(" \u7b2c" + takePicType + "\u6b21\u62cd\u7167");
        if (cameraManager != null) {
            cameraManager.capturePhoto();
        }
    }

    /**
     * 第一次拍照
     */
    private void takePicture() {
        // Setting zxingBol arms the warnType 1 no-decode check until zxingRun clears it.
        zxingBol = true;
        takePicType = 1;
        NLogUtil.e("\u7b2c" + takePicType + "\u6b21\u62cd\u7167");
        if (cameraManager != null) {
            cameraManager.capturePhoto();
        }
    }

    /**
     * 拍照成功后  在中间开启异步线程保存图片
     *
     * @param bitmap
     */
    @Override
    public void captureSuccess(Bitmap bitmap) {
        ToastUtil.showShortToast("\u7b2c" + takePicType + "\u6b21\u62cd\u7167\u6210\u529f");
        decodenoCount = 0;
        Log.e("decodenoCount", "\u7b2c" + takePicType + "\u6b21\u62cd\u7167\u6210\u529f");
        // Saves the bitmap through an AsyncTask. On the save callback, it records and queues the
        // upload, then advances the state. After photo 1, it waits for the second photo. After
        // photo 2, it plays sound 10, allows stamping again and calls stopUseSeal if a finish was
        // deferred or number is below 1, for example 0 after the last usr report.
        new CodeAutoSavePicAsyncTask(cameraManager, bitmap, noUploadPhoto.getMyId(), new CodeAutoSavePicAsyncTask.SavePicCallback() {
            @Override
            public void onSavePath(String path) {
                Log.e("\u505c\u6b62\u7528\u7ae0", "stopUseSeal: 0" + takePicType);
                if (!TextUtils.isEmpty(path)) {
                    NLogUtil.e("\u62cd\u7167\u6210\u529f\uff0c\u56fe\u7247\u8def\u5f84");
                    File pic = new File(path);
                    if (pic.exists()) {
                        PicsModel picsModel = new PicsModel();
                        picsModel.setStatus(0);
                        picsModel.setFilePath(pic.getAbsolutePath());
                        picsModel.setTime(noUploadPhoto.getUseSealTime());
                        picsModel.setHistoryId(noUploadPhoto.getMyId());
                        picsModel.setUpPath(Constants.oaPhotoUrl1);
                        PicUpRecordTable.getInstance().insert(picsModel);
                        singleThreadExecutor.execute(new CodeUpImageRunable(CodeAutoSealActivity.this, pic, noUploadPhoto.getMyId(), noUploadPhoto.getUseSealTime()));
                    } else {
                        NLogUtil.e("\u56fe\u7247\u4e0d\u5b58\u5728");
                    }
                }
                Log.e("\u505c\u6b62\u7528\u7ae0", "stopUseSeal: 01" + takePicType);
                Constants.isOver = true;

                if (takePicType == 1) {
                    isUseSeal = false;
                    isSecondTakePic = true;
                } else if (takePicType == 2) {
                    Log.e("\u505c\u6b62\u7528\u7ae0", "stopUseSeal: 01" + number);
                    initMedia();
                    isSecondTakePic = false;
                    isUseSeal = true;
                    isShowAleart = false;
                    btn_takePic.setEnabled(false);//取消点击
                    btn_takePic.setBackgroundResource(R.drawable.circle_butn_default);
                    Log.e("\u505c\u6b62\u7528\u7ae0", "stopUseSeal: 1" + number);
                    if (isFinishAct || number < 1) {
                        Log.e("\u505c\u6b62\u7528\u7ae0", "stopUseSeal: 2" + number);
                        stopUseSeal();
                    }
                }
            }
        }).execute();
        // Preloads the image at the host plus whatever UpImageConfig.uploadPicPath holds now. The
        // save above has only been started at this point.
        String uri = Urls.IMAGE_URL_HOST + UpImageConfig.uploadPicPath;
        Glide.with(CodeAutoSealActivity.this).load(uri).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
    }

    @Override
    public void postTakePhoto(int bittype) {
        super.postTakePhoto(bittype);
    }

    private void startDownTimer() {
        if (null == mc) {
            // Runs 300 seconds with 100 ms ticks. Calling start on an existing timer restarts it
            // from the full duration.
            mc = new MyCountDownTimer(300 * 1000, 100);
        }
        mc.start();
    }

    private void stopDownTimer() {
        if (null != mc) {
            mc.cancel();
            mc = null;
        }
    }

    /**
     * @Description: 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed, so they do not change the volume here. Back is consumed and
        // only opens the exit dialog, whose listeners shown here take no action.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    public void showExitDialog() {
        new MyDialog(this, getString(R.string.back_no), new MyDialog.DialogClickListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onSure() {

            }
        });
    }

    private ProgressDialog progressDialog = null;

    private void showProgressDialog(String msg) {
        // A dialog is created only when none exists, so a second call while one is showing keeps
        // the first message. An empty message gets the default text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            if (TextUtils.isEmpty(msg)) {
                progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
            } else {
                progressDialog.setMessage(msg);
            }
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when a back press already closed the dialog, so a new one
        // can be shown.
        progressDialog = null;
    }

    /**
     * 这里讨论播放成功音频情况
     */
    private boolean isPlaySound = true;

    private void initMedia() {
        NLogUtil.e("test  \u64ad\u653e\u62cd\u7167\u6210\u529f\u8bed\u97f3");
        // Plays sound 10 through SoundPlayUtils after a second photo is saved.
        SoundPlayUtils.play(10);
    }

    public void playSound() {
        //保证声音只播放一次
        if (isPlaySound) {
            isPlaySound = false;
            SoundPlayUtils.play(11);
        }
    }


    /**
     * Ticks every 100 ms to show the remaining time. When it finishes, it shows the timeout
     * message and stops the session through stopUseSeal.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ToastUtil.showLongToast(CodeAutoSealActivity.this.getString(R.string.seal_time_out));
            stopUseSeal();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_timer.setText(formatTime(millisUntilFinished));
        }

        /**
         * Millisecond values below 100 are zero-padded to three digits. For example, 5007 gives
         * "05 : 007" and 12045 gives "12 : 045". Values of 100 or more use the last line, so 5345
         * gives "05 : 345".
         */
        private String formatTime(long millis) {
            int second = (int) (millis / 1000);
            int millisce = (int) (millis % 1000);
            if (second < 10) {
                if (millisce < 10) {
                    return "0" + second + " : " + "00" + millisce;
                } else if (millisce > 9 && millisce < 100) {
                    return "0" + second + " : " + "0" + millisce;
                }
            } else {
                if (millisce < 10) {
                    return second + " : " + "00" + millisce;
                } else if (millisce > 9 && millisce < 100) {
                    return second + " : " + "0" + millisce;
                }
            }
            return (second < 10 ? "0" : "") + second + " : " + millisce;
        }
    }
}
