/*
 * Wires the seal detail layout to SealDeailActivity. bind() finds each view by its resource id,
 * casts it into the matching field of the target, and gives 17 clickable views a debouncing
 * listener that forwards to target.onClick(v); that one method then switches on the view id. Three
 * of those views (layout_beizhu, layout_set, layout_add_nowifi) only get a listener and are never
 * stored in a field. unbind() sets back to null every field that bind() filled, and leaves the
 * listeners on the views. bind() needs the content view to exist already, which is why the
 * activity calls setContentView before ButterKnife.bind(this).
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * ButterKnife finds this binder through the "$$ViewBinder" suffix on the activity's class name.
 * The bound T lets a subclass of the activity reuse it, because every field it touches is declared
 * on SealDeailActivity.
 */
public class SealDeailActivity$$ViewBinder<T extends SealDeailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder turns source (here the activity itself) into view lookups. findRequiredView fails
     * with an exception carrying the description string when the id is not in the inflated layout,
     * so removing any of these ids from the layout stops the screen from opening.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that needs both a field and a listener, so each
        // listener attaches to the view found just before it.
        View view;
        // The description names both the field and the method only for the error message; lookup
        // goes by R.id.iv_back alone.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        // castView checks the found view against the field's declared type. Changing the widget
        // type in the layout without changing the field makes bind() fail here.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops a second click that arrives before its re-enable post
        // has run. The activity's own 800 ms guard in onClick applies on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one expression, because no listener
        // needs the intermediate reference.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        // tvbeizhu is filled from the view whose id is tv_company. The activity writes the seal's
        // remark text into this view.
        target.tvbeizhu = finder.castView(finder.findRequiredView(source, R.id.tv_company, "field 'tvbeizhu'"), R.id.tv_company, "field 'tvbeizhu'");
        target.tvSealFlag = finder.castView(finder.findRequiredView(source, R.id.tv_seal_flag, "field 'tvSealFlag'"), R.id.tv_seal_flag, "field 'tvSealFlag'");
        view = finder.findRequiredView(source, R.id.layout_flag, "field 'layoutFlag' and method 'onClick'");
        target.layoutFlag = finder.castView(view, R.id.layout_flag, "field 'layoutFlag'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_device_protect, "field 'layoutDeviceProtect' and method 'onClick'");
        target.layoutDeviceProtect = finder.castView(view, R.id.layout_device_protect, "field 'layoutDeviceProtect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_change_name, "field 'layoutChangeName' and method 'onClick'");
        target.layoutChangeName = finder.castView(view, R.id.layout_change_name, "field 'layoutChangeName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBoss = finder.castView(finder.findRequiredView(source, R.id.tv_boss, "field 'tvBoss'"), R.id.tv_boss, "field 'tvBoss'");
        target.tvAdminCount = finder.castView(finder.findRequiredView(source, R.id.tv_admin_count, "field 'tvAdminCount'"), R.id.tv_admin_count, "field 'tvAdminCount'");
        view = finder.findRequiredView(source, R.id.layout_admin, "field 'layoutAdmin' and method 'onClick'");
        target.layoutAdmin = finder.castView(view, R.id.layout_admin, "field 'layoutAdmin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete' and method 'onClick'");
        target.layoutDelete = finder.castView(view, R.id.layout_delete, "field 'layoutDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_device_adress, "field 'layoutDeviceAdress' and method 'onClick'");
        target.layoutDeviceAdress = finder.castView(view, R.id.layout_device_adress, "field 'layoutDeviceAdress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_add_checker, "field 'layoutAddChecker' and method 'onClick'");
        target.layoutAddChecker = finder.castView(view, R.id.layout_add_checker, "field 'layoutAddChecker'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The four Switch fields (check, auto picker, war lock, face) get no click listener here.
        // The activity attaches OnCheckedChangeListeners to them in setlisteners.
        target.detailSwitchCheck = finder.castView(finder.findRequiredView(source, R.id.detail_switch_check, "field 'detailSwitchCheck'"), R.id.detail_switch_check, "field 'detailSwitchCheck'");
        target.detailSwitchAutoPicker = finder.castView(finder.findRequiredView(source, R.id.detail_switch_autoPicker, "field 'detailSwitchAutoPicker'"), R.id.detail_switch_autoPicker, "field 'detailSwitchAutoPicker'");
        target.layoutSwitch = finder.castView(finder.findRequiredView(source, R.id.layout_switch, "field 'layoutSwitch'"), R.id.layout_switch, "field 'layoutSwitch'");
        target.detailTxtSecond = finder.castView(finder.findRequiredView(source, R.id.detail_txt_second, "field 'detailTxtSecond'"), R.id.detail_txt_second, "field 'detailTxtSecond'");
        view = finder.findRequiredView(source, R.id.detail_layout_second, "field 'detailLayoutSecond' and method 'onClick'");
        target.detailLayoutSecond = finder.castView(view, R.id.detail_layout_second, "field 'detailLayoutSecond'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.seal_update_btn, "field 'sealUpdateBtn' and method 'onClick'");
        target.sealUpdateBtn = finder.castView(view, R.id.seal_update_btn, "field 'sealUpdateBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_changeDevice, "field 'layoutChangeDevice' and method 'onClick'");
        target.layoutChangeDevice = finder.castView(view, R.id.layout_changeDevice, "field 'layoutChangeDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.detail_img_desc, "field 'detailImgDesc' and method 'onClick'");
        target.detailImgDesc = finder.castView(view, R.id.detail_img_desc, "field 'detailImgDesc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.detailSwitchWarLock = finder.castView(finder.findRequiredView(source, R.id.detail_switch_warLock, "field 'detailSwitchWarLock'"), R.id.detail_switch_warLock, "field 'detailSwitchWarLock'");
        view = finder.findRequiredView(source, R.id.detail_img_face, "field 'detailImgFace' and method 'onClick'");
        target.detailImgFace = finder.castView(view, R.id.detail_img_face, "field 'detailImgFace'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.detailSwitchFace = finder.castView(finder.findRequiredView(source, R.id.detail_switch_face, "field 'detailSwitchFace'"), R.id.detail_switch_face, "field 'detailSwitchFace'");
        view = finder.findRequiredView(source, R.id.layout_device_permision, "field 'layoutDevicePermision' and method 'onClick'");
        target.layoutDevicePermision = finder.castView(view, R.id.layout_device_permision, "field 'layoutDevicePermision'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a listener is attached, so the activity has no reference to this view and unbind()
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.layout_beizhu, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_set, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_add_nowifi, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the 26 field references are cleared, so the activity no longer holds views after
     * unbinding. Listeners already attached still point at the target.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvbeizhu = null;
        target.tvSealFlag = null;
        target.layoutFlag = null;
        target.layoutDeviceProtect = null;
        target.layoutChangeName = null;
        target.tvBoss = null;
        target.tvAdminCount = null;
        target.layoutAdmin = null;
        target.layoutDelete = null;
        target.layoutDeviceAdress = null;
        target.layoutAddChecker = null;
        target.detailSwitchCheck = null;
        target.detailSwitchAutoPicker = null;
        target.layoutSwitch = null;
        target.detailTxtSecond = null;
        target.detailLayoutSecond = null;
        target.sealUpdateBtn = null;
        target.layoutChangeDevice = null;
        target.detailImgDesc = null;
        target.detailSwitchWarLock = null;
        target.detailImgFace = null;
        target.detailSwitchFace = null;
        target.layoutDevicePermision = null;
    }
}
