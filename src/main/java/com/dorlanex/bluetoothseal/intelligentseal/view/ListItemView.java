/*
 * A fixed-height list row with a label at the left and a ">" marker at the right, both centred
 * vertically. The constructors create an empty layout, and init must be called to add the two text
 * views; each call adds another pair.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListItemView extends RelativeLayout {
    private static final String TAG = "ListItemView";

    public ListItemView(Context context) {
        super(context);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void init(String name) {
        TextView textView = new TextView(getContext());
        textView.setText(name);
        textView.setTextSize(18f);
        textView.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(CENTER_VERTICAL);
        // Margins are raw pixels, not dp, so their visible size changes with screen density.
        layoutParams.setMargins(10, 10, 0, 10);
        addView(textView, layoutParams);

        TextView tvRight = new TextView(getContext());
        tvRight.setText(">");
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(ALIGN_PARENT_RIGHT);
        layoutParams1.addRule(CENTER_VERTICAL);
        layoutParams1.setMargins(0, 0, 10, 0);
        addView(tvRight, layoutParams1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec's size whatever its mode, and the height is always
        // 100px; the children are then measured against exactly that size.
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(viewWidth, 100);
        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
    }
}
