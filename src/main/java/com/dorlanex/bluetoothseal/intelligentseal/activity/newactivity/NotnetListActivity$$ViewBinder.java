/*
 * Binds the back icon, the title, the pull-to-refresh list and the empty-state image for
 * NotnetListActivity. Back clicks go to the activity's no-argument onViewClicked, and unbind nulls
 * the four bound fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NotnetListActivity$$ViewBinder<T extends NotnetListActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The back view is both stored in a field and given a click listener. doClick drops its
        // view argument because the target's onViewClicked takes none.
        view = (View) finder
                .findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked();
            }
        });
        target.tvTitle = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),
                        R.id.tv_title, "field 'tvTitle'");
        // castView throws if lv_versionData in the layout is not a PullToRefreshListView, so the
        // layout and the field type must agree.
        target.lvVersionData = (PullToRefreshListView) finder
                .castView((View) finder.findRequiredView(source, R.id.lv_versionData, "field 'lvVersionData'"),
                        R.id.lv_versionData, "field 'lvVersionData'");
        target.noContent = (ImageView) finder
                .castView((View) finder.findRequiredView(source, R.id.no_content, "field 'noContent'"),
                        R.id.no_content, "field 'noContent'");
    }

    @Override
    public void unbind(T target)
    {
        // unbind nulls only the fields that bind set.
        target.ivBack = null;
        target.tvTitle = null;
        target.lvVersionData = null;
        target.noContent = null;
    }
}
