/*
 * Expandable list view meant for use inside a scroll view. It measures itself at the full height
 * of its currently expanded groups and children.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 嵌在ScrollView里的ExpandableListView：按展开后全部条目的高度测量
 */
public class NestedExpandaleListView extends ExpandableListView {

    public NestedExpandaleListView(Context context) {
        super(context);
    }

    public NestedExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same AT_MOST trick as a plain list: the huge size makes every visible row count, and
        // the shift by 2 keeps the size out of the mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
