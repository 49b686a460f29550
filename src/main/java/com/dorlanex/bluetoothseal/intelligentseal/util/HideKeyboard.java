/*
 * Hides the soft keyboard, either directly for an EditText or when a touch lands outside the given
 * input. Both public methods end in one private InputMethodManager call that uses the view's
 * window token.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘隐藏
 */
public class HideKeyboard {

    /**
     * 点击在当前输入框以外时隐藏软键盘（在 dispatchTouchEvent 中调用）
     */
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        // Views other than EditText, including null, leave the keyboard as it is.
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // Compares the view's window position with the event's getX and getY. These match
            // window coordinates when the event comes from an activity's dispatchTouchEvent. The
            // bounds are strict, so a touch exactly on an edge counts as outside.
            boolean inside = event.getX() > left && event.getX() < left + view.getWidth()
                    && event.getY() > top && event.getY() < top + view.getHeight();
            if (!inside) {
                hide(activity, view);
            }
        }
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        hide(activity, editText);
    }

    private static void hide(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
