/*
 * Connects UseSealModelActivity to its layout: bind looks up six views by id, stores five of them
 * in the activity's fields, and routes clicks on the four mode options and the back button to
 * onViewClicked, while unbind clears those fields again.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class UseSealModelActivity$$ViewBinder<T extends UseSealModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout. A
    // renamed id therefore surfaces at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.use_SealModel_tv1, "field 'useSealModelTv1' and method 'onViewClicked'");
    target.useSealModelTv1 = finder.castView(view, R.id.use_SealModel_tv1, "field 'useSealModelTv1'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.use_SealModel_tv2, "field 'useSealModelTv2' and method 'onViewClicked'");
    target.useSealModelTv2 = finder.castView(view, R.id.use_SealModel_tv2, "field 'useSealModelTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.use_SealModel_tv3, "field 'useSealModelTv3' and method 'onViewClicked'");
    target.useSealModelTv3 = finder.castView(view, R.id.use_SealModel_tv3, "field 'useSealModelTv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.use_SealModel_tv4, "field 'useSealModelTv4' and method 'onViewClicked'");
    target.useSealModelTv4 = finder.castView(view, R.id.use_SealModel_tv4, "field 'useSealModelTv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    // iv_back gets no field; only its click is wired, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.tvTitle = null;
    target.useSealModelTv1 = null;
    target.useSealModelTv2 = null;
    target.useSealModelTv3 = null;
    target.useSealModelTv4 = null;
    target.tv_tip = null;
  }
}
