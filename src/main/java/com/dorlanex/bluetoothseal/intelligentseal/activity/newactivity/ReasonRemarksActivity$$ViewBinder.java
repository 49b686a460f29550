/*
 * Binds six views of ReasonRemarksActivity by resource id and connects clicks on the back icon to
 * the target's no-argument onClick. bind must finish before the activity's hooks set text on these
 * fields. Each lookup is required, so a missing id fails immediately instead of leaving a null
 * field. unbind nulls all six fields, and the activity calls ButterKnife.unbind from onDestroy.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ReasonRemarksActivity$$ViewBinder<T extends ReasonRemarksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debounced listener ignores a repeated tap delivered before the first has been handled,
    // so onClick does not call finish twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.useSeal_tv_reason, "field 'useSealTvReason'");
    target.useSealTvReason = finder.castView(view, R.id.useSeal_tv_reason, "field 'useSealTvReason'");
    view = finder.findRequiredView(source, R.id.useSeal_tv_remark, "field 'useSealTvRemark'");
    target.useSealTvRemark = finder.castView(view, R.id.useSeal_tv_remark, "field 'useSealTvRemark'");
    view = finder.findRequiredView(source, R.id.useSeal_tv_outTop, "field 'useSealTvOutTop'");
    target.useSealTvOutTop = finder.castView(view, R.id.useSeal_tv_outTop, "field 'useSealTvOutTop'");
    view = finder.findRequiredView(source, R.id.useSeal_tv_outInfo, "field 'useSealTvOutInfo'");
    target.useSealTvOutInfo = finder.castView(view, R.id.useSeal_tv_outInfo, "field 'useSealTvOutInfo'");
  }

  /**
   * Clearing the six fields after destroy stops the finished activity from keeping its view tree
   * reachable through them.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.useSealTvReason = null;
    target.useSealTvRemark = null;
    target.useSealTvOutTop = null;
    target.useSealTvOutInfo = null;
  }
}
