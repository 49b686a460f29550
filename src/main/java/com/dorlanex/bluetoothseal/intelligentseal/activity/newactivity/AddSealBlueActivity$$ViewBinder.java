/*
 * Looks up AddSealBlueActivity's back icon, cancel text and title by id in the given source and
 * stores them in the target's fields. It also sends debounced clicks on the cancel text to
 * target.onClick(). unbind clears the three fields again, so they must not be used after
 * unbinding.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class AddSealBlueActivity$$ViewBinder<T extends AddSealBlueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // This single lookup serves both the tvCancle field and its click listener, which is attached
    // to the same view below.
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvCancle = null;
    target.tvTitle = null;
  }
}
