/*
 * Wires SealActivity's layout views into its fields. bind looks up each view by resource id in
 * source and casts it to the field's type, and unbind nulls the same nine fields. ButterKnife's
 * findRequiredView fails rather than returning null when an id is absent, and the quoted label
 * names the field in that error. SealActivity calls bind from onCreate and unbind from onDestroy.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.CircleProgressView1;

public class SealActivity$$ViewBinder<T extends SealActivity> implements ButterKnife.ViewBinder<T> {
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
    // The progress ring has the layout id cpv3 but fills the field cpv; the quoted label gives the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.cpv3, "field 'cpv'");
    target.cpv = finder.castView(view, R.id.cpv3, "field 'cpv'");
    view = finder.findRequiredView(source, R.id.tv_left_number, "field 'tvLeftNumber'");
    target.tvLeftNumber = finder.castView(view, R.id.tv_left_number, "field 'tvLeftNumber'");
    view = finder.findRequiredView(source, R.id.iv_anim, "field 'ivAnim'");
    target.ivAnim = finder.castView(view, R.id.iv_anim, "field 'ivAnim'");
    view = finder.findRequiredView(source, R.id.btn_seal, "field 'btnSeal'");
    target.btnSeal = finder.castView(view, R.id.btn_seal, "field 'btnSeal'");
  }

  /**
   * Must clear exactly the fields that bind sets, so any field added to bind needs a matching null
   * here.
   */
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
