/*
 * Shows the details of one past offline seal use, fetched from the server by the id passed in the
 * launching intent. getDetail posts that id and fills the text fields from the parsed reply. When
 * the reply carries photo URLs, the photos appear in a horizontal list. Tapping a photo opens a
 * preview screen. If that screen returns an edited image list, the local list and the adapter are
 * updated with it, and no request is made to the server.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ImagePickerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.NowifiDetailEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class NotnetUseDetailActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;

    TextView nowifiTvUseName;
    TextView nowifiTvUsePhone;
    TextView nowifiTvSqName;
    TextView nowifiTvSqPhone;
    TextView nowifiTvSealName;
    TextView nowifiTvUseReason;
    TextView nowifiTvUseCount;
    TextView nowifiTvUseTime;
    RecyclerView nowifiRecyclerView;
    /**
     * Sent as the "id" request parameter. It stays empty, and is sent empty, when the intent has
     * no "data" bundle.
     */
    private String id = "";
    /**
     * Built by StringUtil.getImgList and shared with the adapter and the preview intent. It stays
     * null until a reply with photos arrives.
     */
    private ArrayList<ImageItem> imageList;
    private ImagePickerAdapter pickerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view binding come before super.onCreate, so the fields exist when the
        // superclass's onCreate runs.
        setContentView(R.layout.activity_nowifi_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findviews() {
        tvTitle.setText("记录详情");
    }

    @Override
    protected void binddata() {
        Bundle data = getIntent().getBundleExtra("data");
        if (null != data) {
            id = data.getString("data");
        }
        // The details are requested from the server on every binddata call; nothing is cached.
        getDetail();
    }


    public void onViewClicked() {
        finish();
    }

    private void getDetail() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Loading.postHttpData(this, Urls.getNoWifiHistoryMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                NowifiDetailEntity entity = JsonUtils.GsonToBean(data, NowifiDetailEntity.class);
                // When entity is null, every field keeps its layout text and no photos are shown.
                if (entity != null) {

                    nowifiTvUseName.setText(entity.getUseAdmin());
                    nowifiTvUsePhone.setText(entity.getUsePhone());
                    nowifiTvSqName.setText(entity.getAuthorizeAdmin());
                    nowifiTvSqPhone.setText(entity.getAuthorizePhone());
                    nowifiTvSealName.setText(entity.getDeviceName());
                    nowifiTvUseReason.setText(entity.getAuthorizeReson());
                    nowifiTvUseCount.setText(entity.getUseNumber());
                    nowifiTvUseTime.setText(entity.getAuthorizeTime());
                    // Without photo URLs, showPhoto is not called and the RecyclerView keeps no
                    // adapter.
                    if (!TextUtils.isEmpty(entity.getPhotoUrl())) {
                        imageList = StringUtil.getImgList(entity.getPhotoUrl());
                        showPhoto();
                    }

                }
            }

            @Override
            public void onfail(String err) {
            }
        });
    }

    @Override
    protected void setlisteners() {
    }

    /**
     * Builds the adapter only for a non-null, non-empty list, laid out as one horizontal row.
     */
    private void showPhoto() {
        if (null != imageList) {
            if (imageList.size() > 0) {
                pickerAdapter = new ImagePickerAdapter(this, imageList, 1000);
                nowifiRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                nowifiRecyclerView.setAdapter(pickerAdapter);
                pickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Positions are zero-based, so every real item passes. The preview gets
                        // the whole list and the tapped index, and reports back under request code
                        // 101.
                        if (position >= 0) {//查看大图
                            //打开预览
                            Intent intentPreview = new Intent(NotnetUseDetailActivity.this, ImagePreviewDelActivity.class);
                            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imageList);
                            intentPreview.putExtra("selected_image_position", position);
                            intentPreview.putExtra("extra_from_items", true);
                            startActivityForResult(intentPreview, 101);
                        }
                    }
                });
            }

        }
    }
    /**
     * Holds the list the preview screen last returned. Only onActivityResult writes it.
     */
    ArrayList<ImageItem> images = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 1005 from the preview request counts as an edited list. Other
            // results leave the photos unchanged.
            if (requestCode == 101 && resultCode == 1005) {
                //是否是删除的按钮
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clearing and refilling keeps the same list object, so later previews see the
                    // edited contents, and setImages then hands that list to the adapter.
                    imageList.clear();
                    imageList.addAll(images);
                    pickerAdapter.setImages(imageList);
                }
            }
        }
    }
}
