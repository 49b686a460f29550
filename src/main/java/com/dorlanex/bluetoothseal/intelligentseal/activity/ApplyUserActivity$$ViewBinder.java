/*
 * Connects ApplyUserActivity's list, back icon, title, empty-state image and loading overlay to
 * its fields. Only the back icon gets a click listener here, and it calls the activity's
 * no-argument onClick, which closes the screen. Row taps on the list are wired separately in the
 * activity's setlisteners. unbind clears all five fields. Each lookup is required, so a missing id
 * makes bind fail.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ApplyUserActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.ApplyUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.lvNeedAdd = finder.castView(finder.findRequiredView(source, R.id.lv_need_add, "field 'lvNeedAdd'"), R.id.lv_need_add, "field 'lvNeedAdd'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked View is not passed on, because the target's onClick takes no
                // arguments.
                target.onClick();
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.noContent = finder.castView(finder.findRequiredView(source, R.id.no_content, "field 'noContent'"), R.id.no_content, "field 'noContent'");
        target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    }

    @Override
    public void unbind(T target) {
        target.lvNeedAdd = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.noContent = null;
        target.layoutLoad = null;
    }
}
