/*
 * Connects the activity's title text, user list and back button to views in the layout. bind looks
 * each view up as required and stores the two fields on the target. It also forwards back-button
 * clicks to target.onClick. unbind clears the two fields afterwards.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class EmpPermission2Activity$$ViewBinder<T extends EmpPermission2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.nowifi_user_list, "field 'nowifiUserList'");
    target.nowifiUserList = finder.castView(view, R.id.nowifi_user_list, "field 'nowifiUserList'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener suppresses repeated rapid clicks before calling doClick, so a
    // quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.nowifiUserList = null;
  }
}
