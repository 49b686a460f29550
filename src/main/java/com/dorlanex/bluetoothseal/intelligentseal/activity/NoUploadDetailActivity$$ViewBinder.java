/*
 * Connects NoUploadDetailActivity's view fields to the views of its current layout and routes the
 * clicks of three of those views to the activity's onClick. bind must run after the activity has
 * set its content view, because every id is looked up in that hierarchy. bind resolves each id
 * with findRequiredView, casts it to the field's declared type with castView, and stores it on the
 * target. unbind sets the same fields back to null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;

/**
 * The type bound T is NoUploadDetailActivity or a subclass of it, so the binder can assign the
 * activity's package-private fields directly.
 */
public class NoUploadDetailActivity$$ViewBinder<T extends NoUploadDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required, so a layout without one of these ids fails inside bind, and the
   * description string names the missing field. No field is left null. The local view is reused
   * for each lookup, so a listener must be attached before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still being handled. A double tap on back therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_apply_seal, "field 'tvApplySeal'");
    target.tvApplySeal = finder.castView(view, R.id.tv_apply_seal, "field 'tvApplySeal'");
    view = finder.findRequiredView(source, R.id.tv_apply_reason, "field 'tvApplyReason'");
    target.tvApplyReason = finder.castView(view, R.id.tv_apply_reason, "field 'tvApplyReason'");
    view = finder.findRequiredView(source, R.id.tv_apply_type, "field 'tvApplyType'");
    target.tvApplyType = finder.castView(view, R.id.tv_apply_type, "field 'tvApplyType'");
    view = finder.findRequiredView(source, R.id.tv_apply_count, "field 'tvApplyCount'");
    target.tvApplyCount = finder.castView(view, R.id.tv_apply_count, "field 'tvApplyCount'");
    view = finder.findRequiredView(source, R.id.tv_before_takephoto_count, "field 'tvBeforeTakephotoCount'");
    target.tvBeforeTakephotoCount = finder.castView(view, R.id.tv_before_takephoto_count, "field 'tvBeforeTakephotoCount'");
    view = finder.findRequiredView(source, R.id.recyclerView_before, "field 'recyclerViewBefore'");
    target.recyclerViewBefore = finder.castView(view, R.id.recyclerView_before, "field 'recyclerViewBefore'");
    view = finder.findRequiredView(source, R.id.tv_before_time, "field 'tvBeforeTime'");
    target.tvBeforeTime = finder.castView(view, R.id.tv_before_time, "field 'tvBeforeTime'");
    // layoutDialog is both stored and clickable. onClick tells it apart from the other two
    // clickable views only by its id.
    view = finder.findRequiredView(source, R.id.layout_dialog, "field 'layoutDialog' and method 'onClick'");
    target.layoutDialog = finder.castView(view, R.id.layout_dialog, "field 'layoutDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
    view = finder.findRequiredView(source, R.id.layout_photo_before, "field 'layoutPhotoBefore'");
    target.layoutPhotoBefore = finder.castView(view, R.id.layout_photo_before, "field 'layoutPhotoBefore'");
    view = finder.findRequiredView(source, R.id.mylistview, "field 'mylistview'");
    target.mylistview = finder.castView(view, R.id.mylistview, "field 'mylistview'");
    view = finder.findRequiredView(source, R.id.tv_after, "field 'tvAfter'");
    target.tvAfter = finder.castView(view, R.id.tv_after, "field 'tvAfter'");
    view = finder.findRequiredView(source, R.id.tv_bei_zhu, "field 'tvBeiZhu'");
    target.tvBeiZhu = finder.castView(view, R.id.tv_bei_zhu, "field 'tvBeiZhu'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.record_iv_check, "field 'recordIvCheck'");
    target.recordIvCheck = finder.castView(view, R.id.record_iv_check, "field 'recordIvCheck'");
    // recordBtnCheck gets the same debounced listener. What onClick does with it depends on the
    // button's text, which the activity sets after binding.
    view = finder.findRequiredView(source, R.id.record_btn_check, "field 'recordBtnCheck' and method 'onClick'");
    target.recordBtnCheck = finder.castView(view, R.id.record_btn_check, "field 'recordBtnCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The last three views have no listener. Their ids must still be present, because
    // findRequiredView does not allow a missing view.
    view = finder.findRequiredView(source, R.id.checkReason, "field 'checkReason'");
    target.checkReason = finder.castView(view, R.id.checkReason, "field 'checkReason'");
    view = finder.findRequiredView(source, R.id.addimg_RecyclerView, "field 'addimgRecyclerView'");
    target.addimgRecyclerView = finder.castView(view, R.id.addimg_RecyclerView, "field 'addimgRecyclerView'");
    view = finder.findRequiredView(source, R.id.checkStatus, "field 'checkStatus'");
    target.checkStatus = finder.castView(view, R.id.checkStatus, "field 'checkStatus'");
  }

  /**
   * Clears every field that bind assigned, in the same order. The listeners already attached to
   * the views are left in place.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.imgUser = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvApplySeal = null;
    target.tvApplyReason = null;
    target.tvApplyType = null;
    target.tvApplyCount = null;
    target.tvBeforeTakephotoCount = null;
    target.recyclerViewBefore = null;
    target.tvBeforeTime = null;
    target.layoutDialog = null;
    target.layoutLoad = null;
    target.layoutPhotoBefore = null;
    target.mylistview = null;
    target.tvAfter = null;
    target.tvBeiZhu = null;
    target.scrollView = null;
    target.recordIvCheck = null;
    target.recordBtnCheck = null;
    target.checkReason = null;
    target.addimgRecyclerView = null;
    target.checkStatus = null;
  }
}
