/*
 * Binds GuiDangListAvtivity's title, pull-to-refresh list, empty-state image and clear-area views
 * by id. It also forwards debounced clicks on iv_back to the no-argument onViewClicked.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class GuiDangListAvtivity$$ViewBinder<T extends GuiDangListAvtivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.guidang_lv_record, "field 'guidangLvRecord'");
    target.guidangLvRecord = finder.castView(view, R.id.guidang_lv_record, "field 'guidangLvRecord'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContent = finder.castView(view, R.id.no_content, "field 'noContent'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    // iv_back is looked up only for its click listener and is not stored in any field, which is
    // why unbind has no entry for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields lets a pending callback test guidangLvRecord for null once the
    // activity has unbound.
    target.tvTitle = null;
    target.guidangLvRecord = null;
    target.noContent = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.ivClear = null;
  }
}
