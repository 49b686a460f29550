/*
 * Binds the copy-message screen's views into a CopyMeActivity. bind looks up five required views
 * by resource id, casts each into the matching field, and gives the back icon a debounced click
 * listener that calls target.onClick(); unbind nulls the same five fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class CopyMeActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.CopyMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises if the layout lacks this id,
    // so a missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores clicks that follow too closely on one another, so a
        // fast double tap on back runs onClick only once.
        @Override
        public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_copy_list, "field 'lvCopyList'");
    target.lvCopyList = finder.castView(view, R.id.lv_copy_list, "field 'lvCopyList'");
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContent = finder.castView(view, R.id.no_content, "field 'noContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.lvCopyList = null;
    target.layoutLoad = null;
    target.noContent = null;
  }
}
