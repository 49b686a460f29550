/*
 * Binds ChangeBossFinishActivity's title, phone label, code input and SMS button, and routes taps
 * on the SMS, back and confirm buttons to onViewClicked. The SMS button is both stored in a field
 * and given a listener through a single lookup. unbind clears the four stored fields, which the
 * activity's SMS failure callback checks before touching the button.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ChangeBossFinishActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ChangeBossFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.changeboss_et_phone, "field 'changebossEtPhone'");
    target.changebossEtPhone = finder.castView(view, R.id.changeboss_et_phone, "field 'changebossEtPhone'");
    view = finder.findRequiredView(source, R.id.changeboss_et_pwd, "field 'changebossEtPwd'");
    target.changebossEtPwd = finder.castView(view, R.id.changeboss_et_pwd, "field 'changebossEtPwd'");
    // One lookup serves both uses, so its description names the field and the method for the
    // missing-view error.
    view = finder.findRequiredView(source, R.id.changeboss_btn_sms, "field 'changebossBtnSms' and method 'onViewClicked'");
    target.changebossBtnSms = finder.castView(view, R.id.changeboss_btn_sms, "field 'changebossBtnSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The confirm button is not stored in a field. It only needs a click handler.
    view = finder.findRequiredView(source, R.id.butn_changeboss, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled. The debounced listeners stay attached to the views.
    target.tvTitle = null;
    target.changebossEtPhone = null;
    target.changebossEtPwd = null;
    target.changebossBtnSms = null;
  }
}
