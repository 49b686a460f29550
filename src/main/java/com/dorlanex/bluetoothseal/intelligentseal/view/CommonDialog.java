/*
 * Builds a rounded white dialog in code with an optional title, a message and one or two
 * equal-width buttons. Callers chain the setters before the first show(), because onCreate reads
 * those fields once when it builds the views. Button taps only forward to the listener, so the
 * dialog stays open until the caller dismisses it. Touching outside does not close it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.util.WindowUtil;

/**
 * 标题 + 内容 + 一或两个按钮的对话框，链式设置后 show()；按钮只回调，是否关闭由调用方决定
 */
public class CommonDialog extends Dialog {

    private String title;
    private String message;
    private String positive;
    private String negtive;
    private boolean isSingle = false;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The 16 dp pad is the base unit for the whole layout: half of it gives the 8 dp corner
        // radius, and three times it gives the 48 dp button height.
        int pad = (int) WindowUtil.dip2pixel(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        root.setMinimumWidth((int) WindowUtil.dip2pixel(context, 280));

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, 0);
        tvTitle.setText(title);
        // A null or empty title removes the row entirely, so the message sits directly under the
        // top edge.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(tvTitle);

        TextView tvMessage = new TextView(context);
        tvMessage.setTextSize(15);
        tvMessage.setTextColor(Color.parseColor("#666666"));
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(pad, pad, pad, pad);
        tvMessage.setText(message);
        root.addView(tvMessage);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#dddddd"));
        // The height of 1 is a raw pixel, not dp, so the rule stays one pixel thick at every
        // density.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnNegtive = button(context, negtive, Color.parseColor("#666666"));
        TextView btnPositive = button(context, positive, Color.parseColor("#3373dd"));
        // In single mode the negative button and its divider are never added to the row, so the
        // positive button fills it alone. The negative button still gets a click listener, but
        // nothing can tap it.
        if (!isSingle) {
            // A zero width with weight 1 makes the visible buttons share the row equally.
            buttons.addView(btnNegtive, new LinearLayout.LayoutParams(0, pad * 3, 1));
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#dddddd"));
            buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, pad * 3, 1));
        root.addView(buttons);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set or replaced after the dialog
                // is shown.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        btnNegtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    private TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setText(text);
        return tv;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * This overloads Dialog.setTitle for String arguments. It only stores the text for the custom
     * title row and returns this for chaining; a CharSequence argument still reaches Dialog's own
     * method.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    /**
     * true 时只显示确定按钮
     */
    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
