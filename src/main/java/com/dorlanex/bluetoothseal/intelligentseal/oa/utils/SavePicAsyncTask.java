/*
 * Decodes camera JPEG bytes off the main thread, rotates the picture by 270 degrees and writes it
 * as a quality-100 JPEG into the camera folder, or into a subfolder named after useSealId when one
 * is given. Decoding starts from the sample size saved in settings. An OutOfMemoryError first
 * switches to a size computed from the screen width, and after that doubles the size on each
 * retry; any other exception gets one retry at the same size. Each saved path is appended to the
 * shared OaConstants lists, and the listener, if any, gets the file or a failure on the main
 * thread.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.oa.OaConstants;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** description: saves a taken picture in the background
 */
public class SavePicAsyncTask extends AsyncTask<byte[], String, Boolean> {
    /**
     * Per task instance, so every new task starts by computing a suggested size rather than
     * doubling.
     */
    private boolean sampleSizeSuggested;
    /**
     * Allows exactly one retry at the same sample size for non-memory exceptions.
     */
    private boolean ioExceptionRetried;
    private byte[] data;
    private File picPath;
    private SavePicListener listener;
    private String mac = "";
    private String useSealId="";
    private String time = "";


    public SavePicAsyncTask(byte[] data) {
        this.data = data;
    }

    public SavePicAsyncTask(byte[] data, SavePicListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public SavePicAsyncTask(byte[] data, String mac, String useSealId, String time) {
        this.data = data;
        this.mac = mac;
        this.useSealId = useSealId;
        this.time = time;
    }



    public SavePicAsyncTask(byte[] data, String mac, String useSealId, String time, SavePicListener listener) {
        this.data = data;
        this.mac = mac;
        this.useSealId = useSealId;
        this.time = time;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(byte[]... params) {
        // The execute() parameters are ignored; only the array given to the constructor is used.
        // An empty array returns false without any decoding.
        if (data.length != 0) {
            return saveToSDCard();
        }
        return false;
    }

    private boolean saveToSDCard() {

        // Defaults to "1" (full size). Because findFitBitmap writes back the size that decoded
        // successfully, the next task starts at that size.
        String sample = SettingHelper.get(MyAppliaction.getContext(),"sampleSize","1");
        NLogUtil.e("  sampleSize    "+sample );
        Bitmap bitmap = findFitBitmap(data,Integer.valueOf(sample));
        if (bitmap == null) return false;

        File fileDir = MFileUtil.createFileDir(MyAppliaction.getContext(),MFileUtil.cameraFileName);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        String dirPath = fileDir.getAbsolutePath();

        // With the default empty useSealId, the photo goes straight into the camera folder. mkdir
        // creates only one level, so this relies on the camera folder already existing.
        if (!TextUtils.isEmpty(useSealId)) {
            dirPath = fileDir.getAbsolutePath() + "/" + useSealId + "/";
        }

        File fileDirChild = new File(dirPath);
        if (!fileDirChild.exists()) {
            fileDirChild.mkdir();
        }
        // The name has one-second resolution, so a photo saved in the same second to the same
        // folder gets a numeric suffix instead of overwriting the earlier one.
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new java.util.Date());
        String fileName = "zhijian"
                + stamp + ".jpg";
        File photoFile = new File(dirPath, fileName);
        int suffix = 1;
        try {
            // createNewFile returns false when the name is taken. For example, if
            // zhijian<stamp>.jpg and zhijian<stamp>_1.jpg both exist, the loop settles on
            // zhijian<stamp>_2.jpg.
            while (!photoFile.createNewFile()) {
                photoFile = new File(dirPath, "zhijian" + stamp + "_" + suffix++ + ".jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        try {
            FileOutputStream fos = new FileOutputStream(photoFile);
            try {
                // The stream is closed in finally even if compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // picPath and the shared lists are updated only after the write finished without an
            // exception.
            picPath = photoFile;
            OaConstants.pics.add(photoFile.getAbsolutePath());
            OaConstants.picsFile.add(photoFile);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private Bitmap findFitBitmap(byte[] data, int sampleSize) {
        Bitmap orgBitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampleSize;
            // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, halving the decoded
            // bitmap's memory.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            orgBitmap = BitmapFactory
                    .decodeByteArray(data, 0, data.length, opts);
            // Saved before rotation, which also runs inside this try, so an OutOfMemoryError while
            // rotating also leads to a retry at a new size.
            SettingHelper.set(MyAppliaction.getContext(),"sampleSize",""+sampleSize);
            return rotateBitmap(orgBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // For example, at size 1 an OOM switches to the suggested size, say 3; further OOMs
            // then try 6, 12 and so on.
            if (sampleSizeSuggested) {
                // Once we decide to double the sample size, always double the
                // sample size.
                return findFitBitmap(data, sampleSize * 2);
            }
            sampleSizeSuggested = true;
            return findFitBitmap(data,
                    suggestSampleSize(data, AppUtil.screenWidth(MyAppliaction.getContext())));
        } catch (Exception e) {
            e.printStackTrace();
            if (!ioExceptionRetried) {
                ioExceptionRetried = true;
                return findFitBitmap(data, sampleSize);
            }
            // A second non-memory failure yields null, which makes saveToSDCard return false.
            return null;
        }
    }

    /**
     * Reads only the image bounds and compares both width and height against the screen width.
     * Example: a 3264x2448 image with a 1080 screen gives 3 and 2, so max 3; 3264/3 = 1088 is not
     * below 1080, so 3 is kept; 2448/3 = 816 is below 1080, so the result drops to 2.
     */
    private int suggestSampleSize(byte[] data, int screenWidth) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPurgeable = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int widthSample = opts.outWidth / screenWidth;
        int heightSample = opts.outHeight / screenWidth;
        int computeSample = Math.max(widthSample, heightSample);
        // When both sides are smaller than the screen width, both quotients are 0, so the image is
        // decoded at full size.
        if (computeSample == 0)
            return 1;
        if (computeSample > 1 && opts.outWidth > screenWidth) {
            if (opts.outWidth / computeSample < screenWidth) {
                computeSample--;
            }
        }
        if (computeSample > 1 && opts.outHeight > screenWidth) {
            if (opts.outHeight / computeSample < screenWidth) {
                computeSample--;
            }
        }
        return computeSample;
    }
    /**
     * rotate bitmap
     */
    public Bitmap rotateBitmap(Bitmap clipBitmap) {
        System.gc();
        if (clipBitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        // Rotates by 270 degrees into a bitmap with the source's width and height swapped.
        matrix.setRotate(270);
        // Rotating by 270 sends x onto negative y; shifting by the source width moves the result
        // back into the destination, whose height equals the source width.
        matrix.postTranslate(0, clipBitmap.getWidth());
        Bitmap desBm = Bitmap.createBitmap(clipBitmap.getHeight(),
                clipBitmap.getWidth(), Bitmap.Config.RGB_565);
        Paint p = new Paint();
        Canvas canvas = new Canvas(desBm);
        canvas.drawBitmap(clipBitmap, matrix, p);
        // The source bitmap is recycled, so only the returned rotated copy may be used afterwards.
        // A null source returns null instead.
        clipBitmap.recycle();
        return desBm;
    }


    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread; having no listener is allowed and the result is then dropped.
        super.onPostExecute(result);
        if (result) {
            if (listener != null) {
                listener.onSaveSuccess(picPath);
            }
        } else {
            if (listener != null) {
                listener.onSaveFailed();
            }
        }
    }

    /**
     * API 19 and later report the full allocation, which can exceed the bytes the current image
     * needs. Older versions fall back to the image's own byte count or rows times height.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // API 19
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }
        // API 12
        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * On success the callback receives the exact file written, including any numeric suffix.
     */
    public interface SavePicListener {
        void onSaveSuccess(File file);

        void onSaveFailed();
    }

}
