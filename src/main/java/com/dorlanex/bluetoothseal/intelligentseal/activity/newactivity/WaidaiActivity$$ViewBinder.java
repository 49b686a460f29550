/*
 * Connects the views of WaidaiActivity's layout to its fields and routes their taps to one click
 * handler. bind looks up each view by id, casts it to the field's type and stores it on the
 * target. Seven of the fifteen views also get a debounced click listener that calls
 * target.onViewClicked(v), so a single switch on the view id decides every action. unbind clears
 * the same fifteen fields so the activity no longer holds its views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class WaidaiActivity$$ViewBinder<T extends com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.WaidaiActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * Must run after the activity's content view is set, because every lookup is required.
     * ButterKnife's findRequiredView throws when an id is missing from source, and castView throws
     * when the view is not of the field's type. The description strings only appear in those error
     * messages.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Reused holder for the views that need a listener: each one is fetched once, stored in
        // its field, then given its listener.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops a second tap that arrives before the first click is
        // handled, so a quick double tap on back or submit reaches onViewClicked only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are bound with no listener; the activity sets their text and
        // visibility itself.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvClear = finder.castView(finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
        target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        // In this screen the clear layout acts as the submit trigger; its click reaches the
        // layout_clear case of onViewClicked.
        view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
        target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.waidaiTvBegintime = finder.castView(finder.findRequiredView(source, R.id.waidai_tv_begintime, "field 'waidaiTvBegintime'"), R.id.waidai_tv_begintime, "field 'waidaiTvBegintime'");
        // Tapping the begin-time or end-time row opens the picker panel, and which row was tapped
        // decides which text view receives the picked time.
        view = finder.findRequiredView(source, R.id.waidai_ll_begintime, "field 'waidaiLlBegintime' and method 'onViewClicked'");
        target.waidaiLlBegintime = finder.castView(view, R.id.waidai_ll_begintime, "field 'waidaiLlBegintime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.waidaiTvEndtime = finder.castView(finder.findRequiredView(source, R.id.waidai_tv_endtime, "field 'waidaiTvEndtime'"), R.id.waidai_tv_endtime, "field 'waidaiTvEndtime'");
        view = finder.findRequiredView(source, R.id.waidai_ll_endtime, "field 'waidaiLlEndtime' and method 'onViewClicked'");
        target.waidaiLlEndtime = finder.castView(view, R.id.waidai_ll_endtime, "field 'waidaiLlEndtime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.waidaiEtName = finder.castView(finder.findRequiredView(source, R.id.waidai_et_name, "field 'waidaiEtName'"), R.id.waidai_et_name, "field 'waidaiEtName'");
        target.waidaiEtPhones = finder.castView(finder.findRequiredView(source, R.id.waidai_et_phones, "field 'waidaiEtPhones'"), R.id.waidai_et_phones, "field 'waidaiEtPhones'");
        // The picker panel itself is clickable, so a tap on its backdrop closes it the same way as
        // the cancel button.
        view = finder.findRequiredView(source, R.id.waidai_ll_picker, "field 'waidaiLlPicker' and method 'onViewClicked'");
        target.waidaiLlPicker = finder.castView(view, R.id.waidai_ll_picker, "field 'waidaiLlPicker'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.waidai_btn_cancel, "field 'waidaiBtnCancel' and method 'onViewClicked'");
        target.waidaiBtnCancel = finder.castView(view, R.id.waidai_btn_cancel, "field 'waidaiBtnCancel'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.waidai_btn_ok, "field 'waidaiBtnOk' and method 'onViewClicked'");
        target.waidaiBtnOk = finder.castView(view, R.id.waidai_btn_ok, "field 'waidaiBtnOk'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The date-time picker gets no click listener; the activity watches its selection changes
        // through the listener it adds in setlisteners.
        target.waidaiPickerView = finder.castView(finder.findRequiredView(source, R.id.waidai_PickerView, "field 'waidaiPickerView'"), R.id.waidai_PickerView, "field 'waidaiPickerView'");
    }

    /**
     * Nulls all fifteen fields set in bind so the target no longer references its views; the click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvClear = null;
        target.ivClear = null;
        target.layoutClear = null;
        target.waidaiTvBegintime = null;
        target.waidaiLlBegintime = null;
        target.waidaiTvEndtime = null;
        target.waidaiLlEndtime = null;
        target.waidaiEtName = null;
        target.waidaiEtPhones = null;
        target.waidaiLlPicker = null;
        target.waidaiBtnCancel = null;
        target.waidaiBtnOk = null;
        target.waidaiPickerView = null;
    }
}
