/*
 * Binds the eight views of DepartmentManagerActivity by resource id, casting each into the
 * matching field of the target. Only the back arrow and the header action get debounced click
 * listeners, both forwarding to the activity's onClick; the department list, empty-state image and
 * loading overlay are bound as fields only. unbind nulls all eight fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class DepartmentManagerActivity$$ViewBinder<T extends DepartmentManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Debouncing drops a second tap made while the first is being handled, so a double tap does
    // not open the add-department screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onClick'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No click listener here; the activity installs item and long-press listeners on this list
    // itself in setlisteners.
    view = finder.findRequiredView(source, R.id.lv_department, "field 'lvDepartment'");
    target.lvDepartment = finder.castView(view, R.id.lv_department, "field 'lvDepartment'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContent = finder.castView(view, R.id.no_content, "field 'noContent'");
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity's view fields are null, so callbacks arriving later must not touch
    // them.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvClear = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.lvDepartment = null;
    target.noContent = null;
    target.layoutLoad = null;
  }
}
