/*
 * Wires the views of a MyFragment layout to the fragment's fields and routes their clicks into the
 * fragment's single onClick method. The bind method looks up each view by id in the given source,
 * casts it to the field's declared type and stores it on the target. It then attaches a debouncing
 * listener that forwards to target.onClick. Six views get only a listener and no field. The unbind
 * method clears only the stored fields, so bind must run before the fields are read and unbind
 * must run once the view is gone.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;

/**
 * The bound T must be MyFragment or a subclass, because every assignment below writes straight
 * into MyFragment's package-private fields, which works only because this binder lives in the same
 * package.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one lookup per view in a fixed order, reusing the single local view for all of them. It
   * binds 22 fields and attaches 25 click listeners, 19 on field views and 6 on views that have no
   * field. A required id absent from source makes ButterKnife throw rather than leave a field
   * null, so every id below must exist in the inflated layout.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Holds the view found by the current lookup; it is reassigned before each cast and listener,
    // so each block must finish with it before the next lookup starts.
    View view;
    // The third argument is only the description ButterKnife puts in its error message if the id
    // is missing; it names both the field and the onClick method that depend on this view.
    view = (View) finder.findRequiredView(source, R.id.my_rl_userinfo, "field 'myRlUserinfo' and method 'onClick'");
    // castView performs the cast and, if the view's real class does not match RelativeLayout,
    // fails with a message naming this field, not a bare ClassCastException.
    target.myRlUserinfo = (RelativeLayout) finder.castView(view, R.id.my_rl_userinfo, "field 'myRlUserinfo'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap normally opens
    // only one screen; target is final so that this anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this method calls the same onClick, which tells the views apart by id;
        // adding a clickable view here also needs a matching case there.
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_use_record, "field 'myViewUseRecord' and method 'onClick'");
    target.myViewUseRecord = (LinearLayout) finder.castView(view, R.id.my_view_use_record, "field 'myViewUseRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_apply_progress, "field 'myViewApplyProgress' and method 'onClick'");
    target.myViewApplyProgress = (LinearLayout) finder.castView(view, R.id.my_view_apply_progress, "field 'myViewApplyProgress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_copy, "field 'myViewCopy' and method 'onClick'");
    target.myViewCopy = (LinearLayout) finder.castView(view, R.id.my_view_copy, "field 'myViewCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_no_upload, "field 'myViewNoUpload' and method 'onClick'");
    target.myViewNoUpload = (LinearLayout) finder.castView(view, R.id.my_view_no_upload, "field 'myViewNoUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_no_use, "field 'myViewNoUse' and method 'onClick'");
    target.myViewNoUse = (LinearLayout) finder.castView(view, R.id.my_view_no_use, "field 'myViewNoUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_guidang, "field 'myViewGuidang' and method 'onClick'");
    target.myViewGuidang = (LinearLayout) finder.castView(view, R.id.my_view_guidang, "field 'myViewGuidang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_returnDevice, "field 'myViewReturnDevice' and method 'onClick'");
    target.myViewReturnDevice = (LinearLayout) finder.castView(view, R.id.my_view_returnDevice, "field 'myViewReturnDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_update_pass, "field 'myViewUpdatePass' and method 'onClick'");
    target.myViewUpdatePass = (LinearLayout) finder.castView(view, R.id.my_view_update_pass, "field 'myViewUpdatePass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_push_set, "field 'myViewPushSet' and method 'onClick'");
    target.myViewPushSet = (LinearLayout) finder.castView(view, R.id.my_view_push_set, "field 'myViewPushSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_video, "field 'myViewVideo' and method 'onClick'");
    target.myViewVideo = (LinearLayout) finder.castView(view, R.id.my_view_video, "field 'myViewVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_problem, "field 'myViewProblem' and method 'onClick'");
    target.myViewProblem = (LinearLayout) finder.castView(view, R.id.my_view_problem, "field 'myViewProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_about_us, "field 'myViewAboutUs' and method 'onClick'");
    target.myViewAboutUs = (LinearLayout) finder.castView(view, R.id.my_view_about_us, "field 'myViewAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_about_seal, "field 'myViewAboutSeal' and method 'onClick'");
    target.myViewAboutSeal = (LinearLayout) finder.castView(view, R.id.my_view_about_seal, "field 'myViewAboutSeal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_butn_exit, "field 'myButnExit' and method 'onClick'");
    target.myButnExit = (Button) finder.castView(view, R.id.my_butn_exit, "field 'myButnExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The photo, the user-name text and the red description text are bound as fields only, with no
    // listener, so tapping them does nothing through this binder.
    view = (View) finder.findRequiredView(source, R.id.my_img_photo, "field 'myImgPhoto'");
    target.myImgPhoto = (RoundImageView) finder.castView(view, R.id.my_img_photo, "field 'myImgPhoto'");
    view = (View) finder.findRequiredView(source, R.id.my_tv_userName, "field 'myTvUserName'");
    target.myTvUserName = (TextView) finder.castView(view, R.id.my_tv_userName, "field 'myTvUserName'");
    // The company-name text is both a field, filled in by showUserInfo, and a click target, so it
    // needs both a cast and a listener.
    view = (View) finder.findRequiredView(source, R.id.my_tv_company_name, "field 'myTvCompanyName' and method 'onClick'");
    target.myTvCompanyName = (TextView) finder.castView(view, R.id.my_tv_company_name, "field 'myTvCompanyName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_img_qrCode, "field 'myImgQrCode' and method 'onClick'");
    target.myImgQrCode = (ImageView) finder.castView(view, R.id.my_img_qrCode, "field 'myImgQrCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_version_change, "field 'myViewVersionChange' and method 'onClick'");
    target.myViewVersionChange = (LinearLayout) finder.castView(view, R.id.my_view_version_change, "field 'myViewVersionChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only this field's visibility is toggled, in onResume, so it needs no click handling.
    view = (View) finder.findRequiredView(source, R.id.myItem_tv_redDesc, "field 'myItemTvRedDesc'");
    target.myItemTvRedDesc = (TextView) finder.castView(view, R.id.myItem_tv_redDesc, "field 'myItemTvRedDesc'");
    view = (View) finder.findRequiredView(source, R.id.my_view_function_change, "field 'myViewFunctionChange' and method 'onClick'");
    target.myViewFunctionChange = (LinearLayout) finder.castView(view, R.id.my_view_function_change, "field 'myViewFunctionChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The last six ids get a listener but no field, which is why their description mentions only
    // the method and why unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.my_view_gerenzhongxin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_gongsi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_mingpian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_bind_face, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_examinefail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_view_set_permision, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears every field set in bind so the fragment stops holding views after its view is torn
   * down. Listeners stay attached to the views themselves and nothing else is detached here. Any
   * later access through these fields meets null.
   */
  @Override
  public void unbind(T target) {
    // The order here mirrors bind, and each of the 22 fields assigned there is nulled exactly
    // once.
    target.myRlUserinfo = null;
    target.myViewUseRecord = null;
    target.myViewApplyProgress = null;
    target.myViewCopy = null;
    target.myViewNoUpload = null;
    target.myViewNoUse = null;
    target.myViewGuidang = null;
    target.myViewReturnDevice = null;
    target.myViewUpdatePass = null;
    target.myViewPushSet = null;
    target.myViewVideo = null;
    target.myViewProblem = null;
    target.myViewAboutUs = null;
    target.myViewAboutSeal = null;
    target.myButnExit = null;
    target.myImgPhoto = null;
    target.myTvUserName = null;
    target.myTvCompanyName = null;
    target.myImgQrCode = null;
    target.myViewVersionChange = null;
    target.myItemTvRedDesc = null;
    target.myViewFunctionChange = null;
  }
}
