package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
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
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbNonetRecord;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.example.qrcode.ScannerActivity;
import com.example.qrcode.camera.CameraManager;
import com.example.qrcode.decode.InactivityTimer;
import com.example.qrcode.decode.ScannerHandler;
import com.example.qrcode.view.ScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适合拍照两次的扫描
 */
public class AutoScannersActivity extends ScannerActivity implements SurfaceHolder.Callback {

    /**
     * Passed as-is to ScannerHandler in initCamera; nothing in this class fills it.
     */
    private Collection<BarcodeFormat> decodeFormats = null;
    private SurfaceHolder holder;
    private SurfaceView mSurfaceView;
    private ScannerView mScannerView;
    //分辨率
    private int wnWidth = 0;
    /**
     * Screen height in pixels; with wnWidth it is read once in onCreate and handed to
     * setManualFramingRect on every onResume.
     */
    private int wnHeight = 0;
    private Button btnMiddle;
    private Button btnSlow;
    private Button btnSeal;//使用印章
    private TextView tv_timer;
    /**
     * Countdown for the stamping window; it is null after stopDownTimer, so the next
     * startDownTimer builds a fresh 60-second timer.
     */
    private MyCountDownTimer mc;
    private Button btn_takePic;//第二次拍照
    //第一次拍照   用印后
    //第二次拍照   收印后
    //一次用印这个两次拍照就结束
    private AlertDialog.Builder builder;
    /**
     * The move-the-seal prompt, kept so that showBuilder does not open a second copy while one is
     * showing.
     */
    private AlertDialog dialog;
    /**
     * 切换前后置摄像头
     */
    private TextView tvChange;

    //  没有上传照片的那条数据
    private NoUploadPhoto noUploadPhoto = null;
    //慢速
    private final long SLOW_SPEED = 1500;
    //中速
    private final long MIDDLE_SPEED = 800;
    //剩余盖章次数
    private int number = 0;
    //是否连接印章
    private boolean isLinkSeal = true;
    //是否用章了
    private boolean isUseSeal = true;
    //第几次拍照
    private int takePicType = 0;
    //是否结束activity
    private boolean isFinishAct = false;
    private TextView tv_clear;
    private TextView tv_title;
    private InactivityTimer mInactivityTimer;
    private CameraManager cameraManager;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume opens the camera at once
     * only when the surface already exists, and otherwise waits for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Created in initCamera once the driver opens and dropped in onPause; getHandler hands it to
     * the scanner base class, and handDecode restarts decoding through it.
     */
    private ScannerHandler scannerHandler;
    //用印之后的二维码内容 f返回判断是否拍照
    private String autoSealRa = "";
    //收到恢复印章是否操作针对程序印章有时从座子上拿出来时会反复
    private boolean isSendOpenSealAction = false;
    //操作印章的回调handler
    private Handler useSealHandler = new Handler() {
        // Runs on the thread that built the activity, so replies from the Bluetooth callback reach
        // the views only through these messages rather than directly.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:// 连接失败
                    ToastUtil.showLongToast("连接断开");
                    isLinkSeal = false;
                    break;
                case 24://印章指令正在执行
                    ToastUtil.showLongToast("当前印章正在执行盖章操作");
                    break;
                case 1:// 执行用印指令  印章回调
                    // Counts successful stamps in this session; onCreate reset it to 0, and
                    // clearStatus, stopUseSeal and captureSuccess store or test it.
                    Constants.reallyUseNum++;
                    // Arms the first move-the-seal prompt after this stamp; the prompt clears the
                    // flag when shown, and the 3-second runnable sets it again.
                    isShowAleart = true;
                    number = (int) msg.obj;
                    tv_title.setText("剩余盖章次数" + number);
                    // Each stamp that leaves uses restarts the 60-second window from full, because
                    // stopDownTimer nulls mc and startDownTimer then builds a new timer. When rem
                    // reaches 0 the session ends at once through stopUseSeal.
                    if (number > 0) {
                        stopDownTimer();
                        startDownTimer();
                    } else {
                        stopUseSeal();
                    }
                    break;
                case 2:// 暂停所有事件
                    isSendOpenSealAction = false;
                    break;
                case 3:// 恢复成功  进行第一次拍照
                    // First capture: captureSuccess sees takePicType 1 and moves to waiting for
                    // the second photo.
                    takePicture();
                    break;
                case 201:// 数据发送结束
                    // Both the end-of-send reply and a delete reply schedule another record read 3
                    // seconds later.
                    searchData();
                    break;
                case 202:// 删除数据
                    searchData();
                    break;
                case 203:// 读取数据
                    // Error code of a "rur" read. "0" calls deleteData, whose "rurc" reply comes
                    // back as 202 and schedules the next read; an empty or any other code ends the
                    // loop in clearStatus.
                    String errorCode = (String) msg.obj;
                    if (TextUtils.isEmpty(errorCode)) {
                        clearStatus();
                    } else {
                        if ("0".equals(errorCode)) {
                            deleteData();
                        } else {
                            clearStatus();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_scanner_layout);

        // The pixel size is read only here and reused by each onResume.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        wnWidth = dm.widthPixels;
        wnHeight = dm.heightPixels;

        initView();

        mInactivityTimer = new InactivityTimer(this);

        Constants.reallyUseNum = 0;//将每次用印的次数重置
        // The launching intent carries a Bundle under "data" whose Serializable "data" entry is
        // the NoUploadPhoto. Without it, number stays 0 and noUploadPhoto stays null, yet
        // handDecodenoData, captureSuccess and stopUseSeal expect it to be set.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            noUploadPhoto = (NoUploadPhoto) bundle.getSerializable("data");
            if (noUploadPhoto != null) {
                // Shared through Constants as strings; for example, an applyId of 42 becomes "42".
                Constants.autoApplyId = "" + noUploadPhoto.getApplyId();
                Constants.autoUseSealId = "" + noUploadPhoto.getUseSealId();
                number = noUploadPhoto.getNumber();
                tv_title.setText("剩余盖章次数" + noUploadPhoto.getNumber());
            }
        }
        // The callback is registered and the countdown started here, so the session is timed even
        // if no stamp ever happens; the timeout calls stopUseSeal.
        serListener();
        startDownTimer();
    }

    private void serListener() {
        // Sets the data callback on the BluetoothLeManager instance; every seal reply below is
        // mapped to a useSealHandler message code.
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void returnData(String data) {//返回的数据

                if (!TextUtils.isEmpty(data)) {
                    // Any text containing the letter a reaches the JSON parser. Text that is not
                    // JSON, or that lacks the "a" or "e" key, is dropped in the catch.
                    if (data.contains("a")) {
                        try {
                            JSONObject json = new JSONObject(data);
                            String action = json.getString("a");
                            String errorCode = json.getString("e");
                            if ("rur".equals(action)) {//读取数据
                                Message msg = useSealHandler.obtainMessage(203);
                                msg.obj = errorCode;
                                useSealHandler.sendMessage(msg);
                            } else if ("rurc".equals(action)) {//删除数据
                                Message msg = useSealHandler.obtainMessage(202);
                                msg.obj = errorCode;
                                useSealHandler.sendMessage(msg);
                            } else if ("sd".equals(action)) {//发送数据结束
                                Message msg = useSealHandler.obtainMessage(201);
                                msg.obj = errorCode;
                                useSealHandler.sendMessage(msg);
                            } else if ("rmnr".equals(action)) {//恢复成功
                                // Stored directly on the callback thread rather than through the
                                // handler. The "ra" value is the short code that getResultMsg
                                // later matches against a scanned code, and isSendOpenSealAction
                                // lets that match send rePauseSeal.
                                if ("0".equals(errorCode)) {//获取恢复记录成功
                                    isSendOpenSealAction = true;
                                    autoSealRa = json.getString("ra");//获取校验码
                                }
                            } else if ("usr".equals(action)) {//用印返回结果  盖章
                                // rem is the number of stamps left. It is read before the error
                                // check, so a reply without rem is dropped whatever its error
                                // code.
                                int number = json.getInt("rem");
                                if ("0".equals(errorCode)) {//成功
                                    Message msg = useSealHandler.obtainMessage(1);
                                    msg.obj = number;
                                    useSealHandler.sendMessage(msg);
                                }
                            } else if ("pa".equals(action)) {//暂停所有
                                Message msg = useSealHandler.obtainMessage(2);
                                useSealHandler.sendMessage(msg);
                            } else if ("re".equals(action)) {// 恢复成功
                                Message msg = useSealHandler.obtainMessage(3);
                                useSealHandler.sendMessage(msg);
                            } else if ("ptk".equals(action)) {
                                if ("0".equals(errorCode)) {
                                    Message msg = useSealHandler.obtainMessage(23);
                                    useSealHandler.sendMessage(msg);
                                } else if ("24".equals(errorCode)) {
                                    Message msg = useSealHandler.obtainMessage(24);
                                    useSealHandler.sendMessage(msg);
                                }
                            } else if ("mpa".equals(action) || "saa".equals(action)) {
                                Message msg = useSealHandler.obtainMessage(26);
                                useSealHandler.sendMessage(msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void linkFailed(String msg) {
                // Any link failure marks the seal as unlinked, so a later stopUseSeal skips
                // stopSeal and goes straight to clearStatus.
                Message connOutTimeMsg = useSealHandler.obtainMessage(-1);
                useSealHandler.sendMessage(connOutTimeMsg);
            }

            @Override
            public void linkSuccess() {
            }

            @Override
            public void sendDataFinished(String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is built on each resume, after onPause closed the previous driver;
        // getCameraManager returns whichever one is current.
        cameraManager = new CameraManager(this);
        cameraManager.setManualFramingRect(wnWidth, wnHeight, 1);
        cameraManager.bindActivity(this);
        //设置扫描框的参数
        mScannerView.setCameraManager(cameraManager);
        // All four scanner paints get the transparent color resource.
        mScannerView.setFocusFramePaintColor(R.color.transparent);
        mScannerView.setCornerPaintColor(R.color.transparent);
        mScannerView.setTipPaintColor(R.color.transparent);
        mScannerView.setLaserPaintColor(R.color.transparent);

        holder = mSurfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
        // it when the surface appears.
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
        // Cancels the countdown and any pending prompt re-arm or record read, so none of them
        // fires while the activity is stopped; nothing here restarts the read loop on return.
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
        // The scanner handler is stopped and dropped before the driver closes; initCamera makes a
        // new one on the next resume.
        if (scannerHandler != null) {
            scannerHandler.quitSynchronously();
            scannerHandler = null;
        }
        cameraManager.closeDriver();
        mInactivityTimer.onPause();
    }

    @Override
    protected void onDestroy() {
        // Bluetooth is disconnected only after super.onDestroy, so the seal link ends together
        // with the activity.
        cameraManager.clearFramingRect();
        mInactivityTimer.shutdown();

        super.onDestroy();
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
        // A stored speed of 0 highlights Slow and 1 highlights Middle, with 1 as the default; any
        // other stored value leaves both buttons as laid out.
        int speed = SettingHelper.get(this, "speed", 1);
        if (speed == 0) {
            changeBtnColor(btnSlow, btnMiddle);
        } else if (speed == 1) {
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
     * The first button gets the selected look (blue fill, white text) and the second the inverse.
     */
    private void changeBtnColor(Button changeBtn, Button changeToBtn) {
        changeBtn.setBackgroundColor(Color.argb(255, 26, 152, 252));
        changeBtn.setTextColor(Color.argb(255, 255, 255, 255));
        changeToBtn.setBackgroundColor(Color.argb(255, 255, 255, 255));
        changeToBtn.setTextColor(Color.argb(255, 26, 152, 252));
    }

    /**
     * Time of the last accepted click, shared by every button that uses onClickListener.
     */
    private long lastTime = 0;//防止短时间多次点击

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Clicks within 1000 ms of the last accepted one are ignored for all buttons alike.
            // For example, a tap at 1500 ms after one accepted at 1000 ms gives 500 < 1000 and is
            // dropped.
            if (currentTime - lastTime < 1000) {
                return;
            }
            lastTime = currentTime;
            switch (v.getId()) {
                case R.id.btn_middle:
                    changeBtnColor(btnMiddle, btnSlow);
                    SettingHelper.set(AutoScannersActivity.this, "speed", 1);
                    break;
                case R.id.btn_slow:
                    changeBtnColor(btnSlow, btnMiddle);
                    SettingHelper.set(AutoScannersActivity.this, "speed", 0);
                    break;
                case R.id.tv_clear:
                    // While the second photo is awaited the user is reminded to move the seal, but
                    // the session still ends through stopUseSeal.
                    if (!isUseSeal && isSecondTakePic) {
                        ToastUtil.showShortToast("请移开印章进行第二次拍照");
                    }
                    stopUseSeal();
                    break;
                case R.id.tv_changgeCamera://切换前后置摄像头
                    changeCamera();
                    break;
                case R.id.autoScanner_btn_seal://使用印章
                    // pressTheKey is sent only while stamping is allowed; between the two photos
                    // this button only repeats the move-the-seal reminder.
                    if (isUseSeal) {
                        BluetoothLeManager.getInstance(AutoScannersActivity.this).pressTheKey();
                        ToastUtil.showLongToast("扫描印章二维码进行用章");
                    } else {
                        ToastUtil.showShortToast("请移开印章进行第二次拍照");
                    }
                    break;
                case R.id.autoScanner_btn_takePic:
                    // A manual second capture is allowed only between the two photos;
                    // handDecodenoData also enables this button in that phase.
                    if (!isUseSeal && isSecondTakePic) {
                        takePicture2();
                    } else {
                        ToastUtil.showShortToast("拍照前请先进行盖章");
                    }
                    break;
            }
        }
    };
    /**
     * Sends one record read to the seal; its "rur" reply returns as message 203.
     */
    private Runnable readRunable = new Runnable() {
        @Override
        public void run() {
            BluetoothLeManager.getInstance(AutoScannersActivity.this).searchData();
        }
    };

    /**
     * 读取数据  "rur" 有则删除为空不操作  "rurc" 删除成功
     */
    private void searchData() {
        // Delays each read by 3000 ms; onStop and clearStatus remove a pending one.
        useSealHandler.postDelayed(readRunable, 3000);
    }

    /**
     * 执行删除数据
     */
    private void deleteData() {
        // The seal answers with "rurc", which schedules the next read through message 202.
        BluetoothLeManager.getInstance(AutoScannersActivity.this).deleteData();

    }

    /**
     * Ends the read loop and decides how the activity closes. With no stamps in this session, or
     * with stamps and no second photo pending, it finishes after 800 ms. If a second photo is
     * pending it only sets isFinishAct, and captureSuccess finishes 8 seconds after that photo.
     */
    private void clearStatus() {
        if (useSealHandler != null) {
            useSealHandler.removeCallbacks(readRunable);
        }
        dismissProgressDialog();
        if (Constants.reallyUseNum > 0) {
            NLogUtil.e("是否可以继续盖章   " + isUseSeal + "   是否需要采集第二次照片" + isSecondTakePic);
            if (!isUseSeal && isSecondTakePic) {//不可以盖章并且需要采集第二次图片
                isFinishAct = true;
            } else {
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                    }
                };
                new Timer().schedule(timerTask, 800);
            }
        } else {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    finish();
                }
            };
            new Timer().schedule(timerTask, 800);
        }
    }


    /**
     * 切换前后置摄像头
     */
    private void changeCamera() {
        // Does nothing until onResume has built the camera manager and fetched the holder.
        if (cameraManager == null || holder == null) {
            return;
        }
        // Toggles between ids 0 and 1; any current id other than 1 switches to 1.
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

    /**
     * 初始化camera
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surfaceCreated arriving after onResume already opened the camera is ignored here.
        if (cameraManager.isOpen()) {
            NLogUtil.i("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            // If opening fails, a toast is shown and scannerHandler stays null, so no decode
            // callbacks arrive until a later resume opens the camera.
            cameraManager.openDriver(surfaceHolder);

            if (scannerHandler == null) {
                scannerHandler = new ScannerHandler(this, decodeFormats, "utf-8", cameraManager);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            ToastUtil.showLongToast("相机打开失败");
        } catch (RuntimeException e) {
            e.printStackTrace();
            ToastUtil.showLongToast("相机打开失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            NLogUtil.e("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first callback for a surface opens the camera; surfaceDestroyed resets the
        // flag.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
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
     * Counts consecutive frames without a decoded code. handDecodenoData counts up, while
     * handDecode and an automatic second capture reset it.
     */
    private int decodenoCount = 0;

    @Override
    public void handDecodenoData() {
        decodenoCount++;
        // While the second photo is awaited, a run of 6 empty frames (count above 5) is enough
        // when stamps remain, and 12 (above 11) when none remain. The photo button is then enabled
        // and, for photo type 0 only, the second photo is taken automatically; other types wait
        // for the button.
        if (number > 0) {
            if (!isUseSeal && isSecondTakePic && decodenoCount > 5) {
                btn_takePic.setEnabled(true);//判断拍照按钮状态
                btn_takePic.setBackgroundResource(R.drawable.user_icon);
                //连续多次未解码到二维码  进行第二次拍照
                if (noUploadPhoto.getPhotoType() == 0) {
                    decodenoCount = 0;
                    takePicture2();
                }
            }
        } else {//盖章次数为0后,判断自动拍照
            if (!isUseSeal && isSecondTakePic && decodenoCount > 11) {
                btn_takePic.setEnabled(true);//判断拍照按钮状态
                btn_takePic.setBackgroundResource(R.drawable.user_icon);
                //连续多次未解码到二维码  进行第二次拍照
                if (noUploadPhoto.getPhotoType() == 0) {
                    decodenoCount = 0;
                    takePicture2();
                }
            }
        }
        // Passing "not" lets getResultMsg see the empty frame. At 3 characters it takes the
        // short-code path, and the "not" check there keeps it from opening the prompt.
        getResultMsg("not");

    }

    //解码回调
    @Override
    public void handDecode(Result result) {
        // The counter is reset before getResultMsg runs, so the decodenoCount < 5 tests there and
        // in checkZxing hold for every decoded result.
        decodenoCount = 0;//每次扫描到结果计数清零
        getResultMsg(result.getText());
        if (scannerHandler != null) {
            // Decoding is restarted after each result, so scanning continues for the whole
            // session.
            scannerHandler.restartPreviewAndDecode();
        }
    }

    // 是否可以显示第二次拍照的提示框
    private boolean isShowAleart = false;

    /**
     * 对解码返回的消息进行处理
     *
     * @param msg
     */
    private void getResultMsg(String msg) {
        NLogUtil.e("getResultMsg   msg             " + msg);
        // Texts longer than 5 characters go to checkZxing as encrypted codes. Texts of 5 or fewer
        // are compared with the "ra" code from the last successful "rmnr" reply; for example,
        // "not" and any 4-character code both take this path.
        if (msg.length() > 5) {
            checkZxing(msg);//对二维码内容进行拆分  判断是否使用印章扫的二维码
        } else {
            if (!TextUtils.isEmpty(autoSealRa) && msg.equals(autoSealRa)) {
                // Each match is used once: after autoSealRa is cleared, the same code scanned
                // again does not match until a new "rmnr" reply arrives.
                autoSealRa = "";//收印时将校验码清空
                // A match while stamping is allowed withdraws the pending prompt re-arm. If a
                // successful "rmnr" arrived with no "pa" since, it also sends rePauseSeal.
                if (isUseSeal) {
                    isShowAleart = false;
                    secondTakePicHandler.removeCallbacks(secondTakePicRunnable);
                    if (isSendOpenSealAction) {
                        BluetoothLeManager.getInstance(AutoScannersActivity.this).rePauseSeal();
                    }
                }
            } else {
                // Any other short code, while the second photo is awaited and the prompt is armed,
                // shows the move-the-seal prompt and re-arms it after 3 seconds.
                if (!TextUtils.isEmpty(msg) && !msg.equals("not") && !isUseSeal && isSecondTakePic && isShowAleart
                        && decodenoCount < 5) {
                    //根据时间来判断是否显示弹框
                    isShowAleart = false;
                    showBuilder();
                    secondTakePicHandler.postDelayed(secondTakePicRunnable, 3000);
                }
            }
        }
    }

    /**
     * Posts the prompt re-arm; onStop and a matched "ra" code remove a pending one.
     */
    private Handler secondTakePicHandler = new Handler();
    /**
     * Sets isShowAleart back to true, so after each display the prompt can appear again only 3
     * seconds later.
     */
    private Runnable secondTakePicRunnable = new Runnable() {
        @Override
        public void run() {
            isShowAleart = true;
        }
    };

    /**
     * 检测扫的二维码是否使用印字符  m
     *
     * @param zxingString
     */
    private void checkZxing(String zxingString) {
        try {
            // The decrypted text is searched for the quoted key "m". Any exception, including a
            // failed decryption, is only printed, so such a code has no effect.
            String msg = Aes.getInstance().decrypt(zxingString);
            //解密后的二维码内容包含小m时提示移开印章
            if (msg.contains("\"m\"") && !isUseSeal && isSecondTakePic && isShowAleart
                    && decodenoCount < 5) {
                // Same prompt and 3-second re-arm as for short codes in getResultMsg.
                isShowAleart = false;
                showBuilder();
                secondTakePicHandler.postDelayed(secondTakePicRunnable, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示弹框
     */
    private void showBuilder() {
        // The sound plays only for the first prompt in each cycle, because playSound clears
        // isPlaySound and only takePicture2 sets it again.
        playSound();
        // The builder is reused, and its message and button are set again on each call; a new
        // dialog is created only when none is showing.
        if (builder == null) {
            builder = new AlertDialog.Builder(AutoScannersActivity.this);
        }
        builder.setMessage("请移开印章进行第二次拍照");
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

    private boolean isSecondTakePic = false;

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

    /**
     * 进行第二次拍照
     */
    private void takePicture2() {
        // Closes a visible prompt before capturing and re-enables the prompt sound for the next
        // cycle.
        if (builder != null && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        isPlaySound = true;
        // captureSuccess reads takePicType to tell the second capture from the first.
        takePicType = 2;
        NLogUtil.e(" 第" + takePicType + "次拍照");
        if (cameraManager != null) {
            cameraManager.capturePhoto();
        }
    }

    /**
     * 第一次拍照
     */
    private void takePicture() {
        takePicType = 1;
        NLogUtil.e("第" + takePicType + "次拍照");
        if (cameraManager != null) {
            cameraManager.capturePhoto();
        }
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        // Every capture, first or second, is saved and inserted as a row holding the applyId, the
        // session stamp count as text and the file path; a failed save inserts an empty path.
        String path = saveBitmap(bitmap);
        SQLiteDatabase dbWriter = DbManger.getIntance(this).getWritableDatabase();
        DbNonetRecord.insert(dbWriter, noUploadPhoto.getApplyId(), Constants.reallyUseNum + "", path);
        dbWriter.close();
        try {
            // Sleeps 1000 ms on the thread that delivered the capture, so the state flags change
            // one second after the row is stored.
            Thread.sleep(1000);
            if (takePicType == 1) {//第一次拍照
                // After the first photo, stamping is blocked and the second photo is awaited; the
                // seal button, the photo button and the scanner logic all test these two flags.
                isUseSeal = false;//第一次盖章结束不可以进行盖章操作
                isSecondTakePic = true;
            } else if (takePicType == 2) {//第二次拍照
                // After the second photo, the cycle returns to allowing stamps, the photo button
                // is disabled and the prompt is disarmed.
                initMedia();
                isSecondTakePic = false;
                isUseSeal = true;
                isShowAleart = false;
                btn_takePic.setEnabled(false);//判断拍照按钮状态
                btn_takePic.setBackgroundResource(R.drawable.circle_butn_default);
                // Closes 8000 ms later if clearStatus already asked to finish or no stamps are
                // left, for example when the last "usr" reply gave rem 0.
                if (isFinishAct || number < 1) {//当点击关闭或者剩余为小于1则退出界面
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            finish();
                        }
                    };
                    new Timer().schedule(timerTask, 8000);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 将拍照好的照片以jpg的格式完整保存下来
     */
    private String saveBitmap(Bitmap bitmap) {
        String fileName = "";
        // mkdirs also creates any missing parent folders.
        File tempFile = new File(FileUtil.getStoragePath() + "/" + "sealdata" + "/" + "nowifi" + "/");
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        // Names have one-second resolution; a numbered suffix keeps two captures in the same
        // second in separate files.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        fileName = "PIC_" + time + ".jpg";
        try {
            File file = new File(tempFile.getAbsolutePath(), fileName);
            for (int i = 1; file.exists(); i++) {
                file = new File(tempFile.getAbsolutePath(), "PIC_" + time + "_" + i + ".jpg");
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            Matrix matrix = new Matrix();
            matrix.postRotate(270);
            try {
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Written at JPEG quality 100 from the bitmap passed in; the stream is closed even
                // if compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Returns the full path of the written file, or an empty string when any IO step
            // fails.
            return file.getPath();
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public void postTakePhoto(int delayMillis) {
        super.postTakePhoto(delayMillis);
    }


    /**
     * Ticks every 100 ms once startDownTimer starts it, showing the remaining time in tv_timer,
     * and ends the session when time runs out.
     */
    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ToastUtil.showLongToast(getString(R.string.seal_time_out));
            // A timeout ends stamping the same way as the clear button, through stopUseSeal.
            stopUseSeal();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_timer.setText(formatTime(millisUntilFinished));
        }

        /**
         * Splits milliseconds into seconds and a 3-digit millisecond part, e.g. 5007 gives "05 :
         * 007" and 12345 gives "12 : 345".
         */
        private String formatTime(long time) {
            String result = "";
            // The 60-second timer keeps sec between 0 and 60, so two digits are enough; 60000
            // prints as "60 : 000".
            int sec = (int) (time / 1000);
            int mis = (int) (time % 1000);
            if (sec < 10) {
                if (mis < 10) {
                    result = "0" + sec + " : " + "00" + mis;
                } else if (mis > 9 && mis < 100) {
                    result = "0" + sec + " : " + "0" + mis;
                } else {
                    result = "0" + sec + " : " + mis;
                }
            } else {
                if (mis < 10) {
                    result = sec + " : " + "00" + mis;
                } else if (mis > 9 && mis < 100) {
                    result = sec + " : " + "0" + mis;
                } else {
                    result = sec + " : " + mis;
                }
            }
            return result;
        }
    }

    private void startDownTimer() {
        // start restarts an existing timer from its full 60 seconds; mc is rebuilt only after
        // stopDownTimer.
        if (mc == null) {
            mc = new MyCountDownTimer(60 * 1000, 100);
        }
        mc.start();
    }

    private void stopDownTimer() {
        if (mc != null) {
            // Nulling mc lets the next startDownTimer make a new timer.
            mc.cancel();
            mc = null;
        }
    }

    /**
     * 停止用印
     */
    private void stopUseSeal() {
        // Saves the session stamp count against the applyId before stopping, whether or not the
        // seal is still linked.
        SQLiteDatabase dbWriter = DbManger.getIntance(this).getWritableDatabase();
        DbNonetRecord.update(dbWriter, Constants.reallyUseNum + "", noUploadPhoto.getApplyId());
        dbWriter.close();
        // A linked seal gets stopSeal plus a progress dialog that clearStatus dismisses at the end
        // of the record loop; an unlinked seal goes straight to clearStatus.
        if (isLinkSeal) {
            showProgressDialog("停止用章,读取记录...");
            BluetoothLeManager.getInstance(AutoScannersActivity.this).stopSeal();
        } else {
            clearStatus();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog and is consumed without calling super; volume keys are
        // consumed too, so they do nothing on this screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void showExitDialog() {
        // Both callbacks passed to the dialog here are empty.
        new MyDialog(this, getString(R.string.back_no), new MyDialog.DialogClickListener() {
            @Override
            public void onSure() {
            }

            @Override
            public void onCancle() {
            }
        });
    }

    private ProgressDialog progressDialog = null;//加载框

    /**
     * 显示加载窗口
     */
    private void showProgressDialog(String msg) {
        // Only the first call creates and shows a dialog; a call made while one exists keeps the
        // old message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            if (TextUtils.isEmpty(msg)) {
                progressDialog.setMessage("加载中...");
            } else {
                progressDialog.setMessage(msg);
            }
            progressDialog.show();
        }
    }

    /**
     * 关闭加载窗口
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Nulling the field lets the next showProgressDialog create a new dialog.
            progressDialog = null;
        }
    }

    private void initMedia() {
        NLogUtil.e("test  播放拍照成功语音");

        // Posts a VoicePlayStateEvent with code 10 on the default EventBus after every second
        // capture.
        EventBus.getDefault().post(new VoicePlayStateEvent(10));
    }

    /**
     * Starts true so that the first prompt of the session plays.
     */
    private boolean isPlaySound = true;

    /**
     * 播放声音
     */
    public void playSound() {
        // Posts code 11 at most once until takePicture2 sets isPlaySound again.
        if (isPlaySound) {
            isPlaySound = false;
            EventBus.getDefault().post(new VoicePlayStateEvent(11));
        }
    }
}
