/*
 * Connects EmpPermissionEditActivity to its layout through ButterKnife. bind looks up each view by
 * resource id, casts it to the field's type and stores it on the activity, and it routes the back
 * and delete icons to the activity's onClick. unbind clears the same fields, so bind must run
 * before any field is used, and unbind only after the views are no longer needed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class EmpPermissionEditActivity$$ViewBinder<T extends EmpPermissionEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The source is the hierarchy to search; the activity passes itself through
     * ButterKnife.bind(this). findRequiredView fails with an error naming the quoted field when an
     * id is absent, so every id below must exist in the layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap on back reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Delete is routed to the same onClick as back, and onClick tells the two apart by
        // switching on the view id.
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views get no listener. Each lookup and cast is done in one expression, and
        // both error messages use the same description string.
        target.dropZoomScrollView = finder.castView(finder.findRequiredView(source, R.id.dropZoomScrollView, "field 'dropZoomScrollView'"), R.id.dropZoomScrollView, "field 'dropZoomScrollView'");
        target.image = finder.castView(finder.findRequiredView(source, R.id.info_image, "field 'image'"), R.id.info_image, "field 'image'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvShenfen = finder.castView(finder.findRequiredView(source, R.id.tv_shenfen, "field 'tvShenfen'"), R.id.tv_shenfen, "field 'tvShenfen'");
        target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvCompanyName = finder.castView(finder.findRequiredView(source, R.id.tv_companyName, "field 'tvCompanyName'"), R.id.tv_companyName, "field 'tvCompanyName'");
        target.tvDepartment = finder.castView(finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'"), R.id.tv_department, "field 'tvDepartment'");
        // The field tvManange is bound to R.id.tv_company, not to an id that matches its name, so
        // renaming either side must keep this pairing.
        target.tvManange = finder.castView(finder.findRequiredView(source, R.id.tv_company, "field 'tvManange'"), R.id.tv_company, "field 'tvManange'");
        target.layoutManangePermission = finder.castView(finder.findRequiredView(source, R.id.layout_manange_permission, "field 'layoutManangePermission'"), R.id.layout_manange_permission, "field 'layoutManangePermission'");
        target.tvSealCount = finder.castView(finder.findRequiredView(source, R.id.tv_seal_count, "field 'tvSealCount'"), R.id.tv_seal_count, "field 'tvSealCount'");
        target.layoutSealCount = finder.castView(finder.findRequiredView(source, R.id.layout_seal_count, "field 'layoutSealCount'"), R.id.layout_seal_count, "field 'layoutSealCount'");
        target.tvLocation = finder.castView(finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
        target.layoutLocation = finder.castView(finder.findRequiredView(source, R.id.layout_location, "field 'layoutLocation'"), R.id.layout_location, "field 'layoutLocation'");
        target.layoutLoad = finder.castView(finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'"), R.id.layout_load, "field 'layoutLoad'");
        target.llPeemission = finder.castView(finder.findRequiredView(source, R.id.ll_peemission, "field 'llPeemission'"), R.id.ll_peemission, "field 'llPeemission'");
        target.tvGender = finder.castView(finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'"), R.id.tv_gender, "field 'tvGender'");
        target.tvJob = finder.castView(finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'"), R.id.tv_job, "field 'tvJob'");
    }

    /**
     * Sets the 19 fields bound above back to null so the activity no longer holds the views; the
     * click listeners set in bind stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.ivDelete = null;
        target.dropZoomScrollView = null;
        target.image = null;
        target.tvName = null;
        target.tvShenfen = null;
        target.tvPhone = null;
        target.tvCompanyName = null;
        target.tvDepartment = null;
        target.tvManange = null;
        target.layoutManangePermission = null;
        target.tvSealCount = null;
        target.layoutSealCount = null;
        target.tvLocation = null;
        target.layoutLocation = null;
        target.layoutLoad = null;
        target.llPeemission = null;
        target.tvGender = null;
        target.tvJob = null;
    }
}
