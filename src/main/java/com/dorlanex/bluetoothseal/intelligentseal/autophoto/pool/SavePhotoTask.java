/*
 * Wraps one Bitmap in a Runnable that, when run on any thread, passes it to
 * BitmapUtil.savePicAuto.
 */
package com.dorlanex.bluetoothseal.intelligentseal.autophoto.pool;

import android.graphics.Bitmap;

import com.dorlanex.bluetoothseal.intelligentseal.util.BitmapUtil;

public class SavePhotoTask implements Runnable {

    private  Bitmap bitmap;

    public SavePhotoTask(Bitmap bit) {
        this.bitmap = bit;
    }

    @Override
    public  void run() {
      BitmapUtil.savePicAuto(bitmap) ;
    }

    /**
     * The Bitmap object itself serves as this task's identity key for duplicate checks.
     */
    public Bitmap getFileId() {
        return bitmap;
    }
}
