// A small replacement, written for this app, of the OkGo 2.1 HTTP library (only the members the app
// calls), running on OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口：全局设置（超时、重试次数、Cookie、公共头、调试日志）和 get/post 请求。回调都在主线程。
 */
public class OkGo {

    private static Application context;
    private static OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private int retryCount = 3;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private boolean logException;

    private OkGo() {
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS);
    }

    public static void init(Application app) {
        context = app;
    }

    /**
     * Before init this stub returns null, while OkGo 2.1 throws an IllegalStateException there.
     */
    public static Context getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public Handler getDelivery() {
        return delivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = builder.build();
        return client;
    }

    /** 打印每个请求和响应的首行，isLogException 决定 onError 是否打印异常 */
    public OkGo debug(String tag, final Level level, boolean isLogException) {
        final Logger logger = Logger.getLogger(tag);
        logException = isLogException;
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                logger.log(level, "--> " + request.method() + " " + request.url());
                long start = System.nanoTime();
                Response response = chain.proceed(request);
                logger.log(level, "<-- " + response.code() + " " + request.url() + " ("
                        + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
                return response;
            }
        });
        return rebuild();
    }

    public boolean isLogException() {
        return logException;
    }

    public OkGo setConnectTimeout(long connectTimeout) {
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        return rebuild();
    }

    public OkGo setReadTimeOut(long readTimeOut) {
        builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        return rebuild();
    }

    public OkGo setWriteTimeOut(long writeTimeout) {
        builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        return rebuild();
    }

    /**
     * Cached replies would only reach AbsCallback.onCacheSuccess, which no caller overrides, so no
     * cache is kept; failures still reach onError as with REQUEST_FAILED_READ_CACHE.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** See setCacheMode: no cache is kept. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** 连接超时后自动重试的次数 */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo setCookieStore(PersistentCookieStore cookieStore) {
        builder.cookieJar(cookieStore);
        return rebuild();
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** Without certificates the platform's trust store stays in use. */
    public OkGo setCertificates() {
        return this;
    }

    /** 取消 tag 相同的请求 */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }

    /** 设置改变后，下一个请求用新的 OkHttpClient */
    private synchronized OkGo rebuild() {
        client = null;
        return this;
    }
}
