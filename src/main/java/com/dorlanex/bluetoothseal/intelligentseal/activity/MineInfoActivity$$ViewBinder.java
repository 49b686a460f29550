/*
 * Binds MineInfoActivity's view fields to views in its layout and sends taps on the clickable rows
 * and buttons to the activity's single onClick method. bind finds each view by resource id through
 * the Finder, casts it to the field's type and assigns it. Views that also have a click handler
 * get a DebouncingOnClickListener that forwards to target.onClick(v). unbind sets the same fields
 * back to null and is reached through ButterKnife.unbind in the activity's onDestroy. Every lookup
 * uses findRequiredView, so a layout that lacks any listed id fails inside bind rather than at the
 * first use of the field.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * T is bounded by MineInfoActivity so the binder can write the activity's package-private view
 * fields directly. That is why the binder lives in the activity's own package.
 */
public class MineInfoActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.MineInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches; ButterKnife.bind(this) passes the activity itself.
   * The local view is reused for each id that needs both a field and a listener, so the exact View
   * that was cast is the one that gets the listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the exception message when the id is missing. Naming
    // both the field and the method lets the error point at either binding.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores another click that arrives before the previous one has
    // been handled on the main thread, so a quick double tap does not run onClick twice. doClick
    // passes the tapped view on, so onClick can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // Views bound without a listener are display-only here; binddata and onActivityResult fill
    // their text later.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    target.layoutClear = finder.castView(finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
    target.layoutTitle = finder.castView(finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    target.imgUser = finder.castView(finder.findRequiredView(source, R.id.img_user, "field 'imgUser'"), R.id.img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.layout_img, "field 'layoutImg' and method 'onClick'");
    target.layoutImg = finder.castView(view, R.id.layout_img, "field 'layoutImg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    // A tap on this row opens the name editor through onClick, which sets Constants.editFlag to 1
    // first.
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onClick'");
    target.layoutName = finder.castView(view, R.id.layout_name, "field 'layoutName'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.tvCompany = finder.castView(finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'"), R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.layout_company, "field 'layoutCompany' and method 'onClick'");
    target.layoutCompany = finder.castView(view, R.id.layout_company, "field 'layoutCompany'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.tvZhiwu = finder.castView(finder.findRequiredView(source, R.id.tv_zhiwu, "field 'tvZhiwu'"), R.id.tv_zhiwu, "field 'tvZhiwu'");
    view = finder.findRequiredView(source, R.id.layout_zhiwu, "field 'layoutZhiwu' and method 'onClick'");
    target.layoutZhiwu = finder.castView(view, R.id.layout_zhiwu, "field 'layoutZhiwu'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.tvGonghao = finder.castView(finder.findRequiredView(source, R.id.tv_gonghao, "field 'tvGonghao'"), R.id.tv_gonghao, "field 'tvGonghao'");
    // tvPhone is only displayed. The layoutPhone row below does get a listener, but onClick's
    // switch has no case for layout_phone, so a tap there changes nothing.
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.layout_gonghao, "field 'layoutGonghao' and method 'onClick'");
    target.layoutGonghao = finder.castView(view, R.id.layout_gonghao, "field 'layoutGonghao'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onClick'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The QR row opens ZxingActivity when tapped; findviews hides it when Constants.loginLimit is
    // 0.
    view = finder.findRequiredView(source, R.id.layout_zxing, "field 'layoutZxing' and method 'onClick'");
    target.layoutZxing = finder.castView(view, R.id.layout_zxing, "field 'layoutZxing'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The views bound from here through tvLoad get no listeners in this binder.
    target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    target.ivPhone = finder.castView(finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'"), R.id.iv_phone, "field 'ivPhone'");
    target.imgZxing = finder.castView(finder.findRequiredView(source, R.id.img_zxing, "field 'imgZxing'"), R.id.img_zxing, "field 'imgZxing'");
    target.progressBar1 = finder.castView(finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'"), R.id.progressBar1, "field 'progressBar1'");
    target.tvLoad = finder.castView(finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'"), R.id.tv_load, "field 'tvLoad'");
    view = finder.findRequiredView(source, R.id.layout_email, "field 'layoutEmail' and method 'onClick'");
    target.layoutEmail = finder.castView(view, R.id.layout_email, "field 'layoutEmail'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.viewEmail = finder.castView(finder.findRequiredView(source, R.id.view_email, "field 'viewEmail'"), R.id.view_email, "field 'viewEmail'");
    target.tvEmail = finder.castView(finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'"), R.id.tv_email, "field 'tvEmail'");
    // Each of the four buttons from here on sends its taps to onClick. findviews then shows either
    // mimeButnChangeBoss or mimeButnExitCompany, depending on Constants.loginLimit.
    view = finder.findRequiredView(source, R.id.mime_butn_CreateCompany, "field 'mimeButnCreateCompany' and method 'onClick'");
    target.mimeButnCreateCompany = finder.castView(view, R.id.mime_butn_CreateCompany, "field 'mimeButnCreateCompany'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mime_butn_exitCompany, "field 'mimeButnExitCompany' and method 'onClick'");
    target.mimeButnExitCompany = finder.castView(view, R.id.mime_butn_exitCompany, "field 'mimeButnExitCompany'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mime_butn_changeBoss, "field 'mimeButnChangeBoss' and method 'onClick'");
    target.mimeButnChangeBoss = finder.castView(view, R.id.mime_butn_changeBoss, "field 'mimeButnChangeBoss'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // A tap on this button opens the account-cancellation notice built in creatDialog.
    view = finder.findRequiredView(source, R.id.mime_butn_cancel, "field 'mime_butn_cancel' and method 'onClick'");
    target.mime_butn_cancel = finder.castView(view, R.id.mime_butn_cancel, "field 'mime_butn_cancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.tvGender = finder.castView(finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'"), R.id.tv_gender, "field 'tvGender'");
    // A tap on the gender row opens GenderActivity and passes it the current gender.
    view = finder.findRequiredView(source, R.id.layout_gender, "field 'layoutGender' and method 'onClick'");
    target.layoutGender = finder.castView(view, R.id.layout_gender, "field 'layoutGender'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Sets to null all 32 fields that bind assigned, in the same order, so the activity no longer
   * holds its views through them. The click listeners attached to the views themselves are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.imgUser = null;
    target.layoutImg = null;
    target.tvName = null;
    target.layoutName = null;
    target.tvCompany = null;
    target.layoutCompany = null;
    target.tvZhiwu = null;
    target.layoutZhiwu = null;
    target.tvGonghao = null;
    target.tvPhone = null;
    target.layoutGonghao = null;
    target.layoutPhone = null;
    target.layoutZxing = null;
    target.layoutLoad = null;
    target.ivPhone = null;
    target.imgZxing = null;
    target.progressBar1 = null;
    target.tvLoad = null;
    target.layoutEmail = null;
    target.viewEmail = null;
    target.tvEmail = null;
    target.mimeButnCreateCompany = null;
    target.mimeButnExitCompany = null;
    target.mimeButnChangeBoss = null;
    target.mime_butn_cancel = null;
    target.tvGender = null;
    target.layoutGender = null;
  }
}
