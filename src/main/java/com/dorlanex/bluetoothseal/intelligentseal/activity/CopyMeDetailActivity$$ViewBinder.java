/*
 * Connects the copied-application detail screen's layout to CopyMeDetailActivity. bind looks up
 * each view by resource id in source, casts it to the field's declared type and stores it on the
 * target. It also hooks six clickable views to the target's single onClick(View), which branches
 * on the view id. unbind later sets the same 29 fields back to null. bind must run after the
 * layout has been inflated, because every lookup is required and a missing id ends binding with an
 * exception naming the field.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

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
import com.dorlanex.bluetoothseal.intelligentseal.view.NestedExpandaleListView;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;

/**
 * The type parameter lets this binder serve CopyMeDetailActivity or a subclass, since it only
 * touches fields and the onClick method declared there.
 */
public class CopyMeDetailActivity$$ViewBinder<T extends CopyMeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for the lookups that also need a click listener, so the found view can be
        // given a listener after being cast and stored.
        View view;
        // The description string is what ButterKnife puts in the error if iv_back is absent; it
        // names both the field and onClick because this view serves both.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops further clicks until its re-enable step has run on the
        // main thread, so a fast double tap on back calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click binding are found and cast in one expression; castView fails with
        // a message naming the field if the view in the layout is not of the field's type.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.imgUser = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_user, "field 'imgUser'"), R.id.img_user, "field 'imgUser'");
        target.tvApplyName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_name, "field 'tvApplyName'"), R.id.tv_apply_name, "field 'tvApplyName'");
        target.tvApplyTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_time, "field 'tvApplyTime'"), R.id.tv_apply_time, "field 'tvApplyTime'");
        target.tvApplySeal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_seal, "field 'tvApplySeal'"), R.id.tv_apply_seal, "field 'tvApplySeal'");
        target.tvApplyReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_reason, "field 'tvApplyReason'"), R.id.tv_apply_reason, "field 'tvApplyReason'");
        target.tvApplyType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_type, "field 'tvApplyType'"), R.id.tv_apply_type, "field 'tvApplyType'");
        target.tvApplyCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_count, "field 'tvApplyCount'"), R.id.tv_apply_count, "field 'tvApplyCount'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.elvListview = (NestedExpandaleListView) finder.castView((View) finder.findRequiredView(source, R.id.elv_listview, "field 'elvListview'"), R.id.elv_listview, "field 'elvListview'");
        target.layoutCheck = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_check, "field 'layoutCheck'"), R.id.layout_check, "field 'layoutCheck'");
        target.btAgree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bt_agree, "field 'btAgree'"), R.id.bt_agree, "field 'btAgree'");
        target.btRefuse = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bt_refuse, "field 'btRefuse'"), R.id.bt_refuse, "field 'btRefuse'");
        // viewZhuan is declared as a plain View, so it is stored without a cast.
        target.viewZhuan = (View) finder.findRequiredView(source, R.id.view_zhuan, "field 'viewZhuan'");
        target.btZhuan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bt_zhuan, "field 'btZhuan'"), R.id.bt_zhuan, "field 'btZhuan'");
        target.tvTakephotoCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_takephoto_count, "field 'tvTakephotoCount'"), R.id.tv_takephoto_count, "field 'tvTakephotoCount'");
        target.layoutLoad = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
        // layout_dialog is both stored on the target and routed to onClick.
        view = (View) finder.findRequiredView(source, R.id.layout_dialog, "field 'layoutDialog' and method 'onClick'");
        target.layoutDialog = (LinearLayout) finder.castView(view, R.id.layout_dialog, "field 'layoutDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvApplyStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_status, "field 'tvApplyStatus'"), R.id.tv_apply_status, "field 'tvApplyStatus'");
        target.mylistview = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.mylistview, "field 'mylistview'"), R.id.mylistview, "field 'mylistview'");
        target.layoutScroll = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.layout_scroll, "field 'layoutScroll'"), R.id.layout_scroll, "field 'layoutScroll'");
        target.tvBeiZhu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bei_zhu, "field 'tvBeiZhu'"), R.id.tv_bei_zhu, "field 'tvBeiZhu'");
        target.tvApplyIsout = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_isout, "field 'tvApplyIsout'"), R.id.tv_apply_isout, "field 'tvApplyIsout'");
        // tv_more_next3 is kept as a field as well as routed to onClick, because the activity
        // makes it visible only when the application is marked as lent out.
        view = (View) finder.findRequiredView(source, R.id.tv_more_next3, "field 'tv_more_next3' and method 'onClick'");
        target.tv_more_next3 = (TextView) finder.castView(view, R.id.tv_more_next3, "field 'tv_more_next3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The revoke button is stored and routed to onClick, which starts the revoke-reason screen
        // for this application.
        view = (View) finder.findRequiredView(source, R.id.bt_chexiao, "field 'btChexiao' and method 'onClick'");
        target.btChexiao = (TextView) finder.castView(view, R.id.bt_chexiao, "field 'btChexiao'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutChexiao = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_chexiao, "field 'layoutChexiao'"), R.id.layout_chexiao, "field 'layoutChexiao'");
        target.recyclerViewFile = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView_file, "field 'recyclerViewFile'"), R.id.recyclerView_file, "field 'recyclerViewFile'");
        target.tvApplyExpiryTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_expiryTime, "field 'tvApplyExpiryTime'"), R.id.tv_apply_expiryTime, "field 'tvApplyExpiryTime'");
        // tv_more_next1 and tv_more_next2 are looked up only to attach a listener; no field holds
        // them, and onClick treats all three "more" links the same way.
        view = (View) finder.findRequiredView(source, R.id.tv_more_next1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_more_next2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field set in bind so the activity no longer points at its views; the click
     * listeners attached in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.imgUser = null;
        target.tvApplyName = null;
        target.tvApplyTime = null;
        target.tvApplySeal = null;
        target.tvApplyReason = null;
        target.tvApplyType = null;
        target.tvApplyCount = null;
        target.recyclerView = null;
        target.elvListview = null;
        target.layoutCheck = null;
        target.btAgree = null;
        target.btRefuse = null;
        target.viewZhuan = null;
        target.btZhuan = null;
        target.tvTakephotoCount = null;
        target.layoutLoad = null;
        target.layoutDialog = null;
        target.tvApplyStatus = null;
        target.mylistview = null;
        target.layoutScroll = null;
        target.tvBeiZhu = null;
        target.tvApplyIsout = null;
        target.tv_more_next3 = null;
        target.btChexiao = null;
        target.layoutChexiao = null;
        target.recyclerViewFile = null;
        target.tvApplyExpiryTime = null;
    }
}
