/*
 * Binds each view field of a SelectManActivity to its view by resource id, and detaches them all
 * again on unbind. bind looks up every view as required from source, casts it to the field's type,
 * and gives the back button, search bar and cancel text a click listener that forwards to
 * target.onClick. unbind nulls the same fourteen fields that bind sets. The activity's field reads
 * and its onClick switch depend on bind having run first.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SelectManActivity$$ViewBinder<T extends SelectManActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is absent from source, and the description string
   * names the field (and method) in that failure. A layout without one of these ids therefore
   * stops binding instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused, so one lookup serves both the field assignment and the listener
    // registration.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // A debouncing listener drops rapid repeated clicks. One tap then leads to a single onClick,
    // for example a single finish() on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zhanwei is stored as a plain View, so no cast is needed.
    target.zhanwei = finder.findRequiredView(source, R.id.zhanwei_view, "field 'zhanwei'");
    target.lvSeal = finder.castView(finder.findRequiredView(source, R.id.lv_seal, "field 'lvSeal'"), R.id.lv_seal, "field 'lvSeal'");
    target.pinYinView = finder.castView(finder.findRequiredView(source, R.id.pinyinview, "field 'pinYinView'"), R.id.pinyinview, "field 'pinYinView'");
    target.layoutSearchText = finder.castView(finder.findRequiredView(source, R.id.layout_search_text, "field 'layoutSearchText'"), R.id.layout_search_text, "field 'layoutSearchText'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.layoutSearchEdt = finder.castView(finder.findRequiredView(source, R.id.layout_search_edt, "field 'layoutSearchEdt'"), R.id.layout_search_edt, "field 'layoutSearchEdt'");
    // layoutSearch and cancelSearch get the same forwarding listener as ivBack. The activity's
    // onClick tells the three apart by view id.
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
   * Clears every field set in bind, so the activity stops holding references to views after
   * unbinding.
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
