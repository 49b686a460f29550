/*
 * Binds GenderActivity's views by id from the layout the activity has set, and wires the back
 * button to onViewClicked; unbind clears those fields again. findRequiredView fails with the given
 * description when an id is missing, so each id used here must exist in that layout.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class GenderActivity$$ViewBinder<T extends GenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gender_rb0, "field 'rb0'");
    target.rb0 = finder.castView(view, R.id.gender_rb0, "field 'rb0'");
    view = finder.findRequiredView(source, R.id.gender_rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.gender_rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.gender_rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.gender_rb2, "field 'rb2'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays attached to the view itself.
    target.ivBack = null;
    target.tvTitle = null;
    target.rb0 = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
