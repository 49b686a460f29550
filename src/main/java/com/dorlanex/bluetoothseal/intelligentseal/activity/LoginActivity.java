/*
 * Drives sign-in: it enables the login button based on input length, posts the phone number with
 * the hashed password, and then runs a chain of asynchronous steps before opening MainActivity.
 * After a successful login it may probe a server-supplied list of read addresses to pick an image
 * host, then loads the profile into Constants. Offline stamp records read from the local database
 * at login time are offered for upload: the photos go up one by one, each returned server file URL
 * is gathered in upList, and the usage records are then posted one by one. The fields list,
 * upList, index and ipModels carry state between these callbacks, and each callback ends by
 * calling the next step.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.LoginInputCodeActivity;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbNonetRecord;
import com.dorlanex.bluetoothseal.intelligentseal.entity.PersonEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.IpEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.NotnetRecordEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.UserEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.IpModel;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.NowifiModel;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.LoginFaceDetectExpActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Imei;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    ImgEditText etPhone;
    EditText etPwd;
    Button btLogin;
    TextView tvRegis;
    TextView tvForgetPwd;
    TextView fuwu;
    TextView yinsi;


    ProgressBar loginProgressBar;
    CheckBox checkbox;
    /**
     * Push registration ID from JPush, read in binddata and sent as pushId with each login
     * request.
     */
    String registrationID = "";

    /**
     * Offline usage records loaded by queryNowifiData each time login is pressed; checkData
     * consumes them from the front, removing one entry per uploaded or missing photo.
     */
    private List<NotnetRecordEntity> list;
    TextWatcher myWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Both input fields share this watcher, so every edit re-evaluates the pair: the
            // button is enabled only when the phone text is exactly 11 characters and the password
            // at least 6. For example, 11 digits with "12345" leaves it disabled, while "123456"
            // enables it.
            int length1 = etPhone.getText().length();
            boolean i = length1 == 11;
            int length2 = etPwd.getText().length();
            boolean p = length2 > 5;

            if (i && p) {
                btLogin.setEnabled(true);
                btLogin.setBackgroundResource(R.drawable.bg_btn_select);
            } else {
                btLogin.setEnabled(false);
                btLogin.setBackgroundResource(R.drawable.bg_btn_link);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    protected void findviews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding happen before super.onCreate, so the fields are already set if
        // the base class reaches them during its own onCreate.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void binddata() {
        registrationID = JPushInterface.getRegistrationID(this);
        NLogUtil.e("  " + registrationID);
        // getRememberInfo overwrites Constants with the saved credentials; if both are non-empty
        // they are prefilled and the button is enabled without waiting for the watcher.
        getRememberInfo();
        if (!TextUtils.isEmpty(Constants.user_phone) && !TextUtils.isEmpty(Constants.user_pwd)) {
            etPhone.setText(Constants.user_phone);
            etPwd.setText(Constants.user_pwd);
            btLogin.setEnabled(true);
            btLogin.setBackgroundResource(R.drawable.bg_btn_select);
        } else {
            btLogin.setEnabled(false);
            btLogin.setBackgroundResource(R.drawable.bg_btn_link);
        }
    }

    @Override
    protected void setlisteners() {
        etPhone.addTextChangedListener(myWatcher);
        etPwd.addTextChangedListener(myWatcher);
        // Tapping the right-hand drawable of the phone field clears it, which also fires the
        // watcher and disables the button.
        etPhone.setDrawableClick(new ImgEditText.IMyRightDrawableClick() {
            @Override
            public void rightDrawableClick() {
                //输入区域内容清空
                etPhone.getText().clear();
            }
        });
    }

    //局部弹窗，下载
    public void showMustUpdateDialog() {
        // Resets the stored login flag, which getPersonMessage sets back to true only after a full
        // login.
        SettingHelper.set(this, "loginFlg", false);
        final MyDialog updatedialog = new MyDialog(LoginActivity.this,
                getString(R.string.need_update), new MyDialog.DialogClickListener() {
            @Override
            public void onCancle() {
            }

            @Override
            public void onSure() {
                loginProgressBar.setVisibility(View.VISIBLE);
                // On confirmation the progress bar is shown and AppUpdater downloads the package
                // from Urls.APP_UPDATE; onCancle does nothing, so declining leaves the user on
                // this screen.
                AppUpdater appUpdater = new AppUpdater.Builder()
                        .serUrl(Urls.APP_UPDATE)
                        .build(LoginActivity.this);
                appUpdater.setUpdateCallback(new UpdateCallback() {
                    @Override
                    public void onDownloading(boolean isDownloading) {

                    }

                    @Override
                    public void onStart(String url) {

                    }

                    @Override
                    public void onProgress(long progress, long total, boolean isChange) {
                        // Progress becomes a percentage in long arithmetic before the cast: 512 of
                        // 2048 gives 512*100/2048 = 25.
                        loginProgressBar.setProgress((int) (progress * 100 / total));
                    }

                    @Override
                    public void onFinish(File file) {
                        loginProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        loginProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                appUpdater.start();
            }
        });
    }

    /**
     * Single click entry point for every view wired in the binder; it dispatches by view ID.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fuwu://服务协议
                // HtmlActivity receives 1 for the service agreement and 2 for the privacy policy.
                HtmlActivity.actionStart(this, 1);
                break;
            case R.id.yinsi://隐私政策
                HtmlActivity.actionStart(this, 2);
                break;
            case R.id.tv_forget_pwd://忘记密码

                // Forgot-password and register both open RegistActivity, told apart by the flag
                // value "forget" or "regis".
                ActivityUtil.start(this, RegistActivity.class, new KeyValuePair("flag", "forget"));

                break;
            case R.id.bt_login://登陆
                // Offline records are loaded before anything else, even if validation below
                // rejects the phone, so list reflects the database at the latest press.
                queryNowifiData();
                Constants.user_phone = etPhone.getText().toString();
                Constants.user_pwd = etPwd.getText().toString();

                // The raw input is already stored in Constants at this point; an invalid number
                // stops here with a toast and leaves the button state unchanged.
                if (!StringUtil.isMobileNO(Constants.user_phone)) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                //登陆
                progressbarShow();
                HttpParams paramsPost = new HttpParams();
                paramsPost.put("phone", Constants.user_phone, true);
                paramsPost.put("pushId", registrationID, true);
                paramsPost.put("phoneType", "0", true);
                // The password is not sent in plain text here: both pwd and mdstr carry its MD5
                // digest, while the plain value stays in Constants and is persisted by
                // setRememberInfo.
                paramsPost.put("pwd", MD5Util.getMD5(Constants.user_pwd), true);
                paramsPost.put("mdstr", MD5Util.getMD5(Constants.user_pwd), true);
                paramsPost.put("phoneVersion", AppUtil.getVersionName(this), true);
                paramsPost.put("phoneMac", Imei.getImei(), true);
                Loading loading = new Loading();
                loading.load(4, this, Urls.login_user, paramsPost, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {
                        // Only the dialog is dismissed on success; the button stays disabled with
                        // the logging-in label while the follow-up requests run.
                        disProgressDialog();
                        if (!TextUtils.isEmpty(result)) {
                            PersonEntity person = JsonUtils.GsonToBean(result, PersonEntity.class);
                            if (person != null) {
                                Constants.tkingId = person.getTkingId();
                                setRememberInfo(person.getTkingId(), person.getOaPhotoUrl(), person.getOaReadPhotoUrl());
                                // An empty oaPhotoUrl from the server skips host probing and goes
                                // straight to the profile; otherwise getIpList first tries to find
                                // a reachable image server.
                                if (TextUtils.isEmpty(person.getOaPhotoUrl())) {
                                    getPersonMessage();
                                } else {
                                    getIpList();
                                }
                            }
                        }
                    }

                    @Override
                    public void onfail(String result) {
                        // Failure restores the button. A JSON body with code 5 forces the update
                        // dialog, any other body with an "m" key shows that message, and a
                        // non-JSON body only logs the exception.
                        progressbarCancle();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.getInt("code") == 5) {
                                    showMustUpdateDialog();
                                } else if (result.contains("\"m\"")) {
                                    ToastUtil.showShortToast(object.getString("m"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.tv_regis://注册
                ActivityUtil.start(this, RegistActivity.class, new KeyValuePair("flag", "regis"));

                break;
            case R.id.login_iv_nowifi:
                ActivityUtil.start(this, Login2Activity.class);
                break;
            case R.id.login_tv_code:
                ActivityUtil.start(this, LoginInputCodeActivity.class);
                break;
            case R.id.login_tv_face:
                // From Android 6 on, the camera permission is checked at runtime first; on older
                // versions permissions are granted at install, so face login opens directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    checkPermission2();
                } else {
                    ActivityUtil.start(this, LoginFaceDetectExpActivity.class);
                }
                break;
        }
    }

    private void checkPermission2() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }
            if (list.size() != 0) {
                // Request code 3 is matched in onRequestPermissionsResult, which re-checks the
                // camera permission itself rather than reading grantResults.
                ActivityCompat.requestPermissions(this, list.toArray(new String[0]), 3);
            } else {
                ActivityUtil.start(this, LoginFaceDetectExpActivity.class);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("需要使用相机权限");
                    } else {
                        ActivityUtil.start(this, LoginFaceDetectExpActivity.class);
                    }
                }
                break;
            // Each denied entry in grantResults shows the limited-use toast, so two denials show
            // it twice.
            case 1001:
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("用户没有允许需要的权限，使用可能会受到限制！");
                    }
                }

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binder's view fields after the base class teardown.
        ButterKnife.unbind(this);
    }

    /**
     * Puts the button into its busy state: disabled, greyed out and relabelled; progressbarCancle
     * reverses it.
     */
    private void progressbarShow() {
        showProgressDialog(this);
        btLogin.setText(getString(R.string.logining));
        btLogin.setBackgroundResource(R.drawable.bg_btn_link);
        btLogin.setEnabled(false);
    }

    private void progressbarCancle() {
        disProgressDialog();
        btLogin.setEnabled(true);
        btLogin.setText(getString(R.string.login_btn_login));
        btLogin.setBackgroundResource(R.drawable.bg_btn_select);
    }

    /**
     * Persists the plain phone and password from Constants together with the server-side ID and
     * image URLs; binddata reads the phone and password back on the next launch.
     */
    private void setRememberInfo(String tkingId, String oaPhotoUrl, String oaReadPhotoUrl) {
        SettingHelper.set(this, "user_phone", Constants.user_phone);
        SettingHelper.set(this, "user_pwd", Constants.user_pwd);
        SettingHelper.set(this, "tkingId", tkingId);
        SettingHelper.set(this, "oaPhotoUrl", oaPhotoUrl);
        SettingHelper.set(this, "oaReadPhotoUrl", oaReadPhotoUrl);
    }

    private void getRememberInfo() {
        Constants.user_phone = SettingHelper.getString(this, "user_phone");
        Constants.user_pwd = SettingHelper.getString(this, "user_pwd");
    }


    /**
     * Loads the profile for Constants.tkingId, builds the User held in Constants and sets
     * loginFlg, then either offers the offline upload or opens MainActivity.
     */
    private void getPersonMessage() {
        HttpParams paramsPost = new HttpParams();
        paramsPost.put("tkingId", Constants.tkingId, true);
        Loading.postHttpData(this, Urls.getPersonMessage, paramsPost, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                // getNumber runs in parallel and fills counters in Constants from its own
                // callback; nothing here waits for it.
                getNumber();
                if (!TextUtils.isEmpty(result)) {
                    UserEntity entity = JsonUtils.GsonToBean(result, UserEntity.class);
                    if (entity != null) {
                        User user = new User();
                        // A missing photo URL or email becomes an empty string, so later readers
                        // of Constants.user do not see null for these two fields.
                        if (entity.getPhotoUrl() != null) {
                            user.setHeadImgUrl(entity.getPhotoUrl());
                        } else {
                            user.setHeadImgUrl("");
                        }
                        if (entity.getEmail() != null) {
                            user.setEmail(entity.getEmail());
                        } else {
                            user.setEmail("");
                        }
                        user.setPhone(Constants.user_phone);
                        user.setName(entity.getName());
                        user.setCompany(entity.getCompanyName());
                        user.setCompanyId(entity.getCompanyId());
                        SettingHelper.set(LoginActivity.this, "companyId", entity.getCompanyId());
                        user.setLimit(entity.getType());
                        // loginLimit is parsed from the type string; for example, "2" becomes 2.
                        Constants.loginLimit = Integer.valueOf(entity.getType());
                        user.setBossPhone(entity.getBossPhone());
                        Constants.bossPhone = entity.getBossPhone();
                        Constants.user = user;
                    }
                }
                // The flag is set even when the body was empty or unparseable, as long as the
                // request itself succeeded.
                SettingHelper.set(LoginActivity.this, "loginFlg", true);


                // list was filled when login was pressed; any pending offline records trigger the
                // upload prompt instead of going straight to MainActivity.
                if (list != null && list.size() > 0) {
                    isUploadNoWifiData();
                } else {
                    ActivityUtil.start(LoginActivity.this, MainActivity.class);
                    finish();
                }
            }

            @Override
            public void onfail(String result) {

                // A failed profile request still opens MainActivity, with whatever Constants held
                // before.
                progressbarCancle();
                ActivityUtil.start(LoginActivity.this, MainActivity.class);
                finish();
            }
        });
    }

    //判断是否有无网记录
    private void isUploadNoWifiData() {
        // Declining opens MainActivity and leaves the records in the database; accepting starts
        // checkData.
        MyDialog dialog = new MyDialog(this,
                "检测到有无网用章使用记录，是否上传?", new MyDialog.DialogClickListener() {
            @Override
            public void onCancle() {
                ActivityUtil.start(LoginActivity.this, MainActivity.class);
                finish();
            }

            @Override
            public void onSure() {
                checkData();
            }
        });
    }

    private void getNumber() {
        HttpParams paramsPost = new HttpParams();
        paramsPost.put("tkingId", Constants.tkingId, true);
        Loading.postHttpData(this, Urls.getRemindNumber, paramsPost, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    UserEntity entity = JsonUtils.GsonToBean(result, UserEntity.class);
                    if (entity != null) {
                        Constants.logo = entity.getLogo();
                        Constants.auditing = entity.getAuditing();
                        Constants.applyPeopleNo = entity.getApplyPeopleNo();
                        Constants.lockNumber = entity.getLockNumber();
                        Constants.videoNumber = entity.getVideoNumber();
                        // Dots are stripped from the server version, so "2.1.3" is stored as
                        // "213".
                        Constants.serverAppVersion = entity.getServerAppVersion().replace(".", "");

                    }
                }
            }

            @Override
            public void onfail(String result) {

            }
        });
    }

    /**
     * Candidate image hosts returned by getIpList; checkIp walks through them using index.
     */
    private List<IpModel> ipModels = new ArrayList<>();

    private void getIpList() {
        showProgressDialog(this, "登录中，正在为您选择最优路径...");
        HttpParams paramsPost = new HttpParams();
        Loading.postHttpData(this, Urls.getIpList, paramsPost, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    IpEntity entity = JsonUtils.GsonToBean(result, IpEntity.class);
                    if (entity != null) {
                        // An empty list, an unparseable body or a failed request all fall back to
                        // getPersonMessage without choosing a host.
                        ipModels = entity.getData();
                        if (ipModels.size() > 0) {
                            // index is reset before each walk because the field persists across
                            // login attempts in this activity.
                            index = 0;
                            checkIp();
                        } else {
                            getPersonMessage();
                        }
                    } else {
                        getPersonMessage();
                    }
                } else {
                    getPersonMessage();
                }
            }

            @Override
            public void onfail(String result) {
                getPersonMessage();
            }
        });
    }

    /**
     * Position of the host being probed; it advances only on failure, so a success callback reads
     * the same entry it probed.
     */
    private int index = 0;

    private void checkIp() {
        if (index < ipModels.size()) {
            String readIp = ipModels.get(index).getReadIp();
            if (!TextUtils.isEmpty(readIp)) {
                HttpParams httpParams = new HttpParams();
                // readIp is concatenated directly with "checkIp", so it is expected to end with a
                // path separator.
                String url = readIp + "checkIp";
                Loading.postHttpData3(this, url, httpParams, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {

                        // The first host that answers is stored as both the write and the read
                        // base, replacing the values setRememberInfo saved; uploadImg later reads
                        // oaPhotoUrl.
                        SettingHelper.set(LoginActivity.this, "oaPhotoUrl", ipModels.get(index).getWriteIp());
                        SettingHelper.set(LoginActivity.this, "oaReadPhotoUrl", ipModels.get(index).getReadIp());
                        disProgressDialog();
                        getPersonMessage();
                    }

                    @Override
                    public void onfail(String result) {
                        // Failed or empty entries move on to the next one; once index passes the
                        // end, profile loading proceeds with the stored URLs unchanged. With three
                        // hosts where only the second answers, index goes 0, 1 and stops at 1.
                        index += 1;
                        checkIp();
                    }
                });
            } else {
                index += 1;
                checkIp();
            }
        } else {
            getPersonMessage();
        }
    }

    /**
     * Back finishes every activity tracked by AppManager instead of returning to a previous
     * screen, and returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //直接退出程序，不显示对话框
            AppManager.getAppManager().finishAllActivity();
            return true;//拦截事件传递,从而屏蔽back键。
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Processes the offline queue in two phases: first the photos in list, one per call, then the
     * records in upList. Each asynchronous success calls back into this method, and when both are
     * empty the dialog closes and MainActivity opens.
     */
    private void checkData() {
        if (list != null && list.size() > 0) {
            showProgressDialog(this, "上传照片");
            String id = list.get(0).getId();
            String path = list.get(0).getPath();
            String number = list.get(0).getNumber();
            File file = new File(path);
            if (file.exists()) {
                uploadImg(path, id, number, file);

            } else {
                // A record whose photo file is gone is deleted from the database and skipped
                // without uploading.
                SQLiteDatabase database = DbManger.getIntance(context).getWritableDatabase();
                DbNonetRecord.delete(database, id);
                database.close();
                list.remove(0);
                checkData();
            }
        } else {
            if (upList != null && upList.size() > 0) {
                String id = upList.get(0).getNowifiId();
                String path = upList.get(0).getPath();
                String number = upList.get(0).getNumber();
                // Photo uploads finish before any record is posted, so each record carries the
                // server file URL collected by checkList.
                uploadRecord(id, number, path);
            } else {
                disProgressDialog();
                ActivityUtil.start(this, MainActivity.class);
                finish();
            }
        }
    }

    private void queryNowifiData() {
        // Clearing the last upload path stops uploadImg from recomputing fiii from an earlier
        // batch's path.
        UpImageConfig.uploadPicPathnowifi = "";
        // The database is opened only for this query and closed right after; list holds the
        // selected records.
        SQLiteDatabase database = DbManger.getIntance(context).getWritableDatabase();
        list = DbNonetRecord.select(database);
        database.close();

    }

    /**
     * url is the target of the current photo upload and fiii the folder value sent with it; both
     * are fields because the upload callback and the next call reuse them.
     */
    String url = "";
    String fiii = "";

    private void uploadImg(String path, String id, String number, File file) {
        HttpParams params = new HttpParams();
        // The host chosen by checkIp or saved at login takes precedence; the built-in upload URL
        // is the fallback.
        String photoUrl = SettingHelper.get(MyAppliaction.getContext(), "oaPhotoUrl", "");
        if (TextUtils.isEmpty(photoUrl)) {
            url = Urls.photoUpload;
        } else {
            url = photoUrl;
        }
        // From the second photo of a batch on, the folder value is derived from the path the
        // server returned for the previous upload.
        if (!TextUtils.isEmpty(UpImageConfig.uploadPicPathnowifi)) {
            try {
                // For upload URLs containing a specific host marker, the part between the first
                // and last slash is taken and its leading segment dropped: "x/y/z/f.jpg" gives
                // "y/z" and then "z". Otherwise everything before the last slash is kept, so
                // "a/b/c.jpg" gives "a/b".
                if (!TextUtils.isEmpty(url) && url.contains("storage.example")) {
                    int i = UpImageConfig.uploadPicPathnowifi.indexOf("/");
                    int i1 = UpImageConfig.uploadPicPathnowifi.lastIndexOf("/");
                    String substring = UpImageConfig.uploadPicPathnowifi.substring(i + 1, i1);
                    int i2 = substring.indexOf("/");
                    fiii = substring.substring(i2 + 1, substring.length());
                } else {
                    // A path without a slash makes substring throw; the exception is caught and
                    // fiii keeps its previous value.
                    int i1 = UpImageConfig.uploadPicPathnowifi.lastIndexOf("/");
                    fiii = UpImageConfig.uploadPicPathnowifi.substring(0, i1);
                }
                NLogUtil.e(" 补传路径 " + fiii);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NLogUtil.e(" fiii " + fiii);
        NLogUtil.e(" file " + file.getAbsolutePath());

        params.put("imagePlaceId", Constants.tkingId, true);
        params.put("fiii", fiii, true);
        params.put("files", file);

        // Each photo is posted as multipart together with the user's tkingId and the folder value,
        // with 15-second connect, read and write timeouts.
        OkGo.post(url)
                // 请求类型为POST

                .tag(MyAppliaction.getContext())
                .connTimeOut(15000).readTimeOut(15000).writeTimeOut(15000)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String case_my, Call call, Response response) {

                        // A body without "fileUrl" counts as failure: the remaining records stay
                        // in the database and the user is sent to MainActivity.
                        if (case_my.contains("\"fileUrl\"")) {
                            SQLiteDatabase database = DbManger.getIntance(context).getWritableDatabase();
                            // Once the server reports a stored file, the database row is removed
                            // by its file path before the response is parsed.
                            DbNonetRecord.deleteByPath(database, path);
                            database.close();
                            try {
                                JSONObject jo = new JSONObject(case_my);
                                if (case_my.contains("jsonArray")) {
                                    JSONArray array = jo.getJSONArray("jsonArray");
                                    if (array != null && array.length() > 0) {
                                        // When the server returns an array, the fileUrl of its
                                        // last element is used.
                                        JSONObject object = array.getJSONObject(array.length() - 1);
                                        fiii = object.getString("fileUrl");
                                        // The URL is stored twice: fiii feeds checkList now, and
                                        // uploadPicPathnowifi feeds the folder derivation for the
                                        // next photo.
                                        UpImageConfig.uploadPicPathnowifi = object.getString("fileUrl");
                                    }
                                } else {
                                    fiii = jo.getString("fileUrl");
                                    UpImageConfig.uploadPicPathnowifi = jo.getString("fileUrl");
                                }

                                // The local photo is deleted only after a successful upload.
                                if (file.exists()) {
                                    boolean delete = file.delete();
                                    NLogUtil.e("删除图   " + delete);
                                }
                                checkList(id, number, fiii);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            disProgressDialog();
                            ActivityUtil.start(LoginActivity.this, MainActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any transport error abandons the rest of the queue and opens
                        // MainActivity.
                        super.onError(call, response, e);

                        disProgressDialog();
                        ActivityUtil.start(LoginActivity.this, MainActivity.class);
                        finish();
                    }

                });

    }

    /**
     * Merges the upload result into upList by record ID: every entry with the same nowifiId gets
     * the new number and URL, and if none matches, one entry is appended. It then drops the head
     * of list and continues with checkData, so it must run only after list.get(0) has been
     * processed.
     */
    private void checkList(String id, String number, String path) {
        if (upList == null) {
            upList = new ArrayList<>();
        }
        boolean found = false;
        if (upList.size() > 0) {
            for (NowifiModel model : upList) {
                if (id.equals(model.getNowifiId())) {
                    model.setNumber(number);
                    model.setPath(path);
                    found = true;
                }
            }
        }
        if (!found) {
            upList.add(new NowifiModel(id, number, path));
        }
        list.remove(0);
        checkData();
    }

    /**
     * Records waiting to be posted, each holding the server file URL; they are consumed from the
     * front as uploadRecord succeeds.
     */
    private List<NowifiModel> upList = new ArrayList<>();

    /**
     * Posts one record with its server photo URL; success drops it and continues the queue, while
     * failure abandons the rest and opens MainActivity.
     */
    private void uploadRecord(String id, String number, String path) {
        Log.e("SSSSSSSSSSSSSS", number + "path:" + path);
        HttpParams params = new HttpParams();
        params.put("nowifiId", id, true);
        params.put("useNumber", number, true);
        params.put("photoUrl", path, true);
        Loading.postHttpData(this, Urls.insertNoWifiHistory, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                upList.remove(0);
                checkData();
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
                ActivityUtil.start(LoginActivity.this, MainActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void text() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("timeStamp", "1655287910917", true);
        httpParams.put("random", "aF1YwFL9Da2CWFad", true);
        httpParams.put("data", "ApBna0lU0VmFC-QHcK2iMq3oDVetuWxnAUYreRZ3gi9yRScxKvUiYC9goXargqL8SRm4u3Ck8nsN7joe9Ky6JA1za98Dv8yb431b_9TmQKtb8t6RoezvSrKGtgOZiKL4fQUBx3nLbUotfn6P_LsRwP4PmvGJE8BR7_XVRWblMpsp9Of7zmPzgbTvLBFWp_5EA6CzrigfqcgJS95pQc_4rUPnFV92Tsx5_7yb_4hyLARFSSD4--Ul3i5QbSV0BIYXTYKTFozAuZWxVWePvzdaqzYjUiCEkzWUjKSq8mK-qh_RXJQ8RD1DmaD27H24q7VInnJYp7dFFHjvHC-mxBwRbg", true);
        httpParams.put("sign", "1fb99c79322f226722c59b338a3727e0", true);
        httpParams.put("oaCompanyId", "2", true);
        Loading loading = new Loading();
        Loading.getHttpData1(this, "http://fs.example:7020/fileServer/insertUseDeviceThings", httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {

            }

            @Override
            public void onfail(String result) {

            }
        });
    }
}
