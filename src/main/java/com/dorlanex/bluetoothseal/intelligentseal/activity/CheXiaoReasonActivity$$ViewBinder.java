/*
 * Binds the seven view fields of CheXiaoReasonActivity from a view source through ButterKnife's
 * finder, and sends clicks on the back icon and the text action both to the target's single
 * onClick. bind must run after the layout is set so each lookup finds its view. unbind then drops
 * the same fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * Each lookup pairs findRequiredView with castView, so a missing id or wrong view type fails at
 * bind time, with the description string naming the field involved.
 */
public class CheXiaoReasonActivity$$ViewBinder<T extends CheXiaoReasonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup feeds both the field and the listener, which is why the view is kept in a
        // local.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener ignores a second click arriving right after the first, so a
        // double tap on back or on the action does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });
        // Views without listeners are found and cast in one expression, with no local needed.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        view = (View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
        target.tvClear = (TextView) finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });
        target.layoutClear = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
        target.etReason = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_reason, "field 'etReason'"), R.id.et_reason, "field 'etReason'");
        target.tvNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to their
        // views.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.tvClear = null;
        target.layoutClear = null;
        target.etReason = null;
        target.tvNum = null;
    }
}
