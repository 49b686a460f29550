/*
 * Runs a face-login screen on top of a live face-detection activity. On creation it posts the
 * device identifier with a timestamp and starts access-token setup for the face API. When
 * detection succeeds, it picks the best cropped image, sends it to identify_new, and takes the
 * highest-scoring user above 80. It then posts a face login with that user id and the same
 * timestamp. A successful login either loads user info straight away or first probes a server list
 * one entry at a time, using the shared ipModels and index, and finally opens MainActivity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.newbaiduface;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.APIService;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.Config;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.exception.FaceError;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.model.AccessToken;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.model.RegResult;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.OnResultListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.IpEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.UserEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.IpModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.widget.TimeoutDialog;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Imei;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFaceDetectExpActivity extends FaceDetectActivity implements
        TimeoutDialog.OnTimeoutDialogClickListener {

    /**
     * Created anew each time detection times out, and kept so onRecollect and onReturn can dismiss
     * the instance currently shown.
     */
    private TimeoutDialog mTimeoutDialog;
    /**
     * Set once by faceLoginSet during onCreate and sent again by faceLogin, so the pre-login
     * request and the login request carry the same time value.
     */
    private String loginTime = "";
    /**
     * Filled by getIpList and read by checkIp; checkIp reads ipModels.get(index) inside
     * asynchronous callbacks, so index must not move until the pending probe has answered.
     */
    private List<IpModel> ipModels = new ArrayList<>();
    private int index = 0;
    /**
     * Shown only on the IP-probing path; dissDialog sets this back to null after dismissing it, so
     * the next showDialog builds a fresh dialog.
     */
    private ProgressDialog progressDialog=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent sets up detection first; then the pre-login request and token initialization
        // start, and neither result is awaited here.
        super.onCreate(savedInstanceState);
        faceLoginSet();
        // The token result is only logged, and nothing later in this class waits for it before
        // calling identify_new.
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.e("baidu", "AccessToken->" + result.getAccessToken());
                Log.e("baidu", "<-   百度初始化成功     ->");
            }

            @Override
            public void onError(FaceError error) {
                error.printStackTrace();
            }
        }, this, Config.apiKey, Config.secretKey);
    }

    @Override
    public void onDetectCompletion(FaceStatusNewEnum status, String message,
                                   HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        // The parent handles the status first; identification only runs when the status is OK and
        // mIsCompletion is set, and only the timeout status gets extra handling here.
        super.onDetectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap);
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap, base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // On timeout the background view is shown behind a dialog, and showMessageDialog
            // pauses detection until the user chooses an action.
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog();
        }
    }

    private void getBestImage(HashMap<String, ImageInfo> base64ImageCropMap, HashMap<String, ImageInfo> base64ImageSrcMap) {
        String img = null;
        // 获取返回抠图结果
        if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {
            // The comparator parses the third underscore-separated part of each key as a float and
            // compares o2 against o1, so the order is descending; keys x_y_0.7 and x_y_0.9 sort
            // with 0.9 first. A key with fewer than three parts, or a non-numeric third part,
            // makes the sort throw.
            List<Map.Entry<String, ImageInfo>> cropData = new ArrayList<>(base64ImageCropMap.entrySet());
            Collections.sort(cropData, new Comparator<Map.Entry<String, ImageInfo>>() {

                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    // 按键名中第三段的数值降序排列
                    String fff = o1.getKey().split("_")[2];
                    return Float.valueOf(o2.getKey().split("_")[2]).compareTo(Float.valueOf(fff));
                }
            });

            // 抠图排序后最大图
            ImageInfo cropBestImage = cropData.get(0).getValue();

            img = cropBestImage.getBase64();

        }
        // When the crop map is null or empty, img stays null, so no request, message or finish
        // follows and the screen stays open.
        if (img != null) {
            APIService.getInstance().identify_new(new OnResultListener<RegResult>() {
                @Override
                public void onResult(RegResult result) {


                    // A null result shows a failure toast and closes the screen after a two-second
                    // delay, giving the toast time to be read.
                    if (result == null) {
                        ToastUtil.showShortToast("人脸校验不通过,请确认是否已注册");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                              finish();
                            }
                        }, 2000);
                        return;
                    }

                    // 获取到人脸id
                    if (TextUtils.isEmpty(result.getJsonRes())) {
                        return;
                    }
                    // The best score starts at 0 and the id at empty, so a list whose scores are
                    // all zero or less leaves maxId empty and fails the threshold below.
                    double maxScore = 0;
                    String maxId = "";
                    String res = result.getJsonRes();
                    try {
                        JSONObject object = new JSONObject(res);
                        JSONObject object1 = object.optJSONObject("result");
                        if (object1 != null) {
                            JSONArray array = object1.optJSONArray("user_list");
                            int size = array.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                if (jsonObject != null) {
                                    // Only a strictly greater score replaces the current best, so
                                    // ties keep the earlier entry; scores 75, 92, 92 select the
                                    // second entry.
                                    double score = jsonObject.getDouble("score");
                                    if (score > maxScore) {
                                        maxScore = score;
                                        maxId = jsonObject.getString("user_id");
                                        jsonObject.getString("user_info");
                                        NLogUtil.e(TAG, "获取userId" + maxId);
                                    }
                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The threshold is strict: a score of 80.0 is rejected and 80.5 is accepted.
                    if (maxScore > 80.0) {
                        faceLogin(maxId);
                    } else {
                        ToastUtil.showShortToast("人脸校验不通过,请确认是否已注册");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);


                    }
                }

                @Override
                public void onError(FaceError error) {
                    ToastUtil.showShortToast("人脸校验失败,请稍后重试");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }
            }, img);
        }
    }

    /**
     * The dialog cannot be cancelled by touch or the back key, so only onRecollect or onReturn
     * close it; calling onPause stops detection, and onRecollect later resumes it with onResume.
     */
    private void showMessageDialog() {
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setDialogListener(this);
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 重新采集
     */
    @Override
    public void onRecollect() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        onResume();
    }

    /**
     * 返回结束
     */
    @Override
    public void onReturn() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        finish();
    }

    //人脸登陆前设置
    private void faceLoginSet() {
        // Both callbacks are empty, so the response is ignored; what this step leaves behind is
        // the stored loginTime used by faceLogin.
        loginTime = DateUtil.getMTime();
        HttpParams params = new HttpParams();
        params.put("padMac", Imei.getImei());
        params.put("time", loginTime);
        Loading.postHttpData2(this, Urls.FaceGetList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String message) {

            }

            @Override
            public void onfail(String msg) {

            }
        });
    }

    //人脸登陆
    private void faceLogin(String maxId) {
        // Every underscore in the matched id becomes a comma, so "12_34" is sent as uid "12,34".
        if (maxId.contains("_")) {
            maxId = maxId.replace("_", ",");
        }
        HttpParams params = new HttpParams();
        params.put("padMac", Imei.getImei());
        params.put("time", loginTime);
        params.put("uid", maxId);
        Loading.postHttpData2(this, Urls.FaceLogin, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String message) {
                // An empty response ends the flow silently and the screen stays open.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(message);
                    // Checking the raw text for both quoted keys before calling getString means a
                    // response missing either key ends quietly instead of throwing.
                    if (!(message.contains("\"phone\"") && message.contains("\"tkingId\""))) {
                        return;
                    }
                    String phone = object.getString("phone");
                    String tkingId = object.getString("tkingId");
                    Constants.user_phone = phone;
                    Constants.tkingId = tkingId;
                    String oaPhotoUrl = "";
                    String oaReadPhotoUrl = "";
                    // If oaPhotoUrl is present but oaReadPhotoUrl is not, getString throws and the
                    // catch ends the flow; by then Constants already holds the phone and tkingId,
                    // but nothing has been saved.
                    if (message.contains("\"oaPhotoUrl\"")){
                        oaPhotoUrl = object.getString("oaPhotoUrl");
                        oaReadPhotoUrl = object.getString("oaReadPhotoUrl");
                    }

                    // The password is stored as an empty string because this login path has none.
                    setRememberInfo(phone, "", tkingId, oaPhotoUrl,oaReadPhotoUrl);
                    // An empty oaPhotoUrl skips IP probing and goes straight to loading user info.
                    if (TextUtils.isEmpty(oaPhotoUrl)){
                        getUserInfo();
                    }else {
                        getIpList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String msg) {
                ToastUtil.showShortToast("人脸登录失败,请稍后重试");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Copies server counters and settings into Constants; serverAppVersion has its dots removed,
     * so "1.2.3" becomes "123". It is started from getUserInfo without waiting, so MainActivity
     * may open before these values arrive.
     */
    private void getNumber() {
        HttpParams params = new HttpParams();
        params.put("tkingId", Constants.tkingId);
        Loading.postHttpData(this, Urls.getRemindNumber, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String message) {
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                UserEntity entity = JsonUtils.GsonToBean(message, UserEntity.class);
                if (entity != null) {
                    Constants.logo = entity.getLogo();
                    Constants.auditing = entity.getAuditing();
                    Constants.applyPeopleNo = entity.getApplyPeopleNo();
                    Constants.lockNumber = entity.getLockNumber();
                    Constants.videoNumber = entity.getVideoNumber();
                    Constants.serverAppVersion = entity.getServerAppVersion().replace(".", "");
                }
            }

            @Override
            public void onfail(String msg) {

            }
        });
    }

    private void getUserInfo() {
        HttpParams params = new HttpParams();
        params.put("tkingId", Constants.tkingId);
        Loading.postHttpData(this, Urls.getPersonMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String message) {
                // The dialog is closed and getNumber is started first; the entity is then mapped
                // into a User, with a null photo URL or email stored as an empty string.
                dissDialog();
                getNumber();
                if (!TextUtils.isEmpty(message)) {
                    UserEntity user = JsonUtils.GsonToBean(message, UserEntity.class);
                    if (user != null) {
                        User user1 = new User();
                        if (user.getPhotoUrl() != null) {
                            user1.setHeadImgUrl(user.getPhotoUrl());
                        } else {
                            user1.setHeadImgUrl("");
                        }
                        if (user.getEmail() != null) {
                            user1.setEmail(user.getEmail());
                        } else {
                            user1.setEmail("");
                        }
                        user1.setPhone(Constants.user_phone);
                        user1.setName(user.getName());
                        user1.setCompany(user.getCompanyName());
                        user1.setCompanyId(user.getCompanyId());
                        SettingHelper.set(LoginFaceDetectExpActivity.this, "companyId", user.getCompanyId());
                        user1.setLimit(user.getType());
                        // Integer.valueOf throws if the type is not a numeric string.
                        Constants.loginLimit = Integer.valueOf(user.getType());
                        user1.setBossPhone(user.getBossPhone());
                        Constants.bossPhone = user.getBossPhone();
                        Constants.user = user1;
                    }
                }
                // loginFlg is set only on this success path, after which MainActivity opens and
                // this screen finishes.
                SettingHelper.set(LoginFaceDetectExpActivity.this, "loginFlg", true);
                ActivityUtil.start(LoginFaceDetectExpActivity.this, MainActivity.class);
                finish();
            }

            // On failure MainActivity still opens, but loginFlg and Constants.user are left
            // untouched.
            @Override
            public void onfail(String msg) {
                dissDialog();
                ActivityUtil.start(LoginFaceDetectExpActivity.this, MainActivity.class);
                finish();
            }
        });
    }

    private void setRememberInfo(String user_phone, String user_pwd, String tkingId,String oaPhotoUrl,
                                 String oaReadPhotoUrl) {
        // Saves the login values under fixed keys; checkIp later overwrites the two photo URL keys
        // when a probe succeeds.
        SettingHelper.set(this, "user_phone", user_phone);
        SettingHelper.set(this, "user_pwd", user_pwd);
        SettingHelper.set(this, "tkingId", tkingId);
        SettingHelper.set(this, "oaPhotoUrl", oaPhotoUrl);
        SettingHelper.set(this, "oaReadPhotoUrl", oaReadPhotoUrl);
    }

    //获取IP
    private void getIpList() {
        // Every failure path here, whether an empty response, an unparsable body, an empty list or
        // a request failure, closes the dialog and falls back to getUserInfo.
        showDialog();
        HttpParams params = new HttpParams();
        Loading.postHttpData(this, Urls.getIpList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String message) {
                if (TextUtils.isEmpty(message)) {
                    dissDialog();
                    getUserInfo();
                    return;
                }
                IpEntity entity = JsonUtils.GsonToBean(message, IpEntity.class);
                if (entity != null) {
                    ipModels = entity.getData();
                } else {
                    dissDialog();
                    getUserInfo();
                    return;
                }
                if (ipModels.size() > 0) {
                    // index is reset so each new list is probed from its first entry.
                    index = 0;
                    checkIp();
                } else {
                    dissDialog();
                    getUserInfo();
                }
            }

            @Override
            public void onfail(String msg) {
                dissDialog();
                getUserInfo();
            }
        });
    }

    //校验IP是否正确
    private void checkIp() {
        // Probes entries one at a time: entries with an empty readIp are skipped, and a failure
        // moves on to the next entry. The request goes to readIp followed directly by "checkIp",
        // so readIp must already end with a separator. For example, if entry 0 fails, entry 1 is
        // empty and entry 2 succeeds, entry 2's addresses are saved.
        if (index < ipModels.size()) {
            String readIp = ipModels.get(index).getReadIp();
            if (TextUtils.isEmpty(readIp)) {
                index++;
                checkIp();
                return;
            }
            HttpParams params = new HttpParams();
            Loading.postHttpData3(this, readIp + "checkIp", params, new CallBackLinstener() {
                @Override
                public void onsuccess(String message) {
                    NLogUtil.e("获取到正确的IP");
                    // The first responding entry replaces the saved write and read URLs; the
                    // dialog is left open here and getUserInfo's callbacks close it.
                    SettingHelper.set(LoginFaceDetectExpActivity.this, "oaPhotoUrl", ipModels.get(index).getWriteIp());
                    SettingHelper.set(LoginFaceDetectExpActivity.this, "oaReadPhotoUrl", ipModels.get(index).getReadIp());
                    getUserInfo();
                }

                @Override
                public void onfail(String msg) {
                    index++;
                    checkIp();
                }
            });
        } else {
            // Once every entry has failed or been skipped, the flow continues with the URLs saved
            // by faceLogin.
            dissDialog();
            getUserInfo();
        }


    }

    /**
     * Reuses an existing dialog if one is still held, otherwise creates one; it cannot be
     * cancelled, so only dissDialog closes it.
     */
    private void showDialog() {
        if (progressDialog==null){
            progressDialog=new ProgressDialog(this);
        }
        progressDialog.setMessage("登录中，正在为您选择最优路径...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The reference is cleared only when the dialog was actually showing; a dialog that was
     * created but never shown is kept for reuse.
     */
    private void dissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }
}
