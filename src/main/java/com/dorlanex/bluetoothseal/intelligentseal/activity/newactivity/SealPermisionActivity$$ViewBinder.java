/*
 * Wires the permission settings screen's views to its fields and its click handling. bind looks up
 * nine views by id, stores each one on the target activity cast to the field's type, and gives the
 * back arrow and the two info icons one click path that ends in the activity's onViewClicked.
 * unbind clears the same nine fields. bind therefore needs a layout that already contains every
 * id, and the activity must not use the fields after unbind.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SealPermisionActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SealPermisionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout.
    // castView then converts the view to the field's declared type and fails if the types differ.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap on back cannot call finish twice. p0 is the clicked view, and
    // onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.detail_switch_autoPicker, "field 'detailSwitchAutoPicker'");
    target.detailSwitchAutoPicker = finder.castView(view, R.id.detail_switch_autoPicker, "field 'detailSwitchAutoPicker'");
    view = finder.findRequiredView(source, R.id.detail_img_desc, "field 'detailImgDesc' and method 'onViewClicked'");
    target.detailImgDesc = finder.castView(view, R.id.detail_img_desc, "field 'detailImgDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_switch_warLock, "field 'detailSwitchWarLock'");
    target.detailSwitchWarLock = finder.castView(view, R.id.detail_switch_warLock, "field 'detailSwitchWarLock'");
    view = finder.findRequiredView(source, R.id.detail_img_face, "field 'detailImgFace' and method 'onViewClicked'");
    target.detailImgFace = finder.castView(view, R.id.detail_img_face, "field 'detailImgFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_switch_face, "field 'detailSwitchFace'");
    target.detailSwitchFace = finder.castView(view, R.id.detail_switch_face, "field 'detailSwitchFace'");
    view = finder.findRequiredView(source, R.id.personalized_rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.personalized_rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.personalized_rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.personalized_rb2, "field 'rb2'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.detailSwitchAutoPicker = null;
    target.detailImgDesc = null;
    target.detailSwitchWarLock = null;
    target.detailImgFace = null;
    target.detailSwitchFace = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
