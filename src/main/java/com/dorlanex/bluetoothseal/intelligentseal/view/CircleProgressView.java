package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Search gauge of the link-search screens: the same drawing and styleable as CircleProgressView1.
 */
public class CircleProgressView extends CircleProgressView1 {

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
