/*
 * Wires the activity's layout views into its fields and sends clicks back to it. bind looks up
 * each view by resource id in the source, casts it to the field's declared type and assigns it.
 * The four clickable views (back icon, commit button and the two record rows) also get a
 * debouncing listener that forwards to the target's single onClick, which tells them apart by view
 * id. unbind nulls the same fields, so it belongs after bind, once the views are no longer needed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * T is bounded by the activity so bind can assign its package-visible fields directly.
 */
public class NoUseDetailActivity$$ViewBinder<T extends NoUseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout and uses the quoted description in
    // its message, so a removed or renamed view fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are found and cast in one expression; castView throws if the
    // found view does not have the field's type.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvSealName = finder.castView(finder.findRequiredView(source, R.id.tv_seal_name, "field 'tvSealName'"), R.id.tv_seal_name, "field 'tvSealName'");
    target.tvReason = finder.castView(finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'"), R.id.tv_reason, "field 'tvReason'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvUsedNumber = finder.castView(finder.findRequiredView(source, R.id.tv_used_number, "field 'tvUsedNumber'"), R.id.tv_used_number, "field 'tvUsedNumber'");
    target.tvUsedPicNumber = finder.castView(finder.findRequiredView(source, R.id.tv_used_pic_number, "field 'tvUsedPicNumber'"), R.id.tv_used_pic_number, "field 'tvUsedPicNumber'");
    target.tvNoUseNum = finder.castView(finder.findRequiredView(source, R.id.tv_no_use_num, "field 'tvNoUseNum'"), R.id.tv_no_use_num, "field 'tvNoUseNum'");
    target.tvNoPicNum = finder.castView(finder.findRequiredView(source, R.id.tv_no_pic_num, "field 'tvNoPicNum'"), R.id.tv_no_pic_num, "field 'tvNoPicNum'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvApplyPic = finder.castView(finder.findRequiredView(source, R.id.tv_apply_pic, "field 'tvApplyPic'"), R.id.tv_apply_pic, "field 'tvApplyPic'");
    target.imgUser = finder.castView(finder.findRequiredView(source, R.id.img_user, "field 'imgUser'"), R.id.img_user, "field 'imgUser'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvApplyNum = finder.castView(finder.findRequiredView(source, R.id.tv_apply_num, "field 'tvApplyNum'"), R.id.tv_apply_num, "field 'tvApplyNum'");
    view = finder.findRequiredView(source, R.id.ll_apply_record, "field 'llApplyRecord' and method 'onClick'");
    target.llApplyRecord = finder.castView(view, R.id.ll_apply_record, "field 'llApplyRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_use_record, "field 'llUseRecord' and method 'onClick'");
    target.llUseRecord = finder.castView(view, R.id.ll_use_record, "field 'llUseRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The field name and the id differ here (rlLayoutLoad and layout_load); only the id has to
    // match the layout.
    target.rlLayoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'rlLayoutLoad'"), R.id.layout_load, "field 'rlLayoutLoad'");
  }

  @Override
  public void unbind(T target) {
    // Clears each of the 18 fields that bind assigned, in the same order; the listeners set on the
    // views themselves stay in place.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.tvSealName = null;
    target.tvReason = null;
    target.tvTime = null;
    target.tvUsedNumber = null;
    target.tvUsedPicNumber = null;
    target.tvNoUseNum = null;
    target.tvNoPicNum = null;
    target.btCommit = null;
    target.tvApplyPic = null;
    target.imgUser = null;
    target.tvName = null;
    target.tvApplyNum = null;
    target.llApplyRecord = null;
    target.llUseRecord = null;
    target.rlLayoutLoad = null;
  }
}
