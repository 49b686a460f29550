/*
 * Binds each view field of RecordDetailActivity to the view with the matching resource id in the
 * given source, and clears those fields again on unbind. bind looks up each view with
 * findRequiredView, casts it to the field's type with castView, and for four ids (back icon,
 * dialog layout, check button, supplementary-upload button) also installs a click listener. That
 * listener forwards the click to target.onClick, which switches on the view id. unbind nulls the
 * same fields so the activity stops holding references to the views. The quoted strings only
 * describe the field or method in ButterKnife's error messages.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * The type bound T allows the same binder to serve RecordDetailActivity and any subclass of it,
 * since all the fields it writes are declared there.
 */
public class RecordDetailActivity$$ViewBinder<T extends RecordDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the activity's content view is set; otherwise every required lookup fails.
     * RecordDetailActivity.onCreate calls ButterKnife.bind right after setContentView.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the four views that need both a field and a click listener, so the listener
        // is attached to the same instance that was stored in the field.
        View view;
        // findRequiredView throws instead of returning null when the id is missing from the
        // layout, so a renamed or removed id fails at bind time rather than at the first use of
        // the field.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so a fast double tap produces a single onClick call on the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Fields with no click handler are looked up and cast in one expression; castView throws
        // if the view's actual class does not match the field's declared type.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.imgUser = finder.castView(finder.findRequiredView(source, R.id.img_user, "field 'imgUser'"), R.id.img_user, "field 'imgUser'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvApplySeal = finder.castView(finder.findRequiredView(source, R.id.tv_apply_seal, "field 'tvApplySeal'"), R.id.tv_apply_seal, "field 'tvApplySeal'");
        target.tvApplyReason = finder.castView(finder.findRequiredView(source, R.id.tv_apply_reason, "field 'tvApplyReason'"), R.id.tv_apply_reason, "field 'tvApplyReason'");
        target.tvApplyType = finder.castView(finder.findRequiredView(source, R.id.tv_apply_type, "field 'tvApplyType'"), R.id.tv_apply_type, "field 'tvApplyType'");
        target.tvApplyCount = finder.castView(finder.findRequiredView(source, R.id.tv_apply_count, "field 'tvApplyCount'"), R.id.tv_apply_count, "field 'tvApplyCount'");
        target.tvBeforeTakephotoCount = finder.castView(finder.findRequiredView(source, R.id.tv_before_takephoto_count, "field 'tvBeforeTakephotoCount'"), R.id.tv_before_takephoto_count, "field 'tvBeforeTakephotoCount'");
        target.recyclerViewBefore = finder.castView(finder.findRequiredView(source, R.id.recyclerView_before, "field 'recyclerViewBefore'"), R.id.recyclerView_before, "field 'recyclerViewBefore'");
        target.tvBeforeTime = finder.castView(finder.findRequiredView(source, R.id.tv_before_time, "field 'tvBeforeTime'"), R.id.tv_before_time, "field 'tvBeforeTime'");
        target.tvRemarks = finder.castView(finder.findRequiredView(source, R.id.tv_remarks, "field 'tvRemarks'"), R.id.tv_remarks, "field 'tvRemarks'");
        // Tapping the dialog layout reaches onClick, which opens the reason and remarks screen.
        view = finder.findRequiredView(source, R.id.layout_dialog, "field 'layoutDialog' and method 'onClick'");
        target.layoutDialog = finder.castView(view, R.id.layout_dialog, "field 'layoutDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
        target.layoutPhotoBefore = finder.castView(finder.findRequiredView(source, R.id.layout_photo_before, "field 'layoutPhotoBefore'"), R.id.layout_photo_before, "field 'layoutPhotoBefore'");
        target.mylistview = finder.castView(finder.findRequiredView(source, R.id.mylistview, "field 'mylistview'"), R.id.mylistview, "field 'mylistview'");
        target.tvAfter = finder.castView(finder.findRequiredView(source, R.id.tv_after, "field 'tvAfter'"), R.id.tv_after, "field 'tvAfter'");
        target.tvBeiZhu = finder.castView(finder.findRequiredView(source, R.id.tv_bei_zhu, "field 'tvBeiZhu'"), R.id.tv_bei_zhu, "field 'tvBeiZhu'");
        target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.recordIvCheck = finder.castView(finder.findRequiredView(source, R.id.record_iv_check, "field 'recordIvCheck'"), R.id.record_iv_check, "field 'recordIvCheck'");
        // The review button's clicks go to onClick, whose record_btn_check case offers the approve
        // or reject choice.
        view = finder.findRequiredView(source, R.id.record_btn_check, "field 'recordBtnCheck' and method 'onClick'");
        target.recordBtnCheck = finder.castView(view, R.id.record_btn_check, "field 'recordBtnCheck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The supplementary-upload button's clicks go to onClick, which opens the bottom sheet for
        // choosing between picking photos and scanning.
        view = finder.findRequiredView(source, R.id.record_btn_buchuan, "field 'recordBtnBuchuan' and method 'onClick'");
        target.recordBtnBuchuan = finder.castView(view, R.id.record_btn_buchuan, "field 'recordBtnBuchuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.checkReason = finder.castView(finder.findRequiredView(source, R.id.checkReason, "field 'checkReason'"), R.id.checkReason, "field 'checkReason'");
        target.addimgRecyclerView = finder.castView(finder.findRequiredView(source, R.id.addimg_RecyclerView, "field 'addimgRecyclerView'"), R.id.addimg_RecyclerView, "field 'addimgRecyclerView'");
        target.checkStatus = finder.castView(finder.findRequiredView(source, R.id.checkStatus, "field 'checkStatus'"), R.id.checkStatus, "field 'checkStatus'");
    }

    /**
     * Clears every field that bind set, so views released by the activity are no longer reachable
     * through it. Any use of these fields after unbind would hit null.
     */
    @Override
    public void unbind(T target) {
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
        target.recordBtnCheck = null;
        target.recordBtnBuchuan = null;
        target.checkReason = null;
        target.addimgRecyclerView = null;
        target.checkStatus = null;
    }
}
