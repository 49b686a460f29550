/*
 * Binds FunctionActivity's back icon, title and list from its layout into the activity's fields. A
 * debounced click on the back icon calls onViewClicked, which takes no view argument. unbind nulls
 * the three fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class FunctionActivity$$ViewBinder<T extends FunctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The field name differs from the layout id recy_function; the description string carries the
    // field name for the failure message.
    target.RecyHomeChangeFunction = finder.castView(finder.findRequiredView(source, R.id.recy_function, "field 'RecyHomeChangeFunction'"), R.id.recy_function, "field 'RecyHomeChangeFunction'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.RecyHomeChangeFunction = null;
  }
}
