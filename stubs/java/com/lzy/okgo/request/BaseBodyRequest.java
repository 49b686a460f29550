// A small replacement, written for this app, of OkGo 2.1's BaseBodyRequest (only the members the app calls).
package com.lzy.okgo.request;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 带请求体的请求：upString 的文本；否则没有文件且不强制 multipart 时为表单，有文件时为 multipart/form-data。
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    private boolean isMultipart;
    private String content;

    protected BaseBodyRequest(String url) {
        super(url);
    }

    /** 强制使用 multipart/form-data */
    @SuppressWarnings("unchecked")
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    /** 同一个 key 上传多个文件 */
    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return (R) this;
    }

    /** 上传文本，text/plain */
    @SuppressWarnings("unchecked")
    public R upString(String string) {
        this.content = string;
        return (R) this;
    }

    protected RequestBody generateRequestBody() {
        if (content != null) {
            return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        }
        if (!isMultipart && params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) form.add(entry.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) multipart.addFormDataPart(entry.getKey(), value);
        }
        for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
            for (HttpParams.FileWrapper wrapper : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), wrapper.fileName,
                        RequestBody.create(MediaType.parse(wrapper.contentType), wrapper.file));
            }
        }
        return multipart.build();
    }

    @Override
    protected Request generateRequest(AbsCallback<?> callback) {
        RequestBody body = generateRequestBody();
        if (callback != null) body = new ProgressBody(body, callback);
        return requestBuilder().url(url).post(body).build();
    }

    /** 写出请求体时每 200ms 回调一次上传进度 */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final AbsCallback<?> callback;

        ProgressBody(RequestBody body, AbsCallback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = SystemClock.elapsedRealtime();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long current;
                private long last;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    current += byteCount;
                    long now = SystemClock.elapsedRealtime();
                    if (now - last >= 200 || current == total) {
                        last = now;
                        final long size = current;
                        final long speed = size * 1000 / Math.max(1, now - start);
                        OkGo.getInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.upProgress(size, total, total > 0 ? size * 1f / total : 0, speed);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
