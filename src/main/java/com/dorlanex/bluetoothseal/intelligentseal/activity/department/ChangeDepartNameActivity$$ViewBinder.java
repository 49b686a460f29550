/*
 * Binds the edit-name screen's widgets from a source into the target activity's fields by resource
 * id, casting each one to its expected type. The back arrow and the header's right-hand area
 * forward clicks to the target's onClick through debouncing listeners. unbind clears every field
 * that bind assigned.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

public class ChangeDepartNameActivity$$ViewBinder<T extends ChangeDepartNameActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = ((ImageView)finder.castView(view, R.id.iv_back, "field 'ivBack'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    target.ivClear = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'"));
    target.tvClear = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'"));
    view = (View)finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onClick'");
    target.layoutClear = ((RelativeLayout)finder.castView(view, R.id.layout_clear, "field 'layoutClear'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The edit field is the app's own ImgEditText, so this cast must match the widget type
    // declared in the layout.
    target.etContent = ((ImgEditText)finder.castView((View)finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'"));
    // This is the loading overlay, which the activity shows and hides while its rename request is
    // in flight.
    target.layoutLoad = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'"));
  }
  
  /**
   * Clears all seven bound fields; keep this in step with bind whenever a view is added or
   * removed.
   */
  public void unbind(T target)
  {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClear = null;
    target.tvClear = null;
    target.layoutClear = null;
    target.etContent = null;
    target.layoutLoad = null;
  }
}
