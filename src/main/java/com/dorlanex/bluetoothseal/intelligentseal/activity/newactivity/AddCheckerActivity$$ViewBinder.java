/*
 * Generated ButterKnife binder for AddCheckerActivity. bind looks up each required view in source
 * by resource id, casts it to the field's type and stores it on the target. It also wires the back
 * icon, the complete area and the expiry-time icon to the target's onViewClicked. unbind nulls
 * every bound field so the activity no longer holds the views. The quoted description strings
 * appear only in the error ButterKnife raises when a view is missing or has the wrong type.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;

/**
 * T is bounded by AddCheckerActivity so bind can write its package-private view fields directly
 * and call onViewClicked on it.
 */
public class AddCheckerActivity$$ViewBinder<T extends AddCheckerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in a local because it is both cast into ivBack and given a click
        // listener; the same two-step pattern repeats for layoutClear and the expiry-time icon.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been released, so a quick double tap on back reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one expression; a missing id or a
        // view of the wrong type fails here, naming the field in the message.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.addCheckerMylistview = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.add_checker_mylistview, "field 'addCheckerMylistview'"), R.id.add_checker_mylistview, "field 'addCheckerMylistview'");
        target.tvClear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
        target.ivClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        view = (View) finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
        target.layoutClear = (RelativeLayout) finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.addCheckerRecylcerview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.add_checker_recylcerview, "field 'addCheckerRecylcerview'"), R.id.add_checker_recylcerview, "field 'addCheckerRecylcerview'");
        target.addCheckerEtName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.add_checker_et_name, "field 'addCheckerEtName'"), R.id.add_checker_et_name, "field 'addCheckerEtName'");
        target.addCheckerEtRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.add_checker_et_remark, "field 'addCheckerEtRemark'"), R.id.add_checker_et_remark, "field 'addCheckerEtRemark'");
        target.addCheckerEtExpiryTime = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.add_checker_et_expiryTime, "field 'addCheckerEtExpiryTime'"), R.id.add_checker_et_expiryTime, "field 'addCheckerEtExpiryTime'");
        view = (View) finder.findRequiredView(source, R.id.add_checker_img_expiryTime, "field 'addCheckerImgExpiryTime' and method 'onViewClicked'");
        target.addCheckerImgExpiryTime = (ImageView) finder.castView(view, R.id.add_checker_img_expiryTime, "field 'addCheckerImgExpiryTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every field bound above drops the activity's references to the views; the
        // listeners set in bind stay on the views themselves.
        target.ivBack = null;
        target.tvTitle = null;
        target.addCheckerMylistview = null;
        target.tvClear = null;
        target.ivClear = null;
        target.layoutClear = null;
        target.addCheckerRecylcerview = null;
        target.addCheckerEtName = null;
        target.addCheckerEtRemark = null;
        target.addCheckerEtExpiryTime = null;
        target.addCheckerImgExpiryTime = null;
    }
}
