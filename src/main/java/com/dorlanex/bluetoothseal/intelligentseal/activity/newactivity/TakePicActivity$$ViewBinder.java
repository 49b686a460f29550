/*
 * Binds TakePicActivity's header views, photo list, empty-state image, bottom bar and two mode
 * buttons to the layout. Clicks on the back arrow, the save container and both mode buttons go to
 * onViewClicked through debouncing listeners, and unbind clears all ten fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class TakePicActivity$$ViewBinder<T extends TakePicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each click-bound view gets its own debouncing listener, and every one forwards to the same
    // onViewClicked, which switches on the view id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // ivClear and tvClear are bound as fields only; the activity hides the icon and shows the text
    // as the save label.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    // The listener sits on the layoutClear container rather than on tvClear, so a tap anywhere in
    // it reaches onViewClicked with id layout_clear and triggers the save.
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list, the empty image and the bottom bar take no clicks; the activity switches their
    // visibility depending on whether the loaded list is empty.
    view = finder.findRequiredView(source, R.id.takepic_listView, "field 'takepicListView'");
    target.takepicListView = finder.castView(view, R.id.takepic_listView, "field 'takepicListView'");
    view = finder.findRequiredView(source, R.id.takepic_img_nodata, "field 'takepicImgNodata'");
    target.takepicImgNodata = finder.castView(view, R.id.takepic_img_nodata, "field 'takepicImgNodata'");
    view = finder.findRequiredView(source, R.id.takepic_bottom_view, "field 'takepicBottomView'");
    target.takepicBottomView = finder.castView(view, R.id.takepic_bottom_view, "field 'takepicBottomView'");
    // Both mode buttons forward to onViewClicked, which sets every item's photo type to 0 for this
    // button and to 1 for takepic_btn_shoudong.
    view = finder.findRequiredView(source, R.id.takepic_btn_zidong, "field 'takepicBtnZidong' and method 'onViewClicked'");
    target.takepicBtnZidong = finder.castView(view, R.id.takepic_btn_zidong, "field 'takepicBtnZidong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.takepic_btn_shoudong, "field 'takepicBtnShoudong' and method 'onViewClicked'");
    target.takepicBtnShoudong = finder.castView(view, R.id.takepic_btn_shoudong, "field 'takepicBtnShoudong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are dropped; listeners attached in bind are left on the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.takepicListView = null;
    target.takepicImgNodata = null;
    target.takepicBottomView = null;
    target.takepicBtnZidong = null;
    target.takepicBtnShoudong = null;
  }
}
