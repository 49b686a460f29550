/*
 * Binds the code-entry screen's four views onto the activity's fields and sends clicks on the back
 * icon and the floating button to the activity's single onClick method. bind must run before any
 * of these fields is used. unbind sets the same four fields back to null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.VerificationCodeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LoginInputCodeActivity$$ViewBinder<T extends LoginInputCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the inflated layout, so removing one
        // of these views from the layout breaks binding for the whole screen, not just this field.
        view = finder.findRequiredView(source, R.id.verificationCodeView, "field 'verificationCodeView'");
        target.verificationCodeView = finder.castView(view, R.id.verificationCodeView, "field 'verificationCodeView'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener drops rapid repeat taps, so a single press does not run onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.login_tv_code, "field 'floatingActionButton' and method 'onClick'");
        target.floatingActionButton = finder.castView(view, R.id.login_tv_code, "field 'floatingActionButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.verificationCodeView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.floatingActionButton = null;
    }
}
