/*
 * Binds SetSealModelActivity's title, four mode options and tip text to the layout. Clicks on the
 * four options and the back arrow go to onViewClicked through debouncing listeners, and unbind
 * clears the six fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SetSealModelActivity$$ViewBinder<T extends SetSealModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // All four option views share onViewClicked, which tells them apart by view id and maps them
    // to seal types 1 to 4.
    view = finder.findRequiredView(source, R.id.use_SealModel_tv1, "field 'useSealModelTv1' and method 'onViewClicked'");
    target.useSealModelTv1 = finder.castView(view, R.id.use_SealModel_tv1, "field 'useSealModelTv1'");
    // The debouncing wrapper forwards the clicked view itself, so onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.use_SealModel_tv2, "field 'useSealModelTv2' and method 'onViewClicked'");
    target.useSealModelTv2 = finder.castView(view, R.id.use_SealModel_tv2, "field 'useSealModelTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.use_SealModel_tv3, "field 'useSealModelTv3' and method 'onViewClicked'");
    target.useSealModelTv3 = finder.castView(view, R.id.use_SealModel_tv3, "field 'useSealModelTv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.use_SealModel_tv4, "field 'useSealModelTv4' and method 'onViewClicked'");
    target.useSealModelTv4 = finder.castView(view, R.id.use_SealModel_tv4, "field 'useSealModelTv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_tip is bound as a field only, with no click handling; the activity changes its
    // visibility.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    // The back arrow is looked up only to attach the click listener. No field receives it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the field references are dropped.
    target.tvTitle = null;
    target.useSealModelTv1 = null;
    target.useSealModelTv2 = null;
    target.useSealModelTv3 = null;
    target.useSealModelTv4 = null;
    target.tv_tip = null;
  }
}
