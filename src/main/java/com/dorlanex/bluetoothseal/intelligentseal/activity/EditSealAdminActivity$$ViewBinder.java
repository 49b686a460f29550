/*
 * Connects the views of EditSealAdminActivity's layout to its fields. bind looks up each view by
 * id in source, casts it to the field's declared type and assigns it to the target. Three views
 * (back icon, search bar and cancel-search text) also get click listeners that call
 * target.onClick, which switches on the view id. unbind sets every bound field back to null so the
 * activity no longer holds the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;

/**
 * Fields are written directly rather than through setters, so this class has to sit in the same
 * package as the activity.
 */
public class EditSealAdminActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.EditSealAdminActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field if the id is missing from source.
   * castView fails if the found view is not the field's type, so the layout and the field types
   * must match.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the looked-up view only for ids that need both a field and a click listener, so one
    // lookup serves both.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on back reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields use the same lookup-and-cast with no listener; only the three ids
    // handled in onClick get one.
    target.tvCancle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'"), R.id.tv_cancle, "field 'tvCancle'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    target.layoutClear = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
    target.layoutTitle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    target.lvSeal = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_seal, "field 'lvSeal'"), R.id.lv_seal, "field 'lvSeal'");
    target.pinYinView = (PinyinView) finder.castView((View) finder.findRequiredView(source, R.id.pinyinview, "field 'pinYinView'"), R.id.pinyinview, "field 'pinYinView'");
    target.layoutSearchText = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_search_text, "field 'layoutSearchText'"), R.id.layout_search_text, "field 'layoutSearchText'");
    target.etSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.layoutSearchEdt = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_search_edt, "field 'layoutSearchEdt'"), R.id.layout_search_edt, "field 'layoutSearchEdt'");
    // The search bar's clicks enter search mode through the R.id.layout_search case of
    // target.onClick.
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
    target.layoutSearch = (RelativeLayout) finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_include = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_include, "field 'layout_include'"), R.id.layout_include, "field 'layout_include'");
    // The cancel-search text leaves search mode through the R.id.cancel_search case of the same
    // onClick.
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancel_search' and method 'onClick'");
    target.cancel_search = (TextView) finder.castView(view, R.id.cancel_search, "field 'cancel_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    target.searchSealList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.search_seal_list, "field 'searchSealList'"), R.id.search_seal_list, "field 'searchSealList'");
    target.layoutLoad = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
  }

  /**
   * Clears exactly the 17 fields set in bind; a field added to bind should be nulled here as well.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvCancle = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.lvSeal = null;
    target.pinYinView = null;
    target.layoutSearchText = null;
    target.etSearch = null;
    target.layoutSearchEdt = null;
    target.layoutSearch = null;
    target.layout_include = null;
    target.cancel_search = null;
    target.tvClear = null;
    target.searchSealList = null;
    target.layoutLoad = null;
  }
}
