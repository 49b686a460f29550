/*
 * Runs the administrator side of a TRTC video call tied to one seal-use record: it reads the
 * record from the launching intent, fetches room credentials from the server, joins the room as
 * anchor and shows the remote party's video in the preview view. Control goes from onCreate to
 * findviews and setlisteners, then getUseSig, whose success callback calls enterRoom,
 * agreeUseal(1) and delYcData in that order, so the room is joined only after the credential
 * reply. The three action buttons post status 2, 3 or 4 through agreeUseal, behind a 3-second tap
 * cooldown and a delayed runnable that re-enables them. Leaving goes through exitRoom, which nulls
 * mTRTCCloud so onDestroy skips a second teardown.
 */
package com.dorlanex.bluetoothseal.intelligentseal.newtrtc;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.YuanCModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.tencent.liteav.device.TXDeviceManager;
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

/*
* 管理员端
*
* */
public class TRTCAdministratorsActivity extends AppCompatActivity {

    private TXCloudVideoView mTxcvvAnchorPreviewView;            // 渲染预览画面的 View
    private ImageView rtc_iv_net;                                // 网络信号图标
    /**
     * sdkAppId, userSig and roomId are overwritten by getUseSig only when the server reply
     * contains the matching key; otherwise enterRoom uses the initial value.
     */
    private int sdkAppId = 0;                                    // 应用id
    private String userSig = "123456";                         // 用户签名
    private int roomId = 123;                                    // 房间号码
    private TRTCCloudDef.TRTCParams mTRTCParams;                 // 进入房间的参数
    private TRTCCloud mTRTCCloud;
    private TXDeviceManager mTXDeviceManager;
    /**
     * Chosen in onCreate from Constants.user_phone or the record's arrive phone, and replaced by
     * the server's userID when the reply has one.
     */
    private String userId = "123456";            // 用户ID
    private boolean mIsFrontCamera = false;
    /**
     * Time of the last accepted tap on the ordinary seal button, used for its 3-second cooldown.
     */
    private long lastTime = 0;
    /**
     * Shared by the seal-mark and screenshot buttons, so an accepted tap on either one starts the
     * cooldown for both.
     */
    private long fbLastTime = 0;
    private YuanCModel yuanCModel;
    private TextView rtc_tv_room_id;   //房间号
    private Button btnSeal, btnjie, btnFBSeal;
    /**
     * Maps network quality levels 1 to 6 to signal icons; filled in findviews and read in
     * onNetworkQuality.
     */
    private HashMap<Integer, Integer> mapNetworkQuality = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trtcstaff);
        AppManager.getAppManager().addActivity(this);
        // Without a "data" bundle holding a YuanCModel, no views are bound, no listeners are set
        // and no room is joined.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            YuanCModel yuanCModel = (YuanCModel) bundle.getSerializable("data");
            if (yuanCModel != null) {
                this.yuanCModel = yuanCModel;
                findviews();
                // An empty stored phone falls back to the record's arrive phone for the user ID.
                if (TextUtils.isEmpty(Constants.user_phone)) {
                    userId = yuanCModel.getArrivePhone();
                } else {
                    userId = Constants.user_phone;
                }
                // Runs after findviews because its callbacks use the buttons and mTRTCCloud bound
                // there.
                getUseSig(); // 获取签名后进入房间
            }
        }
    }

    private void findviews() {
        rtc_tv_room_id = (TextView) findViewById(R.id.rtc_tv_room_id);
        rtc_tv_room_id.setText("房间号：" + yuanCModel.getUseSealId());
        btnSeal = (Button) findViewById(R.id.rtc_btn_go_work);
        btnSeal.setText("普通盖章");
        btnFBSeal = (Button) findViewById(R.id.rtc_btn_go_work_fengbiao);
        btnjie = (Button) findViewById(R.id.rtc_btn_go_work_jieping);
        btnFBSeal.setVisibility(View.VISIBLE);
        btnjie.setVisibility(View.VISIBLE);

        // The shared instance is destroyed in exitRoom, so it must be fetched again here each time
        // the screen is built.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());                        //获取实例
        mTXDeviceManager = mTRTCCloud.getDeviceManager();                                      // 获取设备管理类

        mTxcvvAnchorPreviewView = findViewById(R.id.live_cloud_view_main);
        mapNetworkQuality = new HashMap<>();
        // Higher levels map to lower-numbered icons: level 1 shows signal6 and level 6 shows
        // signal1.
        mapNetworkQuality.put(6, R.mipmap.signal1);
        mapNetworkQuality.put(5, R.mipmap.signal2);
        mapNetworkQuality.put(4, R.mipmap.signal3);
        mapNetworkQuality.put(3, R.mipmap.signal4);
        mapNetworkQuality.put(2, R.mipmap.signal5);
        mapNetworkQuality.put(1, R.mipmap.signal6);
        rtc_iv_net = findViewById(R.id.rtc_iv_net);                                            //网络信号ID
        setlisteners();
    }

    private void setlisteners() {
        // The listener keeps only a weak reference to this activity.
        mTRTCCloud.setListener(new TRTCCloudImplListener(TRTCAdministratorsActivity.this));    // 设置 TRTC 回调监听

        // 返回键
        findViewById(R.id.rtc_double_room_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRoom();
            }
        });

        // 普通盖章 按钮
        btnSeal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Example: a tap 10 000 ms after the last accepted one passes, while one after 2
                // 500 ms only shows the too-frequent toast. The timestamp is set before the
                // request, so a failed request still starts the cooldown.
                if (System.currentTimeMillis() - lastTime > 3 * 1000) {
                    lastTime = System.currentTimeMillis();
                    agreeUseal(2);
                } else {
                    ToastUtil.showShortToast("操作过于频繁");
                }
            }
        });

        // 盖章封标 按钮
        btnFBSeal.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (System.currentTimeMillis() - fbLastTime > 3 * 1000) {
                    fbLastTime = System.currentTimeMillis();
                    agreeUseal(3);
                } else {
                    ToastUtil.showShortToast("操作过于频繁");
                }
            }
        });

        // 截屏 按钮
        btnjie.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Checks and updates fbLastTime, the same timestamp as the seal-mark button.
                if (System.currentTimeMillis() - fbLastTime > 3 * 1000) {
                    fbLastTime = System.currentTimeMillis();
                    agreeUseal(4);
                } else {
                    ToastUtil.showShortToast("操作过于频繁");
                }
            }
        });

    }

    //status状态2请求普通盖章 3盖章封标 4截屏
    private void agreeUseal(final int status) {
        // Status 1, sent from getUseSig, matches no branch here: it shows no dialog and disables
        // no button.
        if (status == 2) {
            showProgressDialog("正在盖章,请稍等...");
            btnSeal.setEnabled(false);
            // The success callback re-enables buttons but leaves the dialog open; mRunnable closes
            // it after 4 s here, 14 s for status 3 and 5 s for status 4.
            mHandler.postDelayed(mRunnable, 1000 * 4);
        } else if (status == 3) {
            showProgressDialog("正在封标,请稍等...");
            btnFBSeal.setEnabled(false);
            mHandler.postDelayed(mRunnable, 1000 * 14);
        } else if (status == 4) {
            showProgressDialog("正在截屏,请稍等...");
            btnSeal.setEnabled(false);
            btnFBSeal.setEnabled(false);
            btnjie.setEnabled(false);
            mHandler.postDelayed(mRunnable, 1000 * 5);
        }

        HttpParams params = new HttpParams();
        params.put("phone", userId);
        params.put("useSealId", yuanCModel.getUseSealId());
        params.put("status", status);
        params.put("app", "app");

        Loading.postHttpData(TRTCAdministratorsActivity.this, Urls.WXChangeVideoStatus, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // The screenshot button is not re-enabled here; it waits for mRunnable.
                btnSeal.setEnabled(true);
                btnFBSeal.setEnabled(true);
                // Suppresses the toast for the silent status 1 call made when joining the room.
                if (status != 1) {
                    ToastUtil.showShortToast("请求成功");
                }
            }

            @Override
            public void onfail(String result) {
                // Only statuses 2 and 3 close the dialog early on failure; status 4 leaves it to
                // mRunnable.
                if (status == 2) {
                    disProgressDialog();
                    btnSeal.setEnabled(true);
                } else if (status == 3) {
                    disProgressDialog();
                    btnFBSeal.setEnabled(true);
                }
            }
        });
    }

    /**
     * Requests the user signature and room data, then joins the room from the success callback.
     */
    private void getUseSig() {
        TRTCAdministratorsActivity.this.showProgressDialog("请稍后...");
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("roomId", yuanCModel.getUseSealId());

        // The tag lets onDestroy cancel this request with cancelTag, and each timeout is 15 s.
        OkGo.post(Urls.hahaGetToken)
                .tag(this)
                .connTimeOut(15 * 1000)
                .readTimeOut(15 * 1000)
                .writeTimeOut(15 * 1000)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        TRTCAdministratorsActivity.this.disProgressDialog();
                        // An empty reply only closes the dialog: the room is not joined and
                        // nothing else is sent.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(result);
                                // Each key is read only when its name appears in the raw reply
                                // text, so a missing key leaves the current field unchanged
                                // instead of throwing.
                                if (result.contains("userID")) {
                                    userId = json.getString("userID");
                                }
                                if (result.contains("sdkAppID")) {
                                    sdkAppId = Integer.valueOf(json.getString("sdkAppID"));
                                }
                                if (result.contains("userSig")) {
                                    userSig = json.getString("userSig");
                                }
                                if (result.contains("roomID")) {
                                    roomId = Integer.valueOf(json.getString("roomID"));
                                }
                                // Joining, reporting status 1 and deleting the task run in this
                                // order after all fields are read.
                                enterRoom();
                                agreeUseal(1);
                                delYcData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showShortToast("获取签名失败，请返回重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        TRTCAdministratorsActivity.this.disProgressDialog();
                    }
                });
    }

    //进入房间
    private void enterRoom() {
        // Joins as anchor with the credentials gathered by getUseSig.
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = sdkAppId;
        mTRTCParams.userId = userId;
        mTRTCParams.roomId = roomId;
        mTRTCParams.userSig = userSig;
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;

        // Encoder settings are applied before enterRoom so the stream is published with them from
        // the start.
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = 114;
        param.videoFps = 15;
        param.videoBitrate = 1900;
        param.minVideoBitrate = 800;
        param.videoResolutionMode = 1;

        mTRTCCloud.setVideoEncoderParam(param);
        // Disabling the gravity sensor mode keeps the encoded picture from following device
        // rotation.
        mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        mTRTCCloud.startLocalAudio(2);
        mTRTCCloud.enterRoom(mTRTCParams, 1);
    }

    /**
     * vHandler and vRunnable give a delayed exitRoom after the remote user leaves; onDestroy
     * removes the pending call.
     */
    private Handler vHandler = new Handler();

    Runnable vRunnable = new Runnable() {
        @Override
        public void run() {
            exitRoom();
        }
    };

    /**
     * Inner class, so onUserVideoAvailable and onNetworkQuality reach the activity's fields
     * directly, while the other callbacks go through the weak reference.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {
        private WeakReference<TRTCAdministratorsActivity> mContext;

        public TRTCCloudImplListener(TRTCAdministratorsActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
        }

        // 远端用户进入房间
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            ToastUtil.showLongToast("进入房间");
        }

        // 远端用户离开房间
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // 对方离开房间，延时退出
            ToastUtil.showLongToast("员工离开房间");
            // The exit is scheduled only while the activity is still reachable.
            TRTCAdministratorsActivity activity = mContext.get();
            if (activity != null) {
                // Delays the exit by 2000 ms so the departure toast is seen before the screen
                // closes.
                activity.vHandler.postDelayed(activity.vRunnable, 2000);
            }
        }

        // 开始对连线对象的视频显示
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (available) {
                // Every remote user with video renders into the one preview view, so the latest
                // available stream takes it.
                mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mTxcvvAnchorPreviewView);
            } else {
                // 停止显示用户画面
                mTRTCCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            }
        }

        @Override
        public void onExitRoom(int reason) {
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            TRTCAdministratorsActivity activity = mContext.get();
            if (activity != null) {
                ToastUtil.showShortToast("onError: " + errMsg + "[" + errCode + "]");
                // Only this error code ends the call; every other error just shows the toast.
                if (errCode == -3301) {
                    activity.exitRoom();
                }
            }
        }

        // 网络质量回调
        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality curQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            TRTCAdministratorsActivity activity = mContext.get();
            if (activity != null) {
                Log.e("当前信号来自：", "onNetworkQuality: " + curQuality.userId + curQuality.quality);
                // Clamps into 1 to 6 so the map lookup always finds an icon: level 0 becomes 1 and
                // shows signal6, level 8 becomes 6 and shows signal1. The clamp writes into the
                // SDK's quality object.
                if (curQuality.quality < 1) {
                    curQuality.quality = 1;
                }
                if (curQuality.quality > 6) {
                    curQuality.quality = 6;
                }
                rtc_iv_net.setImageResource(mapNetworkQuality.get(curQuality.quality));
            }
        }
    }

    //删除任务
    private void delYcData() {
        // Asks the server to delete this video task by its ID; both callbacks ignore the result.
        String vid = yuanCModel.getId();
        HttpParams params = new HttpParams();
        params.put("vid", vid);
        params.put("app", "app");

        Loading.postHttpData(TRTCAdministratorsActivity.this, Urls.delVideoMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
            }

            @Override
            public void onfail(String result) {
            }
        });
    }

    /**
     * Reached from the back button, the delayed vRunnable, the -3301 error and onDestroy.
     */
    private void exitRoom() {
		if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
			mTRTCCloud.exitRoom();
			mTRTCCloud.setListener(null);
		}
        // Nulling the field makes onDestroy skip a second exitRoom after an earlier one.
        mTRTCCloud = null;
		// Runs even when the instance was already released by an earlier call.
		TRTCCloud.destroySharedInstance();
        // From onDestroy the screen is already going, and a rebuilt one must stay.
        if (!isDestroyed()) {
            finish();
        }
    }

    private android.app.ProgressDialog progressDialog = null;

    private void showProgressDialog(String msg) {
        // Reuses an open dialog and only replaces its message; a dismissed one was nulled, so a
        // new one is built.
        if (null == progressDialog)
            progressDialog = new android.app.ProgressDialog(TRTCAdministratorsActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    private void disProgressDialog() {//进度条
        // Nulling after dismiss means the next showProgressDialog creates a fresh dialog.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private Handler mHandler = new Handler();
    /**
     * Timeout fallback for agreeUseal: re-enables all three buttons and closes the dialog whether
     * or not the request has answered.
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes both pending runnables so neither touches views or calls exitRoom after
        // destruction, and cancels tagged OkGo requests.
        super.onDestroy();
        disProgressDialog();
        mHandler.removeCallbacks(mRunnable);
        vHandler.removeCallbacks(vRunnable);
        OkGo.getInstance().cancelTag(this);
        // Skipped when exitRoom already ran, because that call set mTRTCCloud to null.
        if (mTRTCCloud != null) {
            exitRoom();
        }
    }
}
