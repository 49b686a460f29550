/*
 * Text view whose drawing is rotated by mDegrees around its centre. setmDegrees stores the angle
 * and redraws; the layout bounds stay unrotated.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倾斜显示的TextView（角标），绕控件中心旋转 mDegrees 度
 */
public class LeanTextView extends TextView {

    private int mDegrees;

    public LeanTextView(Context context) {
        super(context);
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmDegrees(int degrees) {
        this.mDegrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore confine the rotation to super.onDraw, so anything drawn afterwards on
        // the same canvas is not rotated.
        canvas.save();
        canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
