/*
 * Connects the change-device screen's views to its fields and routes three of them to click
 * handlers through ButterKnife. bind looks up each required view by id in the source, casts it to
 * the field's widget type and stores it on the target. The back arrow and the scan area call
 * onViewClicked(View), while the submit button calls the no-argument onViewClicked. unbind clears
 * the eight view fields, so it belongs after bind, when the screen is destroyed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ChangeDeviceActivity$$ViewBinder<T extends ChangeDeviceActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a listener, so the listener is attached
        // to the same instance that was stored on the target.
        View view;
        // findRequiredView fails, with the description text in its message, when the layout lacks
        // the id, so a renamed id breaks binding at once instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener ignores further taps until the first one has been handled, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        view = (View) finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
        target.layoutClear = (RelativeLayout) finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.oldTvSealMac = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.old_tv_seal_mac, "field 'oldTvSealMac'"), R.id.old_tv_seal_mac, "field 'oldTvSealMac'");
        target.oldTvSealName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.old_tv_seal_name, "field 'oldTvSealName'"), R.id.old_tv_seal_name, "field 'oldTvSealName'");
        target.newTvSealName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.new_tv_seal_name, "field 'newTvSealName'"), R.id.new_tv_seal_name, "field 'newTvSealName'");
        view = (View) finder.findRequiredView(source, R.id.my_butn_exit, "field 'myButnExit' and method 'onViewClicked'");
        target.myButnExit = (Button) finder.castView(view, R.id.my_butn_exit, "field 'myButnExit'");
        // Unlike the other two listeners this one passes no view, because the target's no-argument
        // overload holds the replacement checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected with the activity; no listener is
        // removed here.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.layoutClear = null;
        target.oldTvSealMac = null;
        target.oldTvSealName = null;
        target.newTvSealName = null;
        target.myButnExit = null;
    }
}
