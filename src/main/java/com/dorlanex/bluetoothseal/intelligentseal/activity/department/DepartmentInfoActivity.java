/*
 * Shows one department's details from the departId and departName Intent extras and routes taps to
 * a rename screen, staff management or seal management. findviews fills the header and name field
 * from the extras, onClick receives every bound click and switches on the view id, and the header
 * action opens a bottom dialog that starts the same two management screens in "add" mode instead
 * of "edit". The departId and keyValuePair fields are shared by onClick and the dialog listeners.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;

/**
 * Description：部门详情
 */
public class DepartmentInfoActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvClear;
    ImageView ivClear;
    RelativeLayout layoutClear;
    EditText addDepartmentEtName;
    LinearLayout departmentInfoLlImport;
    LinearLayout departmentInfoLlManagerStaff;
    LinearLayout departmentInfoLlManagerSeal;
    LinearLayout departmentInfoLlManager;
    //部门id
    private String departId = "";
    /**
     * Like departId, this starts as "" but findviews overwrites it with the raw extra, which is
     * null when the caller did not supply it.
     */
    private String departName = "";
    private KeyValuePair keyValuePair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so any setup hook the base class calls from there
        // sees non-null view fields.
        setContentView(R.layout.activity_add_department_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setlisteners() {
    }

    @Override
    protected void findviews() {
        // getStringExtra returns null for a missing key; TextUtils.isEmpty treats null and ""
        // alike, which keeps the checks below and in onClick from failing.
        departId = getIntent().getStringExtra("departId");
        departName = getIntent().getStringExtra("departName");
        if (!TextUtils.isEmpty(departName)) {
            tvTitle.setText(departName);
            addDepartmentEtName.setText(departName);
            // Making the field unfocusable stops in-place editing; renaming goes through the click
            // handler for this view instead.
            addDepartmentEtName.setFocusable(false);
        } else {
            tvTitle.setText("详情");
        }
        // The header's right slot shows the text label instead of its icon; tapping the whole slot
        // (layout_clear) opens showDialog.
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setText(getString(R.string.Import));
        departmentInfoLlImport.setVisibility(View.GONE);
        departmentInfoLlManager.setVisibility(View.VISIBLE);
    }

    @Override
    protected void binddata() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the view fields, so nothing should touch them
        // after this point.
        ButterKnife.unbind(this);
    }

    /**
     * Called by the binder for the back arrow, header action, name field, staff row and seal row;
     * any other id falls through to default and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                showDialog();
                break;
            case R.id.add_department_etName:
                // Both extras must be non-empty, so a screen opened without an id or name ignores
                // taps on the name field.
                if (!TextUtils.isEmpty(departName) && !TextUtils.isEmpty(departId)) {
                    ActivityUtil.start(DepartmentInfoActivity.this, ChangeDepartNameActivity.class,
                            new KeyValuePair("departId", departId),
                            new KeyValuePair("departName", departName));
                }
                break;
            case R.id.departmentInfo_ll_managerStaff:
                // "edit" tells the staff screen to manage the existing department; departId is
                // passed as received and may be null.
                keyValuePair = new KeyValuePair("data", "edit");
                ActivityUtil.start(this, StaffManagerActivity.class, keyValuePair, new KeyValuePair("departId", departId));
                break;
            case R.id.departmentInfo_ll_managerSeal:
                keyValuePair = new KeyValuePair("data", "edit");
                ActivityUtil.start(this, SealManagerActivity.class, keyValuePair, new KeyValuePair("departId", departId));
                break;
            default:
                break;
        }
    }

    /**
     * 弹窗选择导入方式
     */
    private void showDialog() {
        // Builds the import choice sheet each time it is called; the shared dialog_layout's first
        // two options are relabelled to import staff and import seals.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        TextView tv_photo = (TextView) view.findViewById(R.id.takePhoto);
        TextView tv_album = (TextView) view.findViewById(R.id.choosePhoto);
        TextView tv_diac = (TextView) view.findViewById(R.id.diacancle);
        tv_photo.setText("导入员工");
        tv_album.setText("导入印章");
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With Gravity.BOTTOM, y is measured upward from the bottom edge, so the sheet sits 20
        // pixels above the screen bottom.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "add" plus isBack "false" distinguishes this import path from the "edit" entries
                // in onClick, which pass no isBack.
                keyValuePair = new KeyValuePair("data", "add");
                ActivityUtil.start(DepartmentInfoActivity.this,
                        StaffManagerActivity.class, keyValuePair,
                        new KeyValuePair("departId", departId),
                        new KeyValuePair("isBack", "false"));
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                keyValuePair = new KeyValuePair("data", "add");
                ActivityUtil.start(DepartmentInfoActivity.this, SealManagerActivity
                        .class, keyValuePair, new KeyValuePair("departId", departId),
                        new KeyValuePair("isBack", "false"));

            }
        });
        // Cancel only closes the sheet; no screen is started and keyValuePair keeps its last
        // value.
        tv_diac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
