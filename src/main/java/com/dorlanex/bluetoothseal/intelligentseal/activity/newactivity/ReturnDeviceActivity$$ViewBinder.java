/*
 * Binds the return screen's views by id into the target activity's fields. It also makes the back
 * view call the activity's no-argument onViewClicked through a debounced listener. unbind clears
 * the same five fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.google.android.material.tabs.TabLayout;

public class ReturnDeviceActivity$$ViewBinder<T extends ReturnDeviceActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing from the layout,
    // so all five ids must be in the activity's layout.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The clicked view is not passed on because onViewClicked takes no arguments; repeat taps are
    // ignored until the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.returnDeviceTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.returnDevice_tabLayout, "field 'returnDeviceTabLayout'"), R.id.returnDevice_tabLayout, "field 'returnDeviceTabLayout'");
    target.returnDeviceRecycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.returnDevice_recycleView, "field 'returnDeviceRecycleView'"), R.id.returnDevice_recycleView, "field 'returnDeviceRecycleView'");
    target.returnDeviceImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.returnDevice_image, "field 'returnDeviceImage'"), R.id.returnDevice_image, "field 'returnDeviceImage'");
  }

  /**
   * Listeners stay on the views; only the references are dropped.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.returnDeviceTabLayout = null;
    target.returnDeviceRecycleView = null;
    target.returnDeviceImage = null;
  }
}
