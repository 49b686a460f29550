/*
 * Connects the export screen's layout to ExportRecordActivity. bind looks up each view by its
 * resource id, casts it to the type of the matching field and stores it on the target; unbind
 * clears those fields again. The back button, the start and end date rows and the export button
 * also get a click listener. Each of these listeners forwards to the target's single onClick,
 * which tells them apart by view id. Every lookup is required, so bind must run after the
 * activity's layout has been set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * T is bounded to ExportRecordActivity so bind can assign its package-visible view fields directly
 * and call its onClick.
 */
public class ExportRecordActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.ExportRecordActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the given description if the id is missing from the
     * layout, so a removed view is reported by field name instead of surfacing later as a null
     * field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup; each listener closes over target, not over view,
        // so reassigning view does not change where clicks go.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // ButterKnife's DebouncingOnClickListener ignores a tap that follows a handled tap too
        // quickly, so a fast double tap reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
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


        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
        target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");


        // The row, not the text view inside it, takes the click; tapping it is what opens the
        // start date picker in onClick.
        view = finder.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onClick'");
        target.llStartTime = finder.castView(view, R.id.ll_start_time, "field 'llStartTime'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });

        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
        target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");


        view = finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onClick'");
        target.llEndTime = finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });

        view = finder.findRequiredView(source, R.id.tv_seal, "field 'tvSeal'");
        target.tvSeal = finder.castView(view, R.id.tv_seal, "field 'tvSeal'");


        // llSeal is only stored, with no click listener, unlike the two date rows.
        view = finder.findRequiredView(source, R.id.ll_seal, "field 'llSeal'");
        target.llSeal = finder.castView(view, R.id.ll_seal, "field 'llSeal'");


        // The export button's click reaches the same onClick, where it is matched by
        // R.id.btn_export.
        view = finder.findRequiredView(source, R.id.btn_export, "field 'btnExport' and method 'onClick'");
        target.btnExport = finder.castView(view, R.id.btn_export, "field 'btnExport'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });

        view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
        target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
    }

    /**
     * Nulls every field that bind set, so the activity no longer holds its views; a field added to
     * bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.tvClear = null;
        target.layoutClear = null;
        target.tvStartTime = null;
        target.llStartTime = null;
        target.tvEndTime = null;
        target.llEndTime = null;
        target.tvSeal = null;
        target.llSeal = null;
        target.btnExport = null;
        target.layoutLoad = null;
    }
}
