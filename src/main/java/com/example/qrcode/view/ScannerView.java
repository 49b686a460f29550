/*
 * Draws a scanning overlay over a camera preview and animates it by redrawing itself every 20 ms.
 * Nothing is drawn until setCameraManager supplies a CameraManager, whose getFramingRect gives the
 * scan frame for each frame drawn. Around that frame onDraw paints a translucent mask, then a thin
 * outline, eight corner bars, a moving line and a hint below. It then schedules its own next
 * redraw, so the animation keeps running without outside calls. The four color setters change a
 * Paint in place and take effect on the next redraw.
 */
package com.example.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.qrcode.camera.CameraManager;

/**
 * 盖在相机预览上的扫描框：框外遮罩、边框、四角、上下移动的扫描线和提示文字。
 * 颜色用 set*PaintColor 传颜色资源 id 修改。
 */
public class ScannerView extends View {

    /**
     * Delay in ms between redraws, about 50 frames per second.
     */
    private static final long ANIMATION_DELAY = 20L;

    private CameraManager cameraManager;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Current top of the moving line in pixels; -1 lies above any frame, so the first draw resets
     * it to frame.top.
     */
    private int laserTop = -1;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes below are in dp times this factor, so they stay the same physical size on every
        // screen.
        density = getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x60000000);
        focusFramePaint.setColor(Color.WHITE);
        focusFramePaint.setStyle(Paint.Style.STROKE);
        focusFramePaint.setStrokeWidth(density);
        cornerPaint.setColor(0xFF1E88E5);
        laserPaint.setColor(0xFF1E88E5);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(14 * density);
        tipPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Also forces a first draw; without a manager onDraw returns early and never schedules the
     * next redraw.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    /**
     * Takes a color resource id, not a color value; the setters do not invalidate, so the new
     * color shows on the next scheduled redraw.
     */
    public void setLaserPaintColor(int colorRes) {
        laserPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setCornerPaintColor(int colorRes) {
        cornerPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTipPaintColor(int colorRes) {
        tipPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setFocusFramePaintColor(int colorRes) {
        focusFramePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * 重新绘制扫描框
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning here also skips postInvalidateDelayed, so the animation stops until a manager
        // is set.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        // 框外遮罩
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        // The mask is four rectangles: a full-width band above the frame, one on each side between
        // frame.top and frame.bottom, and a full-width band below, leaving the frame itself clear.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        // 边框
        canvas.drawRect(frame, focusFramePaint);
        // 四角
        int length = (int) (20 * density);
        int thick = (int) (4 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, cornerPaint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, cornerPaint);
        // 扫描线，从上往下循环移动
        if (laserTop < frame.top || laserTop > frame.bottom - thick) {
            laserTop = frame.top;
        }
        // The line sits inside the corner bars horizontally and is 2 dp tall.
        canvas.drawRect(frame.left + thick, laserTop, frame.right - thick, laserTop + density * 2, laserPaint);
        // Moves 3 dp per frame, so at density 3 it advances 9 px every 20 ms.
        laserTop += (int) (3 * density);
        // 提示文字
        canvas.drawText("将二维码放入框内，即可自动扫描", frame.centerX(), frame.bottom + 30 * density, tipPaint);
        // Redraws only the frame rectangle, which holds the moving line.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
