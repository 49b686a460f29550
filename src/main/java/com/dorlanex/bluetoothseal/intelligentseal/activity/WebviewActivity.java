/*
 * Shows a web page in a WebView, with the header title and page URL taken from the launching
 * Intent's "title" and "data" extras. onCreate binds the header views, runs the base onCreate, and
 * then calls init. init configures the WebView and, if url is set, loads it. It also installs
 * clients that keep http/https links inside the WebView, hand other schemes to external apps, and
 * drive the progress bar.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;

public class WebviewActivity extends BaseActivity {

    /**
     * Unlike the header views, the WebView and the progress bar are fetched with findViewById in
     * findviews.
     */
    private WebView webView;

    private ContentLoadingProgressBar progressBar;
    private String title = "";
    /**
     * init checks this field; while it is null, nothing is loaded and no clients are installed.
     */
    private String url = null;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate and depends on webView and url already being assigned.
        this.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips cleanup when webView was never assigned.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void findviews() {
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.web_progress);
    }

    @Override
    protected void binddata() {
        // getStringExtra returns null for a missing extra. TextUtils.isEmpty treats both null and
        // "" as empty, so the layout's own title text is kept in that case.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            // A long title shows on one line and is cut off with an ellipsis at the end.
            tvTitle.setMaxLines(1);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    protected void setlisteners() {
    }

    public void onClick() {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings websetting = webView.getSettings();
        websetting.setJavaScriptEnabled(true);
        // Together with overview mode, a wide viewport lets the page fit the screen width.
        websetting.setUseWideViewPort(true);
        websetting.setLoadWithOverviewMode(true);

        websetting.setAllowFileAccess(true); //设置可以访问文件
        // Pages loaded from file URLs may not read other files or reach other origins.
        websetting.setAllowFileAccessFromFileURLs(false);
        websetting.setAllowUniversalAccessFromFileURLs(false);
        websetting.setSupportZoom(true); //支持缩放
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口
        websetting.setPluginState(WebSettings.PluginState.ON);
        websetting.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every page load come from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (this.url != null) {
            webView.loadUrl(this.url);
            //如果页面中链接，如果希望点击链接继续在当前browser中响应

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http/https stay in the WebView, other schemes go to an external app
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return false;
                    } else {
                        // BROWSABLE plus a null component and selector means only apps that accept
                        // browsable links can receive it, and no fixed component is targeted.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // When no installed app handles the scheme, the link is ignored.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no handler installed
                        }
                        // Returning true stops the WebView from trying to load the non-http URL
                        // itself.
                        return true;
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // On a load error the progress bar is hidden so it does not stay on screen.
                    progressBar.setVisibility(View.GONE);
                }

            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // For example, 50 moves the bar to 50, while 96 or more hides it. No code here
                    // makes the bar visible again.
                    if (newProgress > 95) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setProgress(newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Only the default handling runs; the page title is not copied into tvTitle.
                    super.onReceivedTitle(view, title);
                }
            });
        }

    }
}
