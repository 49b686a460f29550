/*
 * Shows a web-based login page and connects it to native screens. Views are bound in onCreate;
 * findviews sets up the title bar and then calls initWeb to load the page. binddata restores the
 * saved login address and requests runtime permissions. The page calls the "android" JavaScript
 * bridge: it can ask for the stored login address (sent back through MyHandler), open the config
 * screen, or report a successful login. On success, loginSuccess copies user fields and endpoint
 * URLs into the static OaConstants and ApiUrls and opens OaMainActivity. The QR scanner (1001) and
 * config screen (1011) write their results back into loginUrl, which is shared state.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.HtmlActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.example.qrcode.ScannerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OaLoginActivity extends BaseActivity {

    /**
     * Package-private rather than private because the generated ViewBinder assigns these fields
     * directly.
     */
    TextView tvCancle;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    WebView loginWebView;

    /**
     * Created in binddata, so the JavaScript bridge must not post to it before binddata has run.
     */
    private MyHandler myHandle;

    /**
     * Login address handed to the page. It comes from saved settings, a QR scan, or the config
     * screen, and starts empty when nothing is saved.
     */
    private String loginUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findviews dereferences these fields, so the layout has to be inflated and bound before
        // anything calls it.
        setContentView(R.layout.activity_oa_login_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findviews() {
        tvTitle.setText("登录");
        tvCancle.setText("刷新");
        tvClear.setText("扫码");
        ivBack.setVisibility(View.GONE);
        tvCancle.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.VISIBLE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);

        tvCancle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Refresh reloads the fixed ApiUrls.login page, not loginUrl; the stored address
                // only reaches the page when the page asks for it.
                loginWebView.loadUrl(ApiUrls.login);
            }
        });

        layoutClear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The scanner's result is returned to onActivityResult under request code 1001.
                startActivityForResult(new Intent(OaLoginActivity.this, ScannerActivity.class), 1001);
            }
        });

        initWeb();
    }

    @Override
    protected void binddata() {
        myHandle = new MyHandler(this);
        // Restores the last scanned address, so a scan survives restarts; with nothing saved, the
        // default is the empty string.
        loginUrl = SettingHelper.get(this, "loginUrl","");

        checkPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

       // A cancelled child screen usually returns null data, which the null checks below treat as
       // no result.
       switch (requestCode){
           case 1001:
               if(data==null){
                   return;
               }
               // Only a non-empty scan replaces the address and is persisted; an empty or absent
               // extra leaves the previous value in place.
               String result = data.getStringExtra("result_content");
               if(!TextUtils.isEmpty(result)){
                   loginUrl = result;
                   SettingHelper.set(OaLoginActivity.this,"loginUrl",result);
                   NLogUtil.e(" 扫描返回结果   " + result);
               }
               break;
           case 1011:
               if(data==null){
                   return;
               }
               // This local shadows the field, hence this.loginUrl below. Unlike a scan, a config
               // result is kept only in memory and is not written to settings.
               String loginUrl = data.getStringExtra("data");
               if(!TextUtils.isEmpty(loginUrl)){
                   this.loginUrl = loginUrl;
                   NLogUtil.e(" 配置返回结果  " + loginUrl);
               }
               break;
       }
    }

    @Override
    protected void setlisteners() {

    }

    /**
     *  检查权限
     */
    private void checkPermission(){
        // Runtime permissions exist only from API 23; below that they are granted at install, so
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String > requestPermissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                requestPermissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                requestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                requestPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                requestPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                requestPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // Only permissions not yet granted are requested. If all five are held, no dialog is
            // shown and no callback arrives.
            if (requestPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(this,requestPermissionList.toArray(new String[0]), 1003);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1003){
            // One toast per denied entry, so denying, for example, three permissions queues three
            // identical toasts.
            for (int i :grantResults){
                if(i!=PackageManager.PERMISSION_GRANTED){
                    ToastUtil.showShortToast("用户没有允许需要的权限，使用可能会受到限制！");
                }
            }
        }
    }

    /**
     * Moves work from the JavaScript bridge onto the thread that created the handler. The weak
     * reference lets the call be skipped once that activity has been collected.
     */
    private class MyHandler extends Handler {
        private WeakReference<BaseActivity> activity;

        MyHandler(BaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity oaLoginActivity = activity.get();
            if (oaLoginActivity != null) {
                switch (msg.what) {
                    case 1: {
                        // Message 1 is the only code handled; it is sent by AndroidGetLoginUrl.
                        getAndroidLoginBack();
                    }
                    break;

                }
            }
        }
    }

    private void initWeb() {
        final WebSettings settings = loginWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);//设置可以使用localStorage
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);//启用js
        // Exposes AndroidJavaScript to page scripts as the global object android; it must be added
        // before loadUrl so the first page can see it.
        loginWebView.addJavascriptInterface(new AndroidJavaScript(), "android");
        loginWebView.loadUrl(ApiUrls.login);
        loginWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NLogUtil.e("需要加载的页面" + url);
                if (url.contains("negotiate.html")) {
                    HtmlActivity.actionStart(OaLoginActivity.this, 1);
                } else if (url.contains("privacy.html")) {
                    HtmlActivity.actionStart(OaLoginActivity.this, 2);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        loginWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alerts become native dialogs. setCancelable(false) forces OK, whose
                // confirm() releases the blocked script; returning true tells the WebView the
                // alert was handled.
                new AlertDialog.Builder(OaLoginActivity.this)
                        .setMessage(message).setCancelable(false)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                }).create().show();
                return true;
            }
        });
    }


    /**
     * Methods annotated with JavascriptInterface run on the WebView's bridge thread, not the UI
     * thread, which is why work touching the WebView goes through myHandle.
     */
    private class AndroidJavaScript {

        /**
         * 获取登陆地址
         */
        @JavascriptInterface
        public void AndroidGetLoginUrl(String loginUrl) {
            NLogUtil.e(" AndroidGetLoginUrl data " + loginUrl);

            // The argument is only logged; the page receives the stored loginUrl through
            // getAndroidLoginBack. loadUrl must run on the UI thread, so it is posted rather than
            // called here.
            myHandle.sendEmptyMessage(1);
        }

        /**
         * 去配置界面
         */
        @JavascriptInterface
        public void AndroidGoConfig(String config) {
            NLogUtil.e(" AndroidGoConfig data " + config);
            // The config result returns through onActivityResult with request code 1011.
            startActivityForResult(new Intent(OaLoginActivity.this, ConfigActivity.class),1011);
        }

        /**
         * 登陆成功  获取用户信息
         */
        @JavascriptInterface
        public void AndroidOAloginSuccess(String userInfo) {
            NLogUtil.e(" AndroidOAloginSuccess data " + userInfo);
            // Runs on the bridge thread, so the static fields below are written off the UI thread.
            loginSuccess(userInfo);
        }
    }

    private  void loginSuccess(String userInfo) {
        // Null or empty user info is ignored, and the app stays on the login page.
        if(TextUtils.isEmpty(userInfo)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(userInfo);

            // Checking the raw text for the quoted key first avoids the JSONException that
            // getString throws on a missing key. Only userId is persisted; admin and companyName
            // live only in memory.
            if (userInfo.contains("\"userId\"")){
                OaConstants.userId = jsonObject.getString("userId");
                SettingHelper.set(OaLoginActivity.this,"userId",OaConstants.userId);
            }

            if (userInfo.contains("\"admin\"")){
                OaConstants.admin = jsonObject.getString("admin");
            }

            if (userInfo.contains("\"companyName\"")){
                OaConstants.company = jsonObject.getString("companyName");
            }

            // interFaces is read as a string and parsed a second time. Each endpoint key present
            // overrides the matching ApiUrls field, and absent keys keep their current values.
            if (userInfo.contains("\"interFaces\"")){
                String interfaces = jsonObject.getString("interFaces");
                if(!TextUtils.isEmpty(interfaces)){
                    JSONObject jsonObjectInterfaces = new JSONObject(interfaces);

                    if (interfaces.contains("\"loginUrl\"")){
                        ApiUrls.loginUrl = jsonObjectInterfaces.getString("loginUrl");
                    }
                    if (interfaces.contains("\"deviceEventList\"")){
                        ApiUrls.deviceEventList = jsonObjectInterfaces.getString("deviceEventList");
                    }
                    if (interfaces.contains("\"deviceList\"")){
                        ApiUrls.deviceList = jsonObjectInterfaces.getString("deviceList");
                    }
                    if (interfaces.contains("\"deviceDetail\"")){
                        ApiUrls.deviceDetail = jsonObjectInterfaces.getString("deviceDetail");
                    }
                    if (interfaces.contains("\"changeDeviceName\"")){
                        ApiUrls.changeDeviceName = jsonObjectInterfaces.getString("changeDeviceName");
                    }
                    if (interfaces.contains("\"uploadMaintainRecord\"")){
                        ApiUrls.uploadMaintainRecord = jsonObjectInterfaces.getString("uploadMaintainRecord");
                    }
                    if (interfaces.contains("\"uploadUseRecord\"")){
                        ApiUrls.uploadUseRecord = jsonObjectInterfaces.getString("uploadUseRecord");
                    }
                    if (interfaces.contains("\"loginOut\"")){
                        ApiUrls.loginOut = jsonObjectInterfaces.getString("loginOut");
                    }
                    if (interfaces.contains("\"uploadImage\"")){
                        ApiUrls.uploadImage = jsonObjectInterfaces.getString("uploadImage");
                    }
                    if (interfaces.contains("\"deleteDevice\"")){
                        ApiUrls.deleteDevice = jsonObjectInterfaces.getString("deleteDevice");
                    }

                    // The main screen opens only when a non-empty interFaces block is present;
                    // user info without it fills OaConstants but stays on this page.
                    Intent intent = new Intent(this,OaMainActivity.class);
                    startActivity(intent);

                }

            }

        } catch (JSONException e) {
            // Any parse error stops the remaining assignments, so fields set before the failure,
            // such as userId, stay updated and no navigation happens.
            e.printStackTrace();
        }

    }

    /**
     * Calls the page's getAndroidLoginBack function with the current loginUrl; for an empty
     * address the page receives "".
     */
    private void getAndroidLoginBack() {
        // Quote the value as a JS string literal so scanned content cannot break out of the call
        loginWebView.loadUrl("javascript:getAndroidLoginBack(" + JSONObject.quote(loginUrl) + ")");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loginWebView!=null){
            // The WebView is destroyed here explicitly so it releases its resources when the
            // activity closes.
            loginWebView.destroy();
        }
    }
}
