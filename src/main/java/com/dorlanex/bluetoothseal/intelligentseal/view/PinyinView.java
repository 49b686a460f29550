/*
 * Vertical index bar that draws 27 labels, A to Z then #, in equal-height slots and maps touches
 * to a slot. Pressing or sliding onto a new slot highlights it and passes its label to the
 * listener once. Lifting or cancelling clears the highlight, so the same label can fire again on
 * the next press.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.bluetoothseal.intelligentseal.util.WindowUtil;

/**
 * 列表右侧的字母索引条（A-Z和#），按下或滑到某个字母时回调该字母
 */
public class PinyinView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A value of -1 means no slot is highlighted.
     */
    private int mChoose = -1;
    private OnItemClickListener mListener;

    public PinyinView(Context context) {
        this(context, null);
    }

    public PinyinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextSize(WindowUtil.sp2pixel(context, 12));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getHeight() / (float) LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3373dd") : Color.parseColor("#666666"));
            // The slot's midpoint, minus half of ascent plus descent, centres each label
            // vertically in its slot.
            float baseline = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with a height of 540 each slot is 20 px, so y = 45 gives 2.25, which is
        // slot 2, "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // 同一个字母只回调一次
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    // Touches at or below the bottom edge give 27 or more and fail the range
                    // check, so they are ignored.
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onItemListener(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            // Every other action, including ACTION_UP and ACTION_CANCEL, clears the highlight.
            default:
                mChoose = -1;
                invalidate();
                break;
        }
        // Always returning true keeps the move events coming after the initial press.
        return true;
    }

    public interface OnItemClickListener {
        void onItemListener(String letter);
    }
}
