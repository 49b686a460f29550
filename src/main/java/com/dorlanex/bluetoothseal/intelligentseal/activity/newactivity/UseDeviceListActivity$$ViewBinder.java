/*
 * Binds the views of the seal list screen to the fields of UseDeviceListActivity and sends their
 * clicks to that activity's onClick, through ButterKnife. bind finds each view by its resource ID
 * in the source, casts it to the field's type and stores it on the target. Four of the views, the
 * back button, the search bar, the cancel button and the other-event row, also get a debouncing
 * click listener. unbind sets the same sixteen fields to null, so the activity must not use them
 * after it runs.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class UseDeviceListActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.UseDeviceListActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the ID is missing from the layout,
    // and the quoted text names the field in that failure, so a layout lacking any of these IDs
    // stops binding at that view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener filters out rapid repeat clicks and hands the clicked view to onClick, which
    // tells the four sources apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zhanwei is stored as a plain View, so unlike the other fields it needs no cast.
    view = finder.findRequiredView(source, R.id.zhanwei_view, "field 'zhanwei'");
    target.zhanwei = view;
    view = finder.findRequiredView(source, R.id.lv_seal, "field 'lvSeal'");
    target.lvSeal = finder.castView(view, R.id.lv_seal, "field 'lvSeal'");
    view = finder.findRequiredView(source, R.id.pinyinview, "field 'pinYinView'");
    target.pinYinView = finder.castView(view, R.id.pinyinview, "field 'pinYinView'");
    view = finder.findRequiredView(source, R.id.layout_search_text, "field 'layoutSearchText'");
    target.layoutSearchText = finder.castView(view, R.id.layout_search_text, "field 'layoutSearchText'");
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
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancel_search' and method 'onClick'");
    target.cancel_search = finder.castView(view, R.id.cancel_search, "field 'cancel_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.search_seal_list, "field 'searchSealList'");
    target.searchSealList = finder.castView(view, R.id.search_seal_list, "field 'searchSealList'");
    view = finder.findRequiredView(source, R.id.tv_search_aleart, "field 'tvSearch_aleart'");
    target.tvSearch_aleart = finder.castView(view, R.id.tv_search_aleart, "field 'tvSearch_aleart'");
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContent = finder.castView(view, R.id.no_content, "field 'noContent'");
    view = finder.findRequiredView(source, R.id.other_event, "field 'otherEvent' and method 'onClick'");
    target.otherEvent = finder.castView(view, R.id.other_event, "field 'otherEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'dropDownMenu'");
    target.dropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'dropDownMenu'");
  }

  /**
   * Clears every reference that bind set; the click listeners stay attached to the views
   * themselves.
   */
  public void unbind(T target) {
    target.ivBack = null;
    target.zhanwei = null;
    target.lvSeal = null;
    target.pinYinView = null;
    target.layoutSearchText = null;
    target.etSearch = null;
    target.layoutSearchEdt = null;
    target.layoutSearch = null;
    target.cancel_search = null;
    target.imageView = null;
    target.searchSealList = null;
    target.tvSearch_aleart = null;
    target.layoutLoad = null;
    target.noContent = null;
    target.otherEvent = null;
    target.dropDownMenu = null;
  }
}
