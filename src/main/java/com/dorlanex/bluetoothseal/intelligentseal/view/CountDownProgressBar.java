/*
 * Draws a countdown ring with the remaining whole seconds in its centre. Each setDuration call
 * stores the remaining milliseconds, raises the stored total when the new value is larger, and
 * redraws. The arc covers remaining divided by total of a full turn. The total is never lowered,
 * so a later, shorter countdown on the same view is measured against the earlier, longer one.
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
 * 倒计时圆环：页面每次计时回调用 setDuration(剩余毫秒)，圆弧按剩余/总时长缩短，中间显示剩余秒数。
 * 总时长取设置过的最大值，所以剩余时间逐次变小时圆环随之变短。
 */
public class CountDownProgressBar extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private float mRoundWidth;
    private int mTotal;
    private int mRemain;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoundWidth = WindowUtil.dip2pixel(context, 6);
        mPaint.setTextSize(WindowUtil.sp2pixel(context, 20));
    }

    public void setDuration(int duration) {
        mTotal = Math.max(mTotal, duration);
        mRemain = duration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side serves as both the x and y centre, so in a non-square view the
        // ring sits in the top-left square.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        float radius = centre - mRoundWidth / 2;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(Color.parseColor("#dddddd"));
        canvas.drawCircle(centre, centre, radius, mPaint);

        // Until a positive duration arrives the total is 0, so only the grey ring and the text are
        // drawn and no division by zero happens.
        if (mTotal > 0) {
            mPaint.setColor(Color.parseColor("#3373dd"));
            mOval.set(centre - radius, centre - radius, centre + radius, centre + radius);
            // For example, total 60000 and remaining 15000 give a 90° arc, drawn clockwise from
            // twelve o'clock.
            canvas.drawArc(mOval, -90, 360f * mRemain / mTotal, false, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#3373dd"));
        // The seconds round up: 29001 ms shows "30s", and 0 shows "0s".
        String text = (mRemain + 999) / 1000 + "s";
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Subtracting half of ascent plus descent moves the baseline so the glyphs are centred
        // vertically.
        canvas.drawText(text, centre - mPaint.measureText(text) / 2, centre - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
