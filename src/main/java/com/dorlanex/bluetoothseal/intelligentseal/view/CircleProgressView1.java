/*
 * Draws a ring gauge: two concentric stroked circles, two overlapping arcs whose clockwise sweep
 * from the top shrinks as the progress value grows, and the progress number centred as text. The
 * constructor reads stripe width, progress, ring and text colours and text size from styled
 * attributes and builds the paints. onMeasure stores the size, centre and a reusable rectangle, so
 * onDraw needs a measure pass first. setProgress redraws at once; the colour setters show on the
 * next draw.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.util.WindowUtil;

public class CircleProgressView1 extends View {


    private int mWidth;

    /**
     * Reassigned twice in each onDraw, so after a draw it holds the inner-circle radius rather
     * than the one set in onMeasure.
     */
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
    private int mBackground;//圆环颜色
    private int mFrontColor;//圆弧颜色
    private int mTextColor;//文字颜色


    public CircleProgressView1(Context context) {
        this(context, null);
    }

    public CircleProgressView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressView, defStyle, 0);
        // Defaults to 6 dp in pixels; it only shrinks the radii, since both paints use fixed
        // stroke widths.
        mStripeWidth = typedArray.getDimension(R.styleable.CircleProgressView_stripeWidth, WindowUtil.dip2pixel(context, 6));
        mProgress = typedArray.getInteger(
                R.styleable.CircleProgressView_progress, 25);
        mBackground = typedArray.getColor(
                R.styleable.CircleProgressView_background, 0xff407dc6);
        mTextColor = typedArray.getColor(
                R.styleable.CircleProgressView_textColor, 0xff407dc6);

        mTextSize = typedArray.getDimensionPixelSize(
                R.styleable.CircleProgressView_textSize, WindowUtil.sp2pixel(context, 10));
        typedArray.recycle();
        // Not read from attributes; this fixed colour holds until setFrontColor replaces it.
        mFrontColor = Color.parseColor("#3373dd");

        bgpaint = new Paint();
        bgpaint.setAntiAlias(true);
        bgpaint.setColor(mBackground);
        //设置画笔的宽度
        bgpaint.setStrokeWidth(6);
        //设置画笔样式
        bgpaint.setStyle(Paint.Style.STROKE);

        frontpaint = new Paint();
        frontpaint.setAntiAlias(true);
        //设置画笔的颜色
        frontpaint.setColor(Color.parseColor("#1b4d96"));
        frontpaint.setStrokeWidth(3);
        //设置画笔样式
        frontpaint.setStyle(Paint.Style.STROKE);
        //设置抖动
        frontpaint.setDither(true);


        textpaint = new Paint();
        textpaint.setAntiAlias(true);
        textpaint.setColor(mTextColor);
        textpaint.setTextSize(mTextSize);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        //确定圆心
        x = mWidth / 2;
        // Both centre coordinates use integer division before widening to float, so a height of
        // 301 gives 150.0, not 150.5.
        y = mHeight / 2;
        // Allocated once here and reused by every onDraw through rect.set, so onDraw relies on a
        // prior measure pass.
        rect = new RectF();
        //确定半径
        radius = (mWidth - mStripeWidth) / 2;

        // The spec sizes are used as given, whatever the measure mode.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置画笔的颜色
        bgpaint.setColor(mBackground);
        //设置画笔的宽度
        bgpaint.setStrokeWidth(6);
        //确定外圆半径
        radius = (mWidth - mStripeWidth) / 2;
        // Outer circle, e.g. width 300 and stripe 18 give radius (300 - 18) / 2 = 141.
        canvas.drawCircle(x, y, radius, bgpaint);

        // bgpaint is shared by both circles, which is why onDraw restores mBackground and width 6
        // before the outer circle on each draw.
        bgpaint.setColor(Color.parseColor("#1b4d96"));
        //设置画笔的宽度
        bgpaint.setStrokeWidth(10);
        //确定内圆半径
        radius = (mWidth - mStripeWidth) / 3;
        // Inner circle at a third of the same span: (300 - 18) / 3 = 94.
        canvas.drawCircle(x, y, radius, bgpaint);

        //设置画笔的颜色
        frontpaint.setColor(Color.parseColor("#1b4d96"));
        frontpaint.setStrokeWidth(3);
        //设置圆弧所在的矩形
        rect.set(mWidth / 6 - 8, y - mWidth / 3 - 8, mWidth / 6 * 5 + 8, y + mWidth / 3 + 8);
        // Thin arc on a square two-thirds of the width, grown by 8px per side: width 300 and y 150
        // give 42, 42, 258, 258. Sweep is (300 - progress) * 6 / 5 degrees from the top, so
        // progress 25 gives 330 and 300 gives none.
        canvas.drawArc(rect, -90, (300 - mProgress) * 6 / 5f, false, frontpaint);

        // The thin arc above set a fixed colour, so mFrontColor is reapplied here; this is what
        // makes setFrontColor take effect.
        frontpaint.setColor(mFrontColor);
        frontpaint.setStrokeWidth(16);
        //设置圆弧所在的矩形
        rect.set(mWidth / 6 + 5, y - mWidth / 3 + 5, mWidth / 6 * 5 - 5, y + mWidth / 3 - 5);
        // Thick arc on the same square shrunk by 5px per side (55 to 245 for width 300), drawn
        // over the thin one with the same sweep.
        canvas.drawArc(rect, -90, (300 - mProgress) * 6 / 5f, false, frontpaint);


        float textWidth = 0;
        String text = mProgress + "";

        textpaint.setTextSize(mTextSize);
        textWidth = textpaint.measureText(text);
        textpaint.setColor(mTextColor);
        // Centres the font's top-to-bottom box vertically; top is negative. Height 300, top -30,
        // bottom 8 give (300 - 8 - 30) / 2 + 30 = 161 as the baseline.
        canvas.drawText(text, x - (textWidth / 2), (mHeight - textpaint.getFontMetricsInt().bottom + textpaint.getFontMetricsInt().top) / 2 - textpaint.getFontMetricsInt().top, textpaint);

    }


    /**
     * No range check; invalidate schedules the redraw with the new value.
     */
    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    /**
     * Only stored; line colour is applied during the next onDraw.
     */
    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setFrontColor(int color) {
        mFrontColor = color;
        frontpaint.setColor(mFrontColor);
    }
}
