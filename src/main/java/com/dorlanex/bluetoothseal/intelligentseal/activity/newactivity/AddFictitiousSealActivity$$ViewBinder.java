/*
 * Connects the widgets of the inflated layout to the activity's package-visible view fields, and
 * routes taps on the back icon, the type chooser row and the add button to the activity's single
 * onClick handler. bind must run before any code reads those fields, and unbind sets every field
 * that bind filled back to null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class AddFictitiousSealActivity$$ViewBinder<T extends AddFictitiousSealActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: findRequiredView throws an exception naming the field if the id
        // is absent from the layout, rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener ignores further taps until it re-enables itself on the main
        // thread, so one quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.sealName = finder.castView(finder.findRequiredView(source, R.id.seal_name, "field 'sealName'"), R.id.seal_name, "field 'sealName'");
        target.etSealName = finder.castView(finder.findRequiredView(source, R.id.et_seal_name, "field 'etSealName'"), R.id.et_seal_name, "field 'etSealName'");
        // The view field is typed as plain View, so no cast step is needed.
        target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.tvFlag = finder.castView(finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'"), R.id.tv_flag, "field 'tvFlag'");
        view = finder.findRequiredView(source, R.id.layout_choice, "field 'layoutChoice' and method 'onClick'");
        target.layoutChoice = finder.castView(view, R.id.layout_choice, "field 'layoutChoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
    }

    /**
     * Clearing the references lets the view tree be released, but the click listeners set in bind
     * stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.sealName = null;
        target.etSealName = null;
        target.view = null;
        target.tvFlag = null;
        target.layoutChoice = null;
        target.btnAdd = null;
        target.layoutLoad = null;
    }
}
