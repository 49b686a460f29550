/*
 * Wires CompanyListActivity's views for ButterKnife: bind looks up each required view by id in the
 * source, casts it into the matching field of the target, and gives the back icon and the clear
 * layout click listeners that both forward to the activity's onClick. unbind nulls the same seven
 * fields so the activity no longer holds its views. bind must run before any of these fields is
 * read.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class CompanyListActivity$$ViewBinder<T extends CompanyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each id is what ButterKnife puts in its error message when
   * a required view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onClick, so a
    // quick double tap does not run it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.companyListView = finder.castView(finder.findRequiredView(source, R.id.companyList_listView, "field 'companyListView'"), R.id.companyList_listView, "field 'companyListView'");
    target.companyListNoData = finder.castView(finder.findRequiredView(source, R.id.companyList_no_data, "field 'companyListNoData'"), R.id.companyList_no_data, "field 'companyListNoData'");
    target.tvClear = finder.castView(finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onClick'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
  }

  /**
   * Clears exactly the fields bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.companyListView = null;
    target.companyListNoData = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.ivClear = null;
  }
}
