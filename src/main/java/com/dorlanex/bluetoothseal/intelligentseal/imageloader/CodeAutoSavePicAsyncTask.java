/*
 * Rotates a bitmap on a background thread, saves it as a JPEG in a folder named after the seal id
 * under sealapp/codeImage on external storage, and reports the path to a callback on the UI
 * thread. doInBackground ignores its varargs and uses the constructor's bitmap. It rotates by the
 * camera manager's picture rotation, or by 90 degrees without one, then saves and recycles the
 * source. Any failure reaches the callback as an empty string.
 */
package com.dorlanex.bluetoothseal.intelligentseal.imageloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.example.qrcode.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CodeAutoSavePicAsyncTask extends AsyncTask<Bitmap, String, String> {
    private CameraManager cameraManager;
    /**
     * Recycled at the end of doInBackground, so the caller must not reuse it after executing the
     * task.
     */
    private Bitmap mBitmap;
    /**
     * Names both the per-id folder and the file-name prefix.
     */
    private String useSealId;
    private SavePicCallback savePicCallback;

    public void setSavePicCallback(SavePicCallback savePicCallback) {
        this.savePicCallback = savePicCallback;
    }

    public interface SavePicCallback {
        void onSavePath(String savePath);
    }

    public CodeAutoSavePicAsyncTask(CameraManager cameraManager, Bitmap mBitmap, String useSealId, SavePicCallback savePicCallback) {
        this.cameraManager = cameraManager;
        this.mBitmap = mBitmap;
        this.useSealId = useSealId;
        this.savePicCallback = savePicCallback;
    }

    /**
     * An empty string, not null, signals "nothing saved" to the callback.
     */
    @Override
    protected String doInBackground(Bitmap... params) {
        if (mBitmap == null) {
            return "";
        }
        Bitmap mTempBitmap;
        if (cameraManager != null) {
            mTempBitmap = rotateBitmap(mBitmap, cameraManager.getPicRotation());
        } else {
            mTempBitmap = rotateBitmap(mBitmap, 90.0f);
        }
        String filePath = mTempBitmap != null ? saveBitmap(mTempBitmap) : "";
        mBitmap.recycle();
        return filePath;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (savePicCallback != null) {
            savePicCallback.onSavePath(s);
        }
    }

    /**
     * Rotates origin by alpha degrees. When createBitmap returns the same instance, origin is
     * kept; otherwise origin is recycled and only the copy survives.
     */
    private Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * Returns the saved file's path, or "" when storage is not mounted or an IOException occurs.
     */
    private String saveBitmap(Bitmap bm) {
        // 首先判断sd卡是否存在
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e("tag", "saveBitmap failure : sdcard not mounted");
            return "";
        }

        File tmpDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/sealapp/codeImage/");
        // codeImage has to exist before the per-id folder below is made; mkdirs also makes a
        // missing /sealapp.
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }

        /*照片按用印id存放在以id为名的文件夹中*/
        String mFileImage = "/sealapp/codeImage/" + useSealId + "/";
        // mkdir creates only this last level. A null useSealId is concatenated as the text "null",
        // giving a folder of that name, while the file name below falls back to "PIC_<time>.jpg".
        File photoImagePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), mFileImage);
        if (!photoImagePath.exists()) {
            photoImagePath.mkdir();
        }


        // The name has one-second resolution; a numbered suffix keeps same-second saves for one
        // id in separate files.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Example: id "A7" gives codeImage/A7/A7_PIC_<time>.jpg. If that name is taken, "_1", "_2"
        // and so on are inserted before ".jpg" until a free name is found.
        try {
            File img = new File(photoImagePath.getAbsolutePath(), "PIC_" + time + ".jpg");
            if (!TextUtils.isEmpty(useSealId)) {
                img = new File(photoImagePath.getAbsolutePath(), useSealId + "_PIC_" + time + ".jpg");
            }
            String baseName = img.getName().substring(0, img.getName().length() - ".jpg".length());
            for (int i = 1; img.exists(); i++) {
                img = new File(photoImagePath.getAbsolutePath(), baseName + "_" + i + ".jpg");
            }
            if (!img.exists()) {
                img.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(img);
            // This try wraps the compress step, so the finally block closes the stream whether or
            // not writing throws.
            try {

            Matrix matrix = new Matrix();
            matrix.postRotate(270);
            Log.e("bitmap的大小", "saveBitmap: " + bm.getWidth());
            try {
                Bitmap bm2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The output is JPEG at quality 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            } finally {
                fos.close();
            }
            Log.i("tag", "saveBitmap success: ");
            return img.getPath();
        } catch (IOException e) {
            Log.e("tag", "saveBitmap: " + e.getMessage());
            return "";
        }
    }
}
