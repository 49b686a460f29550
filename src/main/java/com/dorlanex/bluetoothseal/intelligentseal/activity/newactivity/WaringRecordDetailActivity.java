/*
 * Shows one warning record. It reads the record id and event type from the launching intent, posts
 * them to the server, and fills the person, seal, address, time and photo views from the JSON
 * reply. The reply also sets two fields that later clicks use: phone, which is dialled when the
 * phone text is tapped, and place, a "longitude,latitude" string that is split and passed to
 * MapActivity when the location icon is tapped. A progress dialog covers the request and is
 * dismissed on both success and failure.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MapActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 预警记录详情
 */
public class WaringRecordDetailActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    RoundImageView waringImgUser;
    TextView waringTvName;
    TextView waringTvPhone;
    TextView waringTvSeal;
    ImageView waringIvPoint;
    TextView waringTvAdress;
    TextView waringTvTime;
    private String phone = "";
    private String id = "";
    /**
     * binddata replaces this with the intent's evenType, and it is sent to the server as the type
     * parameter.
     */
    private String evenType = "6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding run before super.onCreate, so the bound fields are already set
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_waring_record_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("预警详情");
    }

    @Override
    protected void binddata() {
        id = getIntent().getStringExtra("id");//数据id
        evenType = getIntent().getStringExtra("evenType");
        // A missing or empty evenType extra falls back to "3", so the request never sends an empty
        // type.
        if (TextUtils.isEmpty(evenType)) {
            evenType = "3";
        }
        getDetailData();
    }

    private void getDetailData() {
        showProgressDialog(this);
        HttpParams httpParams = new HttpParams();
        httpParams.put("durId", id);
        httpParams.put("type", evenType);
        Loading.postHttpData(this, Urls.getByDurId, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Each contains check scans the whole reply text, so a key found anywhere
                        // passes. If that key is then absent from the object being read, getString
                        // throws JSONException and the catch below stops parsing. Views after that
                        // point keep their layout text.
                        if (result.contains("\"deviceInfo\"")) {
                            JSONObject deviceInfo = jsonObject.getJSONObject("deviceInfo");
                            if (result.contains("\"deviceName\"")) {
                                waringTvSeal.setText("印章名称：" + deviceInfo.getString("deviceName"));
                            }
                        }
                        if (result.contains("\"userInfo\"")) {
                            JSONObject userInfo = jsonObject.getJSONObject("userInfo");
                            if (result.contains("\"place\"")) {
                                // Kept for the map button. If the reply has no place key, the
                                // default "0.0,0.0" stays.
                                place = userInfo.getString("place");
                            }
                            if (result.contains("\"adress\"")) {
                                waringTvAdress.setText("预警位置：" + userInfo.getString("adress"));
                            }
                            if (result.contains("\"createTime\"")) {
                                waringTvTime.setText("预警时间：" + userInfo.getString("createTime"));
                            }
                            if (result.contains("\"name\"")) {
                                waringTvName.setText(userInfo.getString("name"));
                            }
                            if (result.contains("\"phone\"")) {
                                // Stored for callPhone, which dials whatever was last set here, or
                                // an empty number if no reply supplied one.
                                phone = userInfo.getString("phone");
                                waringTvPhone.setText(userInfo.getString("phone"));
                            }
                            if (result.contains("\"photoUrl\"")) {
                                // photoUrl is joined to the image host, and the user icon shows
                                // while the image loads and if loading fails.
                                Glide.with(WaringRecordDetailActivity.this).load(Urls.IMAGE_URL_HOST + userInfo.getString("photoUrl")).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).into(waringImgUser);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String error) {
                // On failure only the dialog is closed; the views keep their layout text and no
                // message is shown.
                disProgressDialog();
            }
        });
    }

    @Override
    protected void setlisteners() {

    }

    /**
     * Starting value, so the map button has coordinates before any reply: the split below gives
     * lon "0.0" and lat "0.0".
     */
    private String place = "0.0,0.0";

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.waring_tv_phone:
                callPhone();
                break;
            case R.id.waring_iv_point:
                // This is empty only if the server sent an empty place string.
                if (TextUtils.isEmpty(place)) {
                    ToastUtil.showShortToast("未能获取到经纬度");
                } else {
                    // The first part is longitude and the second latitude, so "120.1,30.2" opens
                    // MapActivity with lat "30.2" and lon "120.1". A value without a comma gives
                    // one part, and the tap then does nothing.
                    String[] split = place.split(",");
                    if (split.length > 1) {
                        ActivityUtil.start(this, MapActivity.class, new KeyValuePair("lat", split[1]), new KeyValuePair("lon", split[0]));
                    }
                }

                break;
        }
    }

    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
