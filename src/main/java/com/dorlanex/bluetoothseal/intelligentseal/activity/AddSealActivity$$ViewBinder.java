/*
 * Connects the add-seal screen's layout to its activity. bind finds each required view by id,
 * casts it to the field's type and stores it on the target. For the back arrow, the type chooser
 * and the add button it also attaches a click listener that forwards to the activity's single
 * onClick, which switches on the view id. unbind clears the same nine fields so the activity no
 * longer holds the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class AddSealActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.AddSealActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a second click that arrives right after the first, so a double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.seal_name, "field 'sealName'");
    target.sealName = finder.castView(view, R.id.seal_name, "field 'sealName'");
    view = finder.findRequiredView(source, R.id.et_seal_name, "field 'etSealName'");
    target.etSealName = finder.castView(view, R.id.et_seal_name, "field 'etSealName'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // This field is declared as a plain View, so no cast is needed.
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
    target.tvFlag = finder.castView(view, R.id.tv_flag, "field 'tvFlag'");
    view = finder.findRequiredView(source, R.id.layout_choice, "field 'layoutChoice' and method 'onClick'");
    target.layoutChoice = finder.castView(view, R.id.layout_choice, "field 'layoutChoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.sealName = null;
    target.etSealName = null;
    target.view = null;
    target.tvFlag = null;
    target.layoutChoice = null;
    target.btnAdd = null;
    target.layoutLoad = null;
  }
}
