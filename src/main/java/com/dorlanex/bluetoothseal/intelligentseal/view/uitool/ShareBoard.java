/*
 * A bottom-anchored dialog that lays out the registered platforms as equal-width labels in one
 * row. Platforms must be added with addPlatform before the dialog is first shown, because onCreate
 * builds the row from the list once. Tapping a label dismisses the dialog and then passes the
 * platform and its keyword to the callback, if one is set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view.uitool;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部分享面板：一排平台按钮，点击后关闭面板并回调平台名
 */
public class ShareBoard extends Dialog {

    private List<SnsPlatform> mPlatforms = new ArrayList<>();
    private ShareBoardlistener mListener;

    public ShareBoard(Context context) {
        super(context);
    }

    /**
     * Copies the arguments into a new SnsPlatform; iconSelect is stored as mGrayIcon, which the
     * board itself does not read.
     */
    public static SnsPlatform createSnsPlatform(String showWord, String keyword, String icon, String iconSelect, int index) {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        platform.mKeyword = keyword;
        platform.mIcon = icon;
        platform.mGrayIcon = iconSelect;
        platform.mIndex = index;
        return platform;
    }

    public void addPlatform(SnsPlatform platform) {
        mPlatforms.add(platform);
    }

    public void setShareboardclickCallback(ShareBoardlistener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, which is why it precedes the layout code.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        Resources res = context.getResources();
        int pad = (int) WindowUtil.dip2pixel(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, pad, 0, pad);
        for (final SnsPlatform platform : mPlatforms) {
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.parseColor("#666666"));
            // 文字和图标按资源名查找，找不到时直接显示 showWord
            int textId = res.getIdentifier(platform.mShowWord, "string", context.getPackageName());
            item.setText(textId != 0 ? res.getString(textId) : platform.mShowWord);
            // The resource lookup returns 0 for an unknown name, and then the label shows no icon;
            // an icon that is found is drawn above the text.
            int iconId = res.getIdentifier(platform.mIcon, "drawable", context.getPackageName());
            if (iconId != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the panel closes even when no listener is set.
                    dismiss();
                    if (mListener != null) {
                        mListener.onclick(platform, platform.mKeyword);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly, so three platforms each get a third.
            root.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(root);
        Window window = getWindow();
        // Pins the dialog to the bottom of the screen and stretches it to full width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }
}
