// A small replacement, written for this app, of OkGo 2.1's FileCallback (only the members the app calls).
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;

/**
 * 把响应体下载到 外部存储/download/ 下，文件名取自 Content-Disposition 或 URL 的最后一段，并回调下载进度。
 */
public abstract class FileCallback extends AbsCallback<File> {

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        dir.mkdirs();
        File file = new File(dir, fileName(response));
        final long total = response.body().contentLength();
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long current = 0;
            long start = SystemClock.elapsedRealtime();
            long last = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = SystemClock.elapsedRealtime();
                if (now - last >= 200 || current == total) {
                    last = now;
                    final long size = current;
                    final long speed = size * 1000 / Math.max(1, now - start);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(size, total, total > 0 ? size * 1f / total : 0, speed);
                        }
                    });
                }
            }
            out.flush();
        } finally {
            out.close();
            response.close();
        }
        return file;
    }

    private static String fileName(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null && disposition.contains("filename=")) {
            return disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
        }
        List<String> segments = response.request().url().pathSegments();
        String name = segments.get(segments.size() - 1);
        return name.isEmpty() ? "download_" + System.currentTimeMillis() : name;
    }
}
