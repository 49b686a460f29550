/*
 * Connects ZhuanActivity's layout to its fields. bind looks up each view by id in source, casts it
 * to the field's type and assigns it. It also wires the back icon and the completion text to the
 * activity's onClick, and unbind clears the same fields. bind must run before the activity reads
 * any of these fields. Each lookup is required, so a layout lacking one of these ids makes the
 * bind fail.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ZhuanActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.ZhuanActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing wrapper filters rapid repeated taps before handing the view to
    // target.onClick, which then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
  }

  // Nulls exactly the seven fields bind assigned; the click listeners set in bind stay attached to
  // the views themselves.
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.etReason = null;
    target.layoutLoad = null;
  }
}
