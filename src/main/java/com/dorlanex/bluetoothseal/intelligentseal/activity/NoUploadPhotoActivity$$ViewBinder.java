/*
 * Binds thirteen views of NoUploadPhotoActivity's layout into its fields and routes clicks on
 * three of them to the activity. bind finds each required view by id in source and casts it to the
 * field's type. layoutNo, layoutYes and ivBack each get a debouncing listener that passes the
 * tapped view to onClick(View), which tells them apart by id. unbind nulls all thirteen fields.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NoUploadPhotoActivity$$ViewBinder<T extends NoUploadPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.layoutDay = finder.castView(finder.findRequiredView(source, R.id.layout_day, "field 'layoutDay'"), R.id.layout_day, "field 'layoutDay'");
    target.tvNoCheck = finder.castView(finder.findRequiredView(source, R.id.tv_no_check, "field 'tvNoCheck'"), R.id.tv_no_check, "field 'tvNoCheck'");
    view = finder.findRequiredView(source, R.id.layout_no, "field 'layoutNo' and method 'onClick'");
    target.layoutNo = finder.castView(view, R.id.layout_no, "field 'layoutNo'");
    // Tab taps go through the same onClick as the back button, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYesCheck = finder.castView(finder.findRequiredView(source, R.id.tv_yes_check, "field 'tvYesCheck'"), R.id.tv_yes_check, "field 'tvYesCheck'");
    view = finder.findRequiredView(source, R.id.layout_yes, "field 'layoutYes' and method 'onClick'");
    target.layoutYes = finder.castView(view, R.id.layout_yes, "field 'layoutYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view2 is declared as a plain View, so the found view is assigned without a cast.
    target.view2 = finder.findRequiredView(source, R.id.view, "field 'view2'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The activity's setlisteners also sets a listener on ivBack. A view keeps only the last click
    // listener set on it, and both paths finish the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    target.tvClear = finder.castView(finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    target.layoutClear = finder.castView(finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
    // The list field is found under the iv_no_photo id, and the view there must be a
    // PullToRefreshListView or the cast fails.
    target.lvNoPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_no_photo, "field 'lvNoPhoto'"), R.id.iv_no_photo, "field 'lvNoPhoto'");
    target.noContent = finder.castView(finder.findRequiredView(source, R.id.no_content, "field 'noContent'"), R.id.no_content, "field 'noContent'");
  }

  /**
   * Clears every reference set in bind, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.layoutDay = null;
    target.tvNoCheck = null;
    target.layoutNo = null;
    target.tvYesCheck = null;
    target.layoutYes = null;
    target.view2 = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.lvNoPhoto = null;
    target.noContent = null;
  }
}
