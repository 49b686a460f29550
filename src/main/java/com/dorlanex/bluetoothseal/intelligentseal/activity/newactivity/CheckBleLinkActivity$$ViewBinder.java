/*
 * Binds the seal-connection check screen through ButterKnife. The title and status labels and the
 * connect button become fields, and both the connect button and the back arrow send clicks to
 * onViewClicked(View), which tells them apart by id.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class CheckBleLinkActivity$$ViewBinder<T extends CheckBleLinkActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The connect button is both stored and given a debouncing listener, so a double tap opens
        // the scanner once.
        view = (View) finder.findRequiredView(source, R.id.check_btn_link, "field 'checkBtnLink' and method 'onViewClicked'");
        target.checkBtnLink = (Button) finder.castView(view, R.id.check_btn_link, "field 'checkBtnLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.checkTvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.check_tv_status, "field 'checkTvStatus'"), R.id.check_tv_status, "field 'checkTvStatus'");
        // The back arrow is bound only for its click, with no field, so unbind has nothing of its
        // own to clear.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the three fields set in bind; the listeners stay on the views.
        target.tvTitle = null;
        target.checkBtnLink = null;
        target.checkTvStatus = null;
    }
}
