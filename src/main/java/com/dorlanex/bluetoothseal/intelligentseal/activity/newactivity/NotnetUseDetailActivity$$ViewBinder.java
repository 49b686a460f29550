/*
 * Binds NotnetUseDetailActivity's back button, title, the eight detail text fields and the photo
 * list to their layout views through ButterKnife, and clears all of them again on unbind. Every
 * lookup is required, so a layout that lacks any of these ids fails binding with the quoted field
 * description.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class NotnetUseDetailActivity$$ViewBinder<T extends NotnetUseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is stored in ivBack and also given a click listener that forwards to
    // onViewClicked, which closes the screen.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Debouncing ignores a second click while one is pending, so a double tap finishes the
    // activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // These eight text fields get the record values that NotnetUseDetailActivity writes after its
    // network request succeeds.
    view = finder.findRequiredView(source, R.id.nowifi_tv_useName, "field 'nowifiTvUseName'");
    target.nowifiTvUseName = finder.castView(view, R.id.nowifi_tv_useName, "field 'nowifiTvUseName'");
    view = finder.findRequiredView(source, R.id.nowifi_tv_usePhone, "field 'nowifiTvUsePhone'");
    target.nowifiTvUsePhone = finder.castView(view, R.id.nowifi_tv_usePhone, "field 'nowifiTvUsePhone'");
    view = finder.findRequiredView(source, R.id.nowifi_tv_sqName, "field 'nowifiTvSqName'");
    target.nowifiTvSqName = finder.castView(view, R.id.nowifi_tv_sqName, "field 'nowifiTvSqName'");
    view = finder.findRequiredView(source, R.id.nowifi_tv_sqPhone, "field 'nowifiTvSqPhone'");
    target.nowifiTvSqPhone = finder.castView(view, R.id.nowifi_tv_sqPhone, "field 'nowifiTvSqPhone'");
    view = finder.findRequiredView(source, R.id.nowifi_tv_sealName, "field 'nowifiTvSealName'");
    target.nowifiTvSealName = finder.castView(view, R.id.nowifi_tv_sealName, "field 'nowifiTvSealName'");
    view = finder.findRequiredView(source, R.id.nowifi_tv_useReason, "field 'nowifiTvUseReason'");
    target.nowifiTvUseReason = finder.castView(view, R.id.nowifi_tv_useReason, "field 'nowifiTvUseReason'");
    view = finder.findRequiredView(source, R.id.nowifi_tv_useCount, "field 'nowifiTvUseCount'");
    target.nowifiTvUseCount = finder.castView(view, R.id.nowifi_tv_useCount, "field 'nowifiTvUseCount'");
    view = finder.findRequiredView(source, R.id.nowifi_tv_useTime, "field 'nowifiTvUseTime'");
    target.nowifiTvUseTime = finder.castView(view, R.id.nowifi_tv_useTime, "field 'nowifiTvUseTime'");
    // castView converts the found view to a RecyclerView. If the view at this id is of another
    // type, binding fails with the quoted description instead of a bare cast error.
    view = finder.findRequiredView(source, R.id.nowifi_RecyclerView, "field 'nowifiRecyclerView'");
    target.nowifiRecyclerView = finder.castView(view, R.id.nowifi_RecyclerView, "field 'nowifiRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every bound field is null, and code that runs afterwards must not use them.
    target.ivBack = null;
    target.tvTitle = null;
    target.nowifiTvUseName = null;
    target.nowifiTvUsePhone = null;
    target.nowifiTvSqName = null;
    target.nowifiTvSqPhone = null;
    target.nowifiTvSealName = null;
    target.nowifiTvUseReason = null;
    target.nowifiTvUseCount = null;
    target.nowifiTvUseTime = null;
    target.nowifiRecyclerView = null;
  }
}
