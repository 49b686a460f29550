/*
 * Binds GuiDangFileActivity's header, clear-area, file list and placeholder views by id, and wires
 * both the back icon and the tv_clear text to the activity's onClick. unbind nulls each bound
 * field so the activity no longer holds the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class GuiDangFileActivity$$ViewBinder<T extends GuiDangFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This description string is reported if iv_back is absent; it names both the field and the
    // method bound to it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    // Same debounced forwarding as the back icon; onClick switches on the view id, so both
    // listeners can share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views get no listeners here; the activity sets its list item listeners itself
    // in setlisteners.
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.lv_file, "field 'lvFile'");
    target.lvFile = finder.castView(view, R.id.lv_file, "field 'lvFile'");
    view = finder.findRequiredView(source, R.id.look_add_file, "field 'lookAddFile'");
    target.lookAddFile = finder.castView(view, R.id.look_add_file, "field 'lookAddFile'");
    view = finder.findRequiredView(source, R.id.view_content, "field 'viewContent'");
    target.viewContent = finder.castView(view, R.id.view_content, "field 'viewContent'");
  }

  @Override
  public void unbind(T target) {
    // Listeners attached in bind stay on the views; only the references are dropped.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.lvFile = null;
    target.lookAddFile = null;
    target.viewContent = null;
  }
}
