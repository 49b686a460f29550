/*
 * Connects ApplySealActivity's view fields to the views of its inflated layout, and later detaches
 * them. bind looks up each view by resource id through the supplied Finder, casts it to the
 * field's declared type and stores it on the target. For nine of the views it also installs a
 * debouncing click listener that forwards to target.onClick, so the activity's one switch on view
 * id handles all of those clicks. unbind sets the same 27 fields back to null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundProgressBar;

/**
 * Typed on the activity (or a subclass) so every field it writes can be assigned directly on the
 * target.
 */
public class ApplySealActivity$$ViewBinder<T extends ApplySealActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description string that the library uses in its message when a required
     * view is missing or has the wrong type, so a layout without one of these ids fails here
     * rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused holder for views that need both a field and a click listener: it keeps the found
        // view so the listener can be attached after the cast.
        View view;
        // Back arrow: its clicks reach the activity's iv_back case, which cancels uploads tagged
        // "upimage" and finishes.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener drops rapid repeat clicks; doClick passes the clicked view on,
        // so the activity can tell views apart by getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain fields are found and cast in one expression because no listener needs the view
        // afterwards.
        target.tvCancle = finder.castView(finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'"), R.id.tv_cancle, "field 'tvCancle'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivClear = finder.castView(finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        // The clear layout routes clicks like the others, but the activity hides it and its
        // layout_clear case does nothing.
        view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onClick'");
        target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutTitle = finder.castView(finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
        target.etApplyName = finder.castView(finder.findRequiredView(source, R.id.et_apply_name, "field 'etApplyName'"), R.id.et_apply_name, "field 'etApplyName'");
        view = finder.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onClick'");
        target.layoutName = finder.castView(view, R.id.layout_name, "field 'layoutName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etBumen = finder.castView(finder.findRequiredView(source, R.id.et_bumen, "field 'etBumen'"), R.id.et_bumen, "field 'etBumen'");
        // Department row: the activity hides the keyboard and opens a drop-down under etBumen with
        // two choices.
        view = finder.findRequiredView(source, R.id.layout_bumen, "field 'layoutBumen' and method 'onClick'");
        target.layoutBumen = finder.castView(view, R.id.layout_bumen, "field 'layoutBumen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The apply-reason view is clickable: a click opens the apply-record screen instead of
        // taking typed input.
        view = finder.findRequiredView(source, R.id.et_apply_reason, "field 'etApplyReason' and method 'onClick'");
        target.etApplyReason = finder.castView(view, R.id.et_apply_reason, "field 'etApplyReason'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etNumber = finder.castView(finder.findRequiredView(source, R.id.et_number, "field 'etNumber'"), R.id.et_number, "field 'etNumber'");
        // The view with id et_time backs etTakePhotoCount, which the commit path reads into
        // takePhotoNumber.
        target.etTakePhotoCount = finder.castView(finder.findRequiredView(source, R.id.et_time, "field 'etTakePhotoCount'"), R.id.et_time, "field 'etTakePhotoCount'");
        view = finder.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onClick'");
        target.layoutTime = finder.castView(view, R.id.layout_time, "field 'layoutTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.tvClear = finder.castView(finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
        // Take-photo row: opens the bottom dialog that chooses between the normal picker and the
        // scanner.
        view = finder.findRequiredView(source, R.id.layout_takephoto, "field 'layoutTakephoto' and method 'onClick'");
        target.layoutTakephoto = finder.castView(view, R.id.layout_takephoto, "field 'layoutTakephoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etOthers = finder.castView(finder.findRequiredView(source, R.id.et_others, "field 'etOthers'"), R.id.et_others, "field 'etOthers'");
        // Commit button: its click runs the validation and upload chain in the activity.
        view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
        target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Loading overlay, shown and hidden by the activity's progressbarShow and
        // progressbarCancle.
        target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
        target.layoutProtect = finder.castView(finder.findRequiredView(source, R.id.layout_protect, "field 'layoutProtect'"), R.id.layout_protect, "field 'layoutProtect'");
        // Upload progress ring, set to 0 to 100 from the upload callbacks.
        target.roundProgressBar2 = finder.castView(finder.findRequiredView(source, R.id.roundProgressBar2, "field 'roundProgressBar2'"), R.id.roundProgressBar2, "field 'roundProgressBar2'");
        target.layoutFujian = finder.castView(finder.findRequiredView(source, R.id.layout_fujian, "field 'layoutFujian'"), R.id.layout_fujian, "field 'layoutFujian'");
        target.recyclerViewFile = finder.castView(finder.findRequiredView(source, R.id.recyclerView_file, "field 'recyclerViewFile'"), R.id.recyclerView_file, "field 'recyclerViewFile'");
        // Attachment icon: opens the attachment chooser with request code 145.
        view = finder.findRequiredView(source, R.id.iv_fj, "field 'ivFj' and method 'onClick'");
        target.ivFj = finder.castView(view, R.id.iv_fj, "field 'ivFj'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last two bindings are the switch and the expiry-days input; the commit path reads
        // the expiry days from applyEventUseTime.
        target.applySwitchCheck = finder.castView(finder.findRequiredView(source, R.id.apply_switch_check, "field 'applySwitchCheck'"), R.id.apply_switch_check, "field 'applySwitchCheck'");
        target.applyEventUseTime = finder.castView(finder.findRequiredView(source, R.id.apply_event_useTime, "field 'applyEventUseTime'"), R.id.apply_event_useTime, "field 'applyEventUseTime'");
    }

    /**
     * Releases every reference that bind set, in the same order, so the activity stops holding the
     * view tree after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvCancle = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.layoutClear = null;
        target.layoutTitle = null;
        target.etApplyName = null;
        target.layoutName = null;
        target.etBumen = null;
        target.layoutBumen = null;
        target.etApplyReason = null;
        target.etNumber = null;
        target.etTakePhotoCount = null;
        target.layoutTime = null;
        target.recyclerView = null;
        target.tvClear = null;
        target.layoutTakephoto = null;
        target.etOthers = null;
        target.btCommit = null;
        target.layoutLoad = null;
        target.layoutProtect = null;
        target.roundProgressBar2 = null;
        target.layoutFujian = null;
        target.recyclerViewFile = null;
        target.ivFj = null;
        target.applySwitchCheck = null;
        target.applyEventUseTime = null;
    }
}
