/*
 * Draws an upload progress ring: a grey base circle, a blue arc for the percentage, and the
 * percentage as text in the middle. setProgress clamps the value to 0–100 and redraws. The single
 * paint is reconfigured for each step of onDraw.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlanex.bluetoothseal.intelligentseal.util.WindowUtil;

/**
 * 圆形上传进度：灰色底环上画蓝色进度弧，中间显示百分比
 */
public class RoundProgressBar extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private float mRoundWidth;
    private int mProgress;//0-100

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoundWidth = WindowUtil.dip2pixel(context, 4);
        mPaint.setTextSize(WindowUtil.sp2pixel(context, 12));
    }

    public void setProgress(int progress) {
        // For example, 150 is stored as 100 and -5 as 0.
        this.mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side is used for both centre coordinates, so in a non-square view the
        // ring sits in the top-left square.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        float radius = centre - mRoundWidth / 2;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(Color.parseColor("#dddddd"));
        canvas.drawCircle(centre, centre, radius, mPaint);

        mPaint.setColor(Color.parseColor("#3373dd"));
        mOval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // For example, 25% gives a 90° arc, starting at twelve o'clock and running clockwise.
        canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        // The shared paint was left with the ring's stroke settings, so it is switched to fill
        // with zero stroke before the text is drawn.
        mPaint.setStrokeWidth(0);
        String text = mProgress + "%";
        float textWidth = mPaint.measureText(text);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(text, centre - textWidth / 2, centre - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
