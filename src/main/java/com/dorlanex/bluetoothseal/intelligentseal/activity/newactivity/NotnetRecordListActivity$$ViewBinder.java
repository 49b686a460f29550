/*
 * Binds NotnetRecordListActivity's view fields to their layout views through ButterKnife and wires
 * the back button to close the screen, then clears those fields again on unbind. Each lookup uses
 * findRequiredView, which fails with the quoted description if the id is absent from the layout.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NotnetRecordListActivity$$ViewBinder<T extends NotnetRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a double tap calls onViewClicked, and therefore finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_versionData, "field 'lvVersionData'");
    target.lvVersionData = finder.castView(view, R.id.lv_versionData, "field 'lvVersionData'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContent = finder.castView(view, R.id.no_content, "field 'noContent'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so nothing may use the views from then on.
    target.ivBack = null;
    target.tvTitle = null;
    target.lvVersionData = null;
    target.noContent = null;
  }
}
