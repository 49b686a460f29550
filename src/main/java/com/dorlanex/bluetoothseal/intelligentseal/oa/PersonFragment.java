/*
 * Hosts a WebView for the seal list page and bridges it to native screens. onCreateView enables
 * JavaScript and DOM storage, registers AndroidJavaScript under the name "android" and loads
 * ApiUrls.chapter_list. It also blocks in-page navigation and shows page alerts as native dialogs.
 * The page calls back into AndroidJavaScript to open a seal's detail or the login screen. The list
 * reloads each time the fragment is shown again, and the WebView is destroyed with the view.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

/**
 * OA 首页第二页：印章列表网页（ApiUrls.chapter_list），点一枚印章进入印章详情
 */
public class PersonFragment extends OaBaseFragment {
    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oa_person, container, false);
        mWebView = view.findViewById(R.id.person_webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Pages reach these methods as window.android.AndroidToDetail(...) and
        // window.android.BackLoginAndroid(...).
        mWebView.addJavascriptInterface(new AndroidJavaScript(), "android");
        mWebView.loadUrl(ApiUrls.chapter_list);
        mWebView.setWebViewClient(new WebViewClient() {
            //拦截页面内的跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView loads no link the page navigates to, so it
                // stays on the page loaded here.
                return true;
            }
        });
        //网页的alert用原生对话框显示
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Not cancelable, so the page's alert can only end through OK, which confirms the
                // JsResult; returning true tells the WebView the alert is handled here.
                new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).create().show();
                return true;
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //显示时刷新
            mWebView.loadUrl(ApiUrls.chapter_list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    private class AndroidJavaScript {
        //网页调用：打开印章详情，参数为印章 mac
        @JavascriptInterface
        public void AndroidToDetail(String mac) {
            NLogUtil.e(mac);
            if (!TextUtils.isEmpty(mac)) {
                // The mac is handed over through the static OaConstants.mac field rather than the
                // Intent; an empty or null mac opens nothing.
                OaConstants.mac = mac;
                startActivity(new Intent(getActivity(), OaSealDetailActivity.class));
            }
        }

        //网页调用：返回登录页
        @JavascriptInterface
        public void BackLoginAndroid(String data) {
            startActivity(new Intent(getActivity(), OaLoginActivity.class));
        }
    }
}
