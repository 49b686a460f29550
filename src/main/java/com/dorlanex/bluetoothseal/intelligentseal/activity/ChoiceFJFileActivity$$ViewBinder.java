/*
 * Connects the activity's layout to its fields. bind looks up each view by resource id in the
 * source, casts it to the field's type and stores it on the target. Three of those views are also
 * wired to the target's shared onClick. unbind clears the same eight fields, so it belongs after
 * bind and leaves the target holding no views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ChoiceFJFileActivity$$ViewBinder<T extends ChoiceFJFileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, with a message naming the field, when the id is absent, so a
        // layout lacking any of these ids stops binding here.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener ignores clicks that follow too closely on a previous one, so a
        // quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onClick(p0);
            }
        });
        // Fields with no click handler are found and cast in one expression; the view variable is
        // reused only for the three that also need a listener.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
        target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onClick(p0);
            }
        });
        target.layoutClear = finder.castView(finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
        target.lvFile = finder.castView(finder.findRequiredView(source, R.id.lv_file, "field 'lvFile'"), R.id.lv_file, "field 'lvFile'");
        view = finder.findRequiredView(source, R.id.look_add_file, "field 'lookAddFile' and method 'onClick'");
        target.lookAddFile = finder.castView(view, R.id.look_add_file, "field 'lookAddFile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onClick(p0);
            }
        });
        target.viewContent = finder.castView(finder.findRequiredView(source, R.id.view_content, "field 'viewContent'"), R.id.view_content, "field 'viewContent'");
    }

    /**
     * Only the fields are nulled here; the listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.tvClear = null;
        target.layoutClear = null;
        target.lvFile = null;
        target.lookAddFile = null;
        target.viewContent = null;
    }
}
