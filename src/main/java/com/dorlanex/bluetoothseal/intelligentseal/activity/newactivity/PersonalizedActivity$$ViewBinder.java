/*
 * Binds PersonalizedActivity's three view fields by resource id and sends clicks on the back icon
 * and the OCR row to the target's single onViewClicked handler, which branches on the view id.
 * Each lookup is required, so a layout without one of these ids fails during bind instead of
 * leaving a null field. bind must run before the activity touches these fields, and unbind clears
 * the same three fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class PersonalizedActivity$$ViewBinder<T extends PersonalizedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // A debounced listener ignores a second tap that arrives before the first has been dispatched,
    // so onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layout_ocr_check, "field 'layoutOcrCheck' and method 'onViewClicked'");
    target.layoutOcrCheck = finder.castView(view, R.id.layout_ocr_check, "field 'layoutOcrCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulling the fields lets the target stop holding references to its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.layoutOcrCheck = null;
  }
}
