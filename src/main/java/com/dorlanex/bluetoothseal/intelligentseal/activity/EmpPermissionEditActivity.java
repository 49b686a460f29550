/*
 * Shows one staff member's details and lets the user remove that member from the company. binddata
 * takes the StaffModel passed in the intent, shows its name and keeps its phone in userPhone.
 * httpData then posts that phone to fetch the full record, and fills in the text views, photo,
 * role and delete icon. A tap on the delete icon reaches onClick and asks for confirmation;
 * deleteData then posts the same phone and closes the screen on success. layoutLoad acts as a
 * loading overlay that is shown for each request and hidden on either outcome.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.PersonEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.view.DropZoomScrollView;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.HttpParams;

public class EmpPermissionEditActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.dropZoomScrollView)
    DropZoomScrollView dropZoomScrollView;
    @Bind(R.id.info_image)
    ImageView image;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_shenfen)
    TextView tvShenfen;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_companyName)
    TextView tvCompanyName;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.tv_company)
    TextView tvManange;
    @Bind(R.id.layout_manange_permission)
    LinearLayout layoutManangePermission;
    @Bind(R.id.tv_seal_count)
    TextView tvSealCount;
    @Bind(R.id.layout_seal_count)
    LinearLayout layoutSealCount;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.layout_location)
    LinearLayout layoutLocation;
    @Bind(R.id.layout_load)
    RelativeLayout layoutLoad;
    @Bind(R.id.ll_peemission)
    LinearLayout llPeemission;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_job)
    TextView tvJob;
    /**
     * Phone of the member on display. It stays empty until binddata reads it, and both requests
     * are skipped while it is empty.
     */
    private String userPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the ButterKnife binding come before super.onCreate, so the bound fields
        // are already set if the base creation step reaches findviews or binddata, which both use
        // them.
        setContentView(R.layout.activity_emp_permission_edit);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // Gives the scroll view the header ImageView, which httpData later fills with the member's
        // photo.
        dropZoomScrollView.setImageView(image);
    }

    @Override
    protected void binddata() {
        // The StaffModel is stored under key "data" inside a Bundle extra that is itself named
        // "data". If the bundle or the model is missing, the screen stays empty and no request is
        // made.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            StaffModel staffModel = (StaffModel) bundle.get("data");
            if (staffModel != null) {
                if (staffModel.getName() != null)
                    tvName.setText(staffModel.getName());
                // The name from the model is shown at once and is overwritten later by the
                // server's name when one is present.
                userPhone = staffModel.getPhone();
                if (!TextUtils.isEmpty(userPhone))
                    httpData();
            }
        }

    }

    //获取员工信息
    private void httpData() {
        progressbarShow();
        HttpParams params = new HttpParams();
        // The request is limited to the logged-in user's company through Constants.user, and it
        // asks for the member identified by userPhone.
        params.put("companyId", Constants.user.getCompanyId());
        params.put("showPhone", userPhone);
        params.put("app", "app");
        Loading.postHttpData(EmpPermissionEditActivity.this, Urls.WXShowOtherPersonMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                // If parsing gives null, the views are left unchanged. Each field is set only when
                // the server sent it, so any text shown earlier otherwise stays.
                PersonEntity staffEntity = JsonUtils.GsonToBean(result, PersonEntity.class);
                if (staffEntity != null) {
                    if (staffEntity.getName() != null)
                        tvName.setText(staffEntity.getName());
                    if (staffEntity.getCompanyName() != null)
                        tvCompanyName.setText(staffEntity.getCompanyName());
                    // Masks the middle digits of a phone of 11 or more characters: 13812345678
                    // becomes 138****5678. Characters past the eleventh are dropped, and shorter
                    // numbers are shown unmasked.
                    if (staffEntity.getShowPhone() != null && staffEntity.getShowPhone().length() >= 11)
                        tvPhone.setText(staffEntity.getShowPhone().substring(0, 3) + "****" + staffEntity.getShowPhone().substring(7, 11));
                    else if (staffEntity.getShowPhone() != null)
                        tvPhone.setText(staffEntity.getShowPhone());
                    if (staffEntity.getDepartName() != null)
                        tvDepartment.setText(staffEntity.getDepartName());
                    if (staffEntity.getGender() != null)
                        tvGender.setText(staffEntity.getGender());
                    if (staffEntity.getJob() != null)
                        tvJob.setText(staffEntity.getJob());
                    if (!TextUtils.isEmpty(staffEntity.getPhotoUrl())) {
                        // The photo path is relative and is joined to the image host. The
                        // placeholder shows while the image loads and also when loading fails.
                        String url = Urls.IMAGE_URL_HOST + staffEntity.getPhotoUrl();
                        Glide.with(EmpPermissionEditActivity.this).load(url).error(R.drawable.user_detail_head_placeholder).placeholder(R.drawable.user_detail_head_placeholder).into(image);
                    }
                    //按类型显示身份：0 员工，1 老板，2 管理员
                    if (staffEntity.getType() == 0) {
                        tvShenfen.setText(getString(R.string.main_title_emp));
                    } else if (staffEntity.getType() == 1) {
                        tvShenfen.setText(getString(R.string.boss));
                    } else if (staffEntity.getType() == 2) {
                        // A type outside 0 to 2 sets no role text here.
                        tvShenfen.setText(getString(R.string.admin));
                    }
                    // The delete icon is hidden when Constants.loginLimit is 0, and also for a
                    // type 1 member. With a non-zero loginLimit it is visible for any other type.
                    if (Constants.loginLimit == 0) {
                        ivDelete.setVisibility(View.GONE);
                    } else {
                        if (staffEntity.getType() == 1) {
                            ivDelete.setVisibility(View.GONE);
                        } else {
                            ivDelete.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void onfail(String result) {
                // On failure only the overlay is hidden, and the screen keeps whatever binddata
                // showed.
                progressbarCancle();
            }
        });
    }

    /**
     * Clicks on back and delete are routed to onClick by the ButterKnife binder, so nothing is
     * registered here.
     */
    @Override
    protected void setlisteners() {
    }

    //删除员工
    private void deleteData() {
        // Stops the request when there is no phone, which happens when the intent carried no
        // StaffModel or the model had an empty phone.
        if (TextUtils.isEmpty(userPhone)) {
            return;
        }
        progressbarShow();
        HttpParams params = new HttpParams();
        // This request names the member with the exitPhone key, while the lookup request uses
        // showPhone.
        params.put("exitPhone", userPhone);
        params.put("companyId", Constants.user.getCompanyId());
        params.put("app", "app");
        Loading.postHttpData(EmpPermissionEditActivity.this, Urls.exitCompanyData, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                // Success closes the screen without calling setResult.
                finish();
            }

            @Override
            public void onfail(String result) {
                progressbarCancle();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        // INVISIBLE, not GONE, keeps the overlay's space in the layout.
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                // Deletion runs only from the dialog's confirm callback, which calls deleteData;
                // the cancel callback does nothing.
                new MyDialog(EmpPermissionEditActivity.this, "确定要删除该员工吗？", new MyDialog.DialogClickListener() {
                    @Override
                    public void onSure() {
                        deleteData();
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                break;
        }
    }

}
