/*
 * Runs a sealing session with a Bluetooth seal device and a camera preview, for the coded record
 * passed in the intent under "data". onCreate resets shared static state in Constants and
 * UpImageConfig, queues any saved picture for upload on a single-thread executor, registers the
 * Bluetooth data callback and starts a five-minute countdown. Each JSON reply from the device is
 * turned into a Message code and handled in useSealHandler, which updates the remaining count,
 * restarts the countdown, or walks the stop sequence: stop, then a delayed read, then upload the
 * record, then delete it on the device, or clear local files and finish. The seal button sends a
 * key press and later offers to take a photo, which is saved asynchronously and recorded in
 * PicUpRecordTable.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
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

import androidx.appcompat.app.AppCompatActivity;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpTrueTable;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.CodeAutoSavePicAsyncTask;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.CodeUpImageRunable;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.code.InputCodeRecordEventModel;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.CommonDialog;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.example.qrcode.camera.CameraManager;
import com.example.qrcode.decode.InactivityTimer;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码封标盖章
 */
public class CodeFBSealActivity extends AppCompatActivity implements SurfaceHolder.Callback{

    private SurfaceView mSurfaceView;
    private InactivityTimer mInactivityTimer;
    private TextView tvChange, tv_title,tv_clear;
    private Button btnSeal;
    private SurfaceHolder holder;

    /**
     * Record read from the intent; clearStatus, insertHistory and captureSuccess call getMyId on
     * it with no null check, so they require that the intent carried it.
     */
    private InputCodeRecordEventModel noUploadPhoto = null;

    private CameraManager cameraManager;

    /**
     * True while the SurfaceView's surface exists; onResume uses it to choose between opening the
     * camera at once and waiting for surfaceCreated.
     */
    private boolean hasSurface;

    private TextView tv_timer;            //倒计时
    private MyCountDownTimer mc;   //倒计时计时器(每次开始调用)

    private final long SLOW_SPEED = 1500;
    private final long MIDDLE_SPEED = 800;
    private long speed = MIDDLE_SPEED;

    /**
     * Remaining seal count: 1 by default, then taken from the intent and from each successful
     * "usr" reply. captureSuccess stops the session when it is below 1, and the photo dialog's
     * cancel button stops it only when it is exactly 0.
     */
    private int number = 1;
    /**
     * Cleared by a link failure; stopUseSeal then clears local state directly instead of asking
     * the device to stop.
     */
    private boolean isLinkSeal = true;//是否连上印章
    private int takePicType = 0;
    /**
     * Raw JSON text of the last "rur" reply, sent unchanged as the "data" parameter by
     * insertHistory.
     */
    private String data;
    /**
     * Created only when the intent carried a record, which is why onDestroy checks it for null.
     */
    private ExecutorService singleThreadExecutor;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main looper and the device replies posted here touch views on the UI thread.
     */
    private Handler useSealHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted by linkFailed; clearing isLinkSeal makes a later stop skip the device and
                // go straight to clearStatus.
                case -1:
                    ToastUtil.showLongToast("连接断开");
                    isLinkSeal = false;
                    break;
                case 1:     //剩余次数处理
                    // msg.obj is the boxed "rem" int from a "usr" reply.
                    number = (int) msg.obj;
                    tv_title.setText("剩余盖章次数" + number);
                    // A positive count replaces the countdown with a fresh five-minute one; at 0
                    // the running countdown keeps going, so its timeout still stops the session.
                    if (number > 0) {
                        stopDownTimer();
                        startDownTimer();
                    }
                    break;
                case 24:
                    ToastUtil.showLongToast("当前印章正在执行盖章操作");
                    break;
                // Posted for an "sd" reply, which follows the stop request; the record read is
                // scheduled 2.5 s later through readRunable.
                case 201:
                    searchData();
                    break;
                case 202:
                    clearStatus();
                    break;
                // Posted for a "rur" reply. Status "0" uploads the record, while an empty or other
                // status (for example "3") clears and finishes without uploading.
                case 203:
                    String e3 = (String) msg.obj;
                    if (TextUtils.isEmpty(e3)) {
                        clearStatus();
                    }else if ("0".equals(e3)) {
                        insertHistory();
                    }else{
                        clearStatus();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_fbseal);

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        initView();

        // These statics are shared with other classes, so each new session resets them here before
        // any reply can update them.
        Constants.isUpRecord = false;
        Constants.isUpRecord_flag = true;
        Constants.picturesNumber = 0;
        Constants.picturesNumber_flag = 0;
        hasSurface = false;
        Constants.fromAutoCamera = true;

        mInactivityTimer = new InactivityTimer(this);

        // Counts successful "usr" replies in this session; insertHistory sends it as "number".
        Constants.reallyUseNum = 0;
        InputCodeRecordEventModel data = (InputCodeRecordEventModel) getIntent().getSerializableExtra("data");
        noUploadPhoto = data;
        if (noUploadPhoto != null) {
            Constants.autoApplyId =  noUploadPhoto.getThingsID();
            Constants.autoUseSealId = noUploadPhoto.getMyId();
            // Integer.valueOf throws NumberFormatException if the record's count text is not a
            // plain integer.
            number = Integer.valueOf(noUploadPhoto.getNumber());
            tv_title.setText("剩余盖章次数" + noUploadPhoto.getNumber());

            // Clears upload state left by an earlier session; uploadPicPath is later sent as
            // "photoUrl" by insertHistory.
            UpImageConfig.upFileList.clear();
            UpImageConfig.localPicPath = "";
            UpImageConfig.uploadPicPath = "";


            singleThreadExecutor = Executors.newSingleThreadExecutor();

            // If a saved camera picture exists, a row is added for it and it is uploaded on the
            // executor; with one worker thread, uploads run one at a time in the order they were
            // queued.
            String filePath = ImageSaveUtil.loadCameraBitmapPath_pic(this, ImageSaveUtil.fileName);
            NLogUtil.e("头像"+filePath);
            if (!TextUtils.isEmpty(filePath)) {
                PicsModel apply = new PicsModel();
                apply.setStatus(0);
                apply.setFilePath(filePath);
                apply.setTime(noUploadPhoto.getUseSealTime());
                apply.setHistoryId(noUploadPhoto.getMyId());
                apply.setUpPath(Constants.oaPhotoUrl1);
                PicUpRecordTable.getInstance().insert(apply);
                singleThreadExecutor.execute(new CodeUpImageRunable(CodeFBSealActivity.this, new File(filePath), noUploadPhoto.getMyId(), noUploadPhoto.getUseSealTime()));
            }

        }

        serListener();
        // The countdown starts even when no record was passed.
        startDownTimer();

    }

    /**
     * 执行监听
     */
    private void serListener() {
        // The callback replaces any earlier one on the shared manager, so replies from the device
        // arrive here from now on.
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkFailed(String msg) {
                Message msg1 = useSealHandler.obtainMessage(-1);
                useSealHandler.sendMessage(msg1);
            }

            @Override
            public void linkSuccess() {
            }

            @Override
            public void sendDataFinished(String data) {

            }

            @Override
            public void returnData(String data) {
                // contains("a") is only a substring test; a reply with no "a" or "e" key makes
                // getString throw, and the JSONException handler drops it. Even types that ignore
                // "e" need the key.
                if (!TextUtils.isEmpty(data) && data.contains("a")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String a = jsonObject.getString("a");
                        String e = jsonObject.getString("e");
                        if ("rur".equals(a)) {
                            // The raw reply is stored before posting, because insertHistory runs
                            // later from the handler and reads this field.
                            CodeFBSealActivity.this.data = data;
                            Message msg = useSealHandler.obtainMessage(203, e);
                            useSealHandler.sendMessage(msg);
                        } else {
                            if ("rurc".equals(a)) {
                                Message msg = useSealHandler.obtainMessage(202, e);
                                useSealHandler.sendMessage(msg);
                            } else {
                                if ("sd".equals(a)) {
                                    Message msg = useSealHandler.obtainMessage(201, e);
                                    useSealHandler.sendMessage(msg);
                                } else {
                                    if ("rmnr".equals(a)) {

                                    } else {
                                        if ("usr".equals(a)) {
                                            // getInt throws if "rem" is missing. Only status "0"
                                            // counts as a stamp, e.g. {"a":"usr","e":"0","rem":4}
                                            // raises reallyUseNum by one, shows 4 and restarts the
                                            // countdown.
                                            int rem = jsonObject.getInt("rem");
                                            if ("0".equals(e)) {
                                                Constants.reallyUseNum++;
                                                Message msg = useSealHandler.obtainMessage(1);
                                                msg.obj = rem;
                                                useSealHandler.sendMessage(msg);
                                            }
                                        } else {
                                            if ("pa".equals(a)) {
                                                Message msg = useSealHandler.obtainMessage(2);
                                                useSealHandler.sendMessage(msg);
                                            } else {
                                                if ("re".equals(a)) {
                                                    Message msg = useSealHandler.obtainMessage(3);
                                                    useSealHandler.sendMessage(msg);
                                                } else {
                                                    if ("ptk".equals(a)) {
                                                        if ("0".equals(e)) {
                                                            Message msg = useSealHandler.obtainMessage(23);
                                                            useSealHandler.sendMessage(msg);
                                                        } else {
                                                            // Of the "ptk" statuses, only "24" produces a
                                                            // message the handler acts on, with a busy toast.
                                                            if ("24".equals(e)) {
                                                                Message msg = useSealHandler.obtainMessage(24);
                                                                useSealHandler.sendMessage(msg);
                                                            }
                                                        }

                                                    } else {
                                                        if ("mpa".equals(a) || "saa".equals(a)) {
                                                            Message msg = useSealHandler.obtainMessage(26);
                                                            useSealHandler.sendMessage(msg);
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is built on each resume; onPause closes its driver.
        cameraManager = new CameraManager(this);

        SurfaceHolder holder = mSurfaceView.getHolder();
        this.holder = holder;
        // When the activity was only paused, the surface survived and surfaceCreated will not fire
        // again, so the camera must be opened here.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(holder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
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
        // Cancels the countdown and any pending read or photo-prompt runnable, so none of them
        // fire while the activity is stopped.
        stopDownTimer();
        if (useSealHandler != null) {
            useSealHandler.removeCallbacks(readRunable);
            useSealHandler.removeCallbacks(btnRunable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraManager.closeDriver();
        mInactivityTimer.onPause();

    }

    @Override
    protected void onDestroy() {
        if (singleThreadExecutor != null) {
            // shutdown lets uploads already queued run to completion but accepts no new tasks.
            singleThreadExecutor.shutdown();
        }
        cameraManager.clearFramingRect();
        mInactivityTimer.shutdown();
        super.onDestroy();
        // The Bluetooth service is disconnected after the activity's own teardown.
        BluetoothLeManager.getInstance(this).disconnectService();
    }

    private void initView() {
        tvChange = findViewById(R.id.tv_changgeCamera);
        tv_title = findViewById(R.id.tv_title);
        tv_clear = findViewById(R.id.tv_clear);
        mSurfaceView = findViewById(R.id.auto_surface);
        tv_timer = findViewById(R.id.timer);
        btnSeal = findViewById(R.id.autoScanner_btn_seal);
        tvChange.setOnClickListener(onClickListener);
        tv_clear.setOnClickListener(onClickListener);
        btnSeal.setOnClickListener(onClickListener);
    }

    /**
     * The selected button gets blue fill with white text; the other gets the reverse.
     */
    private void changeBtnColor(Button selected, Button other) {
        selected.setBackgroundColor(Color.argb(255, 26, 152, 252));
        selected.setTextColor(Color.argb(255, 255, 255, 255));
        other.setBackgroundColor(Color.argb(255, 255, 255, 255));
        other.setTextColor(Color.argb(255, 26, 152, 252));
    }

    /**
     * Time of the last accepted click. Clicks less than 1000 ms after it are ignored, e.g. clicks
     * at t, t+400 and t+1200 run only the first and third.
     */
    private long lastTime = 0;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastTime < 1000) {
                return;
            }
            lastTime = curTime;
            switch (v.getId()) {
                case R.id.tv_clear:
                    stopUseSeal();
                    break;
                case R.id.tv_changgeCamera:
                    changeCamera();
                    break;
                case R.id.autoScanner_btn_seal:

                    // After the key press, btnRunable fires 11 000 ms later. Only clearStatus and
                    // onStop remove it, so the photo prompt appears unless the session is cleared
                    // first.
                    showProgressDialog("封标盖章中...");
                    BluetoothLeManager.getInstance(CodeFBSealActivity.this).pressTheKey();
                    useSealHandler.postDelayed(btnRunable, 1000 + 10 * 1000);
                    break;
            }
        }
    };

    /**
     * Ends the seal progress dialog and asks whether to take a photo.
     */
    private Runnable btnRunable = new Runnable() {
        @Override
        public void run() {
            dismissProgressDialog();
            bluetoothAutoDialogChoice();
        }
    };

    /**
     * 停止用章，清空数据
     */
    private void stopUseSeal() {
        // With a live link, the stop request's "sd" reply drives the rest of the sequence:
        // searchData, then "rur" or "rurc". Without a link, local state is cleared at once.
        if (isLinkSeal) {
            showProgressDialog("停止用章,读取记录...");
            BluetoothLeManager.getInstance(this).stopSeal();
        } else {
            clearStatus();
        }
    }

    /**
     * Asks the device for its records; the "rur" or "rurc" reply reaches the handler as code 203
     * or 202.
     */
    private Runnable readRunable = new Runnable() {
        @Override
        public void run() {
            BluetoothLeManager.getInstance(CodeFBSealActivity.this).searchData();
        }
    };

    private void searchData() {
        // Reads 2.5 s after the "sd" reply; clearStatus and onStop cancel it if it is still
        // pending.
        useSealHandler.postDelayed(readRunable, 2500);
    }

    /**
     * Called only from insertHistory's success callback, so device records are deleted only after
     * the server accepted them.
     */
    private void deleteData() {
        //删除数据
        BluetoothLeManager.getInstance(CodeFBSealActivity.this).deleteData();
    }

    /**
     * Pending runnables are removed first, so a late read or photo prompt cannot run on a
     * finishing activity.
     */
    private void clearStatus() {
        if (useSealHandler != null) {
            useSealHandler.removeCallbacks(readRunable);
            useSealHandler.removeCallbacks(btnRunable);
        }
        dismissProgressDialog();

        // Deletes the PicUpTrueTable row and the local image folder named by the record's myId,
        // under external storage.
        String fileName = noUploadPhoto.getMyId();
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dorlanex/codeImage";
        String file1 = file + "/" + fileName;
        PicUpTrueTable.getInstance().delete(noUploadPhoto.getMyId());
        FileUtil.DeleteFolder(file1);

        if (Constants.reallyUseNum > 0) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * Posts myId, the uploaded photo path, the count of successful stamps and the raw "rur" reply.
     * On failure, clearStatus finishes without asking the device to delete its records.
     */
    private void insertHistory() {
        HttpParams params = new HttpParams();
        params.put("myId", noUploadPhoto.getMyId());
        params.put("photoUrl", UpImageConfig.uploadPicPath);

        params.put("number", Constants.reallyUseNum);
        params.put("data", data);

        Loading loading1 = new Loading();
        loading1.getHttpData1(this, Urls.codeDataUpload, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                ToastUtil.showLongToast("记录上传成功");
                deleteData();
            }

            @Override
            public void onfail(String result) {
                ToastUtil.showLongToast("记录上传失败");
                clearStatus();
            }
        });
    }

    /**
     * Toggles the manual camera id: 1 becomes 0 and any other id becomes 1. An IOException from
     * the switch is only logged.
     */
    private void changeCamera() {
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
     * A null holder throws. An already open camera returns early, so a late surfaceCreated after
     * onResume's direct init does not open it twice. Open or preview failures give a toast instead
     * of crashing.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            NLogUtil.i("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreviewFB();
        } catch (IOException | RuntimeException ioe) {
            ioe.printStackTrace();
            ToastUtil.showShortToast("相机打开失败");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; the initCamera call below then throws
        // IllegalStateException.
        if (holder == null) {
            NLogUtil.e("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The guard opens the camera once per surface, even if the callback repeats.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Reset so the next onResume waits for surfaceCreated instead of opening the camera on a
        // dead surface.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 拍照
     */
    private void takePicture2() {
        // The shutter callback is empty and no raw callback is passed; only the JPEG callback does
        // work.
        cameraManager.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {

            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Log.e("第二次拍照", "成功");
                // The JPEG bytes are decoded to a Bitmap and saved by captureSuccess. The preview
                // is then restarted, because the camera API stops the preview after taking a
                // picture.
                Bitmap map = BitmapFactory.decodeByteArray(data, 0, data.length);
                ToastUtil.showLongToast("拍照成功");
                captureSuccess(map);
                cameraManager.startPreviewPicture();
            }
        });
    }
    /**
     * 拍照成功   保存图片
     * IO操作，手动开启异步线程处理
     *
     * @param bitmap 拍摄得到的图片
     */
    public void captureSuccess(Bitmap bitmap) {
        //功能：保存图片到指定位置
        new CodeAutoSavePicAsyncTask(cameraManager, bitmap, noUploadPhoto.getMyId(),new CodeAutoSavePicAsyncTask.SavePicCallback() {
            // Called with the saved file path. An empty path, or a file that no longer exists,
            // skips the upload row, but the flag and count check below still run.
            @Override
            public void onSavePath(String path) {
                Log.e("停止用章", "stopUseSeal: " + 0 + takePicType);
                if (!TextUtils.isEmpty(path)) {
                    NLogUtil.e("拍照成功，图片路径");
                    File file = new File(path);
                    if (file.exists()) {
                        PicsModel apply = new PicsModel();
                        apply.setStatus(0);
                        apply.setFilePath(file.getAbsolutePath());
                        apply.setTime(noUploadPhoto.getUseSealTime());
                        apply.setHistoryId(noUploadPhoto.getMyId());
                        apply.setUpPath(Constants.oaPhotoUrl1);
                        PicUpRecordTable.getInstance().insert(apply);
                    } else {
                        NLogUtil.e("图片不存在");
                    }
                }

                // Set whether or not the picture was saved.
                Constants.isOver = true;
                if (number < 1) {
                    //当且仅当该章剩下的盖章次数小于1，就去停止用章
                    stopUseSeal();
                }
            }
        }).execute();
    }

    //蓝牙请求拍照dialog提示用户选择是否需要拍照
    private void bluetoothAutoDialogChoice() {
        final CommonDialog dialog = new CommonDialog(CodeFBSealActivity.this);
        // Confirm takes a photo; cancel stops the session only when the remaining count is exactly
        // 0, and otherwise leaves it running.
        dialog.setMessage("点击确定进行拍照").setTitle("是否拍照").setNegtive("取消").setPositive("确定").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                //拍照
                dialog.dismiss();
                takePicture2();
            }

            @Override
            public void onNegtiveClick() {
                //停止用章
                dialog.dismiss();
                if (number == 0) {
                    stopUseSeal();
                }
            }
        }).show();
    }


    //开始倒计时
    private void startDownTimer() {
        // Five minutes, ticking every 100 ms. An existing timer is reused, so the handler's
        // restart calls stopDownTimer first to force a fresh one.
        if (mc == null) {
            mc = new MyCountDownTimer(5 * 60 * 1000, 100);
        }
        mc.start();
    }

    //停止倒计时
    private void stopDownTimer() {
        if (mc != null) {
            mc.cancel();
            // Cleared so the next startDownTimer builds a new timer with the full duration.
            mc = null;
        }
    }

    //内部类，倒计时计时器
    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInfuture, long countDownInterval) {
            super(millisInfuture, countDownInterval);
        }

        //倒计时结束后停止用章
        @Override
        public void onFinish() {
            ToastUtil.showLongToast(getString(R.string.seal_time_out));
            // A timeout ends the session the same way as the stop button.
            stopUseSeal();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Updates the label every 100 ms with the time left.
            tv_timer.setText(formatTime(millisUntilFinished));
        }

        /**
         * 65432 ms gives "65 : 432", 65042 gives "65 : 042", 9005 gives "09 : 005", and 9500
         * gives "09 : 500".
         */
        private String formatTime(long time) {
            String s = "";
            // Seconds are total seconds and never wrap at 60, so 300000 ms gives "300 : 000" and
            // 123456 gives "123 : 456". Seconds are padded to two digits and milliseconds to
            // three.
            int seconds = (int) (time / 1000);
            int mSeconds = (int) (time % 1000);
            if (seconds < 10) {
                if (mSeconds < 10) {
                    s = "0" + seconds + " : 00" + mSeconds;
                } else if (mSeconds > 9 && mSeconds < 100) {
                    s = "0" + seconds + " : 0" + mSeconds;
                } else {
                    s = "0" + seconds + " : " + mSeconds;
                }
            } else {
                if (mSeconds < 10) {
                    s = seconds + " : 00" + mSeconds;
                } else if (mSeconds > 9 && mSeconds < 100) {
                    s = seconds + " : 0" + mSeconds;
                } else {
                    s = seconds + " : " + mSeconds;
                }
            }
            return s;
        }
    }

    /**
     * 当键盘按下的时候调用这个方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed. Back returns true after showing the dialog, so the key never
        // reaches the default handling that would finish the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //音量键不做处理
                return true;
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 返回键提示对话框
     */
    public void showExitDialog() {
        // Both listener methods are empty, so neither choice changes any state here.
        new MyDialog(this, getString(R.string.back_no), new MyDialog.DialogClickListener() {
            @Override
            public void onCancle() {
            }

            @Override
            public void onSure() {
            }
        });
    }

    //进度条dialog
    private ProgressDialog progressDialog = null;

    //显示进度条
    private void showProgressDialog(String string) {
        // Only one dialog is shown at a time. While it is showing, a new message is ignored.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            if (TextUtils.isEmpty(string)) {
                progressDialog.setMessage("加载中...");
            } else {
                progressDialog.setMessage(string);
            }
            progressDialog.show();
        }
    }

    //关闭进度条
    private void dismissProgressDialog() {
        // The dialog is dismissed only when showing; the reference is always cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }



    /**
     * 播放拍照成功语音
     */
    private void initMedia() {
        // The EventBus post carries a VoicePlayStateEvent; its subscribers, not this activity, act
        // on it.
        NLogUtil.e("test  播放拍照成功语音");
        //发送EventBus
        EventBus.getDefault().post(new VoicePlayStateEvent(10));

    }

    private boolean isPlaySound = true;

    /**
     * 动态拍照播放声音接口
     */
    public void playSound() {
        // The flag only ever goes from true to false here.
        if (isPlaySound) {
            isPlaySound = false;
        }
    }
}
