/*
 * Draws a closed four-sided outline with a circular marker at each corner, mapping points from
 * image coordinates into this view. Callers pass four points to setPoints, which stores them and
 * requests a redraw. onDraw then reads the view's own transform scale and the root view's size,
 * sizes a centred rectangle from them, and maps each point into it through getPointX and
 * getPointY. The constructor reads the paints' colours and widths from styled attributes once.
 * getCropPoints returns the same array that was last set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class FackMaskView extends View {
    private Point mPoint = null;
    private float[] mMatrix = new float[9];
    /**
     * Corner points in image coordinates, drawn in array order and only when the array is non-null
     * and exactly four long.
     */
    private Point[] mChoosePoints;
    private Path mPointLinePath = new Path();

    private float _guideLineWidth; //辅助线宽度 px
    private float _lineWidth; //框线宽度 px
    private float _pointWidth; //顶点游标线宽度 px
    private int _lineColor; //框线颜色
    private int _pointColor; //顶点游标线颜色
    private int _pointFillColor; //顶点填充颜色
    private int _guideLineColor; //辅助线颜色
    private int _pointFillAlpha;//顶点填充透明度

    private Paint _linePaint; //框线画笔
    private Paint _pointPaint; //顶点游标线画笔
    private Paint _pointFillPaint; //顶点填充画笔
    private Paint _guideLinePaint; //辅助线画笔

    private float _scaleX, _scaleY; //原图缩放比
    private int _rectLeft, _rectTop, _rectWidth, _rectHeight; //原图的绘制区域

    public FackMaskView(Context context) {
        this(context, null);
    }

    public FackMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FackMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DocumentCorrectImageView);
        _lineColor = arr.getColor(R.styleable.DocumentCorrectImageView_LineColor, Color.CYAN);
        _lineWidth = arr.getDimension(R.styleable.DocumentCorrectImageView_LineWidth, dp2px(1f));

        _pointColor = arr.getColor(R.styleable.DocumentCorrectImageView_PointColor, Color.CYAN);
        _pointWidth = arr.getDimension(R.styleable.DocumentCorrectImageView_PointWidth, dp2px(1f));

        _guideLineWidth = arr.getDimension(R.styleable.DocumentCorrectImageView_GuideLineWidth, dp2px(.5f));
        _guideLineColor = arr.getColor(R.styleable.DocumentCorrectImageView_GuideLineColor, Color.WHITE);

        _pointFillColor = arr.getColor(R.styleable.DocumentCorrectImageView_PointFillColor, Color.WHITE);
        // Clamped to 0–255 so the later setAlpha gets a valid value, e.g. 300 becomes 255 and -5
        // becomes 0.
        _pointFillAlpha = Math.min(Math.max(0, arr.getInt(R.styleable.DocumentCorrectImageView_PointFillAlpha, 175)), 255);

        arr.recycle();

        //绘制顶点
        _pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _pointPaint.setColor(_pointColor);
        _pointPaint.setStrokeWidth(_pointWidth);
        _pointPaint.setStyle(Paint.Style.STROKE);

        //绘制顶点内部填充
        _pointFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _pointFillPaint.setColor(_pointFillColor);
        _pointFillPaint.setStyle(Paint.Style.FILL);
        // Must follow setColor, because setColor replaces the paint's alpha with the colour's own
        // alpha.
        _pointFillPaint.setAlpha(_pointFillAlpha);

        //绘制框线
        _linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _linePaint.setColor(_lineColor);
        _linePaint.setStrokeWidth(_lineWidth);
        _linePaint.setStyle(Paint.Style.STROKE);

        //绘制辅助线
        _guideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _guideLinePaint.setColor(_guideLineColor);
        _guideLinePaint.setStyle(Paint.Style.FILL);
        _guideLinePaint.setStrokeWidth(_guideLineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //底图
        View rootView = getRootView();

        //缩放比
        getMatrix().getValues(mMatrix);
        _scaleX = mMatrix[Matrix.MSCALE_X];//横向缩放倍数
        _scaleY = mMatrix[Matrix.MSCALE_Y];//纵向缩放倍数

        //真实里面的尺寸
        int w = rootView.getWidth();
        int h = rootView.getHeight();

        //原图的绘制区域
        _rectWidth = Math.round(w * _scaleX); //矩形宽度
        _rectHeight = Math.round(h * _scaleY); //矩形高度

        _rectTop = (getHeight() - _rectHeight) / 2; //垂直居中
        _rectLeft = (getWidth() - _rectWidth) / 2; //水平居中

        //绘制边框
        if (isNull(mChoosePoints)) {
            //绘制连接线
            mPointLinePath.reset();
            Point p1 = mChoosePoints[0], p2 = mChoosePoints[1], p3 = mChoosePoints[2], p4 = mChoosePoints[3];
            mPointLinePath.moveTo(getPointX(p1), getPointY(p1));
            mPointLinePath.lineTo(getPointX(p2), getPointY(p2));
            mPointLinePath.lineTo(getPointX(p3), getPointY(p3));
            mPointLinePath.lineTo(getPointX(p4), getPointY(p4));
            // Closing joins p4 back to p1, so the shape of the outline depends on the order of the
            // points.
            mPointLinePath.close();

            if (mPointLinePath != null) {
                canvas.drawPath(mPointLinePath, _linePaint);
            }

            for (Point point : mChoosePoints) {
                //绘制圆框
                canvas.drawCircle(getPointX(point), getPointY(point), dp2px(10f), _pointPaint);
                //绘制填充
                canvas.drawCircle(getPointX(point), getPointY(point), dp2px(10f), _pointFillPaint);
            }
        }
    }

    /**
     * Keeps the caller's array itself, without copying, and triggers a redraw, so later changes to
     * that array appear on the next draw.
     */
    public void setPoints(Point[] points) {
        this.mChoosePoints = points;
        invalidate();
    }

    public Point[] getCropPoints() {
        return mChoosePoints;
    }

    /**
     * 根据向量左乘的 行列式 计算法算出三角形的面积。
     */
    private long operater(Point p1, Point p2, int x, int y) {
        long x1 = p1.x, _x1 = p2.x, y1 = p1.y, _y1 = p2.y;
        return ((x - x1) * (_y1 - y1)) - ((y - y1) * (_x1 - x1));
    }

    public boolean isNull(Point[] param) {
        return param != null && param.length == 4;
    }

    private boolean compare(Point p1, Point p2, int x, int y, Point current) {
        // True when (x,y) and current are on opposite sides of line p1p2 or on it; with p1=(0,0)
        // and p2=(10,0), y=5 gives -50 and y=-5 gives 50, a product of -2500, so true.
        return operater(p1, p2, x, y) * operater(p1, p2, current.x, current.y) <= 0;
    }

    /**
     * dp转px
     */
    private float dp2px(float value) {
        // Multiplies by the display density, e.g. 10dp at density 3.0 is 30px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.density * value;
    }

    /**
     * 获取横向真实的显示尺寸
     */
    private float getPointX(Point p) {
        // Maps an image x into view pixels: with left 270 and scaleX 0.5, x=100 lands at 320.
        return _rectLeft + p.x * _scaleX;
    }

    /**
     * 获取纵向真实的显示尺寸
     */
    private float getPointY(Point p) {
        // The same mapping vertically, using the top offset and scaleY from the last onDraw.
        return _rectTop + p.y * _scaleY;
    }

    /**
     * Matches by reference, not by coordinates, so only the exact Point objects in the array
     * match; the matching index picks the PointType constant at that position, and null is
     * returned when nothing matches.
     */
    private PointType getPointType(Point p) {
        PointType type = null;
        if (p != null && isNull(mChoosePoints)) {
            for (int i = 0; i < mChoosePoints.length; i++) {
                if (p == mChoosePoints[i]) {
                    type = PointType.values()[i];
                }
            }
        }
        return type;
    }
}
