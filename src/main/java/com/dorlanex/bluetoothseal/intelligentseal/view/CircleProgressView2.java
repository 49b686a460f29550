/*
 * Draws a filled background disc, a 16px arc whose clockwise sweep from the top shrinks as the
 * progress value rises, and an icon from resources scaled into a square inside the arc. The
 * constructor reads styled attributes and builds the disc and arc paints. onMeasure fixes size,
 * centre, radius and the reusable rectangle that onDraw needs. setProgress rejects values above
 * 100 and redraws.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.util.WindowUtil;

public class CircleProgressView2 extends View {
    private int mWidth;

    private int progress = 0;
    private float radius;
    private float x;
    private float y;
    private Paint bgpaint;
    private Paint textpaint;
    private Paint frontpaint;
    private RectF rect;
    private int mHeight;

    private float mTextSize;
    private float mStripeWidth;//圆环宽度
    private int mProgress;//进度
    private int mBackground;//背景圆颜色
    private int mFrontColor;//圆弧颜色
    private int mTextColor;//文字颜色


    public CircleProgressView2(Context context) {
        this(context, null);
    }

    public CircleProgressView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressView, defStyle, 0);

        mStripeWidth = typedArray.getDimension(
                R.styleable.CircleProgressView_stripeWidth, WindowUtil.dip2pixel(context, 6));
        mProgress = typedArray.getInteger(
                R.styleable.CircleProgressView_progress, 25);
        // Defaults to a mostly transparent black.
        mBackground = typedArray.getColor(
                R.styleable.CircleProgressView_background, 0x22000000);
        mTextColor = typedArray.getColor(
                R.styleable.CircleProgressView_textColor, 0xff407dc6);

        mTextSize = typedArray.getDimensionPixelSize(
                R.styleable.CircleProgressView_textSize, WindowUtil.sp2pixel(context, 10));

        typedArray.recycle();

        bgpaint = new Paint();
        bgpaint.setAntiAlias(true);
        bgpaint.setColor(mBackground);
        // FILL makes the background a solid disc using the radius from onMeasure.
        bgpaint.setStyle(Paint.Style.FILL);

        frontpaint = new Paint();
        frontpaint.setAntiAlias(true);
        frontpaint.setColor(Color.parseColor("#407dc6"));

        // onDraw sets the stroke width to 16 before each arc, replacing this value.
        frontpaint.setStrokeWidth(mStripeWidth);
        frontpaint.setStyle(Paint.Style.STROKE);
        frontpaint.setDither(true);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        //确定圆心
        x = mWidth / 2;
        y = mHeight / 2;
        // onDraw never changes radius, so this value stays: width 300 and stripe 18 give 141.
        rect = new RectF();
        //确定半径
        radius = (mWidth - mStripeWidth) / 2;

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawCircle(x, y, radius, bgpaint);

        frontpaint.setStrokeWidth(16);
        //设置圆弧所在的矩形
        rect.set(mWidth / 6 - 16, mWidth / 6 - 16, mWidth / 6 * 5 + 16, mHeight / 6 * 5 + 16);
        // The arc square uses mWidth / 6 for left and top but mHeight for the bottom, so it is
        // square only when width equals height; width 300 gives 34 to 266. Sweep is (60 -
        // progress) * 6 degrees: progress 25 gives 210, progress 60 gives none.
        canvas.drawArc(rect, -90, (60 - mProgress) * 6, false, frontpaint);


        // The icon is decoded from resources on each draw.
        Bitmap download = BitmapFactory.decodeResource(getResources(), R.drawable.searchstamp_icon);
        //放大缩小图标
        rect.set(mWidth / 6 - 8, mWidth / 6 - 8, mWidth / 6 * 5 + 8, mHeight / 6 * 5 + 8);
        // A null source rectangle draws the whole bitmap scaled into rect, which for width 300
        // spans 42 to 258, inside the arc.
        canvas.drawBitmap(download, null, rect, null);

    }

    public void setProgress(int progress) {
        // Only the upper bound is checked; 100 itself passes.
        if (progress > 100) {
            throw new IllegalArgumentException("percent must less than 100!");
        }
        this.mProgress = progress;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * onDraw never resets the arc colour, so this shows on the next redraw.
     */
    public void setFrontColor(int color) {
        mFrontColor = color;
        frontpaint.setColor(mFrontColor);
    }
}
