/*
 * Binds the registration screen's widgets from the inflated layout into the fields of a
 * RegistActivity and sets click forwarding for some of them. bind must run before the activity
 * reads any of those fields. unbind clears the same fields afterwards. Every view that has a
 * method binding gets a debouncing listener that passes the click on to the activity's single
 * onClick(View), which decides what to do from the view id.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field description if the id is not in
   * the layout. castView then converts the view to the field's declared type, so a layout and
   * field type mismatch also fails here instead of later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Repeated taps in quick succession are filtered by the debouncing base class before doClick
    // runs. Only ivBack, etPhone, etPwd, btSms, tvFuwu and tvYinsi are wired this way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are bound as fields only and get no click forwarding from this binder.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    target.layoutClear = finder.castView(finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
    target.layoutTitle = finder.castView(finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onClick'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onClick'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btNext gets no listener here, because RegistActivity.setlisteners installs its own plain
    // OnClickListener on it.
    target.btNext = finder.castView(finder.findRequiredView(source, R.id.bt_next, "field 'btNext'"), R.id.bt_next, "field 'btNext'");
    view = finder.findRequiredView(source, R.id.bt_sms, "field 'btSms' and method 'onClick'");
    target.btSms = finder.castView(view, R.id.bt_sms, "field 'btSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    view = finder.findRequiredView(source, R.id.tv_fuwu, "field 'tvFuwu' and method 'onClick'");
    target.tvFuwu = finder.castView(view, R.id.tv_fuwu, "field 'tvFuwu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yinsi, "field 'tvYinsi' and method 'onClick'");
    target.tvYinsi = finder.castView(view, R.id.tv_yinsi, "field 'tvYinsi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkbox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Nulls exactly the thirteen fields assigned in bind. Any field added to bind must also be
   * cleared here so the activity does not keep views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.etPhone = null;
    target.etPwd = null;
    target.btNext = null;
    target.btSms = null;
    target.layoutLoad = null;
    target.tvFuwu = null;
    target.tvYinsi = null;
    target.checkbox = null;
  }
}
