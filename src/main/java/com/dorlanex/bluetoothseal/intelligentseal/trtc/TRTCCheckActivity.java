/*
 * Runs a video-call screen for a seal request: it fetches a signature and room from the server,
 * joins a TRTC room, shows local and remote video tiles, and lets the user ask the server to
 * perform seal, seal-cover and screenshot actions. onCreate reads a serialized YuanCModel from the
 * intent, and only then does getUseSig post to the token URL, overwrite the default identity
 * fields from the reply and call initTRTC, which binds views, registers the listener, enters the
 * room and reports status 1. SDK callbacks arrive in TRTCCloudListenerImpl, which reaches back
 * into the activity's fields through a weak reference to add or remove tiles, keep mVideosInRoom
 * in step and rebuild the cloud mix layout. Two handlers hold timed work: mHandler re-enables the
 * action buttons after each action, and vHandler leaves the room three seconds after a remote user
 * exits unless another user enters first.
 */
package com.dorlanex.bluetoothseal.intelligentseal.trtc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.YuanCModel;
import com.dorlanex.bluetoothseal.intelligentseal.trtc.TestCustomVideo.TestRenderVideoFrame;
import com.dorlanex.bluetoothseal.intelligentseal.trtc.TestCustomVideo.TestSendCustomVideoData;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the identity and room fields that getUseSig fills and initTRTC reads; the nested listener
 * reads and writes many of these fields directly, so renaming or retyping one affects the
 * callbacks too.
 */
public class TRTCCheckActivity extends Activity {

    /**
     * Sends status 2 through agreeUseal; disabled while that action runs and enabled again by
     * mRunnable or by the request callbacks.
     */
    private Button btnSeal;

    /**
     * Sends status 3 through agreeUseal; made visible in findviews.
     */
    private Button btnFBSeal;

    /**
     * Sends status 4 through agreeUseal; while that action runs, all three action buttons are
     * disabled.
     */
    private Button btnjie;

    private TextView rtc_tv_room_id;

    /**
     * Supplies the audio, mirror, fill, g-sensor, camera and mix switches read by enterRoom and
     * the listener; it is built in findviews, so it stays null until the token reply has arrived.
     */
    private TRTCMoreDialog         moreDlg;
    private TRTCSettingDialog      settingDlg;
    /**
     * Tiles are keyed by user ID plus a suffix: "0" for a remote user's main stream, "2" for the
     * sub stream, and the bare ID for the local preview.
     */
    private TRTCVideoViewLayout mVideoViewLayout;

    /**
     * Kept as a field so the SDK's listener stays referenced by this activity for the life of the
     * room.
     */
    private TRTCCloudListenerImpl trtcListener;
    private TRTCCloud             trtcCloud;
    /**
     * Built in initTRTC from the four identity fields once the token reply is parsed; enterRoom
     * and the mix layout read its userId and role.
     */
    private TRTCCloudDef.TRTCParams trtcParams;

    /**
     * sdkAppId, userId and userSig start with defaults from onCreate; getUseSig replaces each one
     * whose key appears in the reply before initTRTC copies them into trtcParams.
     */
    private int sdkAppId;
    private String userId;
    private String userSig;

    /**
     * Passed in trtcParams and, as a string, as the room of each extra stream in the cloud mix.
     */
    private int     roomId;
    /**
     * onCreate sets 1, but initTRTC sets 0 before it is given to TRTCSettingDialog and to
     * enterRoom.
     */
    private int     AppScene;
    /**
     * Written only by onConnectOtherRoom, together with the two link fields below.
     */
    private boolean beingLinkMic;

    private String mUserIdBeingLink;
    private String mRoomIdBeingLink;
    /**
     * Passed to showDebugView each time a remote user enters.
     */
    private int iDebugLevel;

    /**
     * Chooses between SDK rendering into the layout's views and rendering into added TextureViews;
     * onCreate sets it to false.
     */
    private boolean mEnableCustomVideoCapture;

    private TestSendCustomVideoData mCustomCapture;

    private TestRenderVideoFrame mCustomRender;

    /**
     * Remote streams currently available; each entry becomes one extra tile in the cloud mix, and
     * its position in the list decides where that tile is drawn.
     */
    private ArrayList<VideoStream> mVideosInRoom;
    /**
     * Stays null unless the intent carries it; every method that runs after getUseSig dereferences
     * it.
     */
    private YuanCModel yuanCModel = null;

    /**
     * Click timestamps in milliseconds for the three-second throttle; starting at 0 lets the first
     * click always pass.
     */
    private long lastTime = 0;
    private long fbLastTime = 0;
    /**
     * Created with the activity on the main thread, so mRunnable runs there and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted by agreeUseal with a 4, 14 or 5 second delay; it enables all three action buttons and
     * hides the progress dialog whatever action was running.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            btnSeal.setEnabled(true);
            btnFBSeal.setEnabled(true);
            btnjie.setEnabled(true);
            disProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults used when the token reply lacks a key; they only matter if initTRTC runs.
        sdkAppId = 0;
        userSig = "123456";
        roomId = 123;
        userId = "123456";
        AppScene = 1;
        beingLinkMic = false;
        mUserIdBeingLink = "";
        mRoomIdBeingLink = "";
        iDebugLevel = 0;
        mEnableCustomVideoCapture = false;
        mVideosInRoom = new ArrayList<>();
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested after content is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_trtc_layout);
        // Registers the activity with the app-wide activity list kept by AppManager.
        AppManager.getAppManager().addActivity(this);
        //有传入数据时才获取签名并进房
        Intent intent = getIntent();
        // The caller passes a Bundle under "data" whose Serializable "data" entry is the
        // YuanCModel.
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            yuanCModel = (YuanCModel) bundle.getSerializable("data");
            if (yuanCModel != null) {
                // Prefers the phone stored in Constants and falls back to the model's arrive phone
                // when that is null or empty.
                userId = Constants.user_phone;
                if (TextUtils.isEmpty(userId)) {
                    userId = yuanCModel.getArrivePhone();
                }
                // Without a bundle or model nothing further runs: no views are looked up and no
                // listeners are set, but back still works because exitRoom checks trtcCloud for
                // null.
                getUseSig();
            }
        }
    }

    private void initTRTC() {
        // Must run after the token reply is parsed, since the params copy the identity fields as
        // they are at this moment.
        trtcParams = new TRTCCloudDef.TRTCParams(sdkAppId, userId, userSig, roomId, "", "");
        AppScene = 0;
        // enterRoom compares this role with TRTCCloudDef.TRTCRoleAnchor to decide whether to start
        // the local camera and microphone.
        trtcParams.role = 20;
        // findviews must come before enterRoom, which reads settingDlg, moreDlg and
        // mVideoViewLayout.
        findviews();
        trtcListener = new TRTCCloudListenerImpl(this);
        // sharedInstance hands back one process-wide TRTCCloud; onDestroy destroys it.
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(trtcListener);

        // After entering, status 1 is reported; that status shows no dialog and disables no
        // button, it only posts to the server.
        enterRoom();
        agreeUseal(1);
    }

    private void getUseSig() {
        // The dialog cannot be cancelled, so the user waits until one of the two callbacks below
        // dismisses it.
        showProgressDialog("请稍后...");
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", userId);
        // The seal-use ID is sent as the room ID; the reply may still give a different numeric
        // roomID.
        httpParams.put("roomId", yuanCModel.getUseSealId());
        // Tagged with this activity so onDestroy can cancel the request; connect, read and write
        // each time out after 15 seconds.
        OkGo.<String>post(Urls.hahaGetToken).tag(this).connTimeOut(15 * 1000).readTimeOut(15 * 1000).writeTimeOut(15 * 1000).params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                disProgressDialog();
                // An empty reply only hides the dialog: the room is never entered and the action
                // buttons keep no listeners.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Each key is tested with a plain text search before it is read, so a
                        // missing key keeps the default; for a reply
                        // {"userID":"u1","sdkAppID":"1400","userSig":"s","roomID":"88"} all four
                        // fields are replaced and roomId becomes 88.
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
                        // Entering the room and clearing the server's video message happen only
                        // after a parse that raised no JSONException.
                        initTRTC();
                        delYcData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast("获取签名失败，请返回重试");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure only hides the dialog; no message is shown and no room is
                // entered.
                super.onError(call, response, e);
                disProgressDialog();
            }
        });
    }

    private void findviews() {
        rtc_tv_room_id = (TextView) findViewById(R.id.rtc_tv_room_id);
        // The room label shows the seal-use ID, not the numeric roomId from the token reply.
        rtc_tv_room_id.setText("" + yuanCModel.getUseSealId());
        btnSeal = (Button) findViewById(R.id.rtc_btn_go_work);
        btnSeal.setText("普通盖章");
        btnFBSeal = (Button) findViewById(R.id.rtc_btn_go_work_fengbiao);
        btnjie = (Button) findViewById(R.id.rtc_btn_go_work_jieping);
        btnFBSeal.setVisibility(View.VISIBLE);
        btnjie.setVisibility(View.VISIBLE);
        mVideoViewLayout = (TRTCVideoViewLayout) findViewById(R.id.ll_mainview);
        // The layout needs the local user ID so it can tell the local tile from remote ones.
        mVideoViewLayout.setUserId(trtcParams.userId);
        mVideoViewLayout.setListener(videoViewLayoutListener);
        // Both dialogs receive the listener fields, which are already assigned because field
        // initializers run when the activity is constructed.
        settingDlg = new TRTCSettingDialog(this, iSettingListener, AppScene);
        moreDlg = new TRTCMoreDialog(this, iMoreListener);
        binddata();
        setlisteners();
    }

    private void setlisteners() {
        // The on-screen back button leaves the room the same way the system back key does.
        findViewById(R.id.rtc_double_room_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitRoom();
            }
        });
        btnSeal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Example: a click at 10000 ms sets lastTime; a click at 12500 ms gives 2500, not
                // over 3000, so it only shows a toast; a click at 13001 ms is accepted.
                if (System.currentTimeMillis() - lastTime > 3000) {
                    lastTime = System.currentTimeMillis();
                    agreeUseal(2);
                } else {
                    ToastUtil.showShortToast("操作过于频繁");
                }
            }
        });
        btnFBSeal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (System.currentTimeMillis() - fbLastTime > 3000) {
                    fbLastTime = System.currentTimeMillis();
                    agreeUseal(3);
                } else {
                    ToastUtil.showShortToast("操作过于频繁");
                }
            }
        });
        btnjie.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (System.currentTimeMillis() - fbLastTime > 3000) {
                    fbLastTime = System.currentTimeMillis();
                    agreeUseal(4);
                } else {
                    ToastUtil.showShortToast("操作过于频繁");
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Hides the dialog and drops a pending mRunnable so it does not run against the views
        // after the screen has stopped.
        super.onStop();
        disProgressDialog();
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Reports an action status to the server; statuses 2 to 4 first block the matching buttons and
     * schedule mRunnable, while 1 only posts.
     */
    private void agreeUseal(final int status) {
        //status 状态: 1开始视频，2盖章（4秒钟完成），3封标（14秒钟完成），4截屏（5秒钟完成）
        if (status == 2) {
            showProgressDialog("正在盖章,请稍等...");
            btnSeal.setEnabled(false);
            // mRunnable is scheduled whatever the server answers, so the buttons come back after
            // the delay even if no reply ever arrives.
            mHandler.postDelayed(mRunnable, 4000);
        } else if (status == 3) {
            showProgressDialog("正在封标,请稍等...");
            btnFBSeal.setEnabled(false);
            mHandler.postDelayed(mRunnable, 14000);
        } else if (status == 4) {
            showProgressDialog("正在截屏,请稍等...");
            // Screenshot locks all three buttons, and only mRunnable enables the screenshot button
            // again.
            btnSeal.setEnabled(false);
            btnFBSeal.setEnabled(false);
            btnjie.setEnabled(false);
            mHandler.postDelayed(mRunnable, 5000);
        }
        HttpParams params = new HttpParams();
        params.put("phone", userId);
        // The server matches the action by the phone, the seal-use ID and the status code.
        params.put("useSealId", yuanCModel.getUseSealId());
        params.put("status", status);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXChangeVideoStatus, params, new CallBackLinstener() {
            @Override
            public void onfail(String error) {
                // On failure only statuses 2 and 3 undo their changes at once; status 4 waits for
                // mRunnable, and status 1 changed nothing.
                if (status == 2) {
                    disProgressDialog();
                    btnSeal.setEnabled(true);
                } else if (status == 3) {
                    disProgressDialog();
                    btnFBSeal.setEnabled(true);
                }
            }

            @Override
            public void onsuccess(String data) {
                // Success enables the seal and cover buttons at once, but the non-cancellable
                // dialog stays up until mRunnable dismisses it; status 1 gets no toast because it
                // is sent without user action.
                btnSeal.setEnabled(true);
                btnFBSeal.setEnabled(true);
                if (status != 1) {
                    ToastUtil.showShortToast("请求成功");
                }
            }
        });
    }

    /**
     * Sends the model's id as "vid" to the delete-video-message URL once the room is being
     * entered; both outcomes are ignored.
     */
    private void delYcData() {
        String useSealId = yuanCModel.getId();
        HttpParams params = new HttpParams();
        params.put("vid", useSealId);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.delVideoMessage, params, new CallBackLinstener() {
            @Override
            public void onfail(String error) {
            }

            @Override
            public void onsuccess(String data) {
            }
        });
    }

    /**
     * Applies the settings dialog to the SDK; it runs before entering the room and again whenever
     * the settings dialog completes.
     */
    private void setTRTCCloudParam() {
        // 大画面的编码器参数设置，参数来自于 TRTCSettingDialog 的设置
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // The big stream takes resolution, frame rate, bitrate and orientation from the settings
        // dialog.
        encParam.videoResolution = settingDlg.getResolution();
        encParam.videoFps = settingDlg.getVideoFps();
        encParam.videoBitrate = settingDlg.getVideoBitrate();
        encParam.videoResolutionMode = settingDlg.isVideoVertical() ?
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        trtcCloud.setVideoEncoderParam(encParam);
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = settingDlg.getQosMode();
        qosParam.preference = settingDlg.getQosPreference();
        trtcCloud.setNetworkQosParam(qosParam);

        // 小画面的编码器参数设置
        TRTCCloudDef.TRTCVideoEncParam smallParam = new TRTCCloudDef.TRTCVideoEncParam();
        // The small stream uses fixed resolution and bitrate values; only its frame rate and
        // orientation follow the settings.
        smallParam.videoResolution = 100;
        smallParam.videoFps = settingDlg.getVideoFps();
        smallParam.videoBitrate = 100;
        smallParam.videoResolutionMode = settingDlg.isVideoVertical() ?
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        // The small stream is encoded only when the settings enable it, and remote video is
        // requested small or big per the priorSmall switch.
        trtcCloud.enableEncSmallVideoStream(settingDlg.enableSmall, smallParam);
        trtcCloud.setPriorRemoteVideoStreamType(settingDlg.priorSmall ?
                TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * Order matters: encoder settings and local capture are applied before enterRoom so the first
     * frames sent already use them.
     */
    private void enterRoom() {
        setTRTCCloudParam();

        // Only the anchor role opens the camera; any other role enters without local video.
        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            startLocalVideo(true);
        }

        // 美颜参数设置
        trtcCloud.setBeautyStyle(0, 5, 5, 5);

        // 主播身份且设置开启时进行本地音频采集
        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor && moreDlg.isEnableAudioCapture()) {
            trtcCloud.startLocalAudio();
        }

        // UI 设置参数
        setVideoFillMode(moreDlg.isVideoFillMode());
        setVideoRotation(moreDlg.isVideoVertical());
        enableAudioHandFree(moreDlg.isAudioHandFreeMode());
        enableGSensor(moreDlg.isEnableGSensorMode());
        enableAudioVolumeEvaluation(moreDlg.isAudioVolumeEvaluation());
        enableVideoEncMirror(moreDlg.isRemoteVideoMirror());
        setLocalViewMirrorMode(moreDlg.getLocalVideoMirror());

        // Cleared so that the mix layout is rebuilt only from availability callbacks of this room
        // entry.
        mVideosInRoom.clear();

        trtcCloud.enterRoom(trtcParams, AppScene);
        // The toast reports that entering has started; success is reported later by onEnterRoom.
        ToastUtil.showShortToast("开始进入房间");
    }

    // 更新云端混流参数
    private void updateCloudMixtureParams() {
        // These defaults equal the 1280x720 case and are kept for any resolution the switch does
        // not list.
        int videoWidth = 720;
        int videoHeight = 1280;
        int bitrate = 200;
        int mixWidth = 180;
        int mixHeight = 320;
        int mixMarginX = 5;
        int mixMarginY = 50;

        // Each case sets the mixed canvas to a portrait size near the chosen resolution, with a
        // bitrate and a small-tile size and margin scaled to it.
        switch (settingDlg.getResolution()) {
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160:
                videoWidth = 160; videoHeight = 160;bitrate = 200;
                mixWidth = 27; mixHeight = 48;mixMarginX = 5; mixMarginY = 20;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240:
                videoWidth = 240; videoHeight = 320;bitrate = 400;
                mixWidth = 54; mixHeight = 96;mixMarginX = 5; mixMarginY = 50;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180:
                videoWidth = 192; videoHeight = 336;bitrate = 400;
                mixWidth = 54; mixHeight = 96;mixMarginX = 5; mixMarginY = 30;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480:
                videoWidth = 480; videoHeight = 480;bitrate = 600;
                mixWidth = 72; mixHeight = 128;mixMarginX = 5; mixMarginY = 50;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360:
                videoWidth = 368; videoHeight = 640;bitrate = 800;
                mixWidth = 90; mixHeight = 160;mixMarginX = 5; mixMarginY = 50;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480:
                videoWidth = 480; videoHeight = 640;bitrate = 800;
                mixWidth = 90; mixHeight = 160;mixMarginX = 5; mixMarginY = 50;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540:
                videoWidth = 544; videoHeight = 960;bitrate = 1000;
                mixWidth = 171; mixHeight = 304;mixMarginX = 5; mixMarginY = 50;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720:
                videoWidth = 720; videoHeight = 1280;bitrate = 1500;
                mixWidth = 180; mixHeight = 320;mixMarginX = 5; mixMarginY = 50;
                break;
            default:break;
        }

        // The mixed output uses the canvas size chosen above and the fixed audio and video values
        // set below.
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = -1;                      // 请正确设置 appId
        config.bizId = -1;                      // 请正确设置 bizId
        config.videoWidth = videoWidth;
        config.videoHeight = videoHeight;

        // 设置云端的混流转码参数
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = bitrate;

        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        // The local user fills the whole canvas at zOrder 0, so every remote tile is drawn over
        // it.
        TRTCCloudDef.TRTCMixUser broadCaster = new TRTCCloudDef.TRTCMixUser();
        broadCaster.userId = trtcParams.userId;
        broadCaster.zOrder = 0;
        broadCaster.x = 0;
        broadCaster.y = 0;
        broadCaster.width = videoWidth;
        broadCaster.height = videoHeight;

        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(broadCaster);

        // index gives each remote stream its zOrder (index + 1) and its slot in the layout.
        int index = 0;
        // With cloud mixing off, only the local user is sent in the config.
        if (moreDlg.isEnableCloudMixture()) {
            for (VideoStream stream : mVideosInRoom) {
                // 设置每一路参与混流的视频参数：前三路靠右排列，之后三路靠左排列
                TRTCCloudDef.TRTCMixUser streamUser = new TRTCCloudDef.TRTCMixUser();
                streamUser.roomId = String.valueOf(roomId);
                streamUser.userId = stream.userId;
                streamUser.streamType = stream.streamType;
                streamUser.zOrder = index + 1;
                // Worked example at 640x360: canvas 368x640, tile 90x160, margins 5 and 50, so
                // index 0 sits at x = 368 - 5 - 90 = 273, y = 640 - 50 - 160 = 430, index 1 at y =
                // 270 and index 2 at y = 110, stacking upward on the right.
                if (index < 3) {
                    streamUser.x = videoWidth - mixMarginX - mixWidth;
                    streamUser.y = videoHeight - mixMarginY - (index - 0) * mixHeight - mixHeight;
                    streamUser.width = mixWidth;
                    streamUser.height = mixHeight;
                } else if (index < 6) {
                    streamUser.x = mixMarginX;
                    streamUser.y = videoHeight - mixMarginY - (index - 3) * mixHeight - mixHeight;
                    streamUser.width = mixWidth;
                    streamUser.height = mixHeight;
                }
                config.mixUsers.add(streamUser);
                index++;
            }
        }

        // Sent on every call, so each room change replaces the whole previous mix layout.
        trtcCloud.setMixTranscodingConfig(config);
    }

    /**
     * Chooses fill or fit for the local preview.
     */
    private void setVideoFillMode(boolean isFillMode) {
        if (isFillMode)
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_FILL_MODE_FILL);
        else
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_FILL_MODE_FIT);
    }

    /**
     * A vertical setting keeps the local view at 0 degrees; otherwise it is rotated by 90.
     */
    private void setVideoRotation(boolean isVertical) {
        if (isVertical)
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        else
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
    }

    /**
     * Starts or stops the microphone capture.
     */
    private void enableAudioCapture(boolean isEnable) {
        if (isEnable)
            trtcCloud.startLocalAudio();
        else
            trtcCloud.stopLocalAudio();
    }

    /**
     * Routes audio to the speaker in hands-free mode, otherwise to the earpiece.
     */
    private void enableAudioHandFree(boolean isHandFree) {
        if (isHandFree)
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        else
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    /**
     * Controls whether the encoded video that remote users see is mirrored.
     */
    private void enableVideoEncMirror(boolean isEnable) {
        trtcCloud.setVideoEncoderMirror(isEnable);
    }

    /**
     * Passes the more-options dialog's mirror mode unchanged to the local preview.
     */
    private void setLocalViewMirrorMode(int mode) {
        trtcCloud.setLocalViewMirror(mode);
    }

    /**
     * With the switch on, the SDK follows the device orientation while keeping the UI layout
     * fixed; off disables it.
     */
    private void enableGSensor(boolean isEnable) {
        if (isEnable) trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT);
        else trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
    }

    /**
     * The argument is the report interval in milliseconds for onUserVoiceVolume, and 0 stops the
     * reports; the volume bars are shown or hidden to match.
     */
    private void enableAudioVolumeEvaluation(boolean isEnable) {
        if (isEnable) {
            trtcCloud.enableAudioVolumeEvaluation(300);
            mVideoViewLayout.showAllAudioVolumeProgressBar();
        } else {
            trtcCloud.enableAudioVolumeEvaluation(0);
            mVideoViewLayout.hideAllAudioVolumeProgressBar();
        }
    }

    /**
     * Shows the link-mic loading overlay and starts its frame animation.
     */
    private void startLinkMicLoading() {
        FrameLayout loadingLayout = (FrameLayout) findViewById(R.id.layout_linkmic_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        ImageView imageView = (ImageView) findViewById(R.id.imageview_linkmic_loading);
        imageView.setImageResource(R.drawable.trtc_linkmic_loading);
        // The cast holds only if the trtc_linkmic_loading drawable is an animation list.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null) animationDrawable.start();
    }

    /**
     * Hides the overlay and stops the animation started by startLinkMicLoading.
     */
    private void stopLinkMicLoading() {
        FrameLayout loadingLayout = (FrameLayout) findViewById(R.id.layout_linkmic_loading);
        loadingLayout.setVisibility(View.GONE);

        ImageView imageView = (ImageView) findViewById(R.id.imageview_linkmic_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null) animationDrawable.stop();
    }

    /**
     * Handles the per-tile controls of the video layout, turning a user's remote video, audio or
     * fill mode on or off.
     */
    private TRTCVideoViewLayout.ITRTCVideoViewLayoutListener videoViewLayoutListener = new TRTCVideoViewLayout.ITRTCVideoViewLayoutListener() {
        @Override
        public void onEnableRemoteVideo(String userId, boolean isEnable) {
            if (isEnable) {
                // The main-stream tile is looked up with the "0" suffix; if none exists, enabling
                // does nothing.
                final TXCloudVideoView renderView = mVideoViewLayout.getCloudVideoViewByUseId(userId + "0");
                if (renderView != null) {
                    // 开始显示 userID 的远端视频画面
                    trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_FILL_MODE_FIT);
                    trtcCloud.startRemoteView(userId, renderView);
                    // The tile's ID and toolbar are updated on the UI thread in case this callback
                    // arrives on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            renderView.setUserId(userId + "0");
                            mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId + "0");
                        }
                    });
                }
            } else {
                // 停止显示 userID 的远端视频画面
                trtcCloud.stopRemoteView(userId);
            }
        }

        @Override
        public void onEnableRemoteAudio(String userId, boolean isEnable) {
            // The layout reports enabled, while the SDK takes a mute flag, so the value is
            // inverted.
            trtcCloud.muteRemoteAudio(userId, !isEnable);
        }

        @Override
        public void onChangeVideoFillMode(String userId, boolean isFillMode) {
            // Passes the tile's fill choice on to the SDK as the remote view fill mode.
            trtcCloud.setRemoteViewFillMode(userId, isFillMode ? TRTCCloudDef.TRTC_VIDEO_FILL_MODE_FIT :TRTCCloudDef.TRTC_VIDEO_FILL_MODE_FILL);
        }
    };

    /**
     * Called when the settings dialog finishes: encoder and QoS values are applied again without
     * leaving the room.
     */
    private TRTCSettingDialog.ISettingListener iSettingListener = new TRTCSettingDialog.ISettingListener() {
        @Override
        public void onComplete() {
            setTRTCCloudParam();
            // The vertical-orientation flag is used as the fill-mode flag, and the more-options
            // dialog is updated to show the same value.
            setVideoFillMode(settingDlg.isVideoVertical());
            moreDlg.updateVideoFillMode(settingDlg.isVideoVertical());
        }
    };

    /**
     * Among these callbacks only onEnableCloudMixture does anything; the other switches have no
     * effect while in the room.
     */
    private TRTCMoreDialog.IMoreListener iMoreListener = new TRTCMoreDialog.IMoreListener() {

        @Override
        public void onVideoRotationChange(boolean isEnable) {
        }

        @Override
        public void onFillModeChange(boolean isEnable) {
        }

        @Override
        public void onEnableAudioCapture(boolean isEnable) {
        }

        @Override
        public void onEnableAudioHandFree(boolean isEnable) {
        }

        @Override
        public void onEnableAudioVolumeEvaluation(boolean isEnable) {
        }

        @Override
        public void onSwitchCamera(boolean isFront) {
        }

        @Override
        public void onEnableGSensor(boolean isEnable) {
        }

        @Override
        public void onMirrorLocalVideo(int isMirror) {
        }

        @Override
        public void onMirrorRemoteVideo(boolean isMirror) {
        }

        @Override
        public void onEnableCloudMixture(boolean enableCloudMixture) {
            // Rebuilds the mix layout, which then reads the new switch value from moreDlg.
            updateCloudMixtureParams();
        }

        @Override
        public void onClickButtonLinkMic() {
        }

        @Override
        public void onChangeRole(int role) {
        }

        @Override
        public void onClickButtonGetPlayUrl() {
        }
    };

    /**
     * Holds the delayed exit after a remote user leaves; onUserExit posts vRunnable, and
     * onUserEnter and onDestroy remove it.
     */
    private Handler vHandler = new Handler();
    Runnable vRunnable = new Runnable() {
        @Override
        public void run() {
            exitRoom();
        }
    };

    /**
     * Static so it holds no strong reference to the activity; the SDK keeps this listener, and the
     * weak reference lets the activity be collected after it finishes.
     */
    static class TRTCCloudListenerImpl extends TRTCCloudListener implements TRTCCloudListener.TRTCVideoRenderListener {
        /**
         * Each callback fetches the activity and most skip their work when it has already been
         * collected.
         */
        private WeakReference<TRTCCheckActivity> mContext;
        /**
         * Custom frame renderers per remote user, so onUserExit can stop the one that belongs to
         * the leaving user.
         */
        private HashMap<String, TestRenderVideoFrame> mCustomRenderMap;

        TRTCCloudListenerImpl(TRTCCheckActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
            mCustomRenderMap = new HashMap<>(10);
        }

        @Override
        public void onEnterRoom(long elapsed) {
            TRTCCheckActivity activity = mContext.get();
            if (activity != null) {
                ToastUtil.showLongToast("加入房间成功");
                activity.mVideoViewLayout.onRoomEnter();
                activity.updateCloudMixtureParams();
                activity.enableAudioVolumeEvaluation(activity.moreDlg.isAudioVolumeEvaluation());
                if (activity.mVideoViewLayout != null) {
                    activity.mVideoViewLayout.makeFullVideoView(1);
                    // The local tile is keyed by the bare user ID, so this removes the local
                    // preview from the layout after entry.
                    activity.mVideoViewLayout.onMemberLeave(activity.userId);
                }
            }
        }

        @Override
        public void onExitRoom(int reason) {
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            NLogUtil.d("TRTCMainActivity", "sdk callback onError");
            TRTCCheckActivity activity = mContext.get();
            if (activity == null) {
                return;
            }
            if (errCode == -3308) {
                // 进房超时
                ToastUtil.showLongToast("进房超时，请检查网络或稍后重试:" + errCode + "[" + errMsg + "]");
                activity.exitRoom();
            } else if (errCode == -3316 ||
                    errCode == -3317 ||
                    errCode == -3318 ||
                    errCode == -3319 ||
                    errCode == -3320) {
                // 进房参数错误
                ToastUtil.showLongToast("进房参数错误:" + errCode + "[" + errMsg + "]");
                activity.exitRoom();
            } else if (errCode == -100013) {
                ToastUtil.showLongToast("进房失败，请确认腾讯云实时音视频账号状态是否欠费:" + errCode + "[" + errMsg + "]");
                activity.exitRoom();
            } else {
                ToastUtil.showLongToast("onError: " + errMsg + "[" + errCode + "]");
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            Log.d("TRTCMainActivity", "sdk callback onWarning");
        }

        @Override
        public void onUserEnter(String userId) {
            NLogUtil.e("onUserEnter" + userId);
            TRTCCheckActivity activity = mContext.get();
            if (activity != null) {

                TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId + "0");

                if (renderView != null) {
                    renderView.setVisibility(View.VISIBLE);
                    activity.trtcCloud.showDebugView(activity.iDebugLevel);
                    // The debug overlay for this user is placed with a top margin of one tenth of
                    // the view.
                    activity.trtcCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f, 0.0f, 0.1f, 0.0f));
                    if (activity.mEnableCustomVideoCapture) {
                        TestRenderVideoFrame videoFrameRender = new TestRenderVideoFrame(activity);
                        mCustomRenderMap.put(userId, videoFrameRender);

                        // With custom capture on, frames for this user go to the new renderer,
                        // which draws into a TextureView added to the tile.
                        activity.trtcCloud.setRemoteVideoRenderListener(userId, 1, 2, videoFrameRender);
                        // 开始播放数据
                        TextureView videoView = new TextureView(activity);
                        renderView.addVideoView(videoView);
                        videoFrameRender.start(videoView);
                    }
                }
                activity.enableAudioVolumeEvaluation(activity.moreDlg.isAudioVolumeEvaluation());
                // Someone entered, so a pending delayed exit from an earlier onUserExit is
                // cancelled.
                activity.vHandler.removeCallbacks(activity.vRunnable);
            }
        }

        @Override
        public void onUserExit(String userId, int reason) {
            TRTCCheckActivity activity = mContext.get();
            if (activity != null) {
                activity.trtcCloud.stopRemoteView(userId);
                activity.trtcCloud.stopRemoteSubStreamView(userId);
                activity.mVideoViewLayout.onMemberLeave(userId + "0");
                activity.mVideoViewLayout.onMemberLeave(userId + "2");
                activity.updateCloudMixtureParams();
                TestRenderVideoFrame videoFrameRender = mCustomRenderMap.get(userId);
                if (videoFrameRender != null) {
                    videoFrameRender.stop();
                    mCustomRenderMap.remove(userId);
                }
                // 对方离开后延时退出房间，期间有人进入则取消
                activity.vHandler.postDelayed(activity.vRunnable, 3000);
            }
        }

        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            NLogUtil.e("onUserExit" + userId);
            TRTCCheckActivity activity = mContext.get();
            if (activity != null) {
                VideoStream videoStream = new VideoStream();
                videoStream.userId = userId;
                videoStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
                if (available) {
                    final TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId + "0");
                    if (renderView != null) {
                        activity.trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_FILL_MODE_FIT);
                        // With custom capture on, the view argument is null, because frames are
                        // drawn by the renderer set in onUserEnter.
                        if (activity.mEnableCustomVideoCapture) {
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
                    // Each available event appends an entry, while remove below drops only the
                    // first entry that equals the key.
                    activity.mVideosInRoom.add(videoStream);
                } else {
                    activity.trtcCloud.stopRemoteView(userId);
                    // Removal works through VideoStream.equals, which matches on user ID and
                    // stream type, since the key is a new object.
                    activity.mVideosInRoom.remove(videoStream);
                }
                activity.updateCloudMixtureParams();
                // The mix is rebuilt and the tile's video state updated whether the stream
                // appeared or went away.
                activity.mVideoViewLayout.updateVideoStatus(userId + "0", available);
            }
        }

        @Override
        public void onUserSubStreamAvailable(final String userId, boolean available) {
            NLogUtil.e("onUserSubStreamAvailable" + userId);
            TRTCCheckActivity activity = mContext.get();
            if (activity != null) {
                VideoStream videoStream = new VideoStream();
                videoStream.userId = userId;
                videoStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
                if (available) {
                    final TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId + "2");
                    if (renderView != null) {
                        activity.trtcCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_FILL_MODE_FIT);
                        activity.trtcCloud.startRemoteSubStreamView(userId, renderView);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderView.setUserId(userId + "2");
                            }
                        });
                    }
                    activity.mVideosInRoom.add(videoStream);
                } else {
                    activity.trtcCloud.stopRemoteSubStreamView(userId);
                    // The sub-stream tile is removed at once, unlike the main tile, which stays
                    // until the user exits.
                    activity.mVideoViewLayout.onMemberLeave(userId + "2");
                    activity.mVideosInRoom.remove(videoStream);
                }
                activity.updateCloudMixtureParams();
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            NLogUtil.e("onUserAudioAvailable" + userId);
            TRTCCheckActivity activity = mContext.get();
            if (activity != null && available) {
                TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId + "0");
                if (renderView != null) {
                    renderView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            NLogUtil.e("onFirstVideoFrame" + userId);
            TRTCCheckActivity activity = mContext.get();
            if (activity != null) {
                activity.mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId + "0");
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            NLogUtil.e("onUserVoiceVolume");
            mContext.get().mVideoViewLayout.resetAudioVolume();
            for (int i = 0; i < userVolumes.size(); i++) {
                mContext.get().mVideoViewLayout.updateAudioVolume(userVolumes.get(i).userId, userVolumes.get(i).volume);
            }
        }

        @Override
        public void onConnectOtherRoom(final String userId, int errCode, String errMsg) {
            NLogUtil.e("onConnectOtherRoom" + userId);
            TRTCCheckActivity activity = mContext.get();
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
            TRTCCheckActivity activity = mContext.get();
            if (activity != null) {
                activity.moreDlg.updateLinkMicState(false);
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            TRTCCheckActivity activity = mContext.get();
            if (activity != null) {
                activity.mVideoViewLayout.updateNetworkQuality(localQuality.userId, localQuality.quality);

                for (TRTCCloudDef.TRTCQuality qualityInfo : remoteQuality) {
                    activity.mVideoViewLayout.updateNetworkQuality(qualityInfo.userId, qualityInfo.quality);
                }
            }
        }

        @Override
        public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
            // 视频自定义渲染的数据回调
        }
    }

    /**
     * Finds the local tile by user ID, or takes a free one, then either starts or stops local
     * capture through the SDK camera or the custom path.
     */
    private void startLocalVideo(boolean enable) {

        TXCloudVideoView localVideoView = mVideoViewLayout.getCloudVideoViewByUseId(trtcParams.userId);
        if (localVideoView == null) {
            // Assumes the layout still has a free view; otherwise localVideoView would be null on
            // the next line.
            localVideoView = mVideoViewLayout.getFreeCloudVideoView();
        }
        localVideoView.setUserId(trtcParams.userId);
        // The local tile is hidden even while its preview runs.
        localVideoView.setVisibility(View.GONE);

        if (enable) {
            // The SDK is told which capture mode is in use before any preview is started.
            trtcCloud.enableCustomVideoCapture(mEnableCustomVideoCapture);
            if (mEnableCustomVideoCapture) {
                // 自定义渲染本地画面
                trtcCloud.setLocalVideoRenderListener(2, 3, mCustomRender);
                if (mCustomRender != null) {
                    TextureView videoView = new TextureView(this);
                    localVideoView.addVideoView(videoView);
                    mCustomRender.start(videoView);
                }
            } else {
                // 启动本地摄像头预览
                trtcCloud.startLocalPreview(moreDlg.isCameraFront(), localVideoView);
            }
        } else {
            // Stopping uses the same switch, so it must not change between starting and stopping.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vHandler.removeCallbacks(vRunnable);
        // A token reply still on its way must not enter the room after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        // After this, any later sharedInstance call builds a new cloud object.
        TRTCCloud.destroySharedInstance();
    }

    @Override
    public void onBackPressed() {
        exitRoom();
    }

    /**
     * Stops any custom capture and render, leaves the room if one was joined, and closes the
     * screen; it runs from both back controls, from fatal SDK errors and from vRunnable.
     */
    private void exitRoom() {
        if (mCustomCapture != null) {
            mCustomCapture.stop();
        }
        if (mCustomRender != null) {
            mCustomRender.stop();
        }
        // trtcCloud is null when the token reply never arrived.
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
        finish();
    }

    /**
     * Identifies one remote stream by user ID and stream type, so that availability events can add
     * and remove matching entries in mVideosInRoom.
     */
    private static class VideoStream {
        String userId;
        int streamType;

        @Override
        public boolean equals(Object o) {
            if (o == null || userId == null) return false;
            VideoStream stream = (VideoStream) o;
            return streamType == stream.streamType && userId.equals(stream.userId);
        }
    }

    /**
     * One dialog shared by the token request and the action statuses; a second show before a
     * dismiss reuses it with a new message.
     */
    private ProgressDialog progressDialog = null;

    // 显示不可取消的 ProgressDialog
    private void showProgressDialog(String msg) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);

        // Both cancel paths are blocked, so only disProgressDialog or mRunnable can close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    // 请求网络回来,如果ProgressDialog 还存在,就取消掉
    private void disProgressDialog() {
        // Dropping the reference after dismiss makes the next show build a fresh dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Called from findviews after the dialogs are built and before listeners are set; its body is
     * empty.
     */
    private void binddata() {
    }
}
