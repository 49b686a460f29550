/*
 * Shows a configuration web page in a WebView, passes the stored login address to it as a query
 * parameter, and lets the page call back into Java through an object registered under the name
 * "android". Each of the three page callbacks hands a JSON string to saveLoginUrl. That method
 * stores the "loginUrl" value in settings. Depending on which callback called it, it then either
 * returns the value to the launching activity and closes, or opens MakeZxingActivity to render it
 * as a QR code. binddata reads the stored address before initWeb builds the page address from it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    WebView configWebView;

    /**
     * Empty until binddata reads it from settings. It is used only to build the query string of
     * the page address.
     */
    private String loginUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oa_config_layout);
        ButterKnife.bind(this);

        // The layout is set and the fields are bound before super.onCreate, so any overridden hook
        // that super.onCreate triggers finds non-null views.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("配置");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void binddata() {
        // Defaults to "" when nothing has been saved, in which case the page receives "?loginUrl="
        // with an empty value.
        loginUrl = SettingHelper.get(this, "loginUrl", "");

        initWeb();
    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where binding never assigned the WebView.
        if (configWebView != null) {
            configWebView.destroy();
        }
    }

    private void initWeb() {
        WebSettings settings = configWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持屏幕弹窗
        // Without JavaScript the page could not call the methods exposed through the "android"
        // interface.
        settings.setJavaScriptEnabled(true);

        // Only the @JavascriptInterface methods of AndroidJavaScript are reachable from page
        // script, as android.AndroidSaveloginUrl(...) and so on. Android invokes them on a WebView
        // background thread, not the UI thread.
        configWebView.addJavascriptInterface(new AndroidJavaScript(), "android");  //注册供网页调用的接口

        configWebView.loadUrl(ApiUrls.chapter_config + "?loginUrl=" + Uri.encode(loginUrl)); //配置页面

        configWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NLogUtil.e("需要加载的页面" + url);
                // Returning true for every address means links and redirects inside the page are
                // never followed. The explicit loadUrl call above does not pass through this
                // method.
                return true; //拦截跳转，不在WebView中加载这个URL
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        configWebView.setWebChromeClient(new WebChromeClient() {
            //截获H5中执行的alert，显示对话框，确认后通知H5
            @Override
            public boolean onJsAlert(WebView view, String url, String s, final JsResult result) {

                new AlertDialog.Builder(ConfigActivity.this)
                        .setMessage(s)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                }
                        )
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing with back or an outside tap still has to release the
                                // page, so it reports cancel.
                                result.cancel();
                            }
                        })
                        .create()
                        .show();
                return true;
            }
        });
    }

    /*
     * JS调用android的方法
     */
    private class AndroidJavaScript {

        /**
         * 保存页面返回Url
         *
         * @param data
         */
        @JavascriptInterface
        public void AndroidSaveloginUrl(String data) {
            NLogUtil.e(" AndroidSaveloginUrl data " + data);
            // Type 1 only stores the address; saveLoginUrl neither navigates nor closes for it.
            saveLoginUrl(1, data);
        }

        /**
         * 去登陆操作
         *
         * @param data
         */
        @JavascriptInterface
        public void goLoginAndroid(String data) {
            NLogUtil.e(" goLoginAndroid data " + data);
            // Type 2 stores the address and then returns it to the caller.
            saveLoginUrl(2, data);
        }

        /**
         * 保存数据并生成二维码
         *
         * @param data
         */
        @JavascriptInterface
        public void AndroidCreateCode(String data) {
            NLogUtil.e(" AndroidCreateCode data " + data);
            // Type 3 stores the address and then opens the QR code screen for it.
            saveLoginUrl(3, data);
        }
    }

    /**
     * 保存页面返回的登陆url地址
     */
    private void saveLoginUrl(int type, String data) {
        // Null or empty data is ignored without any feedback to the page.
        if (!TextUtils.isEmpty(data)) {
            try {
                // Malformed JSON throws here and is caught below, so nothing is stored.
                JSONObject jsonObject = new JSONObject(data);
                // This raw-text check for the quoted key guards getString, which throws
                // JSONException when the key is absent.
                if (data.contains("\"loginUrl\"")) {
                    String loginUrl = jsonObject.getString("loginUrl");
                    // The value is stored before branching, so every type persists it and the next
                    // binddata sends it back to the page.
                    SettingHelper.set(this, "loginUrl", loginUrl);

                    // Type 1 and any other value match no case, so nothing further happens.
                    switch (type) {
                        case 2:       //登陆（保存并返回结果）
                            Intent intent = new Intent();
                            intent.putExtra("data", loginUrl);
                            // The caller receives the address in its result Intent under the
                            // "data" extra.
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 3:       //保存配置后生成二维码
                            Intent intent2 = new Intent();
                            // MakeZxingActivity reads the "data" extra as its QR content. This
                            // screen stays open underneath it.
                            intent2.setClass(ConfigActivity.this, MakeZxingActivity.class);
                            intent2.putExtra("data", loginUrl);
                            startActivity(intent2);
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
