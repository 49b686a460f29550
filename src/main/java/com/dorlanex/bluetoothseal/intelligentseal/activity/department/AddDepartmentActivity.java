/*
 * Shows a form for naming a new department and posts the name to the server. ButterKnife fills the
 * view fields in onCreate, findviews turns the header's right-hand area into a "complete" text
 * button, and binddata limits the name input. Tapping that area runs addDepartment, which checks
 * the trimmed name and sends it with the user's phone. onPause cancels pending requests tagged
 * with this activity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

/*
 *添加部门
 */
public class AddDepartmentActivity extends BaseActivity {
    /**
     * These fields are package-private, not private, so the binder in the same package can assign
     * them directly.
     */
    ImageView ivBack;
    TextView tvTitle;
    TextView tvClear;
    ImageView ivClear;
    RelativeLayout layoutClear;
    EditText addDepartmentEtName;
    LinearLayout addDepartmentLlExportStaff;
    TextView addDepartmentTvExportStaff;
    LinearLayout addDepartmentLlExportSeal;
    TextView addDepartmentTvExportSeal;
    LinearLayout departmentInfoLlImport;

    @Override
    protected void setlisteners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the fields are already non-null
        // whenever the base class's creation code runs.
        setContentView(R.layout.activity_add_department_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.add_department));
        // The header area is shown, but its icon is swapped for the text label, so it reads as a
        // "complete" button.
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setText(getString(R.string.complete));
        departmentInfoLlImport.setVisibility(View.GONE);
    }

    @Override
    protected void binddata() {
        // Input first passes through the shared filter and is then capped at 50 characters, with
        // filters applied in array order.
        addDepartmentEtName.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(50)});
    }

    @Override
    protected void onPause() {
        super.onPause();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear: {
                addDepartment();
                break;
            }
        }
    }

    private void addDepartment() {
        // The name is trimmed, so a name of only spaces counts as empty and is refused with a
        // prompt to enter one; "  Sales " is sent as "Sales".
        String departName = addDepartmentEtName.getText().toString().trim();
        if (TextUtils.isEmpty(departName)) {
            ToastUtil.showShortToast("请输入部门名称");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("departName", departName);
        params.put("app", "app");

        Loading.postHttpData(this, Urls.addDepart, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // On success the screen closes; on failure it stays open with the typed name kept,
                // so the user can retry.
                ToastUtil.showShortToast("添加部门成功");
                finish();
            }

            @Override
            public void onfail(String result) {
                ToastUtil.showShortToast("添加部门失败");
            }
        });
    }
}
