/*
 * Connects the seal manager screen's layout to the activity's fields and click handling. bind
 * finds each required view by its id in source, casts it to the field's widget type and stores it
 * on target. Four of those views, the back icon, the clear area and the two bottom buttons, also
 * get a listener that forwards the click to target.onClick, which tells them apart by view id.
 * unbind sets the same eleven fields back to null, so it is meant to follow a completed bind.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SealManagerActivity$$ViewBinder<T extends SealManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it is used twice, once for the field cast and once to
    // attach the listener; the text names the field and method for the finder's error if the id is
    // absent from the layout.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one expression and get no listener.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvClear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    target.ivClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    view = (View) finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onClick'");
    target.layoutClear = (RelativeLayout) finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvSealManager = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_sealManager, "field 'lvSealManager'"), R.id.lv_sealManager, "field 'lvSealManager'");
    target.noContent = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.no_content, "field 'noContent'"), R.id.no_content, "field 'noContent'");
    target.layoutLoad = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    view = (View) finder.findRequiredView(source, R.id.sealManager_btn_allSelect, "field 'BtnAllSelect' and method 'onClick'");
    target.BtnAllSelect = (Button) finder.castView(view, R.id.sealManager_btn_allSelect, "field 'BtnAllSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sealManager_btn_allDelete, "field 'BtnAllDelete' and method 'onClick'");
    target.BtnAllDelete = (Button) finder.castView(view, R.id.sealManager_btn_allDelete, "field 'BtnAllDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.sealManager_Bottom_view, "field 'viewBottom'"), R.id.sealManager_Bottom_view, "field 'viewBottom'");
  }

  /**
   * Runs when the activity unbinds in onDestroy; afterwards these fields are null, so code that
   * runs after onDestroy must not touch them.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvClear = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.lvSealManager = null;
    target.noContent = null;
    target.layoutLoad = null;
    target.BtnAllSelect = null;
    target.BtnAllDelete = null;
    target.viewBottom = null;
  }
}
