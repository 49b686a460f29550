/*
 * Connects ApplySealActivity2's layout to the activity. bind looks up each of the activity's 28
 * view fields by resource id in the given source, casts it to the field's type and stores it. For
 * ten of those views it also installs a debounced click listener that forwards to the activity's
 * onClick(View). unbind sets the same 28 fields back to null. bind has to run after the layout is
 * set and before any code reads the fields; ApplySealActivity2.onCreate does this right after
 * setContentView.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundProgressBar;

public class ApplySealActivity2$$ViewBinder<T extends ApplySealActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder resolves ids against source. findRequiredView throws an exception naming the field
   * when the id is absent from the layout, and castView throws the same way when the view is not
   * of the field's type. A layout change that drops or retypes one of these ids therefore fails
   * here, rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every view that needs both a field and a click listener, so the listener is set
    // on the exact instance that was stored.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has finished being handled on the main thread, so a fast double tap reaches onClick
    // only once. The activity's switch on v.getId() decides what each click does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCancle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'"), R.id.tv_cancle, "field 'tvCancle'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    // Clicks on layout_clear, layout_name and layout_time are forwarded like the others. onClick
    // has no case for their ids, so they land in its default branch and do nothing.
    view = (View) finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onClick'");
    target.layoutClear = (RelativeLayout) finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutTitle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    target.etApplyName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_apply_name, "field 'etApplyName'"), R.id.et_apply_name, "field 'etApplyName'");
    view = (View) finder.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onClick'");
    target.layoutName = (RelativeLayout) finder.castView(view, R.id.layout_name, "field 'layoutName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etBumen = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_bumen, "field 'etBumen'"), R.id.et_bumen, "field 'etBumen'");
    view = (View) finder.findRequiredView(source, R.id.layout_bumen, "field 'layoutBumen' and method 'onClick'");
    target.layoutBumen = (RelativeLayout) finder.castView(view, R.id.layout_bumen, "field 'layoutBumen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // et_apply_reason is bound as a TextView, not an EditText. Tapping it opens the reason record
    // screen through onClick instead of accepting typed text.
    view = (View) finder.findRequiredView(source, R.id.et_apply_reason, "field 'etApplyReason' and method 'onClick'");
    target.etApplyReason = (TextView) finder.castView(view, R.id.et_apply_reason, "field 'etApplyReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etNumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_number, "field 'etNumber'"), R.id.et_number, "field 'etNumber'");
    // The field etTakePhotoCount takes the view with id et_time; the commit handler reads its text
    // into takePhotoNumber.
    target.etTakePhotoCount = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_time, "field 'etTakePhotoCount'"), R.id.et_time, "field 'etTakePhotoCount'");
    view = (View) finder.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onClick'");
    target.layoutTime = (RelativeLayout) finder.castView(view, R.id.layout_time, "field 'layoutTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // initWidget looks up this same id again into a local variable and attaches the image adapter
    // to it there.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.tvClear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    view = (View) finder.findRequiredView(source, R.id.layout_takephoto, "field 'layoutTakephoto' and method 'onClick'");
    target.layoutTakephoto = (RelativeLayout) finder.castView(view, R.id.layout_takephoto, "field 'layoutTakephoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etOthers = (ImgEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_others, "field 'etOthers'"), R.id.et_others, "field 'etOthers'");
    view = (View) finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = (Button) finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layoutLoad is the loading overlay that progressbarShow and progressbarCancle toggle, and
    // roundProgressBar2 shows upload progress during commit.
    target.layoutLoad = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    target.layoutProtect = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_protect, "field 'layoutProtect'"), R.id.layout_protect, "field 'layoutProtect'");
    target.roundProgressBar2 = (RoundProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.roundProgressBar2, "field 'roundProgressBar2'"), R.id.roundProgressBar2, "field 'roundProgressBar2'");
    target.layoutFujian = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_fujian, "field 'layoutFujian'"), R.id.layout_fujian, "field 'layoutFujian'");
    target.recyclerViewFile = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView_file, "field 'recyclerViewFile'"), R.id.recyclerView_file, "field 'recyclerViewFile'");
    view = (View) finder.findRequiredView(source, R.id.iv_fj, "field 'ivFj' and method 'onClick'");
    target.ivFj = (ImageView) finder.castView(view, R.id.iv_fj, "field 'ivFj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.applySwitchCheck = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.apply_switch_check, "field 'applySwitchCheck'"), R.id.apply_switch_check, "field 'applySwitchCheck'");
    target.applyEventUseTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.apply_event_useTime, "field 'applyEventUseTime'"), R.id.apply_event_useTime, "field 'applyEventUseTime'");
    // The click on detail_img_wenhao shows a dialog describing which attachment files are
    // supported.
    view = (View) finder.findRequiredView(source, R.id.detail_img_wenhao, "field 'detail_img_wenhao' and method 'onClick'");
    target.detail_img_wenhao = (ImageView) finder.castView(view, R.id.detail_img_wenhao, "field 'detail_img_wenhao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field set in bind, in the same order. Listeners installed on the views are left
   * in place, and after this call any activity code that reads one of these fields gets null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvCancle = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.layoutClear = null;
    target.layoutTitle = null;
    target.etApplyName = null;
    target.layoutName = null;
    target.etBumen = null;
    target.layoutBumen = null;
    target.etApplyReason = null;
    target.etNumber = null;
    target.etTakePhotoCount = null;
    target.layoutTime = null;
    target.recyclerView = null;
    target.tvClear = null;
    target.layoutTakephoto = null;
    target.etOthers = null;
    target.btCommit = null;
    target.layoutLoad = null;
    target.layoutProtect = null;
    target.roundProgressBar2 = null;
    target.layoutFujian = null;
    target.recyclerViewFile = null;
    target.ivFj = null;
    target.applySwitchCheck = null;
    target.applyEventUseTime = null;
    target.detail_img_wenhao = null;
  }
}
