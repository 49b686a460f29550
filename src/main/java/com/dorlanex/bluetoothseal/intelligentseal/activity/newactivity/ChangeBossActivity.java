/*
 * Shows the staff member chosen as the new main administrator and leads to the confirmation
 * screen. binddata reads a serialized StaffModel from the intent, fills the name and phone labels,
 * and onCreate then loads the staff photo. The next button hands that staff member's phone to
 * ChangeBossFinishActivity, and the back button closes the screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;

public class ChangeBossActivity extends BaseActivity {


    TextView tvTitle;
    RoundImageView imgUser;
    TextView tvName;
    TextView tvPhone;
    private StaffModel model;

    @Override
    protected void findviews() {
        tvTitle.setText("主管理员变更");

    }


    @Override
    protected void setlisteners() {
    }

    @Override
    protected void binddata() {
        // The model arrives in a bundle stored under "data", itself holding the Serializable under
        // "data". A missing bundle or model leaves the labels with their layout text, and a null
        // name or phone skips only that label.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            model = (StaffModel) bundle.getSerializable("data");
            if (model != null) {
                if (model.getName() != null) {
                    tvName.setText(model.getName());
                }
                if (model.getPhone() != null) {
                    tvPhone.setText(model.getPhone());
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the fields are
        // already set for any setup the base class runs.
        setContentView(R.layout.activity_change_boss_layout);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
        // model is assigned only in binddata, so if it is still null here, no photo is requested
        // and imgUser keeps its layout image.
        if (model != null) {
            if (model.getPhotoUrl() != null) {
                // The stored photo path is relative: the image host constant is prefixed to form
                // the full URL.
                String url = Urls.IMAGE_URL_HOST + model.getPhotoUrl();
                // ic_user is shown while the image loads and stays if the load fails.
                Glide.with(this).load(url).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).into(imgUser);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.butn_next:
                // The "phone" extra becomes changePhone in ChangeBossFinishActivity, which sends
                // it to the server as the new administrator's number.
                ActivityUtil.start(this, ChangeBossFinishActivity.class, new KeyValuePair("phone", model.getPhone()));

                break;
        }
    }
}
