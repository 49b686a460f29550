/*
 * Sends a form POST through OkGo and reports the raw response text or an error message to a
 * RequestCallback. The request is tagged with the given context, so it can be cancelled by that
 * tag. The URL, the response and any failure are logged.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.content.Context;

import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OA 接口的 POST 请求（表单，带文件时为 multipart），收到应答即成功，网络或 HTTP 错误为失败
 */
public class OkhttpUtil {
    private static final String TAG = "OkhttpUtil";

    public static void postRequestData(Context context, String url, HttpParams params, final RequestCallback callback) {
        NLogUtil.e(TAG, "请求 " + url);
        ((PostRequest) OkGo.post(url).tag(context)
                .params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        NLogUtil.e(TAG, "返回 " + result);
                        // The raw response body is passed on unparsed; the callback must be
                        // non-null.
                        callback.onRequestSuccess(result);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Message precedence: the exception's message, else the HTTP response's
                        // message, else an empty string; e.g. a null exception with response
                        // message "Not Found" reports "Not Found".
                        String msg = e != null ? e.getMessage() : response != null ? response.message() : "";
                        NLogUtil.e(TAG, "失败 " + msg);
                        callback.onRequestFailed(msg);
                    }
                });
    }
}
