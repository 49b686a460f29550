/*
 * Binds the Wi-Fi setup screen's six views by id into LinkWifiActivity's fields and routes clicks
 * on the back icon and the connect button to onViewClicked, which tells them apart by view id.
 * unbind nulls the same six fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

public class LinkWifiActivity$$ViewBinder<T extends LinkWifiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing iv_back view gives an
    // error naming both.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Debounced, so a fast double tap runs onViewClicked once; the clicked View is passed on so
    // the activity's switch can match its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tvWifiName and etWifiName are separate views; the activity fills both with the current
    // network name.
    view = finder.findRequiredView(source, R.id.tv_wifi_name, "field 'tvWifiName'");
    target.tvWifiName = finder.castView(view, R.id.tv_wifi_name, "field 'tvWifiName'");
    view = finder.findRequiredView(source, R.id.et_wifi_name, "field 'etWifiName'");
    target.etWifiName = finder.castView(view, R.id.et_wifi_name, "field 'etWifiName'");
    // et_wifi_pwd2 is cast to the project's ImgEditText, so the layout must use that view type or
    // castView fails.
    view = finder.findRequiredView(source, R.id.et_wifi_pwd2, "field 'etWifiPwd2'");
    target.etWifiPwd2 = finder.castView(view, R.id.et_wifi_pwd2, "field 'etWifiPwd2'");
    view = finder.findRequiredView(source, R.id.btn_link_wifi, "field 'btnLinkWifi' and method 'onViewClicked'");
    target.btnLinkWifi = finder.castView(view, R.id.btn_link_wifi, "field 'btnLinkWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvWifiName = null;
    target.etWifiName = null;
    target.etWifiPwd2 = null;
    target.btnLinkWifi = null;
  }
}
