/*
 * Binds Login2Activity's phone, password and login-button fields. Clicks on the login button and
 * on the no-network icon both go to the same onClick(View), which tells them apart by view id.
 * unbind clears only the three fields, since the icon is not kept as a field.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

public class Login2Activity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.Login2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the bound layout
    // must define every id used here.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can switch on its id; the debouncing
        // listener drops rapid repeat clicks.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_iv_nowifi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etPwd = null;
    target.btLogin = null;
  }
}
