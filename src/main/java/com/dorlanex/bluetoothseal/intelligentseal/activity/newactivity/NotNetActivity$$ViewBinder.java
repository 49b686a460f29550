/*
 * Looks up each required view of a NotNetActivity layout by id, casts it to the field's widget
 * type and stores it on the target. Clicks on the back icon and on the clear layout are both
 * routed to the target's onViewClicked. bind needs the content view to be set already, because
 * findRequiredView throws when an id is not in the layout. unbind nulls the same seven fields, so
 * the activity stops holding its views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class NotNetActivity$$ViewBinder<T extends NotNetActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The looked-up view is kept in a local so that one lookup serves both the field cast and
        // the click listener. The description names both the field and the method, for use in the
        // error message.
        view = (View) finder
                .findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener ignores further clicks until the first one has been handled,
        // so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),
                        R.id.tv_title, "field 'tvTitle'");
        target.tvClear = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"),
                        R.id.tv_clear, "field 'tvClear'");
        target.ivClear = (ImageView) finder
                .castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"),
                        R.id.iv_clear, "field 'ivClear'");
        view = (View) finder.findRequiredView(source, R.id.layout_clear,
                "field 'layoutClear' and method 'onViewClicked'");
        target.layoutClear = (RelativeLayout) finder
                .castView(view, R.id.layout_clear, "field 'layoutClear'");
        // Both listeners pass the clicked view through, and onViewClicked tells the back icon and
        // the clear layout apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.notnetTvNumber = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.notnet_tv_number, "field 'notnetTvNumber'"),
                        R.id.notnet_tv_number, "field 'notnetTvNumber'");
        target.notnetEtReason = (EditText) finder
                .castView((View) finder.findRequiredView(source, R.id.notnet_et_reason, "field 'notnetEtReason'"),
                        R.id.notnet_et_reason, "field 'notnetEtReason'");
    }

    @Override
    public void unbind(T target)
    {
        // unbind clears exactly the fields that bind assigned. The click listeners stay attached
        // to the views themselves.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvClear = null;
        target.ivClear = null;
        target.layoutClear = null;
        target.notnetTvNumber = null;
        target.notnetEtReason = null;
    }
}
