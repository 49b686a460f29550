/*
 * Connects the feedback screen's layout to FeedBackActivity. bind looks up each view by id, casts
 * it to its field's type and stores it; unbind clears the fields. Only the back and commit buttons
 * get a click listener, both forwarding to the target's onClick. FeedBackActivity calls unbind
 * from onDestroy, after which the fields are null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class FeedBackActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.FeedBackActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing, naming the field it
   * was meant for.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores a tap that comes too soon after a handled one, so onClick
    // runs once for a quick double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");


    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");


    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");


    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");


    // etAdjust and etPhone are cast to the activity's ImgEditText field type, so the layout must
    // use that view for these ids.
    view = finder.findRequiredView(source, R.id.et_adjust, "field 'etAdjust'");
    target.etAdjust = finder.castView(view, R.id.et_adjust, "field 'etAdjust'");


    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");


    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
  }

  /**
   * Every field set in bind is nulled here; the two lists must stay in step.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.etAdjust = null;
    target.btCommit = null;
    target.etPhone = null;
    target.layoutLoad = null;
  }
}
