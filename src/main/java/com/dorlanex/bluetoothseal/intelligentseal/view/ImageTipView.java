/*
 * Draws a capture guide: a centred rectangle outline with thick L-shaped marks at its four
 * corners. Each colour setter takes a colour resource id, passes it on to ScannerView, resolves it
 * for the local paint and redraws. Until then both paints keep Paint's default black. onDraw draws
 * only this guide and does not invoke the parent's onDraw.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dorlanex.bluetoothseal.intelligentseal.util.WindowUtil;
import com.example.qrcode.view.ScannerView;

/**
 * 拍照取景提示框：不接相机，只在中间画取景框和四个角，颜色沿用 ScannerView 的设置方法（颜色资源id）
 */
public class ImageTipView extends ScannerView {

    private Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mFrame = new Rect();

    public ImageTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 2 raw pixels, not dp.
        mFramePaint.setStrokeWidth(2);
        mCornerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setFocusFramePaintColor(int color) {
        super.setFocusFramePaintColor(color);
        mFramePaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    @Override
    public void setCornerPaintColor(int color) {
        super.setCornerPaintColor(color);
        mCornerPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 取景框占宽度的 4/5，居中
        int frameWidth = getWidth() * 4 / 5;
        // For example, a 1000×1600 view gets an 800×800 frame at (100, 400). On a wide 1000×500
        // view the height cap gives an 800×400 frame.
        int frameHeight = Math.min(frameWidth, getHeight() * 4 / 5);
        int left = (getWidth() - frameWidth) / 2;
        int top = (getHeight() - frameHeight) / 2;
        mFrame.set(left, top, left + frameWidth, top + frameHeight);
        canvas.drawRect(mFrame, mFramePaint);

        // Each corner is two filled rectangles sharing the corner point: a horizontal one of
        // length len and thickness w, and a vertical one of thickness w and length len. Here len
        // is 20 dp and w is 4 dp.
        int len = (int) WindowUtil.dip2pixel(getContext(), 20);
        int w = (int) WindowUtil.dip2pixel(getContext(), 4);
        Rect f = mFrame;
        // The rectangles come in pairs, in the order top-left, top-right, bottom-left,
        // bottom-right.
        canvas.drawRect(f.left, f.top, f.left + len, f.top + w, mCornerPaint);
        canvas.drawRect(f.left, f.top, f.left + w, f.top + len, mCornerPaint);
        canvas.drawRect(f.right - len, f.top, f.right, f.top + w, mCornerPaint);
        canvas.drawRect(f.right - w, f.top, f.right, f.top + len, mCornerPaint);
        canvas.drawRect(f.left, f.bottom - w, f.left + len, f.bottom, mCornerPaint);
        canvas.drawRect(f.left, f.bottom - len, f.left + w, f.bottom, mCornerPaint);
        canvas.drawRect(f.right - len, f.bottom - w, f.right, f.bottom, mCornerPaint);
        canvas.drawRect(f.right - w, f.bottom - len, f.right, f.bottom, mCornerPaint);
    }
}
