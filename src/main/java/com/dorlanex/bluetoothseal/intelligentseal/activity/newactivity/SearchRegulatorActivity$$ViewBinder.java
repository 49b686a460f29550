/*
 * Connects SearchRegulatorActivity's view fields to the inflated layout and routes clicks from its
 * two cancel views. bind looks up each view by id, casts it to the field's declared type and
 * assigns it, so once bind returns all seven fields are set. unbind sets the same seven fields
 * back to null. Both click listeners forward to the single onViewClicked method, which tells the
 * two views apart by their ids.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SearchRegulatorActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SearchRegulatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so a layout missing any of these
    // ids stops binding instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.lv_regulator, "field 'lvRegulator'");
    target.lvRegulator = finder.castView(view, R.id.lv_regulator, "field 'lvRegulator'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view = finder.findRequiredView(source, R.id.layout_search_text, "field 'layoutSearchText'");
    target.layoutSearchText = finder.castView(view, R.id.layout_search_text, "field 'layoutSearchText'");
    view = finder.findRequiredView(source, R.id.layout_search_edt, "field 'layoutSearchEdt'");
    target.layoutSearchEdt = finder.castView(view, R.id.layout_search_edt, "field 'layoutSearchEdt'");
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancel_search' and method 'onViewClicked'");
    target.cancel_search = finder.castView(view, R.id.cancel_search, "field 'cancel_search'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a cancel view does
    // not reach onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_complte, "field 'cancel_complte' and method 'onViewClicked'");
    target.cancel_complte = finder.castView(view, R.id.cancel_complte, "field 'cancel_complte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners installed in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.lvRegulator = null;
    target.et_search = null;
    target.layoutSearch = null;
    target.layoutSearchText = null;
    target.layoutSearchEdt = null;
    target.cancel_search = null;
    target.cancel_complte = null;
  }
}
