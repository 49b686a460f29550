/*
 * Binds the record-detail screen's views for ButterKnife. `bind` finds each required view by id in
 * `source`, casts it to the declared field type and stores it on the target. It also connects the
 * back arrow and the dialog row to `target.onClick`. `unbind` only nulls those same fields, so
 * after it runs every view field on the activity is null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;

/**
 * The type is generic over `T`, so one binder serves the activity or any subclass. It can write
 * the fields directly because they are declared without an access modifier in the same package.
 */
public class RegulatorRecordDetailActivity$$ViewBinder<T extends RegulatorRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through `findRequiredView`, which throws when the id is absent from
     * `source`. `castView` throws when the found view is not the field's type. The quoted
     * description becomes part of that error message, so a layout that drops or retypes one of
     * these ids fails here instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // This variable is reused for the two views that need both a field and a click listener,
        // so each is looked up only once.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // ButterKnife's debouncing listener shares one enable flag across all such listeners. It
        // drops a click that arrives before the previous one has been handled. Both the back arrow
        // and the dialog row end up in the same `onClick`, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a handler are found and cast in a single expression, with the same
        // description text used for both failure messages.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.imgUser = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_user, "field 'imgUser'"), R.id.img_user, "field 'imgUser'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvApplySeal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_seal, "field 'tvApplySeal'"), R.id.tv_apply_seal, "field 'tvApplySeal'");
        target.tvApplyReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_reason, "field 'tvApplyReason'"), R.id.tv_apply_reason, "field 'tvApplyReason'");
        target.tvApplyType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_type, "field 'tvApplyType'"), R.id.tv_apply_type, "field 'tvApplyType'");
        target.tvApplyCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_count, "field 'tvApplyCount'"), R.id.tv_apply_count, "field 'tvApplyCount'");
        target.tvBeforeTakephotoCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_before_takephoto_count, "field 'tvBeforeTakephotoCount'"), R.id.tv_before_takephoto_count, "field 'tvBeforeTakephotoCount'");
        target.recyclerViewBefore = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView_before, "field 'recyclerViewBefore'"), R.id.recyclerView_before, "field 'recyclerViewBefore'");
        target.tvBeforeTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_before_time, "field 'tvBeforeTime'"), R.id.tv_before_time, "field 'tvBeforeTime'");
        target.tvRemarks = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_remarks, "field 'tvRemarks'"), R.id.tv_remarks, "field 'tvRemarks'");
        view = (View) finder.findRequiredView(source, R.id.layout_dialog, "field 'layoutDialog' and method 'onClick'");
        target.layoutDialog = (RelativeLayout) finder.castView(view, R.id.layout_dialog, "field 'layoutDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutLoad = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
        target.layoutPhotoBefore = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_photo_before, "field 'layoutPhotoBefore'"), R.id.layout_photo_before, "field 'layoutPhotoBefore'");
        // The cast targets the project's `MyListView`, so the layout must declare that class, or a
        // subclass of it, under this id.
        target.mylistview = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.mylistview, "field 'mylistview'"), R.id.mylistview, "field 'mylistview'");
        target.tvAfter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_after, "field 'tvAfter'"), R.id.tv_after, "field 'tvAfter'");
        target.tvBeiZhu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bei_zhu, "field 'tvBeiZhu'"), R.id.tv_bei_zhu, "field 'tvBeiZhu'");
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.recordIvCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.record_iv_check, "field 'recordIvCheck'"), R.id.record_iv_check, "field 'recordIvCheck'");
        target.checkReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.checkReason, "field 'checkReason'"), R.id.checkReason, "field 'checkReason'");
        target.addimgRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.addimg_RecyclerView, "field 'addimgRecyclerView'"), R.id.addimg_RecyclerView, "field 'addimgRecyclerView'");
        target.checkStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.checkStatus, "field 'checkStatus'"), R.id.checkStatus, "field 'checkStatus'");
    }

    @Override
    public void unbind(T target) {
        // These lines clear all 24 fields assigned in `bind` so the activity stops holding the
        // views. The click listeners attached to `iv_back` and `layout_dialog` are not removed
        // here.
        target.ivBack = null;
        target.tvTitle = null;
        target.imgUser = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvApplySeal = null;
        target.tvApplyReason = null;
        target.tvApplyType = null;
        target.tvApplyCount = null;
        target.tvBeforeTakephotoCount = null;
        target.recyclerViewBefore = null;
        target.tvBeforeTime = null;
        target.tvRemarks = null;
        target.layoutDialog = null;
        target.layoutLoad = null;
        target.layoutPhotoBefore = null;
        target.mylistview = null;
        target.tvAfter = null;
        target.tvBeiZhu = null;
        target.scrollView = null;
        target.recordIvCheck = null;
        target.checkReason = null;
        target.addimgRecyclerView = null;
        target.checkStatus = null;
    }
}
