/*
 * Looks up the maintenance screen's back icon, title and two option text views by id and stores
 * them in MaintainModelActivity's fields; unbind nulls the same four. No listeners are attached
 * here; the activity sets its own on three of the views in setlisteners.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class MaintainModelActivity$$ViewBinder<T extends MaintainModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // findRequiredView fails at bind time if the layout lacks either option view, and the
    // activity's click switch matches these same ids.
    view = finder.findRequiredView(source, R.id.maintain_SealModel_tv1, "field 'maintainSealModelTv1'");
    target.maintainSealModelTv1 = finder.castView(view, R.id.maintain_SealModel_tv1, "field 'maintainSealModelTv1'");
    view = finder.findRequiredView(source, R.id.maintain_SealModel_tv2, "field 'maintainSealModelTv2'");
    target.maintainSealModelTv2 = finder.castView(view, R.id.maintain_SealModel_tv2, "field 'maintainSealModelTv2'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.maintainSealModelTv1 = null;
    target.maintainSealModelTv2 = null;
  }
}
