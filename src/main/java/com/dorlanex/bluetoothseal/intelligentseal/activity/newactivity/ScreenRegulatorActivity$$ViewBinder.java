/*
 * Connects the screen-filter activity's view fields to the inflated layout and routes clicks back
 * to it. bind looks up each id in source, casts the view to the field's widget type and stores it
 * on target. The back image and the screen button also get a click listener that forwards to
 * target.onClick, where the activity's switch tells them apart by id. unbind only clears the ten
 * fields again, so the listeners set in bind stay on their views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ScreenRegulatorActivity$$ViewBinder<T extends ScreenRegulatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView does the same when the widget type doesn't match, so a layout edit that renames
    // or retypes a view surfaces here at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap reaches onClick once and can't run the result-and-finish path twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.spinner_deptment, "field 'spinner_deptment'");
    target.spinner_deptment = (Spinner) finder.castView(view, R.id.spinner_deptment, "field 'spinner_deptment'");
    view = finder.findRequiredView(source, R.id.spinner_seal, "field 'spinner_seal'");
    target.spinner_seal = (Spinner) finder.castView(view, R.id.spinner_seal, "field 'spinner_seal'");
    view = finder.findRequiredView(source, R.id.spinner_type, "field 'spinner_type'");
    target.spinner_type = (Spinner) finder.castView(view, R.id.spinner_type, "field 'spinner_type'");
    view = finder.findRequiredView(source, R.id.my_butn_screen, "field 'my_butn_screen' and method 'onClick'");
    target.my_butn_screen = (Button) finder.castView(view, R.id.my_butn_screen, "field 'my_butn_screen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.editText_phone_use, "field 'editText_phone_use'");
    target.editText_phone_use = (EditText) finder.castView(view, R.id.editText_phone_use, "field 'editText_phone_use'");
    view = finder.findRequiredView(source, R.id.editText_phone, "field 'editText_phone'");
    target.editText_phone = (EditText) finder.castView(view, R.id.editText_phone, "field 'editText_phone'");
    view = finder.findRequiredView(source, R.id.editText_why, "field 'editText_why'");
    target.editText_why = (EditText) finder.castView(view, R.id.editText_why, "field 'editText_why'");
    view = finder.findRequiredView(source, R.id.editText_remarks, "field 'editText_remarks'");
    target.editText_remarks = (EditText) finder.castView(view, R.id.editText_remarks, "field 'editText_remarks'");
  }

  /**
   * Must mirror the field list in bind: a field that is bound there but not cleared here keeps its
   * view referenced after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.spinner_deptment = null;
    target.spinner_seal = null;
    target.spinner_type = null;
    target.my_butn_screen = null;
    target.editText_phone_use = null;
    target.editText_phone = null;
    target.editText_why = null;
    target.editText_remarks = null;
  }
}
