/*
 * Binds HelpActivity's back icon, title, question list and feedback row from its layout. Debounced
 * clicks on the back icon and the feedback row go to onClick(View), which tells them apart by id.
 * Item clicks on the list are not wired here. unbind nulls the four fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.lvProblem = finder.castView(finder.findRequiredView(source, R.id.lv_problem, "field 'lvProblem'"), R.id.lv_problem, "field 'lvProblem'");
    // findRequiredView fails with the description if ll_advice is missing from the layout; the row
    // is then cast to the field's LinearLayout type.
    view = finder.findRequiredView(source, R.id.ll_advice, "field 'llAdvice' and method 'onClick'");
    target.llAdvice = finder.castView(view, R.id.ll_advice, "field 'llAdvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.lvProblem = null;
    target.llAdvice = null;
  }
}
