/*
 * Binds the views of MyCheckActivity's layout into its fields and wires the back button. bind
 * looks up each required view by id in source, casts it to the field's type and assigns it,
 * failing with the given description if the view is absent. unbind sets the same five fields back
 * to null, so the activity no longer holds the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyCheckActivity$$ViewBinder<T extends MyCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops taps that follow one another too closely, so onClick, which
    // finishes the activity, runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.lvCopyList = finder.castView(finder.findRequiredView(source, R.id.lv_copy_list, "field 'lvCopyList'"), R.id.lv_copy_list, "field 'lvCopyList'");
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    target.noContent = finder.castView(finder.findRequiredView(source, R.id.no_content, "field 'noContent'"), R.id.no_content, "field 'noContent'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.lvCopyList = null;
    target.layoutLoad = null;
    target.noContent = null;
  }
}
