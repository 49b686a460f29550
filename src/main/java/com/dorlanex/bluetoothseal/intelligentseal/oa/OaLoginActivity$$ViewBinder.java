/*
 * Binds seven views of the login screen from the inflated layout into fields of OaLoginActivity,
 * then clears them again. bind runs once per target: each entry looks a view up by resource id and
 * casts it to the field's type. findRequiredView means a missing id fails at bind time instead of
 * leaving a null field. unbind nulls exactly the same seven fields, so the activity stops holding
 * references to the view tree.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class OaLoginActivity$$ViewBinder<T extends OaLoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string is only used in the error message if the id is absent or the view
        // has the wrong type.
        target.tvCancle = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'"), R.id.tv_cancle, "field 'tvCancle'");
        target.ivBack = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        target.tvTitle = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivClear = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        target.tvClear = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
        target.layoutClear = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
        target.loginWebView = (WebView) finder.castView((View)finder.findRequiredView(source, R.id.login_webView, "field 'loginWebView'"), R.id.login_webView, "field 'loginWebView'");
    }

    @Override
    public void unbind(T target) {
        // Keep this list in step with bind: a field bound above but not cleared here keeps its
        // view alive after unbinding.
        target.tvCancle = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.tvClear = null;
        target.layoutClear = null;
        target.loginWebView = null;
    }
}
