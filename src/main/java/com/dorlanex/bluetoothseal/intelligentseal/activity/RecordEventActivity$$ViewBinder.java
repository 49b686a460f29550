/*
 * Binds RecordEventActivity's annotated view fields to the inflated layout and clears them again.
 * bind looks up each required view by id in the source through the Finder, casts it to the field's
 * type and stores it on the target. The back button and the two tab layouts also get a click
 * listener that forwards to target.onClick. unbind nulls the same thirteen fields, so the activity
 * keeps no view references after unbinding.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RecordEventActivity$$ViewBinder<T extends RecordEventActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field, and the method where one is wired. It is
   * used in the error raised when a required view is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing wrapper keeps a burst of taps on the back button from reaching onClick
    // several times at once. layoutNo and layoutYes below get the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    target.tvClear = finder.castView(finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.layout_no, "field 'layoutNo' and method 'onClick'");
    target.layoutNo = finder.castView(view, R.id.layout_no, "field 'layoutNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvNoCheck = finder.castView(finder.findRequiredView(source, R.id.tv_no_check, "field 'tvNoCheck'"), R.id.tv_no_check, "field 'tvNoCheck'");
    target.tvYesCheck = finder.castView(finder.findRequiredView(source, R.id.tv_yes_check, "field 'tvYesCheck'"), R.id.tv_yes_check, "field 'tvYesCheck'");
    view = finder.findRequiredView(source, R.id.layout_yes, "field 'layoutYes' and method 'onClick'");
    target.layoutYes = finder.castView(view, R.id.layout_yes, "field 'layoutYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The field is a plain View, so it is stored as found and no cast is needed.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.layoutClear = finder.castView(finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
    target.noContent = finder.castView(finder.findRequiredView(source, R.id.no_content, "field 'noContent'"), R.id.no_content, "field 'noContent'");
    target.lvMonitorList = finder.castView(finder.findRequiredView(source, R.id.lv_monitor_list, "field 'lvMonitorList'"), R.id.lv_monitor_list, "field 'lvMonitorList'");
    target.lvEventList = finder.castView(finder.findRequiredView(source, R.id.lv_event_list, "field 'lvEventList'"), R.id.lv_event_list, "field 'lvEventList'");
  }

  /**
   * Clears every field that bind set. The click listeners attached to the views are left in place.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutNo = null;
    target.tvNoCheck = null;
    target.tvYesCheck = null;
    target.layoutYes = null;
    target.view = null;
    target.layoutClear = null;
    target.noContent = null;
    target.lvMonitorList = null;
    target.lvEventList = null;
  }
}
