/*
 * Shows one seal-use record for review. `binddata` reads the record id and event type from the
 * Intent. `getDetailData` posts them to the detail endpoint and fills the applicant, pre-use and
 * after-use sections plus an animated status icon from the parsed `UseRecordDetailEntity`. When
 * after-use photos look incomplete, `getImageList` finds locally saved photos for the record's
 * `useSealId` and offers to send them through `uploadPic`, while photos picked later go through
 * `httpCommitPicture`. Both uploads compress with Tiny, post with OkGo, then call
 * `updatePhotoUrl`, which leads to a reload. `useSealId` and `oaPicFilePath`, set during each
 * load, are read by every later request.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ImagePickerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.RecordAfterSealAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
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
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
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

public class RegulatorRecordDetailActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_user)
    RoundImageView imgUser;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_apply_seal)
    TextView tvApplySeal;
    @Bind(R.id.tv_apply_reason)
    TextView tvApplyReason;
    @Bind(R.id.tv_apply_type)
    TextView tvApplyType;
    @Bind(R.id.tv_apply_count)
    TextView tvApplyCount;
    @Bind(R.id.tv_before_takephoto_count)
    TextView tvBeforeTakephotoCount;
    @Bind(R.id.recyclerView_before)
    RecyclerView recyclerViewBefore;
    @Bind(R.id.tv_before_time)
    TextView tvBeforeTime;
    @Bind(R.id.tv_remarks)
    TextView tvRemarks;
    @Bind(R.id.layout_dialog)
    RelativeLayout layoutDialog;
    @Bind(R.id.layout_load)
    RelativeLayout layoutLoad;
    @Bind(R.id.layout_photo_before)
    LinearLayout layoutPhotoBefore;
    @Bind(R.id.mylistview)
    MyListView mylistview;
    @Bind(R.id.tv_after)
    TextView tvAfter;
    @Bind(R.id.tv_bei_zhu)
    TextView tvBeiZhu;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.record_iv_check)
    ImageView recordIvCheck;
    @Bind(R.id.checkReason)
    TextView checkReason;
    @Bind(R.id.addimg_RecyclerView)
    RecyclerView addimgRecyclerView;
    @Bind(R.id.checkStatus)
    TextView checkStatus;

    /**
     * Upper bound for the picker's selection count. It is also the capacity passed to both
     * `ImagePickerAdapter` instances.
     */
    private int maxImgCount = 100;
    /**
     * Request codes for the picker and the two preview screens. `onActivityResult` tells results
     * apart by combining these values with the picker's result codes.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_PREVIEW_FILL = 105;
    /**
     * Pre-use photos parsed from the detail response. This list backs the adapter built in
     * `initWidget` and is refilled in place after a preview.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Fill-up photos parsed from the record's fill-up URL. This list backs `fillPhotoAdapter` and
     * is what the fill-up preview receives.
     */
    private ArrayList<ImageItem> imageItems; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    private ImagePickerAdapter fillPhotoAdapter;
    /**
     * Becomes true when the record is apply type 0 or 4, use type 0, and has more than three
     * after-use photos. It is pushed to the after-use adapter on each load.
     */
    private boolean IsLabel = false;
    private List<RecordAfterSeal> afterSealList;
    RecordAfterSealAdapter recordAfterSealAdapter;
    /**
     * `others` and `reason` are copied from the pre-use remark and reason on each load, and
     * `showDialog` hands them to `ReasonRemarksActivity`.
     */
    private String others = "";
    private String reason = "";
    /**
     * Longitude and latitude parsed from the after-use place string. They start as "0" and keep
     * their last values when a place has no comma.
     */
    private String lat = "0";
    private String lon = "0";
    /**
     * `useSealId` identifies the after-use record for local photo lookup, uploads, photo-URL
     * updates and approval. It stays empty until a load succeeds, and `managerConfirm`,
     * `httpCommitPicture` and `getImageList` do nothing while it is empty.
     */
    private String useSealId = "";
    private String applyId = "";
    private String id = "";
    /**
     * Sent as the `type` parameter of the detail request. `binddata` falls back to "6" when the
     * Intent carries no value.
     */
    private String evenType = "6";
    /**
     * Folder part of the fill-up photo URL, derived in `getDetailData`. `httpCommitPicture` sends
     * it as `fiii` when an OA photo URL setting exists.
     */
    private String oaPicFilePath = "";
    /**
     * Set to false after a photo-URL update is accepted, just before the screen reloads.
     */
    private boolean start_staff_BuChuan = true;

    /**
     * The single after-use row shown in `mylistview`, rebuilt from scratch on every successful
     * load.
     */
    RecordAfterSeal recordAfterSeal;
    /**
     * After-use photos parsed from the response. Their count sets the row's image number and the
     * label flag, and decides whether local pending photos are looked up.
     */
    private ArrayList<ImageItem> selImageList2 = null;

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and ButterKnife injection happen before `super.onCreate`, so any
        // base-class setup that runs inside it already sees the `@Bind` fields populated.
        setContentView(R.layout.activity_regulator_record_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void binddata() {
        applyId = getIntent().getStringExtra("applyId");
        // The `id` extra is the record key sent as `durId`. `getDetailData` does nothing when it
        // is missing.
        id = getIntent().getStringExtra("id");
        evenType = getIntent().getStringExtra("evenType");
        // A missing or empty `evenType` extra becomes "6", so the detail request always carries a
        // type.
        if (TextUtils.isEmpty(evenType)) {
            evenType = "6";
        }
        getDetailData();
    }

    private void getDetailData() {
        // Without an id there is nothing to request, so this returns before the loading overlay is
        // shown.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Reloads after uploads or approval would otherwise add a second after-use row beside the
        // old one. This relies on `findviews` having already created the list and its adapter.
        if (afterSealList != null && afterSealList.size() > 0) {
            afterSealList.clear();
            recordAfterSealAdapter.notifyDataSetChanged();
        }
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("durId", "" + id);
        params.put("type", evenType);
        // Both callbacks hide the overlay first, so it never stays up after a response or failure.
        Loading.postHttpData(this, Urls.getByDurId, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                progressbarCancle();
                // An empty body ends the load with the screen unchanged.
                if(TextUtils.isEmpty(json)){
                    return;
                }
                // If the JSON does not map to an entity, nothing on the screen is updated.
                UseRecordDetailEntity useRecordDetailEntity = JsonUtils.GsonToBean(json, UseRecordDetailEntity.class);
                if (useRecordDetailEntity != null) {
                    if (useRecordDetailEntity.getAfterUse() != null) {
                        recordAfterSeal = new RecordAfterSeal();
                        String place = "";
                        // The place string is "lon,lat": "113.2,23.1" gives `lon` "113.2" and
                        // `lat` "23.1". A place without a comma reuses the previous values,
                        // initially "0". The row gets coordinates only when a place is present.
                        if (!TextUtils.isEmpty(useRecordDetailEntity.getAfterUse().getPlace())) {
                            place = useRecordDetailEntity.getAfterUse().getPlace();
                            if (place != null && place.contains(",")) {
                                lon = place.split(",")[0];
                                lat = place.split(",")[1];
                            }
                            recordAfterSeal.setLon(lon);
                            recordAfterSeal.setLat(lat);
                        }
                        //设置应盖数量总和
                        recordAfterSeal.setReallyCount(useRecordDetailEntity.getAfterUse().getNormalNumber());
                        if (!TextUtils.isEmpty(useRecordDetailEntity.getAfterUse().getUseTime())) {
                            recordAfterSeal.setTime(useRecordDetailEntity.getAfterUse().getUseTime());
                        }
                        // The image count starts at "0" and becomes the number of parsed after-use
                        // photos, so 4 URLs give "4".
                        recordAfterSeal.setImageNum("0");
                        NLogUtil.e("  path   "+useRecordDetailEntity.getAfterUse().getAfterPhotoUr());
                        selImageList2 = StringUtil.getImgList(useRecordDetailEntity.getAfterUse()
                                .getAfterPhotoUr());
                        if (selImageList2 != null && selImageList2.size() > 0) {
                            recordAfterSeal.setImageNum("" + selImageList2.size());
                            recordAfterSeal.setImageItemArrayList(selImageList2);
                        } else {
                            recordAfterSeal.setImageNum("0");
                        }
                        // This checks getApplyBefore() for null first, as the block further down
                        // does.
                        if (useRecordDetailEntity.getApplyBefore() != null
                                && (useRecordDetailEntity.getApplyBefore().getApplyType() == 0
                                || useRecordDetailEntity.getApplyBefore().getApplyType() == 4)
                                && useRecordDetailEntity.getApplyBefore().getUseType() == 0) {
                            // With apply type 0 or 4 and use type 0, four or more after-use photos
                            // turn the label mode on. Three or fewer leave `IsLabel` as it was.
                            if (selImageList2 != null && selImageList2.size() > 3) {
                                IsLabel = true;
                            }
                        }
                        // The flag reaches the adapter before the row is added and the list is
                        // refreshed, so the new row is drawn with it.
                        recordAfterSealAdapter.setLabel(IsLabel);
                        afterSealList.add(recordAfterSeal);
                        recordAfterSealAdapter.notifyDataSetChanged();

                        // Fill-up photos are optional. When present, their URL also yields the
                        // folder that later fill-up uploads send.
                        String fillUpPhotoUrl = useRecordDetailEntity.getAfterUse().getFillUpPhotoUrl();
                        if (!TextUtils.isEmpty(fillUpPhotoUrl)) {
                            try {
                                // The folder is derived one of two ways, depending on whether the
                                // upload URL contains a fixed marker. For "a/b/c/d.jpg", the first
                                // branch takes the text between the first and last slash, "b/c",
                                // then drops up to its first slash, giving "c". The other branch
                                // keeps everything before the last slash, "a/b/c". A URL without a
                                // slash throws in substring, which is caught and leaves
                                // `oaPicFilePath` unchanged.
                                if (Urls.file_upload.contains("portal.example")) {
                                    String filePath = fillUpPhotoUrl.substring(fillUpPhotoUrl.indexOf("/") + 1, fillUpPhotoUrl.lastIndexOf("/"));
                                    oaPicFilePath = filePath.substring(filePath.indexOf("/") + 1, filePath.length());
                                } else {
                                    int i = fillUpPhotoUrl.lastIndexOf("/");
                                    oaPicFilePath = fillUpPhotoUrl.substring(0, i);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The parsed list replaces `imageItems`, and `showFillUpPhoto` builds
                            // a fresh adapter over it.
                            imageItems = StringUtil.getImgList(fillUpPhotoUrl);
                            showFillUpPhoto();
                        }
                        // Stored before the status branch so that `getImageList`, the uploads and
                        // `managerConfirm` all target this record.
                        useSealId = useRecordDetailEntity.getAfterUse().getUseSealId();
                        // 根据审核状态更新界面
                        if (useRecordDetailEntity.getAfterUse().getStatus() == 0) {
                            checkStatus.setTextColor(ContextCompat.getColor(RegulatorRecordDetailActivity.this, R.color.blue));
                            checkStatus.setText("待审核");
                            checkReason.setText("审核理由：无");
                            if (Constants.loginLimit == 0) {
                                if (start_staff_BuChuan) {

                                }
                            } else {
                                if (useRecordDetailEntity.getUserInfo() != null
                                        && useRecordDetailEntity.getUserInfo().getPhone() != null
                                        && useRecordDetailEntity.getUserInfo().getPhone().equals(Constants.user_phone)) {

                                }
                            }
                            startAnimationSet(0);
                        } else if (useRecordDetailEntity.getAfterUse().getStatus() == 1) {
                            checkStatus.setTextColor(ContextCompat.getColor(RegulatorRecordDetailActivity.this, R.color.blue));
                            checkStatus.setText("已同意");
                            checkReason.setText("审核理由：无");
                            startAnimationSet(1);
                        } else {
                            checkStatus.setTextColor(ContextCompat.getColor(RegulatorRecordDetailActivity.this, R.color.red));
                            int type = Constants.loginLimit;
                            if (useRecordDetailEntity.getAfterUse().getUseDevicePerson() != null) {
                                if (useRecordDetailEntity.getAfterUse().getUseDevicePerson()
                                        .equals(Constants.user_phone)) {

                                }
                            }

                            checkStatus.setText("已拒绝");
                            // Only the refused branch forces the reason line visible, since that
                            // is the only case that can carry a real reason.
                            checkReason.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(useRecordDetailEntity.getAfterUse().getRefuseReson())) {
                                checkReason.setText("审核理由：" + useRecordDetailEntity.getAfterUse().getRefuseReson());
                            } else {
                                checkReason.setText("审核理由：无");
                            }
                            startAnimationSet(2);
                        }

                        // 照片未全部上传时，查看本地是否有待上传的照片
                        if (selImageList2 != null && (selImageList2.size()-1) / 2 >= recordAfterSeal.getReallyCount()) {
                            NLogUtil.e("照片已上传");
                        } else {
                            //关键步骤
                            getImageList();
                        }
                    }

                    // The pre-use section fills independently of the after-use one, so a record
                    // lacking either still shows the other.
                    if (useRecordDetailEntity.getApplyBefore() != null) {
                        if (!TextUtils.isEmpty(useRecordDetailEntity.getApplyBefore().getUseNumber())) {
                            // The count starts from `useNumber` and may be replaced with
                            // `useSealNumber` below for label-stamping applications.
                            tvApplyCount.setText(getString(R.string.apply_num_maohao) + useRecordDetailEntity.getApplyBefore().getUseNumber());
                        }
                        // Type text: apply type 1, or any type other than 2 whose use type is 1,
                        // shows label stamping. Type 2 shows video stamping, and everything else
                        // shows normal stamping.
                        if (useRecordDetailEntity.getApplyBefore().getApplyType() == 1) {
                            tvApplyType.setText("申请类型：封标盖章");
                            if (!TextUtils.isEmpty(useRecordDetailEntity.getApplyBefore().getUseNumber())) {
                                tvApplyCount.setText(getString(R.string.apply_num_maohao) + useRecordDetailEntity.getApplyBefore().getUseSealNumber());
                            }
                        } else if (useRecordDetailEntity.getApplyBefore().getApplyType() == 2) {
                            tvApplyType.setText("申请类型：视频盖章");
                        } else {
                            if (useRecordDetailEntity.getApplyBefore().getUseType() == 1) {
                                tvApplyType.setText("申请类型：封标盖章");
                                if (!TextUtils.isEmpty(useRecordDetailEntity.getApplyBefore().getUseNumber())) {
                                    tvApplyCount.setText(getString(R.string.apply_num_maohao) + useRecordDetailEntity.getApplyBefore().getUseSealNumber());
                                }
                            } else {
                                tvApplyType.setText("申请类型：普通盖章");
                            }
                        }
                        if (useRecordDetailEntity.getApplyBefore().getDeviceName() != null) {
                            tvApplySeal.setText(getString(R.string.apply_seal_maohao) + useRecordDetailEntity.getApplyBefore().getDeviceName());
                        }
                        if (useRecordDetailEntity.getApplyBefore().getRemark() != null) {
                            tvRemarks.setText(getString(R.string.apply_beizhu_use) + useRecordDetailEntity.getApplyBefore().getRemark());
                        }
                        if (useRecordDetailEntity.getApplyBefore().getReason() != null) {
                            reason = useRecordDetailEntity.getApplyBefore().getReason();
                            tvApplyReason.setText(getString(R.string.apply_reason_maohao) + reason);
                        }
                        // The remark is both displayed above and kept in `others` for
                        // `showDialog`.
                        if (useRecordDetailEntity.getApplyBefore().getRemark() != null) {
                            others = useRecordDetailEntity.getApplyBefore().getRemark();
                        }
                        if (useRecordDetailEntity.getApplyBefore().getDeviceNameRemark() != null) {
                            tvBeiZhu.setText(getString(R.string.sealBeiZhu_maohao) + useRecordDetailEntity.getApplyBefore().getDeviceNameRemark());
                        }
                        if (useRecordDetailEntity.getApplyBefore().getPhotoNumber() != null) {
                            tvBeforeTakephotoCount.setText(getString(R.string.picture_return_maohao) + useRecordDetailEntity.getApplyBefore().getPhotoNumber());
                        }
                        // An empty or null photo list hides the whole before-photo section.
                        // Otherwise `initWidget` builds a new horizontal adapter over the list.
                        selImageList = StringUtil.getImgList(useRecordDetailEntity.getApplyBefore().getBeforPhotoUrl());
                        if (selImageList != null && selImageList.size() > 0) {
                            layoutPhotoBefore.setVisibility(View.VISIBLE);
                            initWidget();
                        } else {
                            layoutPhotoBefore.setVisibility(View.GONE);
                        }
                    }
                    if (useRecordDetailEntity.getUserInfo() != null) {
                        if (useRecordDetailEntity.getUserInfo().getName() != null) {
                            tvName.setText(useRecordDetailEntity.getUserInfo().getName());
                        }
                        if (useRecordDetailEntity.getUserInfo().getPhone() != null) {
                            tvPhone.setText(useRecordDetailEntity.getUserInfo().getPhone());
                        }
                        if (useRecordDetailEntity.getUserInfo().getPhotoUrl() != null) {
                            // The avatar path is appended to the image host, and the default user
                            // icon shows while loading and on error.
                            Glide.with(RegulatorRecordDetailActivity.this)
                                    .load(Urls.IMAGE_URL_HOST + useRecordDetailEntity
                                            .getUserInfo().getPhotoUrl())
                                    .error(R.drawable.ic_user)
                                    .placeholder(R.drawable.ic_user)
                                    .into(imgUser);
                        }
                    }
                    // Returns to the top once every section has been refilled.
                    scrollView.scrollTo(0, 0);
                }
            }

            @Override
            public void onfail(String result) {
                // A failed load only hides the overlay, and the screen keeps whatever it showed
                // before.
                progressbarCancle();
            }
        });
    }

    /**
     * 查看本地照片列表中是否有 此次审核的照片
     */
    private void getImageList() {
        if (!TextUtils.isEmpty(useSealId)) {
            // Local records are keyed by `useSealId`, so this needs a load to have set it first.
            List<PicsModel> dataList = PicUpRecordTable.getInstance().queryData(useSealId);
            if (dataList != null && dataList.size() > 0) {
                final ArrayList<String> list = new ArrayList<>();
                // Only records whose file still exists on disk are counted and offered for upload.
                // Deleted files are dropped silently.
                for (int i = 0; i < dataList.size(); i++) {
                    File file = new File(dataList.get(i).getFilePath());
                    if (file.exists()) {
                        list.add(dataList.get(i).getFilePath());
                    }
                }
                if (list.size() > 0) {
                    // All pending files are posted under the first record's upload path.
                    final String finalUpPath = dataList.get(0).getUpPath();
                    new MyDialog(RegulatorRecordDetailActivity.this,
                            "取消",
                            "上传",
                            "您有" + list.size() + "张照片待上传，请上传",
                            new MyDialog.DialogClickListener() {
                                @Override
                                public void onSure() {
                                    uploadPic(finalUpPath, list);
                                }

                                @Override
                                public void onCancle() {

                                }
                            });
                } else {
                    // When every saved file is gone, the first record's upload path is passed to
                    // `updatePhotoUrl`, which reloads or acts on it only if it contains `fileUrl`.
                    // The local records for this `useSealId` are then deleted so the prompt does
                    // not return.
                    if (!TextUtils.isEmpty(dataList.get(0).getUpPath())) {
                        updatePhotoUrl(dataList.get(0).getUpPath(), "afterUse");
                    }
                    PicUpRecordTable.getInstance().delete(useSealId);
                }
            }
        }
    }

    /**
     * 再次上传照片
     */
    private void uploadPic(final String fiiipath, final ArrayList<String> imageDeleteList) {
        // `list` collects the files actually posted. `paths` is filled before compression so the
        // failure branch can fall back to it.
        final List<File> list = new ArrayList<>();
        final String[] paths = new String[imageDeleteList.size()];
        for (int i = 0, size = imageDeleteList.size(); i < size; i++) {
            // `imageDeleteList` keeps the original paths, and those, not the compressed copies,
            // are the ones considered for deletion after success.
            paths[i] = PngConverter.CheckJpg(imageDeleteList.get(i));
            NLogUtil.e(" 图片路径   " + paths[i]);
        }
        progressbarShow();
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // 图片压缩 [正常情况下都会有一定的压缩(最坏的情况就是原图取出来再原样输出了)]
        Tiny.getInstance()
                .source(paths)
                .batchAsFile()
                .withOptions(options)
                .batchCompress(new FileBatchCallback() {
                    @Override
                    public void callback(boolean isSuccess, String[] outfile) {
                        // 返回压缩结果（是否成功，压缩后的图片路径）
                        if (isSuccess) {
                            for (String path : outfile) {
                                if (path != null) {
                                    File file = new File(path);
                                    list.add(file);
                                }
                            }
                        } else {
                            // When compression fails the uncompressed paths are uploaded instead.
                            // Null entries are skipped in both branches.
                            for (String path : paths) {
                                if (path != null) {
                                    File file = new File(path);
                                    list.add(file);
                                }
                            }
                        }
                        // Timeouts scale with the file count at 120000 per file, so 3 files allow
                        // 360000 for both read and write.
                        final long writeTime = list.size() * 120000;
                        // An empty `oaPhotoUrl` setting picks direct mode, whose URL names
                        // `useSealId` and the `afterImage` column. Otherwise the plain upload URL
                        // is used.
                        String oaPhotoUrl = SettingHelper.get(RegulatorRecordDetailActivity.this, "oaPhotoUrl", "");
                        HttpParams params = new HttpParams();
                        String fii = fiiipath;
                        // `fiii` gets the folder of the saved upload path, so "x/y/z.jpg" becomes
                        // "x/y". A path without a slash is sent unchanged.
                        if (!TextUtils.isEmpty(fii) && fiiipath.contains("/")) {
                            int i = fiiipath.lastIndexOf("/");
                            fii = fiiipath.substring(0, i);
                        }
                        String url = "";
                        if (TextUtils.isEmpty(oaPhotoUrl)) {
                            url = Urls.file_upload + "?useSealId=" + useSealId + "&chooseColumn=device_use_record.afterImage";
                            // A relative `file_upload` value is replaced with an absolute URL
                            // built from `URL_HOST`.
                            if (!url.startsWith("http")) {
                                url = Urls.URL_HOST + "/file_upload?useSealId=" + useSealId + "&chooseColumn=device_use_record.afterImage";
                            }
                            params.put("fiii", fii);
                        } else {
                            url = Urls.file_upload;
                            params.put("fiii", fii);
                        }
                        // The current `tkingId` goes as `imagePlaceId`, and every file goes under
                        // the single "files" field.
                        OkGo.<String>post(url)
                                .tag("upimage")
                                .readTimeOut(writeTime)
                                .writeTimeOut(writeTime)
                                .params(params)
                                .params("imagePlaceId", Constants.tkingId)
                                .addFileParams("files", list)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        progressbarCancle();
                                        // The server reply goes to `updatePhotoUrl` for the
                                        // `afterUse` column. Then the local pending records are
                                        // deleted and matching originals are removed.
                                        updatePhotoUrl(s, "afterUse");
                                        ToastUtil.showShortToast("上传照片成功");
                                        PicUpRecordTable.getInstance().delete(useSealId);

                                        for (int i = 0; i < imageDeleteList.size(); i++) {
                                            // Only source files whose path contains "dorlanex"
                                            // are deleted after the upload.
                                            if (imageDeleteList.get(i).contains("dorlanex")) {
                                                FileUtil.DeleteFolder(imageDeleteList.get(i));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        progressbarCancle();
                                        // On failure the local records are kept, so the upload
                                        // prompt appears again on the next load that finds photos
                                        // incomplete.
                                        ToastUtil.showShortToast("上传照片失败");
                                    }
                                });
                    }
                });
    }

    public void startAnimationSet(int selectType) {
        // `selectType` 0 shows the waiting icon and 1 the success icon. Any other value shows the
        // failed icon.
        if (selectType == 0) {
            recordIvCheck.setImageResource(R.drawable.check_wait);
        } else if (selectType == 1) {
            recordIvCheck.setImageResource(R.drawable.check_success);
        } else {
            recordIvCheck.setImageResource(R.drawable.check_filed);
        }
        AnimationSet animationSet = new AnimationSet(true);

        // The icon animates from transparent, 70 px to the right and at full size, to opaque, in
        // place and at 80% scale.
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(70, 0, 0, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f);

        animationSet.addAnimation(alpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(false);
        // A repeat count of -1 equals `Animation.INFINITE`, and `REVERSE` plays alternate repeats
        // backwards. `fillAfter` holds the end state when the animation stops, and the 200 ms
        // offset delays the start.
        animationSet.setRepeatMode(AnimationSet.REVERSE);
        animationSet.setRepeatCount(-1);
        animationSet.setStartOffset(200);

        animationSet.cancel();
        animationSet.reset();
        recordIvCheck.startAnimation(animationSet);
    }

    @Override
    protected void findviews() {
        // Creates the lists and the after-use adapter that `getDetailData` dereferences, so this
        // must run before any load.
        tvTitle.setText(getString(R.string.record_detail));
        selImageList = new ArrayList<>();
        imageItems = new ArrayList<>();
        afterSealList = new ArrayList<>();
        //初始化适配器
        recordAfterSealAdapter = new RecordAfterSealAdapter(this, R.layout.after_seal_list, afterSealList);
        mylistview.setAdapter(recordAfterSealAdapter);
        // Configures the shared picker instance that the fill-up photo selection and previews use.
        initImagePicker();
    }

    @OnClick({R.id.iv_back, R.id.layout_dialog})
    public void onClick(View view) {
        // Back finishes the screen, and the dialog row opens the reason and remark screen. The
        // ViewBinder also wires both ids through debouncing listeners.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_dialog:
                showDialog();
                break;
        }
    }

    /**
     * Status 1 sends the text as `pofName`, and any other status sends it as `refuseReson`. A
     * successful post reloads the detail so the status text and icon reflect the decision.
     */
    private void managerConfirm(int status, String reason) {
        if (TextUtils.isEmpty(useSealId)) {
            return;
        }
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("useSealId", useSealId);
        params.put("status", status);
        if (status == 1) {
            params.put("pofName", reason);
        } else {
            params.put("refuseReson", reason);
        }
        params.put("tkingId", Constants.tkingId);
        params.put("app", "app");
        Loading.postHttpData(RegulatorRecordDetailActivity.this, Urls.ManagerConfirm, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                getDetailData();
            }

            @Override
            public void onfail(String result) {
                progressbarCancle();
            }
        });
    }

    /**
     * Holds the most recent item list returned by the picker or a preview.
     */
    ArrayList<ImageItem> images = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A `RESULT_OK` result with request 1001 approves (status 1), and 1002 refuses (status 2),
        // using the returned "reason" extra. Other request codes are ignored here.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String reason = data.getStringExtra("reason");
                if (requestCode == 1001) {
                    managerConfirm(1, reason);
                } else if (requestCode == 1002) {
                    managerConfirm(2, reason);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null) {
                // After a preview, the returned list replaces the before photos in place and is
                // handed back to their adapter. Request 105 does the same for the fill-up photos.
                if (requestCode == REQUEST_CODE_PREVIEW) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                    if (images != null) {
                        selImageList.clear();
                        selImageList.addAll(images);
                        adapter.setImages(selImageList);
                    }
                } else {
                    if (requestCode == REQUEST_CODE_PREVIEW_FILL) {
                        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                        if (images != null) {
                            imageItems.clear();
                            imageItems.addAll(images);
                            fillPhotoAdapter.setImages(imageItems);
                        }
                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Picked images are uploaded immediately and are not added to `imageItems` here.
                // The reload after a successful update refills that list from the server.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    if (imageItems == null) {
                        imageItems = new ArrayList<>();
                    }
                    httpCommitPicture(images);
                }
            }
        }
    }

    /**
     * 补传照片
     */
    private void httpCommitPicture(final ArrayList<ImageItem> images) {
        // Uploads picked images as fill-up photos for the current record. It does nothing without
        // `useSealId` or with an empty list.
        if (TextUtils.isEmpty(useSealId)) {
            return;
        }
        if (images != null && images.size() > 0) {
            final List<File> list = new ArrayList<>();
            final String[] paths = new String[images.size()];
            for (int i = 0, size = images.size(); i < size; i++) {
                paths[i] = PngConverter.CheckJpg(images.get(i).path);
                NLogUtil.e(" 图片路径   " + paths[i]);
            }
            progressbarShow();
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // Quality 80 applies only to fill-up uploads, while `uploadPic` keeps Tiny's default
            // options.
            options.quality = 80;
            // 图片压缩 [正常情况下都会有一定的压缩(最坏的情况就是原图取出来再原样输出了)]
            Tiny.getInstance()
                    .source(paths)
                    .batchAsFile()
                    .withOptions(options)
                    .batchCompress(new FileBatchCallback() {
                        @Override
                        public void callback(boolean isSuccess, String[] outfile) {
                            // 返回压缩结果（是否成功，压缩后的图片路径）
                            if (isSuccess) {
                                for (String path : outfile) {
                                    if (path != null) {
                                        File file = new File(path);
                                        list.add(file);
                                    }
                                }
                            } else {
                                for (String path : paths) {
                                    if (path != null) {
                                        File file = new File(path);
                                        list.add(file);
                                    }
                                }
                            }
                            // Fill-up timeouts allow 90000 per file, so 2 files allow 180000.
                            final long writeTime = list.size() * 90000;
                            String oaPhotoUrl = SettingHelper.get(RegulatorRecordDetailActivity.this, "oaPhotoUrl", "");
                            HttpParams params = new HttpParams();
                            params.put("imagePlaceId", Constants.tkingId);

                            String url = "";
                            // In direct mode the URL names `useSealId` and the `fillUpPhotoUrl`
                            // column, and `fiii` is empty. In OA mode, `fiii` is the folder
                            // derived from the last loaded fill-up URL.
                            if (TextUtils.isEmpty(oaPhotoUrl)) {
                                url = Urls.file_upload + "?useSealId=" + useSealId + "&chooseColumn=device_use_record.fillUpPhotoUrl";
                                params.put("fiii", "");
                            } else {
                                url = Urls.file_upload;
                                params.put("fiii", oaPicFilePath);
                            }
                            OkGo.<String>post(url)
                                    .tag("upimage")
                                    .isMultipart(false)
                                    .readTimeOut(writeTime)
                                    .writeTimeOut(writeTime)
                                    .params(params)
                                    .addFileParams("files", list)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            // The reply is recorded under the "again" column,
                                            // which is also `updatePhotoUrl`'s default.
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
     * 配置选择相关数据
     */
    private void initImagePicker() {
        // `getInstance` returns the picker's shared instance, so these settings apply wherever
        // that instance is used afterwards.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * 初始化界面数据
     */
    private void initWidget() {
        // A new adapter is created on each load that has before photos. Tapping an item opens the
        // preview with the adapter's current list and position.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBefore.setLayoutManager(layoutManager);
        recyclerViewBefore.setHasFixedSize(true);
        recyclerViewBefore.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0) {
                    Intent intent = new Intent(RegulatorRecordDetailActivity.this, ImagePreviewDelActivity.class);
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }
        });
    }

    private void showFillUpPhoto() {
        // An empty or null list leaves the fill-up recycler with whatever adapter it had before.
        // Otherwise a new adapter is set over `imageItems`.
        if (imageItems != null && imageItems.size() > 0) {
            fillPhotoAdapter = new ImagePickerAdapter(this, imageItems, maxImgCount);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            addimgRecyclerView.setLayoutManager(layoutManager);
            addimgRecyclerView.setHasFixedSize(true);
            addimgRecyclerView.setAdapter(fillPhotoAdapter);
            fillPhotoAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position >= 0) {
                        Intent intent = new Intent(RegulatorRecordDetailActivity.this, ImagePreviewDelActivity.class);
                        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, imageItems);
                        intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                        intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                        // The preview's result comes back under `REQUEST_CODE_PREVIEW_FILL`, so
                        // `onActivityResult` refills `imageItems` rather than the before list.
                        startActivityForResult(intent, REQUEST_CODE_PREVIEW_FILL);
                    }
                }
            });
        }
    }

    public void showDialog() {
        // Passes the pre-use reason and remark stored by the last load. Both are empty strings
        // before any load succeeds.
        ActivityUtil.start(this, ReasonRemarksActivity.class,
                new KeyValuePair("reason", reason),
                new KeyValuePair("remark", others));
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        // `INVISIBLE` hides the overlay but keeps its layout space.
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    /**
     * 更新图片路径
     */
    private void updatePhotoUrl(String result, String column) {
        // With no `oaPhotoUrl` setting this only reloads, because the upload request already named
        // `useSealId` and the column. Otherwise a reply containing `"fileUrl"` is parsed and the
        // URL is posted with the column and status "0", and acceptance triggers a reload. Replies
        // without `fileUrl`, parse errors and failed posts leave the screen unchanged.
        String photoUrl = "";
        if (TextUtils.isEmpty(SettingHelper.get(RegulatorRecordDetailActivity.this, "oaPhotoUrl", ""))) {
            getDetailData();
        } else {
            if (result.contains("\"fileUrl\"")) {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    if (result.contains("jsonArray")) {
                        JSONArray jsonArray = json.getJSONArray("jsonArray");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // From a `jsonArray` the last entry wins, so
                            // `[{"fileUrl":"a"},{"fileUrl":"b"}]` yields "b". A missing key throws
                            // `JSONException`, which is caught below.
                            photoUrl = jsonArray.getJSONObject(jsonArray.length() - 1).getString("fileUrl");
                        }
                    } else {
                        photoUrl = json.getString("fileUrl");
                    }
                    HttpParams params = new HttpParams();
                    params.put("tkingId", Constants.tkingId);
                    params.put("photoUrl", photoUrl);
                    params.put("useSealId", useSealId);
                    // "again" is the default column, and a non-empty `column` argument replaces
                    // it, so `uploadPic` results are recorded under `afterUse`.
                    params.put("column", "again");
                    if (!TextUtils.isEmpty(column)) {
                        params.put("column", column);
                    }
                    params.put("status", "0");
                    params.put("app", "app");
                    Loading.postHttpData(RegulatorRecordDetailActivity.this, Urls.updatePhotoUrl, params, new CallBackLinstener() {
                        @Override
                        public void onsuccess(String result) {
                            start_staff_BuChuan = false;
                            getDetailData();
                        }

                        @Override
                        public void onfail(String result) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
