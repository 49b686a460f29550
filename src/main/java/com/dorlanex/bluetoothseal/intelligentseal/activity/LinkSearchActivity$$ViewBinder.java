/*
 * Wires LinkSearchActivity's views to its fields and sends clicks on the cancel text to the
 * activity. bind looks up each view by id in the source and casts it to the field's type. unbind
 * clears the same four fields, so the activity stops holding the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class LinkSearchActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.LinkSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // findRequiredView fails with the quoted description when the id is absent, so the bound
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    // DebouncingOnClickListener drops rapid repeat clicks; only tvCancle gets a listener, while
    // ivBack is bound as a field alone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvCancle = null;
    target.tvTitle = null;
    target.layoutLoad = null;
  }
}
