/*
 * Connects the search screen's views to the activity's fields. bind looks up each required view by
 * resource id, casts it and stores it in the matching field. For the cancel text and the result
 * row it also adds a debouncing click listener that passes the clicked view to the activity's
 * onClick. unbind nulls the same four fields, so the activity stops holding the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

public class SearchManActivity$$ViewBinder<T extends SearchManActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field description if the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (ImgEditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    // The view stored in cancelSearch is the same object that receives the click listener below.
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancelSearch' and method 'onClick'");
    target.cancelSearch = (TextView) finder.castView(view, R.id.cancel_search, "field 'cancelSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
    target.layoutSearch = (LinearLayout) finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    // The clicked view is passed on, so onClick can tell this row from the cancel text by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.cancelSearch = null;
    target.tvSearch = null;
    target.layoutSearch = null;
  }
}
