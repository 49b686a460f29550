/*
 * Binds the attachment picker's views to a NewChoiceFJFileActivity instance and routes clicks on
 * five of them to its onClick method. Each view is found by resource id, cast to the field's type
 * and stored on the target. The three tab buttons, the back icon and the confirm text get a
 * DebouncingOnClickListener, so a quick repeat click is dropped. unbind clears all seven fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class NewChoiceFJFileActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.NewChoiceFJFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title and tv_size are only stored, not clickable; the activity writes text into them.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_common, "field 'btn_common' and method 'onClick'");
    target.btn_common = finder.castView(view, R.id.btn_common, "field 'btn_common'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btn_all' and method 'onClick'");
    target.btn_all = finder.castView(view, R.id.btn_all, "field 'btn_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_all_quan, "field 'btn_all_quan' and method 'onClick'");
    target.btn_all_quan = finder.castView(view, R.id.btn_all_quan, "field 'btn_all_quan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_size = finder.castView(finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'"), R.id.tv_size, "field 'tv_size'");
    // tv_confirm is both clickable and rewritten by the activity with the current selection count.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the seven bound fields; the listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.btn_common = null;
    target.btn_all = null;
    target.btn_all_quan = null;
    target.tv_size = null;
    target.tv_confirm = null;
  }
}
