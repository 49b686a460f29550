/*
 * Connects the activity's layout to its fields and its click handler. bind looks up each view by
 * resource id on the source, casts it to the type of the matching field on the target and stores
 * it. Three of those views, the back icon, the search bar and the cancel-search text, also get a
 * listener that forwards their clicks to the target's onClick. unbind sets every field bound here
 * back to null. bind must run after the layout is set, or the lookups cannot find the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * The type parameter lets the binder write the activity's fields and call its onClick directly, so
 * those members cannot be private.
 */
public class EmpPermissionSealCountActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.EmpPermissionSealCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing, and the quoted
    // text names the field and method in that error. The same View is then reused for both the
    // cast and the listener, so the lookup runs only once.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap on back reaches onClick once. The clicked view is passed on so that onClick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step. castView fails if the view's
    // class does not fit the field's declared type, for example a non-ListView at lv_seal.
    target.tvCancle = finder.castView((View) finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'"), R.id.tv_cancle, "field 'tvCancle'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    target.layoutClear = finder.castView((View) finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
    target.layoutTitle = finder.castView((View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    target.lvSeal = finder.castView((View) finder.findRequiredView(source, R.id.lv_seal, "field 'lvSeal'"), R.id.lv_seal, "field 'lvSeal'");
    target.pinYinView = finder.castView((View) finder.findRequiredView(source, R.id.pinyinview, "field 'pinYinView'"), R.id.pinyinview, "field 'pinYinView'");
    target.layoutSearchText = finder.castView((View) finder.findRequiredView(source, R.id.layout_search_text, "field 'layoutSearchText'"), R.id.layout_search_text, "field 'layoutSearchText'");
    target.etSearch = finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.layoutSearchEdt = finder.castView((View) finder.findRequiredView(source, R.id.layout_search_edt, "field 'layoutSearchEdt'"), R.id.layout_search_edt, "field 'layoutSearchEdt'");
    // layoutSearch and cancel_search share the single onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
    target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_include = finder.castView((View) finder.findRequiredView(source, R.id.layout_include, "field 'layout_include'"), R.id.layout_include, "field 'layout_include'");
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancel_search' and method 'onClick'");
    target.cancel_search = finder.castView(view, R.id.cancel_search, "field 'cancel_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClear = finder.castView((View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    target.searchSealList = finder.castView((View) finder.findRequiredView(source, R.id.search_seal_list, "field 'searchSealList'"), R.id.search_seal_list, "field 'searchSealList'");
    target.layoutLoad = finder.castView((View) finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    target.noContent = finder.castView((View) finder.findRequiredView(source, R.id.no_content, "field 'noContent'"), R.id.no_content, "field 'noContent'");
    target.checkbox = finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
    target.allCheck = finder.castView((View) finder.findRequiredView(source, R.id.all_check, "field 'allCheck'"), R.id.all_check, "field 'allCheck'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the destroyed views be released. The click listeners set in
    // bind stay attached to the views themselves.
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
    target.noContent = null;
    target.checkbox = null;
    target.allCheck = null;
  }
}
