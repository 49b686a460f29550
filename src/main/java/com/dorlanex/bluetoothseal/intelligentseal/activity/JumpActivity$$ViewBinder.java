/*
 * Binds the pager, button, layout and image of JumpActivity's layout to its fields by resource id,
 * and nulls them on unbind. The button gets a debounced handler that calls the activity's onClick.
 * A later setOnClickListener on the same button can replace that handler.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class JumpActivity$$ViewBinder<T extends JumpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.vp_switch, "field 'vpSwitch'");
        target.vpSwitch = finder.castView(view, R.id.vp_switch, "field 'vpSwitch'");
        // This view receives both the field and the click handler, so it must be a button in the
        // layout.
        view = (View) finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = (View) finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
    }

    @Override
    public void unbind(T target) {
        // unbind releases the same four fields that bind assigned.
        target.vpSwitch = null;
        target.button = null;
        target.layout = null;
        target.img = null;
    }
}
