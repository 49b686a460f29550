/*
 * Looks up each widget of the add-department screen in a source by resource id, casts it to its
 * widget type and stores it in the matching field of the target activity. The back arrow and the
 * header's right-hand area also get click listeners that forward to the target's onClick, which
 * tells them apart by view id. The layout must already be set when bind runs, because every lookup
 * is required. unbind later clears exactly the fields that bind assigned.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class AddDepartmentActivity$$ViewBinder<T extends AddDepartmentActivity> implements ButterKnife.ViewBinder<T>
{
  /**
   * Each description string names the field, and the method where one applies, so a failed lookup
   * reports which binding broke; findRequiredView throws rather than returning null when an id is
   * absent.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // The view is kept in a local because it is used twice: once cast into the field and once to
    // attach the click listener.
    View view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = ((ImageView)finder.castView(view, R.id.iv_back, "field 'ivBack'"));
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    target.tvClear = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'"));
    target.ivClear = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'"));
    // The local is reused for the header area, whose click submits the new department in the
    // activity.
    view = (View)finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onClick'");
    target.layoutClear = ((RelativeLayout)finder.castView(view, R.id.layout_clear, "field 'layoutClear'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.addDepartmentEtName = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.add_department_etName, "field 'addDepartmentEtName'"), R.id.add_department_etName, "field 'addDepartmentEtName'"));
    target.addDepartmentLlExportStaff = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.add_department_ll_exportStaff, "field 'addDepartmentLlExportStaff'"), R.id.add_department_ll_exportStaff, "field 'addDepartmentLlExportStaff'"));
    target.addDepartmentTvExportStaff = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.add_department_tv_exportStaff, "field 'addDepartmentTvExportStaff'"), R.id.add_department_tv_exportStaff, "field 'addDepartmentTvExportStaff'"));
    target.addDepartmentLlExportSeal = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.add_department_ll_exportSeal, "field 'addDepartmentLlExportSeal'"), R.id.add_department_ll_exportSeal, "field 'addDepartmentLlExportSeal'"));
    target.addDepartmentTvExportSeal = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.add_department_tv_exportSeal, "field 'addDepartmentTvExportSeal'"), R.id.add_department_tv_exportSeal, "field 'addDepartmentTvExportSeal'"));
    target.departmentInfoLlImport = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.departmentInfo_ll_import, "field 'departmentInfoLlImport'"), R.id.departmentInfo_ll_import, "field 'departmentInfoLlImport'"));
  }
  
  /**
   * Nulls each field that bind set, so the destroyed activity no longer holds its widgets; any
   * field added to bind needs a matching line here.
   */
  public void unbind(T target)
  {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvClear = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.addDepartmentEtName = null;
    target.addDepartmentLlExportStaff = null;
    target.addDepartmentTvExportStaff = null;
    target.addDepartmentLlExportSeal = null;
    target.addDepartmentTvExportSeal = null;
    target.departmentInfoLlImport = null;
  }
}
