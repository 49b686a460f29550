/*
 * Attaches SelectPersonActivity's view fields to the views of its inflated layout and detaches
 * them again. bind looks up each required view by id, casts it to the field's type and stores it
 * on the target. For the back button, the search bar and the cancel button it also installs a
 * debouncing click listener that forwards to the target's onClick. unbind nulls every field that
 * bind set, so it pairs with a prior bind on the same target.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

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

/**
 * Generic over the activity type, so the same binder also accepts subclasses; it keeps no state of
 * its own and writes everything to the target.
 */
public class SelectPersonActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SelectPersonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets a description naming the field and any method, used to report
   * which binding failed if the id is absent from source; a missing view makes binding fail there
   * instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for the three views that need both a field and a listener, because the
    // listener must go on the same view that was found.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener filters rapid repeated clicks before they reach target.onClick, so a
    // double tap on back does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zhanwei is held as a plain View, so no cast step is needed.
    target.zhanwei = finder.findRequiredView(source, R.id.zhanwei_view, "field 'zhanwei'");
    // The employee list field lvUser is bound to the lv_seal id, not to an id that matches its
    // name.
    target.lvUser = finder.castView(finder.findRequiredView(source, R.id.lv_seal, "field 'lvUser'"), R.id.lv_seal, "field 'lvUser'");
    target.pinYinView = finder.castView(finder.findRequiredView(source, R.id.pinyinview, "field 'pinYinView'"), R.id.pinyinview, "field 'pinYinView'");
    target.imageView3 = finder.castView(finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'"), R.id.imageView3, "field 'imageView3'");
    target.layoutSearchText = finder.castView(finder.findRequiredView(source, R.id.layout_search_text, "field 'layoutSearchText'"), R.id.layout_search_text, "field 'layoutSearchText'");
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.layoutSearchEdt = finder.castView(finder.findRequiredView(source, R.id.layout_search_edt, "field 'layoutSearchEdt'"), R.id.layout_search_edt, "field 'layoutSearchEdt'");
    // layout_search and cancel_search share the same onClick, which tells the views apart by their
    // id.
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
    target.newUser = finder.castView(finder.findRequiredView(source, R.id.new_user, "field 'newUser'"), R.id.new_user, "field 'newUser'");
    target.redApply = finder.castView(finder.findRequiredView(source, R.id.red_apply, "field 'redApply'"), R.id.red_apply, "field 'redApply'");
    target.dropDownMenu = finder.castView(finder.findRequiredView(source, R.id.permission_dropDownMenu, "field 'dropDownMenu'"), R.id.permission_dropDownMenu, "field 'dropDownMenu'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference releases the activity's views after unbinding; reading these fields
    // afterwards yields null.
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
