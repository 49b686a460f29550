/*
 * Scroll view that stretches a header image when the user keeps pulling down while already at the
 * top, then animates the image back on release. setImageView must be called to enable this; until
 * then every touch goes straight to ScrollView. mScaling records whether the current gesture is
 * stretching the image rather than scrolling.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 顶部图片可下拉放大的ScrollView：在顶部继续下拉时拉高头图，松手后回弹到原高度
 */
public class DropZoomScrollView extends ScrollView {

    // 下拉距离换算成头图增高的比例
    private static final float ZOOM_RATIO = 0.5f;

    private ImageView mZoomView;
    private int mZoomViewHeight;
    private boolean mScaling;
    private float mFirstY;

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(ImageView imageView) {
        this.mZoomView = imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mZoomView == null) {
            return super.onTouchEvent(ev);
        }
        // The resting height is captured lazily because it is only known after layout. While the
        // measured height is still 0, each touch tries again.
        if (mZoomViewHeight <= 0) {
            mZoomViewHeight = mZoomView.getMeasuredHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!mScaling) {
                    if (getScrollY() != 0) {
                        break;
                    }
                    // The first stretching move records its own y, so growth starts from 0 and is
                    // measured relative to where stretching began.
                    mFirstY = ev.getY();
                }
                // For example, a 100 px pull makes the image 50 px taller.
                int distance = (int) ((ev.getY() - mFirstY) * ZOOM_RATIO);
                // When the finger moves back above the start point, the event goes to ScrollView.
                // mScaling stays set, so the start point is kept for later moves.
                if (distance < 0) {
                    break;
                }
                mScaling = true;
                setZoomHeight(mZoomViewHeight + distance);
                // Consuming the event keeps ScrollView from scrolling while the image is being
                // stretched.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScaling) {
                    mScaling = false;
                    replyImage();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
        lp.height = height;
        mZoomView.setLayoutParams(lp);
    }

    private void replyImage() {
        // Animates from the current stretched height back to the captured resting height over 200
        // ms.
        ValueAnimator anim = ValueAnimator.ofInt(mZoomView.getLayoutParams().height, mZoomViewHeight).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoomHeight((int) animation.getAnimatedValue());
            }
        });
        anim.start();
    }
}
