/*
 * Binds the eight views of the regulator list screen onto an ExhibitionRegulatorActivity. Each
 * required id is looked up in the source and cast into the matching target field, and unbind nulls
 * the same fields. The back arrow is the only view that also gets a click handler, which forwards
 * to the activity's onViewClicked. A layout lacking any of these ids fails during bind with the
 * quoted description.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;

public class ExhibitionRegulatorActivity$$ViewBinder<T extends ExhibitionRegulatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap on back does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    view = finder.findRequiredView(source, R.id.ex_regulator, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.ex_regulator, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'no_content'");
    target.no_content = finder.castView(view, R.id.no_content, "field 'no_content'");
    view = finder.findRequiredView(source, R.id.pinyinview, "field 'pinYinView'");
    target.pinYinView = finder.castView(view, R.id.pinyinview, "field 'pinYinView'");
  }

  @Override
  public void unbind(T target) {
    // unbind leaves the click listener on the back view in place and clears only the field
    // references.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.mRecycler = null;
    target.no_content = null;
    target.pinYinView = null;
  }
}
