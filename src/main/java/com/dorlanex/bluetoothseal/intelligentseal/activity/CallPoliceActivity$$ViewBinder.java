/*
 * Looks up each view in CallPoliceActivity's layout by resource id and stores it, cast to the
 * field's type, in the matching field of the activity. The back, select and export views also get
 * a click listener that forwards to the activity's single onClick. unbind clears the same ten
 * fields, so the activity stops referring to its views once it is torn down.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CallPoliceActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.CallPoliceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id is what ButterKnife reports if a required view is
   * missing from source or has the wrong type for its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The looked-up view is kept in a local because it is needed twice: once for the field, and
    // again to attach the click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.layoutClear = finder.castView(finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
    target.layoutTitle = finder.castView(finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    target.lvRecord = finder.castView(finder.findRequiredView(source, R.id.lv_record, "field 'lvRecord'"), R.id.lv_record, "field 'lvRecord'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    target.noContent = finder.castView(finder.findRequiredView(source, R.id.no_content, "field 'noContent'"), R.id.no_content, "field 'noContent'");
    view = finder.findRequiredView(source, R.id.tv_export, "field 'tvExport' and method 'onClick'");
    target.tvExport = finder.castView(view, R.id.tv_export, "field 'tvExport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pbLoading = finder.castView(finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"), R.id.pb_loading, "field 'pbLoading'");
  }

  /**
   * Each field set in bind is nulled here, which is why code that runs late, such as the refresh
   * task in the activity, checks for null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.lvRecord = null;
    target.tvClear = null;
    target.layoutLoad = null;
    target.noContent = null;
    target.tvExport = null;
    target.pbLoading = null;
  }
}
