/*
 * Connects SetCheckerActivity's view fields to the views in its layout, and sends clicks on the
 * back icon and the add area to the activity's single onViewClicked handler. bind looks each id up
 * in source, casts the view to the field's type and stores it on the target. unbind sets the same
 * seven fields back to null. The two clickable views share one handler, which tells them apart by
 * view id.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SetCheckerActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SetCheckerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // layout, so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops rapid repeat clicks. It passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.set_checker_mylistview, "field 'setCheckerMylistview'");
    target.setCheckerMylistview = finder.castView(view, R.id.set_checker_mylistview, "field 'setCheckerMylistview'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_checker_img_nodata, "field 'setCheckerImgNodata'");
    target.setCheckerImgNodata = finder.castView(view, R.id.set_checker_img_nodata, "field 'setCheckerImgNodata'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the view references, so any use of them after unbind finds null.
    target.ivBack = null;
    target.tvTitle = null;
    target.setCheckerMylistview = null;
    target.tvClear = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.setCheckerImgNodata = null;
  }
}
