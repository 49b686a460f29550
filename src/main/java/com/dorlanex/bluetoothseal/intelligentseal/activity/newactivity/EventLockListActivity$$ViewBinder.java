/*
 * Wires the activity's views to its fields using ButterKnife. bind looks up each required view by
 * resource id in the source, casts it to the field's type and stores it on the target. It also
 * attaches click listeners to the back and help views that forward to the target's onClick. unbind
 * clears those fields, so code on the target that runs afterwards should check them for null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class EventLockListActivity$$ViewBinder<T extends EventLockListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is only used in the error raised when the id is absent from the
        // layout, so a missing view fails at bind time instead of surfacing later as a null field.
        view = finder.findRequiredView(source, R.id.iv_back, "field \'ivBack\' and method \'onClick\'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field \'ivBack\'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'"), R.id.tv_title, "field \'tvTitle\'");
        target.eventLockListView = finder.castView(finder.findRequiredView(source, R.id.eventLock_listView, "field \'eventLockListView\'"), R.id.eventLock_listView, "field \'eventLockListView\'");
        target.noContent = finder.castView(finder.findRequiredView(source, R.id.no_content, "field \'noContent\'"), R.id.no_content, "field \'noContent\'");
        target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field \'ivClear\'"), R.id.iv_clear, "field \'ivClear\'");
        view = finder.findRequiredView(source, R.id.layout_clear, "field \'layoutClear\' and method \'onClick\'");
        target.layoutClear = finder.castView(view, R.id.layout_clear, "field \'layoutClear\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the six view references are released; the click listeners set in bind stay attached
        // to the views themselves.
        target.ivBack = null;
        target.tvTitle = null;
        target.eventLockListView = null;
        target.noContent = null;
        target.ivClear = null;
        target.layoutClear = null;
    }
}
