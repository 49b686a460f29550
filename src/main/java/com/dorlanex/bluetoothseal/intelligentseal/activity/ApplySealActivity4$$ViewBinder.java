/*
 * Binds the views of ApplySealActivity4's layout to the activity's fields and sends taps on seven
 * of them to its single onViewClicked handler. bind looks up each view by resource id through the
 * Finder, casts it to the field's type and stores it on the target. Where a view also takes
 * clicks, the same looked-up view gets a debouncing listener. unbind nulls every field bind set,
 * so the activity stops holding its views once unbinding runs.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;

/**
 * The type bound is ApplySealActivity4 or a subclass. The binder writes the activity's
 * package-visible fields directly, so they must stay non-private.
 */
public class ApplySealActivity4$$ViewBinder<T extends ApplySealActivity4> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For views that are both fields and click targets, the looked-up view is kept in the local
    // variable. The listener is then attached to the same instance that was stored in the field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the re-enable posted by the previous click. This holds across every such listener, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler are looked up and cast in one expression, with no listener
    // attached.
    target.tvCancle = finder.castView(finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'"), R.id.tv_cancle, "field 'tvCancle'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_apply_reason, "field 'etApplyReason' and method 'onViewClicked'");
    target.etApplyReason = finder.castView(view, R.id.et_apply_reason, "field 'etApplyReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutReason = finder.castView(finder.findRequiredView(source, R.id.layout_reason, "field 'layoutReason'"), R.id.layout_reason, "field 'layoutReason'");
    target.etNumber = finder.castView(finder.findRequiredView(source, R.id.et_number, "field 'etNumber'"), R.id.et_number, "field 'etNumber'");
    target.etNumber2 = finder.castView(finder.findRequiredView(source, R.id.et_number2, "field 'etNumber2'"), R.id.et_number2, "field 'etNumber2'");
    target.layoutNumber2 = finder.castView(finder.findRequiredView(source, R.id.layout_number2, "field 'layoutNumber2'"), R.id.layout_number2, "field 'layoutNumber2'");
    target.applyRbShi = finder.castView(finder.findRequiredView(source, R.id.apply_rb_shi, "field 'applyRbShi'"), R.id.apply_rb_shi, "field 'applyRbShi'");
    target.applyRbFou = finder.castView(finder.findRequiredView(source, R.id.apply_rb_fou, "field 'applyRbFou'"), R.id.apply_rb_fou, "field 'applyRbFou'");
    target.layoutIsWaidai = finder.castView(finder.findRequiredView(source, R.id.layout_isWaidai, "field 'layoutIsWaidai'"), R.id.layout_isWaidai, "field 'layoutIsWaidai'");
    view = finder.findRequiredView(source, R.id.layout_waidai_info, "field 'layoutWaidaiInfo' and method 'onViewClicked'");
    target.layoutWaidaiInfo = finder.castView(view, R.id.layout_waidai_info, "field 'layoutWaidaiInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyEventUseTime = finder.castView(finder.findRequiredView(source, R.id.apply_event_useTime, "field 'applyEventUseTime'"), R.id.apply_event_useTime, "field 'applyEventUseTime'");
    target.topMylistview = finder.castView(finder.findRequiredView(source, R.id.top_mylistview, "field 'topMylistview'"), R.id.top_mylistview, "field 'topMylistview'");
    target.mylistview = finder.castView(finder.findRequiredView(source, R.id.mylistview, "field 'mylistview'"), R.id.mylistview, "field 'mylistview'");
    target.recylcerview2 = finder.castView(finder.findRequiredView(source, R.id.recylcerview2, "field 'recylcerview2'"), R.id.recylcerview2, "field 'recylcerview2'");
    target.useSealpersonRecylcerview = finder.castView(finder.findRequiredView(source, R.id.useSealperson_recylcerview, "field 'useSealpersonRecylcerview'"), R.id.useSealperson_recylcerview, "field 'useSealpersonRecylcerview'");
    view = finder.findRequiredView(source, R.id.layout_takephoto, "field 'layoutTakephoto' and method 'onViewClicked'");
    target.layoutTakephoto = finder.castView(view, R.id.layout_takephoto, "field 'layoutTakephoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_fj, "field 'ivFj' and method 'onViewClicked'");
    target.ivFj = finder.castView(view, R.id.iv_fj, "field 'ivFj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewFile = finder.castView(finder.findRequiredView(source, R.id.recyclerView_file, "field 'recyclerViewFile'"), R.id.recyclerView_file, "field 'recyclerViewFile'");
    target.layoutFujian = finder.castView(finder.findRequiredView(source, R.id.layout_fujian, "field 'layoutFujian'"), R.id.layout_fujian, "field 'layoutFujian'");
    target.etOthers = finder.castView(finder.findRequiredView(source, R.id.et_others, "field 'etOthers'"), R.id.et_others, "field 'etOthers'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The help icon is the last click target wired. Like the other six, it forwards the tapped
    // view, and the handler tells targets apart by view id.
    view = finder.findRequiredView(source, R.id.detail_img_wenhao, "field 'detail_img_wenhao' and method 'onViewClicked'");
    target.detail_img_wenhao = finder.castView(view, R.id.detail_img_wenhao, "field 'detail_img_wenhao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvCancle = null;
    target.tvTitle = null;
    target.etApplyReason = null;
    target.layoutReason = null;
    target.etNumber = null;
    target.etNumber2 = null;
    target.layoutNumber2 = null;
    target.applyRbShi = null;
    target.applyRbFou = null;
    target.layoutIsWaidai = null;
    target.layoutWaidaiInfo = null;
    target.applyEventUseTime = null;
    target.topMylistview = null;
    target.mylistview = null;
    target.recylcerview2 = null;
    target.useSealpersonRecylcerview = null;
    target.layoutTakephoto = null;
    target.recyclerView = null;
    target.ivFj = null;
    target.recyclerViewFile = null;
    target.layoutFujian = null;
    target.etOthers = null;
    target.btCommit = null;
    target.detail_img_wenhao = null;
  }
}
