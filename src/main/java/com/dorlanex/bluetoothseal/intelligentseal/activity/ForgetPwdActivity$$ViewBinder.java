/*
 * Wires ForgetPwdActivity's views from its layout into the activity's fields, and sends clicks on
 * the back icon and the submit button to the activity's onClick(View). unbind clears every field
 * that bind set, so the activity no longer holds the views. Every lookup is required, so the
 * layout must contain all nine ids.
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

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent. The same view is then
    // cast to the field's type and given a click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    target.layoutClear = finder.castView(finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
    target.layoutTitle = finder.castView(finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    target.etPwd2 = finder.castView(finder.findRequiredView(source, R.id.et_pwd2, "field 'etPwd2'"), R.id.et_pwd2, "field 'etPwd2'");
    target.etPwd3 = finder.castView(finder.findRequiredView(source, R.id.et_pwd3, "field 'etPwd3'"), R.id.et_pwd3, "field 'etPwd3'");
    // The submit button shares the activity's single onClick, which tells it apart from the back
    // icon by view id.
    view = finder.findRequiredView(source, R.id.bt_regis, "field 'btRegis' and method 'onClick'");
    target.btRegis = finder.castView(view, R.id.bt_regis, "field 'btRegis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Mirrors bind by nulling the nine fields; the listeners set on the views themselves are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.layoutLoad = null;
    target.etPwd2 = null;
    target.etPwd3 = null;
    target.btRegis = null;
  }
}
