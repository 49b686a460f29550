/*
 * Connects the views of ApplyAddCompanyActivity to its fields once the layout is set. bind looks
 * up each view by id in the source, casts it into the matching field, and sends clicks on the back
 * icon and the add button to the activity's onClick(View). unbind clears the same six fields so
 * the activity keeps no view references afterwards. Every lookup is required, so bind fails when
 * any of these ids is missing from the inflated layout.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ApplyAddCompanyActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.ApplyAddCompanyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found View is kept in view so the click listener is attached to that same view, not
        // to the cast field.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // ButterKnife's DebouncingOnClickListener drops clicks that follow each other too quickly,
        // so one tap on add sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.company = finder.castView(finder.findRequiredView(source, R.id.company, "field 'company'"), R.id.company, "field 'company'");
        target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.phone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field.
        target.ivBack = null;
        target.tvTitle = null;
        target.company = null;
        target.name = null;
        target.phone = null;
        target.btnAdd = null;
    }
}
