/*
 * Shows a six-digit code as six bordered boxes, while the typing goes into one EditText laid over
 * them with transparent text, a transparent background and no cursor. After every edit the watcher
 * copies the text, character by character, into the boxes and then reports to the listener:
 * complete once all six digits are present, incomplete otherwise. setInputData goes through the
 * same watcher, so filling or clearing the code from code fires the same callbacks as typing.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.util.WindowUtil;

/**
 * 6位盖章码输入框：每位一个方格，输入由覆盖在方格上的透明EditText接收
 */
public class VerificationCodeView extends RelativeLayout {

    /**
     * Sets both the number of boxes and the input length cap, so the box array and the filter
     * always agree.
     */
    private static final int CODE_LENGTH = 6;

    private TextView[] mTextViews = new TextView[CODE_LENGTH];
    private EditText mEditText;
    private OnVerificationCodeCompleteListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        // Each box is 45dp square with 5dp on each side, so the row is 6 × 55 = 330dp wide; the
        // same 5dp value is reused as the corner radius.
        int size = (int) WindowUtil.dip2pixel(context, 45);
        int margin = (int) WindowUtil.dip2pixel(context, 5);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(22);
            tv.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.parseColor("#999999"));
            border.setCornerRadius(margin);
            tv.setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            boxes.addView(tv, lp);
            mTextViews[i] = tv;
        }
        LayoutParams boxesLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boxesLp.addRule(CENTER_IN_PARENT);
        addView(boxes, boxesLp);

        // Added after the boxes so it sits above them and receives the taps and key input; it
        // spans the full width at box height, centered like the row.
        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at six characters, so no typed digit falls beyond the last box.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        LayoutParams etLp = new LayoutParams(LayoutParams.MATCH_PARENT, size);
        etLp.addRule(CENTER_IN_PARENT);
        addView(mEditText, etLp);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Boxes past the end of the text are blanked, so deleting from "1234" to "123"
                // clears the fourth box.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    mTextViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // With "123456" the listener gets verificationCodeComplete; any shorter text,
                // including the empty string after clearing, goes to verificationCodeIncomplete.
                if (mListener != null) {
                    if (code.length() == CODE_LENGTH) {
                        mListener.verificationCodeComplete(code);
                    } else {
                        mListener.verificationCodeIncomplete(code);
                    }
                }
            }
        });
    }

    /**
     * 直接填入（或清空）整串码，和手动输入一样触发回调
     */
    public void setInputData(String data) {
        mEditText.setText(data);
        // Moves the cursor to the end so further keystrokes append after the filled digits.
        mEditText.setSelection(mEditText.getText().length());
    }

    public void setOnVerificationCodeCompleteListener(OnVerificationCodeCompleteListener listener) {
        this.mListener = listener;
    }

    public interface OnVerificationCodeCompleteListener {
        void verificationCodeComplete(String code);

        void verificationCodeIncomplete(String code);
    }
}
