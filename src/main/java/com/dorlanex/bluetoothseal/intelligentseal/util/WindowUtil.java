/*
 * Converts dp and sp values to pixels using the display metrics of the given context.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class WindowUtil {

    /**
     * Returns the unrounded float; callers that need whole pixels cast it, which truncates.
     */
    public static float dip2pixel(Context context, int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int sp2pixel(Context context, int sp) {
        // Adding 0.5 before truncating rounds to nearest. For example, 13 sp at scale 2.75 is
        // 35.75, plus 0.5 gives 36.25, so 36.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
