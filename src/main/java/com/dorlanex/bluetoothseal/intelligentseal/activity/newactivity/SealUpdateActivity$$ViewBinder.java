/*
 * Wires SealUpdateActivity's views and clicks to its fields and handler. bind looks up the title,
 * the Wi-Fi name and password inputs and the link button, and casts each to its field type. Clicks
 * on the link button and on the back icon both go to target.onViewClicked. unbind clears the four
 * view fields it set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SealUpdateActivity$$ViewBinder<T extends SealUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_wifi_name, "field 'etWifiName'");
    target.etWifiName = finder.castView(view, R.id.et_wifi_name, "field 'etWifiName'");
    view = finder.findRequiredView(source, R.id.et_wifi_pwd2, "field 'etWifiPwd2'");
    target.etWifiPwd2 = finder.castView(view, R.id.et_wifi_pwd2, "field 'etWifiPwd2'");
    // One lookup serves both the btnLinkWifi field and the click binding. ButterKnife's
    // findRequiredView throws if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.btn_link_wifi, "field 'btnLinkWifi' and method 'onViewClicked'");
    target.btnLinkWifi = finder.castView(view, R.id.btn_link_wifi, "field 'btnLinkWifi'");
    // DebouncingOnClickListener drops rapid repeated taps, so one tap starts one update attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back is bound only for clicks, so it has no field to cast here or to clear in unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etWifiName = null;
    target.etWifiPwd2 = null;
    target.btnLinkWifi = null;
  }
}
