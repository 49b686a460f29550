/*
 * Fills a ChoiceDateActivity's view fields from its layout and clears them again. bind looks up
 * each view by resource id, casts it to the field's type and stores it on the target. It also
 * wires the back icon and the clear area to the target's onClick. unbind nulls the same fields so
 * the activity no longer holds its views. bind must run after the activity's layout is set, since
 * every lookup here is required.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ChoiceDateActivity$$ViewBinder<T extends ChoiceDateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error built from its quoted description when the id
   * is missing, so one view absent from the layout stops the whole bind. The same text labels the
   * cast, so a type mismatch also names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view that carries both a field and a click handler is fetched once into the shared local,
    // so the cast field and the listener refer to the same object.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Butter Knife's debouncing listener drops a repeat click that lands before the previous one
    // has been handed off, so a double tap on back or confirm reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.tvCancle = finder.castView(finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'"), R.id.tv_cancle, "field 'tvCancle'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onClick'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.layoutTitle = finder.castView(finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.grid_view, "field 'gridView'"), R.id.grid_view, "field 'gridView'");
    target.tvClear = finder.castView(finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    target.button = finder.castView(finder.findRequiredView(source, R.id.button, "field 'button'"), R.id.button, "field 'button'");
    target.text = finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    target.butt = finder.castView(finder.findRequiredView(source, R.id.butt, "field 'butt'"), R.id.butt, "field 'butt'");
    target.tvMonth = finder.castView(finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'"), R.id.tv_month, "field 'tvMonth'");
    target.layoutMonth = finder.castView(finder.findRequiredView(source, R.id.layout_month, "field 'layoutMonth'"), R.id.layout_month, "field 'layoutMonth'");
    target.tvStart = finder.castView(finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'"), R.id.tv_start, "field 'tvStart'");
    target.layoutStart = finder.castView(finder.findRequiredView(source, R.id.layout_start, "field 'layoutStart'"), R.id.layout_start, "field 'layoutStart'");
    target.tvCenter = finder.castView(finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'"), R.id.tv_center, "field 'tvCenter'");
    target.tvEnd = finder.castView(finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'"), R.id.tv_end, "field 'tvEnd'");
    target.layoutEnd = finder.castView(finder.findRequiredView(source, R.id.layout_end, "field 'layoutEnd'"), R.id.layout_end, "field 'layoutEnd'");
    target.layoutDay = finder.castView(finder.findRequiredView(source, R.id.layout_day, "field 'layoutDay'"), R.id.layout_day, "field 'layoutDay'");
    // view is stored as a plain View with no cast, matching its declared type.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.date = finder.castView(finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
    target.dateOutDay = finder.castView(finder.findRequiredView(source, R.id.date_out_day, "field 'dateOutDay'"), R.id.date_out_day, "field 'dateOutDay'");
    target.tvSeal = finder.castView(finder.findRequiredView(source, R.id.tv_seal, "field 'tvSeal'"), R.id.tv_seal, "field 'tvSeal'");
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
  }

  /**
   * Nulls exactly the fields that bind assigned. The click listeners that bind set stay on the
   * views themselves and are not touched here.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvCancle = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.gridView = null;
    target.tvClear = null;
    target.button = null;
    target.text = null;
    target.butt = null;
    target.tvMonth = null;
    target.layoutMonth = null;
    target.tvStart = null;
    target.layoutStart = null;
    target.tvCenter = null;
    target.tvEnd = null;
    target.layoutEnd = null;
    target.layoutDay = null;
    target.view = null;
    target.date = null;
    target.dateOutDay = null;
    target.tvSeal = null;
    target.layoutLoad = null;
  }
}
