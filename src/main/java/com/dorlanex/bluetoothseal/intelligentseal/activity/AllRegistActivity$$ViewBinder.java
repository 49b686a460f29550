/*
 * Connects the registration screen's layout to its activity. bind looks up each required view by
 * id, casts it to the field's type and stores it on the target. For the back arrow and the
 * register button it also attaches a click listener forwarding to the activity's onClick, which
 * switches on the view id. unbind sets all ten fields back to null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

public class AllRegistActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.AllRegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Debounced, so a quick second tap on back or register is dropped rather than calling onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.bt_regis, "field 'btRegis' and method 'onClick'");
    target.btRegis = finder.castView(view, R.id.bt_regis, "field 'btRegis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three text fields are cast to the custom ImgEditText type declared on the activity.
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_pwd2, "field 'etPwd2'");
    target.etPwd2 = finder.castView(view, R.id.et_pwd2, "field 'etPwd2'");
  }

  /**
   * After this the activity's view fields are null and must not be read.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.btRegis = null;
    target.etPwd = null;
    target.layoutLoad = null;
    target.etName = null;
    target.etPwd2 = null;
  }
}
