/*
 * Shows a web page in a WebView with a title bar, a back icon and a loading progress bar. Callers
 * start it through actionStart, which passes a small selector in the Intent's flags field and a
 * URL extra. onCreate reads both. Selectors 1 to 4 replace the URL with a fixed address and set
 * the title, and then the URL is loaded. Links inside the page open in the same WebView. The back
 * key steps back through the WebView history before it closes the screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;

public class HtmlActivity extends BaseActivity {


    WebView webView;

    ImageView ivBack;

    TextView tvTitle;

    ProgressBar progressBar;

    /**
     * Holds the "url" extra from the launch Intent, unless the selector switch in onCreate
     * overwrites it. getStringExtra returns null when the extra is absent.
     */
    String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so webView, tvTitle
        // and progressBar are non-null for the rest of this method.
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        WebSettings mWebSettings = webView.getSettings();
        //如果访问的页面中有JavaScript,则webview必须设置支持JavaScript,否则显示空白页
        mWebSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置webview支持缩放
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        // A wide viewport combined with overview mode zooms out pages laid out for a wide screen
        // so they fit the screen width.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDisplayZoomControls(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        Intent intent = getIntent();
        // The flags field carries the screen selector that actionStart set, not ordinary launch
        // options.
        int flag = intent.getFlags();

        url = intent.getStringExtra("url");

        // Selectors 1 to 4 ignore the URL extra and load a fixed address. For example, selector 2
        // sets the about_secret title and loads URL_HOST + "/init/privacy". Selector 1001 only
        // sets a fixed title and keeps the extra's URL. Any other value keeps both the extra's URL
        // and the layout's title.
        switch (flag) {
            case 1 :
                tvTitle.setText(getString(R.string.about_service));
                url = Urls.URL_HOST+"/init/negotiate";
                break;
            case 2 :
                tvTitle.setText(getString(R.string.about_secret));
                url = Urls.URL_HOST+"/init/privacy";
                break;
            case 3 :
                tvTitle.setText(getString(R.string.about_text));
                url = Urls.instructions;
                break;
            case 4 :
                tvTitle.setText(getString(R.string.add_file));
                url= Urls.URL_HOST+"/init/shareDocument";
                break;
            case 1001:
                tvTitle.setText("主要功能");
                break;
            default:
                break;
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true after loading the link here keeps navigation inside this WebView
                // rather than handing it to another app. An empty URL is consumed without loading
                // anything.
                if(!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                return true;

            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100. For example, 50 shows the bar at 50, while 96 or
                // higher hides it.
                if(newProgress > 95) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The WebView's child views are removed and the WebView is destroyed before
        // super.onDestroy, which releases its resources while the activity still exists.
        if(webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It either pops one page of WebView history or,
        // when there is none, finishes the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return  super.onKeyDown(keyCode, event);
    }


    /**
     * Used for the fixed-page selectors 1 to 4, which supply their own URL, so the extra is left
     * empty.
     */
    public static void actionStart(Context context, int flags ) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.setFlags(flags);
        intent.putExtra("url", "");
        context.startActivity(intent);
    }

    /**
     * Used when the caller supplies the page to show, for example with selector 1001 or any
     * selector outside 1 to 4.
     */
    public static void actionStart(Context context, int flags, String url) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.setFlags(flags);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void findviews() {

    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void binddata() {

    }

    /**
     * HtmlActivity$$ViewBinder attaches this method to the back icon.
     */
    public void onClick() {
        finish();
    }
}
