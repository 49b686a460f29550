/*
 * Runs a video-supervised sealing session that links a server, a TRTC video room and a Bluetooth
 * seal. It first posts a video request and fetches room credentials, then polls the server every
 * 1.5 s. Based on the returned status, it enters the room or relays seal and snapshot commands
 * through blueHandler. Bluetooth replies parsed in setlisteners also arrive as Messages on
 * blueHandler, where they count uses, take snapshots, log warnings or end the session. exitRoom
 * compares pic_number with Constants.picturesNumber before updataHistory posts the usage record
 * and finishes. TRTCCloudListenerImpl keeps the video layout, mVideosInRoom and the mixed-stream
 * layout in step with remote users.
 */
package com.dorlanex.bluetoothseal.intelligentseal.trtc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.LogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbReport;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpTrueTable;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ClearSealFragmentEvent;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageRunable;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.trtc.TestCustomVideo.TestRenderVideoFrame;
import com.dorlanex.bluetoothseal.intelligentseal.trtc.TestCustomVideo.TestSendCustomVideoData;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NetUtil;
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

/**
 * Most work is triggered from two places: getStatus polling and the Bluetooth data callback. Both
 * funnel into blueHandler, so state such as number, pic_number and Constants.reallyUseNum is
 * changed on that handler's thread. The exception is the wait loop in exitRoom.
 */
public class TRTCMainActivity extends Activity {

    /**
     * Remaining count reported by the seal. It starts from noUploadPhoto.getNumber() and is
     * replaced by the "rem" value of each successful "usr" reply. When it is 0 after a snapshot is
     * saved, takeScreenShot stops the seal.
     */
    private int number = 0;

    /**
     * Stays null until initTRTC runs. getStatus uses this null check so the room is entered only
     * once by polling. The camera button and takeScreenShot also test it before use.
     */
    private TRTCCloud trtcCloud = null;
    private TRTCCloudDef.TRTCParams trtcParams = null;
    /**
     * getUseSig overwrites sdkAppId, userSig, roomId and userId from the server reply when the
     * matching keys are present. initTRTC copies whatever values are current at that moment into
     * trtcParams.
     */
    private int sdkAppId = 0; // 腾讯云SDKAppId，请替换为您自己账号下的SDKAppId
    private String userSig = "123456"; // userSig，请注意此 userSig 只适用于调试，请勿将相关计算逻辑放在实际上线的项目里
    private int roomId = 123; // 音视频房间号
    private String userId = "123456"; // 进房的用户id

    /**
     * initTRTC sets this to 0 before it is handed to TRTCSettingDialog and used as the scene in
     * trtcCloud.enterRoom, so the initial 1 is never passed on.
     */
    private int AppScene = 1; // 进房场景值：视频通话：TRTCAppSceneVideoCall  语音通话：TRTCAppSceneAudioCall
    private int role = TRTCCloudDef.TRTCRoleAnchor; // 用户角色：主播：TRTCRoleAnchor 观众：TRTCRoleAudience
    /**
     * Read from the launching bundle, defaulting to 1. setTRTCCloudParam maps 0 to encoder
     * resolution 108, 2 to 112 and any other value to 114.
     */
    private int trtcModel = 1;
    private TRTCVideoViewLayout mVideoViewLayout; // 视频窗口布局
    private TRTCCloudListenerImpl trtcListener; // 视频回调监听
    private TRTCSettingDialog settingDlg; // 设置DLG
    private TRTCMoreDialog moreDlg; // 更多DLG

    /**
     * Only onConnectOtherRoom changes these three fields: it sets the flag on success and clears
     * all three on failure.
     */
    private boolean beingLinkMic = false; // 是否正在连麦中
    private String mUserIdBeingLink = ""; // 正在跨房通话的跨房 User
    private String mRoomIdBeingLink = ""; // 正在跨房通话的跨房 ID

    /**
     * Passed to showDebugView each time a remote user enters. Nothing here changes it from 0.
     */
    private int iDebugLevel = 0;

    /**
     * Filled from the "data" bundle in onCreate. findviews, sendYuanchengSeal, getUseSig,
     * delVideoList and takeScreenShot all read it without a null check. getStatus and
     * setWarningHistory skip their work when it is null.
     */
    private NoUploadPhoto noUploadPhoto;//接收上个页面传过来的数据封装到类中

    /**
     * Stays false here, so startLocalVideo uses the camera preview and no custom renderers are
     * attached to remote users.
     */
    private boolean mEnableCustomVideoCapture = false;  // 是否开启自定义视频采集，开启将不会启动视频采集而是使用自定义视频采集
    private TestSendCustomVideoData mCustomCapture;     // 内部使用的自定义采集类本地视频（文件）
    private TestRenderVideoFrame mCustomRender;       // 本地视频自定义渲染类（opengl纹理渲染）

    /**
     * Incremented just before each snapshot request (messages 186 and 182). It is decremented
     * whenever no file ends up queued for upload. exitRoom waits until Constants.picturesNumber
     * equals it.
     */
    private int pic_number = 0;  //计数截取了几张图片；

    /**
     * Loop condition for the wait thread in exitRoom. The thread sets it to false as soon as the
     * counts match or 60 s have passed.
     */
    private boolean flag = true;

    /**
     * Holds one entry per remote big or sub stream currently available. updateCloudMixtureParams
     * lays them out in that order as tiles of the mixed stream.
     */
    private ArrayList<VideoStream> mVideosInRoom = new ArrayList<>();                      // 房间内的视频流列表

    /**
     * Identifies a remote stream by user id and stream type. equals compares only these two
     * fields, so ArrayList.remove with a freshly built instance removes the entry added earlier
     * for the same stream.
     */
    private static class VideoStream {
        int     streamType;
        String  userId;

        @Override
        public boolean equals(Object object) {
            // Returns false for a null argument, or when this stream has no user id, before the
            // cast is attempted.
            if (object == null || userId == null) return false;
            VideoStream stream = (VideoStream)object;
            return streamType == stream.streamType && userId.equals(stream.userId);
        }
    }

    /**
     * Created during construction of the activity, so the polling runnable runs on the main
     * thread's looper.
     */
    private Handler mHandler = new Handler();

    /**
     * A single worker runs snapshot uploads one at a time, in the order the snapshots were saved.
     * onDestroy shuts it down, which lets already queued uploads finish.
     */
    private ExecutorService singleThreadExecutor;

    /**
     * Polls the server every 1500 ms by rescheduling itself. It stops when the room is exited
     * (including when getStatus sees no network), or in onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run () {
            // The next poll is queued before getStatus runs. That is why the removeCallbacks call
            // in getStatus or exitRoom can cancel it.
            mHandler.postDelayed(runnable, 1500);
            getStatus();
        }
    };

    /**
     * Receives Messages from the Bluetooth callback, from linkFailed and from getStatus. The
     * `what` value selects the action. Messages with other values fall through with no action,
     * such as 185 sent for an "re" reply.
     */
    private Handler blueHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by linkFailed when the Bluetooth link drops. The session ends through
                // exitRoom, which still posts the usage history.
                case -1:
                    ToastUtil.showShortToast("蓝牙设备已断开，退出房间");
                    exitRoom();
                    break;


                // Sent for an "rur" reply, with the reply's "e" field in obj. "0" clears the
                // seal's data. Any other value removes the video entry on the server and exits the
                // room 2 s later.
                case 201:
                    String role = (String) msg.obj;
                    if ("0".equals(role)) {
                        deleteData();
                    } else {
                        delVideoList();
                    }
                    break;

                // Sent for an "rurc" reply. Like 203 for "sd", it asks the seal for its data again
                // 3 s later.
                case 202:
                    searchData();
                    break;

                case 203:
                    searchData();
                    break;

                // Sent for a "usr" reply whose "e" is "0". The callback has already added one to
                // Constants.reallyUseNum, and obj carries the "rem" count. The snapshot that
                // follows checks this new number.
                case 186:
                    number = (int) msg.obj;

                    pic_number++;
                    takeScreenShot();

                    break;
                // Sent only when the reply's "e" is "12" and its "a" matched none of the earlier
                // actions.
                case 12:
                    ToastUtil.showShortToast("印章繁忙，请稍后重试");
                    break;
                // Sent when polling returns status 2. Thread.sleep blocks the main thread for 200
                // ms before the command is written to the seal.
                case 184:
                    ToastUtil.showShortToast("开启普通用章");
                    try {
                        Thread.sleep(200);

                        BluetoothLeManager.getInstance(TRTCMainActivity.this).rePauseSeal();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                // Sent for an "rs" reply. The state is only logged.
                case 187:

                    String value = (String) msg.obj;
                    if (value != null) {
                        NLogUtil.e("视频封标盖章的状态     "+value);

                    }
                    break;

                // Sent for an "mpa" or "saa" reply. A warning record is posted to the server, or
                // stored locally if the post fails.
                case 188:
                    setWarningHistory();
                    break;

                // Sent when polling returns status 3. After the same 200 ms main-thread pause, the
                // remote seal command is sent.
                case 183:
                    ToastUtil.showShortToast("开启封标用章");
                    try {
                        Thread.sleep(200);

                        BluetoothLeManager.getInstance(TRTCMainActivity.this).RemoteSeal();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;


                // Sent when polling returns status 4. The snapshot is taken without changing
                // number, so the stop-at-zero check in takeScreenShot uses the last remaining
                // count.
                case 182:
                    ToastUtil.showShortToast("收到远端指令，开始截屏");
                    pic_number++;
                    takeScreenShot();

                    break;
            }
        }
    };

    /**
     * Last status read by getStatus. A reply without a "status" key leaves it unchanged.
     */
    private int status = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮，禁止自动锁屏

        //没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window features are applied before setContentView, the point at which Android fixes
        // the window decor.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_trtc_layout);
        AppManager.getAppManager().addActivity(this);

        // Resets the shared static counters for this session. isUpRecord becomes true only after
        // the history post succeeds. picturesNumber must start at 0 to be compared with
        // pic_number.
        Constants.isUpRecord = false;

        Constants.picturesNumber = 0;

        singleThreadExecutor = Executors.newSingleThreadExecutor();

        // The "data" bundle carries both trtcModel and the serialized NoUploadPhoto. Without it,
        // findviews is skipped, so no buttons or Bluetooth callback are wired.
        Bundle bundle1 = getIntent().getBundleExtra("data");
        if (bundle1!=null){

            trtcModel = bundle1.getInt("trtcModel", 1);

            noUploadPhoto = (NoUploadPhoto) bundle1.getSerializable("data");
            if (noUploadPhoto != null){
                number = noUploadPhoto.getNumber();
                // Starts the chain in which posting the video request, when it succeeds, leads to
                // fetching the room credentials.
                sendYuanchengSeal();
            }
            findviews();
        }


        // Clears the static upload list and paths. updataHistory later sends
        // UpImageConfig.uploadPicPath as the photo URL, so a path left over from an earlier
        // session would otherwise be reused.
        UpImageConfig.upFileList.clear();
        UpImageConfig.localPicPath = "";
        UpImageConfig.uploadPicPath = "";
        // Polling starts 2 s after creation whether or not the credential reply has arrived yet.
        startHandler();

    }


    /**
     * Builds trtcParams from the current credentials, binds the video layout, creates both dialogs
     * and the SDK listener, then enters the room. It runs once from polling on status 1, and again
     * on each tap of rtc_tv_room_stop.
     */
    private void initTRTC() {
        // Copies the credential fields at this moment, so later changes to them do not reach this
        // session.
        trtcParams = new TRTCCloudDef.TRTCParams(sdkAppId, userId, userSig, roomId, "", "");
        // The scene is fixed to 0 here, before the settings dialog and enterRoom read it.
        AppScene = 0;
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        mVideoViewLayout = (TRTCVideoViewLayout) findViewById(R.id.ll_mainview); // 获取前美区域布局管理
        mVideoViewLayout.setUserId(trtcParams.userId); // 设置测试传入的UserId参数
        mVideoViewLayout.setListener(videoViewLayoutListener); // 设置前美区域布局监听

        // Both dialogs must exist before enterRoom, because enterRoom and setTRTCCloudParam read
        // their settings.
        settingDlg = new TRTCSettingDialog(this, iSettingListener, AppScene); // 设置Dialog
        moreDlg = new TRTCMoreDialog(this, iMoreListener); // 更多Dialog

        trtcListener = new TRTCCloudListenerImpl(this); // 腾讯云视频回调监听

        // Uses the SDK's process-wide shared instance. onDestroy clears its listener and destroys
        // it.
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(trtcListener);

        enterRoom();

    }

    /**
     * 循环获取房间成员视频状态,
     */
    private void startHandler() {
        // The first poll runs after 2000 ms. From then on the runnable reposts itself every 1500
        // ms.
        mHandler.postDelayed(runnable,2000);
    }




    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Sends the stop command to the seal. The back key, the back button, the 3 s timer after a
     * remote user leaves, and a zero remaining count after a snapshot all end the session this
     * way.
     */
    private void stopUseSeal(){
        BluetoothLeManager.getInstance(this).stopSeal();
    }

    private void searchData(){
        // A new Handler is created on the calling thread, which is blueHandler's thread here. It
        // delays the data query by 3000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothLeManager.getInstance(TRTCMainActivity.this).searchData();
            }
        } ,3000);

    }
    private void deleteData(){
        BluetoothLeManager.getInstance(this).deleteData();
    }

    /**
     * Posts the usage history only when a record exists and at least one use was counted.
     * Otherwise it just finishes. For example, with Constants.reallyUseNum 2 it sends useDeviceNum
     * "2" and eventType "6", then updates the afterUse photo URL. Every outcome ends in finish().
     */
    private void updataHistory() {
        if (noUploadPhoto == null || Constants.reallyUseNum <= 0) {
            finish();
        } else {
            noUploadPhoto.setUseNum(Constants.reallyUseNum);
            HashMap<String, String> map = new HashMap<>();

            map.put("place", Constants.longitude + "," + Constants.latitude);
            map.put("adress", Constants.adress);
            map.put("mac", noUploadPhoto.getMac());
            map.put("useTime", noUploadPhoto.getUseDeviceTime());
            map.put("useDeviceNum", "" + noUploadPhoto.getUseNum());
            map.put("useSealId", noUploadPhoto.getUseSealId());
            map.put("eventType", "6");


            new Loading().newLoad(4, TRTCMainActivity.this,
                    Urls.insertHistory, map, new CallBackLinstener() {
                        @Override
                        public void onsuccess(String s) {
                            // Clears the use count and marks the record as uploaded as soon as the
                            // history is accepted, even if the photo URL update that follows
                            // fails.
                            Constants.reallyUseNum = 0;
                            Constants.isUpRecord = true;

                            /**
                             * 修改状态的接口
                             */
                            HttpParams params = new HttpParams();
                            params.put("photoUrl", UpImageConfig.uploadPicPath);
                            params.put("useSealId", noUploadPhoto.getUseSealId());
                            params.put("column","afterUse");
                            Loading.getHttpData(TRTCMainActivity.this, Urls.updatePhotoUrl, params, new CallBackLinstener() {
                                @Override
                                public void onsuccess(String s) {
                                    disProgressDialog();
                                    // The pending-photo row for this seal use is deleted only when
                                    // both requests succeed.
                                    PicUpTrueTable.getInstance().delete(noUploadPhoto.getUseSealId());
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
                        public void onfail(String s) {
                            disProgressDialog();
                            ToastUtil.showShortToast("退出房间,上传记录失败");
                            finish();
                        }
                    });
        }
    }

    private void getStatus() {
        // A network state of -1 ends the session at once. Polling is stopped here as well, and
        // exitRoom stops it again.
        int i = NetUtil.getNetWorkState(this);//网络不可用，退出
        if (i == -1) {
            mHandler.removeCallbacks(runnable);
            ToastUtil.showShortToast("网络异常，退出视频盖章");
            exitRoom();
            return;

        }
        if (noUploadPhoto != null) {
            HttpParams params = new HttpParams();
            params.put("mac",noUploadPhoto.getMac());
            params.put("useSealId", noUploadPhoto.getUseSealId());
            params.put("app","app");
            // Failures are ignored, so the next poll 1.5 s later simply tries again.
            Loading.postHttpData(TRTCMainActivity.this, Urls.WXGetVideoStatus, params, new CallBackLinstener() {
                @Override
                public void onfail(String message) {

                }

                @Override
                public void onsuccess(String s) {

                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Tests the raw text for a "status" key before getInt, because getInt
                            // throws when the key is missing.
                            if (s.contains("\"status\"")) {
                                status = jsonObject.getInt("status");

                                // Status 0 waits, 1 enters the room once, 2 starts normal sealing
                                // (message 184), 3 starts tender sealing (183) and 4 requests a
                                // snapshot (182). Each command is handed to blueHandler instead of
                                // running inside the callback.
                                if (status == 0) {
                                    NLogUtil.e("等待用章");

                                } else if (status == 1) {
                                    NLogUtil.e("开始进入房间");
                                    // The room is entered only once; later 1 replies are ignored
                                    // while the cloud instance exists.
                                    if (trtcCloud == null) {
                                        initTRTC();
                                    }
                                } else if (status == 2) {
                                    NLogUtil.e("收到普通盖章的接口消息");
                                    Message message = blueHandler.obtainMessage(184);
                                    blueHandler.sendMessage(message);
                                } else if (status == 3) {
                                    NLogUtil.e("收到封标的接口消息");

                                    Message message = blueHandler.obtainMessage(183);

                                    blueHandler.sendMessage(message);


                                } else if (status == 4) {
                                    NLogUtil.e("收到截屏的接口消息");

                                    Message message = blueHandler.obtainMessage(182);
                                    blueHandler.sendMessage(message);

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            });

        }

    }


    /**
     * Registers this video sealing request with the server and shows a progress dialog for the
     * whole chain. On success the dialog stays up until getUseSig answers. On failure it is
     * dismissed and the credential fields keep their defaults.
     */
    private void sendYuanchengSeal() {
        showProgressDialog(TRTCMainActivity.this);
        HttpParams params = new HttpParams();
        params.put("bossPhone", Constants.bossPhone);//老板的电话
        params.put("phone",Constants.user_phone);
        params.put("useDevicePerson",noUploadPhoto.getUseDevicePerson());
        params.put("mac", noUploadPhoto.getMac());
        params.put("useSealId", noUploadPhoto.getUseSealId());
        params.put("manager", false);
        params.put("lp", "4");
        params.put("place",noUploadPhoto.getPlaces());
        params.put("app","app");
        Loading.postHttpData(TRTCMainActivity.this, Urls.WXInsertVideoList, params, new CallBackLinstener() {
            @Override
            public void onfail(String message) {
                disProgressDialog();
            }

            @Override
            public void onsuccess(String s) {
                getUseSig();
            }
        });

    }

    /**
     * 获取腾讯云发过来的参数
     */
    private void getUseSig() {
        HttpParams params = new HttpParams();
        params.put("userId", Constants.user_phone);
        params.put("roomId", noUploadPhoto.getUseSealId());
        // Uses 15 s connect, read and write timeouts. tag(this) files the request under this
        // activity in OkGo.
        OkGo.post(Urls.hahaGetToken)
                .tag(this)
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        disProgressDialog();
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Each key is looked up by a substring test on the raw text.
                                // sdkAppID and roomID arrive as strings and are converted to int.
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
     * Resets the use count, shows the seal-use id as the room id and opens the waiting dialog. It
     * also starts the 10 s timer that dismisses that dialog, then wires the buttons and the
     * Bluetooth callback.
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

    /**
     * Asks the server to drop this staff member's video entry and ignores the result. exitRoom
     * runs 2000 ms later on the calling thread either way.
     */
    private void delVideoList() {
        HttpParams params = new HttpParams();
        params.put("useSealId", noUploadPhoto.getUseSealId());
        params.put("phone", Constants.user_phone);
        params.put("app","app");
        Loading.postHttpData(TRTCMainActivity.this, Urls.WXDelVideoListByStaffExit, params, new CallBackLinstener() {
            @Override
            public void onfail(String message) {

            }

            @Override
            public void onsuccess(String s) {

            }
        });
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitRoom();
            }
        }, 2000);//延迟de毫秒数
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key by returning true keeps the activity open. The seal is told to
        // stop, and the session ends through the replies that follow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showProgressDialog(TRTCMainActivity.this, "正在上传记录，请稍等");
            stopUseSeal();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    private TextView rtc_tv_room_stop;
    private Button btnChange;
    private ImageView ivBack;
    private TextView rtc_tv_room_id;
    private Dialog dialog2;

    /**
     * Sets click handlers and the single Bluetooth data callback. The callback only parses replies
     * and forwards them as Messages, so the handling itself runs on blueHandler's thread.
     */
    private void setlisteners() {
        rtc_tv_room_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual entry for when the video stays black. Each tap builds new parameters and
                // calls enterRoom again.
                initTRTC();
            }
        });

        ivBack.setOnClickListener(new OnMultiClickListener() {

            @Override

            public void onMultiClick(View v) {
                showProgressDialog(TRTCMainActivity.this, "正在上传记录，请稍等");
                stopUseSeal();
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

        // Replies are JSON objects with an action "a" and a result "e". getString throws
        // JSONException when either is missing, and the reply is then dropped by the catch below.
        BluetoothLeManager.getInstance(TRTCMainActivity.this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {

            }

            @Override
            public void returnData(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // This cheap substring check only filters out replies that cannot contain the
                    // "a" key. The JSON parse below still decides.
                    if (result.contains("a")) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String a = jsonObject.getString("a");
                            String e = jsonObject.getString("e");

                            if ("rur".equals(a)) {
                                Message message = blueHandler.obtainMessage(201);
                                message.obj = e;
                                blueHandler.sendMessage(message);

                            } else if ("rurc".equals(a)) {

                                Message message = blueHandler.obtainMessage(202);
                                message.obj = e;
                                blueHandler.sendMessage(message);

                            } else if ("re".equals(a)) {

                                Message message = blueHandler.obtainMessage(185);
                                blueHandler.sendMessage(message);

                            } else if ("sd".equals(a)) {

                                Message message = blueHandler.obtainMessage(203);
                                message.obj = e;
                                blueHandler.sendMessage(message);

                            } else if ("usr".equals(a)) {

                                // "rem" is read only for "usr" replies, and only an "e" of "0"
                                // counts as a use. For example, {"a":"usr","e":"0","rem":0} adds
                                // one use, sends 0 to message 186, and the session stops after the
                                // snapshot is saved.
                                int rem = jsonObject.getInt("rem");
                                if ("0".equals(e)) {
                                    Constants.reallyUseNum +=1;
                                    Message message = blueHandler.obtainMessage(186);
                                    message.obj = rem;
                                    blueHandler.sendMessage(message);
                                }
                            } else if ("rs".equals(a)) {
                                Message message = blueHandler.obtainMessage(187);
                                message.obj = e;
                                blueHandler.sendMessage(message);

                            } else if ("mpa".equals(a) || "saa".equals(a)) {

                                Message message = blueHandler.obtainMessage(188);
                                blueHandler.sendMessage(message);


                            } else if ("12".equals(e)) {

                                Message message = blueHandler.obtainMessage(12);
                                blueHandler.sendMessage(message);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
            }


            @Override
            public void linkFailed(String result) {

                // A failed link is turned into message -1 so exitRoom runs on blueHandler's
                // thread.
                Message message = blueHandler.obtainMessage(-1);
                blueHandler.sendMessage(message);
            }

            @Override
            public void sendDataFinished(String msg) {

            }


        });
    }


    /**
     * Schedules vRunnable 3000 ms after a remote user leaves. onUserEnter cancels it, so the
     * session stops only if nobody enters within those 3 s.
     */
    private Handler vHandler = new Handler();

    Runnable vRunnable = new Runnable() {
        @Override
        public void run() {

            showProgressDialog(TRTCMainActivity.this, "正在上传记录，请稍等");
            stopUseSeal();

        }
    };
    /**
     * When the settings dialog closes, the encoder and QoS settings are reapplied and the local
     * fill mode is synced into the more dialog.
     */
    private TRTCSettingDialog.ISettingListener iSettingListener = new TRTCSettingDialog.ISettingListener() {
        @Override
        public void onComplete() {
            setTRTCCloudParam();
            setVideoFillMode(settingDlg.isVideoVertical());
            moreDlg.updateVideoFillMode(settingDlg.isVideoVertical());
        }
    };

    /**
     * Of these callbacks, only the cloud-mixture toggle has an effect: it rebuilds the mixing
     * layout. The others are empty.
     */
    private TRTCMoreDialog.IMoreListener iMoreListener = new TRTCMoreDialog.IMoreListener() {
        @Override
        public void onClickButtonLinkMic() {
        }

        @Override
        public void onClickButtonGetPlayUrl() {
        }

        @Override
        public void onFillModeChange(boolean vertical) {
        }

        @Override
        public void onVideoRotationChange(boolean vertical) {
        }

        @Override
        public void onMirrorRemoteVideo(boolean mirror) {
        }

        @Override
        public void onMirrorLocalVideo(int mirrorType) {
        }

        @Override
        public void onEnableCloudMixture(boolean enable) {
            updateCloudMixtureParams();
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
        public void onChangeRole(int curRole) {
        }

        @Override
        public void onSwitchCamera(boolean frontCamera) {
        }

        @Override
        public void onEnableGSensor(boolean enable) {
        }
    };



    /**
     * Applies the big-stream encoder, QoS, small-stream encoder and preferred remote stream type.
     * It needs trtcCloud and settingDlg to exist, so it is only called from enterRoom and the
     * settings callback. For example, trtcModel 2 gives resolution 112 with fps and bitrate taken
     * from the dialog.
     */
    private void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        if (trtcModel == 0){
            encParam.videoResolution = 108;
        }else if (trtcModel == 2){
            encParam.videoResolution = 112;
        }else {
            encParam.videoResolution = 114;
        }

        encParam.videoFps = settingDlg.getVideoFps();
        encParam.videoBitrate = settingDlg.getVideoBitrate();

        encParam.videoResolutionMode = settingDlg.isVideoVertical() ?
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT :
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;

        trtcCloud.setVideoEncoderParam(encParam);

        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = settingDlg.getQosMode();
        qosParam.preference = settingDlg.getQosPreference();
        trtcCloud.setNetworkQosParam(qosParam);



        // The small stream keeps a fixed resolution 100 and bitrate 100 and follows only the
        // dialog's fps and orientation. It is sent only when settingDlg.enableSmall is set.
        TRTCCloudDef.TRTCVideoEncParam smallParam = new TRTCCloudDef.TRTCVideoEncParam();

        smallParam.videoResolution = 100;
        smallParam.videoFps = settingDlg.getVideoFps();
        smallParam.videoBitrate = 100;
        smallParam.videoResolutionMode = settingDlg.isVideoVertical() ?
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT :
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        trtcCloud.enableEncSmallVideoStream(settingDlg.enableSmall, smallParam);

        trtcCloud.setPriorRemoteVideoStreamType(
                settingDlg.priorSmall ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * Encoder settings are applied before the local preview starts and before the room is entered.
     * Local audio starts only for an anchor with audio capture enabled in moreDlg.
     */
    private void enterRoom() {
        setTRTCCloudParam();
        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            startLocalVideo(true);
        }
        trtcCloud.setBeautyStyle(0, 5, 5, 5);
        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            if (moreDlg.isEnableAudioCapture()) {
                trtcCloud.startLocalAudio();
            }
        }
        setVideoFillMode(moreDlg.isVideoFillMode());
        setVideoRotation(moreDlg.isVideoVertical());
        enableAudioHandFree(moreDlg.isAudioHandFreeMode());
        enableGSensor(moreDlg.isEnableGSensorMode());
        enableAudioVolumeEvaluation(moreDlg.isAudioVolumeEvaluation());
        enableVideoEncMirror(moreDlg.isRemoteVideoMirror());
        setLocalViewMirrorMode(moreDlg.getLocalVideoMirror());

        // The stream list is emptied before entry because the availability callbacks refill it for
        // this room.
        mVideosInRoom.clear();
        trtcCloud.enterRoom(trtcParams, (AppScene));
        ToastUtil.showShortToast("开始进入房间");

    }

    /**
     * Chooses the mixed canvas size, bitrate and tile size from the dialog's resolution. Unlisted
     * fields keep the defaults of 720x640, 90x96 tiles and a 50 bottom margin. For example, case
     * 62 gives a 480x640 canvas with 90x160 tiles. Any other value falls to default: 720x1280 at
     * bitrate 200 with 180x320 tiles.
     */
    private void updateCloudMixtureParams() {
        int resolution = settingDlg.getResolution();
        int width = 720;
        int height = 640;
        int bitrate;
        int streamWidth = 90;
        int streamHeight = 96;
        int marginY = 50;

        // 根据编码分辨率决定混流画面和小画面的尺寸
        switch (resolution) {

            case 3:
                width = 160;
                height = 160;
                bitrate = 200;
                streamWidth = 27;
                streamHeight = 48;
                marginY = 20;
                break;
            case 7:
                width = 480;
                height = 480;
                bitrate = 600;
                streamWidth = 72;
                streamHeight = 128;
                break;
            case 56:
                width = 240;
                height = 320;
                bitrate = 400;
                streamWidth = 54;
                break;
            case 62:
                width = 480;
                bitrate = 800;
                streamHeight = 160;
                break;
            case 104:
                width = 192;
                height = 336;
                bitrate = 400;
                streamWidth = 54;
                marginY = 30;
                break;
            case 108:
                width = 368;
                bitrate = 800;
                streamHeight = 160;
                break;
            case 110:
                width = 544;
                height = 960;
                bitrate = 1000;
                streamWidth = 171;
                streamHeight = 304;
                break;
            case 112:
                height = 1280;
                bitrate = 1500;
                streamWidth = 180;
                streamHeight = 320;
                break;
            default:
                height = 1280;
                bitrate = 200;
                streamWidth = 180;
                streamHeight = 320;
                break;
        }
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = -1;
        config.bizId = -1;
        config.videoWidth = width;
        config.videoHeight = height;
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = bitrate;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        // The local user fills the whole canvas at zOrder 0. Each remote stream gets zOrder index
        // + 1 and is drawn above it.
        TRTCCloudDef.TRTCMixUser anchor = new TRTCCloudDef.TRTCMixUser();
        anchor.userId = trtcParams.userId;
        anchor.zOrder = 0;
        anchor.x = 0;
        anchor.y = 0;
        anchor.width = width;
        anchor.height = height;
        config.mixUsers = new ArrayList<TRTCCloudDef.TRTCMixUser>();
        config.mixUsers.add(anchor);
        // Remote streams join the mix only while cloud mixture is enabled in moreDlg. Otherwise
        // the mix holds the local user alone.
        if (moreDlg.isEnableCloudMixture()) {
            int index = 0;
            for (VideoStream video : mVideosInRoom) {
                TRTCCloudDef.TRTCMixUser pkStreamUser = new TRTCCloudDef.TRTCMixUser();
                pkStreamUser.roomId = String.valueOf(roomId);
                pkStreamUser.userId = video.userId;
                pkStreamUser.streamType = video.streamType;
                pkStreamUser.zOrder = index + 1;

                // The first three tiles stack upward in the right column 5 px from the edge, and
                // the next three in the left column at x = 5. For resolution 7, index 0 is at x =
                // 480 - 5 - 72 = 403, y = 480 - 50 - 128 = 302, index 1 at y = 174 and index 2 at
                // y = 46.
                if (index < 3) {
                    pkStreamUser.x = width - 5 - streamWidth;
                    pkStreamUser.y = height - marginY - index * streamHeight - streamHeight;
                    pkStreamUser.width = streamWidth;
                    pkStreamUser.height = streamHeight;
                } else if (index < 6) {
                    pkStreamUser.x = 5;
                    pkStreamUser.y = height - marginY - (index - 3) * streamHeight - streamHeight;
                    pkStreamUser.width = streamWidth;
                    pkStreamUser.height = streamHeight;
                }
                config.mixUsers.add(pkStreamUser);
                index++;
            }
        }
        trtcCloud.setMixTranscodingConfig(config);
    }


    /**
     * Views are keyed by user id plus "0" for the big stream, and "2" for the sub stream elsewhere
     * in this class. Enabling a user binds the SDK's remote view to the matching layout view, with
     * fill mode 1.
     */
    private TRTCVideoViewLayout.ITRTCVideoViewLayoutListener videoViewLayoutListener = new TRTCVideoViewLayout.ITRTCVideoViewLayoutListener() {
        @Override
        public void onEnableRemoteVideo(String userId, boolean enable) {
            if (enable) {
                TXCloudVideoView view = mVideoViewLayout.getCloudVideoViewByUseId(userId + "0");
                if (view != null) {
                    trtcCloud.setRemoteViewFillMode(userId, 1);
                    trtcCloud.startRemoteView(userId, view );
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setUserId(userId + "0");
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
            trtcCloud.muteRemoteAudio(userId, !enable);
        }


        @Override
        public void onChangeVideoFillMode(String userId, boolean isAdjust) {
            trtcCloud.setRemoteViewFillMode(userId, isAdjust ? 1 : 0);
        }
    };

    /**
     * These helpers turn dialog booleans into the integer settings of the TRTC SDK. Each uses
     * trtcCloud directly, so it may only run after initTRTC.
     */
    private void setVideoFillMode(boolean isAdjust) {
        if (isAdjust) {
            trtcCloud.setLocalViewFillMode(0);
        } else {
            trtcCloud.setLocalViewFillMode(1);
        }
    }

    private void setVideoRotation(boolean isAdjust) {
        if (isAdjust) {
            trtcCloud.setLocalViewRotation(0);
        } else {
            trtcCloud.setLocalViewRotation(1);
        }
    }

    private void enableAudioCapture(boolean isAdjust) {
        if (isAdjust) {
            trtcCloud.startLocalAudio();
        } else {
            trtcCloud.stopLocalAudio();
        }
    }

    private void enableAudioHandFree(boolean isAdjust) {

        if (isAdjust) {
            trtcCloud.setAudioRoute(0);
        } else {
            trtcCloud.setAudioRoute(1);
        }
    }

    private void enableVideoEncMirror(boolean isAdjust) {
        trtcCloud.setVideoEncoderMirror(isAdjust);
    }

    private void setLocalViewMirrorMode(int mirrorType) {
        trtcCloud.setLocalViewMirror(mirrorType);
    }

    private void enableGSensor(boolean isAdjust) {
        if (isAdjust) {
            trtcCloud.setGSensorMode(2);
        } else {
            trtcCloud.setGSensorMode(0);
        }
    }

    /**
     * An interval of 300 asks the SDK for volume callbacks every 300 ms, and 0 turns them off. The
     * layout's volume bars are shown or hidden to match.
     */
    private void enableAudioVolumeEvaluation(boolean isAdjust) {
        if (isAdjust) {
            trtcCloud.enableAudioVolumeEvaluation(300);
            mVideoViewLayout.showAllAudioVolumeProgressBar();
        } else {
            trtcCloud.enableAudioVolumeEvaluation(0);
            mVideoViewLayout.hideAllAudioVolumeProgressBar();
        }
    }

    /**
     * Shows the connecting overlay and starts its frame animation. The drawable must be an
     * AnimationDrawable for the cast to succeed.
     */
    private void startLinkMicLoading() {
        FrameLayout loadingLayout = (FrameLayout) findViewById(R.id.layout_linkmic_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) findViewById(R.id.imageview_linkmic_loading);
        imageView.setImageResource(R.drawable.trtc_linkmic_loading);
        AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
        if (animation != null) {
            animation.start();
        }
    }

    private void stopLinkMicLoading() {
        FrameLayout loadingLayout = (FrameLayout) findViewById(R.id.layout_linkmic_loading);
        loadingLayout.setVisibility(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.imageview_linkmic_loading);
        AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Forwards SDK callbacks to the activity through a weak reference. Each handler returns
     * quietly once the activity is gone, except onUserVoiceVolume.
     */
    class TRTCCloudListenerImpl extends TRTCCloudListener implements TRTCCloudListener.TRTCVideoRenderListener {

        private WeakReference<TRTCMainActivity> mContext;
        //自定义渲染队列
        private HashMap<String, TestRenderVideoFrame> mCustomRenderMap;
        /**
         * The map keeps per-user custom renderers so onUserExit can stop and drop them.
         */
        TRTCCloudListenerImpl(TRTCMainActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
            mCustomRenderMap = new HashMap<>(10);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            NLogUtil.d("TRTCMainActivity", "sdk callback onError");
            final TRTCMainActivity activity = mContext.get();
            if (activity == null) {
                return;
            }
            // Three groups of codes end the session through exitRoom, each with its own toast:
            // entry timeout, entry parameter errors and account status. Any other code only shows
            // a toast and an error dialog and stays in the room.
            if (errCode == -3308) {
                ToastUtil.showShortToast("进房超时，请检查网络或稍后重试:" + errCode + "[" + errMsg + "]"  );
                activity.exitRoom();
            } else if (errCode == -3316 || errCode == -3317
                    || errCode == -3318 || errCode == -3319
                    || errCode == -3320) {
                ToastUtil.showShortToast("进房参数错误:" + errCode + "[" + errMsg + "]"  );
                activity.exitRoom();
            }else if (errCode ==-100013){
                ToastUtil.showShortToast("进房失败，请确认腾讯云实时音视频账号状态是否欠费:" + errCode + "[" + errMsg + "]"  );
                activity.exitRoom();
            }else {
                ToastUtil.showShortToast("onError: " + errMsg + "[" + errCode + "]"  );
                // errCode + errMsg concatenates text, so code 5 with message "x" is shown as "5x".
                TRTCMainActivity.this.creatDialog(errCode + errMsg);

            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            Log.d("TRTCMainActivity", "sdk callback onWarning");
        }

        /**
         * Once in the room, the mixed layout and volume evaluation are applied, and the camera is
         * switched once. The preview therefore ends up on the other camera from the one chosen by
         * moreDlg.isCameraFront().
         */
        @Override
        public void onEnterRoom(long result) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                ToastUtil.showShortToast("加入房间成功"  );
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

        @Override
        public void onUserEnter(String userId) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                // Entry and exit use the same "0"-suffixed key, so the view made visible here is
                // the one onUserExit removes.
                TXCloudVideoView view = activity.mVideoViewLayout.onMemberEnter(userId+"0");
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    activity.trtcCloud.showDebugView(activity.iDebugLevel);

                    activity.trtcCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f, 0.0f,0.1f, 0.0f));


                    if (activity.mEnableCustomVideoCapture) {
                        TestRenderVideoFrame videoFrame = new TestRenderVideoFrame(activity);
                        mCustomRenderMap.put(userId, videoFrame);
                        activity.trtcCloud.setRemoteVideoRenderListener(userId, 1, 2, videoFrame);
                        TextureView textureView = new TextureView(activity);
                        view.addVideoView(textureView);
                        videoFrame.start(textureView);
                    }
                }
                activity.enableAudioVolumeEvaluation(activity.moreDlg.isAudioVolumeEvaluation());
                // A user entering cancels any stop that was scheduled when the previous remote
                // user left.
                activity.vHandler.removeCallbacks(activity.vRunnable);
            }

        }

        @Override
        public void onUserExit(String userId, int reason) {

            TRTCMainActivity activity = mContext.get();
            if (activity != null) {


                // Both the big and sub views are released and the mixing layout is rebuilt without
                // this user. Stopping the seal is then scheduled 3000 ms later.
                activity.trtcCloud.stopRemoteView(userId);
                activity.trtcCloud.stopRemoteSubStreamView(userId);
                activity.mVideoViewLayout.onMemberLeave(userId+"0");
                activity.mVideoViewLayout.onMemberLeave(userId+"2");
                activity.updateCloudMixtureParams();

                TestRenderVideoFrame videoFrame = mCustomRenderMap.get(userId);
                if (videoFrame != null) {
                    videoFrame.stop();
                    mCustomRenderMap.remove(userId);
                }
                activity.vHandler.postDelayed(activity.vRunnable, 3000);

            }
        }

        /**
         * Records the big stream in mVideosInRoom while it is available and removes it when it is
         * not. The mixing layout is rebuilt and the layout's video status updated in both cases.
         */
        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                VideoStream streamInfo = new VideoStream();
                streamInfo.userId = userId;
                streamInfo.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
                if (available) {
                    final TXCloudVideoView view = activity.mVideoViewLayout.onMemberEnter(userId + "0");
                    if (view != null) {
                        activity.trtcCloud.setRemoteViewFillMode(userId, 1);
                        if (activity.mEnableCustomVideoCapture) {
                            // With custom capture, frames go to the render listener instead, so no
                            // view is given.
                            activity.trtcCloud.startRemoteView(userId, null);
                        } else {
                            activity.trtcCloud.startRemoteView(userId, view );
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.setUserId(userId + "0");
                            }
                        });
                    }
                    activity.mVideosInRoom.add(streamInfo);
                } else {
                    activity.trtcCloud.stopRemoteView(userId);
                    activity.mVideosInRoom.remove(streamInfo);
                }
                activity.updateCloudMixtureParams();
                activity.mVideoViewLayout.updateVideoStatus(userId+"0", available);

            }
        }

        /**
         * Same flow as the big stream but for the sub stream. It uses the "2" view key and also
         * removes that view when the stream goes away.
         */
        @Override
        public void onUserSubStreamAvailable(final String userId, boolean available) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null ) {
                VideoStream streamInfo = new VideoStream();
                streamInfo.userId = userId;
                streamInfo.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
                if (available) {
                    final TXCloudVideoView view = activity.mVideoViewLayout.onMemberEnter(userId + "2");
                    if (view != null) {
                        activity.trtcCloud.setRemoteSubStreamViewFillMode(userId, 1);
                        activity.trtcCloud.startRemoteSubStreamView(userId, view);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.setUserId(userId + "2");
                            }
                        });
                    }
                    activity.mVideosInRoom.add(streamInfo);
                } else {
                    activity.trtcCloud.stopRemoteSubStreamView(userId);
                    activity.mVideoViewLayout.onMemberLeave(userId+"2");
                    activity.mVideosInRoom.remove(streamInfo);
                }
                activity.updateCloudMixtureParams();
            }
        }

        @Override
        public void onUserAudioAvailable(final String userId, boolean available) {

            TRTCMainActivity activity = mContext.get();
            // When audio becomes available, the user's big-stream view is fetched through
            // onMemberEnter and hidden. Loss of audio changes nothing here.
            if (activity != null && available) {
                TXCloudVideoView view = activity.mVideoViewLayout.onMemberEnter(userId+"0");
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            final TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                activity.mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId+"0");
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            mContext.get().mVideoViewLayout.resetAudioVolume(); //先重置全部音量大小
            // Each entry updates the bar of its user by user id.
            for (int i = 0; i < userVolumes.size(); ++i) {
                mContext.get().mVideoViewLayout.updateAudioVolume(userVolumes.get(i).userId, userVolumes.get(i).volume);
            }
        }

        @Override
        public void onConnectOtherRoom(String userID, int errCode, String errMsg) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                // An errCode of 0 means the cross-room connection succeeded.
                if (errCode == 0) {
                    activity.beingLinkMic = true;
                    activity.moreDlg.updateLinkMicState(true);
                    ToastUtil.showShortToast("连麦成功"  );
                } else {
                    activity.mUserIdBeingLink = "";
                    activity.mRoomIdBeingLink = "";
                    activity.beingLinkMic = false;
                    activity.moreDlg.updateLinkMicState(false);
                    ToastUtil.showShortToast("连麦失败"  );
                }
            }
        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                activity.moreDlg.updateLinkMicState(false);
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                // The first argument carries the local quality and the list carries remote users.
                // Both are shown per user id.
                activity.mVideoViewLayout.updateNetworkQuality(trtcQuality.userId, trtcQuality.quality);
                for (TRTCCloudDef.TRTCQuality qualityInfo : arrayList) {
                    activity.mVideoViewLayout.updateNetworkQuality(qualityInfo.userId, qualityInfo.quality);
                }
            }
        }

        //视频数据回调
        @Override
        public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted before teardown so listeners of ClearSealFragmentEvent hear that
        // this session has ended.
        EventBus.getDefault().post(new ClearSealFragmentEvent(""));


        if (singleThreadExecutor!=null){
            singleThreadExecutor.shutdown();
        }
        mHandler.removeCallbacks(runnable);
        // The listener is detached before the shared instance is destroyed, so no SDK callback
        // reaches the closing activity through it.
        if (trtcCloud != null) {
            // 消除回调
            trtcCloud.setListener(null);
        }
        vHandler.removeCallbacks(vRunnable);
        TRTCCloud.destroySharedInstance();
        BluetoothLeManager.getInstance(this).disconnectService();


        // Cancelling the timer keeps onFinish from touching the dialog after destruction. Setting
        // it to null makes the check safe on a repeat call.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    // 退出房间
    private void exitRoom() {

        // Leaves the room and stops polling, then decides whether the history can be posted at
        // once or must wait for uploads. The progress dialog shown here is dismissed by
        // updataHistory's callbacks.
        if (mCustomCapture != null) {
            mCustomCapture.stop();
        }
        if (mCustomRender != null) {
            mCustomRender.stop();
        }
        // 退出房间
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
        mHandler.removeCallbacks(runnable);
        Log.e("开始退出", "exitRoom: 1" );
        showProgressDialog(TRTCMainActivity.this);
        // Start time for the 60 000 ms upper bound on waiting for uploads.
        long time = System.currentTimeMillis();

        // pic_number counts snapshots requested in this session, less those never saved.
        // Constants.picturesNumber is reset
        // to 0 in onCreate. When the two already match, no upload is pending and the history is
        // posted at once.
        if (Constants.picturesNumber == pic_number) {
            Log.e("开始退出", "exitRoom: 2" );
            updataHistory();
        } else {
            Log.e("开始退出", "exitRoom: 3" );
            // 等待截图上传完成，最多等待一分钟
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (flag) {
                        if (Constants.picturesNumber == pic_number) {
                            flag = false;
                            updataHistory();
                        } else {
                            flag = true;
                            if (System.currentTimeMillis() - time > 60 * 1000) {
                                flag = false;
                                updataHistory();
                            }
                        }
                    }
                }
            }).start();

        }
    }


    // 本地预览开关
    private void startLocalVideo(boolean isAdjust) {
        // 锁定承载本地预览视频画面的 View
        TXCloudVideoView localView = mVideoViewLayout.getCloudVideoViewByUseId(trtcParams.userId);
        // A view already tied to the local user id is reused. Otherwise a free view from the
        // layout is taken and tagged with that id.
        if (localView == null) {
            localView = mVideoViewLayout.getFreeCloudVideoView();
        }
        localView.setUserId(trtcParams.userId);
        localView.setVisibility(View.VISIBLE);

        // Only true is passed here, from enterRoom. With custom capture off, the camera preview
        // starts on the side that moreDlg reports.
        if (isAdjust) {//开始
            trtcCloud.enableCustomVideoCapture(mEnableCustomVideoCapture);
            if (mEnableCustomVideoCapture) {
                trtcCloud.setLocalVideoRenderListener(2, 3, mCustomRender);
                if (mCustomRender != null) {
                    TextureView textureView = new TextureView(this);
                    localView.addVideoView(textureView);
                    mCustomRender.start(textureView);
                }
            } else {
                trtcCloud.startLocalPreview(moreDlg.isCameraFront(), localView);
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
     * Runs for 10 s with 1 s ticks. When it finishes it dismisses the waiting dialog built by
     * creatDialog() if that dialog is still open. findviews starts it.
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
    /**
     * One dialog at a time. Both show methods do nothing while one exists, so the first message
     * shown stays. disProgressDialog dismisses it and clears the field so the next call creates a
     * new one.
     */
    private ProgressDialog progressDialog = null;

    private void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("请稍后...");
            progressDialog.show();
        }
    }

    private void showProgressDialog(Context context, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    private void disProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Reports a warning event (eventType 3) stamped with the time from DateUtil.httpTime. If the
     * post fails, the same fields are written to the local report table and the database is closed
     * after the insert.
     */
    private void setWarningHistory() {

        if (noUploadPhoto == null) {
            return;
        }

        DateUtil.httpTime(TRTCMainActivity.this, new DateUtil.ReturnDateCallBack() {
            @Override
            public void onReturn(String time) {
                HttpParams params = new HttpParams();
                params.put("eventType",3);
                params.put("phone",Constants.user_phone);
                params.put("time", time);
                params.put("mac",noUploadPhoto.getMac());
                params.put("place",Constants.longitude + "," + Constants.latitude);
                params.put("adress",Constants.adress);
                params.put("app","app");
                Loading.postHttpData(TRTCMainActivity.this, Urls.setWarningHistory, params, new CallBackLinstener() {

                    @Override
                    public void onsuccess(String s) {
                    }

                    @Override
                    public void onfail(String message) {

                        SQLiteDatabase database = DbManger.getIntance(TRTCMainActivity.this).getWritableDatabase();
                        if (database != null) {
                            DbReport.insert(database, noUploadPhoto.getMac(), "3", "3", time,
                                    Constants.user_phone, Constants.longitude + "," + Constants.latitude,
                                    Constants.adress);
                            database.close();
                        }
                    }
                });

            }
        });
    }

    //截图
    private void takeScreenShot() {

        // snapshotVideo with a null user id captures the local big stream. Every path that does
        // not queue an upload gives back the pic_number increment made by the caller.
        if (trtcCloud != null) {
            trtcCloud.snapshotVideo(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, new TRTCCloudListener.TRTCSnapshotListener() {
                @Override
                public void onSnapshotComplete(Bitmap bitmap) {
                    LogUtil.e(" onSnapshotComplete ", "截屏" + bitmap);
                    FileOutputStream fos = null;
                    // With a null bitmap, unmounted storage or a failed save, no upload is queued
                    // and the count is taken back, so exitRoom does not wait for it.
                    if (bitmap != null) {
                        try {
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                // Files go to the "sealdemo/image" folder under the external
                                // storage root.
                                File fileFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/sealdemo/image/");
                                // mkdirs also creates any missing parent directories.
                                if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                                    fileFolder.mkdirs();
                                }
                                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                                Date date = new Date(System.currentTimeMillis());
                                String time = format.format(date);
                                // Names carry the time to the second, for example
                                // PIC_20240101120000.jpg; a numbered suffix keeps two snapshots in
                                // the same second in separate files.
                                File imagePath = new File(fileFolder.getAbsolutePath(), "PIC_" + time + ".jpg");
                                // When a seal-use id exists it prefixes the name, for example
                                // "88_PIC_20240101120000.jpg" for id 88.
                                if (!TextUtils.isEmpty(noUploadPhoto.getUseSealId())) {//图片名上传
                                    imagePath = new File(fileFolder.getAbsolutePath(), noUploadPhoto.getUseSealId() + "_PIC_" + time + ".jpg");
                                }
                                // baseName drops ".jpg" so a suffix lands before the extension. If
                                // the name is taken, the next tries are "..._1.jpg", then
                                // "..._2.jpg".
                                String baseName = imagePath.getName().substring(0, imagePath.getName().length() - ".jpg".length());
                                for (int i = 1; imagePath.exists(); i++) {
                                    imagePath = new File(fileFolder.getAbsolutePath(), baseName + "_" + i + ".jpg");
                                }
                                if (!imagePath.exists()) {
                                    imagePath.createNewFile();
                                }
                                fos = new FileOutputStream(imagePath);
                                try {
                                    // The bitmap is written as PNG despite the ".jpg" name.
                                    // Android ignores the quality argument for PNG.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                } finally {
                                    // The stream is closed in finally even when compress or flush
                                    // throws. The outer catch then takes back the count.
                                    fos.close();
                                }
                                ToastUtil.showShortToast("截图成功");
                                Log.e("截图", "onSnapshotComplete: " + imagePath.getAbsolutePath());


                                if (imagePath.exists()) {
                                    Log.e("截图开始", "onSnapshotComplete: " );
                                    // The upload runs on the single worker thread with the file,
                                    // the seal-use id and the use time.
                                    singleThreadExecutor.execute(new UpImageRunable(TRTCMainActivity.this,imagePath,
                                            noUploadPhoto.getUseSealId(), noUploadPhoto.getUseDeviceTime()));

                                }


                                // A remaining count of 0 means this was the last allowed use, so
                                // the seal is stopped once the snapshot has been saved and queued.
                                if (number == 0) {
                                    showProgressDialog(TRTCMainActivity.this, "正在上传记录，请稍等");
                                    stopUseSeal();

                                }

                            } else {
                                Log.e("tag", "saveBitmap failure : sdcard not mounted");
                                pic_number--;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            pic_number--;
                            // The seal is stopped at zero remaining even when saving failed, so
                            // the session still ends.
                            if (number == 0) {
                                showProgressDialog(TRTCMainActivity.this, "正在上传记录，请稍等");
                                stopUseSeal();
                            }
                        }
                    } else {
                        pic_number--;
                    }


                }
            });

        } else {
            pic_number--;
        }
    }


    /**
     * Uses a local dialog, separate from the dialog2 field, so the 10 s timer never dismisses it.
     * Only its OK button closes it.
     */
    private void creatDialog(String code) {

        final Dialog dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sure, null, false);
        TextView tv_confirm_message = view.findViewById(R.id.tv_confirm_message);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        dialog2.setContentView(view);

        btn_ok.setText("确定");
        tv_confirm_message.setText("进入房间错误，错误码是" + code);
        dialog2.show();
        dialog2.setCancelable(false);
        dialog2.setCanceledOnTouchOutside(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          dialog2.dismiss();

                                      }
                                  }
        );
    }
    /**
     * Stores the dialog in the dialog2 field so the countdown timer can dismiss it after 10 s if
     * the OK button was not pressed.
     */
    private void creatDialog() {

        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sure, null, false);
        TextView tv_confirm_message = view.findViewById(R.id.tv_confirm_message);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        dialog2.setContentView(view);

        btn_ok.setText("确定");
        tv_confirm_message.setText("请稍等，如果管理员进入房间后仍然黑屏，请点击右上角的“进入房间”按钮");
        dialog2.show();
        dialog2.setCancelable(false);
        dialog2.setCanceledOnTouchOutside(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          dialog2.dismiss();

                                      }
                                  }
        );
    }
}
