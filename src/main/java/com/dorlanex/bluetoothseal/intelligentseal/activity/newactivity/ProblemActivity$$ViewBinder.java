/*
 * Binds ProblemActivity's four view fields by resource id and wires only the back icon, whose
 * clicks call the target's no-argument onClick. Every lookup is required, so a layout missing any
 * of these ids fails at bind time. unbind nulls the same four fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ProblemActivity$$ViewBinder<T extends ProblemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.problem_tv_content, "field 'problemTvContent'");
    target.problemTvContent = finder.castView(view, R.id.problem_tv_content, "field 'problemTvContent'");
    // The field lvList is looked up under the lv_expand_list id and cast to the field's
    // ExpandableListView type.
    view = finder.findRequiredView(source, R.id.lv_expand_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_expand_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.problemTvContent = null;
    target.lvList = null;
  }
}
