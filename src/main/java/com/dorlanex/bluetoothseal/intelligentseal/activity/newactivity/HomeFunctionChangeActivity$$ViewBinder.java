/*
 * Wires the change-home-icons screen's views into HomeFunctionChangeActivity fields and routes the
 * back, save and reset clicks to its onViewClicked handler. bind must run after the layout is set,
 * and unbind clears the fields again.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class HomeFunctionChangeActivity$$ViewBinder<T extends HomeFunctionChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the exception findRequiredView raises when the layout
    // lacks this id, so it has to name the field and method that exist here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a second click arriving in the same burst, so a double tap
    // cannot open two dialogs. All three listeners pass the view on so onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recy_home_function, "field 'RecyHomeChangeFunction'");
    target.RecyHomeChangeFunction = finder.castView(view, R.id.recy_home_function, "field 'RecyHomeChangeFunction'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_butn_initialization_settings, "field 'butn_settings' and method 'onViewClicked'");
    target.butn_settings = finder.castView(view, R.id.my_butn_initialization_settings, "field 'butn_settings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.RecyHomeChangeFunction = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.butn_settings = null;
  }
}
