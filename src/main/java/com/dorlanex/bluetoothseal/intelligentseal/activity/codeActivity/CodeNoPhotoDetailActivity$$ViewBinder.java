/*
 * Wires the activity's view fields to the views in its layout and sends clicks on three of them to
 * the activity's onClick. bind looks up each view by resource id in the source, casts it to the
 * field's type and stores it on the target. The back icon, the commit button and the take-photo
 * layout also get a debouncing click listener. unbind nulls every field that bind set, so bind
 * must run before the fields are used.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class CodeNoPhotoDetailActivity$$ViewBinder<T extends CodeNoPhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time.
   * The quoted description names the field in the error, instead of leaving a null field for later
   * code to hit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The click is forwarded with the clicked view, so the activity's onClick tells the three
    // clickable views apart by their ids. The debouncing base class drops repeat clicks that
    // arrive in quick succession, and the activity adds its own one-second guard on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.tv_seal_name, "field 'tvSealName'");
    target.tvSealName = finder.castView(view, R.id.tv_seal_name, "field 'tvSealName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_no_number, "field 'tvNoNumber'");
    target.tvNoNumber = finder.castView(view, R.id.tv_no_number, "field 'tvNoNumber'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
    // layout_progressBar is only the container. The activity looks up roundProgressBar2 inside it
    // in findviews, so this binding has to be in place before that lookup.
    view = finder.findRequiredView(source, R.id.layout_progressbar, "field 'layout_progressBar'");
    target.layout_progressBar = finder.castView(view, R.id.layout_progressbar, "field 'layout_progressBar'");
    view = finder.findRequiredView(source, R.id.layout_takephoto, "field 'layoutTakephoto' and method 'onClick'");
    target.layoutTakephoto = finder.castView(view, R.id.layout_takephoto, "field 'layoutTakephoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_campture, "field 'iconCampture'");
    target.iconCampture = finder.castView(view, R.id.icon_campture, "field 'iconCampture'");
    view = finder.findRequiredView(source, R.id.tv_use_count, "field 'tvUseCount'");
    target.tvUseCount = finder.castView(view, R.id.tv_use_count, "field 'tvUseCount'");
  }

  /**
   * Nulls the same seventeen fields that bind assigned. It does not remove the click listeners,
   * which stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.tvSealName = null;
    target.tvTime = null;
    target.tvNoNumber = null;
    target.tvReason = null;
    target.recyclerView = null;
    target.btCommit = null;
    target.iv_face = null;
    target.layoutLoad = null;
    target.layout_progressBar = null;
    target.layoutTakephoto = null;
    target.iconCampture = null;
    target.tvUseCount = null;
  }
}
