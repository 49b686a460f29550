// A small replacement, written for this app, of the AppUpdater 1.0.x library (only the members the app
// calls): downloads the APK with OkHttp and hands it to the package installer.
package com.king.app.updater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.king.app.updater.callback.UpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App 更新：把 url 的安装包下载到应用缓存目录，进度回调到主线程，完成后打开安装界面。同一时间只下载一个。
 */
public class AppUpdater {

    private static boolean downloading;

    private final Context context;
    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateCallback callback;

    private AppUpdater(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public AppUpdater setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Downloads on a plain thread with no notification, where AppUpdater runs a download service
     * that shows progress in a notification; onCancel is never called here.
     */
    public void start() {
        if (callback != null) callback.onDownloading(downloading);
        if (downloading) return;
        downloading = true;
        if (callback != null) callback.onStart(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            if (callback != null) callback.onFinish(file);
                            install(file);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            if (callback != null) callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File download() throws Exception {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new Exception("download failed: HTTP " + response.code());
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) name = context.getPackageName() + ".apk";
        File file = new File(context.getCacheDir(), name);
        final long total = response.body().contentLength();
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long current = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                int percent = total > 0 ? (int) (current * 100 / total) : -1;
                if (percent != lastPercent && callback != null) {
                    lastPercent = percent;
                    final long progress = current;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(progress, total, true);
                        }
                    });
                }
            }
        } finally {
            out.close();
            response.close();
        }
        return file;
    }

    private void install(File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static class Builder {
        private String url;

        /** 安装包地址 */
        public Builder serUrl(String url) {
            this.url = url;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, url);
        }
    }
}
