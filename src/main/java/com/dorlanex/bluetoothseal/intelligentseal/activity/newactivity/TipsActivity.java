/*
 * Shows a consent screen whose text links to two agreement pages. Agreeing returns result code 200
 * to the caller and closes only this screen. Declining, or pressing back, closes every activity
 * registered with AppManager; this screen registers itself in onCreate so that call covers it too.
 * The consent text is one SpannableStringBuilder carrying two ClickableSpans, and each span opens
 * HtmlActivity with its own page number.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.HtmlActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;

public class TipsActivity extends Activity {

    private TextView fuwu;
    private TextView sign_out;
    private TextView agree;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        fuwu = (TextView) findViewById(R.id.fuwu);
        sign_out = (TextView) findViewById(R.id.sign_out);
        agree = (TextView) findViewById(R.id.agree);
        AppManager.getAppManager().addActivity(this);
        sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishAllActivity();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 200 is the result code the starting activity receives; no Intent data is
                // attached to it.
                setResult(200);
                finish();
            }
        });

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("您可阅读了解《服务协议》和《隐私政策》的详细信息。如您同意，请点击“同意”开始接受我们的服务。");
        // The span runs from index 6 up to 12 exclusive, which covers 《服务协议》 including both
        // brackets. A tap on it opens HtmlActivity with page 1.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HtmlActivity.actionStart(TipsActivity.this, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super keeps the default link styling, then the colour is replaced and the
                // underline removed.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.tab_title_color));//设置文字颜色
                ds.setUnderlineText(false);
            }
        }, 6, 12, 0);

        // Indices 13 to 19 exclusive cover 《隐私政策》. Index 12 is the 和 between the two titles and
        // stays plain. A tap opens page 2.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HtmlActivity.actionStart(TipsActivity.this, 2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.tab_title_color));//设置文字颜色
                ds.setUnderlineText(false);
            }
        }, 13, 19, 0);
        // LinkMovementMethod is what routes touches on the text to the ClickableSpans; without it
        // the spans are coloured but do nothing when tapped.
        fuwu.setMovementMethod(LinkMovementMethod.getInstance());
        fuwu.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key closes the app and is consumed; repeats and all
        // other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            AppManager.getAppManager().finishAllActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for phone-state and storage-write permissions with request code 100 on API 23 and
     * above, and does nothing below that. The two-argument call inside resolves to
     * Activity.requestPermissions, not to this method, because the parameter lists differ.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, 100);
        }
    }


}
