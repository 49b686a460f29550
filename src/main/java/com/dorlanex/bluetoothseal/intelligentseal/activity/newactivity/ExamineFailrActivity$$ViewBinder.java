/*
 * Binds the four views of the failed-review list screen onto an ExamineFailrActivity. bind looks
 * up each required id in the source and casts it into the matching target field, and unbind sets
 * the same fields back to null. Every lookup is required, so a layout missing any of these ids
 * fails at bind time with the quoted field description.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.PullToRefreshRecyclerView;
import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ExamineFailrActivity$$ViewBinder<T extends ExamineFailrActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContent = finder.castView(view, R.id.no_content, "field 'noContent'");
    view = finder.findRequiredView(source, R.id.examine_RecyclerView, "field 'examineRecyclerView'");
    target.examineRecyclerView = finder.castView(view, R.id.examine_RecyclerView, "field 'examineRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields drops the activity's references to its views, so code that runs later,
    // such as a delayed callback, has to check them for null.
    target.ivBack = null;
    target.tvTitle = null;
    target.noContent = null;
    target.examineRecyclerView = null;
  }
}
