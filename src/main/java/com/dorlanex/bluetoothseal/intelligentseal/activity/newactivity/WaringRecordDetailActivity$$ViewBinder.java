/*
 * Connects the warning-detail layout's views to the activity's fields and sends clicks on three of
 * them to one handler. bind looks up each required view by id in the source and casts it into the
 * matching field on the target. For the back button, the phone text and the location icon it also
 * installs a click listener that passes the clicked view to onViewClicked, which tells the three
 * apart by id. unbind clears the same nine fields, so the activity no longer holds the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class WaringRecordDetailActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.WaringRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if this id is not in the inflated layout, and the string names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a further click that arrives before the main thread re-enables
    // clicks, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on so one handler can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.waringImgUser = finder.castView(finder.findRequiredView(source, R.id.waring_img_user, "field 'waringImgUser'"), R.id.waring_img_user, "field 'waringImgUser'");
    target.waringTvName = finder.castView(finder.findRequiredView(source, R.id.waring_tv_name, "field 'waringTvName'"), R.id.waring_tv_name, "field 'waringTvName'");
    view = finder.findRequiredView(source, R.id.waring_tv_phone, "field 'waringTvPhone' and method 'onViewClicked'");
    target.waringTvPhone = finder.castView(view, R.id.waring_tv_phone, "field 'waringTvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.waringTvSeal = finder.castView(finder.findRequiredView(source, R.id.waring_tv_seal, "field 'waringTvSeal'"), R.id.waring_tv_seal, "field 'waringTvSeal'");
    view = finder.findRequiredView(source, R.id.waring_iv_point, "field 'waringIvPoint' and method 'onViewClicked'");
    target.waringIvPoint = finder.castView(view, R.id.waring_iv_point, "field 'waringIvPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.waringTvAdress = finder.castView(finder.findRequiredView(source, R.id.waring_tv_adress, "field 'waringTvAdress'"), R.id.waring_tv_adress, "field 'waringTvAdress'");
    target.waringTvTime = finder.castView(finder.findRequiredView(source, R.id.waring_tv_time, "field 'waringTvTime'"), R.id.waring_tv_time, "field 'waringTvTime'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.waringImgUser = null;
    target.waringTvName = null;
    target.waringTvPhone = null;
    target.waringTvSeal = null;
    target.waringIvPoint = null;
    target.waringTvAdress = null;
    target.waringTvTime = null;
  }
}
