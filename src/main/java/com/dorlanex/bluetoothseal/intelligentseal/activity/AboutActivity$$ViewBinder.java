/*
 * Connects AboutActivity's view fields to the views in its layout and sends taps on five of them
 * to the activity's onClick. bind finds each id in source through the finder, casts the view to
 * the field's type and stores it. unbind later clears the same ten fields, so the activity stops
 * referencing its views. The activity's fields are package-private so that this class, in the same
 * package, can assign them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, using the description string in
   * its message, so bind fails at once instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_function, "field 'layoutFunction' and method 'onClick'");
    // castView names the field in its error if the view's actual class does not match the field
    // type.
    target.layoutFunction = finder.castView(view, R.id.layout_function, "field 'layoutFunction'");
    // DebouncingOnClickListener drops a rapid repeat click that arrives before it re-enables
    // itself, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_avi, "field 'layoutAvi' and method 'onClick'");
    target.layoutAvi = finder.castView(view, R.id.layout_avi, "field 'layoutAvi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_text, "field 'layoutText' and method 'onClick'");
    target.layoutText = finder.castView(view, R.id.layout_text, "field 'layoutText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layout_phone' and method 'onClick'");
    target.layout_phone = finder.castView(view, R.id.layout_phone, "field 'layout_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The remaining five views are bound without any click handling.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.seal_version, "field 'sealVersion'");
    target.sealVersion = finder.castView(view, R.id.seal_version, "field 'sealVersion'");
  }

  /**
   * Sets every field assigned in bind back to null; any field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.layoutFunction = null;
    target.layoutAvi = null;
    target.layoutText = null;
    target.layout_phone = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.sealVersion = null;
  }
}
