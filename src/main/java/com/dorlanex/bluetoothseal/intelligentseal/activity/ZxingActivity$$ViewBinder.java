/*
 * Connects ZxingActivity's layout to its fields. bind looks up fourteen views by id in source,
 * casts each to its field's type and assigns it, and unbind sets the same fourteen fields back to
 * null. No click listeners are attached here, so the activity attaches its own handlers to these
 * views after binding. Each lookup is required, so a layout lacking any of these ids makes bind
 * fail.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ZxingActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.ZxingActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Header views for the user's avatar, name and company, which the activity fills from the
    // current user after binding.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    // Title bar views: tvTitle shows the screen title, ivClear is hidden by the activity, and
    // layoutClear with tvClear becomes the share trigger once the image exists.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
    // The share panel, its cancel text and its four platform entries are bound here; the activity
    // shows and hides the panel and attaches a share handler to each entry.
    view = finder.findRequiredView(source, R.id.zxing_share_view, "field 'zxingShareView'");
    target.zxingShareView = finder.castView(view, R.id.zxing_share_view, "field 'zxingShareView'");
    view = finder.findRequiredView(source, R.id.zxing_tv_cancelShare, "field 'zxingTvCancelShare'");
    target.zxingTvCancelShare = finder.castView(view, R.id.zxing_tv_cancelShare, "field 'zxingTvCancelShare'");
    view = finder.findRequiredView(source, R.id.zxing_share_dingding, "field 'zxingShareDingding'");
    target.zxingShareDingding = finder.castView(view, R.id.zxing_share_dingding, "field 'zxingShareDingding'");
    view = finder.findRequiredView(source, R.id.zxing_share_qq, "field 'zxingShareQq'");
    target.zxingShareQq = finder.castView(view, R.id.zxing_share_qq, "field 'zxingShareQq'");
    view = finder.findRequiredView(source, R.id.zxing_share_wechat, "field 'zxingShareWechat'");
    target.zxingShareWechat = finder.castView(view, R.id.zxing_share_wechat, "field 'zxingShareWechat'");
    view = finder.findRequiredView(source, R.id.zxing_share_wxcircle, "field 'zxingShareWxcircle'");
    target.zxingShareWxcircle = finder.castView(view, R.id.zxing_share_wxcircle, "field 'zxingShareWxcircle'");
  }

  // Clears every field that bind assigned, in the same order, so the activity stops referencing
  // these views after unbinding.
  public void unbind(T target) {
    target.headImg = null;
    target.name = null;
    target.company = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.layoutLoad = null;
    target.zxingShareView = null;
    target.zxingTvCancelShare = null;
    target.zxingShareDingding = null;
    target.zxingShareQq = null;
    target.zxingShareWechat = null;
    target.zxingShareWxcircle = null;
  }
}
