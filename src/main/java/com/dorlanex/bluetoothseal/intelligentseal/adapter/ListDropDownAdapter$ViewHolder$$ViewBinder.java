/*
 * Finds the required view with id text in the source and casts it into the holder's mText field.
 * It fails if that view is missing. Unbinding sets the field back to null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ListDropDownAdapter$ViewHolder$$ViewBinder<T extends ListDropDownAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.text, "field 'mText'");
      target.mText = (TextView) finder.castView(view, R.id.text, "field 'mText'");
    }

    @Override public void unbind(T target) {
      target.mText = null;
    }
  }
