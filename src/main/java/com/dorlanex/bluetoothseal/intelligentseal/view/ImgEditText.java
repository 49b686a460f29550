/*
 * Edit text that reports taps on its right compound drawable to the listener set with
 * setDrawableClick. All other touches behave as in EditText.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右侧图标可点击的输入框（清空、显示密码等由调用方决定）
 */
public class ImgEditText extends EditText {

    private IMyRightDrawableClick mRightDrawableClick;

    public ImgEditText(Context context) {
        super(context);
    }

    public ImgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClick(IMyRightDrawableClick click) {
        this.mRightDrawableClick = click;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mRightDrawableClick != null) {
            // Index 2 is the right drawable, in left, top, right, bottom order.
            Drawable right = getCompoundDrawables()[2];
            // 抬起点落在右侧图标区域内算一次点击
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
                // For example, with width 600, right padding 20 and a 48 px icon, any lift at x ≥
                // 532 counts. The check ignores y, so the hit area is the full height.
                mRightDrawableClick.rightDrawableClick();
                // Returning true means EditText never receives this lift.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface IMyRightDrawableClick {
        void rightDrawableClick();
    }
}
