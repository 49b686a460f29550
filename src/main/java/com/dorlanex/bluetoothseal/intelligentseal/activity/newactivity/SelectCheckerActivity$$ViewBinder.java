/*
 * Attaches SelectCheckerActivity's seven view fields to the inflated layout by id and installs a
 * debounced click listener on the back arrow that forwards to onViewClicked. Each lookup is
 * required, so a layout lacking one of the ids stops binding instead of leaving that field null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SelectCheckerActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SelectCheckerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Only ivBack gets a listener; the other six views are bound as fields alone.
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
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.set_checker_img_nodata, "field 'setCheckerImgNodata'");
    target.setCheckerImgNodata = finder.castView(view, R.id.set_checker_img_nodata, "field 'setCheckerImgNodata'");
  }

  /**
   * Nulls all seven fields again but leaves the back arrow's listener on its view; any later use
   * of these fields in the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.setCheckerMylistview = null;
    target.tvClear = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.setCheckerImgNodata = null;
  }
}
