/*
 * Connects NoUseListActivity's fields to the views of its layout and wires its click handling.
 * bind looks up each required view by id in source, casts it to the field's type and stores it on
 * target. Three views, layout_no, layout_yes and iv_back, also get a listener that forwards the
 * tap to target.onClick, where the view id picks the action. unbind nulls the same eleven fields
 * so the activity no longer holds the views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NoUseListActivity$$ViewBinder<T extends NoUseListActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		// One local variable is reused for every lookup. Each step finds and then casts, so a
		// listener is always set on the view just found.
		View view;
		// findRequiredView fails with the quoted field description if the id is not in source, so
		// a layout that lacks any of these ids cannot be bound.
		view = finder.findRequiredView(source, R.id.layout_day,
				"field 'layoutDay'");
		target.layoutDay = finder.castView(view, R.id.layout_day,
				"field 'layoutDay'");
		view = finder.findRequiredView(source, R.id.tv_no_check,
				"field 'tvNoCheck'");
		target.tvNoCheck = finder.castView(view, R.id.tv_no_check,
				"field 'tvNoCheck'");
		view = finder.findRequiredView(source, R.id.layout_no,
				"field 'layoutNo' and method 'onClick'");
		target.layoutNo = finder.castView(view, R.id.layout_no,
				"field 'layoutNo'");
		// The debouncing listener drops a tap that comes too soon after an accepted one, before
		// target.onClick sees it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_yes_check,
				"field 'tvYesCheck'");
		target.tvYesCheck = finder.castView(view, R.id.tv_yes_check,
				"field 'tvYesCheck'");
		view = finder.findRequiredView(source, R.id.layout_yes,
				"field 'layoutYes' and method 'onClick'");
		target.layoutYes = finder.castView(view, R.id.layout_yes,
				"field 'layoutYes'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// view2 is stored as a plain View, so it needs no cast.
		view = finder.findRequiredView(source, R.id.view, "field 'view2'");
		target.view2 = view;
		view = finder.findRequiredView(source, R.id.iv_back,
				"field 'ivBack' and method 'onClick'");
		target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.no_content,
				"field 'noContent'");
		target.noContent = finder.castView(view, R.id.no_content,
				"field 'noContent'");
		view = finder.findRequiredView(source, R.id.lv_no_use_list,
				"field 'lvNoUseList'");
		target.lvNoUseList = finder.castView(view, R.id.lv_no_use_list,
				"field 'lvNoUseList'");
		view = finder.findRequiredView(source, R.id.layout_load,
				"field 'layoutLoad'");
		target.layoutLoad = finder.castView(view, R.id.layout_load,
				"field 'layoutLoad'");
	}

	@Override
	public void unbind(T target) {
		// This must list the same fields that bind sets; a field left out would keep its view
		// reachable after unbind.
		target.layoutDay = null;
		target.tvNoCheck = null;
		target.layoutNo = null;
		target.tvYesCheck = null;
		target.layoutYes = null;
		target.view2 = null;
		target.ivBack = null;
		target.tvTitle = null;
		target.noContent = null;
		target.lvNoUseList = null;
		target.layoutLoad = null;
	}
}
