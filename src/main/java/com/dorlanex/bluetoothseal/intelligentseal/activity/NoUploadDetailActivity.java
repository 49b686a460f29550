/*
 * Loads one seal-use record by the "id" extra and fills the detail screen with the applicant, the
 * request, the before-use photos and the after-use result. Depending on the login limit and the
 * "dataType" extra, the action button either reviews the record or uploads supplementary photos.
 * The button's text is the only mode flag: binddata sets it and onClick branches on it. Review
 * choices come back from CheXiaoReasonActivity through onActivityResult and are sent by
 * managerConfirm. Photo choices come back from the picker or scanner, and httpCommitPicture
 * compresses and uploads them. Both actions depend on useSealId, which only getDetailData sets,
 * and both end by calling getDetailData again to refresh the screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorlanex.bluetoothseal.intelligentseal.entity.RecordAfterSeal;
import com.dorlanex.bluetoothseal.intelligentseal.entity.UseRecordDetailEntity;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.GlideImageLoader;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.PngConverter;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.dorlanex.bluetoothseal.intelligentseal.view.SelectDialog;
import com.bumptech.glide.Glide;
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
 * 详情
 */
public class NoUploadDetailActivity extends BaseActivity {



    /**
     * These views are assigned by NoUploadDetailActivity$$ViewBinder during ButterKnife.bind in
     * onCreate and set to null by its unbind. Nothing may read them before binding.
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
    RelativeLayout layoutDialog;
    RelativeLayout layoutLoad;
    LinearLayout layoutPhotoBefore;
    MyListView mylistview;
    TextView tvAfter;
    TextView tvBeiZhu;
    ScrollView scrollView;
    ImageView recordIvCheck;
    Button recordBtnCheck;
    TextView checkReason;
    RecyclerView addimgRecyclerView;

    TextView checkStatus;

    /**
     * 照片数量
     */
    private int maxImgCount = 100;
    /**
     * Holds the remark from the last loaded applyBefore. showDialog passes it as "remark", and it
     * stays empty until a load supplies one.
     */
    private String others = "";

    /**
     * Holds the application reason from the last load. showDialog passes it as "reason". It is
     * distinct from the reason parameters that managerConfirm and onActivityResult use.
     */
    private String reason = "";
    /**
     * These are fields, so they keep their previous values when a later load's place has no comma.
     * Before any successful split, both are "0".
     */
    private String lat = "0", lon = "0";//经纬度
    /**
     * This list is backed by recordAfterSealAdapter. getDetailData clears it and adds at most one
     * entry per load, so the list view shows either nothing or the latest after-use record.
     */
    private List<RecordAfterSeal> afterSealList;
    RecordAfterSeal recordAfterSeal;
    RecordAfterSealAdapter recordAfterSealAdapter;
    /**
     * useSealId comes from afterUse in the detail response and stays empty until then.
     * managerConfirm and httpCommitPicture both return without doing anything while it is empty.
     * id is the "id" extra, sent as "durId".
     */
    private String useSealId = "", id = "";
    /**
     * evenType is the "evenType" extra, forwarded unchanged as the "type" parameter of the detail
     * request.
     */
    private String evenType = "";
    /**
     * Request codes for the two preview screens. onActivityResult accepts their returns only with
     * result code 1005.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_PREVIEW_FILL = 105;
    /**
     * selImageList holds the before-use photos and imageItems holds the supplementary photos. Each
     * is replaced by a newly parsed list on reload, and the preview results refill them in place.
     */
    private ArrayList<ImageItem> selImageList;
    private ArrayList<ImageItem> imageItems;
    /**
     * This path is derived from fillUpPhotoUrl in getDetailData and sent as "fiii" on upload. It
     * is reset to empty when no oaPhotoUrl setting exists.
     */
    private String oaPicFilePath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binder looks up each id in
        // it and fails on any that is missing. super.onCreate is called only after binding.
        setContentView(R.layout.activity_upload_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // The adapter wraps afterSealList itself rather than a copy, so getDetailData updates the
        // list view by changing that list and calling notifyDataSetChanged.
        tvTitle.setText(getString(R.string.record_detail));
        selImageList = new ArrayList<>();
        imageItems = new ArrayList<>();
        afterSealList = new ArrayList<>();
        recordAfterSealAdapter = new RecordAfterSealAdapter(this, R.layout.after_seal_list, afterSealList);
        mylistview.setAdapter(recordAfterSealAdapter);
    }

    @Override
    protected void binddata() {
        // A missing or empty "id" extra makes getDetailData return immediately, which leaves the
        // screen unfilled.
        id = getIntent().getStringExtra("id");
        evenType = getIntent().getStringExtra("evenType");
        String dataType = getIntent().getStringExtra("dataType");

        // Chooses the button mode: loginLimit 0 uploads, loginLimit 1 reviews, and any other value
        // reviews only when dataType is "1". For example, loginLimit 2 with no dataType extra
        // gives upload mode. The ImagePicker singleton is configured only in upload mode.
        if (Constants.loginLimit == 0) {
            recordBtnCheck.setText("补传");
            initImagePicker();
        } else if ( Constants.loginLimit == 1) {
            recordBtnCheck.setText("审核");
        } else {
            if ("1".equals(dataType)){
                recordBtnCheck.setText("审核");
            }else {
                recordBtnCheck.setText("补传");
                initImagePicker();
            }

        }


        getDetailData();


    }

    /**
     * Fetches the record and fills every section from it. Both managerConfirm and the upload path
     * call it again afterwards, so it must be safe to run repeatedly.
     */
    private void getDetailData() {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Cleared before each reload so a repeated load does not append a second entry. The
        // adapter is notified right after clearing and again once the new entry is added.
        if (afterSealList != null && afterSealList.size() > 0) {
            afterSealList.clear();
            recordAfterSealAdapter.notifyDataSetChanged();
        }

        // progressbarShow makes layoutLoad visible. Both callbacks hide it again, including the
        // one for an empty result.
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("durId", id);
        params.put("type", evenType);
        Loading.postHttpData(this, Urls.getByDurId, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                if(TextUtils.isEmpty(result)){
                    return;
                }
                // If parsing yields null, nothing is updated. Otherwise each of the afterUse,
                // applyBefore and userInfo sections is filled only when it is present.
                UseRecordDetailEntity entity = JsonUtils.GsonToBean(result, UseRecordDetailEntity.class);
                if (entity != null) {
                    if (entity.getAfterUse() != null) {
                        recordAfterSeal = new RecordAfterSeal();
                        if (!TextUtils.isEmpty(entity.getAfterUse().getPlace())) {
                            String place = entity.getAfterUse().getPlace();
                            // place is expected as "lon,lat". For example, "116.3,39.9" gives lon
                            // "116.3" and lat "39.9", and any parts after a second comma are
                            // ignored. setReallyCount runs only when place is non-empty.
                            if (place != null && place.contains(",")) {
                                lon = place.split(",")[0];
                                lat = place.split(",")[1];
                            }
                            recordAfterSeal.setLon(lon);
                            recordAfterSeal.setLat(lat);
                            recordAfterSeal.setReallyCount(entity.getAfterUse().getNormalNumber());
                        }
                        if (!TextUtils.isEmpty(entity.getAfterUse().getUseTime())) {
                            recordAfterSeal.setTime(entity.getAfterUse().getUseTime());
                        }
                        recordAfterSeal.setImageNum("0");
                        NLogUtil.e("  path   " + entity.getAfterUse().getAfterPhotoUr());
                        // The image count is stored as a string. It stays "0" when
                        // StringUtil.getImgList returns null or an empty list, and otherwise it is
                        // the list size, such as "3" for three images.
                        ArrayList<ImageItem> imgList = StringUtil.getImgList(entity.getAfterUse().getAfterPhotoUr());
                        if (imgList != null && imgList.size() > 0) {
                            recordAfterSeal.setImageNum("" + imgList.size());
                            recordAfterSeal.setImageItemArrayList(imgList);
                        } else {
                            recordAfterSeal.setImageNum("0");

                        }
                        afterSealList.add(recordAfterSeal);
                        recordAfterSealAdapter.notifyDataSetChanged();

                        // fillUpPhotoUrl both supplies the upload folder and fills the
                        // supplementary photo list. When it is empty, oaPicFilePath and imageItems
                        // keep their values from the previous load.
                        String fillUpPhotoUrl= entity.getAfterUse().getFillUpPhotoUrl();
                        if(!TextUtils.isEmpty(fillUpPhotoUrl)){
                            try {
                                // On a "water.ruiyun" upload host, the first two path segments and
                                // the file name are removed: "a/b/c/d.jpg" gives temp "b/c" and
                                // then "c". On other hosts, only the file name is removed:
                                // "a/b/c/d.jpg" gives "a/b/c". A value with no "/" throws inside
                                // substring, and the catch leaves oaPicFilePath unchanged.
                                if(Urls.file_upload.contains("water.ruiyun")){
                                    int startIndex=fillUpPhotoUrl.indexOf("/");
                                    int endIndex=fillUpPhotoUrl.lastIndexOf("/");
                                    String temp=fillUpPhotoUrl.substring(startIndex+1,endIndex);
                                    startIndex=temp.indexOf("/");
                                    oaPicFilePath = temp.substring(startIndex+1,temp.length());
                                    NLogUtil.e(oaPicFilePath);
                                }else{
                                    int endIndex=fillUpPhotoUrl.lastIndexOf("/");
                                    oaPicFilePath = fillUpPhotoUrl.substring(0,endIndex);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            imageItems = StringUtil.getImgList(entity.getAfterUse().getFillUpPhotoUrl());
                            showFillUpPhoto();
                        }

                        useSealId = entity.getAfterUse().getUseSealId();
                        // Status 0 is pending and keeps the button visible. Status 1 is approved
                        // and hides the button. Any other status is shown as rejected in red, with
                        // refuseReson or a "none" reason, and the button stays visible. The number
                        // also selects the icon in startAnimationSet.
                        if (entity.getAfterUse().getStatus() == 0) {
                            recordBtnCheck.setVisibility(View.VISIBLE);
                            checkStatus.setTextColor(ContextCompat.getColor(NoUploadDetailActivity.this, R.color.blue));
                            checkStatus.setText("待审核");
                            checkReason.setText( "审核理由：无");
                            startAnimationSet(0);
                        } else if (entity.getAfterUse().getStatus() == 1) {
                            checkStatus.setTextColor(ContextCompat.getColor(NoUploadDetailActivity.this, R.color.blue));
                            recordBtnCheck.setVisibility(View.GONE);
                            checkStatus.setText("已同意");
                            checkReason.setText( "审核理由：无");
                            startAnimationSet(1);

                        } else {
                            checkStatus.setTextColor(ContextCompat.getColor(NoUploadDetailActivity.this, R.color.red));
                            recordBtnCheck.setVisibility(View.VISIBLE);
                            checkStatus.setText("已拒绝");
                            checkReason.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(entity.getAfterUse().getRefuseReson())) {
                                checkReason.setText("审核理由：" + entity.getAfterUse().getRefuseReson());
                            } else {
                                checkReason.setText("审核理由：无" );
                            }
                            startAnimationSet(2);
                        }

                    }

                    if (entity.getApplyBefore() != null) {
                        // applyType 1 or 2 decides the label first. useType 1 is checked only when
                        // applyType is neither. For example, applyType 0 with useType 1 gets the
                        // same label as applyType 1. Every other case gets the ordinary label.
                        if (  entity.getApplyBefore().getApplyType()==1) {
                            tvApplyType.setText("申请类型：封标盖章");
                        } else if (entity.getApplyBefore().getApplyType()==2) {
                            tvApplyType.setText("申请类型：视频盖章");
                        }else if (  entity.getApplyBefore().getUseType()==1) {
                            tvApplyType.setText("申请类型：封标盖章");
                        }else {
                            tvApplyType.setText("申请类型：普通盖章");
                        }

                        if (entity.getApplyBefore().getDeviceName() != null) {
                            tvApplySeal.setText(getString(R.string.apply_seal_maohao) + entity.getApplyBefore().getDeviceName());
                        }
                        if (entity.getApplyBefore().getReason() != null) {
                            reason = entity.getApplyBefore().getReason();
                            tvApplyReason.setText(getString(R.string.apply_reason_maohao) + reason);
                        }
                        if (entity.getApplyBefore().getRemark() != null) {
                            others = entity.getApplyBefore().getRemark();
                        }
                        if (entity.getApplyBefore().getDeviceNameRemark() != null) {
                            tvBeiZhu.setText(getString(R.string.sealBeiZhu_maohao) + entity.getApplyBefore().getDeviceNameRemark());
                        }
                        if (!TextUtils.isEmpty(entity.getApplyBefore().getUseNumber())) {
                            tvApplyCount.setText(getString(R.string.apply_num_maohao) + entity.getApplyBefore().getUseNumber());
                        }
                        if (entity.getApplyBefore().getPhotoNumber() != null) {
                            tvBeforeTakephotoCount.setText(getString(R.string.picture_return_maohao) + entity.getApplyBefore().getPhotoNumber());
                        }
                        // The before-photo section is shown and its adapter is rebuilt only when
                        // at least one photo is parsed. Otherwise the section is hidden.
                        selImageList = StringUtil.getImgList(entity.getApplyBefore().getBeforPhotoUrl());
                        if (selImageList != null && selImageList.size() > 0) {
                            layoutPhotoBefore.setVisibility(View.VISIBLE);
                            initWidget();

                        } else {
                            layoutPhotoBefore.setVisibility(View.GONE);
                        }

                    }
                    if(entity.getUserInfo()!=null){
                        if(entity.getUserInfo().getName()!=null){
                            tvName.setText(entity.getUserInfo().getName());
                        }
                        if(entity.getUserInfo().getPhone()!=null){
                            tvPhone.setText(entity.getUserInfo().getPhone());
                        }

                        if(entity.getUserInfo().getPhotoUrl()!=null){
                            // The user's photo path is relative and is prefixed with
                            // Urls.IMAGE_URL_HOST. ic_user appears while the image loads and if it
                            // fails.
                            Glide.with(NoUploadDetailActivity.this).load(Urls.IMAGE_URL_HOST+entity.getUserInfo().getPhotoUrl()).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).into(imgUser);
                        }
                    }
                    // Returns to the top after filling. Setting text and rebuilding lists can
                    // otherwise leave the scroll position partway down.
                    scrollView.scrollTo(0, 0);
                }
            }

            @Override
            public void onfail(String error) {
                // A failed request only hides the overlay, and the views keep whatever they showed
                // before.
                progressbarCancle();
            }
        });
    }

    /**
     * state selects the icon: 0 for waiting, 1 for approved, anything else for rejected. The
     * animation fades in from transparent, slides in from 70 px to the right and shrinks from 1 to
     * 0.8 over 300 ms, after a 200 ms offset.
     */
    public void startAnimationSet(int state) {
        if (state == 0) {
            recordIvCheck.setImageResource(R.drawable.check_wait);
        } else if (state == 1) {
            recordIvCheck.setImageResource(R.drawable.check_success);
        } else {
            recordIvCheck.setImageResource(R.drawable.check_filed);
        }

        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0, 1);
        set.addAnimation(alpha);
        Animation translate = new TranslateAnimation(70, 0, 0, 0);
        set.addAnimation(translate);
        Animation scale = new ScaleAnimation(1F, 0.8F, 1F, 0.8F);
        set.addAnimation(scale);
        set.setInterpolator(new LinearInterpolator());
        //动画的执行时间
        set.setDuration(300);
        //动画结束后的状态
        set.setFillAfter(true);
        set.setFillBefore(false);

        set.setRepeatMode(Animation.REVERSE);
        // A repeat count of -1 is Animation.INFINITE. With REVERSE mode, the icon pulses back and
        // forth until another animation replaces it.
        set.setRepeatCount(-1);
        set.setStartOffset(200);
        // cancel and reset put the set back in its starting state. startAnimation then replaces
        // any animation still running on the view from an earlier load.
        set.cancel();
        set.reset();
        //动画与控件进行绑定
        recordIvCheck.startAnimation(set);
    }

    @Override
    protected void setlisteners() {

    }

    /**
     * Only the three views given listeners by the binder reach this method. For record_btn_check,
     * it branches on the text that binddata set.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_dialog:
                showDialog();
                break;
           // 审核 R.id.record_btn_check
            case R.id.record_btn_check:
                //补传
                if (recordBtnCheck.getText().toString().equals("补传")) {
                    SelectDialog();
                } else {

                    // The position in the types list decides the request code: 0 gives 1001 and is
                    // later sent as status 1, and 1 gives 1002 and is sent as status 2.
                    // onActivityResult reads the entered reason from the "reason" extra.
                    List<String> types = new ArrayList<>();
                    types.add("审核成功并归档");
                    types.add("审核失败");
                    SelectDialog selectDialog = new SelectDialog(this,
                            R.style.transparentFrameWindowStyle,
                            new SelectDialog.SelectDialogListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    switch (position) {
                                        case 0:
                                            Intent intent1 = new Intent(NoUploadDetailActivity.this, CheXiaoReasonActivity.class);
                                            intent1.putExtra("dataType", "审核成功");
                                            startActivityForResult(intent1, 1001);

                                            break;
                                        case 1:
                                            Intent intent2 = new Intent(NoUploadDetailActivity.this, CheXiaoReasonActivity.class);
                                            intent2.putExtra("dataType", "审核失败");
                                            startActivityForResult(intent2, 1002);

                                            break;
                                    }
                                }
                            }, types);
                    selectDialog.show();

                }

                break;
        }
    }

    /**
     * 管理员审核
     * status评审状态
     */
    private void managerConfirm(final int status, String reason) {
        // Returns without a request until a detail load has set useSealId.
        if (TextUtils.isEmpty(useSealId)) {
            return;
        }
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("useSealId", useSealId);
        params.put("status", status);
        // The reason goes out under a different key depending on the decision: pofName for status
        // 1 and refuseReson for any other status. On success, the detail is reloaded so the
        // status, icon and button visibility reflect the decision.
        if (status == 1) {
            params.put("pofName", reason);
        } else {
            params.put("refuseReson", reason);
        }
        params.put("tkingId", Constants.tkingId);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.ManagerConfirm, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                getDetailData();
            }

            @Override
            public void onfail(String error) {
                progressbarCancle();
            }
        });
    }

    /**
     * Holds the list from the most recent picker or preview result. It is only used within
     * onActivityResult.
     */
    ArrayList<ImageItem> images = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (data != null) {
                String reason = data.getStringExtra("reason");
                if (requestCode == 1001) {
                    managerConfirm(1, reason);
                } else if (requestCode == 1002) {
                    managerConfirm(2, reason);
                }
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The list is refilled in place because adapter was created over selImageList.
                    // setImages then refreshes the row from the same list.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }

            }else if (data != null && requestCode == REQUEST_CODE_PREVIEW_FILL) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // imageItems is refilled in place for the same reason, keeping the list in
                    // step with fillPhotoAdapter and the list that later previews receive.
                    imageItems.clear();
                    imageItems.addAll(images);
                    fillPhotoAdapter.setImages(imageItems);
                }

            }
        } else if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    if (imageItems == null) {
                        imageItems = new ArrayList<>();
                    }
                    // New photos are uploaded but not added to imageItems here. They appear after
                    // the upload chain reloads the detail.
                    httpCommitPicture(images);
                }
            }
        }


    }

    /**
     * 用户重新上传图片
     *
     * @param images
     */
    private void httpCommitPicture(final ArrayList<ImageItem> images) {
        // Needs useSealId from a completed detail load and at least one image. Otherwise no
        // request is made.
        if (TextUtils.isEmpty(useSealId)) {
            return;
        }
        if (images != null && images.size() > 0) {

            /***       图片压缩***/
            final List<File> files=new ArrayList<>();
            final String[] paths = new String[images.size()];
            int index=0;
            for (ImageItem image : images) {
                // Each picked path first goes through PngConverter.CheckJpg, and the path it
                // returns is the one compressed or uploaded.
                String jpgPath= PngConverter.CheckJpg(image.path);
                paths[index] = jpgPath;
                index++;
                NLogUtil.e(" 图片路径   "+jpgPath);
            }
            progressbarShow();
            Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
            Tiny.getInstance().source(paths).batchAsFile().withOptions(compressOptions).batchCompress(new FileBatchCallback() {
                @Override
                public void callback(boolean isSuccess, String[] outfile) {
                    if (isSuccess) {
                        for(String path:outfile) {
                            if(path==null) continue;
                            File file = new File(path);
                            files.add(file);
                        }
                    }else{
                        for(String path:paths) {
                            if(path==null) continue;
                            File file = new File(path);
                            files.add(file);
                        }
                    }

                    // The timeout is 90 seconds per file, used for both reading and writing. For
                    // example, three files give 270000 ms.
                    int math = 90 * 1000*files.size();
                    String file_upload = Urls.file_upload;
                    String oaPhotoUrl=SettingHelper.get(NoUploadDetailActivity.this,"oaPhotoUrl","");

                    HttpParams param = new HttpParams();
                    NLogUtil.e("oaPicFilePath"+oaPicFilePath);
                    // Without an oaPhotoUrl setting, the upload URL carries useSealId and the
                    // target column, so the upload itself records the photos. With the setting,
                    // oaPicFilePath is sent as "fiii", and updatePhotoUrl records the returned URL
                    // in a second request.
                    if(TextUtils.isEmpty(oaPhotoUrl)){
                        oaPicFilePath="";
                        param.put("fiii", oaPicFilePath);
                        file_upload=file_upload+"?useSealId="+useSealId+"&chooseColumn="+"device_use_record.fillUpPhotoUrl";
                    }else{
                        file_upload = Urls.file_upload;
                        param.put("fiii", oaPicFilePath);
                    }
                    // The "upimage" tag lets OkGo cancel this request by tag. The compressed files
                    // are sent under the key "files".
                    OkGo.post(file_upload)
                            .tag("upimage")//
                            .isMultipart(false)
                            .readTimeOut(math)
                            .writeTimeOut(math)
                            .params(param)
                            .params("imagePlaceId", Constants.tkingId)
                            .addFileParams("files", files)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // A fileUrl is read only when the body mentions it. If the
                                    // body has a jsonArray, the last element's fileUrl is used;
                                    // otherwise the top-level fileUrl is. A JSONException skips
                                    // updatePhotoUrl, but the overlay is still hidden.
                                    if (s.contains("\"fileUrl\"")) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            String data = "";
                                            if (s.contains("jsonArray")) {
                                                JSONArray jsonArray = jsonObject.getJSONArray("jsonArray");
                                                if (jsonArray != null && jsonArray.length() > 0) {
                                                    JSONObject json = jsonArray.getJSONObject(jsonArray.length() - 1);
                                                    data = json.getString("fileUrl");
                                                }
                                            } else {
                                                data = jsonObject.getString("fileUrl");
                                            }
                                            updatePhotoUrl(data);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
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
     * Without an oaPhotoUrl setting, the upload has already written the column, so only a reload
     * is needed. Otherwise the returned URL is posted with column "again" and status "0", and the
     * detail is reloaded only if that post succeeds.
     */
    private void updatePhotoUrl(String url) {
        String oaPhotoUrl=SettingHelper.get(NoUploadDetailActivity.this,"oaPhotoUrl","");
        if(TextUtils.isEmpty(oaPhotoUrl)){
            getDetailData();
            return;
        }

        HttpParams params = new HttpParams();
        params.put("tkingId", Constants.tkingId);
        params.put("photoUrl", url);
        params.put("useSealId", useSealId);
        params.put("column", "again");
        params.put("status", "0");
        params.put("app", "app");
        Loading.postHttpData(this, Urls.updatePhotoUrl, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                getDetailData();
            }

            @Override
            public void onfail(String error) {

            }
        });

    }


    /**
     * Configures the shared ImagePicker instance. Its settings persist beyond this screen, which
     * is why selection limits are set again before each picker launch.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Both the gallery picker and the document scanner use this request code. onActivityResult
     * treats their return as new photos only with result code 1004.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    private ImagePickerAdapter adapter;

    /**
     * Shows the before-use photos in a horizontal row. Tapping a photo opens a preview of the
     * adapter's current images, and the edited list returns under REQUEST_CODE_PREVIEW.
     */
    private void initWidget() {
        adapter = new ImagePickerAdapter(NoUploadDetailActivity.this, selImageList, maxImgCount);
        recyclerViewBefore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewBefore.setHasFixedSize(true);
        recyclerViewBefore.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0) {
                    Intent intent = new Intent(NoUploadDetailActivity.this, ImagePreviewDelActivity.class);
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }
        });
    }

    private ImagePickerAdapter fillPhotoAdapter;

    private void showFillUpPhoto() {
        // When there are no supplementary photos, the existing fillPhotoAdapter and the row are
        // left untouched.
        if(imageItems==null||imageItems.size()<=0){return;}
        fillPhotoAdapter = new ImagePickerAdapter(NoUploadDetailActivity.this, imageItems, maxImgCount);
        addimgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        addimgRecyclerView.setHasFixedSize(true);
        addimgRecyclerView.setAdapter(fillPhotoAdapter);
        fillPhotoAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0) {
                    Intent intent = new Intent(NoUploadDetailActivity.this, ImagePreviewDelActivity.class);
                    // The preview receives imageItems, which is the same list the adapter shows.
                    // The edited list returns under REQUEST_CODE_PREVIEW_FILL.
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imageItems);
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW_FILL);
                }
            }
        });
    }


    /**                          显示 理由备注                   **/
    // 撤销理由 dialog , 备注
    public void showDialog() {
        // The "reason" and "remark" values are taken from the last detail load, and both are empty
        // before one completes.
        ActivityUtil.start(this, ReasonRemarksActivity.class, new KeyValuePair("reason", reason), new KeyValuePair("remark", others));
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        // INVISIBLE hides the loading overlay but keeps its space in the layout.
        layoutLoad.setVisibility(View.INVISIBLE);
    }



    /*                   补传 type 选择      正常 扫描           */
    private void SelectDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout2, null);
        TextView takePhoto = (TextView) view.findViewById(R.id.takePhoto);
        TextView choosePhoto = (TextView) view.findViewById(R.id.choosePhoto);
        TextView cencle = (TextView) view.findViewById(R.id.diacancle);
        takePhoto.setText("正常");
        choosePhoto.setText("扫描");

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Because the window's gravity is BOTTOM, y raises the sheet 20 px above the bottom edge.
        layoutParams.y = 20;
        window.setAttributes(layoutParams);
        dialog.show();
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
                Intent intent = new Intent(NoUploadDetailActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });

        //                             "扫描" 显示

        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // On API 23 and above, only CAMERA is checked before the scanner opens, although
                // both permissions are requested. Request code 3 must match the check in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    int REQUEST_CODE_CONTACT = 3;
                    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    //验证是否许可权限
                    if (ContextCompat.checkSelfPermission(NoUploadDetailActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    } else {
                        //跳转到调用系统相机
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
                        Intent intent = new Intent(NoUploadDetailActivity.this, DocumentSkewCorretionActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    }
                } else {
                    //跳转到调用系统相机
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
                    Intent intent = new Intent(NoUploadDetailActivity.this, DocumentSkewCorretionActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        });
        cencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // An empty grantResults, as when the request is cancelled, is ignored. For request 3, the
        // camera permission is checked again, and the scanner opens only if it is now granted. A
        // denial simply ends the flow.
        if (grantResults.length > 0) {
            if (requestCode == 3) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        //跳转到调用系统相机
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
                        Intent intent = new Intent(this, DocumentSkewCorretionActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    }
                }

            }
        }
    }


}
