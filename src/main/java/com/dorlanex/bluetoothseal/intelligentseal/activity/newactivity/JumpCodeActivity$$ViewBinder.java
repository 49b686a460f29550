/*
 * Binds JumpCodeActivity's four views from the layout and sends clicks on the back and scan icons
 * to its onClick; unbind clears the same fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * 字段的绑定,事件的绑定
 */
public class JumpCodeActivity$$ViewBinder<T extends JumpCodeActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView looks up the view by id in source and fails with the quoted
     * description if it is absent; castView then casts it to the field's type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //得到注解上的id,就是view的id值,在R.java中
        View view1 = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        //字段的强转,泛型
        target.ivBack = (ImageView) finder.castView(view1, R.id.iv_back, "field 'ivBack'");

        // The debouncing listener passes the click to doClick, so both icons share the activity's
        // one onClick, which switches on the view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                //直接调用activity的view的点击事件
                target.onClick(v);
            }
        });

        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");

        View view3 = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = (ImageView) finder.castView(view3, R.id.iv_clear, "field 'ivClear'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                //直接调用activity的view的点击事件
                target.onClick(v);
            }
        });

        // layout_clear gets no listener here; the activity only changes its visibility.
        target.layout_clear = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_clear, "field 'layout_clear'"), R.id.layout_clear, "field 'layout_clear'");

    }

    /**
     * Nulls exactly the four fields set in bind, so the views are not held after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.layout_clear = null;
    }
}
