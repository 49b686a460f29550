/*
 * Connects SetPermisionActivity's eight view fields to its layout. It sends four of them, the back
 * icon and the photo type, monitor flag and regulator rows, to one onViewClicked handler. bind
 * finds each id in source, casts the view to the field's type and assigns it, and unbind clears
 * the same fields. The switch and the two detail images are only assigned here, with no listener
 * attached.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SetPermisionActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SetPermisionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_img_desc, "field 'detail_img_desc'");
    target.detail_img_desc = finder.castView(view, R.id.detail_img_desc, "field 'detail_img_desc'");
    view = finder.findRequiredView(source, R.id.detail_img_regulator, "field 'detail_img_regulator'");
    target.detail_img_regulator = finder.castView(view, R.id.detail_img_regulator, "field 'detail_img_regulator'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The switch gets no click listener here; only its reference is stored.
    view = finder.findRequiredView(source, R.id.set_switch_sealPermision, "field 'setSwitchSealPermision'");
    target.setSwitchSealPermision = finder.castView(view, R.id.set_switch_sealPermision, "field 'setSwitchSealPermision'");
    // Each clickable row gets its own debouncing listener. Each listener forwards the clicked
    // view, so onViewClicked can tell the rows apart by id.
    view = finder.findRequiredView(source, R.id.setPermi_view_photoType, "field 'setPermiViewPhotoType' and method 'onViewClicked'");
    target.setPermiViewPhotoType = finder.castView(view, R.id.setPermi_view_photoType, "field 'setPermiViewPhotoType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setPermi_view_monitorFlag, "field 'setPermiViewMonitorFlag' and method 'onViewClicked'");
    target.setPermiViewMonitorFlag = finder.castView(view, R.id.setPermi_view_monitorFlag, "field 'setPermiViewMonitorFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setPermi_view_regulator, "field 'setPermiViewRegulator' and method 'onViewClicked'");
    target.setPermiViewRegulator = finder.castView(view, R.id.setPermi_view_regulator, "field 'setPermiViewRegulator'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the activity keeps no view references after unbinding.
    target.ivBack = null;
    target.detail_img_desc = null;
    target.detail_img_regulator = null;
    target.tvTitle = null;
    target.setSwitchSealPermision = null;
    target.setPermiViewPhotoType = null;
    target.setPermiViewMonitorFlag = null;
    target.setPermiViewRegulator = null;
  }
}
