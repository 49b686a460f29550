// A small replacement, written for this app, of the yyydjk DropDownMenu view (only the members the app
// calls); its views are built in code.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉菜单：顶部一排标签，点标签在内容视图上方展开对应的面板（高为屏幕的一半）并盖上半透明遮罩，
 * 再点同一标签或遮罩收起。
 */
public class DropDownMenu extends LinearLayout {

    private static final int TEXT_SELECTED_COLOR = 0xff890c85;
    private static final int TEXT_UNSELECTED_COLOR = 0xff111111;
    private static final int LINE_COLOR = 0xffcccccc;
    private static final int MASK_COLOR = 0x88888888;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** 展开的标签在 tabMenuView 中的位置，-1 表示收起 */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        // Only the standard view attributes reach super here, and the library's own XML attributes
        // for colors, text size and panel height are not read, so these stay at the fixed values
        // above.
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View underLine = new View(context);
        underLine.setBackgroundColor(LINE_COLOR);
        addView(underLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 标签文字、各标签的面板和下面的内容视图，标签与面板一一对应 */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Unlike the library, which throws IllegalArgumentException when tabTexts and popupViews
        // differ in size, this stub does not compare the two lists.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i == tabTexts.size() - 1);
        }
        containerView.addView(contentView, 0);
        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        int height = getResources().getDisplayMetrics().heightPixels / 2;
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        for (View view : popupViews) {
            view.setVisibility(GONE);
            popupMenuViews.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, boolean last) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_UNSELECTED_COLOR);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow(false), null);
        tab.setCompoundDrawablePadding(dp(4));
        tab.setPadding(dp(5), dp(12), dp(5), dp(12));
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (!last) {
            View divider = new View(getContext());
            divider.setBackgroundColor(LINE_COLOR);
            LayoutParams params = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = params.bottomMargin = dp(8);
            tabMenuView.addView(divider, params);
        }
    }

    /** 改变展开的标签的文字 */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    public void closeMenu() {
        if (currentTabPosition == -1) return;
        setTabSelected((TextView) tabMenuView.getChildAt(currentTabPosition), false);
        popupMenuViews.getChildAt(currentTabPosition / 2).setVisibility(GONE);
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTabPosition = -1;
    }

    /** 点标签：展开它的面板，已展开则收起 */
    private void switchMenu(View target) {
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            View popup = popupMenuViews.getChildAt(i / 2);
            if (tab == target) {
                if (currentTabPosition == i) {
                    closeMenu();
                } else {
                    // Panel and mask switch visibility at once in this stub, while the library
                    // plays in and out animations on them.
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    popup.setVisibility(VISIBLE);
                    setTabSelected(tab, true);
                    currentTabPosition = i;
                }
            } else {
                setTabSelected(tab, false);
                popup.setVisibility(GONE);
            }
        }
    }

    private void setTabSelected(TextView tab, boolean selected) {
        tab.setTextColor(selected ? TEXT_SELECTED_COLOR : TEXT_UNSELECTED_COLOR);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow(selected), null);
    }

    /** 标签右侧的三角箭头，展开时向上 */
    private ShapeDrawable arrow(boolean up) {
        Path path = new Path();
        if (up) {
            path.moveTo(0, 5);
            path.lineTo(5, 0);
            path.lineTo(10, 5);
        } else {
            path.moveTo(0, 0);
            path.lineTo(5, 5);
            path.lineTo(10, 0);
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 10, 5));
        drawable.getPaint().setColor(up ? TEXT_SELECTED_COLOR : TEXT_UNSELECTED_COLOR);
        drawable.setIntrinsicWidth(dp(8));
        drawable.setIntrinsicHeight(dp(4));
        return drawable;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
