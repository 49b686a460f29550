/*
 * Connects the sealing screen's layout to its activity: bind looks up each view by its resource id
 * and stores it, cast to the field's type, in the activity's matching package-private field, and
 * unbind sets those same nine fields back to null. ButterKnife.bind(this) in the activity drives
 * bind, and ButterKnife.unbind drives unbind.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SealedBidActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.SealedBidActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.countDownProgressBar, "field 'cpv'");
    target.cpv = finder.castView(view, R.id.countDownProgressBar, "field 'cpv'");
    view = finder.findRequiredView(source, R.id.tv_left_number, "field 'tvLeftNumber'");
    target.tvLeftNumber = finder.castView(view, R.id.tv_left_number, "field 'tvLeftNumber'");
    view = finder.findRequiredView(source, R.id.iv_anim, "field 'ivAnim'");
    target.ivAnim = finder.castView(view, R.id.iv_anim, "field 'ivAnim'");
    view = finder.findRequiredView(source, R.id.btn_seal, "field 'btnSeal'");
    target.btnSeal = finder.castView(view, R.id.btn_seal, "field 'btnSeal'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.cpv = null;
    target.tvLeftNumber = null;
    target.ivAnim = null;
    target.btnSeal = null;
  }
}
