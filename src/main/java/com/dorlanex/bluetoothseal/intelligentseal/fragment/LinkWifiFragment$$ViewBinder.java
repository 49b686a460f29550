/*
 * Binds the views of LinkWifiFragment's inflated layout into the fragment's package-visible
 * fields, and sends clicks on seven of them to the fragment's single onClick. bind looks up each
 * view by resource id, casts it to the field's type and, for the clickable ones, attaches a
 * DebouncingOnClickListener. unbind nulls all ten fields again. The fragment calls bind through
 * ButterKnife.bind in onCreateView and unbind in onDestroyView, so the fields are non-null only
 * between those two calls.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

public class LinkWifiFragment$$ViewBinder<T extends LinkWifiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = (View) finder.findRequiredView(source, R.id.tv_is_connect, "field 'tvIsConnect' and method 'onClick'");
    // castView fails with the same kind of message if the found view is not assignable to the
    // field's type.
    target.tvIsConnect = (TextView) finder.castView(view, R.id.tv_is_connect, "field 'tvIsConnect'");
    // The anonymous listener can reach target because target is final. Every listener calls the
    // same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onClick'");
    target.ivHelp = (ImageView) finder.castView(view, R.id.iv_help, "field 'ivHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_wifi_logo, "field 'ivWifiLogo' and method 'onClick'");
    target.ivWifiLogo = (ImageView) finder.castView(view, R.id.iv_wifi_logo, "field 'ivWifiLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_wifi_name, "field 'tvWifiName' and method 'onClick'");
    target.tvWifiName = (TextView) finder.castView(view, R.id.tv_wifi_name, "field 'tvWifiName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_wifi_name, "field 'etWifiName' and method 'onClick'");
    // Although the id starts with et_, the field is typed TextView, so any TextView subclass in
    // the layout passes this cast.
    target.etWifiName = (TextView) finder.castView(view, R.id.et_wifi_name, "field 'etWifiName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_wifi_pwd2, "field 'etWifiPwd2' and method 'onClick'");
    // onCreateView uses this field straight after binding to install the clear action and input
    // filters, so it must be bound here.
    target.etWifiPwd2 = (ImgEditText) finder.castView(view, R.id.et_wifi_pwd2, "field 'etWifiPwd2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_link_wifi, "field 'btnLinkWifi' and method 'onClick'");
    target.btnLinkWifi = (Button) finder.castView(view, R.id.btn_link_wifi, "field 'btnLinkWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These last three views are bound without a listener, so this binder gives them no click
    // handling.
    target.layoutLast = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_last, "field 'layoutLast'"), R.id.layout_last, "field 'layoutLast'");
    target.layoutEdit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_edit, "field 'layoutEdit'"), R.id.layout_edit, "field 'layoutEdit'");
    // etView stays a plain View, so no castView check is needed.
    target.etView = (View) finder.findRequiredView(source, R.id.et_view, "field 'etView'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvIsConnect = null;
    target.ivHelp = null;
    target.ivWifiLogo = null;
    target.tvWifiName = null;
    target.etWifiName = null;
    target.etWifiPwd2 = null;
    target.btnLinkWifi = null;
    target.layoutLast = null;
    target.layoutEdit = null;
    target.etView = null;
  }
}
