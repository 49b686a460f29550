/*
 * Lets the user rename an existing department. The department id and current name arrive as intent
 * extras, findviews fills the edit field with the name, and tapping the header's right-hand area
 * calls changeName. changeName skips the request when the name is unchanged. Otherwise it shows a
 * loading overlay and posts the new name with the company id and phone. On success it opens the
 * department list again before closing.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.lzy.okgo.model.HttpParams;

/**
 * 修改部门名称
 */
public class ChangeDepartNameActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    ImgEditText etContent;
    RelativeLayout layoutLoad;
    /**
     * Both fields start empty and are replaced from the intent in findviews; departName is also
     * the baseline that changeName compares against.
     */
    private String departId = "";
    private String departName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void findviews() {

        etContent.setHint("修改名称");
//        获取部门id和名字
        departId = getIntent().getStringExtra("departId");
        departName = getIntent().getStringExtra("departName");
        // Fills in the current name and puts the cursor after it, so for "Finance" the selection
        // index is 7 and typing adds to the end.
        if (!TextUtils.isEmpty(departName)) {
            tvTitle.setText(departName);
            etContent.setText(departName);
            etContent.setSelection(departName.length());
        }

        tvTitle.setText("修改部门名称");
        layoutClear.setVisibility(View.VISIBLE);
        // The header area shows a blue check icon as its confirm button.
        ivClear.setImageResource(R.drawable.ok_blue);

        // Tapping the field's right-side drawable empties the text without leaving the screen.
        etContent.setDrawableClick(new ImgEditText.IMyRightDrawableClick() {
            @Override
            public void rightDrawableClick() {
                etContent.getText().clear();
            }
        });
    }

    @Override
    protected void binddata() {
        // The name is capped at 30 characters after the shared filter, shorter than the 50 allowed
        // when a department is created.
        etContent.setFilters(new InputFilter[]{Constants.inputFilter3, new InputFilter.LengthFilter(30)});
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
//    修改名称
                changeName();
                break;
        }
    }

    private void changeName() {
        // The name is not trimmed, unlike on the add screen, so surrounding spaces are sent as
        // part of it and a change in spacing alone counts as a rename.
        String newName = etContent.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.showShortToast("请输入部门名称");
        } else {
            // An unchanged name just closes the screen with no request, for example when "Finance"
            // is submitted as "Finance".
            if (departName.equals(newName)) {
                finish();
                return;
            }
            progressbarShow();
            HttpParams params = new HttpParams();
            params.put("departId", departId);
            params.put("companyId", Constants.user.getCompanyId());
            params.put("phone", Constants.user_phone);
            params.put("departName", newName);
            params.put("app", "app");
            // The overlay is hidden first in both outcomes; failure shows no message and leaves
            // the screen open for another attempt.
            Loading.postHttpData(this, Urls.changeDepartName, params, new CallBackLinstener() {
                @Override
                public void onsuccess(String result) {
                    progressbarCancle();
                    // The department list is opened before this screen finishes, so it is shown
                    // again after the rename.
                    ActivityUtil.start(ChangeDepartNameActivity.this, DepartmentManagerActivity.class);
                    finish();
                }

                @Override
                public void onfail(String result) {
                    progressbarCancle();
                }
            });
        }
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        // The overlay is set to INVISIBLE rather than GONE, so it keeps its place in the layout
        // while hidden.
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
