/*
 * Binds the monitor screen's views to the fields of a MonitorActivity instance and routes clicks
 * on four of them to its onViewClicked method. Each view is looked up by resource id in the given
 * source, cast to the field's type and stored on the target. The clickable views get a Butter
 * Knife DebouncingOnClickListener, which drops a repeat click that arrives before the current one
 * has been handled. unbind clears the same ten fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class MonitorActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.MonitorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding, before the activity reads any of these fields. Every lookup is
   * required, so a layout without one of these ids makes Butter Knife throw instead of leaving a
   * null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the view is missing or has the
    // wrong type; it has no effect on binding.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Each listener captures the final target, so a click reaches onViewClicked, which tells the
    // four clickable views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    target.tvClear = finder.castView(finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.monitorListView = finder.castView(finder.findRequiredView(source, R.id.monitor_listView, "field 'monitorListView'"), R.id.monitor_listView, "field 'monitorListView'");
    target.monitorImgNodata = finder.castView(finder.findRequiredView(source, R.id.monitor_img_nodata, "field 'monitorImgNodata'"), R.id.monitor_img_nodata, "field 'monitorImgNodata'");
    target.monitorBottomView = finder.castView(finder.findRequiredView(source, R.id.monitor_bottom_view, "field 'monitorBottomView'"), R.id.monitor_bottom_view, "field 'monitorBottomView'");
    // monitorBtnZidong is bound to the id monitor_btn_open, and onViewClicked maps that id to
    // marking every row.
    view = finder.findRequiredView(source, R.id.monitor_btn_open, "field 'monitorBtnZidong' and method 'onViewClicked'");
    target.monitorBtnZidong = finder.castView(view, R.id.monitor_btn_open, "field 'monitorBtnZidong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // monitorBtnShoudong is bound to the id takepic_btn_close, and onViewClicked maps that id to
    // clearing every row.
    view = finder.findRequiredView(source, R.id.takepic_btn_close, "field 'monitorBtnShoudong' and method 'onViewClicked'");
    target.monitorBtnShoudong = finder.castView(view, R.id.takepic_btn_close, "field 'monitorBtnShoudong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets all ten bound fields back to null so the activity no longer holds the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.monitorListView = null;
    target.monitorImgNodata = null;
    target.monitorBottomView = null;
    target.monitorBtnZidong = null;
    target.monitorBtnShoudong = null;
  }
}
