/*
 * Sends HTTP requests through OkGo and turns each JSON reply into a call on a CallBackLinstener's
 * onsuccess or onfail. The two instance entry points, load and newLoad, choose a request shape
 * from an int type. Type 4 is the full path: it signs the request with an MD5 over request data
 * and a method name looked up in Urls, then reads the reply by URL-decoding it, parsing it as JSON
 * and, failing that, trying two AES decrypts of the raw body before checking "code". The static
 * post helpers tag requests with the caller's context, treat code 0 as success, and two of them
 * share static dialog fields to show a single re-login prompt.
 */
package com.dorlanex.bluetoothseal.intelligentseal.internet;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.LoginActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Errs;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.RandomYao;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the two type-switched loaders required by OnLoad, plus static signing, JSON-building and
 * posting helpers. The instance itself keeps no state. The static dialog and builder fields are
 * shared by every caller of postHttpData and postHttpData2.
 */
public class Loading implements OnLoad {

    //超时时间
    public static long timeOut = 30000;

    /**
     * Names for the request types handled by load and newLoad. The switches compare against the
     * literals 0 to 7 rather than these fields, so changing a value here does not change which
     * case runs.
     */
    public static int ORDINARY = 0;
    public static int BITMAP = 1;
    public static int FILE_DOWN = 2;
    public static int STRING_TEXT = 3;
    public static int JSON_TEXT = 4;
    public static int FILE_UP = 5;
    public static int HTTPS = 6;
    public static int CANCLE = 7;

    /**
     * Starts one asynchronous request chosen by type and returns at once; results reach linstener
     * later from OkGo's callbacks. Only case 4 uses context and params. It tags its request with
     * the context so cancelTag(context) can cancel it. A type outside 0 to 7 matches no case and
     * sends nothing.
     */
    @Override
    public void load(int type, final Context context, String url, HttpParams params, final CallBackLinstener linstener) {
        switch (type) {
            // Plain GET tagged with this Loading object and cached under the single key "cacheKey"
            // in OkGo's DEFAULT cache mode. The listener receives the fixed strings 成功 or 失败,
            // never the response body.
            case 0:
                ((GetRequest) OkGo.get(url)
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.DEFAULT))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                linstener.onsuccess("成功");
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // Calling super first lets OkGo's own StringCallback error
                                // handling run before the listener is told about the failure.
                                super.onError(call, response, e);
                                linstener.onfail("失败");
                            }
                        });
                break;
            case 1:
                OkGo.get(url)// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .execute(new BitmapCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                                // bitmap 即为返回的图片数据

                            }
                        });
                break;
            case 2:
                OkGo.get(url)// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .execute(new FileCallback() {
                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                //file 即为文件数据
                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                //这里回调下载进度

                            }
                        });
                break;

            case 3:
                OkGo.post(url)// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // s-->响应内容
                            }

                            @Override
                            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                //这里回调上传进度

                            }
                        });
                break;
            // Signed form POST with fixed 15-second connect, read and write timeouts. The reply
            // may be plain JSON, URL-encoded JSON or AES-encrypted text, and the callback below
            // tries each form in turn.
            case 4:

                // replace removes every occurrence of the host plus a slash. For a url made of
                // Urls.URL_HOST, "/" and "a/b", only "a/b" is left to look up the method name.
                String path = url.replace(Urls.URL_HOST + "/", "");
                String method = Urls.getMethod(path);
                // The signature hashes the fresh random value followed by the method name. Two
                // calls to the same method therefore still send different valid and validMd5
                // pairs.
                final String valid = RandomYao.randomInt();
                String result = MD5Util.getMD5(valid + method);

                // These puts write into the caller's HttpParams object, so the two fields stay in
                // it after this call returns. A null params throws here, before any request is
                // sent.
                params.put("valid", valid);
                params.put("validMd5", result);
                ((PostRequest) OkGo.post(url).tag(context)
                        .connTimeOut(15000)
                        .readTimeOut(15000)
                        .writeTimeOut(15000)
                        .params(params))
                        .execute(new StringCallback() {
                            // Runs on OkGo's delivery of the body as a string. First it tries the
                            // URL-decoded text as JSON. If no JSON object comes out, it decrypts
                            // the raw body with the Aes default setup and, if that yields null,
                            // with Constants.key and Constants.iv, then parses the plaintext.
                            // Every path that reaches JSON routes code 0 to onsuccess and other
                            // codes to onfail plus a toast of "m".
                            @Override
                            public void onSuccess(String decrypted, Call call, Response response) {
                                JSONObject jsonObjectNew = null;
                                // An empty or null body returns without calling the listener, so
                                // the caller gets neither onsuccess nor onfail for it.
                                if (TextUtils.isEmpty(decrypted)) {
                                    return;
                                }
                                // 解密总是基于原始响应内容
                                final String rawResponse = decrypted;
                                try {
                                    // The regex turns any % not followed by two hex digits into
                                    // %25, so URLDecoder.decode keeps it as a literal % instead of
                                    // throwing IllegalArgumentException. For example "50%off"
                                    // becomes "50%25off" and decodes back to "50%off", while "%41"
                                    // still decodes to "A". A plus sign also decodes to a space.
                                    decrypted = URLDecoder.decode(decrypted.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                                    try {
                                        // Parsing is tried only for text starting with {, [ or a
                                        // quote. A JSONObject accepts only an object, so text
                                        // starting with [ or a quote throws JSONException here and
                                        // leaves jsonObjectNew null, which sends it down the
                                        // decrypt path.
                                        if (decrypted.startsWith("{") || decrypted.startsWith("[") || decrypted.startsWith("\"")) {

                                            jsonObjectNew = new JSONObject(decrypted);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // code starts at 0 and stays 0 when "code" is missing or not
                                    // an int, because getInt throws and the catch swallows it.
                                    // Such a reply therefore counts as success.
                                    int code = 0;
                                    if (jsonObjectNew != null) {
                                        try {
                                            code = jsonObjectNew.getInt("code");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // On success the listener gets the URL-decoded text, not
                                        // the raw body.
                                        if (code == 0) {
                                            linstener.onsuccess(decrypted);
                                        } else {
                                            linstener.onfail(decrypted);
                                            try {
                                                // getString throws JSONException when "m" is absent.
                                                // The catch then skips the toast, but onfail has
                                                // already been called above.
                                                if (jsonObjectNew.getString("m") != null) {
                                                    Errs.toastErr(jsonObjectNew.getString("m"));
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        // Decryption works on rawResponse, not on the URL-decoded
                                        // text, because decoding can change characters such as
                                        // plus signs inside the ciphertext.
                                        try {
                                            decrypted = Aes.getInstance().decrypt(rawResponse);
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                            decrypted = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            decrypted = null;
                                        }

                                        if (decrypted == null) {
                                            try {
                                                // Second attempt with Constants.key and
                                                // Constants.iv. If it throws, decrypted stays null
                                                // and the listener gets onfail(null).
                                                decrypted = Aes.getInstance().decrypt(rawResponse, Constants.key, Constants.iv);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (decrypted == null) {
                                                linstener.onfail(decrypted);
                                            } else {
                                                JSONObject jsonObject = null;
                                                try {
                                                    // A plaintext that is not a JSON object leaves
                                                    // jsonObject null, and the listener gets the
                                                    // plaintext through onfail below.
                                                    jsonObject = new JSONObject(decrypted);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (jsonObject != null) {
                                                    code = 0;
                                                    try {
                                                        code = jsonObject.getInt("code");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    if (code == 0) {
                                                        // Only a successful decrypted reply is URL-decoded,
                                                        // using the same stray-% escape as above, before it
                                                        // is handed to onsuccess.
                                                        decrypted = URLDecoder.decode(decrypted.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                                                        linstener.onsuccess(decrypted);
                                                    } else {
                                                        linstener.onfail(decrypted);
                                                        try {
                                                            if (jsonObject.getString("m") != null) {
                                                                // This branch shows "m" through
                                                                // ToastUtil.showShortToast, where the other branches
                                                                // use Errs.toastErr.
                                                                ToastUtil.showShortToast(jsonObject.getString("m"));
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                } else {
                                                    linstener.onfail(decrypted);
                                                }

                                            }
                                        } else {
                                            // Reached when the first decrypt returned non-null
                                            // text. That text is parsed as JSON before anything
                                            // else is tried.
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(decrypted);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if (jsonObject == null) {
                                                try {
                                                    // Retries with the explicit key and iv when the
                                                    // first plaintext is not JSON. If this call throws,
                                                    // decrypted keeps the first plaintext, which then
                                                    // fails to parse again and ends in onfail with that
                                                    // text.
                                                    decrypted = Aes.getInstance().decrypt(rawResponse, Constants.key, Constants.iv);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                JSONObject jsonObject1 = null;

                                                try {
                                                    jsonObject1 = new JSONObject(decrypted);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (jsonObject1 != null) {
                                                    code = 0;
                                                    try {
                                                        code = jsonObject1.getInt("code");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    if (code == 0) {
                                                        // This success path decodes without the stray-%
                                                        // escape used on the other paths.
                                                        decrypted = URLDecoder.decode(decrypted, "UTF-8");
                                                        linstener.onsuccess(decrypted);
                                                    } else {
                                                        linstener.onfail(decrypted);
                                                        try {
                                                            if (jsonObject1.getString("m") != null) {
                                                                Errs.toastErr(jsonObject1.getString("m"));
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                } else {
                                                    linstener.onfail(decrypted);
                                                }
                                            } else {
                                                code = 0;
                                                try {
                                                    // getInt runs only when the object's text contains
                                                    // "code" anywhere, including inside a value. A
                                                    // lookup that then fails is caught and code stays 0.
                                                    if (jsonObject.toString().contains("code")) {
                                                        code = jsonObject.getInt("code");
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                if (code == 0) {
                                                    decrypted = URLDecoder.decode(decrypted, "UTF-8");
                                                    linstener.onsuccess(decrypted);
                                                } else {
                                                    linstener.onfail(decrypted);
                                                    try {
                                                        if (jsonObject.getString("m") != null) {
                                                            Errs.toastErr(jsonObject.getString("m"));
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    // Java requires every platform to support UTF-8, so decode
                                    // should not raise this exception here.
                                    e.printStackTrace();
                                }
                            }

                            // The listener gets the exception's text first. A toast is then picked
                            // by exception type, and any other exception type gets no toast.
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                linstener.onfail(e.toString());
                                // Refused connections and NetworkErrorException share the
                                // toast_tomcat_err message. The timeout exceptions and
                                // OkGoException share toast_tomcat_timeout.
                                if (e instanceof ConnectException) {
                                    ToastUtil.showShortToast(context.getString(R.string.toast_tomcat_err));
                                } else if (e instanceof NetworkErrorException) {
                                    ToastUtil.showShortToast(context.getString(R.string.toast_tomcat_err));
                                } else if (e instanceof SocketTimeoutException) {
                                    ToastUtil.showShortToast(context.getString(R.string.toast_tomcat_timeout));
                                } else if (e instanceof TimeoutException) {
                                    ToastUtil.showShortToast(context.getString(R.string.toast_tomcat_timeout));
                                } else if (e.toString() != null && e.toString().contains("OkGoException") || e instanceof OkGoException) {
                                    ToastUtil.showShortToast(context.getString(R.string.toast_tomcat_timeout));
                                }
                            }

                            @Override
                            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            }
                        });
                break;
            case 5:
                OkGo.post(url)
                        .tag(this)//
                        .isMultipart(true)       // 强制使用multipart/form-data表单上传
                        .params("param1", "paramValue1")  // 这里可以上传参数
                        .params("file1", new File("filepath1"))// 可以添加文件上传
                        .params("file2", new File("filepath2")) // 支持多文件同时添加上传
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // s-->响应内容
                            }

                            @Override
                            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                //这里回调上传进度
                            }
                        });
                break;
            case 6:
                OkGo.getInstance().setCertificates();
                break;
            // cancelTag("1") only matches requests tagged with the string "1". cancelAll then
            // cancels every pending OkGo request regardless of tag, including those tagged with a
            // context or a Loading object.
            case 7:
                OkGo.getInstance().cancelTag("1");
                OkGo.getInstance().cancelAll();
                break;

        }
    }

    /**
     * Same dispatch as load, except that case 4 builds its own HttpParams from datamap: a
     * sorted-value MD5 signature plus the whole map as JSON text. Case 4 also picks its timeout
     * from the path and checks linstener for null before each call.
     */
    @Override
    public void newLoad(int type, final Context context, String path, HashMap datamap, final CallBackLinstener linstener) {
        switch (type) {
            // Identical to case 0 of load. The listener receives only the fixed 成功 or 失败 strings.
            case 0:
                ((GetRequest) OkGo.get(path)
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.DEFAULT))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                linstener.onsuccess("成功");
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                linstener.onfail("失败");
                            }
                        });
                break;
            case 1:
                OkGo.get(path)// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .execute(new BitmapCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                                // bitmap 即为返回的图片数据

                            }
                        });
                break;
            case 2:
                OkGo.get(path)// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .execute(new FileCallback() {
                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                //file 即为文件数据
                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                //这里回调下载进度

                            }
                        });
                break;

            case 3:
                OkGo.post(path)// 请求方式和请求url
                        .tag(this)// 请求的 tag, 主要用于取消对应的请求
                        .upString("这是要上传的长文本数据！")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // s-->响应内容
                            }

                            @Override
                            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                //这里回调上传进度

                            }
                        });
                break;
            // Signed POST whose timeouts are in seconds. They are multiplied by 1000 when set,
            // giving 30000 ms normally and 300000 ms for export paths.
            case 4:
                // This local shadows the static timeOut field, which holds milliseconds. Here the
                // unit is seconds.
                long timeOut = 30;
                // Any path containing "exportUseRecord" gets ten times the time, 300 seconds.
                if (path.contains("exportUseRecord")) {
                    timeOut = 30 * 10;
                }

                String relativePath = path.replace(Urls.URL_HOST + "/", "");
                String method = Urls.getMethod(relativePath);
                // getMethodMap is a fallback lookup used only when getMethod gives null or an
                // empty string.
                if (TextUtils.isEmpty(method)) {
                    method = Urls.getMethodMap(relativePath);
                }
                // A missing method is only logged. The request is still sent, and the signature
                // below is computed with whatever value method holds.
                if (TextUtils.isEmpty(method)) {
                    NLogUtil.e("method   is    null  ");
                }

                // A fresh HttpParams is built, so the caller's map is only read here. md5 is the
                // sorted-value signature from getMd5Data; for example {b=2, a=1} with method "m"
                // hashes "1m2m". data is the same map rendered by hashMapToJson.
                HttpParams params = new HttpParams();
                params.put("md5", getMd5Data(datamap, method));
                params.put("data", hashMapToJson(datamap));

                ((PostRequest) OkGo.post(path).tag(context)
                        .connTimeOut(timeOut * 1000)
                        .readTimeOut(timeOut * 1000)
                        .writeTimeOut(timeOut * 1000)
                        .params(params))
                        .execute(new StringCallback() {
                            // Unlike load's case 4, there is no empty-body check, the JSON parse
                            // is tried on any text, and code is read only when the literal "code"
                            // key text appears. The fallback order is the same: URL-decoded JSON,
                            // default AES decrypt, then decrypt with Constants.key and
                            // Constants.iv.
                            @Override
                            public void onSuccess(String decrypted, Call call, Response response) {
                                // 解密总是基于原始响应内容
                                final String rawResponse = decrypted;
                                try {
                                    // Same stray-% escape as in load. Decrypting later still uses
                                    // rawResponse, the body as received.
                                    decrypted = URLDecoder.decode(decrypted.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");

                                    JSONObject jsonObjectNew = null;

                                    try {
                                        // No check on the first character here. Any text that is
                                        // not a JSON object throws, leaves jsonObjectNew null, and
                                        // leads to the decrypt attempts.
                                        jsonObjectNew = new JSONObject(decrypted);
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                    int code = 0;
                                    if (jsonObjectNew != null) {
                                        try {
                                            // code is read only when the text contains the quoted
                                            // key "code". Otherwise it stays 0, so an object such
                                            // as {"list":[]} is passed to onsuccess.
                                            if (decrypted.contains("\"code\"")) {
                                                code = jsonObjectNew.getInt("code");
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        if (code == 0) {

                                            if (linstener != null) {
                                                linstener.onsuccess(decrypted);
                                            }
                                        } else {
                                            if (linstener != null) {
                                                linstener.onfail(decrypted);
                                            }
                                            try {
                                                // For paths containing "record/NewRecord" the error
                                                // toast is suppressed, but onfail above still
                                                // receives the reply.
                                                if (jsonObjectNew.getString("m") != null && !path.contains("record/NewRecord")) {
                                                    Errs.toastErr(jsonObjectNew.getString("m"));
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        try {
                                            // A single catch here covers every exception from the
                                            // default decrypt and sets decrypted to null, so the
                                            // explicit key and iv attempt below runs.
                                            decrypted = Aes.getInstance().decrypt(rawResponse);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            decrypted = null;
                                        }
                                        if (decrypted == null) {
                                            try {
                                                decrypted = Aes.getInstance().decrypt(rawResponse, Constants.key, Constants.iv);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Both decrypts failed, and the listener gets onfail
                                            // with null.
                                            if (decrypted == null) {
                                                if (linstener != null) {
                                                    linstener.onfail(decrypted);
                                                }

                                            } else {
                                                JSONObject jsonObject = null;
                                                try {
                                                    jsonObject = new JSONObject(decrypted);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (jsonObject != null) {
                                                    code = 0;
                                                    try {
                                                        if (decrypted.contains("\"code\"")) {
                                                            code = jsonObject.getInt("code");
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    if (code == 0) {
                                                        // The decrypted success text is URL-decoded before
                                                        // delivery, here without the stray-% escape.
                                                        decrypted = URLDecoder.decode(decrypted, "UTF-8");
                                                        if (linstener != null) {
                                                            linstener.onsuccess(decrypted);
                                                        }

                                                    } else {
                                                        if (linstener != null) {
                                                            linstener.onfail(decrypted);
                                                        }

                                                        try {
                                                            if (jsonObject.getString("m") != null && !path.contains("record/NewRecord")) {
                                                                Errs.toastErr(jsonObject.getString("m"));
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                } else {
                                                    if (linstener != null) {
                                                        linstener.onfail(decrypted);
                                                    }

                                                }
                                            }
                                        } else {
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(decrypted);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The first plaintext was not JSON, so the body is
                                            // decrypted again with the explicit key and iv. If
                                            // that throws, the first plaintext is parsed again and
                                            // fails, ending in onfail.
                                            if (jsonObject == null) {
                                                try {
                                                    decrypted = Aes.getInstance().decrypt(rawResponse, Constants.key, Constants.iv);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                JSONObject jsonObject1 = null;

                                                try {
                                                    jsonObject1 = new JSONObject(decrypted);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (jsonObject1 != null) {
                                                    code = 0;
                                                    try {
                                                        if (decrypted.contains("\"code\"")) {
                                                            code = jsonObject1.getInt("code");
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    if (code == 0) {

                                                        decrypted = URLDecoder.decode(decrypted, "UTF-8");
                                                        if (linstener != null) {
                                                            linstener.onsuccess(decrypted);
                                                        }

                                                    } else {
                                                        if (linstener != null) {
                                                            linstener.onfail(decrypted);
                                                        }

                                                        try {
                                                            if (jsonObject1.getString("m") != null && !path.contains("record/NewRecord")) {
                                                                Errs.toastErr(jsonObject1.getString("m"));
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                } else {
                                                    if (linstener != null) {
                                                        linstener.onfail(decrypted);
                                                    }

                                                }
                                            } else {
                                                // The first decrypt already gave a JSON object. The
                                                // same code rules apply: a missing quoted "code" key
                                                // means success.
                                                code = 0;
                                                try {
                                                    if (decrypted.contains("\"code\"")) {
                                                        code = jsonObject.getInt("code");
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                if (code == 0) {
                                                    decrypted = URLDecoder.decode(decrypted, "UTF-8");
                                                    if (linstener != null) {
                                                        linstener.onsuccess(decrypted);
                                                    }

                                                } else {
                                                    if (linstener != null) {
                                                        linstener.onfail(decrypted);
                                                    }

                                                    try {
                                                        if (jsonObject.getString("m") != null && !path.contains("record/NewRecord")) {
                                                            Errs.toastErr(jsonObject.getString("m"));
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The listener, if any, gets the exception text. A toast is then
                            // chosen by exception type exactly as in load's case 4.
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                if (linstener != null) {
                                    linstener.onfail(e.toString());
                                }

                                if (e instanceof ConnectException) {
                                    ToastUtil.showShortToast(context.getString(R.string.toast_tomcat_err));
                                } else if (e instanceof NetworkErrorException) {
                                    ToastUtil.showShortToast(context.getString(R.string.toast_tomcat_err));
                                } else if (e instanceof SocketTimeoutException) {
                                    ToastUtil.showShortToast(context.getString(R.string.toast_tomcat_timeout));
                                } else if (e instanceof TimeoutException) {
                                    ToastUtil.showShortToast(context.getString(R.string.toast_tomcat_timeout));
                                } else if (e.toString() != null && e.toString().contains("OkGoException") || e instanceof OkGoException) {
                                    ToastUtil.showShortToast(context.getString(R.string.toast_tomcat_timeout));
                                }

                            }

                            @Override
                            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            }
                        });
                break;
            case 5:
                OkGo.post(path)
                        .tag(this)//
                        .isMultipart(true)       // 强制使用multipart/form-data表单上传
                        .params("param1", "paramValue1")  // 这里可以上传参数
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // s-->响应内容
                            }

                            @Override
                            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                //这里回调上传进度
                            }
                        });
                break;
            case 6:
                OkGo.getInstance().setCertificates();
                break;
            // Same as load's case 7: requests tagged "1" are cancelled, then every pending OkGo
            // request.
            case 7:
                OkGo.getInstance().cancelTag("1");
                OkGo.getInstance().cancelAll();
                break;

        }
    }

    /**
     * Builds the request signature. Keys are sorted, each non-null value is appended followed by
     * get, the joined string is trimmed and MD5-hashed, and the hex digest is upper-cased. A null
     * or empty map returns "" rather than the hash of an empty string.
     */
    public static String getMd5Data(HashMap map, String get) {


        if (map != null && map.size() >= 1) {
            StringBuffer sb = new StringBuffer();
            String md5data = "";
            boolean ed = false;
            Object obj[] = map.keySet().toArray();
            // Arrays.sort on Object[] uses natural ordering. The keys must all be mutually
            // Comparable, such as all Strings, or sorting throws ClassCastException.
            Arrays.sort(obj);
            for (Object keyitem : obj) {
                // The non-short-circuit & still looks up the value when the key is null. An entry
                // is skipped when either its key or its value is null, so it adds nothing to the
                // signature.
                ed = (keyitem != null) & (map.get(keyitem) != null);
                if (ed) {
                    try {
                        sb.append(map.get(keyitem).toString());
                        // get follows every value, including the last. Values "1" and "2" with get
                        // "login" give "1login2login".
                        sb.append(get);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            // trim only strips whitespace at the two ends of the joined string. Spaces at the
            // start of the first value or at the end of the joined string do not affect the hash,
            // while inner spaces do.
            md5data = MD5Util.getMD5(sb.toString().trim()).toUpperCase();

            return md5data;
        } else {
            return "";
        }

    }

    /**
     * 获取排序sign串内容
     *
     * @param jsonObjectNew jsonObject
     * @return value
     */
    public static String getData(JSONObject jsonObjectNew, String signkey) {
        // Copies every key of the JSON object into a TreeMap, so values are later read in String
        // order of their keys whatever order the JSONObject iterates in.
        Iterator it = jsonObjectNew.keys();

        SortedMap<String, String> signParams = new TreeMap<>();

        String key;
        String value = null;

        while (it.hasNext()) {
            key = it.next().toString();
            value = null;
            try {
                // toString gives nested objects and arrays as their JSON text, and numbers and
                // booleans in their printed form.
                value = jsonObjectNew.get(key).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            signParams.put(key, value);

        }

        StringBuilder data = new StringBuilder();
        String connect = "";
        Set es = signParams.keySet();

        for (Object e : es) {

            connect += e;
            // Same layout as getMd5Data: each value followed by signkey, in sorted key order.
            // {"b":2,"a":"x"} with signkey "k" joins to "xk2k" before hashing.
            data.append(signParams.get(e).toString()).append(signkey);
        }

        // Trimmed, MD5-hashed and upper-cased, matching the format getMd5Data produces.
        value = MD5Util.getMD5(data.toString().trim()).toUpperCase();
        return value;
    }

    /**
     * Returns the same key-sorted map of string values that getData builds, without joining or
     * hashing it.
     */
    public static SortedMap getMap(JSONObject jsonObjectNew, String signkey) {
        Iterator it = jsonObjectNew.keys();
        SortedMap<String, String> signParams = new TreeMap<>();

        String key;
        String value = null;
        while (it.hasNext()) {
            key = it.next().toString();
            value = null;
            try {
                value = jsonObjectNew.get(key).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            signParams.put(key, value);

        }

        return signParams;
    }

    /**
     * Map转String
     */
    public static String hashMapToJson(Map requestParams) {
        // Writes a JSON object by hand in the map's iteration order. Keys are wrapped in quotes as
        // given, while each value goes through String.valueOf and JSONObject.quote, so every value
        // becomes a JSON string. For example {n=5} gives {"n":"5"}, and a null value gives the
        // quoted text "null".
        String string = "{";
        for (Map.Entry entry : (Set<Map.Entry>) requestParams.entrySet()) {
            string += "\"" + entry.getKey() + "\":";
            string += JSONObject.quote(String.valueOf(entry.getValue())) + ",";
        }
        // Drops the trailing comma left by the loop. An empty map skips this and returns "{}".
        if (string.endsWith(",")) {
            string = string.substring(0, string.lastIndexOf(","));
        }
        string += "}";
        return string;
    }

    /**
     *  取消单个页面的所有请求！
     * @param mContext
     */
    public static void cancelTag(Context mContext) {
        // Cancels requests whose tag is this context, which covers those sent by case 4 and the
        // static post helpers. Requests tagged with a Loading instance or with "1" are not
        // matched.
        OkGo.getInstance().cancelTag(mContext);
    }


    /**
     * One re-login dialog shared by postHttpData and postHttpData2. It is rebuilt when the
     * caller's activity differs from the dialog's owner, so two -2 replies from the same activity
     * do not stack two dialogs.
     */
    private static AlertDialog dialog;
    /**
     * Builder for the current owner activity. It is reset whenever the dialog is rebuilt for
     * another activity.
     */
    private static AlertDialog.Builder builder;

    /**
     * 请求结构都是标准的，只返回需要的数据
     *
     * @param url
     * @param params
     * @param linstener
     */
    public static void postHttpData(final Activity mContext, String url, HttpParams params, final CallBackLinstener linstener) {
        //网络请求的参数
        params.put("tkingId", Constants.tkingId);
        // Together with the tkingId put just above, this writes into the caller's HttpParams
        // object before sending. The timeouts use the static timeOut of 30000 ms.
        params.put("app","app");

        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(mContext)
                .connTimeOut(timeOut)
                .readTimeOut(timeOut)
                .writeTimeOut(timeOut))
                .params(params)))
                .execute(new StringCallback() {
                    // An empty body returns without calling the listener. Otherwise the body must
                    // be a JSON object whose raw text contains the quoted "code" key. Code -2
                    // opens the re-login dialog without calling the listener, code 0 passes the
                    // raw body to onsuccess, and any other code goes to onfail.
                    @Override
                    public void onSuccess(String requestdata, Call call, Response response) {
                        if (TextUtils.isEmpty(requestdata)) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(requestdata);
                            if (requestdata.contains("\"code\"")) {
                                int code = jsonObject.getInt("code");
                                // -2 is handled here as an expired login. The listener is not
                                // called, and the dialog's button sends the user to LoginActivity.
                                if (code == -2) {
                                    // 复用同一个弹出框，保证有且只有一个AlertDialog

                                    if (dialog == null || dialog.getOwnerActivity() != mContext) {
                                        // Nulling dialog makes the block below create a new dialog
                                        // from the new builder, owned by the current activity.
                                        builder = new AlertDialog.Builder(mContext);
                                        dialog = null;
                                    }
                                    // These settings reach a dialog only when one is created
                                    // below. An existing dialog owned by this activity keeps the
                                    // texts and click handler it was built with.
                                    builder.setTitle("温馨提示");
                                    builder.setMessage("登录状态失效，需要重新登录");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Clears the stored login flag and token through
                                            // SettingHelper before opening LoginActivity, so the
                                            // next screen starts logged out.
                                            dialog.dismiss();
                                            SettingHelper.set(mContext, "loginFlg", false);
                                            SettingHelper.set(mContext, "tkingId", "");
                                            ActivityUtil.startContext(mContext, LoginActivity.class);
                                        }
                                    });
                                        if (dialog == null) {

                                            dialog = builder.create();
                                            // The owner is recorded so the check above can tell
                                            // whether the cached dialog belongs to the calling
                                            // activity.
                                            dialog.setOwnerActivity(mContext);
                                        }
                                        if (dialog != null) {
                                            // Several requests can return -2 at once. The
                                            // isShowing check keeps the dialog from being shown
                                            // again while it is already up.
                                            if (!dialog.isShowing()){
                                                dialog.show();
                                            }

                                        }

                                } else if (code == 0) {
                                    if (linstener != null) {
                                        linstener.onsuccess(requestdata);
                                    }
                                } else if (requestdata.contains("\"m\"")) {
                                    ToastUtil.showShortToast(jsonObject.getString("m"));
                                    if (linstener != null) {
                                        linstener.onfail(jsonObject.getString("m"));
                                    }
                                } else if (linstener != null) {
                                    linstener.onfail(requestdata);
                                }
                            } else {
                                // A JSON object without the quoted "code" key counts as bad data.
                                // The user sees 返回数据错误 and the listener gets the same text.
                                ToastUtil.showShortToast("返回数据错误");
                                if (linstener != null) {
                                    linstener.onfail("返回数据错误");
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object ends here, and onfail receives the
                            // raw body.
                            e.printStackTrace();
                            if (linstener != null) {
                                linstener.onfail(requestdata);
                            }
                        }
                    }

                    // The toast is chosen by exception type first, and the listener then gets the
                    // exception text. That is the reverse of the order in load's case 4.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (e instanceof ConnectException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_err));
                        } else if (e instanceof NetworkErrorException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_err));
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        } else if (e instanceof TimeoutException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        } else if (e.toString() != null && e.toString().contains("OkGoException") || e instanceof OkGoException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        }
                        if (linstener != null) {
                            linstener.onfail(e.toString());
                        }
                    }
                });
    }
    /**
     * 请求结构都是标准的，只返回需要的数据
     *
     * @param url
     * @param params
     * @param linstener
     */
    public static void postHttpData2(final Activity mContext, String url, HttpParams params, final CallBackLinstener linstener) {

        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(mContext)
                .connTimeOut(timeOut)
                .readTimeOut(timeOut)
                .writeTimeOut(timeOut))
                .params(params)))
                .execute(new StringCallback() {
                    // Same handling as postHttpData, with these differences: no tkingId or app
                    // fields are added, a nonzero code other than -2 without a quoted "m" key
                    // calls no listener method, and a body that fails to parse only prints the
                    // stack trace.
                    @Override
                    public void onSuccess(String requestdata, Call call, Response response) {
                        if (TextUtils.isEmpty(requestdata)) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(requestdata);
                            if (requestdata.contains("\"code\"")) {
                                int code = jsonObject.getInt("code");
                                // Shares the static dialog and builder with postHttpData, so a -2
                                // from either method reuses one dialog per activity.
                                if (code == -2) {
                                    // 复用同一个弹出框，保证有且只有一个AlertDialog

                                    if (dialog == null || dialog.getOwnerActivity() != mContext) {
                                        builder = new AlertDialog.Builder(mContext);
                                        dialog = null;
                                    }
                                    builder.setTitle("温馨提示");
                                    builder.setMessage("登录状态失效，需要重新登录");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This click handler does not call dismiss itself. It
                                            // clears the login flag and token, then opens
                                            // LoginActivity.
                                            SettingHelper.set(mContext, "loginFlg", false);
                                            SettingHelper.set(mContext, "tkingId", "");
                                            ActivityUtil.startContext(mContext, LoginActivity.class);
                                        }
                                    });
                                        if (dialog == null) {

                                            dialog = builder.create();
                                            dialog.setOwnerActivity(mContext);
                                        }
                                        // dialog is non-null at this point, because it was either
                                        // kept or created just above.
                                        if (!dialog.isShowing()){
                                            dialog.show();
                                        }



                                } else if (code == 0) {
                                    if (linstener != null) {
                                        linstener.onsuccess(requestdata);
                                    }
                                } else if (requestdata.contains("\"m\"")) {
                                    ToastUtil.showShortToast(jsonObject.getString("m"));
                                    if (linstener != null) {
                                        linstener.onfail(jsonObject.getString("m"));
                                    }
                                }
                            } else {
                                ToastUtil.showShortToast("返回数据错误");
                                if (linstener != null) {
                                    linstener.onfail("返回数据错误");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Toasts by exception type, then passes the exception text to the listener, as
                    // in postHttpData.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (e instanceof ConnectException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_err));
                        } else if (e instanceof NetworkErrorException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_err));
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        } else if (e instanceof TimeoutException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        } else if (e.toString() != null && e.toString().contains("OkGoException") || e instanceof OkGoException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        }
                        if (linstener != null) {
                            linstener.onfail(e.toString());
                        }
                    }
                });
    }



    /**
     * 请求结构都是标准的，只返回需要的数据
     *
     * @param url
     * @param params
     * @param linstener
     */
    public static void postHttpData3(final Context mContext, String url, HttpParams params, final CallBackLinstener linstener) {
        //网络请求的参数
        params.put("tkingId", Constants.tkingId);

        // Adds the same tkingId and app fields as postHttpData, but with 3-second timeouts, so
        // slow replies fail quickly through onError.
        params.put("app","app");
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(mContext)
                .connTimeOut(3 * 1000)
                .readTimeOut(3 * 1000)
                .writeTimeOut(3 * 1000))
                .params(params)))
                .execute(new StringCallback() {
                    // There is no re-login dialog here. Code 0 passes the raw body to onsuccess,
                    // and any other code passes optString("m") to onfail, which is "" when "m" is
                    // missing. No toast is shown for a nonzero code.
                    @Override
                    public void onSuccess(String requestdata, Call call, Response response) {
                        if (TextUtils.isEmpty(requestdata)) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(requestdata);
                            if (requestdata.contains("\"code\"")) {
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    if (linstener != null) {
                                        linstener.onsuccess(requestdata);
                                    }
                                } else if (linstener != null) {
                                    linstener.onfail(jsonObject.optString("m"));
                                }
                            } else {
                                // A JSON object without the quoted "code" key only shows this
                                // toast. The listener is not called.
                                ToastUtil.showShortToast("返回数据错误");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors show no toast here. The listener alone receives the exception
                    // text.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (linstener != null) {
                            linstener.onfail(e.toString());
                        }
                    }
                });
    }

    /**
     * 请求结构都是标准的，只返回需要的数据
     *
     * @param url
     * @param params
     * @param linstener
     */
    public static void getHttpData(final Context mContext, String url, HttpParams params, final CallBackLinstener linstener) {
        //网络请求的参数
        params.put("app","app");
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(mContext)
                .connTimeOut(30 * 1000)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000))
                .params(params)))
                .execute(new StringCallback() {
                    // Despite its name, the method above sends a POST with the added app field and
                    // 30-second timeouts. Code 0 passes the raw body to onsuccess. A nonzero code
                    // toasts "m" and passes it to onfail, or, when there is no "m", uses 参数错误 for
                    // both. A body without the quoted "code" key, or one that is not JSON, calls
                    // no listener method.
                    @Override
                    public void onSuccess(String requestdata, Call call, Response response) {
                        if (TextUtils.isEmpty(requestdata)) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(requestdata);
                            if (requestdata.contains("\"code\"")) {
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    if (linstener != null) {
                                        linstener.onsuccess(requestdata);
                                    }
                                } else if (requestdata.contains("\"m\"")) {
                                    ToastUtil.showShortToast(jsonObject.getString("m"));
                                    if (linstener != null) {
                                        linstener.onfail(jsonObject.getString("m"));
                                    }
                                } else {
                                    ToastUtil.showShortToast("参数错误");
                                    if (linstener != null) {
                                        linstener.onfail("参数错误");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        // Same type-to-toast mapping as the other helpers. The listener then gets
                        // the exception text.
                        if (e instanceof ConnectException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_err));
                        } else if (e instanceof NetworkErrorException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_err));
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        } else if (e instanceof TimeoutException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        } else if (e.toString() != null && e.toString().contains("OkGoException") || e instanceof OkGoException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        }
                        if (linstener != null) {
                            linstener.onfail(e.toString());
                        }
                    }
                });
    }

    /**
     * 请求结构都是标准的，只返回需要的数据
     *
     * @param url
     * @param params
     * @param linstener
     */
    public static void getHttpData1(final Context mContext, String url, HttpParams params, final CallBackLinstener linstener) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(mContext)
                .connTimeOut(30 * 1000)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000))
                .params(params)))
                .execute(new StringCallback() {
                    // The method above posts the caller's params unchanged with 30-second
                    // timeouts. Code 0 passes the raw body to onsuccess. For other codes the
                    // message is toasted, and the listener hears about it only in the case checked
                    // below.
                    @Override
                    public void onSuccess(String requestdata, Call call, Response response) {
                        if (TextUtils.isEmpty(requestdata)) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(requestdata);
                            if (requestdata.contains("\"code\"")) {
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    if (linstener != null) {
                                        linstener.onsuccess(requestdata);
                                    }
                                } else if (requestdata.contains("\"m\"")) {
                                    ToastUtil.showShortToast(jsonObject.getString("m"));

                                    // onfail receives "-1" only when "m" equals 无效的事件id, and this
                                    // call does not check linstener for null. Any other message is
                                    // shown as a toast with no listener call.
                                    if (jsonObject.getString("m").equals("无效的事件id")){
                                        linstener.onfail("-1");
                                    }
                                } else {
                                    // A nonzero code without a quoted "m" key only shows 参数错误. The
                                    // listener is not called.
                                    ToastUtil.showShortToast("参数错误");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        // Network errors toast by type, then reach the listener as the exception
                        // text, as in getHttpData.
                        if (e instanceof ConnectException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_err));
                        } else if (e instanceof NetworkErrorException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_err));
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        } else if (e instanceof TimeoutException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        } else if (e.toString() != null && e.toString().contains("OkGoException") || e instanceof OkGoException) {
                            ToastUtil.showShortToast(mContext.getString(R.string.toast_tomcat_timeout));
                        }
                        if (linstener != null) {
                            linstener.onfail(e.toString());
                        }
                    }
                });
    }

}
