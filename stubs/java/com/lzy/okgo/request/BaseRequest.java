// A small replacement, written for this app, of OkGo 2.1's BaseRequest (only the members the app calls).
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个请求：url、tag、参数、单独的超时。execute(callback) 异步执行并在主线程回调，execute() 同步返回响应。
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    private long connectTimeout;
    private long readTimeOut;
    private long writeTimeOut;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R connTimeOut(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    /** See OkGo.setCacheMode: no cache is kept. */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    /** See OkGo.setCacheMode: no cache is kept. */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        // The mode is not stored, so REQUEST_FAILED_READ_CACHE never falls back to an earlier
        // response after a network failure, unlike OkGo, which keeps a cache and reads it in that
        // mode.
        return (R) this;
    }

    /** 生成 OkHttp 请求，callback 不为空时用于上传进度 */
    protected abstract Request generateRequest(AbsCallback<?> callback);

    protected Request.Builder requestBuilder() {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    private OkHttpClient client() {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (connectTimeout <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) return client;
        OkHttpClient.Builder builder = client.newBuilder();
        if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /** 同步执行 */
    public Response execute() throws Exception {
        return client().newCall(generateRequest(null)).execute();
    }

    /** 异步执行：连接超时按重试次数重试；被取消的请求不再回调；404 和 5xx 作为 OkGoException 交给 onError */
    public <T> void execute(final AbsCallback<T> callback) {
        client().newCall(generateRequest(callback)).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                } else if (!call.isCanceled()) {
                    sendError(callback, call, null, e);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.code() == 404 || response.code() >= 500) {
                    sendError(callback, call, response, new OkGoException("服务器数据异常!"));
                    return;
                }
                try {
                    final T data = callback.convertSuccess(response);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, call, response);
                        }
                    });
                } catch (Exception e) {
                    sendError(callback, call, response, e);
                }
            }
        });
    }

    private static void sendError(final AbsCallback<?> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }

    /** url 加上普通参数 */
    protected String urlWithParams() {
        okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) builder.addQueryParameter(entry.getKey(), value);
        }
        return builder.build().toString();
    }
}
