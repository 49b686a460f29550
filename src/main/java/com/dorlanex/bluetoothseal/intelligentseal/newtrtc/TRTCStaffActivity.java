/*
 * Runs the staff side of a video-supervised stamping session. It registers the session with the
 * server, fetches room credentials and joins a TRTC room as the publishing anchor. It then drives
 * a Bluetooth seal from commands that arrive by polling the server every 1.5 s. Poll results and
 * Bluetooth replies both become numbered messages on blueHandler, which starts stamping, takes
 * snapshots, records alarms and updates the remaining count. Each confirmed stamp increments
 * Constants.reallyUseNum and triggers a local snapshot that is saved to external storage and
 * queued for upload on a single-thread executor. Leaving starts with stopUseSeal; exitRoom tears
 * down TRTC, waits up to a minute for Constants.picturesNumber to equal pic_number, reports usage
 * and finishes the activity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.newtrtc;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpTrueTable;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ClearSealFragmentEvent;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageRunable;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NetUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.tencent.liteav.device.TXDeviceManager;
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

public class TRTCStaffActivity extends AppCompatActivity {
    private TRTCCloud mTRTCCloud;                       // TRTC SDK 实例对象
    private TRTCCloudDef.TRTCParams mTRTCParams;        // TRTC SDK 视频通话房间进入所必须的参数
    private TXDeviceManager mTXDeviceManager;     // SDK 设备相关接口类
    private TXCloudVideoView mTxcvvAnchorPreviewView; // 主播本地预览 View

    private ImageView rtc_iv_net;
    private ImageView ivBack;
    private TextView rtc_tv_room_id;
    private TextView rtc_tv_number;
    private Button btnChange;
    private ExecutorService singleThreadExecutor;
    /**
     * Remaining uses shown to the user. It starts from the passed NoUploadPhoto and is replaced by
     * the rem value of each successful usr reply; when it is 0 after a snapshot, takeScreenShot
     * calls stopUseSeal.
     */
    private int number = 0;
    /**
     * Session record passed in the intent. When it is null, findviews never runs, no TRTC instance
     * is created and getStatus sends no requests.
     */
    private NoUploadPhoto noUploadPhoto;
    /**
     * Defaults for the room credentials. getUseSig overwrites each of these four only if its key
     * appears in the token response, so a missing key leaves the default in place.
     */
    private int sdkAppId = 1400210072;
    private String userSig = "123456";
    private int roomId = 123;
    private String userId = "123456";
    /**
     * Starts false, so the first preview in enterRoom opens the rear camera; the switch button
     * flips it and passes the new value to switchCamera.
     */
    private boolean mIsFrontCamera = false; // 是否使用前置摄像头
    private int trtcModel = 1;
    private ProgressDialog progressDialog = null;
    /**
     * Overwritten by every status poll response that contains a status key.
     */
    private int status = 0; //0 等待用章,2 普通用章,3 封标用章,4 截取当前屏幕
    /**
     * Incremented before a snapshot is requested and decremented on each snapshot failure path;
     * exitRoom compares it with Constants.picturesNumber before reporting.
     */
    private int pic_number = 0;//统计一共截了多少张图
    /**
     * Starts true and is set false only by the waiting thread in exitRoom when it stops looping.
     */
    private boolean flag = true;// 等待图片数量一致的循环标记

    /**
     * The first poll runs 2 s after onCreate; from then on the runnable reschedules itself.
     */
    private void startHandler() {
        mHandler.postDelayed(runnable, 2000);
    }

    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposted before the request is sent, so that getStatus can remove it. Polls go out
            // every 1.5 s until removeCallbacks, independent of responses.
            mHandler.postDelayed(this, 1500);
            getStatus();
        }
    };
    /**
     * Maps a clamped quality level from 1 to 6 onto a signal icon in reverse order: level 1 shows
     * signal6 and level 6 shows signal1. It is built in findviews, so it stays null when no
     * session data was passed.
     */
    private HashMap<Integer, Integer> mapNetworkQuality = null;


    /**
     * Sends the session mac and useSealId and dispatches on the returned status: 2, 3 and 4 become
     * messages 184, 183 and 182 on blueHandler. The server state is read again on each poll, so
     * every response that still carries 2, 3 or 4 dispatches the same message again. When NetUtil
     * reports -1, polling stops and the stop flow begins instead.
     */
    private void getStatus() {
        if (NetUtil.getNetWorkState(this) == -1) {
            // The runnable has already reposted itself before calling getStatus, so removing it
            // here is what actually ends the loop.
            mHandler.removeCallbacks(runnable);
            ToastUtil.showShortToast("网络异常，退出视频盖章");
            stopUseSeal();
            return;
        }
        if (noUploadPhoto != null) {
            HttpParams params = new HttpParams();
            params.put("mac", noUploadPhoto.getMac());
            params.put("useSealId", noUploadPhoto.getUseSealId());
            params.put("app", "app");
            Loading.postHttpData(this, Urls.WXGetVideoStatus, params, new CallBackLinstener() {
                @Override
                public void onsuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The key is checked in the raw text first, so a body without status
                            // leaves the previous value in the field; a value that cannot be read
                            // as a number throws and is swallowed by the catch below.
                            if (result.contains("\"status\"")) {
                                status = jsonObject.getInt("status");
                                if (status == 0) {
                                    NLogUtil.e("等待用章");
                                } else if (status == 1) {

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
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                }

                @Override
                public void onfail(String error) {

                }
            });
        }
    }


    /**
     * The window flags and requestWindowFeature are set before setContentView, because a window
     * feature must be requested before content is added. Static counters and the UpImageConfig
     * upload state are reset so that values from an earlier session are not reported for this one.
     * Polling starts even when no session bundle is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trtcstaff);
        //activityList界面回到主页面
        AppManager.getAppManager().addActivity(this);
        // isUpRecord becomes true only after updataHistory's usage record is accepted by the
        // server.
        Constants.isUpRecord = false;
        Constants.picturesNumber = 0;
        // A single worker thread, so snapshot uploads run one at a time in the order they were
        // queued.
        singleThreadExecutor = Executors.newSingleThreadExecutor();

        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // trtcModel falls back to 1 when the bundle lacks the key.
            trtcModel = bundle.getInt("trtcModel", 1);
            NoUploadPhoto photo = (NoUploadPhoto) bundle.getSerializable("data");
            noUploadPhoto = photo;
            if (photo != null) {
                number = photo.getNumber();
                // findviews must run before sendYuanchengSeal, because that request chain ends in
                // enterRoom, which needs mTRTCCloud and the preview view.
                findviews();
                sendYuanchengSeal();
            }
        }
        // Cleared here, so updataHistory sends an empty photo path unless a path is stored during
        // this session.
        UpImageConfig.upFileList.clear();
        UpImageConfig.localPicPath = "";
        UpImageConfig.uploadPicPath = "";
        startHandler();
    }


    /**
     * 找控件和获取数据
     */
    private void findviews() {
        // Resets the stamp counter that successful usr replies increment and that updataHistory
        // reports.
        Constants.reallyUseNum = 0;
        // The shared TRTC instance; exitRoom destroys it, so the next session gets a new one.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTXDeviceManager = mTRTCCloud.getDeviceManager();

        mTxcvvAnchorPreviewView = (TXCloudVideoView) findViewById(R.id.live_cloud_view_main);
        ivBack = (ImageView) findViewById(R.id.rtc_double_room_back_button);
        rtc_tv_room_id = (TextView) findViewById(R.id.rtc_tv_room_id);
        rtc_tv_number = (TextView) findViewById(R.id.rtc_tv_number);
        rtc_tv_room_id.setText("房间号：" + noUploadPhoto.getUseSealId());
        rtc_tv_number.setVisibility(View.VISIBLE);
        rtc_tv_number.setText("(" + "剩余次数：" + number + ")");
        btnChange = (Button) findViewById(R.id.rtc_btn_go_work);
        btnChange.setText("切换摄像头");
        //根据返回值设置图片显示
        mapNetworkQuality = new HashMap<>();
        mapNetworkQuality.put(6, R.mipmap.signal1);
        mapNetworkQuality.put(5, R.mipmap.signal2);
        mapNetworkQuality.put(4, R.mipmap.signal3);
        mapNetworkQuality.put(3, R.mipmap.signal4);
        mapNetworkQuality.put(2, R.mipmap.signal5);
        mapNetworkQuality.put(1, R.mipmap.signal6);
        rtc_iv_net = (ImageView) findViewById(R.id.rtc_iv_net);
        // Listeners are attached only after every view field is assigned, since their callbacks
        // use those views.
        setlisteners();
    }

    /**
     * Wires the TRTC room listener, the back and camera buttons, and the Bluetooth data callback.
     * The Bluetooth callback does no work itself: each recognised reply is turned into a
     * blueHandler message, so views are touched only in handleMessage.
     */
    private void setlisteners() {
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                stopUseSeal();
            }
        });
        btnChange.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mIsFrontCamera) {
                    mIsFrontCamera = false;
                } else {
                    mIsFrontCamera = true;
                }
                mTXDeviceManager.switchCamera(mIsFrontCamera);
            }
        });
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {

            }

            @Override
            public void linkFailed(String error) {
                // A lost Bluetooth link ends the session through message -1.
                Message message = blueHandler.obtainMessage(-1);
                blueHandler.sendMessage(message);
            }

            @Override
            public void returnData(String data) {
                // Quick pre-filter so that only text containing the letter a is parsed. Replies
                // are JSON objects with an action code a and a result e; a reply without e throws
                // before any branch runs and is dropped by the catch.
                if (TextUtils.isEmpty(data) || !data.contains("a")) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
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
                    } else if ("usr".equals(a)) {//盖章结果，附带剩余次数
                        int rem = jsonObject.getInt("rem");
                        // Only a result of 0 counts as a stamp. For example, {a:usr, e:0, rem:4}
                        // increments reallyUseNum, sets number to 4 and takes a snapshot, while
                        // the same reply with e set to 1 changes nothing.
                        if ("0".equals(e)) {
                            Constants.reallyUseNum += 1;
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
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void sendDataFinished(String data) {

            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so messages sent from network
     * or Bluetooth callbacks are handled on that thread, where views and toasts can be used. -1
     * and 12 report link loss and a busy seal, 182 to 184 come from status polls, and the
     * remaining codes come from Bluetooth replies.
     */
    private Handler blueHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1://蓝牙连接失败
                    ToastUtil.showShortToast("蓝牙设备已断开，退出房间");
                    stopUseSeal();
                    break;
                case 12://印章繁忙，请稍后重试
                    ToastUtil.showShortToast("印章繁忙，请稍后重试");
                    break;
                case 183://开启封标用章
                    ToastUtil.showShortToast("开启封标用章");
                    try {
                        Thread.sleep(200);
                        BluetoothLeManager.getInstance(TRTCStaffActivity.this).RemoteSeal();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                case 184://开启普通用章
                    ToastUtil.showShortToast("开启普通用章");
                    try {
                        Thread.sleep(200);
                        BluetoothLeManager.getInstance(TRTCStaffActivity.this).rePauseSeal();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    break;
                case 186://盖章成功，更新剩余次数并截屏
                    // msg.obj holds the rem value that the usr branch boxed as an Integer.
                    number = (int) msg.obj;
                    rtc_tv_number.setText("(" + "剩余次数：" + number + ")");
                    // Counted before the snapshot so that exitRoom waits for it.
                    pic_number += 1;
                    takeScreenShot();
                    break;

                case 182://截屏
                    ToastUtil.showShortToast("收到远端指令，开始截屏");
                    // Counted here. takeScreenShot takes the count back if the snapshot is never
                    // saved.
                    pic_number += 1;
                    takeScreenShot();
                    break;

                case 187: {//视频封标盖章的状态
                    String state = (String) msg.obj;
                    if (state != null) {
                        NLogUtil.e("视频封标盖章的状态     " + state);
                    }
                    break;
                }
                case 188:
                    setWarningHistory();
                    break;
                case 201:
                    // A result of 0 from an rur reply clears the device data; any other value
                    // removes the server video record and leads to exitRoom two seconds later.
                    if ("0".equals((String) msg.obj)) {
                        deleteData();
                    } else {
                        delVideoList();
                    }
                    break;
                case 202:
                    // Codes 202 and 203 both schedule an address search three seconds later.
                    searchData();
                    break;
                case 203:
                    searchData();
                    break;
            }
        }
    };

    /**
     * 上传告警记录，失败时存入本地数据库
     */
    private void setWarningHistory() {
        // Without a session record there is no mac to report, so nothing is sent or stored.
        if (noUploadPhoto == null) {
            return;
        }
        // The time is fetched first, so the request and the local fallback row carry the same
        // timestamp.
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
                Loading.postHttpData(TRTCStaffActivity.this, Urls.setWarningHistory, params, new CallBackLinstener() {

                    @Override
                    public void onsuccess(String result) {

                    }

                    @Override
                    public void onfail(String error) {
                        //网络异常
                        SQLiteDatabase db = DbManger.getIntance(TRTCStaffActivity.this).getWritableDatabase();
                        // Nothing is stored when no writable database is returned; the database is
                        // closed right after the insert.
                        if (null != db) {
                            DbReport.insert(db, noUploadPhoto.getMac(), "3", "3", time, Constants.user_phone, Constants.longitude + "," + Constants.latitude, Constants.adress);
                            db.close();
                        }
                    }
                });
            }
        });
    }

    //远程用章
    private void sendYuanchengSeal() {
        // Registers this video stamping session on the server with the boss and staff phones, the
        // device user, mac, session id and place.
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
        // Success chains into getUseSig and then enterRoom. A failure leaves the room unentered
        // and shows a message.
        Loading.postHttpData(this, Urls.WXInsertVideoList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                getUseSig();
            }

            @Override
            public void onfail(String error) {
                ToastUtil.showLongToast("进入房间失败");
            }
        });
    }

    /**
     * Requests TRTC credentials for this phone and session id, with 15 s connect, read and write
     * timeouts, tagged with the activity. An empty body does nothing, and a transport error shows
     * no message, so the room is then never entered.
     */
    private void getUseSig() {
        HttpParams params = new HttpParams();
        params.put("userId", Constants.user_phone);
        params.put("roomId", noUploadPhoto.getUseSealId());
        OkGo.post(Urls.hahaGetToken)
                .tag(this)
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (result.contains("userID")) {
                                    userId = jsonObject.getString("userID");
                                }
                                // sdkAppID and roomID are read with getString and parsed to int;
                                // getString also returns a JSON number in its string form, so
                                // either encoding works.
                                if (result.contains("sdkAppID")) {
                                    sdkAppId = Integer.valueOf(jsonObject.getString("sdkAppID"));
                                }
                                if (result.contains("userSig")) {
                                    userSig = jsonObject.getString("userSig");
                                }
                                if (result.contains("roomID")) {
                                    roomId = Integer.valueOf(jsonObject.getString("roomID"));
                                }
                                enterRoom();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                ToastUtil.showShortToast("获取签名失败，请返回重试");
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 使用后台提供的数据，建立视频通话房间连接
     */
    public void enterRoom() {
        // Joins as anchor in the live scene, so this side publishes camera and microphone. The
        // encoder uses 15 fps with a bitrate that may fall from 1900 to a floor of 800 kbps.
        // Portrait resolution mode is set and gravity-sensor rotation is turned off. All settings
        // and the local preview and audio are applied before enterRoom is called.
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = sdkAppId;
        mTRTCParams.userId = userId;
        mTRTCParams.roomId = roomId;
        mTRTCParams.userSig = userSig;
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;
        TRTCCloudDef.TRTCVideoEncParam encParams = new TRTCCloudDef.TRTCVideoEncParam();
        encParams.videoResolution = 114;
        encParams.videoFps = 15;
        encParams.videoBitrate = 1900;
        encParams.minVideoBitrate = 800;
        encParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParams);
        mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        mTRTCCloud.startLocalPreview(mIsFrontCamera, mTxcvvAnchorPreviewView);
        mTRTCCloud.startLocalAudio(2);
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }


    /**
     * 退出房间并销毁 SDK 实例，等待截图数量一致（最多一分钟）后更新记录
     */
    protected void exitRoom() {
        // After this teardown mTRTCCloud is null, so any later takeScreenShot call only undoes its
        // own pic_number increment.
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
        // Marks the start of the wait, which lasts at most 60 s.
        final long time = System.currentTimeMillis();
        // Equal counts, including both being zero, report at once on the calling thread.
        if (Constants.picturesNumber == pic_number) {
            updataHistory();
        } else {
            // When the counts differ, a background thread checks continuously until they match or
            // 60 s have passed, then calls updataHistory once from that thread. Example: with
            // pic_number 3 and picturesNumber 2, it keeps looping until picturesNumber reaches 3
            // or the minute runs out.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (flag) {
                        if (Constants.picturesNumber == pic_number) {
                            flag = false;
                            updataHistory();
                            continue;
                        }
                        flag = true;
                        if (System.currentTimeMillis() - time > 60 * 1000) {
                            flag = false;
                            updataHistory();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 退出后台更新记录
     */
    private void updataHistory() {
        // Reports only when at least one stamp was confirmed; otherwise it closes the dialog and
        // finishes. The count sent is Constants.reallyUseNum, which is copied into the session
        // record first.
        if (noUploadPhoto != null && Constants.reallyUseNum > 0) {
            noUploadPhoto.setUseNum(Constants.reallyUseNum);
            HashMap<String, String> map = new HashMap<>();
            map.put("place", Constants.longitude + "," + Constants.latitude);
            map.put("adress", Constants.adress);
            map.put("mac", noUploadPhoto.getMac());
            map.put("useTime", noUploadPhoto.getUseDeviceTime());
            map.put("useDeviceNum", noUploadPhoto.getUseNum() + "");
            map.put("useSealId", noUploadPhoto.getUseSealId());
            map.put("eventType", "6");
            Loading loading = new Loading();
            loading.newLoad(4, this, Urls.insertHistory, map, new CallBackLinstener() {
                @Override
                public void onsuccess(String result) {
                    // Cleared only after the server accepts the record, so a failed report keeps
                    // the count.
                    Constants.reallyUseNum = 0;
                    Constants.isUpRecord = true;
                    HttpParams params = new HttpParams();
                    // Sends the value currently held in UpImageConfig.uploadPicPath as this
                    // session's after-use photo.
                    params.put("photoUrl", UpImageConfig.uploadPicPath);
                    params.put("useSealId", noUploadPhoto.getUseSealId());
                    params.put("column", "afterUse");
                    Loading.getHttpData(TRTCStaffActivity.this, Urls.updatePhotoUrl, params, new CallBackLinstener() {
                        @Override
                        public void onsuccess(String result) {
                            disProgressDialog();
                            //成功删除未上传图片数据
                            PicUpTrueTable.getInstance().delete(noUploadPhoto.getUseSealId());
                            ToastUtil.showShortToast("退出房间,上传记录成功");
                            finish();
                        }

                        // Both outcomes of the photo update finish the activity; only a success
                        // removes the pending PicUpTrueTable entry.
                        @Override
                        public void onfail(String error) {
                            disProgressDialog();
                            ToastUtil.showShortToast("退出房间,上传记录失败");
                            finish();
                        }
                    });

                }

                @Override
                public void onfail(String error) {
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
     * 删除视频用章记录，两秒后退出房间
     */
    private void delVideoList() {
        // Removes this session's video record on the server, identified by session id and phone.
        HttpParams params = new HttpParams();
        params.put("useSealId", noUploadPhoto.getUseSealId());
        params.put("phone", Constants.user_phone);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXDelVideoListByStaffExit, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {

            }

            @Override
            public void onfail(String error) {

            }
        });
        // The request is not awaited: exitRoom runs two seconds later whether it succeeded, failed
        // or is still pending.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitRoom();
            }
        }, 2000);
    }


    /**
     * Captures the local big stream through TRTC. In the SDK callback it writes the image under
     * sealapp/image on external storage and queues an UpImageRunable on the single-thread
     * executor. Callers increment pic_number first, and each failure path subtracts one again: no
     * TRTC instance, a null bitmap, unmounted storage or an exception.
     */
    private void takeScreenShot() {
        if (mTRTCCloud != null) {
            /**
             * 对本地视频进行截图，userId 传 null 表示本地图像
             */
            mTRTCCloud.snapshotVideo(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, new TRTCCloudListener.TRTCSnapshotListener() {
                @Override
                public void onSnapshotComplete(Bitmap bitmap) {
                    LogUtil.e(" onSnapshotComplete ", "截屏" + bitmap);
                    if (bitmap != null) {
                        try {
                            if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                                Log.e("tag", "saveBitmap failure : sdcard not mounted");
                                pic_number -= 1;
                                return;
                            }
                            File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/sealapp/image/");
                            if (!appDir.exists()) {
                                appDir.mkdirs();
                            }
                            String fileType = "PIC_";
                            // Names resolve only to the second. A numbered suffix keeps snapshots
                            // within one second in separate files.
                            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                            // Example: session id S1 gives S1_PIC_yyyyMMddHHmmss.jpg; without an
                            // id the name starts with PIC_.
                            File file = new File(appDir.getAbsolutePath(), fileType + fileName + ".jpg");
                            if (!TextUtils.isEmpty(noUploadPhoto.getUseSealId())) {
                                file = new File(appDir.getAbsolutePath(), noUploadPhoto.getUseSealId() + "_" + fileType + fileName + ".jpg");
                            }
                            // baseName drops the .jpg suffix, so a clash becomes
                            // S1_PIC_yyyyMMddHHmmss_1.jpg, then _2, and so on until a free name is
                            // found.
                            String baseName = file.getName().substring(0, file.getName().length() - ".jpg".length());
                            for (int i = 1; file.exists(); i++) {
                                file = new File(appDir.getAbsolutePath(), baseName + "_" + i + ".jpg");
                            }
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            // The stream is closed in finally even if compress throws; that
                            // exception still reaches the outer catch, which undoes the count.
                            FileOutputStream outStream = new FileOutputStream(file);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                outStream.flush();
                            } finally {
                                outStream.close();
                            }
                            ToastUtil.showShortToast("截图成功");
                            Log.e("截图", "onSnapshotComplete: " + file.getAbsolutePath());
                            // Only a file that exists on disk is queued for upload.
                            if (file.exists()) {
                                Log.e("截图开始", "onSnapshotComplete: ");
                                UpImageRunable runable = new UpImageRunable(TRTCStaffActivity.this, file, noUploadPhoto.getUseSealId(), noUploadPhoto.getUseDeviceTime());
                                singleThreadExecutor.execute(runable);
                            }
                            // Stop is issued once the last image is saved and queued, or its save
                            // fails.
                            if (number == 0) {
                                stopUseSeal();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pic_number -= 1;
                            if (number == 0) {
                                stopUseSeal();
                            }
                        }
                    } else {
                        // The SDK returned no image, so the caller's increment is undone.
                        pic_number -= 1;
                    }
                }
            });
        } else {
            // There is no TRTC instance, as after exitRoom or when no session data was passed, so
            // no snapshot is taken.
            pic_number -= 1;
        }
    }


    //房间回调
    protected class TRTCCloudImplListener extends TRTCCloudListener {
        /**
         * The activity is held weakly. onError and onNetworkQuality check it before use, while the
         * other callbacks use the outer instance directly.
         */
        private WeakReference<TRTCStaffActivity> mContext;

        public TRTCCloudImplListener(TRTCStaffActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
            // Only a positive result counts as entering; zero or negative shows the failure toast.
            // On success, a dialog stays up until a remote user enters.
            if (result > 0) {
                showProgressDialog(TRTCStaffActivity.this, "等待管理员进入房间...");
            } else {
                ToastUtil.showLongToast("进入房间失败");
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            TRTCStaffActivity activity = mContext.get();
            if (activity != null) {
                ToastUtil.showShortToast("onError: " + errorMsg + "[" + errorCode + "]");
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            TRTCStaffActivity activity = mContext.get();
            if (activity != null) {
                Log.e("当前信号来自：", "onNetworkQuality: " + localQuality.userId + localQuality.quality);
                // Clamping keeps the key inside the map, so get never returns null before
                // unboxing. For example, 0 becomes 1 and shows signal6, and 9 becomes 6 and shows
                // signal1.
                if (localQuality.quality < 1) {
                    localQuality.quality = 1;
                }
                if (localQuality.quality > 6) {
                    localQuality.quality = 6;
                }
                rtc_iv_net.setImageResource(mapNetworkQuality.get(localQuality.quality));
            }
        }

        @Override
        public void onExitRoom(int reason) {

        }

        //管理员进入房间
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Any remote user entering closes the waiting dialog; the user id is not checked.
            disProgressDialog();
            ToastUtil.showLongToast("管理员进入房间");
        }

        //远端用户摄像头状态
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {

        }

        //管理员离开房间
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            ToastUtil.showLongToast("管理员离开房间");
            // Any remote user leaving starts the stop flow.
            stopUseSeal();
        }
    }

    /**
     * Both overloads do nothing while a dialog already exists, so a second call keeps the first
     * message. For example, stopUseSeal called while the waiting dialog is open leaves the waiting
     * text on screen.
     */
    private void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("请稍后...");
            progressDialog.show();
        }
    }

    private void showProgressDialog(Context context, String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(title);
            progressDialog.show();
        }
    }

    /**
     * The field is always cleared, so the next show call builds a new dialog even if this one was
     * already dismissed.
     */
    private void disProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * 停止使用印章
     */
    private void stopUseSeal() {
        // Shows a dialog that outside touches cannot close and sends the stop command. The
        // activity is not finished here; finish is called only from updataHistory.
        showProgressDialog(TRTCStaffActivity.this, "正在停止用章，请稍等");
        BluetoothLeManager.getInstance(this).stopSeal();
    }

    //寻址
    private void searchData() {
        // Waits three seconds on the main thread before asking the device to search.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothLeManager.getInstance(TRTCStaffActivity.this).searchData();
            }
        }, 3000);
    }

    //删除数据
    private void deleteData() {
        BluetoothLeManager.getInstance(this).deleteData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into the stop flow instead of closing the activity directly.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            stopUseSeal();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Tells subscribers to clear the seal fragment and shuts down the upload executor, which
        // lets already queued uploads finish but accepts no new ones. It then stops status polling
        // and disconnects Bluetooth.
        super.onDestroy();
        EventBus.getDefault().post(new ClearSealFragmentEvent(""));
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
        }
        mHandler.removeCallbacks(runnable);
        BluetoothLeManager.getInstance(this).disconnectService();
    }


}
