/*
 * Contact search screen where each keystroke in the search field is mirrored into a row below it.
 * The TextWatcher hides the row while the text is empty and otherwise shows it with the current
 * text. findviews focuses the field, hides the row and attaches the watcher. setlisteners makes
 * the field's right-hand icon clear the text. onClick closes the screen from the cancel text.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

/**
 * 搜索联系人
 */
public class SearchManActivity extends BaseActivity {

    ImgEditText etSearch;
    TextView cancelSearch;
    TextView tvSearch;
    LinearLayout layoutSearch;

    /**
     * Only onTextChanged acts; the other two callbacks are empty.
     */
    TextWatcher myWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the field's whole current text. Typing "a" shows the row reading "a", and
            // deleting back to "" hides it again.
            if (s.toString().isEmpty() || s.toString() == null) {
                layoutSearch.setVisibility(View.GONE);
            } else {
                layoutSearch.setVisibility(View.VISIBLE);
                tvSearch.setText(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the fields are
        // filled by the time the base class runs.
        setContentView(R.layout.activity_search_man);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void binddata() {

    }

    @Override
    protected void findviews() {
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, instead of letting the
        // keyboard cover content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The row starts hidden because the field starts empty.
        layoutSearch.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        // simulate a tap so the search field gets focus on open
        MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0);
        // An ACTION_DOWN followed by an ACTION_UP at the same point makes one complete tap.
        etSearch.dispatchTouchEvent(motionEvent);
        MotionEvent motionEvent1 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0);
        etSearch.dispatchTouchEvent(motionEvent1);
        etSearch.setFocusableInTouchMode(true);

        // Once attached, every text change runs onTextChanged, including the clears in
        // setlisteners and onClick, so clearing the field also hides the row.
        etSearch.addTextChangedListener(myWatcher);
    }

    @Override
    protected void setlisteners() {
        // Tapping the right-hand drawable empties the field, and through the watcher this hides
        // the result row.
        etSearch.setDrawableClick(new ImgEditText.IMyRightDrawableClick() {
            @Override
            public void rightDrawableClick() {
                etSearch.getText().clear();
            }
        });
    }

    /**
     * The binder sends clicks from both cancel_search and layout_search here. Only cancel_search
     * has a case: it clears the text and finishes the activity, while a layout_search click
     * matches no case and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_search:
                etSearch.getText().clear();
                finish();
                break;
        }
    }
}
