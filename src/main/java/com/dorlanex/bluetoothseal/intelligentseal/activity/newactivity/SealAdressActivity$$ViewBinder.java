/*
 * Binds the address-list screen's views for ButterKnife. bind looks up each required view by id,
 * casts it, and stores it in the target activity's package-visible field. It also attaches a click
 * listener to the back icon that calls onViewClicked. unbind nulls the same four fields, so code
 * in the activity that runs after unbinding must null-check them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.PullToRefreshRecyclerView;
import com.dorlanex.bluetoothseal.intelligentseal.R;

public class SealAdressActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SealAdressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string passed with the id names the field and method it feeds; ButterKnife puts it
        // in the error it raises when a required view is absent.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // ButterKnife's debouncing listener drops clicks that arrive while another click is still
        // being handled, so rapid taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.sealAdress_recyclerView, "field 'sealAdressRecyclerView'");
        target.sealAdressRecyclerView = (PullToRefreshRecyclerView) finder.castView(view, R.id.sealAdress_recyclerView, "field 'sealAdressRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.sealAdress_no_data, "field 'sealAdressNoData'");
        target.sealAdressNoData = (TextView) finder.castView(view, R.id.sealAdress_no_data, "field 'sealAdressNoData'");
    }

    /**
     * Only the view references are cleared; the click listener stays on the view itself.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.sealAdressRecyclerView = null;
        target.sealAdressNoData = null;
    }
}
