/*
 * Wires HomeFragment's homeRecyclerView field to the view with id home_RecyclerView when bound,
 * failing if that view is missing, and clears the field again on unbind.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.androidkun.PullToRefreshRecyclerView;
import com.dorlanex.bluetoothseal.intelligentseal.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.homeRecyclerView = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.home_RecyclerView, "field 'homeRecyclerView'"), R.id.home_RecyclerView, "field 'homeRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.homeRecyclerView = null;
  }
}
