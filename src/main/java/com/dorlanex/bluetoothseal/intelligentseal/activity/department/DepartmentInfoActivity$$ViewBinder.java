/*
 * Looks up each view that DepartmentInfoActivity uses by resource id inside the given source,
 * casts it to the field's type and stores it on the target activity. Five of the views (back
 * arrow, header action, name field, staff row, seal row) also get a click listener that forwards
 * to the activity's single onClick, which switches on the view id. unbind clears every field that
 * bind set, so bind must run after the content view exists and unbind after the views are no
 * longer used.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class DepartmentInfoActivity$$ViewBinder<T extends DepartmentInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error ButterKnife raises when this id is missing
    // from the layout, so a layout without iv_back fails here during binding.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // A debouncing listener ignores a second tap that arrives while the first is still being
    // handled, so a quick double tap does not run onClick twice or start the same screen twice.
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
    // The name field gets a click listener as well as a field binding; the activity makes it
    // unfocusable when a name is known, so a tap opens the rename screen instead of the keyboard.
    view = finder.findRequiredView(source, R.id.add_department_etName, "field 'addDepartmentEtName' and method 'onClick'");
    target.addDepartmentEtName = finder.castView(view, R.id.add_department_etName, "field 'addDepartmentEtName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The import and manager rows are bound without listeners because the activity only toggles
    // their visibility.
    view = finder.findRequiredView(source, R.id.departmentInfo_ll_import, "field 'departmentInfoLlImport'");
    target.departmentInfoLlImport = finder.castView(view, R.id.departmentInfo_ll_import, "field 'departmentInfoLlImport'");
    view = finder.findRequiredView(source, R.id.departmentInfo_ll_managerStaff, "field 'departmentInfoLlManagerStaff' and method 'onClick'");
    target.departmentInfoLlManagerStaff = finder.castView(view, R.id.departmentInfo_ll_managerStaff, "field 'departmentInfoLlManagerStaff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.departmentInfo_ll_managerSeal, "field 'departmentInfoLlManagerSeal' and method 'onClick'");
    target.departmentInfoLlManagerSeal = finder.castView(view, R.id.departmentInfo_ll_managerSeal, "field 'departmentInfoLlManagerSeal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.departmentInfo_ll_manager, "field 'departmentInfoLlManager'");
    target.departmentInfoLlManager = finder.castView(view, R.id.departmentInfo_ll_manager, "field 'departmentInfoLlManager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each reference lets the activity drop its views once onDestroy calls
    // ButterKnife.unbind; any later access to these fields will see null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvClear = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.addDepartmentEtName = null;
    target.departmentInfoLlImport = null;
    target.departmentInfoLlManagerStaff = null;
    target.departmentInfoLlManagerSeal = null;
    target.departmentInfoLlManager = null;
  }
}
