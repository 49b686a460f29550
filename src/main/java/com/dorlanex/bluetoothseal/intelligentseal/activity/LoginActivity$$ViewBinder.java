/*
 * Connects LoginActivity's view fields and click handling to its inflated layout. bind looks up
 * each view by resource ID through the finder and casts it into the matching field of the target.
 * For eight clickable views it also installs a debouncing listener that forwards to the target's
 * single onClick, which switches on the view ID. unbind later clears the nine fields, but the
 * listeners stay on the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying the quoted description if the layout lacks
    // this ID, so renaming or removing the view breaks binding at startup instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    // castView converts the found view to the field's declared type, here ImgEditText; a layout
    // element of another type fails at this point with the description in the message.
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    // The debouncing listener collapses rapid repeated clicks, so a quick double tap on the login
    // button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regis, "field 'tvRegis' and method 'onClick'");
    target.tvRegis = finder.castView(view, R.id.tv_regis, "field 'tvRegis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fuwu, "field 'fuwu' and method 'onClick'");
    target.fuwu = finder.castView(view, R.id.fuwu, "field 'fuwu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.yinsi, "field 'yinsi' and method 'onClick'");
    target.yinsi = finder.castView(view, R.id.yinsi, "field 'yinsi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_progressBar, "field 'loginProgressBar'");
    target.loginProgressBar = finder.castView(view, R.id.login_progressBar, "field 'loginProgressBar'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    // The face, offline and code entries are bound only for clicks; the activity keeps no field
    // for them, so unbind has nothing to clear for these three.
    view = finder.findRequiredView(source, R.id.login_tv_face, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_iv_nowifi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * After this the nine view fields are null, so any target code that still runs after unbinding,
   * such as a late network callback, must not dereference them.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etPwd = null;
    target.btLogin = null;
    target.tvRegis = null;
    target.tvForgetPwd = null;
    target.fuwu = null;
    target.yinsi = null;
    target.loginProgressBar = null;
    target.checkbox = null;
  }
}
