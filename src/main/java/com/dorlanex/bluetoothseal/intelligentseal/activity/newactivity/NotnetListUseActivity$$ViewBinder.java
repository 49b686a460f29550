/*
 * Binds the back icon, the title, the pull-to-refresh list and the empty-state image for
 * NotnetListUseActivity. A click on the back icon calls the activity's no-argument onViewClicked,
 * and unbind sets all four fields back to null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NotnetListUseActivity$$ViewBinder<T extends NotnetListUseActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // One lookup feeds both the ivBack field and its click listener. The debouncing listener
        // lets a rapid second tap through only after the first has been handled.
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
        // The cast requires lv_versionData in the layout to be a PullToRefreshListView; any other
        // widget makes castView throw.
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
        // unbind mirrors bind field for field.
        target.ivBack = null;
        target.tvTitle = null;
        target.lvVersionData = null;
        target.noContent = null;
    }
}
