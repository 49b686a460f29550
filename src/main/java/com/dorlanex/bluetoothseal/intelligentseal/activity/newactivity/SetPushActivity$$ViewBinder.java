/*
 * Connects SetPushActivity's back arrow, title text and SMS push switch to their layout views.
 * Back-arrow clicks go to onViewClicked through a debouncing listener, and unbind clears the three
 * fields again.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SetPushActivity$$ViewBinder<T extends SetPushActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener passes the clicked view to onViewClicked, which finishes the screen
    // for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.set_switch_sms_push, "field 'setSwitchSmsPush'");
    target.setSwitchSmsPush = finder.castView(view, R.id.set_switch_sms_push, "field 'setSwitchSmsPush'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays on the view.
    target.ivBack = null;
    target.tvTitle = null;
    target.setSwitchSmsPush = null;
  }
}
