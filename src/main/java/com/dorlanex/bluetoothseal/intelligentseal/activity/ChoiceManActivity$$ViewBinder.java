/*
 * Binds ChoiceManActivity's views by resource id into its fields. It routes clicks on the back
 * button, the search bar and the cancel-search text to the activity's onClick, and unbind clears
 * the same fields again. bind must run after the layout is inflated, because every lookup is
 * required and ButterKnife fails with the quoted field description when an id is absent. All three
 * clickable views share one path: each handler forwards the clicked view, and onClick tells them
 * apart by id.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ChoiceManActivity$$ViewBinder<T extends ChoiceManActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each castView call casts the found view to the field's declared type. The description string
   * is what appears in the error if the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // step posted to the main thread has run. A fast double tap on back therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zhanwei stays a plain View with no cast, since the activity only toggles its visibility.
    target.zhanwei = finder.findRequiredView(source, R.id.zhanwei_view, "field 'zhanwei'");
    target.lvSeal = finder.castView(finder.findRequiredView(source, R.id.lv_seal, "field 'lvSeal'"), R.id.lv_seal, "field 'lvSeal'");
    target.pinYinView = finder.castView(finder.findRequiredView(source, R.id.pinyinview, "field 'pinYinView'"), R.id.pinyinview, "field 'pinYinView'");
    target.layoutSearchText = finder.castView(finder.findRequiredView(source, R.id.layout_search_text, "field 'layoutSearchText'"), R.id.layout_search_text, "field 'layoutSearchText'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.layoutSearchEdt = finder.castView(finder.findRequiredView(source, R.id.layout_search_edt, "field 'layoutSearchEdt'"), R.id.layout_search_edt, "field 'layoutSearchEdt'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
    target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancelSearch' and method 'onClick'");
    target.cancelSearch = finder.castView(view, R.id.cancel_search, "field 'cancelSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchSealList = finder.castView(finder.findRequiredView(source, R.id.search_seal_list, "field 'searchSealList'"), R.id.search_seal_list, "field 'searchSealList'");
    target.tvSearch_aleart = finder.castView(finder.findRequiredView(source, R.id.tv_search_aleart, "field 'tvSearch_aleart'"), R.id.tv_search_aleart, "field 'tvSearch_aleart'");
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    target.noContent = finder.castView(finder.findRequiredView(source, R.id.no_content, "field 'noContent'"), R.id.no_content, "field 'noContent'");
    target.dropDownMenu = finder.castView(finder.findRequiredView(source, R.id.choiceMan_dropDownMenu, "field 'dropDownMenu'"), R.id.choiceMan_dropDownMenu, "field 'dropDownMenu'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds views of a torn-down layout.
   * Any use of these fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.zhanwei = null;
    target.lvSeal = null;
    target.pinYinView = null;
    target.layoutSearchText = null;
    target.etSearch = null;
    target.layoutSearchEdt = null;
    target.layoutSearch = null;
    target.cancelSearch = null;
    target.searchSealList = null;
    target.tvSearch_aleart = null;
    target.layoutLoad = null;
    target.noContent = null;
    target.dropDownMenu = null;
  }
}
