/*
 * Binds six views of MakeZxingActivity's layout into its fields by resource id, and sets the same
 * six fields back to null in unbind. bind casts each found view to the field's declared type. The
 * iv_clear, tv_clear and layout_clear views bound here are the ones the activity then uses as its
 * share button.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class MakeZxingActivity$$ViewBinder<T extends MakeZxingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same local variable is reused for every lookup. Each pair finds the view by id in
        // source and casts it, and the quoted text names the field in the error reported when the
        // view is missing or of another type.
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
        view = finder.findRequiredView(source, R.id.zxing_ImageView, "field 'zxingImageView'");
        target.zxingImageView = (ImageView) finder.castView(view, R.id.zxing_ImageView, "field 'zxingImageView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the view references lets the views be collected after unbind. The order of
        // these assignments does not matter.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.tvClear = null;
        target.layoutClear = null;
        target.zxingImageView = null;
    }
}
