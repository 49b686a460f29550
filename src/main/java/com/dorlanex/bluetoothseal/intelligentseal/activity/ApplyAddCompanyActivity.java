/*
 * Shows the company carried in a scanned QR payload and lets the user apply to join it. binddata
 * parses the "data" intent extra as JSON into companyName, companyId and managerPhone, fills the
 * company label, and hides the add button when the manager's phone matches the signed-in user's
 * phone. Tapping add posts the user's phone, managerPhone and companyId to Urls.addPeople, shows a
 * toast and closes on success. The back icon closes the screen. httpAdd sends whatever binddata
 * managed to parse, so fields missing from the payload go out as null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONObject;

/**
 * 功能描述：申请添加员工的Activity
 */

public class ApplyAddCompanyActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.company_infomation));
    }

    TextView company;
    TextView name;
    TextView phone;
    Button btnAdd;

    private String result;
    private String companyId;
    private String companyName;
    private String managerPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so any view access
        // made during BaseActivity's onCreate sees bound fields.
        setContentView(R.layout.activity_apply_add_company);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void binddata() {

        // The extra holds the raw text read from the QR code. When it is absent, nothing is parsed
        // and the views keep their layout defaults.
        result = getIntent().getStringExtra("data");
        if (null != result) {
            try {
                NLogUtil.e(" 二维码信息   " + result);

                JSONObject jb = new JSONObject(result);

                // Each key is read only if its name appears somewhere in the raw text. If the name
                // appears but the key does not exist, getString throws, and the catch ends
                // parsing, which leaves the later fields unset.
                if (result.contains("companyName")) {
                    companyName = jb.getString("companyName");
                    // An empty value shows the placeholder name. For example, {"companyName":""}
                    // still fills the label.
                    if (!TextUtils.isEmpty(companyName))
                        company.setText(companyName);
                    else
                        company.setText("未命名公司");
                }

                if (result.contains("companyId"))
                    companyId = jb.getString("companyId");

                if (result.contains("phone"))
                    managerPhone = jb.getString("phone");

                // If the payload has no phone, managerPhone stays null, equals returns false, and
                // the button is shown. The button is hidden only when the manager scans their own
                // code.
                if (Constants.user_phone.equals(managerPhone)) {
                    btnAdd.setVisibility(View.GONE);
                } else {
                    btnAdd.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any parse failure is only logged, and the screen stays open with whatever was
                // set before the failure.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setlisteners() {
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add:
                // 请求
                httpAdd();
                break;
        }
    }

    /**
     * 申请添加公司
     */
    private void httpAdd() {
        // The progress dialog is shown before the request, and both callbacks dismiss it.
        showProgressDialog(this);
        HttpParams params = new HttpParams();

        params.put("staffPhone", Constants.user_phone);
        params.put("managerPhone", managerPhone);
        params.put("companyId", companyId);
        // The same "app" marker is sent with the other requests in these activities.
        params.put("app", "app");
        Loading.postHttpData(this, Urls.addPeople, params, new CallBackLinstener() {

            @Override
            public void onsuccess(String backdata) {

                ToastUtil.showShortToast("申请成功，请耐心等待审批");
                disProgressDialog();

                finish();
            }

            @Override
            public void onfail(String backdata) {
                // On failure the dialog is dismissed and the screen stays open, so the user can
                // tap add again.
                disProgressDialog();
            }
        });
    }

    /**
     * 用户名下有印章，提示先初始化印章
     */
    private void aleartHavaSeal() {
        // Builds a MyDialog with the warning text. Confirming closes this screen, and cancelling
        // leaves it open.
        new MyDialog(
                this,
                "您名下带有印章，请初始化所有印章后再加入新公司",
                new MyDialog.DialogClickListener() {

                    @Override
                    public void onSure() {
                        finish();
                    }

                    @Override
                    public void onCancle() {
                    }
                });
    }

}
