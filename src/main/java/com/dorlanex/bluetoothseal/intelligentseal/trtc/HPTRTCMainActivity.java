/*
 * Runs a remote sealing session for a Bluetooth seal. It registers a video request with the
 * server, fetches room credentials, and polls the server every two seconds for a status. When that
 * status says to enter the room, it joins a TRTC video call as anchor; statuses 2 and 3 and
 * replies from the seal device become messages on blueHandler, which sends seal commands through
 * BluetoothLeManager, uploads usage and alarm records, and closes the session. The credentials
 * from getUseSig are stored in fields that initTRTC reads whenever polling first reports status 1.
 * TRTCCloudListenerImpl feeds SDK events back into the video layout, the list of remote streams
 * and the cloud mix layout.
 */
package com.dorlanex.bluetoothseal.intelligentseal.trtc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbReport;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ClearSealFragmentEvent;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TRTC功能Activity
 */

public class HPTRTCMainActivity extends Activity {
    private TextView rtc_tv_room_id, rtc_tv_room_stop;
    private Button btnChange;
    private ImageView ivBack;
    /**
     * Remaining use count. It is first taken from the NoUploadPhoto passed in, then overwritten by
     * the rem value of each successful usr reply; when it is 0, blueHandler schedules a device
     * data query.
     */
    private int number = 0;

    private TRTCVideoViewLayout mVideoViewLayout;
    private TRTCMoreDialog moreDlg;
    private TRTCSettingDialog settingDlg;
    private TRTCCloud trtcCloud;
    private TRTCCloudListenerImpl trtcListener;
    private TRTCCloudDef.TRTCParams trtcParams;

    /**
     * Connection values read by initTRTC. getUseSig overwrites each one whose key appears in its
     * response; any key not returned keeps the value set here.
     */
    private int sdkAppId = 1400210072;
    private String userSig = "123456";
    private int roomId = 123;
    private String userId = "123456";

    /**
     * Scene passed to the setting dialog and to enterRoom. initTRTC replaces this live scene with
     * the video-call scene before either of them uses it.
     */
    private int AppScene = TRTCCloudDef.TRTC_APP_SCENE_LIVE;

    /**
     * Link-mic state; in this class only onConnectOtherRoom changes these three fields.
     */
    private boolean beingLinkMic = false;
    private String mUserIdBeingLink = "";
    private String mRoomIdBeingLink = "";
    /**
     * Level passed to showDebugView each time a remote user enters.
     */
    private int iDebugLevel = 0;

    private TestSendCustomVideoData mCustomCapture;
    private TestRenderVideoFrame mCustomRender;

    /**
     * Selects custom capture and rendering through TextureViews instead of the SDK camera preview.
     * It is assigned only here, so the camera-preview branches are the ones taken.
     */
    private boolean mEnableCustomVideoCapture = false;

    /**
     * Identifies one remote stream by user and stream type. Entries live in mVideosInRoom, and
     * removing them from that list depends on equals below.
     */
    private static class VideoStream {
        String userId;
        int streamType;

        /**
         * Two entries match when both the stream type and the user id are equal. A null argument,
         * or an entry whose userId is null, never matches. The argument is cast without a type
         * check, so only VideoStream objects should be compared.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || userId == null) {
                return false;
            }
            VideoStream o = (VideoStream) obj;
            return streamType == o.streamType && userId.equals(o.userId);
        }
    }

    /**
     * Remote streams that are currently available, in arrival order. updateCloudMixtureParams
     * assigns mix positions in this order, and enterRoom clears the list before joining.
     */
    private ArrayList<VideoStream> mVideosInRoom = new ArrayList<>();

    private Handler mHandler = new Handler();

    /**
     * Status poll that reschedules itself. It runs every 2 s until onPause or onDestroy removes
     * it; startHandler is called only from onCreate, so polling does not restart after a pause.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getStatus();
            mHandler.postDelayed(runnable, 2000);//每两秒轮询一次状态
        }

    };

    /**
     * Created with the no-argument Handler on the thread that builds the activity, so Bluetooth
     * callbacks and poll results are handled there. Each what code is set by one sender in this
     * class: -1 by linkFailed, 183 and 184 by getStatus, 186 to 202 by returnData.
     */
    private Handler blueHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent when the Bluetooth link fails; the session ends.
                case -1://断开连接
                    ToastUtil.showShortToast("蓝牙设备已断开，退出房间");
                    exitRoom();
                    break;
                // Server status 2. The handler thread waits 200 ms, then sends rePauseSeal. Every
                // poll that still reads status 2 repeats this.
                case 184:
                    ToastUtil.showShortToast("普通用章");
                    try {
                        Thread.sleep(200);
                        BluetoothLeManager.getInstance(HPTRTCMainActivity.this).rePauseSeal();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                // Server status 3. Same 200 ms wait, then RemoteSeal is sent.
                case 183:
                    ToastUtil.showShortToast("封标盖章");
                    try {
                        Thread.sleep(200);
                        BluetoothLeManager.getInstance(HPTRTCMainActivity.this).RemoteSeal();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                // Sent only for a usr reply whose e is "0". msg.obj is the boxed rem value; for
                // example, rem 0 sets number to 0 and schedules searchData 2.5 s later.
                case 186://剩余次数为0时查询数据
                    number = (Integer) msg.obj;
                    if (number == 0) {
                        searchData();
                    }

                    break;
                // Sent for an rs reply. The e value is only logged.
                case 187://盖章状态
                    String data = (String) msg.obj;
                    if (data != null) {
                        NLogUtil.e("视频封标盖章的状态     " + data);
                    }


                    break;
                // Sent for an mpa or saa reply; the alarm is uploaded with the server time.
                case 188://发送报警记录
                    setWarningHistory();
                    break;
                // Sent for an rur reply. When e is "0", usage is uploaded and the device is
                // queried again; otherwise usage is uploaded and the room is closed. If no use was
                // counted, updataHistory returns early and neither follow-up happens.
                case 201:
                    String data6 = (String) msg.obj;
                    if ("0".equals(data6)) {
                        updataHistory(true);
                    } else {
                        updataHistory(false);
                    }

                    break;
                // Sent for an rurc reply; the session ends without uploading usage.
                case 202:
                    exitRoom();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature are applied before setContentView. Without a
        // "data" bundle, findviews and sendYuanchengSeal are skipped. Polling still starts, but
        // getStatus returns at once because noUploadPhoto stays null.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        // 请求窗口特性为无标题模式 ，一定要在setContentView()之前调用
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置窗口为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_hp_trtc_layout);
        AppManager.getAppManager().addActivity(this);
        // The NoUploadPhoto here carries the seal's mac, seal id, user, place and use count for
        // every server request below.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            noUploadPhoto = (NoUploadPhoto) bundle.getSerializable("data");
            if (noUploadPhoto != null) {
                number = noUploadPhoto.getNumber();
                // Starts the chain of server requests: video request, then credentials from
                // getUseSig.
                sendYuanchengSeal();
            }
            // findviews shows the seal id from noUploadPhoto, so it runs after that field is
            // assigned.
            findviews();
        }
        startHandler();
    }


    /**
     * Builds room parameters from the current sdkAppId, userId, userSig and roomId, and joins as
     * anchor. getStatus calls this only while trtcCloud is null; trtcCloud is assigned before
     * enterRoom, so later status-1 polls do not join again. Both dialogs are created here because
     * setTRTCCloudParam and enterRoom read their settings.
     */
    private void initTRTC() {
        trtcParams = new TRTCCloudDef.TRTCParams(sdkAppId, userId, userSig, roomId, "", "");
        // Set before TRTCSettingDialog is built, so the dialog and enterRoom get the same scene.
        AppScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        mVideoViewLayout = (TRTCVideoViewLayout) findViewById(R.id.ll_mainview);
        mVideoViewLayout.setUserId(trtcParams.userId);
        mVideoViewLayout.setListener(videoViewLayoutListener);
        settingDlg = new TRTCSettingDialog(this, iSettingListener, AppScene);
        moreDlg = new TRTCMoreDialog(this, iMoreListener);
        trtcListener = new TRTCCloudListenerImpl(this);
        // The SDK instance is shared; onDestroy detaches the listener and destroys it.
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(trtcListener);
        enterRoom();
    }

    private void startHandler() {
        // The first status poll happens 2 s after onCreate.
        mHandler.postDelayed(runnable, 2000);//每两秒执行一次runnable.
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Polling stops first, so no status request fires while usage is uploaded. Passing false
        // means a counted use ends the session once the upload answers, whether it succeeds or
        // fails; with no counted use, nothing here closes the room.
        mHandler.removeCallbacks(runnable);
        EventBus.getDefault().post(new ClearSealFragmentEvent(""));
        updataHistory(false);
    }

    /**
     * Waits 2.5 s on a new Handler bound to the calling thread, which is blueHandler's thread
     * here, before asking the device for its data.
     */
    private void searchData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothLeManager.getInstance(HPTRTCMainActivity.this).searchData();
            }
        }, 2500);

    }

    /**
     * Same device query without the delay. It runs after an rur usage upload succeeds.
     */
    private void deleteData() {
        BluetoothLeManager.getInstance(this).searchData();
    }

    /**
     * Uploads the uses counted in Constants.reallyUseNum as history event type 6. Nothing is sent
     * without noUploadPhoto or at least one counted use. For example, two successful usr replies
     * make reallyUseNum 2, and useDeviceNum is sent as "2". Only success resets the counter;
     * failure keeps it and closes the room.
     */
    private void updataHistory(final boolean isRecord) {
        if (noUploadPhoto == null) {
            return;
        }
        if (Constants.reallyUseNum < 1) {
            return;
        }
        noUploadPhoto.setUseNum(Constants.reallyUseNum);
        HashMap hashMap = new HashMap();
        hashMap.put("place", Constants.longitude + "," + Constants.latitude);
        hashMap.put("adress", Constants.adress);
        hashMap.put("mac", noUploadPhoto.getMac());
        hashMap.put("useTime", noUploadPhoto.getUseDeviceTime());
        hashMap.put("useDeviceNum", "" + noUploadPhoto.getUseNum());
        hashMap.put("useSealId", noUploadPhoto.getUseSealId());
        hashMap.put("eventType", "6");
        new Loading().newLoad(4, this, Urls.insertHistory, hashMap, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // Reset before the follow-up step, so a later call cannot upload the same uses
                // again.
                Constants.reallyUseNum = 0;
                if (isRecord) {
                    deleteData();
                } else {
                    exitRoom();
                }

            }

            @Override
            public void onfail(String result) {
                exitRoom();
            }
        });
    }

    /**
     * Last status read from the server. Each successful poll that contains a status overwrites it.
     */
    private int status = 0;

    /**
     * Posts the seal's mac and seal id to read the remote session status. A response must contain
     * the "status" key to be used. Status 1 joins the room only while trtcCloud is null; statuses
     * 2 and 3 post a seal command on every poll that returns them. Failures are ignored, and the
     * next poll retries.
     */
    private void getStatus() {
        if (noUploadPhoto == null) {
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("mac", noUploadPhoto.getMac());
        httpParams.put("useSealId", noUploadPhoto.getUseSealId());
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.WXGetVideoStatus, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (result.contains("\"status\"")) {
                            status = jsonObject.getInt("status");
                            //status ： 0 等待用章   1 进入房间    2 普通用章   3 封标盖章
                            if (status == 0) {
                                //等待用章
                                NLogUtil.e("等待用章");
                            } else if (status == 1) {
                                if (trtcCloud == null) {
                                    initTRTC();
                                }

                            } else if (status == 2) {
                                Message message = blueHandler.obtainMessage(184);
                                blueHandler.sendMessage(message);
                            } else if (status == 3) {

                                Message message = blueHandler.obtainMessage(183);
                                blueHandler.sendMessage(message);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String result) {

            }
        });
    }


    /**
     * Registers the remote video request and, on success, goes on to getUseSig. The progress
     * dialog covers both requests: showProgressDialog creates one only when none exists, so
     * getUseSig reuses this one. The dialog is dismissed by getUseSig, or here on failure.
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
        Loading.postHttpData(this, Urls.WXInsertVideoList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                getUseSig();//获取Sig和token
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
            }
        });
    }

    /**
     * Requests room credentials for the current phone, with the seal id as room id. Each key is
     * read only if its name appears in the response text. sdkAppID and roomID arrive as strings
     * and are parsed into ints; for example, "roomID":"88" sets roomId to 88. On an error, the
     * fields keep their earlier values.
     */
    private void getUseSig() {
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("userId", Constants.user_phone);
        params.put("roomId", noUploadPhoto.getUseSealId());
        // Connect, read and write timeouts are each 15 s.
        OkGo.post(Urls.hahaGetToken)
                .tag(this)
                .connTimeOut(15000L)
                .readTimeOut(15000L)
                .writeTimeOut(15000L)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String msg, Call call, Response response) {
                        disProgressDialog();
                        if (!TextUtils.isEmpty(msg)) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                if (msg.contains("userID")) {
                                    userId = jsonObject.getString("userID");
                                }
                                if (msg.contains("sdkAppID")) {
                                    sdkAppId = Integer.valueOf(jsonObject.getString("sdkAppID"));
                                }
                                if (msg.contains("userSig")) {
                                    userSig = jsonObject.getString("userSig");
                                }
                                if (msg.contains("roomID")) {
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

    private Handler vHandler = new Handler();
    /**
     * Closes the session through exitRoom when posted to vHandler.
     */
    Runnable vRunnable = new Runnable() {

        @Override
        public void run() {
            exitRoom();
        }
    };

    private void findviews() {
        // The counter is static in Constants, so it is cleared here; uses from an earlier session
        // are not uploaded for this one.
        Constants.reallyUseNum = 0;
        ivBack = (ImageView) findViewById(R.id.rtc_double_room_back_button);
        rtc_tv_room_id = (TextView) findViewById(R.id.rtc_tv_room_id);
        rtc_tv_room_id.setText(noUploadPhoto.getUseSealId() + "");
        rtc_tv_room_stop = (TextView) findViewById(R.id.rtc_tv_room_stop);
        btnChange = (Button) findViewById(R.id.rtc_btn_go_work);
        btnChange.setText("切换");
        setlisteners();
    }

    /**
     * Tells the server the staff member has left the video request. The room closes after the
     * reply, whether the request succeeds or fails.
     */
    private void delVideoList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("useSealId", noUploadPhoto.getUseSealId());
        httpParams.put("phone", Constants.user_phone);
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.WXDelVideoListByStaffExit, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                exitRoom();
            }

            @Override
            public void onfail(String result) {
                exitRoom();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            delVideoList();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wires the two buttons and installs this activity's callback on the BluetoothLeManager
     * singleton. The callback does no work itself; it only posts messages to blueHandler.
     */
    private void setlisteners() {
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                delVideoList();
            }
        });
        btnChange.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The camera can be switched only after initTRTC has created trtcCloud.
                if (trtcCloud != null) {
                    trtcCloud.switchCamera();
                }
            }
        });
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {

            }

            @Override
            public void linkFailed(String error) {
                Message message = blueHandler.obtainMessage(-1);
                blueHandler.sendMessage(message);
            }

            @Override
            public void sendDataFinished(String error) {

            }

            // Device replies are JSON with an action code "a" and a result "e". The contains("a")
            // test is only a substring check. A reply missing either key throws JSONException
            // inside getString, and the reply is dropped. Each action maps to one blueHandler what
            // code.
            @Override
            public void returnData(String data) {
                if (!TextUtils.isEmpty(data)) {
                    if (data.contains("a")) {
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
                            } else if ("usr".equals(a)) {
                                // rem is read before e is checked, so a usr reply without rem is
                                // dropped even when e is not "0". When e is "0", the use is
                                // counted before 186 is posted.
                                int rem = jsonObject.getInt("rem");
                                if ("0".equals(e)) {
                                    Constants.reallyUseNum++;
                                    Message message = blueHandler.obtainMessage(186);
                                    message.obj = rem;
                                    blueHandler.sendMessage(message);
                                }
                            } else if ("rs".equals(a)) {
                                Message message = blueHandler.obtainMessage(187);
                                message.obj = e;
                                blueHandler.sendMessage(message);
                            } else if ("mpa".equals(a) || "saa".equals(a)) {
                                //发送报警记录
                                Message message = blueHandler.obtainMessage(188);
                                blueHandler.sendMessage(message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Re-applies the encoder settings after the settings dialog closes. isVideoVertical is used as
     * the fill flag for both the local view and the more dialog.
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
     * Of these callbacks, only onEnableCloudMixture does any work: it rebuilds the mix layout.
     */
    private TRTCMoreDialog.IMoreListener iMoreListener = new TRTCMoreDialog.IMoreListener() {

        @Override
        public void onClickButtonLinkMic() {
        }

        @Override
        public void onClickButtonGetPlayUrl() {


        }

        @Override
        public void onEnableAudioCapture(boolean enabled) {
        }

        @Override
        public void onEnableAudioHandFree(boolean enabled) {
        }

        @Override
        public void onMirrorLocalVideo(int mirror) {
        }

        @Override
        public void onMirrorRemoteVideo(boolean mirror) {
        }

        @Override
        public void onFillModeChange(boolean isFill) {
        }

        @Override
        public void onVideoRotationChange(boolean isLandscape) {
        }

        @Override
        public void onSwitchCamera(boolean isFront) {
        }

        @Override
        public void onChangeRole(int role) {

        }

        @Override
        public void onEnableCloudMixture(boolean enabled) {
            updateCloudMixtureParams();
        }

        @Override
        public void onEnableGSensor(boolean isChecked) {
        }

        @Override
        public void onEnableAudioVolumeEvaluation(boolean isChecked) {
        }
    };

    /**
     * Builds the encoder, QoS and small-stream settings from the settings dialog. It needs
     * trtcCloud and settingDlg, both created in initTRTC. The small stream is fixed at 160x90 and
     * 100 kbps, with the main stream's frame rate and orientation.
     */
    private void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = settingDlg.getResolution();
        encParam.videoFps = settingDlg.getVideoFps();
        encParam.videoBitrate = settingDlg.getVideoBitrate();
        encParam.videoResolutionMode = settingDlg.isVideoVertical() ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        trtcCloud.setVideoEncoderParam(encParam);

        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = settingDlg.getQosMode();
        qosParam.preference = settingDlg.getQosPreference();
        trtcCloud.setNetworkQosParam(qosParam);

        TRTCCloudDef.TRTCVideoEncParam smallParam = new TRTCCloudDef.TRTCVideoEncParam();
        smallParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90;
        smallParam.videoFps = settingDlg.getVideoFps();
        smallParam.videoBitrate = 100;
        smallParam.videoResolutionMode = settingDlg.isVideoVertical() ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;

        trtcCloud.enableEncSmallVideoStream(settingDlg.enableSmall, smallParam);
        // Chooses whether remote users are pulled as the small or the big stream by default.
        trtcCloud.setPriorRemoteVideoStreamType(settingDlg.priorSmall ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);

    }

    /**
     * Applies the encoder settings and starts the local preview before enterRoom, so the local
     * picture is live when the room is joined. Audio starts only if the more dialog allows
     * capture. The remaining view, mirror, sensor and volume settings are also read from that
     * dialog. The stream list is cleared so the mix layout starts with no remote users.
     */
    private void enterRoom() {
        setTRTCCloudParam();
        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            // 开启本地视频预览
            startLocalVideo(true);
        }
        trtcCloud.setBeautyStyle(0, 5, 5, 5);
        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor && moreDlg.isEnableAudioCapture()) {
            // 开启本地音频采集和发送
            trtcCloud.startLocalAudio();
        }
        setVideoFillMode(false);
        // Passes isVideoVertical as the landscape flag, so true gives rotation 0 and false gives
        // rotation 90.
        setVideoRotation(moreDlg.isVideoVertical());
        enableAudioHandFree(moreDlg.isAudioHandFreeMode());
        enableGSensor(moreDlg.isEnableGSensorMode());
        enableAudioVolumeEvaluation(moreDlg.isAudioVolumeEvaluation());
        enableVideoEncMirror(moreDlg.isRemoteVideoMirror());
        setLocalViewMirrorMode(moreDlg.getLocalVideoMirror());
        mVideosInRoom.clear();
        trtcCloud.enterRoom(trtcParams, AppScene);
        ToastUtil.showShortToast("开始进入房间");
    }

    /**
     * 设置云端的混流转码参数
     */
    private void updateCloudMixtureParams() {
        int videoWidth = 0;
        int videoHeight = 0;
        int bitrate = 0;

        int appid = -1;
        int bizid = -1;
        int smallWidth = 0;
        int smallHeight = 0;
        int offsetX = 5;
        int offsetY = 50;

        // Landscape resolutions are swapped into portrait canvases: 640_480 gives 480x640, 960_540
        // gives 544x960, and 320_180 gives 192x336. Square ones stay square, with a smaller
        // offsetY for 160_160.
        switch (settingDlg.getResolution()) {
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160:
                videoWidth = 160;
                videoHeight = 160;
                bitrate = 200;
                smallWidth = 27;
                smallHeight = 48;
                offsetY = 20;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480:
                videoWidth = 480;
                videoHeight = 480;
                bitrate = 600;
                smallWidth = 72;
                smallHeight = 128;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240:
                videoWidth = 240;
                videoHeight = 320;
                bitrate = 400;
                smallWidth = 54;
                smallHeight = 96;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480:
                videoWidth = 480;
                videoHeight = 640;
                bitrate = 800;
                smallWidth = 90;
                smallHeight = 160;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180:
                videoWidth = 192;
                videoHeight = 336;
                bitrate = 400;
                smallWidth = 54;
                smallHeight = 96;
                offsetY = 30;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360:
                videoWidth = 368;
                videoHeight = 640;
                bitrate = 800;
                smallWidth = 90;
                smallHeight = 160;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540:
                videoWidth = 544;
                videoHeight = 960;
                bitrate = 1000;
                smallWidth = 171;
                smallHeight = 304;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720:
                videoWidth = 720;
                videoHeight = 1280;
                bitrate = 1500;
                smallWidth = 180;
                smallHeight = 320;
                break;
            default:
                // Any other resolution uses the 720x1280 canvas and 180x320 windows, but with a
                // 200 kbps bitrate.
                videoWidth = 720;
                videoHeight = 1280;
                bitrate = 200;
                smallWidth = 180;
                smallHeight = 320;
                break;
        }

        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = appid;                 // 腾讯云直播appid
        config.bizId = bizid;                 // 腾讯云直播bizid
        config.videoWidth = videoWidth;       // 大画面的显示分辨率
        config.videoHeight = videoHeight;
        config.videoGOP = 1;                 // 关键帧间隔
        config.videoFramerate = 15;           // 视频帧率
        config.videoBitrate = bitrate;        // 混合后所有的视频流加起来的总码率就是这个值
        config.audioSampleRate = 48000;       // 音频采样率
        config.audioBitrate = 64;             // 音频码率
        config.audioChannels = 1;             // 声道数量

        TRTCCloudDef.TRTCMixUser broadcaster = new TRTCCloudDef.TRTCMixUser(); // 本地用户占用大画面
        // zOrder 0 puts the full-canvas local picture underneath; remote windows get zOrder 1 and
        // up.
        broadcaster.userId = trtcParams.userId;
        broadcaster.zOrder = 0;
        broadcaster.x = 0;
        broadcaster.y = 0;
        broadcaster.width = videoWidth;
        broadcaster.height = videoHeight;

        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(broadcaster);

        // 每进来一个远程用户，就为该用户设置一个小画面的位置，这里需要注意 zOrder 的变化
        if (moreDlg.isEnableCloudMixture()) {
            // index gives each remote stream a zOrder one above the previous stream; k counts the
            // slot that decides its placement.
            int index = 0;
            int k = 0;
            for (VideoStream stream : mVideosInRoom) {
                // 小画面视频布局参数设置
                TRTCCloudDef.TRTCMixUser substream = new TRTCCloudDef.TRTCMixUser();
                substream.roomId = String.valueOf(roomId);
                substream.userId = stream.userId;
                substream.streamType = stream.streamType;
                substream.zOrder = ++index;
                // With 1280_720 (canvas 720x1280, window 180x320, offsetX 5, offsetY 50), slot 0
                // is at x 535, y 910; slot 1 at y 590; slot 2 at y 270. Slot 3 moves to x 5 and y
                // 910.
                if (k < 3) {
                    // 前3个小画面在右侧自下而上排列
                    substream.x = videoWidth - offsetX - smallWidth;
                    substream.y = videoHeight - offsetY - smallHeight * (k + 1);
                    substream.width = smallWidth;
                    substream.height = smallHeight;
                } else if (k < 6) {
                    // 第4到第6个小画面在左侧自下而上排列，更多的小画面不设置位置
                    substream.x = offsetX;
                    substream.y = videoHeight - offsetY - smallHeight * (k - 3 + 1);
                    substream.width = smallWidth;
                    substream.height = smallHeight;
                }
                // Streams from the seventh on are still added, with zOrder but no position set
                // here.
                config.mixUsers.add(substream);
                k++;
            }
        }
        // Sent even when cloud mixing is off; the config then holds only the local user.
        trtcCloud.setMixTranscodingConfig(config);
    }


    /**
     * true selects FILL for the local view and false selects FIT; enterRoom starts with FIT.
     */
    private void setVideoFillMode(boolean isFill) {
        if (isFill) {
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        } else {
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        }
    }

    private void setVideoRotation(boolean isLandscape) {
        if (isLandscape) {
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        } else {
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
        }
    }

    private void enableAudioCapture(boolean isChecked) {
        if (isChecked) {
            trtcCloud.startLocalAudio();
        } else {
            trtcCloud.stopLocalAudio();
        }
    }

    /**
     * true routes audio to the speaker, false to the earpiece.
     */
    private void enableAudioHandFree(boolean isChecked) {
        if (isChecked) {
            // 开启扬声器
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    private void enableVideoEncMirror(boolean isChecked) {
        trtcCloud.setVideoEncoderMirror(isChecked);
    }

    private void setLocalViewMirrorMode(int mirrorMode) {
        trtcCloud.setLocalViewMirror(mirrorMode);
    }

    /**
     * true lets the SDK follow device orientation with a fixed UI layout; false turns it off.
     */
    private void enableGSensor(boolean isChecked) {
        if (isChecked) {
            trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT);
        } else {
            trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        }
    }

    /**
     * A 300 ms interval makes the SDK report volumes through onUserVoiceVolume, and 0 stops the
     * reports. The layout's volume bars are shown or hidden to match. It is called again on room
     * entry and for each entering user, so new views get the same state.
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
     * Handles toggles made in the video layout. A user's main stream is keyed in the layout as
     * userId + "0", and a sub stream as userId + "2".
     */
    private TRTCVideoViewLayout.ITRTCVideoViewLayoutListener videoViewLayoutListener = new TRTCVideoViewLayout.ITRTCVideoViewLayoutListener() {
        @Override
        public void onEnableRemoteVideo(final String userId, final boolean enable) {
            if (enable) {
                final TXCloudVideoView renderView = mVideoViewLayout.getCloudVideoViewByUseId(userId + "0");
                if (renderView != null) {
                    trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                    trtcCloud.startRemoteView(userId, renderView);
                    // View updates are posted to the UI thread because this callback may not run
                    // on it.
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
            trtcCloud.muteRemoteAudio(userId, !enable);
        }

        @Override
        public void onChangeVideoFillMode(String userId, boolean fill) {
            // fill true selects FIT and false selects FILL for the remote view.
            trtcCloud.setRemoteViewFillMode(userId, fill ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        }
    };


    /**
     * Shows the link-mic overlay and starts its animation; the cast assumes the loading drawable
     * resource is an AnimationDrawable.
     */
    private void startLinkMicLoading() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.layout_linkmic_loading);
        frameLayout.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) findViewById(R.id.imageview_linkmic_loading);
        imageView.setImageResource(R.drawable.trtc_linkmic_loading);
        AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
        if (null != animation) {
            animation.start();
        }
    }

    /**
     * Hides the overlay and stops the same animation.
     */
    private void stopLinkMicLoading() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.layout_linkmic_loading);
        frameLayout.setVisibility(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.imageview_linkmic_loading);
        AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
        if (null != animation) {
            animation.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Polling stops and the listener is detached before the shared SDK instance is destroyed,
        // so no callback reaches this activity afterward. Bluetooth is disconnected here as well,
        // which covers a finish that did not go through exitRoom.
        super.onDestroy();

        mHandler.removeCallbacks(runnable);
        if (trtcCloud != null) {
            trtcCloud.setListener(null);
        }
        TRTCCloud.destroySharedInstance();
        BluetoothLeManager.getInstance(this).disconnectService();
    }


    @Override
    public void onBackPressed() {
        // Leaves at once, without the server notice that the back key path sends through
        // delVideoList.
        exitRoom();
    }


    /**
     * Stops any custom capture and rendering, leaves the TRTC room, and drops the Bluetooth link
     * before finishing. Each step checks its own object, so this is usable before the room was
     * ever joined. finish then leads to onDestroy, which releases the SDK.
     */
    private void exitRoom() {
        if (mCustomCapture != null) {
            mCustomCapture.stop();
        }

        if (mCustomRender != null) {
            mCustomRender.stop();
        }
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
        BluetoothLeManager.getInstance(this).disconnectService();
        finish();
    }


    /**
     * Uses the layout view already bound to the local user, or else takes a free one. With custom
     * capture, frames are drawn to a TextureView added to it; otherwise the SDK previews the
     * camera chosen in the more dialog. isStart false stops whichever of the two is active.
     */
    private void startLocalVideo(boolean isStart) {
        TXCloudVideoView videoView = mVideoViewLayout.getCloudVideoViewByUseId(trtcParams.userId);
        if (videoView == null) {
            videoView = mVideoViewLayout.getFreeCloudVideoView();
        }
        videoView.setUserId(trtcParams.userId);
        videoView.setVisibility(View.VISIBLE);

        if (isStart) {
            trtcCloud.enableCustomVideoCapture(mEnableCustomVideoCapture);
            if (mEnableCustomVideoCapture) {
                trtcCloud.setLocalVideoRenderListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, mCustomRender);
                if (mCustomRender != null) {
                    TextureView customView = new TextureView(this);
                    videoView.addVideoView(customView);
                    mCustomRender.start(customView);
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
     * Relays SDK events to the activity through a WeakReference, so the shared SDK holding this
     * listener does not keep the activity alive. Most callbacks first look the activity up and
     * skip their work if it is gone. mCustomRenderMap holds one custom renderer per remote user
     * id.
     */
    static class TRTCCloudListenerImpl extends TRTCCloudListener implements TRTCCloudListener.TRTCVideoRenderListener {

        private WeakReference<HPTRTCMainActivity> mContext;
        private HashMap<String, TestRenderVideoFrame> mCustomRenderMap;

        TRTCCloudListenerImpl(HPTRTCMainActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
            mCustomRenderMap = new HashMap<>(10);
        }

        /**
         * Once joined, it refreshes the layout, rebuilds the mix, re-applies volume reporting, and
         * flips the camera once from the side chosen for the preview.
         */
        @Override
        public void onEnterRoom(long result) {

            HPTRTCMainActivity activity = mContext.get();
            if (activity != null) {
                ToastUtil.showLongToast("加入房间成功");
                activity.mVideoViewLayout.onRoomEnter();
                // 更新加入状态下转码布局参数调整
                activity.updateCloudMixtureParams();
                activity.enableAudioVolumeEvaluation(activity.moreDlg.isAudioVolumeEvaluation());
                if (activity.trtcCloud != null) {
                    activity.trtcCloud.switchCamera();
                }

            }
        }



        @Override
        public void onError(int errId, String errMsg, Bundle extraInfo) {
            NLogUtil.d("TRTCMainActivity", "sdk callback onError");
            HPTRTCMainActivity activity = mContext.get();
            if (activity == null) {
                return;
            }
            // The entry-timeout code, the five parameter-error codes and the account-status code
            // each end the session after a toast. Any other error only shows a toast.
            if (errId == -3308) {
                ToastUtil.showLongToast("进房超时，请检查网络或稍后重试:" + errId + "[" + errMsg + "]");
                // 错误不可恢复，退出直播
                activity.exitRoom();
            } else if (errId == -3316 || errId == -3317 || errId == -3318 || errId == -3319 || errId == -3320) {
                ToastUtil.showLongToast("进房参数错误:" + errId + "[" + errMsg + "]");
                activity.exitRoom();
            }else if (errId == -100013) {
                ToastUtil.showLongToast("进房失败，请确认腾讯云实时音视频账号状态是否欠费:" + errId + "[" + errMsg + "]");
                activity.exitRoom();
            } else {
                ToastUtil.showLongToast("onError: " + errMsg + "[" + errId + "]");
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            Log.d("TRTCMainActivity", "sdk callback onWarning");
        }

        @Override
        public void onExitRoom(int reason) {

        }


        /**
         * Binds a layout view under userId + "0", enables the debug overlay, and re-applies volume
         * bars for the new view. With custom capture, each user also gets an I420 renderer stored
         * in the map, so onUserExit can stop it.
         */
        @Override
        public void onUserEnter(String userId) {
            HPTRTCMainActivity activity = mContext.get();
            if (activity != null) {
                TXCloudVideoView videoView = activity.mVideoViewLayout.onMemberEnter(userId + "0");
                if (videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                    activity.trtcCloud.showDebugView(activity.iDebugLevel);
                    activity.trtcCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0f, 0f, 0.1f, 0f));

                    if (activity.mEnableCustomVideoCapture) {
                        TestRenderVideoFrame customRender = new TestRenderVideoFrame(activity);
                        mCustomRenderMap.put(userId, customRender);
                        activity.trtcCloud.setRemoteVideoRenderListener(userId, TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY, customRender);
                        TextureView customView = new TextureView(activity);
                        videoView.addVideoView(customView);
                        customRender.start(customView);
                    }
                }
                activity.enableAudioVolumeEvaluation(activity.moreDlg.isAudioVolumeEvaluation());
            }
        }


        /**
         * Stops both the big and the sub stream views, and removes both layout keys, because a
         * user may have had either stream. The mix is rebuilt without them, and any custom
         * renderer for the user is stopped and removed.
         */
        @Override
        public void onUserExit(String userId, int reason) {
            HPTRTCMainActivity activity = mContext.get();
            if (activity != null) {
                activity.trtcCloud.stopRemoteView(userId);
                activity.trtcCloud.stopRemoteSubStreamView(userId);
                activity.mVideoViewLayout.onMemberLeave(userId + "0");
                activity.mVideoViewLayout.onMemberLeave(userId + "2");
                // 更新转码布局参数调整
                activity.updateCloudMixtureParams();
                TestRenderVideoFrame customRender = mCustomRenderMap.get(userId);
                if (customRender != null) {
                    customRender.stop();
                    mCustomRenderMap.remove(userId);
                }
            }
        }

        /**
         * Records the user's big stream in mVideosInRoom when it becomes available, and removes it
         * when it stops. Removal finds the entry through VideoStream.equals; for example, user u1
         * going true then false adds and then removes {u1, BIG}. The mix layout and the layout's
         * video status are refreshed either way.
         */
        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            HPTRTCMainActivity activity = mContext.get();
            if (activity != null) {
                final HPTRTCMainActivity.VideoStream stream = new HPTRTCMainActivity.VideoStream();
                stream.userId = userId;
                stream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;

                if (available) {
                    final TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId + "0");
                    if (renderView != null) {
                        activity.trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                        if (activity.mEnableCustomVideoCapture) {
                            // With custom capture the SDK decodes without a view, and the custom
                            // renderer from onUserEnter draws the frames.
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
                    activity.mVideosInRoom.add(stream);
                } else {
                    activity.trtcCloud.stopRemoteView(userId);
                    activity.mVideosInRoom.remove(stream);
                }
                // 更新转码布局参数调整
                activity.updateCloudMixtureParams();
                activity.mVideoViewLayout.updateVideoStatus(userId + "0", available);
            }
        }

        /**
         * Same bookkeeping for the sub stream, under layout key userId + "2" and stream type SUB.
         * Unlike the big stream, the layout entry is also removed when the stream stops.
         */
        @Override
        public void onUserSubStreamAvailable(final String userId, boolean available) {
            HPTRTCMainActivity activity = mContext.get();
            if (activity != null) {
                final HPTRTCMainActivity.VideoStream stream = new HPTRTCMainActivity.VideoStream();
                stream.userId = userId;
                stream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;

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
                    activity.mVideosInRoom.add(stream);
                } else {
                    activity.trtcCloud.stopRemoteSubStreamView(userId);
                    activity.mVideoViewLayout.onMemberLeave(userId + "2");
                    activity.mVideosInRoom.remove(stream);
                }
                // 更新转码布局参数调整
                activity.updateCloudMixtureParams();
            }
        }

        /**
         * When a user's audio becomes available, their main-stream view is hidden; nothing is done
         * when audio stops.
         */
        @Override
        public void onUserAudioAvailable(final String userId, boolean available) {
            HPTRTCMainActivity activity = mContext.get();
            if (activity != null) {
                if (available) {
                    TXCloudVideoView videoView = activity.mVideoViewLayout.onMemberEnter(userId + "0");
                    if (videoView != null) {
                        videoView.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {

        }

        /**
         * Refreshes the toolbar of the user's main-stream view once its first frame arrives.
         */
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            HPTRTCMainActivity activity = mContext.get();
            if (activity != null) {
                activity.mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId + "0");
            }
        }

        /**
         * Clears every volume bar and then applies each reported user's volume, so users missing
         * from the report show no volume.
         */
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            mContext.get().mVideoViewLayout.resetAudioVolume();
            for (int i = 0; i < userVolumes.size(); i++) {
                mContext.get().mVideoViewLayout.updateAudioVolume(userVolumes.get(i).userId, userVolumes.get(i).volume);
            }
        }

        /**
         * errCode 0 marks the link as active. Any other code clears the linked user and room ids
         * and marks the link as inactive.
         */
        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
            HPTRTCMainActivity activity = mContext.get();
            if (activity != null) {
                if (errCode == 0) {
                    activity.beingLinkMic = true;
                    activity.moreDlg.updateLinkMicState(true);
                    ToastUtil.showLongToast("连麦成功");
                } else {
                    activity.mUserIdBeingLink = "";
                    activity.mRoomIdBeingLink = "";
                    activity.beingLinkMic = false;
                    activity.moreDlg.updateLinkMicState(false);
                    ToastUtil.showLongToast("连麦失败");
                }
            }
        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
            HPTRTCMainActivity activity = mContext.get();
            if (activity != null) {
                activity.moreDlg.updateLinkMicState(false);
            }
        }

        /**
         * Applies the local quality first, then each remote user's quality, to the matching layout
         * views.
         */
        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            HPTRTCMainActivity activity = mContext.get();
            if (activity != null) {
                activity.mVideoViewLayout.updateNetworkQuality(trtcQuality.userId, trtcQuality.quality);
                for (TRTCCloudDef.TRTCQuality qulity : arrayList) {
                    activity.mVideoViewLayout.updateNetworkQuality(qulity.userId, qulity.quality);
                }
            }
        }
    }

    /**
     * At most one dialog exists at a time, because it is created only while this field is null.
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

    /**
     * The field is cleared even if the dialog was already hidden, so the next showProgressDialog
     * builds a new one.
     */
    private void disProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Session record passed in through the intent. While it is null, status polling, usage upload
     * and alarm upload do nothing.
     */
    private NoUploadPhoto noUploadPhoto;

    /**
     * Gets the time from DateUtil.httpTime, then uploads an alarm event for this seal with the
     * user's phone and location. If the upload fails, the same event is written to the local
     * report table instead.
     */
    private void setWarningHistory() {
        if (noUploadPhoto == null) {
            return;
        }
        DateUtil.httpTime(this, new DateUtil.ReturnDateCallBack() {
            @Override
            public void onReturn(final String time) {
                HttpParams httpParams = new HttpParams();
                // 事件类型：3 报警事件
                httpParams.put("eventType", 3);
                httpParams.put("phone", Constants.user_phone);
                httpParams.put("time", time);
                httpParams.put("mac", noUploadPhoto.getMac());
                httpParams.put("place", Constants.longitude + "," + Constants.latitude);
                httpParams.put("adress", Constants.adress);
                httpParams.put("app", "app");
                Loading.postHttpData(HPTRTCMainActivity.this, Urls.setWarningHistory, httpParams, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {

                    }

                    @Override
                    public void onfail(String result) {
                        // Fallback store for the alarm when the upload fails. The database is
                        // closed right after the single insert.
                        SQLiteDatabase sqLiteDatabase = DbManger.getIntance(HPTRTCMainActivity.this).getWritableDatabase();
                        if (sqLiteDatabase != null) {
                            DbReport.insert(sqLiteDatabase, noUploadPhoto.getMac(), "3", "3", time, Constants.user_phone, Constants.longitude + "," + Constants.latitude, Constants.adress);
                            sqLiteDatabase.close();
                        }
                    }
                });
            }
        });

    }

    private void binddata(){

    }
}
