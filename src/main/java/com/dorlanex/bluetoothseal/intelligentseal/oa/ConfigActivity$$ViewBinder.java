/*
 * Connects ConfigActivity's back button, title text and WebView fields to their views in the
 * layout by resource id, and sets those fields back to null when unbound.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ConfigActivity$$ViewBinder<T extends ConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for each lookup. Each pair of calls finds the view by id in
        // source, then casts it to the field's type. The quoted text names the field in the error
        // reported when the view is missing or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.config_webView, "field 'configWebView'");
        target.configWebView = (WebView) finder.castView(view, R.id.config_webView, "field 'configWebView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views once they are unbound.
        target.ivBack = null;
        target.tvTitle = null;
        target.configWebView = null;
    }
}
