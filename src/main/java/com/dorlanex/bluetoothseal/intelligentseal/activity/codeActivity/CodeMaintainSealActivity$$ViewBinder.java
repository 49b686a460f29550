/*
 * Binds the seal maintenance screen's views to fields on the activity and sends clicks on the seal
 * button and the back icon to the activity's single onViewClicked handler, which tells them apart
 * by view id. bind runs once when the activity binds; unbind clears the two stored view fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class CodeMaintainSealActivity$$ViewBinder<T extends CodeMaintainSealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleBarTvCenter'");
    target.titleBarTvCenter = (TextView) finder.castView(view, R.id.tv_title, "field 'titleBarTvCenter'");
    view = finder.findRequiredView(source, R.id.maintain_btn_seal, "field 'btn_seal' and method 'onViewClicked'");
    target.btn_seal = (Button) finder.castView(view, R.id.maintain_btn_seal, "field 'btn_seal'");
    // The debouncing listener drops a second click that arrives before the first is handled, so
    // one tap sends one maintain command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field; it is looked up only to attach its click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBarTvCenter = null;
    target.btn_seal = null;
  }
}
