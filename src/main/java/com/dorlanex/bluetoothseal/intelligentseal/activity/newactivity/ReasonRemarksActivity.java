/*
 * Shows the usage reason and remark passed in the launching intent. When the intent also carries a
 * lending record id, it fetches that record and shows the borrower's name, phone, lend time and
 * return time. The intent values are written once in binddata; the network reply fills
 * useSealTvOutInfo later, and only when the request succeeds.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ReasonRemarksActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    TextView useSealTvReason;
    TextView useSealTvRemark;
    TextView useSealTvOutTop;
    TextView useSealTvOutInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reason_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findviews() {
        tvTitle.setText("用章原因");
    }

    @Override
    protected void binddata() {
        Intent intent = getIntent();
        String reason = intent.getStringExtra("reason");
        String remark = intent.getStringExtra("remark");
        String outId = intent.getStringExtra("outId");
        // "0" or no id means the seal was not lent out.
        if (!TextUtils.isEmpty(outId) && !"0".equals(outId)) {
            getOutInfo(outId);
        }
        // An empty or missing value leaves the text the layout defines in place.
        if (!TextUtils.isEmpty(reason)){
            useSealTvReason.setText(reason);
        }
        if (!TextUtils.isEmpty(remark)){
            useSealTvRemark.setText(remark);
        }

    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the view fields the binder set.
        ButterKnife.unbind(this);
    }

    public void onClick() {
        finish();
    }

    private void getOutInfo(String outId) {
        HttpParams params = new HttpParams();
        params.put("deviceOutId", outId);
        Loading.postHttpData(this, com.dorlanex.bluetoothseal.intelligentseal.constants.Urls.getDeviceOutMessageById, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                // An empty payload, or a payload missing any of name, phone, beginTime or endTime
                // (getString throws), leaves the view unchanged.
                if (!TextUtils.isEmpty(data)){
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // The result is four label-value lines separated by blank lines. For
                        // example, name A and phone 123 give the borrower line, then the phone
                        // line, then the two time lines.
                        String td = "外借人："+jsonObject.getString("name")+"\n\n"+"外借人手机号："+jsonObject.getString("phone")+"\n\n"
                                +"外借时间："+jsonObject.getString("beginTime")+"\n\n"+"归还时间："+jsonObject.getString("endTime");
                        useSealTvOutInfo.setText(td);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String str) {

            }
        });
    }



}
