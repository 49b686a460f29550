/*
 * Shows the details of one seal-use record. It reads the record id, apply id and event type from
 * the launching Intent, posts them to the detail endpoint, and fills the applicant, pre-use
 * application, post-use photo and review-status views from the parsed UseRecordDetailEntity. The
 * record's status, the login limit and the current user's phone decide whether the review and
 * supplementary-upload buttons are shown. A review choice goes through CheXiaoReasonActivity and
 * comes back in onActivityResult, which calls managerConfirm. Supplementary photos, picked through
 * ImagePicker or the document scanner, are compressed with Tiny, uploaded with OkGo and then
 * recorded through updatePhotoUrl. Post-use photos that are still queued locally are uploaded the
 * same way. useSealId, which each detail load sets, keys every one of these requests, and most
 * successful calls end by calling getDetailData again so the screen is rebuilt from the server.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.lzy.imagepicker.ui.DocumentSkewCorretionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ReasonRemarksActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ImagePickerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.RecordAfterSealAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpTrueTable;
import com.dorlanex.bluetoothseal.intelligentseal.entity.RecordAfterSeal;
import com.dorlanex.bluetoothseal.intelligentseal.entity.UseRecordDetailEntity;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.GlideImageLoader;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.PngConverter;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.dorlanex.bluetoothseal.intelligentseal.view.SelectDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 使用记录详情页
 */

public class RecordDetailActivity extends BaseActivity {
    /**
     * These view fields are assigned by RecordDetailActivity$$ViewBinder during ButterKnife.bind.
     * They must not be private, because the binder sets them directly.
     */
    ImageView ivBack;
    TextView tvTitle;
    RoundImageView imgUser;
    TextView tvName;
    TextView tvPhone;

    TextView tvApplySeal;
    TextView tvApplyReason;
    TextView tvApplyType;
    TextView tvApplyCount;
    TextView tvBeforeTakephotoCount;
    RecyclerView recyclerViewBefore;
    TextView tvBeforeTime;
    TextView tvRemarks;
    RelativeLayout layoutDialog;
    RelativeLayout layoutLoad;
    LinearLayout layoutPhotoBefore;
    MyListView mylistview;
    TextView tvAfter;
    TextView tvBeiZhu;
    ScrollView scrollView;
    ImageView recordIvCheck;
    Button recordBtnCheck;
    Button recordBtnBuchuan;
    TextView checkReason;
    RecyclerView addimgRecyclerView;
    TextView checkStatus;

    /**
     * Backs mylistview. getDetailData clears afterSealList before each request and adds one
     * RecordAfterSeal for each response that carries after-use data, so the list normally holds a
     * single row.
     */
    RecordAfterSealAdapter recordAfterSealAdapter;
    private List<RecordAfterSeal> afterSealList;
    RecordAfterSeal recordAfterSeal;


    private ArrayList<ImageItem> selImageList; //申请单照片 甲方
    private ArrayList<ImageItem> selImageList2;  // 使用后照片 乙方
    private ArrayList<ImageItem> imageItems;  // 补传的图片列表
    /**
     * Used both as the ImagePicker selection limit and as the maximum count given to both
     * ImagePickerAdapter instances.
     */
    private int maxImgCount = 100;               //允许选择图片最大数
    private ImagePickerAdapter adapter;
    private ImagePickerAdapter fillPhotoAdapter;
    /**
     * REQUEST_CODE_SELECT is shared by the gallery picker and the document scanner;
     * onActivityResult accepts their results only when they come back with result code 1004. The
     * two preview codes tell apart previews of the application photos and of the supplementary
     * photos.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_PREVIEW_FILL = 105;
    /**
     * Set in the detail callback and passed to recordAfterSealAdapter. Nothing in this class sets
     * it back to false.
     */
    private boolean IsLabel = false;    // 使用后照片超过3张时的标记

    private String others = "";
    private String reason = "";
    /**
     * Stored as strings and copied into the RecordAfterSeal. When a later response's place string
     * has no comma, the values from the previous load, or "0", are kept.
     */
    private String lat = "0";
    private String lon = "0";
    /**
     * Filled from the after-use part of each detail response. getImageList, httpCommitPicture and
     * managerConfirm return without doing anything while it is empty, and the upload and update
     * requests send it as the record key.
     */
    private String useSealId = "";
    private String applyId = "";
    private String id = "";   // 点击记录里面那条记录ID
    private String evenType = "6";// 上一个activity传过来的type
    /**
     * The folder part of the supplementary-photo URL, derived in the detail callback.
     * httpCommitPicture sends it as "fiii" when the oaPhotoUrl setting is non-empty.
     */
    private String oaPicFilePath = "";

    /**
     * Starts true and is set to false after each successful updatePhotoUrl post. For a pending
     * record seen by a user with loginLimit 0 whose device MAC contains "-", this flag is what
     * keeps the supplementary-upload button hidden until such a post has succeeded.
     */
    private boolean start_staff_BuChuan = true;
    /**
     * Holds the list most recently returned from the picker or a preview screen.
     */
    ArrayList<ImageItem> images = null;

    /**
     * The layout is set and the views are bound before super.onCreate, so the bound fields are
     * already non-null when base-class code runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);
        super.onCreate(bundle);
    }

    @Override
    protected void setlisteners() {

    }

    /**
     * Builds the lists and the after-use adapter before binddata starts loading. The getDetailData
     * callback depends on afterSealList and recordAfterSealAdapter existing.
     */
    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.record_detail));
        selImageList = new ArrayList<>();
        imageItems = new ArrayList<>();
        afterSealList = new ArrayList<>();
        recordAfterSealAdapter = new RecordAfterSealAdapter(RecordDetailActivity.this, R.layout.after_seal_list, afterSealList);
        mylistview.setAdapter(recordAfterSealAdapter);

        recordBtnCheck.setText("审核");
        recordBtnBuchuan.setText("补传");

        initImagePicker();

    }

    /**
     * The extras may be missing. A null or empty evenType falls back to "6". A null or empty id
     * makes getDetailData return without sending any request.
     */
    @Override
    protected void binddata() {
        applyId = getIntent().getStringExtra("applyId");
        id = getIntent().getStringExtra("id");
        evenType = getIntent().getStringExtra("evenType");
        if (TextUtils.isEmpty(evenType)) {
            evenType = "6";
        }
        getDetailData();
    }


    /**
     * Loads the record identified by id, using evenType, and rebuilds every section of the screen
     * from the response. The old after-use row is cleared first, so a reload never shows two rows.
     * The callbacks of managerConfirm, updatePhotoUrl and the queued-photo upload call it again;
     * each call sends a new request.
     */
    private void getDetailData() {
        //请求接口获取数据
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The old row is cleared before the request goes out, so the list stays empty if the
        // request then fails.
        if (afterSealList != null && afterSealList.size() > 0) {
            afterSealList.clear();
            recordAfterSealAdapter.notifyDataSetChanged();
        }
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("durId", id);
        params.put("type", evenType);
        Loading.postHttpData(this, Urls.getByDurId, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String res) {
                progressbarCancle();
                // An empty response only hides the progress view and leaves all other views as
                // they were.
                if (TextUtils.isEmpty(res)) {
                    return;
                }

                // When parsing gives null, nothing below runs and the screen keeps its previous
                // content.
                UseRecordDetailEntity useRecordDetailEntity = JsonUtils.GsonToBean(res, UseRecordDetailEntity.class);

                if (useRecordDetailEntity != null) {
                    if (useRecordDetailEntity.getAfterUse() != null) { // 使用后内容
                        recordAfterSeal = new RecordAfterSeal();

                        // The place field is read as "longitude,latitude". For example,
                        // "116.3,39.9" gives lon "116.3" and lat "39.9". When there is no comma,
                        // lon and lat keep their earlier values.
                        if (!TextUtils.isEmpty(useRecordDetailEntity.getAfterUse().getPlace())) {
                            String place = useRecordDetailEntity.getAfterUse().getPlace();           //  经度，纬度
                            if (place != null && place.contains(",")) {
                                lon = place.split(",")[0];
                                lat = place.split(",")[1];
                            }
                            recordAfterSeal.setLon(lon);
                            recordAfterSeal.setLat(lat);
                        }

                        // The normal use count becomes reallyCount, the number the photo check
                        // near the end of this branch compares the photo count against.
                        recordAfterSeal.setReallyCount(useRecordDetailEntity.getAfterUse().getNormalNumber());

                        if (!TextUtils.isEmpty(useRecordDetailEntity.getAfterUse().getUseTime())) {
                            recordAfterSeal.setTime(useRecordDetailEntity.getAfterUse().getUseTime());
                        }
                        recordAfterSeal.setImageNum("0");

                        NLogUtil.e("  path   " + useRecordDetailEntity.getAfterUse().getAfterPhotoUr());
                        //乙方照片地址
                        selImageList2 = StringUtil.getImgList(useRecordDetailEntity.getAfterUse().getAfterPhotoUr());
                        // Both the count and the list come from what StringUtil.getImgList parsed
                        // out of the after-photo URL field. With no images the count stays "0" and
                        // no list is set on the row.
                        if (selImageList2 != null && selImageList2.size() > 0) {
                            recordAfterSeal.setImageNum(selImageList2.size() + "");//乙方照片数量
                            recordAfterSeal.setImageItemArrayList(selImageList2); //乙方照片数组
                        } else {
                            recordAfterSeal.setImageNum("0");
                        }


                        // The label flag is raised only when applyType is 0 or 4, useType is 0 and
                        // there are more than three after-use photos. For example, four photos
                        // give true and three leave it unchanged.
                        if (useRecordDetailEntity.getApplyBefore() != null && (useRecordDetailEntity.getApplyBefore().getApplyType() == 0 || (useRecordDetailEntity.getApplyBefore().getApplyType() == 4))) { // 申请类型为0或4
                            if (useRecordDetailEntity.getApplyBefore().getUseType() == 0) { // 使用类型为0且照片超过3张时标记
                                if (selImageList2 != null && selImageList2.size() > 3) {
                                    IsLabel = true;
                                }
                            }
                        }

                        recordAfterSealAdapter.setLabel(IsLabel);

                        afterSealList.add(recordAfterSeal);
                        recordAfterSealAdapter.notifyDataSetChanged();

                        String fillUpPhotoUrl = useRecordDetailEntity.getAfterUse().getFillUpPhotoUrl();

                        if (!TextUtils.isEmpty(fillUpPhotoUrl)) {
                            try {
                                // The folder is derived in two ways, depending on whether the
                                // upload URL contains the checked substring. First way:
                                // "x/y/z/f.jpg" gives "y/z" from between the first and last slash,
                                // then drops the first segment, giving "z". Second way:
                                // "a/b/f.jpg" keeps everything before the last slash, giving
                                // "a/b". With no slash at all, substring throws, the catch below
                                // handles it, and oaPicFilePath keeps its previous value.
                                if (Urls.file_upload.contains("upload.example")) {
                                    String path = fillUpPhotoUrl.substring(fillUpPhotoUrl.indexOf("/") + 1, fillUpPhotoUrl.lastIndexOf("/"));
                                    oaPicFilePath = path.substring(path.indexOf("/") + 1, path.length());
                                } else {
                                    int i = fillUpPhotoUrl.lastIndexOf("/");
                                    oaPicFilePath = fillUpPhotoUrl.substring(0, i);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Replaces imageItems with the server's list, and showFillUpPhoto then
                            // builds a new adapter over it. Local preview edits to the old list
                            // are lost on reload.
                            imageItems = StringUtil.getImgList(fillUpPhotoUrl); //补传照片地址
                            showFillUpPhoto();                                   //显示补传照片列表
                        }

                        //status    0待审核，1已同意，其他为已拒绝
                        useSealId = useRecordDetailEntity.getAfterUse().getUseSealId();

                        // Pending records (status 0). With loginLimit 0, the review button is
                        // hidden, and the upload button is hidden only while the MAC contains "-"
                        // and start_staff_BuChuan is still true. With any other loginLimit, the
                        // review button is shown and the upload button appears only when the
                        // applicant's phone equals Constants.user_phone; otherwise it stays GONE
                        // from the line above.
                        if (useRecordDetailEntity.getAfterUse().getStatus() == 0) {
                            recordBtnCheck.setVisibility(View.VISIBLE);
                            recordBtnBuchuan.setVisibility(View.GONE);
                            checkStatus.setTextColor(ContextCompat.getColor(RecordDetailActivity.this, R.color.blue));
                            checkStatus.setText("待审核");
                            checkReason.setText("审核理由：无");

                            if (Constants.loginLimit == 0) {
                                recordBtnCheck.setVisibility(View.GONE);
                                if (useRecordDetailEntity.getApplyBefore() != null && useRecordDetailEntity.getApplyBefore().getMac().contains("-")) {
                                    if (start_staff_BuChuan) {
                                        recordBtnBuchuan.setVisibility(View.GONE);
                                    } else {
                                        recordBtnBuchuan.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    recordBtnBuchuan.setVisibility(View.VISIBLE);
                                }

                            } else {
                                recordBtnCheck.setVisibility(View.VISIBLE);
                                if (useRecordDetailEntity.getUserInfo() != null && useRecordDetailEntity.getUserInfo().getPhone() != null
                                        && useRecordDetailEntity.getUserInfo().getPhone().equals(Constants.user_phone)) {
                                    recordBtnBuchuan.setVisibility(View.VISIBLE);
                                }
                            }


                            startAnimationSet(0);

                        } else if (useRecordDetailEntity.getAfterUse().getStatus() == 1) {// 已同意  不显示按钮
                            checkStatus.setTextColor(ContextCompat.getColor(RecordDetailActivity.this, R.color.blue));
                            recordBtnCheck.setVisibility(View.GONE);
                            recordBtnBuchuan.setVisibility(View.GONE);
                            checkStatus.setText("已同意");
                            checkReason.setText("审核理由：无");
                            startAnimationSet(1);

                        } else { //已拒绝
                            // Any status other than 0 and 1 is treated as refused. The review
                            // button follows loginLimit in the same way as for pending records.
                            // The upload button is shown only to the user whose phone matches the
                            // after-use device person, and the refusal reason is shown, or "无"
                            // when it is empty.
                            checkStatus.setTextColor(ContextCompat.getColor(RecordDetailActivity.this, R.color.red));
                            recordBtnCheck.setVisibility(View.VISIBLE);
                            recordBtnBuchuan.setVisibility(View.VISIBLE);

                            if (Constants.loginLimit == 0) {
                                recordBtnCheck.setVisibility(View.GONE);
                            } else {
                                recordBtnCheck.setVisibility(View.VISIBLE);
                            }

                            if (useRecordDetailEntity.getAfterUse().getUseDevicePerson() != null
                                    && useRecordDetailEntity.getAfterUse().getUseDevicePerson().equals(Constants.user_phone)) {
                                recordBtnBuchuan.setVisibility(View.VISIBLE);
                            } else {
                                recordBtnBuchuan.setVisibility(View.GONE);
                            }

                            checkStatus.setText("已拒绝");
                            checkReason.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(useRecordDetailEntity.getAfterUse().getRefuseReson())) {
                                checkReason.setText("审核理由：" + useRecordDetailEntity.getAfterUse().getRefuseReson());
                            } else {
                                checkReason.setText("审核理由：无");
                            }

                            startAnimationSet(2);
                        }

                        // The photos count as complete when (photoCount - 1) / 2, using integer
                        // division, is at least reallyCount. For example, 5 photos with
                        // reallyCount 2 give 2 >= 2, which counts as complete. 4 photos give 1,
                        // which goes on to the re-upload path, and so does a null list.
                        if (selImageList2 != null && ((selImageList2.size() - 1) / 2 >= recordAfterSeal.getReallyCount())) {
                            //使用后照片数量足够，不需要再补传
                            NLogUtil.e("照片已上传");
                        } else {
                            // When PicUpTrueTable holds an already uploaded path for this
                            // useSealId, that path is posted as the afterUse photo URL. After
                            // success the row is deleted and the record is reloaded. A failure
                            // keeps the row, so the same post is tried again on the next load.
                            String upPath = PicUpTrueTable.getInstance().queryData(useSealId);
                            if (upPath != "") {
                                //更新照片地址
                                HttpParams params = new HttpParams();
                                params.put("photoUrl", upPath);
                                params.put("useSealId", useSealId);
                                params.put("column", "afterUse");
                                Loading.getHttpData(RecordDetailActivity.this, Urls.updatePhotoUrl, params, new CallBackLinstener() {
                                    @Override
                                    public void onsuccess(String res) {
                                        PicUpTrueTable.getInstance().delete(useSealId);
                                        getDetailData();
                                    }

                                    @Override
                                    public void onfail(String errMessage) {
                                    }
                                });

                            } else {  //未补传的照片地址  检测本地是否有该地址的照片  依次判断
                                // When no stored path exists, getImageList looks for queued local
                                // files and uses the current after-photo URL string, or "", as the
                                // target folder.
                                if (useRecordDetailEntity.getAfterUse().getAfterPhotoUr() != null) {
                                    getImageList(useRecordDetailEntity.getAfterUse().getAfterPhotoUr());
                                } else {
                                    getImageList("");
                                }
                            }
                        }
                    }


                    if (useRecordDetailEntity.getApplyBefore() != null) { //使用前内容 申请单信息
                        // The use number is shown first. For the sealing types below, a non-empty
                        // useSealNumber then replaces it.
                        if (!TextUtils.isEmpty(useRecordDetailEntity.getApplyBefore().getUseNumber())) {
                            tvApplyCount.setText(getString(R.string.apply_num_maohao) + useRecordDetailEntity.getApplyBefore().getUseNumber());
                        }
                        // Type labels: applyType 1 is sealing and 2 is video. Any other applyType
                        // with useType 1 is also treated as sealing, and everything else as normal
                        // stamping. For sealing and normal stamping, a device MAC without "-" adds
                        // the virtual-seal suffix to the label.
                        if (useRecordDetailEntity.getApplyBefore().getApplyType() == 1) { // 封标盖章
                            if (useRecordDetailEntity.getApplyBefore().getMac().contains("-")) {
                                tvApplyType.setText("申请类型：" + "封标盖章");
                            } else {
                                tvApplyType.setText("申请类型：" + "封标盖章(虚拟印章)");
                            }

                            if (!TextUtils.isEmpty(useRecordDetailEntity.getApplyBefore().getUseSealNumber())) {
                                tvApplyCount.setText(getString(R.string.apply_num_maohao) + useRecordDetailEntity.getApplyBefore().getUseSealNumber());
                            }
                        } else if (useRecordDetailEntity.getApplyBefore().getApplyType() == 2) { //视频盖章
                            tvApplyType.setText("申请类型：" + "视频盖章");
                        } else {
                            if (useRecordDetailEntity.getApplyBefore().getUseType() == 1) {
                                if (useRecordDetailEntity.getApplyBefore().getMac().contains("-")) {
                                    tvApplyType.setText("申请类型：" + "封标盖章");
                                } else {
                                    tvApplyType.setText("申请类型：" + "封标盖章(虚拟印章)");
                                }

                                if (!TextUtils.isEmpty(useRecordDetailEntity.getApplyBefore().getUseSealNumber())) {
                                    tvApplyCount.setText(getString(R.string.apply_num_maohao) + useRecordDetailEntity.getApplyBefore().getUseSealNumber());
                                }
                            } else {
                                if (useRecordDetailEntity.getApplyBefore().getMac().contains("-")) {
                                    tvApplyType.setText("申请类型：" + "普通盖章");
                                } else {
                                    tvApplyType.setText("申请类型：" + "普通盖章(虚拟印章)");
                                }

                            }
                        }

                        if (useRecordDetailEntity.getApplyBefore().getDeviceName() != null) {
                            tvApplySeal.setText(getString(R.string.apply_seal_maohao) + useRecordDetailEntity.getApplyBefore().getDeviceName());
                        }

                        // A null remark leaves tvRemarks untouched, and an empty one shows "无".
                        // Only a non-null remark is copied into others for showDialog.
                        if (useRecordDetailEntity.getApplyBefore().getRemark() != null) {
                            if (!TextUtils.isEmpty(useRecordDetailEntity.getApplyBefore().getRemark())) {
                                tvRemarks.setText(getString(R.string.apply_beizhu_maohao) + useRecordDetailEntity.getApplyBefore().getRemark());
                            } else {
                                tvRemarks.setText(getString(R.string.apply_beizhu_maohao) + "无");
                            }

                        }
                        // reason and others are kept so that showDialog can pass them on; before
                        // the first load both are empty strings.
                        if (useRecordDetailEntity.getApplyBefore().getReason() != null) {
                            reason = useRecordDetailEntity.getApplyBefore().getReason();
                            tvApplyReason.setText(getString(R.string.apply_reason_maohao) + reason);
                        }

                        if (useRecordDetailEntity.getApplyBefore().getRemark() != null) {
                            others = useRecordDetailEntity.getApplyBefore().getRemark();
                        }

                        if (useRecordDetailEntity.getApplyBefore().getDeviceNameRemark() != null) {
                            tvBeiZhu.setText(getString(R.string.sealBeiZhu_maohao) + useRecordDetailEntity.getApplyBefore().getDeviceNameRemark());

                        }

                        if (useRecordDetailEntity.getApplyBefore().getPhotoNumber() != null) {
                            tvBeforeTakephotoCount.setText(getString(R.string.picture_return_maohao) + useRecordDetailEntity.getApplyBefore().getPhotoNumber());
                        }

                        //申请单照片
                        selImageList = StringUtil.getImgList(useRecordDetailEntity.getApplyBefore().getBeforPhotoUrl());//  甲方照片列表
                        // An empty or missing photo list hides the whole before-photo section.
                        // Otherwise initWidget builds a new adapter over the new list each time
                        // the record loads.
                        if (selImageList != null && selImageList.size() > 0) {
                            layoutPhotoBefore.setVisibility(View.VISIBLE);
                            initWidget();
                        } else {
                            layoutPhotoBefore.setVisibility(View.GONE);
                        }
                    }


                    if (useRecordDetailEntity.getUserInfo() != null) { //申请人信息
                        if (useRecordDetailEntity.getUserInfo().getName() != null) {
                            tvName.setText(useRecordDetailEntity.getUserInfo().getName());
                        }
                        if (useRecordDetailEntity.getUserInfo().getPhone() != null) {
                            tvPhone.setText(useRecordDetailEntity.getUserInfo().getPhone());
                        }
                        if (useRecordDetailEntity.getUserInfo().getPhotoUrl() != null) {
                            // The avatar path is appended to IMAGE_URL_HOST. ic_user is shown
                            // while the image loads and when it fails, and
                            // DiskCacheStrategy.SOURCE caches the original download.
                            Glide.with(RecordDetailActivity.this).load(Urls.IMAGE_URL_HOST + useRecordDetailEntity.getUserInfo()
                                    .getPhotoUrl()).error(R.drawable.ic_user).placeholder(R.drawable.ic_user)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgUser);
                        }
                    }
                    // Scrolls back to the top after the views are filled, because the content was
                    // replaced while the old scroll position was kept.
                    scrollView.scrollTo(0, 0);
                }
            }

            @Override
            public void onfail(String errMessage) {
                // A failed request only hides the progress view; the views keep whatever the last
                // successful load put in them.
                progressbarCancle();
            }
        });


    }


    /**
     * Handles post-use photos queued in PicUpRecordTable for this useSealId. Queued files that
     * still exist on the device are offered for upload in a confirmation dialog, and confirming
     * calls uploadPic with fiii as the target folder. If no queued file still exists, the first
     * row's upPath (when set) is posted through updatePhotoUrl, and all rows for the record are
     * deleted.
     */
    private void getImageList(String fiii) {
        if (!TextUtils.isEmpty(useSealId)) {
            List<PicsModel> allList = PicUpRecordTable.getInstance().queryData(useSealId);
            if (allList != null && allList.size() > 0) {  //有未上传的照片地址数据
                //判断本地的图片是否存在
                ArrayList<String> imageDeleteList = new ArrayList<>();
                // Queued rows whose files are gone are skipped. For example, three rows with one
                // file deleted give a count of two in the dialog.
                for (int j = 0; j < allList.size(); j++) {//只保留本地仍存在的照片
                    File file = new File(allList.get(j).getFilePath());
                    Log.e("未上传的照片路径", file.getAbsolutePath());
                    if (file.exists()) {
                        imageDeleteList.add(allList.get(j).getFilePath());
                    }
                }
                Log.e("未上传的照片数量", "getImageList: " + imageDeleteList.size());

                if (imageDeleteList.size() > 0) {

                    Log.e("需要补传服务器文件夹的地址", "getImageList: " + fiii);

                    new MyDialog(RecordDetailActivity.this, "取消", "上传", "您有" + imageDeleteList.size() + "张照片待上传，请上传", new MyDialog.DialogClickListener() {
                        @Override
                        public void onSure() {
                            //上传照片
                            uploadPic(fiii, imageDeleteList);

                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                } else {   //说明没有本地照片数据可补传
                    // Only the first queued row's upPath is used; the rows are deleted whether or
                    // not that path was empty.
                    if (!TextUtils.isEmpty(allList.get(0).getUpPath())) {
                        updatePhotoUrl(allList.get(0).getUpPath(), "afterUse");  //更新照片地址
                    }
                    PicUpRecordTable.getInstance().delete(useSealId);
                }
            }
        }
    }

    /**
     * Uploads the still-existing queued files to the after-use image column. The server response
     * then goes to updatePhotoUrl, and the queue rows and temporary files are removed. Compression
     * and upload both run asynchronously, and the progress view stays shown until the upload
     * callback runs.
     */
    private void uploadPic(String fiiipath, ArrayList<String> imageDeleteList) {

        List<File> list = new ArrayList<>();
        final String[] result = new String[imageDeleteList.size()];
        for (int i = 0, n = imageDeleteList.size(); i < n; i++) {
            // The array that gets compressed holds the path returned by PngConverter.CheckJpg for
            // each file, not the original path.
            result[i] = PngConverter.CheckJpg(imageDeleteList.get(i)); // 查看图片格式是否是png
            NLogUtil.e(" 图片路径   " + result[i]);
        }
        progressbarShow();
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();

        // Uses Tiny's default compression options. The callback receives one output path for each
        // input path.
        Tiny.getInstance().source(result).batchAsFile().withOptions(compressOptions).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                //可以判断  isSuccess  来确定压缩结果
                if (isSuccess) {
                    // On success, the compressed files are uploaded and any null output is
                    // skipped. When compression fails, the branch below falls back to the
                    // uncompressed paths.
                    for (String path : outfile) {
                        if (path != null) {
                            File files = new File(path);
                            list.add(files);
                        }
                    }
                } else {
                    for (String path : result) {
                        if (path != null) {
                            File files = new File(path);
                            list.add(files);
                        }
                    }
                }

                // The read and write timeouts grow with the file count, at 120000 ms per file. For
                // example, 3 files give 360000 ms.
                long fakeProgress = list.size() * 120000;
                String oaPhotoUrl = SettingHelper.get(RecordDetailActivity.this, "oaPhotoUrl", "");
                String postUrl;
                HttpParams params = new HttpParams();
                String path = fiiipath;

                // fiii loses its last path segment, so "a/b/c.jpg" becomes "a/b". An empty value,
                // or one without "/", is sent unchanged.
                if (!TextUtils.isEmpty(path) && fiiipath.contains("/")) {
                    int i = fiiipath.lastIndexOf("/");
                    path = fiiipath.substring(0, i);
                }

                // Without an oaPhotoUrl setting, the record id and the target column travel in the
                // query string. If Urls.file_upload does not start with "http", the URL is rebuilt
                // from URL_HOST plus "/file_upload". With the setting, the plain upload URL is
                // used and only the folder is sent.
                if (TextUtils.isEmpty(oaPhotoUrl)) {
                    postUrl = Urls.file_upload + "?useSealId=" + useSealId + "&chooseColumn=device_use_record.afterImage";

                    if (!postUrl.startsWith("http")) {
                        postUrl = Urls.URL_HOST + "/file_upload?useSealId=" + useSealId + "&chooseColumn=device_use_record.afterImage";
                    }

                    params.put("fiii", path);
                    Log.e("BaseActivity", "callback:2 " + path);

                } else {
                    postUrl = Urls.file_upload;
                    params.put("fiii", path);
                    Log.e("BaseActivity", "callback:1 " + path);
                }

                Log.e("BaseActivity", "callback: 上传图片的个数" + list.size());

                // The "upimage" tag lets OkGo cancel this request by tag. imagePlaceId sends the
                // tenant id, and all files go under the single "files" key.
                OkGo.<String>post(postUrl).tag("upimage")
                        .readTimeOut(fakeProgress).writeTimeOut(fakeProgress)
                        .params(params)
                        .params("imagePlaceId", Constants.tkingId)//照片所在的租户
                        .addFileParams("files", list)
                        .execute(new StringCallback() {
                            // updatePhotoUrl starts its own request before the queue rows are
                            // deleted here. Only temporary files whose paths contain "sealdemo"
                            // are removed with FileUtil.DeleteFolder; other queued files are left
                            // in place.
                            @Override
                            public void onSuccess(String s, Call call, Response response) {

                                progressbarCancle();
                                Log.e("BaseActivity", "上传成功回传onSuccess: " + s);
                                updatePhotoUrl(s, "afterUse");
                                ToastUtil.showShortToast("上传照片成功");

                                PicUpRecordTable.getInstance().delete(useSealId);

                                for (int i = 0; i < imageDeleteList.size(); i++) {   //循环删除临时照片
                                    if (imageDeleteList.get(i).contains("sealdemo")) {
                                        FileUtil.DeleteFolder(imageDeleteList.get(i));
                                    }
                                }

                            }


                            // On failure, the queue rows are kept, so the next detail load that
                            // finds the photos incomplete offers the upload again.
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                progressbarCancle();
                                ToastUtil.showShortToast("上传照片失败");
                            }
                        });


            }

        });
    }

    //设置动画
    public void startAnimationSet(int type) {

        // Type 0 shows the waiting icon and 1 the approved icon; any other value, including the
        // refused status 2, shows the refused icon.
        if (type == 0) { //待审核
            recordIvCheck.setImageResource(R.drawable.check_wait);
        } else if (type == 1) {  //已同意
            recordIvCheck.setImageResource(R.drawable.check_success);
        } else {  //已拒绝
            recordIvCheck.setImageResource(R.drawable.check_filed);
        }
        // The set fades from alpha 0 to 1, moves from 70 px right to its place, and scales from
        // 1.0 to 0.8 around the top-left corner, all with one linear interpolator. It runs for 300
        // ms after a 200 ms start offset, with REVERSE and INFINITE as its repeat settings.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        TranslateAnimation translate = new TranslateAnimation(70, 0, 0, 0);
        ScaleAnimation scale = new ScaleAnimation(1.00f, 0.8f, 1.00f, 0.8f);

        //插补器,主要为了自然(可以不设置)
        //LinearInterpolator为匀速效果,Accelerate(加速),Decelerate(减速).
        set.setInterpolator(new LinearInterpolator());
        //ALL ,Alpha ,Scale, Translate , 透明度，缩放，移动同时运作.
        set.addAnimation(alpha);
        set.addAnimation(translate);
        set.addAnimation(scale);
        //动画时长
        set.setDuration(300);
        //设置此属性则停留在动画结束时刻
        set.setFillAfter(true);
        // 开始前不应用动画的初始状态
        set.setFillBefore(false);
        //设置重复模式
        set.setRepeatMode(Animation.REVERSE);
        //设置重复次数
        set.setRepeatCount(Animation.INFINITE);
        //在开始前设置延迟,相对于start的时刻
        set.setStartOffset(200);
        //停止
        set.cancel();
        // cancel and reset clear any state left on the set before it is started. Each call creates
        // a new set, and startAnimation replaces whatever animation the icon was running.
        set.reset();
        //启动
        recordIvCheck.startAnimation(set);
    }

    /**
     * Receives the clicks for the four views wired up by the ViewBinder. The review case offers
     * approve or reject; each choice opens CheXiaoReasonActivity to collect a reason, using
     * request code 1001 or 1002, and onActivityResult maps those codes to managerConfirm status 1
     * or 2.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_dialog:
                showDialog();
                break;
            case R.id.record_btn_buchuan:
                SelectDialog();
                break;
            case R.id.record_btn_check: //审核

                List<String> listSelect = new ArrayList<>();
                listSelect.add("审核成功并归档");
                listSelect.add("审核失败");
                SelectDialog selectDialog = new SelectDialog(
                        this, R.style.transparentFrameWindowStyle,
                        new SelectDialog.SelectDialogListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {// 这里是监听事件
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(RecordDetailActivity.this, CheXiaoReasonActivity.class);
                                        intent.putExtra("dataType", "审核成功");
                                        startActivityForResult(intent, 1001);
                                        break;
                                    case 1:
                                        Intent intent2 = new Intent(RecordDetailActivity.this, CheXiaoReasonActivity.class);
                                        intent2.putExtra("dataType", "审核失败");
                                        startActivityForResult(intent2, 1002);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, listSelect);

                selectDialog.show();

                break;
        }
    }

    /**
     * Sends the review result for useSealId. Status 1 sends the text as pofName, and any other
     * status sends it as refuseReson. Success reloads the record, so the buttons and status badge
     * are recomputed from the server. Nothing is sent while useSealId is empty.
     */
    private void managerConfirm(int status, String pofName) {
        if (TextUtils.isEmpty(useSealId)) {
            return;
        }
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("useSealId", useSealId);
        params.put("status", status);//审核结果
        if (status == 1) {
            params.put("pofName", pofName);//备注
        } else {
            params.put("refuseReson", pofName);//拒绝理由
        }
        params.put("tkingId", Constants.tkingId);//租户ID
        params.put("app", "app");
        Loading.postHttpData(RecordDetailActivity.this, Urls.ManagerConfirm, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String res) {
                progressbarCancle();
                getDetailData();
            }

            @Override
            public void onfail(String errMessage) {
                progressbarCancle();
            }
        });
    }

    /**
     * Dispatches on the result code first. RESULT_OK carries the review reason for 1001 or 1002.
     * ImagePicker.RESULT_CODE_BACK returns the list left after a preview, which replaces the
     * matching local list and adapter only and sends nothing to the server. Result code 1004 with
     * REQUEST_CODE_SELECT carries newly picked or scanned images, which httpCommitPicture uploads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//操作成功
            if (data != null) {
                String reason = data.getStringExtra("reason");
                if (requestCode == 1001) {//成功
                    managerConfirm(1, reason);
                } else if (requestCode == 1002) {//失败
                    managerConfirm(2, reason);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {                                //预览界面返回
            if (data != null) {
                if (requestCode == REQUEST_CODE_PREVIEW) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                    if (images != null) {
                        selImageList.clear();
                        selImageList.addAll(images);
                        adapter.setImages(selImageList);
                    }
                } else if (requestCode == REQUEST_CODE_PREVIEW_FILL) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                    if (images != null) {
                        imageItems.clear();
                        imageItems.addAll(images);
                        fillPhotoAdapter.setImages(imageItems);
                    }
                }

            }
        } else if (resultCode == 1004) {  //选择图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {

                    // Only ensures the imageItems field exists; the picked images are handed to
                    // httpCommitPicture directly and are not added to that field here.
                    if (imageItems == null) {
                        imageItems = new ArrayList<>();
                    }

                    httpCommitPicture(images);
                }
            }
        }
    }

    //申请单 上传补传的图片
    private void httpCommitPicture(final ArrayList<ImageItem> imageItems) {

        // The parameter imageItems hides the field of the same name, so this uploads only the
        // newly picked images. The displayed supplementary list changes only after updatePhotoUrl
        // triggers a reload. Nothing happens while useSealId is empty or when the list is empty.
        if (TextUtils.isEmpty(useSealId)) {
            return;
        }

        if (imageItems != null && imageItems.size() > 0) {

            List<File> list = new ArrayList<>();

            final String[] result = new String[imageItems.size()];

            for (int i = 0, n = imageItems.size(); i < n; i++) {
                result[i] = PngConverter.CheckJpg(imageItems.get(i).path); // 查看图片格式是否是png
                NLogUtil.e(" 图片路径   " + result[i]);
            }
            progressbarShow();
            Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
            // JPEG quality 80 applies here, while uploadPic uses Tiny's defaults.
            compressOptions.quality = 80;
            Tiny.getInstance().source(result).batchAsFile().withOptions(compressOptions).batchCompress(new FileBatchCallback() {
                @Override
                public void callback(boolean isSuccess, String[] outfile) {
                    //可以判断  isSuccess  来确定压缩结果
                    if (isSuccess) {
                        for (String path : outfile) {
                            if (path != null) {
                                File files = new File(path);
                                list.add(files);
                            }
                        }
                    } else {
                        for (String path : result) {
                            if (path != null) {
                                File files = new File(path);
                                list.add(files);
                            }
                        }
                    }

                    // Timeouts are 90000 ms per file here. For example, 2 files give 180000 ms.
                    long fakeProgress = list.size() * 90000;
                    String oaPhotoUrl = SettingHelper.get(RecordDetailActivity.this, "oaPhotoUrl", "");
                    String postUrl;
                    HttpParams params = new HttpParams();
                    params.put("imagePlaceId", Constants.tkingId);
                    if (TextUtils.isEmpty(oaPhotoUrl)) {
                        // Without an oaPhotoUrl setting, the target column travels in the query
                        // string and fiii is sent empty. With the setting, fiii carries
                        // oaPicFilePath derived from the last loaded supplementary URL, which is
                        // an empty string if none was loaded.
                        postUrl = Urls.file_upload + "?useSealId=" + useSealId + "&chooseColumn=device_use_record.fillUpPhotoUrl";
                        params.put("fiii", "");
                        Log.e("BaseActivity", "callback: 空");
                    } else {
                        postUrl = Urls.file_upload;
                        params.put("fiii", oaPicFilePath);
                        Log.e("BaseActivity", "callback: " + oaPicFilePath);
                    }
                    OkGo.<String>post(postUrl).tag("upimage")
                            .isMultipart(false)
                            .readTimeOut(fakeProgress).writeTimeOut(fakeProgress)
                            .params(params)
                            .addFileParams("files", list)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // The column value "again" is passed on, so updatePhotoUrl
                                    // records the new URL in the supplementary column, not the
                                    // after-use one.
                                    updatePhotoUrl(s, "again");
                                    progressbarCancle();
                                    ToastUtil.showShortToast("补传照片成功");
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    progressbarCancle();
                                    ToastUtil.showShortToast("补传照片失败");
                                }
                            });

                }
            });
        }
    }

    /**
     * 初始化ImagePicker
     */
    private void initImagePicker() {

        // ImagePicker is a shared singleton, so these settings remain in place for every later
        // user of it. Cropping is off, so the crop style, frame and output sizes set here apply
        // only if cropping is turned on again.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * 设置通用 RecyclerView
     */
    private void initWidget() {
        // Builds a horizontal list over selImageList. Tapping an item opens
        // ImagePreviewDelActivity with the adapter's current images and the tapped position, and
        // the edited list returns through REQUEST_CODE_PREVIEW.
        adapter = new ImagePickerAdapter(RecordDetailActivity.this, selImageList, maxImgCount);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecordDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBefore.setLayoutManager(linearLayoutManager);
        recyclerViewBefore.setHasFixedSize(true);
        recyclerViewBefore.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (position >= 0) {
                    Intent intent = new Intent(RecordDetailActivity.this, ImagePreviewDelActivity.class);
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);

                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }

            }
        });
    }

    //显示补充照片
    private void showFillUpPhoto() {

        // Does nothing when the list is empty, so addimgRecyclerView keeps any adapter set by an
        // earlier load. Otherwise a new adapter is built, and its preview returns through
        // REQUEST_CODE_PREVIEW_FILL.
        if (imageItems != null && imageItems.size() > 0) {
            fillPhotoAdapter = new ImagePickerAdapter(RecordDetailActivity.this, imageItems, maxImgCount);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecordDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
            addimgRecyclerView.setLayoutManager(linearLayoutManager);
            addimgRecyclerView.setHasFixedSize(true);
            addimgRecyclerView.setAdapter(fillPhotoAdapter);
            fillPhotoAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position >= 0) {
                        Intent intent = new Intent(RecordDetailActivity.this, ImagePreviewDelActivity.class);
                        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, imageItems);
                        intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                        intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                        startActivityForResult(intent, REQUEST_CODE_PREVIEW_FILL);
                    }

                }
            });
        }
    }

    /**
     * Opens ReasonRemarksActivity with the reason and remark saved by the last detail load; both
     * are empty strings before the first successful load.
     */
    public void showDialog() {

        ActivityUtil.start(this, ReasonRemarksActivity.class, new KeyValuePair("reason", reason)
                , new KeyValuePair("remark", others));

    }

    //进度条开启
    private void progressbarShow() {
        // The overlay is shown with VISIBLE and hidden with INVISIBLE, not GONE, so it keeps its
        // place in the layout while hidden.
        layoutLoad.setVisibility(View.VISIBLE);
    }

    //进度条隐藏
    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    //更新照片列表信息
    private void updatePhotoUrl(String all, String column) {

        // Without an oaPhotoUrl setting, this only reloads the record. Otherwise the new URL is
        // read from the upload response and posted to the update endpoint. Responses without a
        // "fileUrl" key, and JSON errors, end here without posting or reloading. A successful post
        // sets start_staff_BuChuan to false and reloads.
        String oaPhotoUrl = SettingHelper.get(RecordDetailActivity.this, "oaPhotoUrl", "");
        if (TextUtils.isEmpty(oaPhotoUrl)) {
            getDetailData();
            return;
        }
        String posturl = "";
        // If the response holds a "jsonArray", the fileUrl of its last element is used; for
        // example, three entries give index 2. An empty array leaves posturl as an empty string,
        // and that empty value is still posted. Otherwise the top-level fileUrl is used.
        if (all.contains("\"fileUrl\"")) {
            try {
                JSONObject jsonObject = new JSONObject(all);
                JSONArray jsonArray;
                if (all.contains("jsonArray")) {
                    jsonArray = jsonObject.getJSONArray("jsonArray");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        posturl = jsonArray.getJSONObject(jsonArray.length() - 1).getString("fileUrl");
                    }
                } else {
                    posturl = jsonObject.getString("fileUrl");
                }

                Log.e("BaseActivity", "updatePhotoUrl: 上传的新地址" + posturl);

                HttpParams params = new HttpParams();
                params.put("tkingId", Constants.tkingId);
                params.put("photoUrl", posturl);
                params.put("useSealId", useSealId);
                params.put("column", "again");
                // column is first set to "again" and is replaced only by a non-empty argument, so
                // a null or empty column still updates the supplementary column.
                if (!TextUtils.isEmpty(column)) {
                    params.put("column", column);
                }
                params.put("status", "0");
                params.put("app", "app");

                Loading.postHttpData(this, Urls.updatePhotoUrl, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String res) {
                        start_staff_BuChuan = false;
                        getDetailData();
                    }

                    @Override
                    public void onfail(String errMessage) {

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a bottom sheet with three entries: "正常" opens the gallery picker, "扫描" opens the
     * document scanner, and the third only closes the sheet. Both the picker and the scanner
     * return through REQUEST_CODE_SELECT. With gravity BOTTOM, p.y = 20 lifts the sheet 20 px
     * above the bottom edge.
     */
    private void SelectDialog() {
        //创建一个dialog
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //布局
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_layout2,
                null);
        // 获取 自定义Dialog布局中的控件
        TextView takePhoto = (TextView) v.findViewById(R.id.takePhoto);

        TextView choosePhoto = (TextView) v.findViewById(R.id.choosePhoto);

        TextView cancel = (TextView) v.findViewById(R.id.diacancle);

        takePhoto.setText("正常");
        choosePhoto.setText("扫描");

        dialog.setContentView(v);

        //对话框的窗体
        Window dialogWindow = dialog.getWindow();
        //布局显示的位置
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值


        p.y = 20; // 新位置Y坐标

        dialogWindow.setAttributes(p);

        //显示dialog
        dialog.show();

        //点击正常：选择图片
        takePhoto.setOnClickListener(new View.OnClickListener() {
            // The selection limit is set again before each launch, because the singleton picker
            // keeps whatever limit was set last.
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                ImagePicker.getInstance().setSelectLimit(maxImgCount);
                Intent intent1 = new Intent(RecordDetailActivity.this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);

            }
        });

        //点击扫描：文档校正
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            // On Android M and later, a missing CAMERA grant triggers a request for CAMERA and
            // storage with code 3 and returns. onRequestPermissionsResult then opens the scanner
            // once the camera permission is granted. Older versions open the scanner directly.
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(RecordDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                3);
                        return;
                    } else {
                        ImagePicker.getInstance().setSelectLimit(maxImgCount);
                        Intent intent = new Intent(RecordDetailActivity.this, DocumentSkewCorretionActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    }
                } else {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    Intent intent = new Intent(RecordDetailActivity.this, DocumentSkewCorretionActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        });
        //点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * An empty grantResults array, which Android delivers when the request is interrupted, is
     * ignored. For code 3, only the CAMERA grant is checked before the scanner opens, and a
     * refusal just leaves the screen as it is.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length <= 0) {
            return;
        }
        if (requestCode == 3
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(RecordDetailActivity.this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(RecordDetailActivity.this, DocumentSkewCorretionActivity.class);
                ImagePicker.getInstance().setSelectLimit(maxImgCount);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }
    }

}
