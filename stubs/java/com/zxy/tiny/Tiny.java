// A small replacement, written for this app, of the Tiny 0.0.x image compressor (only the members the
// app calls), done with android.graphics.
package com.zxy.tiny;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：按 EXIF 方向摆正，缩到长边不超过屏幕长边、短边不超过屏幕短边，再以 quality 重新编码为 JPEG，
 * 输出到临时目录下的 tiny/。压缩在后台线程，回调在主线程。
 */
public class Tiny {

    private static Tiny instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static synchronized Tiny getInstance() {
        if (instance == null) instance = new Tiny();
        return instance;
    }

    public Source source(File file) {
        return new Source(new String[]{file.getAbsolutePath()});
    }

    public Source source(File[] files) {
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) paths[i] = files[i] == null ? null : files[i].getAbsolutePath();
        return new Source(paths);
    }

    public Source source(String[] paths) {
        return new Source(paths);
    }

    /**
     * Only quality is kept in this stub, while the library's file options also let the caller set
     * a target size and an output file.
     */
    public static class FileCompressOptions {
        /** JPEG 质量 0~100 */
        public int quality = 76;
    }

    public static class BatchFileCompressOptions extends FileCompressOptions {
    }

    public static class Source {
        private final String[] paths;

        Source(String[] paths) {
            this.paths = paths;
        }

        public Job asFile() {
            return new Job(paths);
        }

        public Job batchAsFile() {
            return new Job(paths);
        }
    }

    public static class Job {
        private final String[] paths;
        private FileCompressOptions options = new FileCompressOptions();

        Job(String[] paths) {
            this.paths = paths;
        }

        public Job withOptions(FileCompressOptions options) {
            if (options != null) this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String out = compressFile(paths[0], options.quality);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(out != null, out);
                        }
                    });
                }
            }).start();
        }

        public void batchCompress(final FileBatchCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String[] outs = new String[paths.length];
                    boolean ok = true;
                    for (int i = 0; i < paths.length; i++) {
                        outs[i] = compressFile(paths[i], options.quality);
                        ok &= outs[i] != null;
                    }
                    final boolean success = ok;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(success, outs);
                        }
                    });
                }
            }).start();
        }
    }

    /** 压缩一张图片，失败返回 null */
    private static String compressFile(String path, int quality) {
        if (path == null) return null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int maxLong = Math.max(metrics.widthPixels, metrics.heightPixels);
            int maxShort = Math.min(metrics.widthPixels, metrics.heightPixels);
            int srcLong = Math.max(bounds.outWidth, bounds.outHeight);
            int srcShort = Math.min(bounds.outWidth, bounds.outHeight);
            float scale = Math.min(1f, Math.min(maxLong / (float) srcLong, maxShort / (float) srcShort));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (options.inSampleSize * 2 * scale <= 1f) options.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) return null;
            Matrix matrix = new Matrix();
            float rest = srcLong * scale / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (rest < 1f) matrix.postScale(rest, rest);
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) matrix.postRotate(90);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) matrix.postRotate(180);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) matrix.postRotate(270);
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File dir = new File(System.getProperty("java.io.tmpdir"), "tiny");
            dir.mkdirs();
            File out = File.createTempFile("tiny-", ".jpg", dir);
            FileOutputStream stream = new FileOutputStream(out);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            } finally {
                stream.close();
            }
            if (result != bitmap) result.recycle();
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
