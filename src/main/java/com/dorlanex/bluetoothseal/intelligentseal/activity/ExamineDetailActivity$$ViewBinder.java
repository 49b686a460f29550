package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ExamineDetailActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.ExamineDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.imgUser = finder.castView(finder.findRequiredView(source, R.id.img_user, "field 'imgUser'"), R.id.img_user, "field 'imgUser'");
    target.tvApplyName = finder.castView(finder.findRequiredView(source, R.id.tv_apply_name, "field 'tvApplyName'"), R.id.tv_apply_name, "field 'tvApplyName'");
    target.tvApplyTime = finder.castView(finder.findRequiredView(source, R.id.tv_apply_time, "field 'tvApplyTime'"), R.id.tv_apply_time, "field 'tvApplyTime'");
    target.tvApplySeal = finder.castView(finder.findRequiredView(source, R.id.tv_apply_seal, "field 'tvApplySeal'"), R.id.tv_apply_seal, "field 'tvApplySeal'");
    target.tvApplyReason = finder.castView(finder.findRequiredView(source, R.id.tv_apply_reason, "field 'tvApplyReason'"), R.id.tv_apply_reason, "field 'tvApplyReason'");
    target.tvApplyType = finder.castView(finder.findRequiredView(source, R.id.tv_apply_type, "field 'tvApplyType'"), R.id.tv_apply_type, "field 'tvApplyType'");
    target.tvApplyCount = finder.castView(finder.findRequiredView(source, R.id.tv_apply_count, "field 'tvApplyCount'"), R.id.tv_apply_count, "field 'tvApplyCount'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.elvListview = finder.castView(finder.findRequiredView(source, R.id.elv_listview, "field 'elvListview'"), R.id.elv_listview, "field 'elvListview'");
    target.layoutCheck = finder.castView(finder.findRequiredView(source, R.id.layout_check, "field 'layoutCheck'"), R.id.layout_check, "field 'layoutCheck'");
    view = finder.findRequiredView(source, R.id.bt_agree, "field 'btAgree' and method 'onClick'");
    target.btAgree = finder.castView(view, R.id.bt_agree, "field 'btAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_refuse, "field 'btRefuse' and method 'onClick'");
    target.btRefuse = finder.castView(view, R.id.bt_refuse, "field 'btRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewZhuan = finder.findRequiredView(source, R.id.view_zhuan, "field 'viewZhuan'");
    view = finder.findRequiredView(source, R.id.bt_zhuan, "field 'btZhuan' and method 'onClick'");
    target.btZhuan = finder.castView(view, R.id.bt_zhuan, "field 'btZhuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTakephotoCount = finder.castView(finder.findRequiredView(source, R.id.tv_takephoto_count, "field 'tvTakephotoCount'"), R.id.tv_takephoto_count, "field 'tvTakephotoCount'");
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    view = finder.findRequiredView(source, R.id.layout_dialog, "field 'layoutDialog' and method 'onClick'");
    target.layoutDialog = finder.castView(view, R.id.layout_dialog, "field 'layoutDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvApplyStatus = finder.castView(finder.findRequiredView(source, R.id.tv_apply_status, "field 'tvApplyStatus'"), R.id.tv_apply_status, "field 'tvApplyStatus'");
    target.mylistview = finder.castView(finder.findRequiredView(source, R.id.mylistview, "field 'mylistview'"), R.id.mylistview, "field 'mylistview'");
    target.layoutScroll = finder.castView(finder.findRequiredView(source, R.id.layout_scroll, "field 'layoutScroll'"), R.id.layout_scroll, "field 'layoutScroll'");
    target.layoutBeizhu = finder.castView(finder.findRequiredView(source, R.id.layout_bei_zhu, "field 'layoutBeizhu'"), R.id.layout_bei_zhu, "field 'layoutBeizhu'");
    target.tvBeiZhu = finder.castView(finder.findRequiredView(source, R.id.tv_bei_zhu, "field 'tvBeiZhu'"), R.id.tv_bei_zhu, "field 'tvBeiZhu'");
    target.tvApplyIsout = finder.castView(finder.findRequiredView(source, R.id.tv_apply_isout, "field 'tvApplyIsout'"), R.id.tv_apply_isout, "field 'tvApplyIsout'");
    view = finder.findRequiredView(source, R.id.tv_more_next3, "field 'tv_more_next3' and method 'onClick'");
    target.tv_more_next3 = finder.castView(view, R.id.tv_more_next3, "field 'tv_more_next3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_chexiao, "field 'btChexiao' and method 'onClick'");
    target.btChexiao = finder.castView(view, R.id.bt_chexiao, "field 'btChexiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutChexiao = finder.castView(finder.findRequiredView(source, R.id.layout_chexiao, "field 'layoutChexiao'"), R.id.layout_chexiao, "field 'layoutChexiao'");
    target.recyclerViewFile = finder.castView(finder.findRequiredView(source, R.id.recyclerView_file, "field 'recyclerViewFile'"), R.id.recyclerView_file, "field 'recyclerViewFile'");
    target.tvApplyExpiryTime = finder.castView(finder.findRequiredView(source, R.id.tv_apply_expiryTime, "field 'tvApplyExpiryTime'"), R.id.tv_apply_expiryTime, "field 'tvApplyExpiryTime'");
    view = finder.findRequiredView(source, R.id.tv_more_next1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_next2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.imgUser = null;
    target.tvApplyName = null;
    target.tvApplyTime = null;
    target.tvApplySeal = null;
    target.tvApplyReason = null;
    target.tvApplyType = null;
    target.tvApplyCount = null;
    target.recyclerView = null;
    target.elvListview = null;
    target.layoutCheck = null;
    target.btAgree = null;
    target.btRefuse = null;
    target.viewZhuan = null;
    target.btZhuan = null;
    target.tvTakephotoCount = null;
    target.layoutLoad = null;
    target.layoutDialog = null;
    target.tvApplyStatus = null;
    target.mylistview = null;
    target.layoutScroll = null;
    target.layoutBeizhu = null;
    target.tvBeiZhu = null;
    target.tvApplyIsout = null;
    target.tv_more_next3 = null;
    target.btChexiao = null;
    target.layoutChexiao = null;
    target.recyclerViewFile = null;
    target.tvApplyExpiryTime = null;
  }
}
