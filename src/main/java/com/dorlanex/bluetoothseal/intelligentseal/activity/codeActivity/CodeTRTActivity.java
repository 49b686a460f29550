/*
 * Runs a video room for one remote seal-use session and records what happens in it. onCreate reads
 * a NoUploadPhoto from the intent bundle and enters a TRTC room with default parameters. It also
 * posts the session to a server, fetches room credentials and enters again with them. Bluetooth
 * replies from the seal are parsed in setlisteners and passed as Handler messages to blueHandler,
 * which takes snapshots of the big video stream, saves them to files and queues their uploads on a
 * single-thread executor. pic_number counts the shots still expected. exitRoom leaves the room,
 * waits up to 60 seconds for Constants.picturesNumber to reach pic_number, then updataHistory
 * posts the usage record and finishes. TRTCCloudListenerImpl applies SDK callbacks to the shared
 * TRTCVideoViewLayout and to mVideosInRoom, and updateCloudMixtureParams turns that list into a
 * mix layout.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.LogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbReport;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ClearSealFragmentEvent;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageRunable;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.trtc.TRTCMoreDialog;
import com.dorlanex.bluetoothseal.intelligentseal.trtc.TRTCSettingDialog;
import com.dorlanex.bluetoothseal.intelligentseal.trtc.TRTCVideoViewLayout;
import com.dorlanex.bluetoothseal.intelligentseal.trtc.TestCustomVideo.TestRenderVideoFrame;
import com.dorlanex.bluetoothseal.intelligentseal.trtc.TestCustomVideo.TestSendCustomVideoData;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeTRTActivity extends AppCompatActivity {
    private ImageView ivBack;
    private TextView rtc_tv_room_id, rtc_tv_room_stop;
    private Button btnChange;
    private TRTCVideoViewLayout mVideoViewLayout;
    private TRTCSettingDialog settingDlg; // 更多设置面板
    private TRTCMoreDialog moreDlg; //视频连线、视频画面更多设置面板
    /**
     * Set from TRTCCloud.sharedInstance in initTRTC. It is detached and the shared instance is
     * destroyed in onDestroy, so calls on it after that point are not backed by a live SDK.
     */
    private TRTCCloud trtcCloud;
    //默认的进房参数
    private int sdkAppId = 0;
    private String userSig = "YOUR_USER_SIG";
    private int roomId = 224479;
    private String userId = "123456";
    /**
     * initTRTC replaces this with TRTC_APP_SCENE_VIDEOCALL before the settings dialog or enterRoom
     * reads it.
     */
    private int AppScene = 1;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    /**
     * Read from the bundle key "trtcModel", defaulting to 1. setTRTCCloudParam maps 0 to encoder
     * resolution 108, 2 to 112, and any other value to 114.
     */
    private int trtcModel = 1;
    private TRTCCloudDef
            .TRTCParams trtcParams;                                // 进房参数
    private TRTCCloudListenerImpl trtcListener;                    // SDK回调
    /**
     * Written only by onConnectOtherRoom, and pushed to moreDlg's link state there. A failed
     * connection also blanks the two link ids below.
     */
    private boolean beingLinkMic = false;                        // 是否在连线中
    private String mUserIdBeingLink = "";                        // 其他房间对应的userid
    private String mRoomIdBeingLink = "";                        // 其他房间对应的roomid
    /**
     * Passed to showDebugView each time a remote user enters.
     */
    private int iDebugLevel = 0;
    // 自定义采集
    private boolean mEnableCustomVideoCapture = false;    //是否开启自定义采集、渲染
    private TestRenderVideoFrame mCustomRender;
    private TestSendCustomVideoData mCustomCapture;
    /**
     * Raised before each takeScreenShot call, so a shot counts as pending before its snapshot
     * callback runs. Every path in takeScreenShot that saves no file lowers it again. exitRoom
     * compares it with Constants.picturesNumber.
     */
    private int pic_number = 0;
    /**
     * Loop guard for the waiting thread started in exitRoom. That thread sets it to false on the
     * same pass that calls updataHistory.
     */
    private boolean flag = true;

    private int status = 0;

    //本地流 ，远端流 ， 辅流

    private ArrayList<VideoStream> mVideosInRoom = new ArrayList<VideoStream>();
    /**
     * Toolbar actions from the video layout. Views are keyed by userId plus "0" for main video;
     * the listener uses "2" for the sub stream.
     */
    private TRTCVideoViewLayout.ITRTCVideoViewLayoutListener videoViewLayoutListener = new TRTCVideoViewLayout.ITRTCVideoViewLayoutListener() {

        @Override
        public void onEnableRemoteVideo(final String userId, final boolean enable) {
            if (enable) {
                // If the layout has no view under that key, enabling does nothing, because the SDK
                // is not told to render anywhere.
                final TXCloudVideoView renderView = mVideoViewLayout.getCloudVideoViewByUseId(userId + "0");
                if (renderView != null) {
                    trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                    trtcCloud.startRemoteView(userId, renderView);
                    // runOnUiThread runs the binding and toolbar refresh at once when already on
                    // the UI thread, and queues them otherwise.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            renderView.setUserId(userId + "0");
                            mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId + "0");
                        }
                    });
                }
            } else {
                trtcCloud.stopRemoteView(userId);
            }
        }

        @Override
        public void onEnableRemoteAudio(String userId, boolean enable) {
            // muteRemoteAudio takes a mute flag, so the value is inverted: enable=true unmutes and
            // enable=false mutes.
            trtcCloud.muteRemoteAudio(userId, !enable);
        }

        @Override
        public void onChangeVideoFillMode(String userId, boolean fill) {
            // Here fill=true selects FIT and fill=false selects FILL for the remote view.
            trtcCloud.setRemoteViewFillMode(userId,
                    fill ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
                            : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        }
    };
    /**
     * When the settings panel closes, the order is: reapply encoder and QoS parameters, then set
     * the local fill mode, then tell moreDlg the new orientation.
     */
    private TRTCSettingDialog.ISettingListener iSettingListener =
            new TRTCSettingDialog.ISettingListener() {
                @Override
                public void onComplete() {
                    // 1. 其他设定变化的设置
                    setTRTCCloudParam();

                    // 2.画面方向以及画面填充的设置
                    boolean fill = settingDlg.isVideoVertical()
                            ? true
                            : false;
                    setVideoFillMode(fill);

                    // 3. 同步设定视频连线窗的画面方向
                    moreDlg.updateVideoFillMode(settingDlg.isVideoVertical());
                }
            };
    /**
     * Only the cloud-mixture toggle acts here. It rebuilds the whole mix layout, and
     * updateCloudMixtureParams reads moreDlg.isEnableCloudMixture itself to decide whether remote
     * tiles are added.
     */
    private TRTCMoreDialog.IMoreListener iMoreListener = new TRTCMoreDialog.IMoreListener() {
        @Override
        public void onClickButtonLinkMic() {
        }

        @Override
        public void onClickButtonGetPlayUrl() {
        }

        @Override
        public void onChangeRole(int role) {
        }

        @Override
        public void onEnableCloudMixture(boolean enable) {
            updateCloudMixtureParams();

        }

        @Override
        public void onFillModeChange(boolean enable) {
        }

        @Override
        public void onSwitchCamera(boolean enable) {
        }

        @Override
        public void onMirrorLocalVideo(int enable) {
        }

        @Override
        public void onMirrorRemoteVideo(boolean enable) {
        }

        @Override
        public void onVideoRotationChange(boolean enable) {
        }

        @Override
        public void onEnableAudioCapture(boolean enable) {
        }

        @Override
        public void onEnableAudioHandFree(boolean enable) {
        }

        @Override
        public void onEnableAudioVolumeEvaluation(boolean enable) {
        }

        @Override
        public void onEnableGSensor(boolean enable) {
        }
    };
    /**
     * Runs UpImageRunable tasks one at a time in the order the snapshots were saved. Created in
     * onCreate before any shot can be taken. onDestroy calls shutdown, which lets tasks already
     * queued run but accepts no new ones.
     */
    private ExecutorService singleThreadExecutor;
    /**
     * Taken from the bundle. It supplies the mac, seal id, device time, person and place used by
     * every request and by the screenshot file names. updataHistory and setWarningHistory return
     * early while it is null.
     */
    private NoUploadPhoto noUploadPhoto;

    /**
     * Starts at noUploadPhoto.getNumber(). Each 186 message then replaces it with the "rem" value
     * from the seal reply.
     */
    private int number = 0;


    /**
     * The Handler is constructed with no Looper during activity construction, so it binds to the
     * main looper. Messages posted from the Bluetooth callback are handled there one at a time, in
     * order.
     */
    private Handler blueHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Codes come from returnData below. linkFailed sends -1, "rur" sends 201, "rurc" sends
            // 202, "usr" with state "0" sends 186, "rs" sends 187, "mpa" or "saa" sends 188. Any
            // other command with state "12" sends 12.
            switch (msg.what) {
                case -1://蓝牙连接断开
                    ToastUtil.showShortToast("蓝牙设备已断开，退出房间");
                    exitRoom();
                    break;
                case 186://使用章
                    // obj is the boxed "rem" value, unboxed by the cast. With rem 2 only a
                    // snapshot is taken. With rem 0 a seal-data query is also scheduled 3000 ms
                    // later, and the snapshot is still taken.
                    number = (int) (msg.obj);
                    if (number == 0) {
                        searchData();
                    }
                    ToastUtil.showShortToast("使用印章，开始截屏");
                    pic_number++;
                    takeScreenShot();
                    break;
                case 201:
                    String yinzhangStatus = (String) msg.obj;
                    // Only state "0" triggers the query, and it runs at once. The 202 case goes
                    // through searchData, which waits 3 seconds first.
                    if ("0".equals(yinzhangStatus)) {
                        deleteData();
                    }
                    break;
                case 202:
                    searchData();
                    break;

                case 184:
                    ToastUtil.showShortToast("开启普通用章");
                    try {
                        // The sleep holds the handler's thread, which is the main thread, for 200
                        // ms before the seal command is sent.
                        Thread.sleep(200);
                        BluetoothLeManager.getInstance(CodeTRTActivity.this).rePauseSeal();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;

                case 183:
                    ToastUtil.showShortToast("开启封标用章");
                    try {
                        Thread.sleep(200);
                        BluetoothLeManager.getInstance(CodeTRTActivity.this).RemoteSeal();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                case 187://视频封标盖章状态
                    String string = (String) msg.obj;
                    if (string != null) {
                        NLogUtil.e("视频封标盖章的状态     " + string);
                    }
                    break;
                case 12://印章繁忙
                    ToastUtil.showShortToast("印章繁忙，请稍后重试");
                    break;

                case 188://记录上传
                    // Posts an event-type-3 record. setWarningHistory falls back to the local
                    // database when the post fails.
                    setWarningHistory();
                    break;

                case 182://远端指令
                    ToastUtil.showShortToast("收到远端指令，开始截屏");
                    pic_number++;
                    takeScreenShot();
                    break;

            }
        }
    };
    /**
     * vRunnable is posted with a 3000 ms delay by onUserExit and removed by onUserEnter and
     * onDestroy. A remote user who rejoins within 3 seconds therefore keeps the room open.
     */
    private Handler vHandler = new Handler();
    Runnable vRunnable = new Runnable() {
        @Override
        public void run() {
            exitRoom();
        }
    };
    private ProgressDialog progressDialog = null;
    private Dialog dialog2;
    /**
     * Runs 10 seconds with one-second ticks that do nothing. onFinish closes dialog2, the waiting
     * notice from creatDialog(). findviews starts the timer; onDestroy cancels it and sets it to
     * null.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 10, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to run before setContentView, which is why the window flags are
        // set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trtc_layout);
        AppManager.getAppManager().addActivity(this);
        // Resets the shared counters left by an earlier session. exitRoom waits for picturesNumber
        // to equal pic_number, so a stale value would skew that wait.
        Constants.isUpRecord = false;
        Constants.picturesNumber = 0;

        // Created before any message can trigger takeScreenShot, which submits its upload here.
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        Intent intent = getIntent();
        Bundle budle = intent.getBundleExtra("data");
        // Without a "data" bundle, findviews is skipped: no listeners, no waiting dialog, no
        // Bluetooth callback. The room is still entered below.
        if (budle != null) {
            trtcModel = budle.getInt("trtcModel", 1);
            noUploadPhoto = (NoUploadPhoto) budle.getSerializable("data");
            if (noUploadPhoto != null) {
                number = noUploadPhoto.getNumber();
                // Starts the request chain: sendYuanchengSeal, then getUseSig, then initTRTC with
                // the returned credentials. It is asynchronous, so findviews and the default
                // initTRTC below run first.
                sendYuanchengSeal();
            }
            findviews();
        }

        // Clears the static upload state from any earlier session. updataHistory sends
        // uploadPicPath as the afterUse photo URL.
        UpImageConfig.upFileList.clear();
        UpImageConfig.localPicPath = "";
        UpImageConfig.uploadPicPath = "";
        // 初始化TRTC
        initTRTC();

    }


    /**
     * Builds trtcParams from the current fields, binds the layout, creates both dialogs, takes the
     * shared TRTCCloud, attaches a new listener and enters the room. It is called from onCreate,
     * from getUseSig and from the rtc_tv_room_stop click. Each call recreates the dialogs, so
     * their options return to the dialogs' defaults.
     */
    private void initTRTC() {
        // 创建进房参数
        trtcParams = new TRTCCloudDef
                .TRTCParams(sdkAppId, userId, userSig, roomId, "", "");
        // 设置场景，视频通话
        AppScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
        // 设置角色
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        mVideoViewLayout = (TRTCVideoViewLayout) findViewById(R.id.ll_mainview);
        mVideoViewLayout.setUserId(trtcParams.userId);
        mVideoViewLayout.setListener(videoViewLayoutListener);

        // 对话框初始化
        settingDlg = new TRTCSettingDialog(this, iSettingListener, AppScene);
        moreDlg = new TRTCMoreDialog(this, iMoreListener);

        trtcListener = new TRTCCloudListenerImpl(this);
        // 获取实例
        trtcCloud = TRTCCloud.sharedInstance(this);
        // setListener replaces any listener attached by an earlier initTRTC call on the shared
        // instance.
        trtcCloud.setListener(trtcListener);
        enterRoom();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * 延时3秒后搜索印章数据
     */
    private void searchData() {
        // A fresh Handler binds to the calling thread's looper. Since blueHandler calls this
        // method, the query runs on the main thread 3000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothLeManager.getInstance(CodeTRTActivity.this).searchData();
            }
        }, 3000);
    }

    /**
     * 重新搜索印章数据
     */
    private void deleteData() {
        // Uses the same manager query as searchData, but with no delay.
        BluetoothLeManager.getInstance(this).searchData();
    }


    /**
     * Sends the session's usage record and after-use photo, then finishes the activity. When
     * noUploadPhoto is null it returns at once, leaving the progress dialog and the activity as
     * they are. exitRoom may call it on its waiting thread.
     */
    private void updataHistory() {

        if (noUploadPhoto == null) {
            return;
        }
        // reallyUseNum is raised in returnData for each "usr" reply with state "0", and reset in
        // findviews. At zero there is nothing to report, so the else branch only closes the dialog
        // and finishes.
        int nums = Constants.reallyUseNum;

        if (nums > 0) {
            //在这里保存最新的一次截图记录以及印章的使用记录
            noUploadPhoto.setUseNum(Constants.reallyUseNum);

            HashMap<String, String> map2 = new HashMap<>();
            // The place is sent as "longitude,latitude" from the shared location constants.
            map2.put("place", Constants.longitude + "," + Constants.latitude);
            map2.put("adress", Constants.adress);
            map2.put("mac", noUploadPhoto.getMac());
            map2.put("useTime", noUploadPhoto.getUseDeviceTime());
            map2.put("useDeviceNum", noUploadPhoto.getUseNum() + "");
            map2.put("useSealId", noUploadPhoto.getUseSealId());
            map2.put("eventType", "6");

            // Success chains a second request that attaches the uploaded photo path. Every outcome
            // of either request closes the dialog, shows a toast and finishes, so the activity
            // ends whether or not the server accepts the record.
            new Loading().newLoad(4, this, Urls.insertHistory, map2, new CallBackLinstener() {
                @Override
                public void onsuccess(String result) {
                    // Reset as soon as the record is accepted, so the same count is not sent again
                    // even if the photo request fails.
                    Constants.reallyUseNum = 0;

                    HttpParams params = new HttpParams();
                    params.put("photoUrl", UpImageConfig.uploadPicPath);
                    params.put("useSealId", noUploadPhoto.getUseSealId());
                    params.put("column", "afterUse");

                    Loading.getHttpData(CodeTRTActivity.this, Urls.updatePhotoUrl, params, new CallBackLinstener() {
                        @Override
                        public void onsuccess(String result) {
                            disProgressDialog();
                            ToastUtil.showShortToast("退出房间,上传记录成功");
                            finish();
                        }

                        @Override
                        public void onfail(String message) {
                            disProgressDialog();
                            ToastUtil.showShortToast("退出房间,上传记录失败");
                            finish();
                        }
                    });
                }

                @Override
                public void onfail(String message) {
                    disProgressDialog();
                    ToastUtil.showShortToast("退出房间,上传记录失败");
                    finish();
                }
            });
        } else {
            disProgressDialog();
            finish();
        }
    }


    /**
     * Shows the progress dialog and registers the session with the server. Success moves on to
     * getUseSig, which closes the dialog. Failure only closes it, and the room stays on the
     * default parameters.
     */
    private void sendYuanchengSeal() {
        showProgressDialog(this);

        HttpParams params = new HttpParams();
        params.put("bossPhone", Constants.bossPhone);
        params.put("phone", Constants.user_phone);
        params.put("useDevicePerson", noUploadPhoto.getUseDevicePerson());
        params.put("mac", noUploadPhoto.getMac());
        params.put("useSealId", noUploadPhoto.getUseSealId());
        params.put("manager", false);
        params.put("lp", "4");
        params.put("place", noUploadPhoto.getPlaces());
        params.put("app", "app");
        Loading.postHttpData(CodeTRTActivity.this, Urls.WXInsertVideoList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {

                getUseSig();
            }

            @Override
            public void onfail(String message) {
                disProgressDialog();
            }
        });

    }

    /**
     * Requests room credentials for the user's phone, with the seal id as the room id. The tag
     * lets OkGo cancel requests by this activity. Each timeout is 15000 ms, and an error only
     * closes the dialog.
     */
    private void getUseSig() {
        HttpParams params = new HttpParams();
        params.put("userId", Constants.user_phone);
        params.put("roomId", noUploadPhoto.getUseSealId());

        OkGo.post(Urls.hahaGetToken).tag(this)
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                disProgressDialog();
                // An empty reply closes the dialog without entering the room again.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Each field is only overwritten when its key appears in the reply. Absent
                        // keys keep their previous values, and a non-numeric "sdkAppID" or
                        // "roomID" throws NumberFormatException rather than JSONException.
                        // trtcParams is built from these fields inside initTRTC, which enters the
                        // room again with them.
                        if (s.contains("userID")) {
                            userId = jsonObject.getString("userID");
                        }
                        if (s.contains("sdkAppID")) {
                            sdkAppId = Integer.valueOf(jsonObject.getString("sdkAppID"));
                        }
                        if (s.contains("userSig")) {
                            userSig = jsonObject.getString("userSig");
                        }
                        if (s.contains("roomID")) {
                            roomId = Integer.valueOf(jsonObject.getString("roomID"));
                        }
                        // Runs even when none of the four keys was present, so the room is entered
                        // again with the earlier values.
                        initTRTC();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                disProgressDialog();
            }
        });
    }


    /**
     * Resets the use counter, shows the seal id in the room-id text, shows the stop control,
     * labels the button, opens the waiting dialog and starts the 10-second timer that closes it,
     * then wires the listeners. It reads noUploadPhoto's seal id, so it depends on that object
     * being set.
     */
    private void findviews() {
        Constants.reallyUseNum = 0;
        ivBack = (ImageView) findViewById(R.id.rtc_double_room_back_button);
        rtc_tv_room_id = (TextView) findViewById(R.id.rtc_tv_room_id);
        rtc_tv_room_id.setText(noUploadPhoto.getUseSealId() + "");
        rtc_tv_room_stop = (TextView) findViewById(R.id.rtc_tv_room_stop);
        btnChange = (Button) findViewById(R.id.rtc_btn_go_work);
        rtc_tv_room_stop.setVisibility(View.VISIBLE);
        btnChange.setText("切换摄像头");

        creatDialog();

        countDownTimer.start();
        setlisteners();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed. Leaving goes through ivBack, or through exitRoom when
        // Bluetooth drops, an entry error occurs or the remote user leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setlisteners() {
        // The waiting dialog calls this control the "enter room" button. It reruns initTRTC, which
        // rebuilds the dialogs and enters the room again.
        rtc_tv_room_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTRTC();
            }
        });
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Finishes without exitRoom, so no usage record is uploaded. onDestroy still
                // detaches the SDK listener and disconnects Bluetooth.
                finish();
            }
        });
        btnChange.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (trtcCloud != null) {
                    trtcCloud.switchCamera();
                }
            }
        });
        // Replaces the manager's data callback. Each reply is a JSON object with command "a" and
        // state "e", and is passed to blueHandler as a message.
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void returnData(String datas) {
                // The raw text is only checked for the letter "a". Text that passes but is not
                // valid JSON is caught below and dropped.
                if (TextUtils.isEmpty(datas) || !datas.contains("a")) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(datas);
                    String command = jsonObject.getString("a");
                    // Both keys are required. A reply without "e" throws JSONException and is
                    // dropped, even for commands that do not use the state.
                    String state = jsonObject.getString("e");
                    if ("rur".equals(command)) {
                        Message msgStatus = blueHandler.obtainMessage(201, state);
                        blueHandler.sendMessage(msgStatus);
                    } else if ("rurc".equals(command)) {
                        Message msgStatus = blueHandler.obtainMessage(202, state);
                        blueHandler.sendMessage(msgStatus);
                    } else if ("re".equals(command)) {
                        Message msgStatus = blueHandler.obtainMessage(185);
                        blueHandler.sendMessage(msgStatus);
                    } else if ("usr".equals(command)) {
                        // "rem" is required here through getInt. Example:
                        // {"a":"usr","e":"0","rem":3} raises reallyUseNum by one on this callback
                        // thread and posts 186 with obj 3. The same reply with "e":"1" posts
                        // nothing.
                        int number = 0;
                        number = jsonObject.getInt("rem");
                        if ("0".equals(state)) {
                            Constants.reallyUseNum++;
                            Message msgStatus = blueHandler.obtainMessage(186);
                            msgStatus.obj = number;
                            blueHandler.sendMessage(msgStatus);
                        }
                    } else if ("rs".equals(command)) {
                        Message msgStatus = blueHandler.obtainMessage(187);
                        msgStatus.obj = state;
                        blueHandler.sendMessage(msgStatus);
                    } else if ("mpa".equals(command) || "saa".equals(command)) {//印章记录上传
                        Message msgStatus = blueHandler.obtainMessage(188);
                        blueHandler.sendMessage(msgStatus);
                    } else if ("12".equals(state)) {
                        Message msgStatus = blueHandler.obtainMessage(12);
                        blueHandler.sendMessage(msgStatus);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }

            @Override
            public void linkFailed(String msg) {
                // A failed link goes to the -1 case, which shows a toast and calls exitRoom.
                Message msg1 = blueHandler.obtainMessage(-1);
                blueHandler.sendMessage(msg1);
            }

            @Override
            public void linkSuccess() {

            }

            @Override
            public void sendDataFinished(String datas) {

            }
        });
    }

    /**
     * Applies the big-stream encoder settings (resolution from trtcModel; fps, bitrate and
     * orientation from settingDlg), then QoS, then a small stream with fixed resolution code 100
     * and bitrate 100. It needs settingDlg and trtcCloud set, which initTRTC does before enterRoom
     * calls it.
     */
    private void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        if (trtcModel == 0) {
            encParam.videoResolution = 108;

        } else if (trtcModel == 2) {
            encParam.videoResolution = 112;

        } else {
            encParam.videoResolution = 114;
        }

        encParam.videoFps = settingDlg.getVideoFps();
        encParam.videoBitrate = settingDlg.getVideoBitrate();
        encParam.videoResolutionMode = settingDlg.isVideoVertical()
                ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
                : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        trtcCloud.setVideoEncoderParam(encParam);

        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = settingDlg.getQosMode();
        qosParam.preference = settingDlg.getQosPreference();
        trtcCloud.setNetworkQosParam(qosParam);

        // 小画面的编码参数
        TRTCCloudDef.TRTCVideoEncParam smallParam = new TRTCCloudDef.TRTCVideoEncParam();
        smallParam.videoResolution = 100;
        smallParam.videoFps = settingDlg.getVideoFps();
        smallParam.videoBitrate = 100;
        smallParam.videoResolutionMode = settingDlg.isVideoVertical()
                ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
                : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        trtcCloud.enableEncSmallVideoStream(settingDlg.enableSmall, smallParam);
        // Chooses whether remote users are received as their small or their big stream, following
        // the settings panel.
        trtcCloud.setPriorRemoteVideoStreamType(settingDlg.priorSmall
                ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL
                : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }


    private void enterRoom() {
        //设置画质
        setTRTCCloudParam();
        // 开启本地视频的预览
        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            // The local preview has to start before enterRoom so that the user's own view is bound
            // when the room opens.
            startLocalVideo(true);
        }

        trtcCloud.setBeautyStyle(0, 5, 5, 5);

        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            // Microphone capture starts only when the more-settings panel has it enabled.
            if (moreDlg.isEnableAudioCapture()) {//开启本地音频
                trtcCloud.startLocalAudio();
            }
        }

        // 应用更多设置面板中的默认选项
        setVideoFillMode(moreDlg.isVideoFillMode());
        setVideoRotation(moreDlg.isVideoVertical());
        enableAudioHandFree(moreDlg.isAudioHandFreeMode());
        enableGSensor(moreDlg.isEnableGSensorMode());
        enableAudioVolumeEvaluation(moreDlg.isAudioVolumeEvaluation());
        enableVideoEncMirror(moreDlg.isRemoteVideoMirror());
        setLocalViewMirrorMode(moreDlg.getLocalVideoMirror());

        // Cleared before entering so that a re-entry does not carry stale tiles into the mix
        // layout. Remote streams are added back as onUserVideoAvailable and
        // onUserSubStreamAvailable report them.
        mVideosInRoom.clear();
        trtcCloud.enterRoom(trtcParams, AppScene);

        ToastUtil.showShortToast("开始进入房间");
    }

    /**
     * Picks the canvas and tile sizes from settingDlg.getResolution(). Codes with no case keep the
     * defaults: 720x1280 canvas, bitrate 200, 180x320 tiles, bottom margin 50. Code 112 has the
     * same sizes but bitrate 1500.
     */
    private void updateCloudMixtureParams() {
        int videoWidth = 720;
        int videoHeight = 1280;
        int videoBitrate = 200;
        int subWidth = 180;
        int subHeight = 320;
        int subMarginY = 50;
        int codeResolution = settingDlg.getResolution();
        switch (codeResolution) {
            case 3:
                videoWidth = 160;
                videoHeight = 160;
                subWidth = 27;
                subHeight = 48;
                videoBitrate = 200;
                subMarginY = 20;
                break;
            case 7:
                videoWidth = 480;
                videoHeight = 480;
                subWidth = 72;
                subHeight = 128;
                videoBitrate = 600;
                break;
            case 56:
                videoWidth = 240;
                videoHeight = 320;
                subWidth = 54;
                subHeight = 96;
                videoBitrate = 400;
                break;
            case 62:
                videoWidth = 480;
                videoHeight = 640;
                subWidth = 90;
                subHeight = 160;
                videoBitrate = 800;
                break;
            case 104:
                videoWidth = 192;
                videoHeight = 336;
                subWidth = 54;
                subHeight = 96;
                videoBitrate = 400;
                subMarginY = 30;
                break;
            case 108:
                videoWidth = 368;
                videoHeight = 640;
                subWidth = 90;
                subHeight = 160;
                videoBitrate = 800;
                break;
            case 110:
                videoWidth = 544;
                videoHeight = 960;
                subWidth = 171;
                subHeight = 304;
                videoBitrate = 1000;
                break;
            case 112:
                videoWidth = 720;
                videoHeight = 1280;
                subWidth = 180;
                subHeight = 320;
                videoBitrate = 1500;
                break;
            default:
                break;
        }

        // Step1. 告诉 TRTC 房间内所有用户主播的推流参数
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        // appId and bizId are -1, GOP is 1, frame rate 15, and audio is 48000 Hz mono at 64 kbps.
        config.appId = -1;
        config.bizId = -1;
        config.videoWidth = videoWidth;
        config.videoHeight = videoHeight;
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = videoBitrate;

        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;
        TRTCCloudDef.TRTCMixUser user;

        //mixUsers的第1个元素代表主路画面，从第2个元素开始代表叠加的小画面
        user = new TRTCCloudDef.TRTCMixUser();
        // The local user fills the whole canvas at zOrder 0, with the remote tiles layered above
        // it.
        user.userId = trtcParams.userId;
        user.zOrder = 0;    //zorder设置为0则一直表示最底层
        user.x = 0;
        user.y = 0;
        user.width = videoWidth;
        user.height = videoHeight;
        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(user);
        // With cloud mixture off, the config holds only the local user.
        if (moreDlg.isEnableCloudMixture()) {
            int index = 0;
            for (VideoStream item : mVideosInRoom) {
                user = new TRTCCloudDef.TRTCMixUser();
                user.roomId = String.valueOf(roomId);
                user.userId = item.userId;
                user.streamType = item.streamType;    // 来自于主路还是辅路？
                user.zOrder = index + 1;
                // Tiles stack upward from the bottom, 5 pixels from the edge: indices 0 to 2 on
                // the right, 3 to 5 on the left. With the defaults, index 0 is at x=720-180-5=535,
                // y=1280-0-320-50=910; index 1 at y=590; index 2 at y=270; index 3 at x=5, y=910.
                // From index 6 on, a tile is added with no position or size set here.
                if (index < 3) {
                    // ...（右侧）
                    user.x = videoWidth - subWidth - 5;
                    user.y = videoHeight - (index * subHeight) - subHeight - subMarginY;
                    user.width = subWidth;
                    user.height = subHeight;
                } else if (index < 6) {
                    // ...（左侧）
                    user.x = 5;
                    user.y = videoHeight - ((index - 3) * subHeight) - subHeight - subMarginY;
                    user.width = subWidth;
                    user.height = subHeight;
                }
                config.mixUsers.add(user);
                index++;
            }
        }
        // Each call sends a complete new layout, which the SDK takes in place of the previous one.
        trtcCloud.setMixTranscodingConfig(config);
    }


    /**
     * true gives FILL and false gives FIT for the local view.
     */
    private void setVideoFillMode(boolean fill) {
        if (fill)
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        else
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
    }


    /**
     * true gives rotation 0 and false gives rotation 90 for the local view.
     */
    private void setVideoRotation(boolean rotation) {
        if (rotation)
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        else
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
    }

    /**
     * Starts or stops local microphone capture.
     */
    private void enableAudioCapture(boolean enable) {
        if (enable) {
            trtcCloud.startLocalAudio();
        } else {
            trtcCloud.stopLocalAudio();
        }
    }

    /**
     * true routes audio to the speaker and false to the earpiece.
     */
    private void enableAudioHandFree(boolean enable) {
        if (enable)
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        else
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    private void enableVideoEncMirror(boolean enable) {
        trtcCloud.setVideoEncoderMirror(enable);
    }

    private void setLocalViewMirrorMode(int mode) {
        trtcCloud.setLocalViewMirror(mode);
    }

    /**
     * true keeps the layout fixed as the device turns (UIFIXLAYOUT); false turns G-sensor handling
     * off.
     */
    private void enableGSensor(boolean enable) {
        if (enable)
            trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT);
        else
            trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
    }

    /**
     * 300 is the volume-report interval in milliseconds, and 0 stops the reports. The layout's
     * volume bars are shown or hidden to match. It is reapplied on entering the room and on each
     * user entering.
     */
    private void enableAudioVolumeEvaluation(boolean enable) {
        if (enable) {
            trtcCloud.enableAudioVolumeEvaluation(300);
            mVideoViewLayout.showAllAudioVolumeProgressBar();
        } else {
            trtcCloud.enableAudioVolumeEvaluation(0);
            mVideoViewLayout.hideAllAudioVolumeProgressBar();
        }
    }

    /**
     * Shows the loading overlay and starts its frame animation. The cast needs
     * trtc_linkmic_loading to be an animation-list drawable.
     */
    private void startLinkMicLoading() {
        FrameLayout layout = (FrameLayout) findViewById(R.id.layout_linkmic_loading);
        layout.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) findViewById(R.id.imageview_linkmic_loading);
        imageView.setImageResource(R.drawable.trtc_linkmic_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * Hides the overlay and stops the same animation.
     */
    private void stopLinkMicLoading() {
        FrameLayout layout = (FrameLayout) findViewById(R.id.layout_linkmic_loading);
        layout.setVisibility(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.imageview_linkmic_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts ClearSealFragmentEvent so that subscribers to the event can reset their own state.
        EventBus.getDefault().post(new ClearSealFragmentEvent(""));
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
        }
        if (trtcCloud != null) {
            // The listener is detached before destroySharedInstance, so no SDK callback reaches
            // this activity during teardown.
            trtcCloud.setListener(null);
        }

        // Drops a pending 3-second auto-exit so that it cannot run after destruction.
        vHandler.removeCallbacks(vRunnable);
        TRTCCloud.destroySharedInstance();
        BluetoothLeManager.getInstance(this).disconnectService();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * 退出房间
     */

    private void exitRoom() {
        // Stops any custom capture and render before leaving the room. showProgressDialog does
        // nothing if a dialog already exists, so repeated exits show one dialog.
        if (mCustomCapture != null) {
            mCustomCapture.stop();
        }
        if (mCustomRender != null) {
            mCustomRender.stop();
        }
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
        Log.e("开始退出", "exitRoom: 1");

        showProgressDialog(this);
        // Start of the 60-second wait, measured in milliseconds.
        final long time = System.currentTimeMillis();


        // pic_number counts screenshots requested in this session, less those never saved, and
        // onCreate set Constants.picturesNumber to 0. When the two already match, the history upload starts at
        // once; otherwise it waits for them to match.
        if (Constants.picturesNumber == pic_number) {
            Log.e("开始退出", "exitRoom: 2");
            updataHistory();
        } else {
            Log.e("开始退出", "exitRoom: 3");
            // 等待截图上传完成，最多等待60秒
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (flag) {
                        if (Constants.picturesNumber == pic_number) {
                            flag = false;
                            updataHistory();
                        } else {
                            flag = true;
                            if (System.currentTimeMillis() - time > 1000 * 60) {
                                flag = false;
                                updataHistory();
                            }
                        }
                    }
                }
            }).start();

        }
    }

    /**
     * Binds the local user's view, or a free one if none exists. With enable=true it starts either
     * custom rendering or the SDK camera preview, using moreDlg's front-camera option. With
     * enable=false it stops whichever of the two is in use.
     */
    private void startLocalVideo(boolean enable) {

        // 设置自己的云端画面（这样就能看到自己了）
        TXCloudVideoView videoView = mVideoViewLayout.getCloudVideoViewByUseId(trtcParams.userId);
        if (videoView == null) {
            videoView = mVideoViewLayout.getFreeCloudVideoView();
        }
        videoView.setUserId(trtcParams.userId);
        videoView.setVisibility(View.VISIBLE);
        if (enable) {
            trtcCloud.enableCustomVideoCapture(mEnableCustomVideoCapture);
            if (mEnableCustomVideoCapture) {
                // The custom renderer receives the local frames; the TextureView is added only
                // when a renderer object exists.
                trtcCloud.setLocalVideoRenderListener(2, 3, mCustomRender);
                if (mCustomRender != null) {
                    TextureView textureView = new TextureView(this);
                    videoView.addVideoView(textureView);
                    mCustomRender.start(textureView);
                }
            } else {
                trtcCloud.startLocalPreview(moreDlg.isCameraFront(), videoView);
            }
        } else {
            if (mEnableCustomVideoCapture) {
                if (mCustomCapture != null) {
                    mCustomCapture.stop();
                }
                if (mCustomRender != null) {
                    mCustomRender.stop();
                }
            } else {
                trtcCloud.stopLocalPreview();
            }
        }
    }

    /**
     * Creates and shows a dialog only when none is held, so nested calls share one dialog.
     * disProgressDialog releases it only while it is showing. A dialog that exists but is not
     * showing stays held, and this method does nothing until it is released.
     */
    private void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("请稍后...");
            progressDialog.show();
        }

    }

    private void disProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Key for the entries in mVideosInRoom. equals compares streamType and userId, which lets
     * ArrayList.remove with a freshly built instance drop the matching entry. An instance with a
     * null userId never equals anything.
     */
    private static class VideoStream {
        String userId;

        int streamType;

        @Override
        public boolean equals(Object obj) {
            if (null == obj || userId == null) {
                return false;
            }
            VideoStream otherObj = (VideoStream) obj;
            return streamType == otherObj.streamType && userId.equals(otherObj.userId);
        }
    }

    /**
     * Fetches a time through DateUtil.httpTime, then posts an event-type-3 record with the user's
     * phone, mac and location. If the post fails, the same fields are stored through
     * DbReport.insert instead. Success does nothing further.
     */
    private void setWarningHistory() {
        if (noUploadPhoto == null) {
            return;
        }
        DateUtil.httpTime(this, new DateUtil.ReturnDateCallBack() {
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
                Loading.postHttpData(CodeTRTActivity.this, Urls.setWarningHistory, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {

                    }

                    @Override
                    public void onfail(String message) {
                        SQLiteDatabase db = DbManger.getIntance(CodeTRTActivity.this).getWritableDatabase();
                        if (db != null) {
                            DbReport.insert(db, noUploadPhoto.getMac(), "3", "3", time, Constants.user_phone, Constants.longitude + "," + Constants.latitude, Constants.adress);
                            // The database from DbManger is closed right after this single insert.
                            db.close();
                        }
                    }
                });
            }
        });
    }


    /**
     * Maps SDK callbacks onto the activity's layout, SDK instance and stream list. Most callbacks
     * fetch the activity from the WeakReference and do nothing when it has been cleared.
     */
    class TRTCCloudListenerImpl extends TRTCCloudListener implements TRTCCloudListener.TRTCVideoRenderListener {
        private WeakReference<CodeTRTActivity> mContext;
        /**
         * One renderer per remote user, created in onUserEnter while custom capture is on.
         * onUserExit stops it and removes it from the map.
         */
        private HashMap<String, TestRenderVideoFrame> mCustomRenderMap;


        TRTCCloudListenerImpl(CodeTRTActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
            mCustomRenderMap = new HashMap<String, TestRenderVideoFrame>(10);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            NLogUtil.d("TRTCMainActivity", "sdk callback onError");


            CodeTRTActivity activity = mContext.get();
            if (activity == null) {
                return;
            }
            // Three groups of codes, which the toasts describe as entry timeout, bad entry
            // parameters and account state, show a long toast and call exitRoom. Any other code
            // shows a toast and an error dialog, and the room stays open.
            if (errCode == -3308) {
                ToastUtil.showLongToast("进房超时，请检查网络或稍后重试:" + errCode + "[" + errMsg + "]");
                activity.exitRoom();
            } else if (errCode == -3316
                    || errCode == -3317
                    || errCode == -3318
                    || errCode == -3319
                    || errCode == -3320) {
                ToastUtil.showLongToast("进房参数错误:" + errCode + "[" + errMsg + "]");
                activity.exitRoom();
            } else if (errCode == -100013) {
                ToastUtil.showLongToast("进房失败，请确认腾讯云实时音视频账号状态是否欠费:" + errCode + "[" + errMsg + "]");
                activity.exitRoom();
            } else {
                ToastUtil.showLongToast("onError: " + errMsg + "[" + errCode + "]");
                // errCode + errMsg concatenates an int with a String, so -1 and "x" give "-1x" in
                // the dialog text.
                creatDialog(errCode + errMsg);
            }

        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            Log.d("TRTCMainActivity", "sdk callback onWarning");
        }

        /**
         * After entering, the layout is told the room is open, the mix layout is rebuilt and
         * volume reporting is reapplied. switchCamera flips the camera chosen by
         * startLocalPreview, and it flips again on every later entry.
         */
        @Override
        public void onEnterRoom(long result) {
            CodeTRTActivity activity = mContext.get();
            if (activity != null) {
                ToastUtil.showLongToast("加入房间成功");
                activity.mVideoViewLayout.onRoomEnter();
                activity.updateCloudMixtureParams();
                activity.enableAudioVolumeEvaluation(activity.moreDlg.isAudioVolumeEvaluation());
                if (activity.trtcCloud != null) {
                    activity.trtcCloud.switchCamera();
                }
            }
        }


        @Override
        public void onExitRoom(int reason) {

        }

        /**
         * Adds the user's main tile under key userId+"0", shows the debug view and, with custom
         * capture on, attaches a renderer. Removing vRunnable cancels an auto-exit scheduled by an
         * earlier onUserExit.
         */
        @Override
        public void onUserEnter(String userId) {
            CodeTRTActivity activity = mContext.get();
            if (activity != null) {
                TXCloudVideoView videoView = activity.mVideoViewLayout.onMemberEnter(userId + "0");
                if (videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                    activity.trtcCloud.showDebugView(activity.iDebugLevel);
                    activity.trtcCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f, 0.0f, 0.1f, 0.0f));
                    if (activity.mEnableCustomVideoCapture) {
                        TestRenderVideoFrame render = new TestRenderVideoFrame(activity);
                        mCustomRenderMap.put(userId, render);
                        activity.trtcCloud.setRemoteVideoRenderListener(userId, 1, 2, render);
                        TextureView textureView = new TextureView(activity);
                        videoView.addVideoView(textureView);
                        render.start(textureView);
                    }
                }
                activity.enableAudioVolumeEvaluation(activity.moreDlg.isAudioVolumeEvaluation());
                activity.vHandler.removeCallbacks(activity.vRunnable);
            }

        }

        /**
         * Stops both of the user's views, removes both tiles, rebuilds the mix and stops any
         * custom renderer. It then schedules exitRoom in 3000 ms, which onUserEnter cancels if
         * anyone joins first.
         */
        @Override
        public void onUserExit(String userId, int reason) {
            CodeTRTActivity activity = mContext.get();
            if (activity != null) {
                activity.trtcCloud.stopRemoteView(userId);
                activity.trtcCloud.stopRemoteSubStreamView(userId);
                activity.mVideoViewLayout.onMemberLeave(userId + "0");
                activity.mVideoViewLayout.onMemberLeave(userId + "2");
                activity.updateCloudMixtureParams();
                TestRenderVideoFrame customRender = mCustomRenderMap.get(userId);
                if (customRender != null) {
                    customRender.stop();
                    mCustomRenderMap.remove(userId);
                }

                // 远端用户离开3秒后退出房间
                activity.vHandler.postDelayed(activity.vRunnable, 3000);

            }
        }

        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            CodeTRTActivity activity = mContext.get();
            if (activity != null) {
                // A new key object is built for each call, and VideoStream.equals matches it
                // against the list entries.
                VideoStream streamIn = new VideoStream();
                streamIn.userId = userId;
                streamIn.streamType = 0;
                if (available) {
                    final TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId + "0");
                    if (renderView != null) {
                        activity.trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                        if (activity.mEnableCustomVideoCapture) {
                            //自定义渲染
                            activity.trtcCloud.startRemoteView(userId, null);
                        } else {
                            activity.trtcCloud.startRemoteView(userId, renderView);
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderView.setUserId(userId + "0");
                            }
                        });
                    }
                    // A repeated "available" callback adds a second equal entry, and
                    // ArrayList.remove drops only the first equal one.
                    activity.mVideosInRoom.add(streamIn);
                } else {
                    activity.trtcCloud.stopRemoteView(userId);
                    activity.mVideosInRoom.remove(streamIn);
                }
                activity.updateCloudMixtureParams();
                activity.mVideoViewLayout.updateVideoStatus(userId + "0", available);
            }

        }

        /**
         * Same as onUserVideoAvailable, for the sub stream under key userId+"2". On "unavailable"
         * the tile is removed here, whereas the main stream only has its status updated.
         */
        @Override
        public void onUserSubStreamAvailable(final String userId, boolean available) {
            CodeTRTActivity activity = mContext.get();
            if (activity != null) {
                VideoStream streamIn = new VideoStream();
                streamIn.userId = userId;
                streamIn.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
                if (available) {
                    final TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId + "2");
                    if (renderView != null) {
                        activity.trtcCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                        activity.trtcCloud.startRemoteSubStreamView(userId, renderView);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderView.setUserId(userId + "2");
                            }
                        });
                    }
                    activity.mVideosInRoom.add(streamIn);
                } else {
                    activity.trtcCloud.stopRemoteSubStreamView(userId);
                    activity.mVideoViewLayout.onMemberLeave(userId + "2");
                    activity.mVideosInRoom.remove(streamIn);
                }
                activity.updateCloudMixtureParams();
            }

        }

        @Override
        public void onUserAudioAvailable(final String userId, boolean available) {
            CodeTRTActivity activity = mContext.get();
            if (activity != null) {
                if (available) {
                    // Audio becoming available creates the user's main tile if needed and hides
                    // it, with GONE.
                    TXCloudVideoView videoView = activity.mVideoViewLayout.onMemberEnter(userId + "0");
                    if (videoView != null) {
                        videoView.setVisibility(View.GONE);
                    }
                }
            }

        }

        @Override
        public void onFirstVideoFrame(final String userId, int streamType, int width, int height) {
            CodeTRTActivity activity = mContext.get();
            if (activity != null) {
                // The refresh always uses the main-stream key userId+"0", whatever streamType the
                // frame came on.
                activity.mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId + "0");
            }
        }

        @Override
        public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {


        }

        /**
         * Users left out of the callback's list keep the value set by resetAudioVolume.
         */
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            // 先重置音量进度条，再按回调中的用户音量更新
            mContext.get().mVideoViewLayout.resetAudioVolume();
            for (int i = 0; i < userVolumes.size(); i++) {
                mContext.get().mVideoViewLayout.updateAudioVolume(
                        userVolumes.get(i).userId, userVolumes.get(i).volume);
            }

        }

        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
            CodeTRTActivity activity = mContext.get();
            if (activity != null) {
                // errCode 0 marks the link as connected. Any other code clears the link ids and
                // marks it as disconnected.
                if (errCode == 0) {
                    activity.beingLinkMic = true;
                    activity.moreDlg.updateLinkMicState(activity.beingLinkMic);
                    Toast
                            .makeText(mContext.get(), "连麦成功", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    activity.mUserIdBeingLink = "";
                    activity.mRoomIdBeingLink = "";
                    activity.beingLinkMic = false;
                    activity.moreDlg.updateLinkMicState(activity.beingLinkMic);
                    ToastUtil.showLongToast("连麦失败");
                }
            }

        }


        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
            CodeTRTActivity activity = mContext.get();
            if (activity != null) {
                // Any disconnect result, whatever errCode is, marks moreDlg's link state as off;
                // beingLinkMic is not changed here.
                activity.moreDlg.updateLinkMicState(false);
            }

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            CodeTRTActivity activity = mContext.get();
            if (activity != null) {
                // The local user's quality is applied first, then each remote entry in the list.
                activity.mVideoViewLayout.updateNetworkQuality(trtcQuality.userId, trtcQuality.quality);
                for (TRTCCloudDef.TRTCQuality item : arrayList) {
                    activity.mVideoViewLayout.updateNetworkQuality(item.userId, item.quality);
                }
            }

        }

    }

    /**
     * 截取屏幕
     */

    private void takeScreenShot() {
        // Snapshots the local big stream, since the user id is null. Each path that saves no file
        // lowers pic_number: no SDK instance, a null bitmap, storage not mounted, or any
        // exception.
        TRTCCloud instance = trtcCloud;
        if (instance != null) {
            instance.snapshotVideo(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, new TRTCCloudListener.TRTCSnapshotListener() {
                @Override
                public void onSnapshotComplete(Bitmap myBitmap) {
                    LogUtil.e(" onSnapshotComplete ", "截屏" + myBitmap);
                    try {
                        if (myBitmap != null) {
                            // getExternalStorageState returns a state string, which is compared
                            // with MEDIA_MOUNTED.
                            String rootDir = Environment.getExternalStorageState();
                            if (!rootDir.equals(Environment.MEDIA_MOUNTED)) {
                                Log.e("tag", "saveBitmap failure : sdcard not mounted");
                                pic_number--;
                                return;
                            }
                            File appDir = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath(), "/sealapp/image/");
                            if (!appDir.exists()) {
                                appDir.mkdirs();
                            }
                            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date date = new Date();
                            String currentTime = dataFormat.format(date);
                            // The name uses a per-second timestamp; a numbered suffix keeps two shots
                            // taken within the same second in separate files. When useSealId is
                            // non-empty, it becomes the prefix.
                            File file = new File(appDir.getAbsolutePath(), "PIC_" + currentTime + ".jpg");
                            if (!TextUtils.isEmpty(noUploadPhoto.getUseSealId())) {
                                file = new File(appDir.getAbsolutePath(), noUploadPhoto.getUseSealId() + "_PIC_" + currentTime + ".jpg");
                            }
                            String baseName = file.getName().substring(0, file.getName().length() - ".jpg".length());
                            // Example: if SEALID_PIC_<time>.jpg exists, the loop tries
                            // SEALID_PIC_<time>_1.jpg, then _2, and stops at the first name not on
                            // disk.
                            for (int i = 1; file.exists(); i++) {
                                file = new File(appDir.getAbsolutePath(), baseName + "_" + i + ".jpg");
                            }
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.flush();
                            } finally {
                                // Closing in finally releases the file even when compress throws.
                                // The exception then reaches the outer catch, which lowers
                                // pic_number.
                                fileOutputStream.close();
                            }
                            ToastUtil.showShortToast("截图成功");
                            Log.e("截图", "onSnapshotComplete: " + file.getAbsolutePath());
                            if (file.exists()) {
                                Log.e("截图开始", "onSnapshotComplete: ");
                                // The upload is queued only when the file exists after writing,
                                // and it carries the seal id and device time with the file.
                                singleThreadExecutor.execute(new UpImageRunable(CodeTRTActivity.this, file, noUploadPhoto.getUseSealId(), noUploadPhoto.getUseDeviceTime()));
                            }
                        } else {
                            pic_number--;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pic_number--;
                    }
                }
            });
        } else {
            pic_number--;
        }
    }

    /**
     * Builds a new modal error dialog for each call. It cannot be cancelled by back or an outside
     * touch, so only the OK button closes it.
     */
    private void creatDialog(String errorCode) {
        final Dialog dialog;
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sure, null);

        TextView tv_message = view.findViewById(R.id.tv_confirm_message);
        TextView yes = view.findViewById(R.id.btn_ok);
        dialog.setContentView(view);

        yes.setText("确定");

        tv_message.setText("进入房间错误，错误码是" + errorCode);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Kept in dialog2 so that the 10-second timer can close it. The OK button also closes it. Its
     * text points the user to the control that reruns initTRTC.
     */
    private void creatDialog() {
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sure, null);

        TextView tv_message = view.findViewById(R.id.tv_confirm_message);
        TextView yes = view.findViewById(R.id.btn_ok);
        dialog2.setContentView(view);

        yes.setText("确定");

        tv_message.setText("请稍等，如果管理员进入房间后仍然黑屏，请点击右上角的“进入房间”按钮");
        dialog2.show();
        dialog2.setCancelable(false);
        dialog2.setCanceledOnTouchOutside(false);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();

            }
        });
    }


}
