/*
 * Wires the archive detail screen's views into the target activity. bind looks up each required
 * view by id in the source, casts it, and stores it in the matching field of the target. It also
 * attaches debounced click listeners to the layout_clear container and the back button, and both
 * route to the target's onViewClicked. unbind nulls every field that bind set, so bind must run
 * before any of those fields are read.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * The type bound lets the same binder fill the fields of this activity or any subclass of it.
 */
public class GuiDangDetailAvtivity$$ViewBinder<T extends GuiDangDetailAvtivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each value is stored in its field before the
    // next lookup replaces it.
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the quoted text
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    // The description names both the field and the method because this one view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target tells the two clickable views apart by switching on the passed view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_scrollView, "field 'detailScrollView'");
    target.detailScrollView = finder.castView(view, R.id.detail_scrollView, "field 'detailScrollView'");
    view = finder.findRequiredView(source, R.id.guidang_tv_applyName, "field 'guidangTvApplyName'");
    target.guidangTvApplyName = finder.castView(view, R.id.guidang_tv_applyName, "field 'guidangTvApplyName'");
    view = finder.findRequiredView(source, R.id.guidang_tv_applyPhone, "field 'guidangTvApplyPhone'");
    target.guidangTvApplyPhone = finder.castView(view, R.id.guidang_tv_applyPhone, "field 'guidangTvApplyPhone'");
    view = finder.findRequiredView(source, R.id.guidang_tv_useName, "field 'guidangTvUseName'");
    target.guidangTvUseName = finder.castView(view, R.id.guidang_tv_useName, "field 'guidangTvUseName'");
    view = finder.findRequiredView(source, R.id.guidang_tv_usePhone, "field 'guidangTvUsePhone'");
    target.guidangTvUsePhone = finder.castView(view, R.id.guidang_tv_usePhone, "field 'guidangTvUsePhone'");
    view = finder.findRequiredView(source, R.id.guidang_tv_sealName, "field 'guidangTvSealName'");
    target.guidangTvSealName = finder.castView(view, R.id.guidang_tv_sealName, "field 'guidangTvSealName'");
    view = finder.findRequiredView(source, R.id.guidang_tv_useReason, "field 'guidangTvUseReason'");
    target.guidangTvUseReason = finder.castView(view, R.id.guidang_tv_useReason, "field 'guidangTvUseReason'");
    view = finder.findRequiredView(source, R.id.guidang_tv_useCount, "field 'guidangTvUseCount'");
    target.guidangTvUseCount = finder.castView(view, R.id.guidang_tv_useCount, "field 'guidangTvUseCount'");
    view = finder.findRequiredView(source, R.id.guidang_tv_useTime, "field 'guidangTvUseTime'");
    target.guidangTvUseTime = finder.castView(view, R.id.guidang_tv_useTime, "field 'guidangTvUseTime'");
    view = finder.findRequiredView(source, R.id.guidang_tv_useAdress, "field 'guidangTvUseAdress'");
    target.guidangTvUseAdress = finder.castView(view, R.id.guidang_tv_useAdress, "field 'guidangTvUseAdress'");
    view = finder.findRequiredView(source, R.id.guidang_before_RecyclerView, "field 'guidangBeforeRecyclerView'");
    target.guidangBeforeRecyclerView = finder.castView(view, R.id.guidang_before_RecyclerView, "field 'guidangBeforeRecyclerView'");
    view = finder.findRequiredView(source, R.id.guidang_use_RecyclerView, "field 'guidangUseRecyclerView'");
    target.guidangUseRecyclerView = finder.castView(view, R.id.guidang_use_RecyclerView, "field 'guidangUseRecyclerView'");
    view = finder.findRequiredView(source, R.id.guidang_bc_RecyclerView, "field 'guidangBcRecyclerView'");
    target.guidangBcRecyclerView = finder.castView(view, R.id.guidang_bc_RecyclerView, "field 'guidangBcRecyclerView'");
    view = finder.findRequiredView(source, R.id.guidang_MyListView, "field 'guidangMyListView'");
    target.guidangMyListView = finder.castView(view, R.id.guidang_MyListView, "field 'guidangMyListView'");
    view = finder.findRequiredView(source, R.id.guidang_before_tv, "field 'guidangBeforeTv'");
    target.guidangBeforeTv = finder.castView(view, R.id.guidang_before_tv, "field 'guidangBeforeTv'");
    view = finder.findRequiredView(source, R.id.guidang_use_tv, "field 'guidangUseTv'");
    target.guidangUseTv = finder.castView(view, R.id.guidang_use_tv, "field 'guidangUseTv'");
    view = finder.findRequiredView(source, R.id.guidang_bc_tv, "field 'guidangBcTv'");
    target.guidangBcTv = finder.castView(view, R.id.guidang_bc_tv, "field 'guidangBcTv'");
    view = finder.findRequiredView(source, R.id.tv_export_path, "field 'tvExportPath'");
    target.tvExportPath = finder.castView(view, R.id.tv_export_path, "field 'tvExportPath'");
    // The back button has no field in the target; it is looked up only to attach the click
    // listener, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.detailScrollView = null;
    target.guidangTvApplyName = null;
    target.guidangTvApplyPhone = null;
    target.guidangTvUseName = null;
    target.guidangTvUsePhone = null;
    target.guidangTvSealName = null;
    target.guidangTvUseReason = null;
    target.guidangTvUseCount = null;
    target.guidangTvUseTime = null;
    target.guidangTvUseAdress = null;
    target.guidangBeforeRecyclerView = null;
    target.guidangUseRecyclerView = null;
    target.guidangBcRecyclerView = null;
    target.guidangMyListView = null;
    target.guidangBeforeTv = null;
    target.guidangUseTv = null;
    target.guidangBcTv = null;
    target.tvExportPath = null;
  }
}
