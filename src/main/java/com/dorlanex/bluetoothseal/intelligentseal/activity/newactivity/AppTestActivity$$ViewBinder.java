/*
 * Looks up each required view of the AppTestActivity layout by id and stores it in the matching
 * field on the target, then gives the back arrow and the five buttons click listeners. Every
 * listener calls the same target.onViewClicked, which tells the views apart by id. bind has to run
 * after the activity's content view is set, because findRequiredView fails when an id cannot be
 * found. unbind clears the same ten fields so the activity no longer holds references to the
 * views.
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

public class AppTestActivity$$ViewBinder<T extends AppTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only appears in the error raised when this id is absent from the
    // layout; it names the field and the method that depend on the view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been
    // dispatched, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title gets no listener; its text is filled in later by the activity's findviews.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Only the field is bound here; the activity writes the scanned MAC into it but never reads
    // text typed into it.
    view = finder.findRequiredView(source, R.id.appTest_et_mac, "field 'appTestEtMac'");
    target.appTestEtMac = finder.castView(view, R.id.appTest_et_mac, "field 'appTestEtMac'");
    view = finder.findRequiredView(source, R.id.appTest_tv_point, "field 'appTestTvPoint'");
    target.appTestTvPoint = finder.castView(view, R.id.appTest_tv_point, "field 'appTestTvPoint'");
    view = finder.findRequiredView(source, R.id.appTest_tv_adress, "field 'appTestTvAdress'");
    target.appTestTvAdress = finder.castView(view, R.id.appTest_tv_adress, "field 'appTestTvAdress'");
    // The remaining buttons repeat the same three steps: find the view, cast it into its field,
    // and route its clicks to onViewClicked.
    view = finder.findRequiredView(source, R.id.appTest_btn_zxing, "field 'appTestBtnZxing' and method 'onViewClicked'");
    target.appTestBtnZxing = finder.castView(view, R.id.appTest_btn_zxing, "field 'appTestBtnZxing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appTest_btn_link, "field 'appTestBtnLink' and method 'onViewClicked'");
    target.appTestBtnLink = finder.castView(view, R.id.appTest_btn_link, "field 'appTestBtnLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appTest_btn_unLink, "field 'appTestBtnUnLink' and method 'onViewClicked'");
    target.appTestBtnUnLink = finder.castView(view, R.id.appTest_btn_unLink, "field 'appTestBtnUnLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appTest_btn_getPlace, "field 'appTestBtnGetPlace' and method 'onViewClicked'");
    target.appTestBtnGetPlace = finder.castView(view, R.id.appTest_btn_getPlace, "field 'appTestBtnGetPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appTest_btn_download_x5, "field 'appTestBtnDownloadX5' and method 'onViewClicked'");
    target.appTestBtnDownloadX5 = finder.castView(view, R.id.appTest_btn_download_x5, "field 'appTestBtnDownloadX5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views themselves.
    target.ivBack = null;
    target.tvTitle = null;
    target.appTestEtMac = null;
    target.appTestTvPoint = null;
    target.appTestTvAdress = null;
    target.appTestBtnZxing = null;
    target.appTestBtnLink = null;
    target.appTestBtnUnLink = null;
    target.appTestBtnGetPlace = null;
    target.appTestBtnDownloadX5 = null;
  }
}
