/*
 * A Glide bitmap transformation that center-crops the source to a square, paints it as a filled
 * circle and strokes a white ring of borderWidth pixels along the circle's edge.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆形裁剪，外圈加 borderWidth 像素的白边
 */
public class GlideCircleTransform extends BitmapTransformation {

    private int borderWidth;

    public GlideCircleTransform(Context context, int borderWidth) {
        super(context);
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output size follows the source's shorter side, not outWidth/outHeight; a 400×300
        // image gives size 300 with x = 50 and y = 0, which cuts 50 px off each side.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(borderWidth);
        // A stroke is centered on its path, so shrinking the radius by half the width keeps the
        // ring inside the bitmap: width 4 on r = 150 paints from 146 to 150.
        canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        return result;
    }

    @Override
    public String getId() {
        // Includes borderWidth so that Glide caches results with different ring widths separately.
        return getClass().getName() + borderWidth;
    }
}
