/*
 * Looks up the three views the maintenance screen uses by their layout ids and stores them in the
 * activity's fields, then nulls those fields again on unbind. bind has to run before the activity
 * touches ivBack, tvTitle or maintainBtnSeal, and the description strings name the field in any
 * lookup error.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class MaintainSealActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.MaintainSealActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.maintain_btn_seal, "field 'maintainBtnSeal'");
    target.maintainBtnSeal = (Button) finder.castView(view, R.id.maintain_btn_seal, "field 'maintainBtnSeal'");
  }

  /**
   * Clears all three fields, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.maintainBtnSeal = null;
  }
}
