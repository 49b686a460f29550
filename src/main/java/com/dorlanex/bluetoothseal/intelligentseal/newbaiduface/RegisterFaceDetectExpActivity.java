/*
 * Registers a captured face: when the base detection activity reports success, the highest-scored
 * cropped image is picked, a backend request supplies the uid and cid that form the user id, and
 * APIService registers the image under that id with the signed-in user's name. At startup it also
 * posts the device IMEI and a time value to another endpoint, ignoring the reply, and requests an
 * access token with the configured key pair. A detection timeout shows a non-cancelable dialog
 * whose choices resume capture or close the screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.newbaiduface;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.APIService;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.Config;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.exception.FaceError;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.model.AccessToken;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.model.RegResult;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.OnResultListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.widget.TimeoutDialog;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Imei;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFaceDetectExpActivity extends FaceDetectActivity implements TimeoutDialog.OnTimeoutDialogClickListener{

    private TimeoutDialog mTimeoutDialog;
    /**
     * Holds the registration id built in setRegBtn as uid and cid joined by an underscore, which
     * faceReg later reads; it stays empty until that request succeeds.
     */
    private  String uid = "";
    /**
     * Set by faceLoginSet from DateUtil.getMTime and sent as the time parameter.
     */
    private  String ti = "";

    /**
     * Created lazily by showProgress and reset to null by dissProgress, so each registration
     * attempt gets a new dialog.
     */
    private ProgressDialog progressDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取时间戳和imei 请求接口
        faceLoginSet();

        // Only logs the outcome; success and failure here do not change how detection or
        // registration proceed.
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.e("baidu","AccessToken->"+(result.getAccessToken() != null ? "***" : "null"));
                Log.e("baidu","<-   百度初始化成功     ->");
            }
            @Override
            public void onError(FaceError error) {
                error.printStackTrace();
            }
        }, this, Config.apiKey, Config.secretKey);
    }

    @Override
    public void onDetectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        super.onDetectCompletion(status, message,
                base64ImageCropMap, base64ImageSrcMap);
        // Registration starts only when the status is OK and the base class has set mIsCompletion;
        // other statuses except the timeout are left to the superclass.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap, base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog();
        }
    }

    private void getBestImage(HashMap<String, ImageInfo> base64ImageCropMap,
                              HashMap<String, ImageInfo> base64ImageSrcMap) {
        String bmpStr = null;
        if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {
            // Keys are expected to hold at least three underscore-separated parts, the third being
            // a number; a shorter key or a non-numeric part makes the comparator throw.
            ArrayList<Map.Entry<String, ImageInfo>> infoIds =
                    new ArrayList<HashMap.Entry<String, ImageInfo>>(base64ImageCropMap.entrySet());
            Collections.sort(infoIds, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    String value1 = o1.getKey().split("_")[2];
                    String value2 = o2.getKey().split("_")[2];
                    // The arguments are compared in reverse, so the sort is descending; for keys
                    // ending in 0.8 and 0.95, the 0.95 entry comes first.
                    return Float.valueOf(value2).compareTo(Float.valueOf(value1));
                }
            });

            // Only the cropped image is registered; with an empty or null crop map nothing is sent
            // and the activity stays open.
            bmpStr = infoIds.get(0).getValue().getBase64();
        }

        if (base64ImageSrcMap != null && base64ImageSrcMap.size() > 0) {
            ArrayList<Map.Entry<String, ImageInfo>> infoIds =
                    new ArrayList<HashMap.Entry<String, ImageInfo>>(base64ImageSrcMap.entrySet());
            Collections.sort(infoIds, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    String value1 = o1.getKey().split("_")[2];
                    String value2 = o2.getKey().split("_")[2];
                    return Float.valueOf(value2).compareTo(Float.valueOf(value1));
                }
            });

        }

        if (bmpStr != null){
            setRegBtn(bmpStr);
        }
    }

    private void setRegBtn(final String bmpStr) {

        // The dialog stays up until faceReg reports a result, or until the backend request fails
        // or lacks uid/cid.
        showProgress();

        HttpParams params = new HttpParams();
        // The request carries no parameters; the reply alone must supply the uid and cid.
        Loading.postHttpData(RegisterFaceDetectExpActivity.this, Urls.FaceMessageIn, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String successjson) {

                NLogUtil.e("智鉴请求结束"+successjson);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(successjson);
                    // This checks the raw text rather than the parsed keys, so if the words appear
                    // only inside values, getString throws and the catch branch reports failure.
                    if (successjson.contains("uid") && successjson.contains("cid")){

                        // For a reply {"uid":"7","cid":"3"} the id becomes "7_3".
                        uid = jsonObject.getString("uid") + "_" + jsonObject.getString("cid");
                        faceReg(bmpStr);
                    } else {
                        dissProgress();
                        ToastUtil.showLongToast("注册失败");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dissProgress();
                    ToastUtil.showLongToast("注册失败");
                    finish();
                }
            }

            @Override
            public void onfail(String errorjson) {
                dissProgress();
                ToastUtil.showLongToast("注册失败");
                finish();
            }
        });

    }


    private void faceReg(String imgBase64) {
        NLogUtil.e("人脸请求开始");

        String userInfo;
        // Without a signed-in user or a non-empty name, a fixed placeholder prompting the user to
        // set a name is registered instead.
        if (Constants.user != null && !TextUtils.isEmpty(Constants.user.getName())){
            userInfo  = Constants.user.getName();
        }else {
            userInfo = "点击设置姓名";
        }
        //注册
        APIService.getInstance().reg_new(new OnResultListener<RegResult>() {

            @Override
            public void onResult(RegResult result) {
                NLogUtil.e("人脸请求结束");

                // Success and error both close the progress dialog and finish the activity, so
                // each attempt ends the screen either way.
                dissProgress();
                ToastUtil.showLongToast("注册成功！");
                finish();
            }

            @Override
            public void onError(FaceError error) {
                NLogUtil.e("人脸请求失败");
                dissProgress();
                ToastUtil.showLongToast("注册失败");
                finish();
            }
        }, imgBase64, uid, userInfo);
    }

    private void showMessageDialog() {
        // A new dialog is built on every timeout and the field keeps only the latest, which
        // onRecollect and onReturn dismiss.
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setDialogListener(this);
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        // With both cancel paths off, the dialog can only be left through onRecollect or onReturn.
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        // Calling onPause runs the base activity's pause handling while the dialog is up;
        // onRecollect undoes it with onResume.
        onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRecollect() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        // Calling onResume directly restarts the base activity's resume handling so capture can
        // run again.
        onResume();
    }

    @Override
    public void onReturn() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        // Returning ends the screen without any registration request.
        finish();
    }

    //人脸登录

    private void faceLoginSet() {

        ti = DateUtil.getMTime();


        //请求
        HttpParams httpParams = new HttpParams();
        // Sends the IMEI as the device identifier together with the captured time value.
        httpParams.put("padMac", Imei.getImei());
        httpParams.put("time",ti);

        // Both callbacks are empty, so neither the reply nor a failure affects this screen.
        Loading.postHttpData2(RegisterFaceDetectExpActivity.this, Urls.FaceGetList, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String successJson) {


            }

            @Override
            public void onfail(String errorJson) {

            }
        });
    }


    private void showProgress() {
        // An existing dialog is reused, with its message reset before it is shown again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(RegisterFaceDetectExpActivity.this);
        }
        progressDialog.setMessage("正在注册，请稍后...");
        progressDialog.show();
    }

    private void dissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Clearing the field even when the dialog was not showing makes the next showProgress
        // build a new one.
        progressDialog = null;
    }
}
