/*
 * Shows a seal's detail page in a WebView and lets that page trigger native actions through a
 * JavaScript bridge registered as "android". Most bridge calls open another screen; the init call
 * starts a Bluetooth reset instead. That reset connects to the seal at OaConstants.mac, sends an
 * encrypted reset command, and uses the seal's reply to decide whether to also delete the device
 * on the server and close the screen. Bluetooth callbacks are not handled where they arrive: each
 * becomes a Message on MyHandler, whose switch drives the flow in the order link, connect, send
 * command, read reply.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothBleManagerListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothParms;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OaSealDetailActivity extends OaBaseActivity {

    private TextView tvTitle;
    private RelativeLayout rlLeft;

    private WebView mWebView;

    /**
     * Created in onCreate on the main thread with Handler's no-argument constructor, so it is
     * bound to the main looper. Every Bluetooth event posted to it is therefore handled where
     * dialogs and toasts may be used.
     */
    private MyHandler mHandler;
    /**
     * Obtained through getInstance rather than created here; the update screen gets it the same
     * way, and onDestroy disconnects it.
     */
    private BluetoothLeManager bluetoothLeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_detail);

        bluetoothLeManager = BluetoothLeManager.getInstance();
        // Must exist before initWeb registers the bridge, because a bridge call leads to
        // setBleListener posting messages to this handler.
        mHandler = new MyHandler(this);

        mWebView = findViewById(R.id.mWebView);
        tvTitle = findViewById(R.id.titlebar_txt_center);
        rlLeft = findViewById(R.id.titlebar_rl_left);
        tvTitle.setText("详情");
        rlLeft.setVisibility(View.VISIBLE);

        setListener();
        initWeb();
    }

    private void setListener() {
        rlLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    private void initWeb() {
        //初始化WebView
        WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // Public methods of AndroidJavaScript marked @JavascriptInterface become callable from
        // page scripts as android.<method>. This needs JavaScript enabled, as on the line above,
        // and WebView runs these calls on its own background thread rather than the main thread.
        mWebView.addJavascriptInterface(new AndroidJavaScript(), "android");
        //加载web
        mWebView.loadUrl(ApiUrls.chapter_detail + "?mac=" + OaConstants.mac);
        // shouldOverrideUrlLoading returns true for every URL, so links followed inside the page
        // are swallowed and the view stays on the detail page. Leaving it happens only through
        // bridge calls.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截页面内的跳转，不加载
                return true;
            }
        });
        //解决alert
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Without a WebChromeClient that handles alerts, window.alert from the page shows
            // nothing, so here it becomes a native dialog. The JsResult must be settled, by
            // confirm on OK or cancel on back, because the page's script waits until then.
            // Returning true tells WebView this dialog handles the alert.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                new AlertDialog.Builder(OaSealDetailActivity.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .create()
                        .show();
                return true;
            }
        });
    }

    private class AndroidJavaScript {
        /**
         * Expects a JSON object string. Each key is copied into OaConstants only when its quoted
         * name appears in the raw text, so absent keys keep their earlier values;
         * OaSealUpdateActivity later reads serverMD5Value from there. If parsing or a getString
         * throws, the update screen is not opened, but fields assigned before the throw stay set.
         */
        @JavascriptInterface
        public void AndroidToUpdate(String data) {
            NLogUtil.e(data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (data.contains("\"serverMD5Value\"")) {
                        OaConstants.serverMD5Value = jsonObject.getString("serverMD5Value");
                    }
                    if (data.contains("\"serverBinVersion\"")) {
                        OaConstants.serverBinVersion = jsonObject.getString("serverBinVersion");
                    }
                    if (data.contains("\"currentVersion\"")) {
                        OaConstants.currentVersion = jsonObject.getString("currentVersion");
                    }
                    startActivity(new Intent(OaSealDetailActivity.this, OaSealUpdateActivity.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Starts the reset flow; the data argument is only logged.
         */
        @JavascriptInterface
        public void AndroidToInit(String data) {
            NLogUtil.e(data);
            linkBleManager();
        }

        //此印章依赖于
        @JavascriptInterface
        public void AndroidToDepend(String data) {
            NLogUtil.e(data);
            startActivity(new Intent(OaSealDetailActivity.this, OaMaintainSealActivity.class));
        }

        //重命名
        @JavascriptInterface
        public void AndroidToRename(String data) {
            NLogUtil.e(data);
            startActivity(new Intent(OaSealDetailActivity.this, OaModifyNameActivity.class));
        }

        //退出云印登陆
        @JavascriptInterface
        public void BackLoginAndroid(String data) {
            startActivity(new Intent(OaSealDetailActivity.this, OaLoginActivity.class));
            finish();
        }
    }

    //重置印章
    private void deleteSeal() {
        // Called by MyHandler once the connection succeeds. It builds the reset command map,
        // serializes it to JSON, AES-encrypts it with OaConstants.key and iv, and sends it as
        // APPId and APPData. Any exception is only printed, and nothing here dismisses the
        // progress dialog in that case.
        try {
            String data = JsonUtils.hashMapToJson(BluetoothParms.noWifiDeleteSeal());
            String entryStr = Aes.getInstance().encrypt(data, OaConstants.key, OaConstants.iv);//加密串
            NLogUtil.e("  加密数据  " + data);
            HashMap params2 = new HashMap<>();
            params2.put("APPId", OaConstants.key);
            params2.put("APPData", entryStr);
            bluetoothLeManager.OAUseSeal(params2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化蓝牙数据
    private void linkBleManager() {
        // The listener is set before linkDeviceByMac so that this attempt's search and connection
        // results reach MyHandler.
        setBleListener();
        // This dialog is dismissed by MyHandler on search or connect failure, or on a reply from
        // the seal.
        showProgressDialog();
        bluetoothLeManager.linkDeviceByMac(OaConstants.mac);
    }

    //蓝牙搜索、连接以及操作的回调数据
    private void setBleListener() {
        // Each forwarded callback only posts a message kind, with the error code or reply string
        // as obj. Handling then runs on the main thread. onSearchSuccess, onReadRemoteRssi and
        // sendDataFinished do nothing.
        bluetoothLeManager.setDataCallback(new BluetoothBleManagerListener() {
            @Override
            public void onSearchSuccess() {
            }

            @Override
            public void onSearchFailed(int errorCode) {
                Message newMsg = mHandler.obtainMessage(10001, errorCode);
                mHandler.sendMessage(newMsg);
            }

            @Override
            public void onConnSuccess() {
                Message newMsg = mHandler.obtainMessage(10002);
                mHandler.sendMessage(newMsg);
            }

            @Override
            public void onConnFailed(int errorCode) {
                Message newMsg = mHandler.obtainMessage(10003, errorCode);
                mHandler.sendMessage(newMsg);
            }

            @Override
            public void onReadRemoteRssi(int rssi) {
            }

            @Override
            public void sendDataFinished(String s) {
            }

            @Override
            public void returnData(String data) {
                Message newMsg = mHandler.obtainMessage(10004, data);
                mHandler.sendMessage(newMsg);
            }
        });
    }

    //服务器端删除设备主体
    private void deleteDevice() {
        // A failed request is reported with a toast. This runs only after the seal has confirmed
        // the reset.
        HttpParams httpParams = new HttpParams();
        // Sends the current time, user id and seal MAC to the deleteDevice endpoint. Success is
        // ignored. The caller finishes the activity right after starting this request, without
        // waiting for its result.
        httpParams.put("time", DateUtil.getTime());
        httpParams.put("userId", OaConstants.userId);
        httpParams.put("deviceMac", OaConstants.mac);
        OkhttpUtil.postRequestData(OaSealDetailActivity.this, ApiUrls.deleteDevice, httpParams, new RequestCallback() {
            @Override
            public void onRequestSuccess(String results) {
            }

            @Override
            public void onRequestFailed(String failed) {
                ToastUtil.showShortToast("服务器删除设备失败");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the shared Bluetooth manager and destroys the WebView along with its page
        // and bridge.
        bluetoothLeManager.disconnectService();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * Dispatches the messages posted by setBleListener. The WeakReference is checked first, so a
     * message arriving after the activity object has been garbage-collected is dropped.
     */
    private class MyHandler extends Handler {

        WeakReference<OaBaseActivity> activityRef;

        MyHandler(OaBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final OaBaseActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // A search failure closes the dialog opened in linkBleManager. The error code
                    // in msg.obj is not used, and no retry is made.
                    case 10001:
                        //搜索蓝牙失败
                        dissProgressDialog();
                        break;
                    // A connection alone ends nothing: the reset command is sent now, and the
                    // dialog stays open until the seal replies.
                    case 10002:
                        //连接蓝牙成功
                        deleteSeal();
                        break;
                    case 10003:
                        //连接蓝牙失败
                        dissProgressDialog();
                        break;
                    case 10004:
                        //重置数据
                        String s = (String) msg.obj;
                        // The reply must be a JSON object with string fields "a" and "e". If
                        // either is missing or the text is not JSON, the exception is only printed
                        // and the dialog stays open; an empty reply is ignored the same way.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String a = jsonObject.getString("a");
                                String e = jsonObject.getString("e");

                                // Only e "0" together with a "nnde" counts as success. For
                                // example, {"a":"nnde","e":"0"} deletes the server record and
                                // closes the screen, while {"a":"nnde","e":"1"} or
                                // {"a":"x","e":"0"} only shows the failure toast.
                                switch (e) {
                                    case "0":
                                        switch (a) {
                                            case "nnde":
                                                deleteDevice();
                                                dissProgressDialog();
                                                ToastUtil.showShortToast("初始化成功");
                                                // Ends the link before finish; onDestroy will call
                                                // disconnectService again.
                                                bluetoothLeManager.disconnectService();
                                                finish();
                                                break;
                                            default:
                                                dissProgressDialog();
                                                ToastUtil.showShortToast("初始化失败");
                                                break;
                                        }
                                        break;
                                    case "1":
                                    default:
                                        dissProgressDialog();
                                        ToastUtil.showShortToast("初始化失败");
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
    }

}
