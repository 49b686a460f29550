/*
 * Looks up nine views in a CodeSealActivity layout and stores them in the activity's
 * package-visible view fields, and later clears those same fields. bind needs the layout to be set
 * already, because every lookup is required. unbind sets each field back to null so the activity
 * stops holding the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.CircleProgressView1;

public class CodeSealActivity$$ViewBinder<T extends CodeSealActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
        target.ivClear = (ImageView) finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
        target.tvClear = (TextView) finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
        target.layoutClear = (RelativeLayout) finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
        view = finder.findRequiredView(source, R.id.cpv3, "field 'cpv'");
        target.cpv = (CircleProgressView1) finder.castView(view, R.id.cpv3, "field 'cpv'");
        view = finder.findRequiredView(source, R.id.tv_left_number, "field 'tvLeftNumber'");
        target.tvLeftNumber = (TextView) finder.castView(view, R.id.tv_left_number, "field 'tvLeftNumber'");
        view = finder.findRequiredView(source, R.id.iv_anim, "field 'ivAnim'");
        target.ivAnim = (ImageView) finder.castView(view, R.id.iv_anim, "field 'ivAnim'");
        view = finder.findRequiredView(source, R.id.btn_seal, "field 'btnSeal'");
        target.btnSeal = (Button) finder.castView(view, R.id.btn_seal, "field 'btnSeal'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.tvClear = null;
        target.layoutClear = null;
        target.cpv = null;
        target.tvLeftNumber = null;
        target.ivAnim = null;
        target.btnSeal = null;
    }
}
