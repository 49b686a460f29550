/*
 * Generated Butter Knife binder that wires EditInfoActivity's view fields to the inflated layout.
 * bind finds each view by id in source, casts it into the matching field, and gives the back
 * button and the clear slot click listeners that both forward to target.onClick; unbind sets every
 * field back to null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found, and the quoted text names the field and
    // method in that error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run the reset it
    // posts after the first one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onClick'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutTitle = finder.castView(finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all seven fields so the activity stops holding its views once onDestroy has called
    // unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.etContent = null;
    target.layoutLoad = null;
  }
}
