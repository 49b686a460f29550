/*
 * Wires the seal-version screen's layout views into the activity's package-private fields and
 * sends its clickable views to the activity's single onClick handler. bind looks up each required
 * id in the source, casts it to the field's widget type and stores it on the target. For the back
 * arrow, the scan area, the save button and the two mode buttons, it also attaches a listener that
 * forwards the click to onClick. unbind clears each field that bind set, so bind must run after
 * the layout is inflated and unbind only once the views are no longer used.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * Typed to SealVersionActivity or a subclass so it can assign the activity's package-private view
 * fields directly.
 */
public class SealVersionActivity$$ViewBinder<T extends SealVersionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through the finder, which resolves the id against the source object. The
     * description string is used only in the error raised when an id is absent or its view has the
     * wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the listener is
        // attached to the same instance that was stored.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until its
        // re-enable step has run on the main thread, so a quick double tap reaches onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one expression.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        view = (View) finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onClick'");
        target.layoutClear = (RelativeLayout) finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvClear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
        target.sealVersionChangeMac = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.sealVersion_change_mac, "field 'sealVersionChangeMac'"), R.id.sealVersion_change_mac, "field 'sealVersionChangeMac'");
        target.sealVersionChangeIp = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.sealVersion_change_ip, "field 'sealVersionChangeIp'"), R.id.sealVersion_change_ip, "field 'sealVersionChangeIp'");
        target.sealVersionChangePort = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.sealVersion_change_port, "field 'sealVersionChangePort'"), R.id.sealVersion_change_port, "field 'sealVersionChangePort'");
        target.sealVersionChangeKey = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.sealVersion_change_key, "field 'sealVersionChangeKey'"), R.id.sealVersion_change_key, "field 'sealVersionChangeKey'");
        target.sealVersionChangeIv = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.sealVersion_change_iv, "field 'sealVersionChangeIv'"), R.id.sealVersion_change_iv, "field 'sealVersionChangeIv'");
        // The save button, like the two mode buttons below, shares onClick, which tells them apart
        // by view id.
        view = (View) finder.findRequiredView(source, R.id.butn_save_change, "field 'butnSaveChange' and method 'onClick'");
        target.butnSaveChange = (Button) finder.castView(view, R.id.butn_save_change, "field 'butnSaveChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.change_oa, "field 'changeOa' and method 'onClick'");
        target.changeOa = (Button) finder.castView(view, R.id.change_oa, "field 'changeOa'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.change_normal, "field 'changeNormal' and method 'onClick'");
        target.changeNormal = (Button) finder.castView(view, R.id.change_normal, "field 'changeNormal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutIp = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_ip, "field 'layoutIp'"), R.id.layout_ip, "field 'layoutIp'");
        // viewIp, viewPort and viewHeartbeat are typed as plain View, so they skip castView.
        target.viewIp = (View) finder.findRequiredView(source, R.id.view_ip, "field 'viewIp'");
        target.layoutPort = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_port, "field 'layoutPort'"), R.id.layout_port, "field 'layoutPort'");
        target.viewPort = (View) finder.findRequiredView(source, R.id.view_port, "field 'viewPort'");
        target.layoutHeartbeat = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_heartbeat, "field 'layoutHeartbeat'"), R.id.layout_heartbeat, "field 'layoutHeartbeat'");
        target.layoutTakeNotes = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_takeNotes, "field 'layoutTakeNotes'"), R.id.layout_takeNotes, "field 'layoutTakeNotes'");
        target.viewHeartbeat = (View) finder.findRequiredView(source, R.id.view_heartbeat, "field 'viewHeartbeat'");
        // Field names here must match the activity's declarations character for character, because
        // they are assigned directly.
        target.sealVersionChangeHeartbeat = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.sealVersion_change_heartbeat, "field 'sealVersionChangeHeartbeat'"), R.id.sealVersion_change_heartbeat, "field 'sealVersionChangeHeartbeat'");
        target.sealVersionCchangeTakeNotes = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.sealVersion_change_takeNotes, "field 'sealVersionCchangeTakeNotes'"), R.id.sealVersion_change_takeNotes, "field 'sealVersionCchangeTakeNotes'");
    }

    /**
     * Sets each field assigned in bind back to null, one line per field, so a field added to bind
     * needs a matching line here. The listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.layoutClear = null;
        target.tvClear = null;
        target.sealVersionChangeMac = null;
        target.sealVersionChangeIp = null;
        target.sealVersionChangePort = null;
        target.sealVersionChangeKey = null;
        target.sealVersionChangeIv = null;
        target.butnSaveChange = null;
        target.changeOa = null;
        target.changeNormal = null;
        target.layoutIp = null;
        target.viewIp = null;
        target.layoutPort = null;
        target.viewPort = null;
        target.layoutHeartbeat = null;
        target.layoutTakeNotes = null;
        target.viewHeartbeat = null;
        target.sealVersionChangeHeartbeat = null;
        target.sealVersionCchangeTakeNotes = null;
    }
}
