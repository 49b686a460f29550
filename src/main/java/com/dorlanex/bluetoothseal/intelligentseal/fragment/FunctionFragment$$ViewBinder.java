/*
 * Binds and releases the fragment's function list RecyclerView: bind looks up the required view by
 * id and casts it, and unbind clears the field.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class FunctionFragment$$ViewBinder<T extends FunctionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the quoted field name when the layout lacks recy_function, so
    // the field is never left null after bind.
    target.RecyHomeChangeFunction = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recy_function, "field 'RecyHomeChangeFunction'"), R.id.recy_function, "field 'RecyHomeChangeFunction'");
  }

  @Override public void unbind(T target) {
    target.RecyHomeChangeFunction = null;
  }
}
