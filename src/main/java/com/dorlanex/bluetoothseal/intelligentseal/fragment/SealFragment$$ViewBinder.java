/*
 * Wires the views of the seal screen layout into a SealFragment and routes their clicks to it.
 * bind looks up each required view by id, casts it to the field's type and assigns it. Five of
 * them, the seal button and four rows, also get a debouncing click listener that forwards to the
 * fragment's onClick. unbind nulls all twelve fields that bind assigned, so bind must run before
 * the fragment touches its views and unbind after it stops using them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * Typed on T extends SealFragment, so the same binder serves any subclass of the fragment.
 */
public class SealFragment$$ViewBinder<T extends SealFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when an id is absent from the inflated
    // layout, so every id used here must exist in it. The one View variable is reused for each
    // lookup in turn.
    View view;
    view = finder.findRequiredView(source, R.id.tv_seal, "field 'tvSeal'");
    target.tvSeal = finder.castView(view, R.id.tv_seal, "field 'tvSeal'");
    view = finder.findRequiredView(source, R.id.layout_choice_seal, "field 'layoutChoiceSeal' and method 'onClick'");
    target.layoutChoiceSeal = finder.castView(view, R.id.layout_choice_seal, "field 'layoutChoiceSeal'");
    // DebouncingOnClickListener drops taps that follow each other too closely. The fragment's
    // onClick adds its own 700 ms guard on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.layout_location, "field 'layoutLocation' and method 'onClick'");
    target.layoutLocation = finder.castView(view, R.id.layout_location, "field 'layoutLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_seal, "field 'btnSeal' and method 'onClick'");
    target.btnSeal = finder.castView(view, R.id.btn_seal, "field 'btnSeal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_reason, "field 'layoutReason' and method 'onClick'");
    target.layoutReason = finder.castView(view, R.id.layout_reason, "field 'layoutReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // Plain View fields need no cast, so the found view is stored directly.
    target.view = view;
    view = finder.findRequiredView(source, R.id.layout_number, "field 'layoutNumber' and method 'onClick'");
    target.layoutNumber = finder.castView(view, R.id.layout_number, "field 'layoutNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
  }

  @Override
  public void unbind(T target) {
    target.tvSeal = null;
    target.layoutChoiceSeal = null;
    target.etReason = null;
    target.etNumber = null;
    target.tvLocation = null;
    target.layoutLocation = null;
    target.btnSeal = null;
    target.layoutReason = null;
    target.view = null;
    target.layoutNumber = null;
    target.view2 = null;
    target.layoutLoad = null;
  }
}
