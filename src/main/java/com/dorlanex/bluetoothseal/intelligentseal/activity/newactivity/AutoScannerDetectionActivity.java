/*
 * Runs a long seal-use session with a QR-decoding camera preview and a Bluetooth seal. It parses
 * the seal's JSON replies in a callback and passes them as messages to useSealHandler, which
 * updates state and the UI. Each stamp leads to two photos: an automatic one when the seal reports
 * "re", and a manual one after the seal is moved away, which is skew-corrected and then uploaded.
 * Flags such as isUseSeal and isSecondTakePic switch the screen between stamping and waiting for
 * the second photo, and they gate the buttons. The session closes through stopUseSeal, then record
 * upload and deletion, then finish. Most paths read noUploadPhoto, so the launching intent must
 * supply it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbReport;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpTrueTable;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ClearSealFragmentEvent;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.AutoSavePicAsyncTask;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageRunable;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicUpTure;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImageTipView;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.qrcode.ScannerActivity;
import com.example.qrcode.camera.CameraManager;
import com.example.qrcode.decode.InactivityTimer;
import com.example.qrcode.decode.ScannerHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionCoordinateInput;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionResult;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:长时间使用蓝牙扫描拍照及识别
 */

public class AutoScannerDetectionActivity extends ScannerActivity implements SurfaceHolder.Callback {
    /**
     * 计时器
     */
    private TextView tv_timer, tv_title, tv_load, tv_clear;
    /**
     * Five-minute session countdown; null while stopped. startDownTimer creates it lazily and
     * stopDownTimer cancels and clears it, so a fresh countdown needs a stop followed by a start.
     */
    private MyCountDownTimer mc;
    private TextView tvChange;
    private Button btn_takePic;
    private RelativeLayout noContent;

    /**
     * 扫描控件
     */
    private InactivityTimer mInactivityTimer;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to either open the camera
     * at once or wait for the surface callback.
     */
    private boolean hasSurface;
    private SurfaceView mSurfaceView;
    private ImageTipView mScannerView;
    private ScannerHandler scannerHandler;
    private SurfaceHolder holder;
    private Collection<BarcodeFormat> decodeFormats = null;
    private CameraManager cameraManager;
    /**
     * 获取屏幕的宽
     */
    private int wnWidth = 0;
    /**
     * 获取屏幕的高
     */
    private int wnHeight = 0;
    /**
     * Session record taken from the intent's "data" bundle in onCreate. It supplies the mac,
     * useSealId, device time, warn type and lock settings that uploads and warnings send; later
     * paths read it without a null check.
     */
    private NoUploadPhoto noUploadPhoto = null;

    /**
     * Both speeds are in milliseconds; the selected mode is persisted as 0 for slow and 1 for
     * middle under the "speed" setting and restored in initView.
     */
    private final long SLOW_SPEED = 1500;
    private final long MIDDLE_SPEED = 800;
    private long speed = MIDDLE_SPEED;
    /**
     * Remaining stamp count, taken from the seal's "rem" field on each successful "usr" reply;
     * getButtonState starts the close-out once it drops below 1.
     */
    private int number = 1;
    /**
     * Cleared when the Bluetooth link fails; stopUseSeal then skips the stop command and goes
     * straight to clearStatus.
     */
    private boolean isLinkSeal = true;
    /**
     * True while stamping is allowed. It is cleared after the first automatic photo is saved and
     * set again once the second photo's upload returns; "not isUseSeal and isSecondTakePic" marks
     * the wait for the second photo.
     */
    private boolean isUseSeal = true;
    /**
     * 记录拍照的类型
     */
    private int takePicType = 0;
    /**
     * Set by clearStatus when a stop arrives during the second-photo wait, so getButtonState runs
     * stopUseSeal again once that photo is done.
     */
    private boolean isFinishAct = false;

    //获取拍照线程
    private ExecutorService singleThreadExecutor;
    /**
     * Random code returned with a successful "rmnr" reply; a scanned short QR text equal to it
     * triggers the pause command, and a match clears it so it works once.
     */
    private String autoSealRa = "";
    //操作盖章速度的三个按钮
    private Button btnMiddle, btnSlow, btnSeal;
    //停止用章指令
    private boolean isSendOpenSealAction = false;
    //    报警类型 1 是扫描二维码报警  0是 其他报警
    private int warnType = 0;
    /**
     * Armed by a successful "ptk" reply when warnType is 0; the next frame without a QR code then
     * triggers the illegal-use warning.
     */
    private boolean sealAndzxingBol = false;
    //    拍照后采集二维码进行判断的计数
    private int zxingYJ = 0;
    //    自动拍照后一段时间内进行二维码报警判断的标志位
    private boolean zxingBol = false;
    /**
     * Main-thread dispatcher for the seal's replies. Codes: -1 link lost, 1 stamp done, 2 pause
     * acknowledged, 3 automatic photo, 24 seal busy, 25 "ptk" success, 26 warning upload, and 201
     * to 203 the record read, delete and upload steps.
     */
    private Handler useSealHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    ToastUtil.showLongToast("连接断开");
                    isLinkSeal = false;
                    break;
                case 1:
                    isShowAleart = true;
                    // obj is the boxed "rem" value put there by the "usr" branch of returnData.
                    number = (int) msg.obj;
                    tv_title.setText("剩余盖章次数" + number);
                    // While stamps remain, the five-minute countdown restarts from full. At zero
                    // the countdown is left running and the move-seal prompt is shown instead.
                    if (number > 0) {
                        stopDownTimer();
                        startDownTimer();
                    } else {
                        showBuilder();
                    }
                    break;
                case 2:
                    isSendOpenSealAction = false;
                    break;
                case 3:
                    takePicture();
                    // takePicture has just armed zxingBol; this delayed clear closes the 1300 ms
                    // window in which warnType 1 counts frames without a QR code.
                    zxingWanr.postDelayed(zxingRun, 1300);
                    break;
                case 25:
                    // Only warnType 0 arms the single-miss check; for warnType 1 the "ptk" reply
                    // changes nothing.
                    if (warnType == 0) {
                        sealAndzxingBol = true;
                    }
                    break;
                case 201:
                    //搜索记录
                    searchData();
                    break;
                case 202:
                    //删除记录
                    clearStatus();
                    break;
                case 203:
                    //读取记录
                    String e1 = (String) msg.obj;
                    // Record-read reply: "0" uploads the history, and its success deletes the
                    // device record, whose "rurc" reply arrives as 202 and ends in clearStatus.
                    // Any other or empty value skips straight to clearStatus.
                    if (!TextUtils.isEmpty(e1)) {
                        if ("0".equals(e1)) {
                            insertHistory();
                        } else {
                            clearStatus();
                        }
                    } else {
                        clearStatus();
                    }
                    break;
                case 24:
                    //当前印章正在执行盖章操作
                    ToastUtil.showLongToast("当前印章正在执行盖章操作");
                    break;
                case 26:
                    //上传非法使用记录
                    setWarningHistory();
                    break;
            }
        }
    };
    //    判断采集二维码的逻辑
    private Handler zxingWanr = new Handler();
    /**
     * Closes the miss-counting window opened by takePicture; it is not cancelled anywhere, so a
     * stale post can also end a later window early.
     */
    private Runnable zxingRun = new Runnable() {
        @Override
        public void run() {
            zxingBol = false;
        }
    };
    /**
     * Time of the last accepted click. Clicks within 1000 ms of it are dropped, for example taps
     * at 0 and 700 ms keep only the first, while a tap at 1200 ms is accepted and becomes the new
     * mark.
     */
    private long lastTime = 0;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime < 1000) {
                return;
            }
            lastTime = currentTime;
            switch (v.getId()) {
                case R.id.autoScanner_btn_seal:
                    // Stamping is refused during the second-photo wait; the toast tells the user
                    // to move the seal for that photo instead.
                    if (isUseSeal) {
                        BluetoothLeManager.getInstance(AutoScannerDetectionActivity.this).pressTheKey();
                        ToastUtil.showLongToast("扫描印章二维码进行用章");
                    } else {
                        ToastUtil.showShortToast("请移开印章进行第二次拍照");
                    }
                    break;
                case R.id.autoScanner_btn_takePic:
                    // The second photo is only possible in the wait state. The seal button is
                    // disabled until getButtonState re-enables it after the upload.
                    if (!isUseSeal && isSecondTakePic) {
                        //第二次拍照
                        btnSeal.setEnabled(false);
                        btnSeal.setBackgroundResource(R.drawable.circle_butn_default);
                        takePicture2();
                    } else {
                        ToastUtil.showShortToast("拍照前请先进行盖章");
                    }
                    break;
                case R.id.btn_middle:
                    changeBtnColor(btnMiddle, btnSlow);
                    // 800 is the MIDDLE_SPEED value; the persisted 1 and 0 map back to these
                    // buttons in initView.
                    speed = 800;
                    SettingHelper.set(AutoScannerDetectionActivity.this, "speed", 1);
                    break;
                case R.id.btn_slow:
                    changeBtnColor(btnSlow, btnMiddle);
                    speed = SLOW_SPEED;
                    SettingHelper.set(AutoScannerDetectionActivity.this, "speed", 0);
                    break;
                case R.id.tv_changgeCamera:
                    changeCamera();
                    break;
                case R.id.tv_clear:
                    // The warning toast does not block the stop; clearStatus later defers
                    // finishing through isFinishAct until the second photo is done.
                    if (!isUseSeal && isSecondTakePic) {
                        ToastUtil.showShortToast("请移开印章进行第二次拍照");
                    }
                    stopUseSeal();
                    break;
            }
        }
    };

    /**
     * Gives btn1 the selected look, blue fill with white text, and btn2 the inverse, white fill
     * with blue text.
     */
    private void changeBtnColor(Button btn1, Button btn2) {
        btn1.setBackgroundColor(Color.argb(255, 26, 152, 252));
        btn1.setTextColor(Color.argb(255, 255, 255, 255));
        btn2.setBackgroundColor(Color.argb(255, 255, 255, 255));
        btn2.setTextColor(Color.argb(255, 26, 152, 252));
    }

    /**
     * When linked, shows a progress dialog and asks the seal to stop; the dialog is closed in
     * clearStatus at the end of the record chain. Without a link, clearStatus runs at once.
     */
    private void stopUseSeal() {
        if (isLinkSeal) {
            showProgressDialog("停止用章,读取记录...");
            BluetoothLeManager.getInstance(this).stopSeal();
        } else {
            clearStatus();
        }
    }

    /**
     * The 2500 ms delay before querying records is cancelled in clearStatus and onStop, so a
     * pending query never fires after those.
     */
    private void searchData() {
        useSealHandler.postDelayed(readRunable, 2500);
    }

    /**
     * Called only after insertHistory's upload succeeds; the seal's "rurc" reply then leads to
     * clearStatus.
     */
    private void deleteData() {
        BluetoothLeManager.getInstance(this).deleteData();
    }

    private Runnable readRunable = new Runnable() {
        @Override
        public void run() {
            BluetoothLeManager.getInstance(AutoScannerDetectionActivity.this).searchData();
        }
    };

    private int decodenoCount = 0;
    private boolean isSecondTakePic = false;
    private boolean isShowAleart = false;

    /**
     * 拍照的相关状态清空
     */
    private void clearStatus() {
        if (useSealHandler != null) {
            useSealHandler.removeCallbacks(readRunable);
        }
        dismissProgressDialog();
        // reallyUseNum is zeroed in onCreate and incremented once per successful "usr" reply.
        if (Constants.reallyUseNum > 0) {
            NLogUtil.e("是否可以继续盖章   " + isUseSeal + "   是否需要采集第二次照片" + isSecondTakePic);
            if (!isUseSeal && isSecondTakePic) {
                //第二次拍照
                isFinishAct = true;
            } else {
                EventBus.getDefault().post(new ClearSealFragmentEvent(""));
                noUploadPhoto.setUseNum(Constants.reallyUseNum);
                Constants.isOver = false;
                insertHistorys();
            }
        } else {
            EventBus.getDefault().post(new ClearSealFragmentEvent(""));
            finish();
        }
    }

    /**
     * Final history upload in two requests: the history insert, then attaching
     * UpImageConfig.uploadPicPath as the "afterUse" photo. Every outcome finishes the activity,
     * and only full success removes the PicUpTrueTable row for this useSealId.
     */
    private void insertHistorys() {
        HashMap<String, String> params = new HashMap<>();
        params.put("place", Constants.longitude + "," + Constants.latitude);
        // The placeholder is written back into Constants.adress, so setWarningHistory and later
        // calls send it as well.
        if (TextUtils.isEmpty(Constants.adress)) {
            Constants.adress = "未获取到地理位置";
        }
        params.put("adress", Constants.adress);
        params.put("mac", noUploadPhoto.getMac());
        String time = noUploadPhoto.getUseDeviceTime();
        params.put("useTime", time);
        // Uses the count stored on the record by clearStatus just before this call.
        params.put("useDeviceNum", noUploadPhoto.getUseNum() + "");
        params.put("useSealId", noUploadPhoto.getUseSealId());
        params.put("eventType", "6");
        new Loading().newLoad(4, this, Urls.insertHistory, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
//                更新拍照时候上传的图片公布到历史记录上边
                HttpParams params = new HttpParams();
                params.put("photoUrl", UpImageConfig.uploadPicPath);
                params.put("useSealId", noUploadPhoto.getUseSealId());
                params.put("column", "afterUse");
                Loading.getHttpData(AutoScannerDetectionActivity.this, Urls.updatePhotoUrl, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {
                        ToastUtil.showShortToast("上传记录成功");
                        PicUpTrueTable.getInstance().delete(noUploadPhoto.getUseSealId());
                        finish();
                    }

                    @Override
                    public void onfail(String error) {
                        ToastUtil.showShortToast("上传记录失败");
                        Log.e("更新时候的图片，公布", "失败: ");
                        finish();
                    }
                });
            }

            @Override
            public void onfail(String error) {
                ToastUtil.showShortToast("上传记录失败");
                Log.e("更新时候的图片，上传历史", "失败: ");
                finish();
            }
        });
    }

    /**
     * History upload for the record-read step; it sends the live Constants.reallyUseNum. Success
     * goes on to delete the device record, while failure skips the deletion and jumps to
     * clearStatus.
     */
    private void insertHistory() {
        HashMap<String, String> params = new HashMap<>();
        params.put("place", Constants.longitude + "," + Constants.latitude);
        if (TextUtils.isEmpty(Constants.adress)) {
            Constants.adress = "未获取到地理位置";
        }
        params.put("adress", Constants.adress);
        params.put("mac", noUploadPhoto.getMac());
        String time = noUploadPhoto.getUseDeviceTime();
        params.put("useTime", time);
        params.put("useDeviceNum", Constants.reallyUseNum + "");
        params.put("useSealId", noUploadPhoto.getUseSealId());
        params.put("eventType", "6");
        new Loading().newLoad(4, this, Urls.insertHistory, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                deleteData();
            }

            @Override
            public void onfail(String error) {
                clearStatus();
            }
        });
    }


    /**
     * initView must run before the intent is read, because the record setup writes to tv_title and
     * btn_takePic. Global counters and UpImageConfig paths are reset so values from a previous
     * session are not sent with this one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_scanner_detection);
        WindowManager wn = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wn.getDefaultDisplay().getMetrics(dm);
        wnWidth = dm.widthPixels;
        wnHeight = dm.heightPixels;
        initView();
        Constants.isUpRecord = false;
        // init the num of picture
        Constants.picturesNumber = 0;
        hasSurface = false;
        Constants.fromAutoCamera = true;
        mInactivityTimer = new InactivityTimer(this);
        Constants.reallyUseNum = 0;
        Bundle bundle1 = getIntent().getBundleExtra("data");
        if (bundle1 != null) {
            noUploadPhoto = (NoUploadPhoto) bundle1.getSerializable("data");
            if (noUploadPhoto != null) {
                noUploadPhoto.setHandOrAuto(true);
                warnType = noUploadPhoto.getWarnType();
                Constants.autoApplyId = noUploadPhoto.getApplyId() + "";
                Constants.autoUseSealId = noUploadPhoto.getUseSealId() + "";
                btn_takePic.setVisibility(View.VISIBLE);
                number = noUploadPhoto.getNumber();
                tv_title.setText("剩余盖章次数" + noUploadPhoto.getNumber());
                btn_takePic.setText("扫描");
                // The scan button starts disabled; handDecodenoData enables it after more than 10
                // consecutive frames without a code during the second-photo wait.
                btn_takePic.setEnabled(false);
                UpImageConfig.upFileList.clear();
                UpImageConfig.localPicPath = "";
                UpImageConfig.uploadPicPath = "";
                singleThreadExecutor = Executors.newSingleThreadExecutor();
//                上传之前保存的拍照图片
                String jhPath = ImageSaveUtil.loadCameraBitmapPath(AutoScannerDetectionActivity.this, ImageSaveUtil.fileName);
                if (!TextUtils.isEmpty(jhPath)) {
                    singleThreadExecutor.execute(new UpImageRunable(this, new File(jhPath), noUploadPhoto.getUseSealId(), noUploadPhoto.getUseDeviceTime()));
                }
            }
        }
        // The listener must be set before the timer starts so seal replies during the session
        // reach this activity.
        serListener();
        startDownTimer();
    }

    /**
     * Installs this activity's callback on the shared Bluetooth manager. Each reply is JSON with
     * an action "a" and result "e". Most replies become handler messages, but the "rmnr" and "usr"
     * branches also write fields and counters directly inside the callback.
     */
    private void serListener() {
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
            }

            @Override
            public void linkFailed(String err) {
                Message msg = useSealHandler.obtainMessage(-1);
                useSealHandler.sendMessage(msg);
            }

            @Override
            public void sendDataFinished(String s) {

            }

            @Override
            public void returnData(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // Cheap prefilter before parsing; any text that merely contains the letter
                    // passes, and text that is not JSON, or lacks "a" or "e", throws JSONException
                    // and is dropped by the catch.
                    if (data.contains("a")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String a = jsonObject.getString("a");
                            String e = jsonObject.getString("e");
                            if ("rur".equals(a)) {
                                //返回记录
                                Message msg = useSealHandler.obtainMessage(203, e);
                                useSealHandler.sendMessage(msg);
                            } else if ("rurc".equals(a)) {
                                //删除记录
                                Message msg = useSealHandler.obtainMessage(202, e);
                                useSealHandler.sendMessage(msg);
                            } else if ("sd".equals(a)) {
                                //读取记录
                                Message msg = useSealHandler.obtainMessage(201, e);
                                useSealHandler.sendMessage(msg);
                            } else if ("rmnr".equals((a))) {
                                //读取停止用章的随机码
                                if ("0".equals(e)) {
                                    isSendOpenSealAction = true;
                                    autoSealRa = jsonObject.getString("ra");
                                }
                            } else if ("usr".equals(a)) {
                                //返回开启用章
                                int eT = jsonObject.getInt("rem");
                                if ("0".equals(e)) {
                                    // The use count rises before message 1 is posted, so
                                    // clearStatus sees the stamp even if the handler has not yet
                                    // run.
                                    Constants.reallyUseNum = Constants.reallyUseNum + 1;
                                    Message msg = useSealHandler.obtainMessage(1);
                                    msg.obj = eT;
                                    useSealHandler.sendMessage(msg);
                                }
                            } else if ("pa".equals(a)) {
                                //获取停止用章反馈
                                Message msg = useSealHandler.obtainMessage(2);
                                useSealHandler.sendMessage(msg);
                            } else if ("re".equals(a)) {
                                //自动拍照
                                Message msg = useSealHandler.obtainMessage(3);
                                useSealHandler.sendMessage(msg);
                            } else if ("ptk".equals(a)) {
                                if ("0".equals(e)) {
                                    Message msg = useSealHandler.obtainMessage(25);
                                    useSealHandler.sendMessage(msg);
                                } else if ("24".equals(e)) {
                                    Message msg = useSealHandler.obtainMessage(24);
                                    useSealHandler.sendMessage(msg);
                                }
                            } else if ("mpa".equals(a) || "saa".equals(a)) {
                                Message msg = useSealHandler.obtainMessage(26);
                                useSealHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is built on every resume, because onPause closes the driver. If the
        // surface already exists the camera opens now; otherwise surfaceCreated opens it.
        cameraManager = new CameraManager(this, 1);
        cameraManager.setManualFramingRect(wnWidth, wnHeight, 1);
        cameraManager.bindActivity(this);
        mScannerView.setCornerPaintColor(R.color.scan_frame_green_color);
        mScannerView.setTipPaintColor(R.color.scan_frame_green_color);
        mScannerView.setFocusFramePaintColor(R.color.scan_frame_green_color);
        holder = mSurfaceView.getHolder();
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
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopDownTimer();
        // Pending delayed runnables are removed so that neither the alert re-arm nor the record
        // query fires while the activity is stopped.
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
        // The decode handler is stopped and nulled before the driver closes; initCamera then
        // builds a new one on the next open.
        if (scannerHandler != null) {
            scannerHandler.quitSynchronously();
            scannerHandler = null;
        }
        cameraManager.closeDriver();
        mInactivityTimer.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdown lets already queued uploads finish but accepts no new tasks.
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
        }
        cameraManager.clearFramingRect();
        mInactivityTimer.shutdown();
        super.onDestroy();
        BluetoothLeManager.getInstance(this).disconnectService();
        //停止文档裁切删除识别框架，释放资源，防止内存泄露。
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 初始化控件
    private void initView() {
        noContent = (RelativeLayout) findViewById(R.id.layout_load);
        tv_load = (TextView) findViewById(R.id.tv_load);
        tvChange = (TextView) findViewById(R.id.tv_changgeCamera);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        mSurfaceView = (SurfaceView) findViewById(R.id.auto_surface);
        mScannerView = (ImageTipView) findViewById(R.id.auto_Image_view);
        tv_timer = (TextView) findViewById(R.id.timer);
        btnMiddle = (Button) findViewById(R.id.btn_middle);
        btnSlow = (Button) findViewById(R.id.btn_slow);
        btnSeal = (Button) findViewById(R.id.autoScanner_btn_seal);
        btn_takePic = findViewById(R.id.autoScanner_btn_takePic);

        // Default mode 1 selects middle speed. Any other stored value keeps the MIDDLE_SPEED
        // initializer and leaves both buttons with their layout styling.
        int speedMode = SettingHelper.get(this, "speed", 1);
        if (speedMode == 0) {
            speed = SLOW_SPEED;
            changeBtnColor(btnSlow, btnMiddle);
        } else if (speedMode == 1) {
            speed = MIDDLE_SPEED;
            changeBtnColor(btnMiddle, btnSlow);
        }
        tvChange.setOnClickListener(onClickListener);
        tv_clear.setOnClickListener(onClickListener);
        btnMiddle.setOnClickListener(onClickListener);
        btnSlow.setOnClickListener(onClickListener);
        btnSeal.setOnClickListener(onClickListener);
        btn_takePic.setOnClickListener(onClickListener);
        noContent.setVisibility(View.GONE);
        tv_load.setText("照片上传中");
        // 文档裁切
        MLDocumentSkewCorrectionAnalyzerSetting setting =
                new MLDocumentSkewCorrectionAnalyzerSetting.Factory()
                        .create();
        // 获取文档图像矫正分析器
        analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().getDocumentSkewCorrectionAnalyzer(setting);
    }

    /**
     * Toggles between camera id 0 and the front camera id, then reopens the preview on the current
     * holder; nothing happens before onResume has set both.
     */
    private void changeCamera() {
        if (cameraManager != null && holder != null) {
            if (cameraManager.getManualCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraManager.setManualCameraId(0);
            } else {
                cameraManager.setManualCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            try {
                cameraManager.changeCamera(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens the camera once per resume. The isOpen check absorbs a second call when onResume and
     * surfaceCreated both arrive. If opening fails, scannerHandler stays null, so getHandler
     * returns null.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (null == surfaceHolder) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }

        if (cameraManager.isOpen()) {
            NLogUtil.i("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (null == scannerHandler) {
                scannerHandler = new ScannerHandler(this, decodeFormats, "utf-8", cameraManager);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            ToastUtil.showShortToast("相机打开失败");
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            NLogUtil.e("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first creation opens the camera; hasSurface is reset in surfaceDestroyed.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Runs when a decode attempt finds no code. It shows the scan frame only during the
     * second-photo wait, advances the warning counters, enables manual capture after more than 10
     * misses, and closes the move-seal prompt once the seal's code has been out of view that long.
     */
    @Override
    public void handDecodenoData() {
        if (!isUseSeal && isSecondTakePic) {
            mScannerView.setVisibility(View.VISIBLE);
        } else {
            mScannerView.setVisibility(View.INVISIBLE);
        }
        // warnType 0 warns on the first miss after a "ptk" arm (zxingYJ reaches 1). warnType 1
        // warns on the third consecutive miss inside the 1300 ms window, for example misses 1 and
        // 2 do nothing and miss 3 posts 26. Both disarm their own flag.
        if (warnType == 0) {
            if (sealAndzxingBol) {
                zxingYJ++;
                if (Constants.reallyUseNum >= 0) {
                    if (zxingYJ > 0) {
                        sealAndzxingBol = false;
                        Message msg = useSealHandler.obtainMessage(26);
                        useSealHandler.sendMessage(msg);
                    }
                }
            }
        } else if (warnType == 1) {
            if (zxingBol) {
                zxingYJ++;
                if (Constants.reallyUseNum >= 0) {
                    if (zxingYJ > 2) {
                        zxingBol = false;
                        Message msg = useSealHandler.obtainMessage(26);
                        useSealHandler.sendMessage(msg);
                    }
                }
            }
        }
        // Reset by handDecode and captureSuccess, so it counts consecutive misses since the last
        // code or automatic photo.
        decodenoCount++;
//        等待第二次拍照时连续多次未识别到二维码
        if (!isUseSeal && isSecondTakePic) {
            if (decodenoCount > 10) {
//                允许进行第二次拍照
                btn_takePic.setEnabled(true);
                btn_takePic.setBackgroundResource(R.drawable.user_icon);
            }
        }
        if (decodenoCount > 10 && builder != null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * On each decoded code the miss counters restart, the text is routed, and decoding is
     * restarted for the next frame.
     */
    @Override
    public void handDecode(Result result) {
        if (!isUseSeal && isSecondTakePic) {
            mScannerView.setVisibility(View.VISIBLE);
        } else {
            mScannerView.setVisibility(View.INVISIBLE);
        }
        zxingYJ = 0;
        decodenoCount = 0;
        String decodeResult = result.getText();
        getResultMsg(decodeResult);
        if (scannerHandler != null) {
            scannerHandler.restartPreviewAndDecode();
        }
    }

    /**
     * 获取二维码的信息
     *
     * @param decodeResult 二维码的内容
     */
    private void getResultMsg(String decodeResult) {
        NLogUtil.e("getResultMsg   msg             " + decodeResult);
        if (decodeResult.length() > 5) {
            checkZxing(decodeResult);
        } else {
            if (!TextUtils.isEmpty(autoSealRa)) {
                if (decodeResult.equals(autoSealRa)) {
//                    说明扫到的是停止用章的随机码
//                    清空此指令
                    autoSealRa = "";
                    // The stop code only acts while stamping is allowed. It cancels a pending
                    // alert re-arm, and it sends the pause only between a start acknowledgement
                    // and its pause acknowledgement.
                    if (isUseSeal) {
//                        开启用章指令后
                        isShowAleart = false;
                        secondTakePicHandler.removeCallbacks(secondTakePicRunnable);
                        if (isSendOpenSealAction) {
//                        有开启指令并且没有停止指令的时候发送停止指令
                            BluetoothLeManager.getInstance(this).rePauseSeal();
                        }
                    }
                } else if (!isUseSeal && isSecondTakePic && isShowAleart && decodenoCount < 10) {
//                    用过章的情况下才能提示移开章进行第二次拍照  扫描的是其他的二维码并且第二次拍照未拍照
                    isShowAleart = false;
                    showBuilder();
                    secondTakePicHandler.postDelayed(secondTakePicRunnable, 3000);
                }
            } else if (!isUseSeal && isSecondTakePic && isShowAleart && decodenoCount < 10) {
//                用过章的情况下才能提示移开章进行第二次拍照  扫描的是其他的二维码并且第二次拍照未拍照
                isShowAleart = false;
                showBuilder();
                secondTakePicHandler.postDelayed(secondTakePicRunnable, 3000);
            }
        }
    }

    /**
     * Decrypts the scanned text; decrypted content containing the quoted key "m" counts as the
     * seal's own code and can trigger the move-seal prompt. Decryption errors are caught and the
     * frame is ignored.
     */
    private void checkZxing(String decodeResult) {
        Log.e("停止", "checkZxing: ");
        try {
            String data = Aes.getInstance().decrypt(decodeResult);
            if (data.contains("\"m\"")) {
//                    说明扫到的是印章的二维码
                if (!isUseSeal && isSecondTakePic && isShowAleart && decodenoCount < 10) {
//                    用过章的情况下才能提示移开章进行第二次拍照  扫描的是其他的二维码并且第二次拍照未拍照
                    isShowAleart = false;
                    showBuilder();
                    secondTakePicHandler.postDelayed(secondTakePicRunnable, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * The sound plays only while isPlaySound is armed, so repeated prompts stay silent until
     * takePicture2 re-arms it. The builder is reused, and a new dialog is created only when none
     * is showing, so prompts never stack.
     */
    private void showBuilder() {
        playSound();
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("请移开印章进行第二次扫描");
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (dialog != null && dialog.isShowing()) {
            NLogUtil.e("已显示弹框");
        } else {
            dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return scannerHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 点击按钮拍照，在回调中接受bitmap
    private void takePicture2() {
        if (builder != null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        isPlaySound = true;
        takePicType = 2;
        NLogUtil.e(" 第" + takePicType + "次拍照");
        Log.e("第二次拍照", "takePicture2: 点击第一次");
        cameraManager.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {

            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Log.e("第二次拍照", "成功");
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
//新增华为拍照后进行边框裁切纠正
                // 设置待检测的图像
                mlFrame = MLFrame.fromBitmap(bitmap);
                SparseArray<MLDocumentSkewDetectResult> results = analyzer.analyseFrame(mlFrame);
                // Index 0 is the single detection result; a result code of 0 is required before
                // its corners are used.
                if (results != null && results.get(0).getResultCode() == 0) {
                    MLDocumentSkewDetectResult result = results.get(0);
                    // 可以将检测到的顶点信息返回给开发者
                    Point leftTopPosition = result.getLeftTopPosition();
                    Point rightTopPosition = result.getRightTopPosition();
                    Point leftBottomPosition = result.getLeftBottomPosition();
                    Point rightBottomPosition = result.getRightBottomPosition();
                    List<Point> mPositions = new ArrayList<Point>();
                    // The corners are added clockwise, left-top, right-top, right-bottom,
                    // left-bottom, as the correction input.
                    mPositions.add(leftTopPosition);
                    mPositions.add(rightTopPosition);
                    mPositions.add(rightBottomPosition);
                    mPositions.add(leftBottomPosition);
                    //定义矫正坐标到分析器
                    MLDocumentSkewCorrectionCoordinateInput coordinateData = new MLDocumentSkewCorrectionCoordinateInput(mPositions);
                    // 文档图像矫正
                    SparseArray<MLDocumentSkewCorrectionResult> correctResults = analyzer.syncDocumentSkewCorrect(mlFrame, coordinateData);
                    if (correctResults != null && correctResults.get(0).getResultCode() == 0) {
                        bitmap = correctResults.get(0).getCorrected();
                        Log.e("bitmap的大小", "saveBitmap: " + bitmap.getWidth());
                        correcting = true;
                    } else {
                        correcting = false;
                    }
                } else {
                    correcting = false;
                }
                if (correcting) {
                    new AutoSavePicAsyncTask(cameraManager, bitmap, noUploadPhoto.getUseSealId(), new AutoSavePicAsyncTask.SavePicCallback() {
                        @Override
                        public void onSavePath(String path) {
                            if (!TextUtils.isEmpty(path)) {
                                NLogUtil.e("拍照成功，图片路径");
                                File file = new File(path);
                                if (file.exists()) {
                                    // The upload overlay stays visible until getButtonState hides
                                    // it after the upload returns.
                                    noContent.setVisibility(View.VISIBLE);
                                    uploadImage(file);
                                } else {
                                    NLogUtil.e("图片不存在");
                                    ToastUtil.showShortToast("扫描失败，请重新对齐文档进行扫描");
                                }
                            }
                        }
                    }).execute();
                } else {
                    ToastUtil.showShortToast("扫描失败，请重新对齐文档进行扫描");
                }
                cameraManager.startPreviewPicture();
            }
        });
    }

    /**
     * Runs after the second photo's upload returns, whether it succeeded or failed. It resets the
     * screen to the stamping state and swaps which button is enabled. It then starts the close-out
     * if clearStatus deferred it or no stamps remain, for example after a final "rem" of 0.
     */
    private void getButtonState() {
        noContent.setVisibility(View.INVISIBLE);
        ToastUtil.showShortToast("第" + takePicType + "次扫描拍照成功");
        Constants.isOver = true;
        initMedia();
        isSecondTakePic = false;
        isUseSeal = true;
        isShowAleart = false;
        btn_takePic.setEnabled(false);
        btn_takePic.setBackgroundResource(R.drawable.circle_butn_default);
        btnSeal.setEnabled(true);
        btnSeal.setBackgroundResource(R.drawable.user_icon);

        if (isFinishAct || number < 1) {
            stopUseSeal();
        }
    }

    /**
     * Automatic first photo, requested by the seal's "re" reply. It opens the QR miss window, and
     * the bitmap arrives later in captureSuccess.
     */
    private void takePicture() {
        zxingBol = true;
        takePicType = 1;
        NLogUtil.e("第" + takePicType + "次拍照");
        if (cameraManager != null) {
            cameraManager.capturePhoto(1);
        }
    }

    /**
     * Saves the automatic photo and queues its upload on the single-thread executor, unlike the
     * manual photo, which uploads through uploadImage. Once saving finishes, type 1 moves the
     * screen into the second-photo wait.
     */
    @Override
    public void captureSuccess(Bitmap bmp) {
        ToastUtil.showShortToast("第" + takePicType + "次自动拍照成功");
        decodenoCount = 0;
        new AutoSavePicAsyncTask(cameraManager, bmp, noUploadPhoto.getUseSealId(), new AutoSavePicAsyncTask.SavePicCallback() {
            @Override
            public void onSavePath(String path) {
                if (!TextUtils.isEmpty(path)) {
                    NLogUtil.e("拍照成功，图片路径");
                    File file = new File(path);
                    if (file.exists()) {
                        singleThreadExecutor.execute(new UpImageRunable(AutoScannerDetectionActivity.this, file,
                                noUploadPhoto.getUseSealId(), noUploadPhoto.getUseDeviceTime()));
                    } else {
                        NLogUtil.e("图片不存在");
                    }
                }
                Constants.isOver = true;
                if (takePicType == 1) {
                    isUseSeal = false;
                    isSecondTakePic = true;
                }
            }
        }).execute();
        // Preloads whatever upload path is stored at call time, because the save and upload above
        // complete later.
        String url = Urls.IMAGE_URL_HOST + UpImageConfig.uploadPicPath;
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();

    }

    /**
     * 上传图片
     */
    private void uploadImage(final File files) {
        HttpParams map = new HttpParams();
        // A stored "oaPhotoUrl" setting overrides the default upload endpoint.
        String url = SettingHelper.get(MyAppliaction.getContext(), "oaPhotoUrl", "");
        if (TextUtils.isEmpty(url)) {
            url = Urls.photoUpload;
        }
        String returnPathUrl = "";
        if (!TextUtils.isEmpty(UpImageConfig.uploadPicPath)) {
            try {
                if (!TextUtils.isEmpty(url) && url.contains("oa-storage.example")) {
                    int pho = UpImageConfig.uploadPicPath.indexOf("/");
                    pho = pho + 1;
                    int pho_start = UpImageConfig.uploadPicPath.lastIndexOf("/");
                    String figure = UpImageConfig.uploadPicPath.substring(pho, pho_start);
                    String start = figure.substring(figure.indexOf("/") + 1, figure.length());
                    returnPathUrl = start;
                } else {
                    int pho_start = UpImageConfig.uploadPicPath.lastIndexOf("/");
                    String figure = UpImageConfig.uploadPicPath.substring(0, pho_start);
                    returnPathUrl = figure;
                }
                NLogUtil.e(" 补传路径 " + returnPathUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        map.put("imagePlaceId", Constants.tkingId);
        map.put("fiii", returnPathUrl);
        map.put("files", files);
        OkGo.post(url)
                .tag(MyAppliaction.getContext())
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Counted on both success and error, so it tracks attempted uploads.
                        Constants.picturesNumber = Constants.picturesNumber + 1;
                        NLogUtil.e("上传成功   " + s);
                        UpImageConfig.upFileList.add(files);
                        // Only a body containing "fileUrl" advances the state. With "jsonArray",
                        // the last entry's URL becomes the new upload path. A success body without
                        // "fileUrl" leaves the state untouched.
                        if (s.contains("\"fileUrl\"")) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (s.contains("jsonArray")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("jsonArray");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        UpImageConfig.uploadPicPath = jsonArray.getJSONObject(jsonArray.length() - 1).getString("fileUrl");
                                    }
                                } else {
                                    UpImageConfig.uploadPicPath = jsonObject.getString("fileUrl");
                                }
                                String url = Urls.IMAGE_URL_HOST + UpImageConfig.uploadPicPath;
                                Glide.with(AutoScannerDetectionActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                                // The local file is deleted only after a successful upload; the
                                // error path keeps it and records its path for a later upload.
                                if (files.exists()) {
                                    boolean isDelete = files.delete();
                                    NLogUtil.e("删除图   " + isDelete);
                                }
                                //添加补传成功的信息到数据库
                                if (PicUpTrueTable.getInstance().isNull(noUploadPhoto.getUseSealId())) {
                                    PicUpTure picUpTure = new PicUpTure();
                                    picUpTure.setUpPath(UpImageConfig.uploadPicPath);
                                    picUpTure.setUserId(noUploadPhoto.getUseSealId());
                                    PicUpTrueTable.getInstance().insert(picUpTure);
                                } else {
                                    PicUpTrueTable.getInstance().updata(noUploadPhoto.getUseSealId(), UpImageConfig.uploadPicPath);
                                }
                                getButtonState();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        NLogUtil.e("失败添加数据库   ");
                        Constants.picturesNumber = Constants.picturesNumber + 1;
                        PicsModel picsModel = new PicsModel();
                        // Status 0, the session ids and the last known upload path are stored with
                        // the local file path so the failed photo can be uploaded later.
                        picsModel.setStatus(0);
                        picsModel.setFilePath(files.getAbsolutePath());
                        picsModel.setTime(noUploadPhoto.getUseDeviceTime());
                        picsModel.setHistoryId(noUploadPhoto.getUseSealId());
                        picsModel.setUpPath(UpImageConfig.uploadPicPath);
                        PicUpRecordTable.getInstance().insert(picsModel);
                        getButtonState();
                    }
                });
    }

    @Override
    public void postTakePhoto(int type) {
        super.postTakePhoto(type);
    }


    /**
     * Session timeout. It shows the remaining time every tick, and on expiry it shows a timeout
     * toast and starts the same close-out as the clear button.
     */
    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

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
         * Worked examples: 5043 ms gives "05 : 043", 65007 gives "65 : 007", and 5432 gives
         * "05 : 432".
         */
        private String formatTime(long timer) {
            String sTime = "", msString = "";
            int s = (int) (timer / 1000);
            int ms = (int) (timer % 1000);
            if (s < 10) {
                if (ms < 10) {
                    msString = "00" + ms;
                    sTime = "0" + s + " : " + msString;
                } else if (ms > 9 && ms < 100) {
                    msString = "0" + ms;
                    sTime = "0" + s + " : " + msString;
                } else {
                    sTime = "0" + s + " : " + ms;
                }
            } else {
                if (ms < 10) {
                    msString = "00" + ms;
                    sTime = s + " : " + msString;
                } else if (ms > 9 && ms < 100) {
                    msString = "0" + ms;
                    sTime = s + " : " + msString;
                } else {
                    sTime = s + " : " + ms;
                }
            }
            return sTime;
        }
    }

    private void startDownTimer() {
        if (mc == null) {
            // 1000 * 60 * 5 = 300000 ms, or five minutes, ticking every 100 ms; an existing timer
            // is reused instead of rebuilt.
            mc = new MyCountDownTimer(1000 * 60 * 5, 100);
        }
        mc.start();
    }

    private void stopDownTimer() {
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
    }

    /**
     * The volume keys are consumed so they do nothing here, and Back opens the exit dialog instead
     * of leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //监听按键
                return true;
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 展示退出对话框
     */
    public void showExitDialog() {
        // Both listener callbacks are empty, so neither choice runs any code in this activity.
        MyDialog dialog = new MyDialog(this, getString(R.string.back_no), new MyDialog.DialogClickListener() {
            @Override
            public void onSure() {
            }

            @Override
            public void onCancle() {

            }
        });
    }

    private ProgressDialog progressDialog = null;

    /**
     * Only one progress dialog exists at a time; while one is held, later calls are ignored along
     * with their text. Empty text gets the default loading message.
     */
    private void showProgressDialog(String content) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            if (TextUtils.isEmpty(content)) {
                progressDialog.setMessage("加载中...");
            } else {
                progressDialog.setMessage(content);
            }
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        // The reference is cleared whenever a dialog exists, whether or not it is still showing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Uploads an illegal-use warning (eventType 3) using server time from DateUtil. It first sends
     * the stop command when the lock applies and the device is not being monitored. If the upload
     * fails, the warning is stored in the local report table with the same time, mac and place.
     */
    private void setWarningHistory() {
        showProgressDialog("非法使用，上传报警信息...");
        if (noUploadPhoto.getWarnLock() == 1 && !noUploadPhoto.isMonitor()) {
            //停在锁的范围并且设备不在监控的状态下，执行停止用章
            BluetoothLeManager.getInstance(this).stopSeal();
        }
        DateUtil.httpTime(AutoScannerDetectionActivity.this, new DateUtil.ReturnDateCallBack() {
            @Override
            public void onReturn(String times) {
                HttpParams params = new HttpParams();
                params.put("eventType", 3);
                params.put("phone", Constants.user_phone);
                params.put("time", times);
//        如果是锁内部并且不监控，需要上传申请记录的id
                if (!noUploadPhoto.isMonitor() && noUploadPhoto.getWarnLock() == 1) {
                    //非法使用时候也需要判断设备是否在锁内部，在锁内部并且不是监控的状态下才进行用章申请id的区分
                    if (!noUploadPhoto.getApplyId().equals("0")) {
                        params.put("lockApplyId", noUploadPhoto.getApplyId());
                    }
                }
                params.put("mac", noUploadPhoto.getMac());
//         存放经纬度
                params.put("place", Constants.longitude + "," + Constants.latitude);
                params.put("adress", Constants.adress);
                params.put("app", "app");
                Loading.postHttpData(AutoScannerDetectionActivity.this, Urls.setWarningHistory, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onfail(String error) {
                        dismissProgressDialog();
//                上传非法报警记录失败后存数据库
                        SQLiteDatabase sqLiteDatabase = DbManger.getIntance(AutoScannerDetectionActivity.this).getWritableDatabase();
                        if (sqLiteDatabase != null) {
                            DbReport.insert(sqLiteDatabase, noUploadPhoto.getMac(), "3", "3", times,
                                    Constants.user_phone, Constants.longitude + "," + Constants.latitude, Constants.adress);
                            // The database is closed right after the single insert.
                            sqLiteDatabase.close();
                        }
                    }
                });
            }
        });

    }

    private Point[] _points;
    /**
     * Frame built from each manual photo for the analyzer; the correcting flag records whether the
     * latest correction succeeded and is read in the same callback.
     */
    private MLFrame mlFrame;
    private boolean correcting;
    private MLDocumentSkewCorrectionAnalyzer analyzer;

    /**
     * Re-arms the move-seal prompt after its 3000 ms pause; the pending post is removed when the
     * stop code is scanned and in onStop.
     */
    private Handler secondTakePicHandler = new Handler();
    private Runnable secondTakePicRunnable = new Runnable() {
        @Override
        public void run() {
            isShowAleart = true;
        }
    };

    /**
     * Cleared by playSound after one prompt sound and set again by takePicture2, so each
     * second-photo wait plays the prompt sound once.
     */
    private boolean isPlaySound = true;

    /**
     * The sound is played elsewhere, by whichever component handles the posted
     * VoicePlayStateEvent.
     */
    public void playSound() {
        if (isPlaySound) {
            isPlaySound = false;
            EventBus.getDefault().post(new VoicePlayStateEvent(16));
        }
    }

    /**
     * Announces the successful photo through an EventBus event, again handled elsewhere.
     */
    private void initMedia() {
        NLogUtil.e("test  播放拍照成功语音");
        EventBus.getDefault().post(new VoicePlayStateEvent(17));
    }

}
