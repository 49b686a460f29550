/*
 * Binds the seal details screen's views to its fields and routes their clicks. bind finds each
 * required view by id in the given source, casts it into the matching field on the target, and,
 * for clickable views, attaches a debouncing listener that forwards the click to target.onClick.
 * unbind sets to null the thirteen fields that bind filled.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class VirtualSealDetailsActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.VirtualSealDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout; the description
    // string only names the field and method in that error.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding, on top of the
    // 800 ms gap check inside the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text-only views get a field but no listener, so a tap on them never reaches onClick.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    // The tvbeizhu field is filled from R.id.tv_company; the activity writes the seal's remark
    // text into it.
    target.tvbeizhu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company, "field 'tvbeizhu'"), R.id.tv_company, "field 'tvbeizhu'");
    target.tvSealFlag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_seal_flag, "field 'tvSealFlag'"), R.id.tv_seal_flag, "field 'tvSealFlag'");
    // A view that needs both a field and a handler is looked up once into view, so the same
    // instance is cast and given the listener.
    view = (View) finder.findRequiredView(source, R.id.layout_flag, "field 'layoutFlag' and method 'onClick'");
    target.layoutFlag = (LinearLayout) finder.castView(view, R.id.layout_flag, "field 'layoutFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_change_name, "field 'layoutChangeName' and method 'onClick'");
    target.layoutChangeName = (LinearLayout) finder.castView(view, R.id.layout_change_name, "field 'layoutChangeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvBoss and tvAdminCount are display-only, like the other plain text fields above.
    target.tvBoss = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_boss, "field 'tvBoss'"), R.id.tv_boss, "field 'tvBoss'");
    target.tvAdminCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_admin_count, "field 'tvAdminCount'"), R.id.tv_admin_count, "field 'tvAdminCount'");
    view = (View) finder.findRequiredView(source, R.id.layout_admin, "field 'layoutAdmin' and method 'onClick'");
    target.layoutAdmin = (LinearLayout) finder.castView(view, R.id.layout_admin, "field 'layoutAdmin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete' and method 'onClick'");
    target.layoutDelete = (LinearLayout) finder.castView(view, R.id.layout_delete, "field 'layoutDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_device_adress, "field 'layoutDeviceAdress' and method 'onClick'");
    target.layoutDeviceAdress = (LinearLayout) finder.castView(view, R.id.layout_device_adress, "field 'layoutDeviceAdress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_add_checker, "field 'layoutAddChecker' and method 'onClick'");
    target.layoutAddChecker = (LinearLayout) finder.castView(view, R.id.layout_add_checker, "field 'layoutAddChecker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layout_beizhu only gets a listener and no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.layout_beizhu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvbeizhu = null;
    target.tvSealFlag = null;
    target.layoutFlag = null;
    target.layoutChangeName = null;
    target.tvBoss = null;
    target.tvAdminCount = null;
    target.layoutAdmin = null;
    target.layoutDelete = null;
    target.layoutDeviceAdress = null;
    target.layoutAddChecker = null;
  }
}
