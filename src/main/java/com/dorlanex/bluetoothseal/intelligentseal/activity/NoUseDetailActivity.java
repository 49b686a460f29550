/*
 * Shows one seal-use application, fetched from the server by the applyId intent extra, and lets
 * the user act on it. Views are bound during onCreate. binddata then creates a placeholder
 * RecordModel and starts the request, and a loading overlay stays up until the callback hides it.
 * A successful response replaces mRecordModel and fills the text and avatar views. onClick reads
 * that field to build what it passes to the commit and apply-record screens, so a click made
 * before the response arrives uses the placeholder.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyMe;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.HttpParams;

public class NoUseDetailActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_seal_name)
    TextView tvSealName;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_used_number)
    TextView tvUsedNumber;
    @Bind(R.id.tv_used_pic_number)
    TextView tvUsedPicNumber;
    @Bind(R.id.tv_no_use_num)
    TextView tvNoUseNum;
    @Bind(R.id.tv_no_pic_num)
    TextView tvNoPicNum;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.tv_apply_pic)
    TextView tvApplyPic;
    @Bind(R.id.img_user)
    RoundImageView imgUser;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_apply_num)
    TextView tvApplyNum;
    @Bind(R.id.ll_apply_record)
    LinearLayout llApplyRecord;
    @Bind(R.id.ll_use_record)
    LinearLayout llUseRecord;
    @Bind(R.id.layout_load)
    RelativeLayout rlLayoutLoad;

    /**
     * Never null after binddata, because it is created before the request is sent.
     */
    RecordModel mRecordModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and the fields are bound before super.onCreate, so any findviews
        // or binddata call the base class makes from there sees non-null views.
        setContentView(R.layout.activity_no_use_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("撤销");
    }

    @Override
    protected void binddata() {
        mRecordModel = new RecordModel();
        httpData();
    }

    @Override
    protected void setlisteners() {

    }

    @OnClick({R.id.iv_back, R.id.bt_commit, R.id.ll_apply_record, R.id.ll_use_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_commit:
                // Ignored when loginLimit is 0 and the logged-in phone differs from the
                // applicant's phone; with any other loginLimit the CheXiaoReasonActivity screen
                // opens for every user.
                if (Constants.loginLimit == 0 && !Constants.user_phone.equals(mRecordModel.getPhone())) {
                    return;
                }
                // Passes the application id, the applicant's phone and the fixed string "1" under
                // the keys data, data2 and data3.
                ActivityUtil.start(this, CheXiaoReasonActivity.class, new KeyValuePair("data", mRecordModel.getApplyId()), new KeyValuePair("data2", mRecordModel.getPhone()), new KeyValuePair("data3", "1"));
                break;
            case R.id.ll_apply_record:
                // activity_flag is shared static state in Constants, so the value 2 set here
                // persists after this screen closes.
                Constants.activity_flag = 2;
                CopyMe copyMe = new CopyMe();
                copyMe.setStatus("1");
                copyMe.setApplyHeadImg(mRecordModel.getPhotoUrl());
                copyMe.setApplyId(mRecordModel.getApplyId());
                // The name is taken from the displayed text view rather than the model, so it is
                // whatever tvName shows at click time.
                copyMe.setApplyName(tvName.getText().toString());
                copyMe.setApplyReason(mRecordModel.getReason());
                copyMe.setApplySeal(mRecordModel.getDeviceName());
                copyMe.setApplyTime(mRecordModel.getApplyTime());
                ActivityUtil.startObject(this, ExamineDetailActivity.class, copyMe);
                break;
        }
    }

    //http请求数据
    private void httpData() {
        // Read once and captured by the callback so it can fill in an id missing from the
        // response.
        final String applyId = getIntent().getStringExtra("applyId");

        rlLayoutLoad.setVisibility(View.VISIBLE);

        HttpParams params = new HttpParams();
        params.put("applyId", applyId);
        Loading.postHttpData(this, Urls.getMessageByApplyId, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                // The overlay is hidden before parsing so an empty or unparsable body still clears
                // it; in those cases the views keep their earlier contents.
                rlLayoutLoad.setVisibility(View.GONE);
                if (TextUtils.isEmpty(json))
                    return;
                RecordModel model = JsonUtils.GsonToBean(json, RecordModel.class);
                if (model != null) {
                    // If the response omits applyId, the request's id is used, so the commit and
                    // record actions still forward the right application.
                    if (TextUtils.isEmpty(model.getApplyId())) {
                        model.setApplyId(applyId);
                    }
                    mRecordModel = model;
                    // The photo path is appended to the image host; the default user icon shows
                    // while the image loads and if loading fails.
                    Glide.with(NoUseDetailActivity.this).load(Urls.IMAGE_URL_HOST + model.getPhotoUrl()).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).into(imgUser);
                    tvName.setText(model.getName());
                    tvPhone.setText(model.getPhone());
                    tvSealName.setText(model.getDeviceName());
                    tvReason.setText(model.getReason());
                    tvTime.setText(model.getApplyTime());

                    // Chooses which counters to show. With both counts nonzero, e.g. applyNum 3
                    // and seal-bid 2, each row shows the plain count and then the seal-bid count
                    // ("3次 … 2次"). With only the seal-bid count positive, the seal-bid figures
                    // show alone. Otherwise the plain counts show, including "0次" when both are 0.
                    if (model.getApplyNum() > 0 && model.getApplySealBidNum() > 0) {
                        tvApplyNum.setText(model.getApplyNum() + "次\t\t申请封标次数：" + model.getApplySealBidNum() + "次");
                        tvUsedNumber.setText(model.getAlreadyUsedNumber() + "次\t\t已经使用封标次数：" + model.getAlreadyUsedSealBidNumber() + "次");
                        tvNoUseNum.setText(model.getRemainingUseNumber() + "次\t\t剩余封标使用次数：" + model.getRemainingUseSealBidNumber() + "次");

                    } else if (model.getApplySealBidNum() > 0) {
                        tvApplyNum.setText(model.getApplySealBidNum() + "次");
                        tvUsedNumber.setText(model.getAlreadyUsedSealBidNumber() + "次");
                        tvNoUseNum.setText(model.getRemainingUseSealBidNumber() + "次");

                    } else {
                        tvApplyNum.setText(model.getApplyNum() + "次");
                        tvUsedNumber.setText(model.getAlreadyUsedNumber() + "次");
                        tvNoUseNum.setText(model.getRemainingUseNumber() + "次");
                    }
                }
            }

            @Override
            public void onfail(String json) {
                // On failure only the loading overlay is hidden; no message is shown and
                // mRecordModel keeps its current value.
                rlLayoutLoad.setVisibility(View.GONE);

            }
        });
    }
}
