/*
 * Binds ChangeBossActivity's fields and click handling to its inflated layout. bind looks up four
 * required views by id, casts them into the activity's fields, and attaches debounced click
 * listeners to the back and next buttons, both routing to onViewClicked. unbind nulls the four
 * view fields and leaves the listeners in place.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ChangeBossActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ChangeBossActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source; the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Called through ButterKnife.unbind in the activity's onDestroy, so the activity stops holding
    // its views.
    target.tvTitle = null;
    target.imgUser = null;
    target.tvName = null;
    target.tvPhone = null;
  }
}
