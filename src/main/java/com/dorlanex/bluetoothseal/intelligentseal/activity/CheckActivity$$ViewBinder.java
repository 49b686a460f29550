/*
 * Connects a CheckActivity to its layout. bind looks up each required view by id in the source,
 * casts it to the field's type and stores it on the target. It also routes clicks on the back
 * button and both tab layouts to the target's onClick. unbind nulls the same ten fields, so bind
 * must run before the activity touches them.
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

public class CheckActivity$$ViewBinder<T extends CheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // every field here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run its
    // queued re-enable step. CheckActivity.onClick adds its own one-second guard on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvNoCheck = finder.castView(finder.findRequiredView(source, R.id.tv_no_check, "field 'tvNoCheck'"), R.id.tv_no_check, "field 'tvNoCheck'");
    view = finder.findRequiredView(source, R.id.layout_no, "field 'layoutNo' and method 'onClick'");
    target.layoutNo = finder.castView(view, R.id.layout_no, "field 'layoutNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvYesCheck = finder.castView(finder.findRequiredView(source, R.id.tv_yes_check, "field 'tvYesCheck'"), R.id.tv_yes_check, "field 'tvYesCheck'");
    view = finder.findRequiredView(source, R.id.layout_yes, "field 'layoutYes' and method 'onClick'");
    target.layoutYes = finder.castView(view, R.id.layout_yes, "field 'layoutYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // view2 is stored without castView because the field is declared as a plain View; it is the
    // tab indicator that onClick slides.
    target.view2 = finder.findRequiredView(source, R.id.view, "field 'view2'");
    target.lvCheckList = finder.castView(finder.findRequiredView(source, R.id.lv_check_list, "field 'lvCheckList'"), R.id.lv_check_list, "field 'lvCheckList'");
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    target.noContent = finder.castView(finder.findRequiredView(source, R.id.no_content, "field 'noContent'"), R.id.no_content, "field 'noContent'");
  }

  /**
   * Clears only the field references; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvNoCheck = null;
    target.layoutNo = null;
    target.tvYesCheck = null;
    target.layoutYes = null;
    target.view2 = null;
    target.lvCheckList = null;
    target.layoutLoad = null;
    target.noContent = null;
  }
}
