/*
 * Connects ChoiceSealActivity's view fields to the inflated layout and sends clicks on four of its
 * views to the activity's one onClick method. bind finds each view by resource ID, casts it to the
 * field's declared type and stores it on the target. The iv_back, layout_search, cancel_search and
 * other_event lookups also attach a debounced click listener. unbind clears the same sixteen
 * fields, so none of them may be used after it runs.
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
import com.yyydjk.library.DropDownMenu;

public class ChoiceSealActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.ChoiceSealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when source has no view with this ID, so
    // a layout that lacks any of these IDs stops binding at that view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one is
    // re-enabled on the next frame, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // zhanwei is declared as a plain View, so it is stored without a cast.
    target.zhanwei = finder.findRequiredView(source, R.id.zhanwei_view, "field 'zhanwei'");
    // castView checks the found view against the field's type and reports the quoted field name if
    // they differ.
    target.lvSeal = finder.castView(finder.findRequiredView(source, R.id.lv_seal, "field 'lvSeal'"), R.id.lv_seal, "field 'lvSeal'");
    target.pinYinView = finder.castView(finder.findRequiredView(source, R.id.pinyinview, "field 'pinYinView'"), R.id.pinyinview, "field 'pinYinView'");
    target.layoutSearchText = finder.castView(finder.findRequiredView(source, R.id.layout_search_text, "field 'layoutSearchText'"), R.id.layout_search_text, "field 'layoutSearchText'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.layoutSearchEdt = finder.castView(finder.findRequiredView(source, R.id.layout_search_edt, "field 'layoutSearchEdt'"), R.id.layout_search_edt, "field 'layoutSearchEdt'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
    target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancel_search' and method 'onClick'");
    target.cancel_search = finder.castView(view, R.id.cancel_search, "field 'cancel_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    target.searchSealList = finder.castView(finder.findRequiredView(source, R.id.search_seal_list, "field 'searchSealList'"), R.id.search_seal_list, "field 'searchSealList'");
    target.tvSearch_aleart = finder.castView(finder.findRequiredView(source, R.id.tv_search_aleart, "field 'tvSearch_aleart'"), R.id.tv_search_aleart, "field 'tvSearch_aleart'");
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    target.noContent = finder.castView(finder.findRequiredView(source, R.id.no_content, "field 'noContent'"), R.id.no_content, "field 'noContent'");
    view = finder.findRequiredView(source, R.id.other_event, "field 'otherEvent' and method 'onClick'");
    target.otherEvent = finder.castView(view, R.id.other_event, "field 'otherEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dropDownMenu = finder.castView(finder.findRequiredView(source, R.id.dropDownMenu, "field 'dropDownMenu'"), R.id.dropDownMenu, "field 'dropDownMenu'");
  }

  /**
   * Sets every field bound above back to null so the activity no longer holds the views after
   * unbinding.
   */
  @Override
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
