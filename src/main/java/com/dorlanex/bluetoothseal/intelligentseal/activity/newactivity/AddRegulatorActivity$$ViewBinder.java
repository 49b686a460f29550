/*
 * Connects the activity's view fields to the views in its layout by resource id, and detaches them
 * again. bind looks up each required view through the Finder, casts it to the field's declared
 * type and stores it on the target. The back button and the search bar also get click listeners
 * that forward to the activity's onViewClicked. unbind nulls the same seventeen fields that bind
 * sets.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;

public class AddRegulatorActivity$$ViewBinder<T extends AddRegulatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local here, unlike the one-line bindings below, because the same view
    // must also receive a click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops clicks that arrive right after one it has just handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCancle = finder.castView(finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'"), R.id.tv_cancle, "field 'tvCancle'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    target.layoutClear = finder.castView(finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
    target.layoutTitle = finder.castView(finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    // The field names differ from the layout ids: the main list is bound to lv_seal, and the
    // search results list further down is bound to search_seal_list.
    target.lvRegulator = finder.castView(finder.findRequiredView(source, R.id.lv_seal, "field 'lvRegulator'"), R.id.lv_seal, "field 'lvRegulator'");
    target.pinYinView = finder.castView(finder.findRequiredView(source, R.id.pinyinview, "field 'pinYinView'"), R.id.pinyinview, "field 'pinYinView'");
    target.layoutSearchText = finder.castView(finder.findRequiredView(source, R.id.layout_search_text, "field 'layoutSearchText'"), R.id.layout_search_text, "field 'layoutSearchText'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.layoutSearchEdt = finder.castView(finder.findRequiredView(source, R.id.layout_search_edt, "field 'layoutSearchEdt'"), R.id.layout_search_edt, "field 'layoutSearchEdt'");
    // The search bar follows the same pattern as the back button: it is both stored and made
    // clickable, and onViewClicked tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_include = finder.castView(finder.findRequiredView(source, R.id.layout_include, "field 'layout_include'"), R.id.layout_include, "field 'layout_include'");
    target.cancel_search = finder.castView(finder.findRequiredView(source, R.id.cancel_search, "field 'cancel_search'"), R.id.cancel_search, "field 'cancel_search'");
    target.tvClear = finder.castView(finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    target.searchList = finder.castView(finder.findRequiredView(source, R.id.search_seal_list, "field 'searchList'"), R.id.search_seal_list, "field 'searchList'");
    target.no_content = finder.castView(finder.findRequiredView(source, R.id.no_content, "field 'no_content'"), R.id.no_content, "field 'no_content'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvCancle = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.lvRegulator = null;
    target.pinYinView = null;
    target.layoutSearchText = null;
    target.etSearch = null;
    target.layoutSearchEdt = null;
    target.layoutSearch = null;
    target.layout_include = null;
    target.cancel_search = null;
    target.tvClear = null;
    target.searchList = null;
    target.no_content = null;
  }
}
