/*
 * Connects the activity's view fields to its inflated layout and wires four of those views to its
 * single click handler. bind looks up each id in the source, casts it to the field's declared type
 * and stores it on the target, so the activity can use these fields only after bind has run.
 * unbind sets all eighteen fields back to null. The four clickable views are the back icon, the
 * search bar, the cancel-search text and the new-user row, and every one is routed to the same
 * onClick, which tells them apart by view id.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * The type parameter lets this binder serve the activity or a subclass, since it only touches
 * fields and the onClick method that the activity declares.
 */
public class EmpPermissionActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.EmpPermissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the description string in its message, when the id is not in
    // the layout, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // A debouncing listener keeps rapid repeated taps from each reaching onClick; the same wiring
    // is repeated for the other three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhanwei_view, "field 'zhanwei'");
    // zhanwei is declared as a plain View, so it is stored without a cast.
    target.zhanwei = view;
    // The list with id lv_seal is stored in lvUser; because the id and the field name differ,
    // renaming either one means changing this pair together.
    view = finder.findRequiredView(source, R.id.lv_seal, "field 'lvUser'");
    target.lvUser = finder.castView(view, R.id.lv_seal, "field 'lvUser'");
    view = finder.findRequiredView(source, R.id.pinyinview, "field 'pinYinView'");
    target.pinYinView = finder.castView(view, R.id.pinyinview, "field 'pinYinView'");
    view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
    target.imageView3 = finder.castView(view, R.id.imageView3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.layout_search_text, "field 'layoutSearchText'");
    target.layoutSearchText = finder.castView(view, R.id.layout_search_text, "field 'layoutSearchText'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.layout_search_edt, "field 'layoutSearchEdt'");
    target.layoutSearchEdt = finder.castView(view, R.id.layout_search_edt, "field 'layoutSearchEdt'");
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
    view = finder.findRequiredView(source, R.id.search_seal_list, "field 'searchSealList'");
    target.searchSealList = finder.castView(view, R.id.search_seal_list, "field 'searchSealList'");
    view = finder.findRequiredView(source, R.id.tv_search_aleart, "field 'tvSearch_aleart'");
    target.tvSearch_aleart = finder.castView(view, R.id.tv_search_aleart, "field 'tvSearch_aleart'");
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContent = finder.castView(view, R.id.no_content, "field 'noContent'");
    view = finder.findRequiredView(source, R.id.new_user, "field 'newUser' and method 'onClick'");
    target.newUser = finder.castView(view, R.id.new_user, "field 'newUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.red_apply, "field 'redApply'");
    target.redApply = finder.castView(view, R.id.red_apply, "field 'redApply'");
    view = finder.findRequiredView(source, R.id.permission_dropDownMenu, "field 'dropDownMenu'");
    target.dropDownMenu = finder.castView(view, R.id.permission_dropDownMenu, "field 'dropDownMenu'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is nulled here, so a field added to bind needs a matching line
    // in this method.
    target.ivBack = null;
    target.zhanwei = null;
    target.lvUser = null;
    target.pinYinView = null;
    target.imageView3 = null;
    target.layoutSearchText = null;
    target.imageView = null;
    target.etSearch = null;
    target.layoutSearchEdt = null;
    target.layoutSearch = null;
    target.cancelSearch = null;
    target.searchSealList = null;
    target.tvSearch_aleart = null;
    target.layoutLoad = null;
    target.noContent = null;
    target.newUser = null;
    target.redApply = null;
    target.dropDownMenu = null;
  }
}
