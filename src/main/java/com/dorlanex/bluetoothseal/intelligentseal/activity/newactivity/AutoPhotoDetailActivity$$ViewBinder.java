/*
 * Connects AutoPhotoDetailActivity to its layout. bind looks up each view by resource id, casts it
 * to the field's declared type and stores it on the activity, and unbind clears those same fields.
 * Only the back icon gets a click handler, which forwards to the activity's onClick; the other
 * views are assigned as plain fields. bind must run after the content view is set, because every
 * lookup is required.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class AutoPhotoDetailActivity$$ViewBinder<T extends AutoPhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // each id here must exist in the activity's layout. The quoted text is used only in that
        // message.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener drops clicks that arrive while a previous one is still pending,
        // then forwards the click to the activity's onClick with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        target.tvClear = finder.castView(finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
        target.layoutClear = finder.castView(finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
        target.tvSealName = finder.castView(finder.findRequiredView(source, R.id.tv_seal_name, "field 'tvSealName'"), R.id.tv_seal_name, "field 'tvSealName'");
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvReason = finder.castView(finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'"), R.id.tv_reason, "field 'tvReason'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.btCommit = finder.castView(finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit'"), R.id.bt_commit, "field 'btCommit'");
        target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
        // The field name layout_progressBar and the id layout_progressbar differ in case; each
        // must stay as written to match the activity field and the layout id.
        target.layout_progressBar = finder.castView(finder.findRequiredView(source, R.id.layout_progressbar, "field 'layout_progressBar'"), R.id.layout_progressbar, "field 'layout_progressBar'");
        target.layoutTakephoto = finder.castView(finder.findRequiredView(source, R.id.layout_takephoto, "field 'layoutTakephoto'"), R.id.layout_takephoto, "field 'layoutTakephoto'");
        target.tvUseCount = finder.castView(finder.findRequiredView(source, R.id.tv_use_count, "field 'tvUseCount'"), R.id.tv_use_count, "field 'tvUseCount'");
    }

    @Override
    public void unbind(T target) {
        // Only the activity's references are cleared; the click listener set in bind stays on the
        // back view.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.tvClear = null;
        target.layoutClear = null;
        target.tvSealName = null;
        target.tvTime = null;
        target.tvReason = null;
        target.recyclerView = null;
        target.btCommit = null;
        target.layoutLoad = null;
        target.layout_progressBar = null;
        target.layoutTakephoto = null;
        target.tvUseCount = null;
    }
}
