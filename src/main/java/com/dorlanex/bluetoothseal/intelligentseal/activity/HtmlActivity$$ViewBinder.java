/*
 * Binds the four views of HtmlActivity's layout to the activity's fields by resource id, and
 * clears them again on unbind. bind looks up each view as required, casts it to the field's type,
 * and gives the back icon a debounced click handler that calls the activity's onClick. unbind
 * nulls the same four fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class HtmlActivity$$ViewBinder<T extends HtmlActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still being handled, so a double tap on the back icon calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the activity from holding the views after unbinding. The
        // fields are nulled in the same order bind assigned them.
        target.webView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.progressBar = null;
    }
}
