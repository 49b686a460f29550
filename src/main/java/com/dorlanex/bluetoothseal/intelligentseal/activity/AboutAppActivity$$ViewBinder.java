/*
 * Fills the view fields of an AboutAppActivity from its layout and routes taps to that activity's
 * single onClick handler. bind looks up each id through the finder, casts it to the field's type
 * and stores it on the target. Seven clickable views get a listener that forwards the tapped view
 * to target.onClick, which switches on the id. Two of those, the update and check rows, get only
 * the listener and no field. unbind clears the fields again but leaves the listeners attached.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class AboutAppActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.AboutAppActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails here, and the description string names the
   * field or method in the error. The finder and source let the same code run against an activity
   * or a view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same View is used twice: first cast into the field, then given the click listener. So
    // one id serves both the binding and the onClick route.
    view = finder.findRequiredView(source, R.id.layout_welcome, "field 'layoutWelcome' and method 'onClick'");
    target.layoutWelcome = finder.castView(view, R.id.layout_welcome, "field 'layoutWelcome'");
    // The debouncing listener ignores taps that arrive while an earlier tap is still being
    // handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    // The service, secret, version and back views follow the same pattern. Each one forwards to
    // the shared onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.layout_service, "field 'layoutService' and method 'onClick'");
    target.layoutService = finder.castView(view, R.id.layout_service, "field 'layoutService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.layout_secret, "field 'layoutSecret' and method 'onClick'");
    target.layoutSecret = finder.castView(view, R.id.layout_secret, "field 'layoutSecret'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.layout_version, "field 'layoutVersion' and method 'onClick'");
    target.layoutVersion = finder.castView(view, R.id.layout_version, "field 'layoutVersion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    // These five ids are bound as fields only, with no click route. tvTitle, tvVersion and
    // aboutUsTvRedDesc are written by the activity later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.aboutUs_tv_redDesc, "field 'aboutUsTvRedDesc'");
    target.aboutUsTvRedDesc = finder.castView(view, R.id.aboutUs_tv_redDesc, "field 'aboutUsTvRedDesc'");
    // layout_update and layout_check have no field. They are looked up only to attach the
    // listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_update, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.layout_check, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  /**
   * Nulls the eleven fields set in bind, so the destroyed activity no longer holds its view tree
   * through them. Any use of these fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.layoutWelcome = null;
    target.layoutService = null;
    target.layoutSecret = null;
    target.layoutVersion = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.tvVersion = null;
    target.aboutUsTvRedDesc = null;
  }
}
