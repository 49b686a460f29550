/*
 * Shows the details of a seal-use application that was copied to the current user. The application
 * arrives in the launching intent's "data" bundle, and httpCheckData posts its id to the server.
 * The success callback fills the header text views and photo, builds the grouped person list in
 * the expandable list (approvers by level, copy recipients, revoker, stamper) and fills the
 * before-stamp image strip, the after-stamp usage records and the attachment strip. The lists and
 * adapters are created in findviews and binddata, and the callback fills those same lists and then
 * notifies the adapters. Clicks arrive through onClick and two item-click listeners, which open
 * the revoke, reason/remark, image preview and file viewer screens.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ReasonRemarksActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.CpyMeFileAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ExpandListAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ImagePickerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.RecordAfterSealAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareCheck;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyMe;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyMeDetail;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyMeDetailList;
import com.dorlanex.bluetoothseal.intelligentseal.entity.RecordAfterSeal;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.ExamMessageEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.tenctScanFile.FileDisplayActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;
import com.dorlanex.bluetoothseal.intelligentseal.view.NestedExpandaleListView;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描    述：抄送给我的 详情页
 */
public class CopyMeDetailActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    ImageView ivBack;
    TextView tvTitle;
    RoundImageView imgUser;
    TextView tvApplyName;
    TextView tvApplyTime;
    TextView tvApplySeal;
    TextView tvApplyReason;
    TextView tvApplyType;
    TextView tvApplyCount;
    RecyclerView recyclerView;
    NestedExpandaleListView elvListview;
    LinearLayout layoutCheck;
    TextView btAgree;
    TextView btRefuse;
    View viewZhuan;
    TextView btZhuan;
    TextView tvTakephotoCount;
    RelativeLayout layoutLoad;
    LinearLayout layoutDialog;
    TextView tvApplyStatus;
    MyListView mylistview;
    ScrollView layoutScroll;
    TextView tvBeiZhu;
    TextView tvApplyIsout;
    TextView tv_more_next3;
    TextView btChexiao;
    LinearLayout layoutChexiao;
    RecyclerView recyclerViewFile;
    TextView tvApplyExpiryTime;

    /**
     * Holds the application passed in; findviews replaces it with an empty CopyMe when no bundle
     * is given, so later getApplyId and getApplyReason calls still have an object to use.
     */
    CopyMe copyMe = null;

    /**
     * Group list behind the expandable list: each CopyMeDetail is one titled group with its
     * people. The callback appends approver groups first, then the copy, revoker and stamper
     * groups.
     */
    private List<CopyMeDetail> copyMeDetailList;
    private List<CopyMeDetailList> useDeviceList;
    private List<CopyMeDetailList> cheXiaoList;
    private List<CopyMeDetailList> copyList;
    /**
     * One entry per approval record from the server, sorted with CompareCheck; each entry becomes
     * its own one-person group.
     */
    private List<CopyMeDetailList> allCheckList;
    private List<RecordAfterSeal> afterSealList;
    private ExpandListAdapter expandAdapter;
    RecordAfterSealAdapter recordAfterSealAdapter;
    /**
     * meLevel and meExamType come from the approval record whose manager phone equals
     * Constants.user_phone, and stay 0 if no record matches.
     */
    private int meLevel = 0;
    private int meExamType = 0;
    private boolean isLastLevel = false;//是否是最后一个审批人
    private String others = ""; // 其他，备注
    /**
     * The server's isOut value as text; it decides whether tv_more_next3 is shown and is passed on
     * to the reason/remark screen.
     */
    private String outId = "";
    /**
     * lat and lon keep their last parsed values across usage records, so a record whose place has
     * no comma gets the previous record's coordinates, or "0" for the first record.
     */
    private String lat = "0";
    private String lon = "0";

    /**
     * Views are bound before super.onCreate, so the fields are set before BaseActivity's creation
     * runs. httpCheckData reads copyMe and fills the lists and adapters set up in findviews and
     * binddata, so it must run after them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_copy_me_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        httpCheckData();
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.copy_me_detail));
        // The application travels as a Serializable named "data" inside a Bundle that is itself
        // stored under "data" in the intent.
        Bundle extras = getIntent().getBundleExtra("data");
        if (extras != null) {
            copyMe = (CopyMe) extras.getSerializable("data");
        } else {
            copyMe = new CopyMe();
        }
        // The approve/refuse bar is hidden here and nothing in this class shows it again.
        layoutCheck.setVisibility(View.GONE);
        mylistview.setVisibility(View.VISIBLE);
        copyMeDetailList = new ArrayList<>();
        copyList = new ArrayList<>();
        cheXiaoList = new ArrayList<>();
        useDeviceList = new ArrayList<>();
        allCheckList = new ArrayList<>();
        // selImageList starts empty here, but the callback may replace it with the list parsed
        // from the before-stamp photo URLs.
        selImageList = new ArrayList<>();
        afterSealList = new ArrayList<>();
        // afterSealList is handed to this adapter; the callback later appends to that same list
        // and then calls notifyDataSetChanged.
        recordAfterSealAdapter = new RecordAfterSealAdapter(this, R.layout.after_seal_list, afterSealList);
        mylistview.setAdapter(recordAfterSealAdapter);

        initFile();
    }

    @Override
    protected void binddata() {
        // The adapter is given copyMeDetailList, which the callback fills before it calls
        // notifyDataSetChanged and expands each group.
        expandAdapter = new ExpandListAdapter(this, copyMeDetailList);
        elvListview.setAdapter(expandAdapter);
    }

    @Override
    protected void setlisteners() {
        // Returning true consumes every group click, so the groups the callback expands cannot be
        // collapsed by the user.
        elvListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Single handler for every view the binder gave a click listener; it branches on the clicked
     * view's id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_dialog:

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_chexiao:
                // Opens the revoke-reason screen with the application id, the current user's phone
                // and the fixed value "2" as the extras data, data2 and data3.
                ActivityUtil.start(this, CheXiaoReasonActivity.class,
                        new KeyValuePair("data", copyMe.getApplyId()),
                        new KeyValuePair("data2", Constants.user_phone),
                        new KeyValuePair("data3", "2"));
                break;
            // All three "more" links open the same reason/remark screen through showDialog.
            case R.id.tv_more_next3:
            case R.id.tv_more_next2:
            case R.id.tv_more_next1:
                showDialog();
                break;
        }
    }

    /**
     * Holds the image list last returned from the preview screen.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Ties the preview started in onItemClick to its result in onActivityResult.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int RESULT_COPY_MAN = 667;
    public static final int CHECK_MAN3 = 888;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1005 is handled, and only for the preview request; the returned list
        // replaces selImageList's contents and is pushed to the strip adapter.
        if (resultCode == 1005) {

            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    // adapter is non-null here because a preview result can only follow a tap in
                    // the strip that initWidget built.
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * Position value that onItemClick separates from the positions of real images.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList;

    private CpyMeFileAdapter fileAdapter;
    /**
     * Holds attachment paths as split from the document field; a tap prefixes each with
     * Urls.IMAGE_URL_HOST.
     */
    private List<String> fjFileList;

    /**
     * Sets up the horizontal attachment strip; its list starts empty and is filled by the request
     * callback.
     */
    private void initFile() {
        fjFileList = new ArrayList<>();
        fileAdapter = new CpyMeFileAdapter(this, fjFileList);
        recyclerViewFile.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFile.setHasFixedSize(true);
        recyclerViewFile.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new CpyMeFileAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // If either storage permission is missing, the tap only asks for permissions and
                // opens nothing, so the user must tap the file again after granting. With both
                // granted, the host plus the stored path is opened in FileDisplayActivity.
                String[] perms = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(CopyMeDetailActivity.this, perms)) {
                    EasyPermissions.requestPermissions(CopyMeDetailActivity.this, "需要访问手机存储权限！", 10086, perms);
                }else {
                    FileDisplayActivity.show(CopyMeDetailActivity.this, Urls.IMAGE_URL_HOST + fjFileList.get(position), 1);
                }
            }
        });
    }

    //抄送给我的用印申请详情查询
    private void httpCheckData() {
        // The progress dialog is dismissed on both success and failure, each time through
        // progressbarCancle's one-second delay.
        progressbarShow();

        HttpParams params = new HttpParams();
        // Only the application id is sent; everything else on the screen comes from the response.
        params.put("applyId", copyMe.getApplyId());

        Loading.postHttpData(this, Urls.copyThingsMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String response) {
                progressbarCancle();
                if (!TextUtils.isEmpty(response)) {
                    // An empty response or a null parse result leaves the screen as findviews set
                    // it up.
                    ExamMessageEntity resources = JsonUtils.GsonToBean(response, ExamMessageEntity.class);
                    if (resources != null) {
                        List<ExamMessageEntity.DataModel> data = resources.getData();
                        if (data != null && data.size() > 0) {
                            allCheckList.clear();
                            for (ExamMessageEntity.DataModel model : data) {
                                // The record whose manager phone equals the signed-in user's phone
                                // sets meLevel and meExamType; with several matches the last one
                                // wins.
                                if (model.getManagerPhone().equals(Constants.user_phone)) {
                                    meLevel = model.getExamineLevel();
                                    meExamType = model.getExamineStatus();
                                }
                                CopyMeDetailList cpyEntitiy = new CopyMeDetailList();
                                cpyEntitiy.setName(model.getAdmin());
                                cpyEntitiy.setPhone(model.getManagerPhone());
                                cpyEntitiy.setHeadImg(model.getPhotoUrl());
                                cpyEntitiy.setTime(model.getApplyTime());
                                cpyEntitiy.setReason(model.getExamineReson());
                                // Status is stored as text, e.g. examine status 1 becomes "1".
                                cpyEntitiy.setStatus(model.getExamineStatus() + "");
                                cpyEntitiy.setLevel(model.getExamineLevel());
                                allCheckList.add(cpyEntitiy);
                            }
                            Collections.sort(allCheckList, new CompareCheck());
                            // With three approval records and the user at level 3, isLastLevel is
                            // true; if no record matched, meLevel stays 0 and it is false, since
                            // this branch only runs with at least one record.
                            isLastLevel = meLevel == allCheckList.size();

                            // Each approver gets a separate group titled with its level followed
                            // by the some_check string, e.g. level 2 gives "2" plus that text.
                            for (CopyMeDetailList cpyEntitiy : allCheckList) {
                                List<CopyMeDetailList> cpyList = new ArrayList<>();
                                cpyList.add(cpyEntitiy);
                                CopyMeDetail appEntity = new CopyMeDetail();
                                appEntity.setClassification(cpyEntitiy.getLevel() + getString(R.string.some_check));
                                appEntity.setDetailList(cpyList);
                                copyMeDetailList.add(appEntity);
                            }
                        }
                        // All copy recipients go into one group, and each entry's time is taken
                        // from the application's create time.
                        List<ExamMessageEntity.CopyArrayModel> copyArray = resources.getCopyArray();
                        if (copyArray != null && copyArray.size() > 0) {
                            copyList.clear();
                            for (ExamMessageEntity.CopyArrayModel model : copyArray) {
                                CopyMeDetailList cpyEntitiy = new CopyMeDetailList();
                                cpyEntitiy.setName(model.getAdmin());
                                cpyEntitiy.setPhone(model.getPhone());
                                cpyEntitiy.setHeadImg(model.getPhotoUrl());
                                cpyEntitiy.setTime(resources.getExamMessage().getCreateTime());
                                copyList.add(cpyEntitiy);
                            }
                            CopyMeDetail appEntity = new CopyMeDetail();
                            appEntity.setClassification(getString(R.string.copy_man_maohao
                            ));
                            appEntity.setDetailList(copyList);
                            copyMeDetailList.add(appEntity);
                        }

                        // The header fields below are set only when the server value is non-empty,
                        // so an empty value leaves the text the view already had.
                        ExamMessageEntity.ExamMessageModel examMessage = resources.getExamMessage();
                        if (!TextUtils.isEmpty(examMessage.getApplyPhotoUrl())) {
                            Glide.with(CopyMeDetailActivity.this)
                                    .load(Urls.IMAGE_URL_HOST + examMessage.getApplyPhotoUrl())
                                    .error(R.drawable.ic_user)
                                    .placeholder(R.drawable.ic_user)
                                    .into(imgUser);
                        }
                        outId = examMessage.getIsOut() + "";
                        if (TextUtils.isEmpty(outId)) {
                            tvApplyIsout.setText("是否外借：否");
                        } else {
                            // Any isOut value other than "0" shows tv_more_next3 and marks the
                            // application as lent out.
                            if ("0".equals(outId)) {
                                tvApplyIsout.setText("是否外借：否");
                            } else {
                                tv_more_next3.setVisibility(View.VISIBLE);
                                tvApplyIsout.setText("是否外借：是");
                            }
                        }

                        if (!TextUtils.isEmpty(examMessage.getApplyAdmin())) {
                            tvApplyName.setText(examMessage.getApplyAdmin());
                        }
                        if (!TextUtils.isEmpty(examMessage.getCreateTime())) {
                            tvApplyTime.setText(examMessage.getCreateTime());
                        }

                        // The remark is not displayed here; it is kept for showDialog.
                        others = examMessage.getRemark();

                        if (!TextUtils.isEmpty(examMessage.getName())) {
                            tvApplySeal.setText("印章名称：" + examMessage.getName());
                        }
                        if (!TextUtils.isEmpty(examMessage.getDeviceNameRemarks())) {
                            tvBeiZhu.setText(getString(R.string.sealBeiZhu_maohao) + examMessage.getDeviceNameRemarks());
                        }
                        if (!TextUtils.isEmpty(examMessage.getUseReson())) {
                            tvApplyReason.setText(getString(R.string.apply_reason_maohao) + examMessage.getUseReson());
                        }
                        // The count line is first set to getUseNumber and then depends on the
                        // apply type. Type 1 replaces it with getUseSealNumber, type 4 shows both
                        // numbers, and type 2 or any other type keeps getUseNumber.
                        tvApplyCount.setText(getString(R.string.apply_num_maohao) + examMessage.getUseNumber());
                        if (examMessage.getApplyType() == 1) {
                            tvApplyType.setText("申请类型：封标盖章");
                            tvApplyCount.setText(getString(R.string.apply_num_maohao) + examMessage.getUseSealNumber());
                        } else if (examMessage.getApplyType() == 2) {
                            tvApplyType.setText("申请类型：视频盖章");
                        } else if (examMessage.getApplyType() == 4) {
                            tvApplyType.setText("申请类型：普通 + 封标盖章");
                            tvApplyCount.setText(getString(R.string.apply_num_maohao) + examMessage.getUseNumber() + "\t\t封标盖章次数：" + examMessage.getUseSealNumber());
                        } else {
                            tvApplyType.setText("申请类型：普通盖章");
                        }
                        // An empty expiry time is shown as permanently valid.
                        if (TextUtils.isEmpty(examMessage.getExpiryTime())) {
                            tvApplyExpiryTime.setText("过期时间：永久有效");
                        } else {
                            tvApplyExpiryTime.setText("过期时间：" + examMessage.getExpiryTime());
                        }

                        String reduceUmAdmin = examMessage.getReduceUmAdmin();
                        String reduceUmPhoneNumber = examMessage.getReduceUmPhoneNumber();
                        String reduceUmPhotoUrl = examMessage.getReduceUmPhotoUrl();
                        String reduceReson = examMessage.getReduceReson();
                        String reduceTime = examMessage.getReduceTime();
                        // A revoker group is added only when both the revoker's name and phone are
                        // present; its status is fixed at "3".
                        if (!TextUtils.isEmpty(reduceUmAdmin) && !TextUtils.isEmpty(reduceUmPhoneNumber)) {
                            CopyMeDetailList cpyEntitiy = new CopyMeDetailList();
                            cpyEntitiy.setName(reduceUmAdmin);
                            cpyEntitiy.setHeadImg(reduceUmPhotoUrl);
                            cpyEntitiy.setPhone(reduceUmPhoneNumber);
                            cpyEntitiy.setTime(reduceTime);
                            cpyEntitiy.setReason(reduceReson);
                            cpyEntitiy.setStatus("3");

                            cheXiaoList.clear();
                            cheXiaoList.add(cpyEntitiy);
                            CopyMeDetail appEntity = new CopyMeDetail();
                            appEntity.setClassification("撤销人：");
                            appEntity.setDetailList(cheXiaoList);
                            copyMeDetailList.add(appEntity);
                        }


                        String useUmAdmin = examMessage.getUseUmAdmin();
                        String useUmPhoneNumber = examMessage.getUseUmPhoneNumber();
                        String useUmPhotoUrl = examMessage.getUseUmPhotoUrl();
                        String createTime = examMessage.getCreateTime();

                        // The stamper group is added unconditionally, even when the stamper fields
                        // are empty, also with status "3".
                        CopyMeDetailList cpyEntitiy = new CopyMeDetailList();
                        cpyEntitiy.setName(useUmAdmin);
                        cpyEntitiy.setPhone(useUmPhoneNumber);
                        cpyEntitiy.setHeadImg(useUmPhotoUrl);
                        cpyEntitiy.setTime(createTime);
                        cpyEntitiy.setStatus("3");

                        useDeviceList.clear();
                        useDeviceList.add(cpyEntitiy);
                        CopyMeDetail appEntity = new CopyMeDetail();
                        appEntity.setClassification("盖章人：");
                        appEntity.setDetailList(useDeviceList);
                        copyMeDetailList.add(appEntity);

                        String beforePhotoUrl = examMessage.getBeforePhotoUrl();
                        // The before-stamp strip is shown only when the URL string parses to at
                        // least one image; initWidget then builds its adapter from selImageList.
                        if (TextUtils.isEmpty(beforePhotoUrl)) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            selImageList = StringUtil.getImgList(beforePhotoUrl);
                            if (selImageList.size() > 0) {
                                initWidget();
                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        }


                        List<ExamMessageEntity.UseMessageListModel> useMessageList = resources.getUseMessageList();
                        if (useMessageList != null && useMessageList.size() > 0) {
                            mylistview.setVisibility(View.VISIBLE);
                            // Each usage record becomes one after-stamp row holding its normal
                            // count, time, coordinates and after-stamp images.
                            for (int i = 0; i < useMessageList.size(); i++) {
                                RecordAfterSeal sealRecord = new RecordAfterSeal();
                                sealRecord.setReallyCount(useMessageList.get(i).getNormalNumber());
                                sealRecord.setTime(useMessageList.get(i).getCreateTime());
                                String place = useMessageList.get(i).getPlace();
                                // Place is read as "lon,lat", e.g. "113.2,23.1" gives lon "113.2"
                                // and lat "23.1".
                                if (place.contains(",")) {
                                    lon = place.split(",")[0];
                                    lat = place.split(",")[1];
                                }
                                sealRecord.setLat(lat);
                                sealRecord.setLon(lon);

                                ArrayList<ImageItem> imageItemArrayList = StringUtil.getImgList(useMessageList.get(i).getAfterImage());
                                if (imageItemArrayList != null && imageItemArrayList.size() > 0) {
                                    // The image count is stored as text, and is "0" when the
                                    // after-image field yields no images.
                                    sealRecord.setImageNum(imageItemArrayList.size() + "");
                                    sealRecord.setImageItemArrayList(imageItemArrayList);
                                } else {
                                    sealRecord.setImageNum("0");
                                }
                                afterSealList.add(sealRecord);
                            }
                        } else {
                            mylistview.setVisibility(View.GONE);
                        }
                        recordAfterSealAdapter.notifyDataSetChanged();


                        // Attachments come as a comma-separated path list, e.g. "a.pdf,b.docx"
                        // adds two entries, while a value without a comma adds one.
                        String document = examMessage.getDocument();
                        if (!TextUtils.isEmpty(document)) {
                            recyclerViewFile.setVisibility(View.VISIBLE);
                            if (document.contains(",")) {
                                String[] files = document.split(",");
                                fjFileList.addAll(Arrays.asList(files));
                            } else {
                                fjFileList.add(document);
                            }
                            fileAdapter.notifyDataSetChanged();
                        } else {
                            recyclerViewFile.setVisibility(View.GONE);
                        }


                        // Groups are expanded only after notifyDataSetChanged, so that expandGroup
                        // covers the full group count.
                        expandAdapter.notifyDataSetChanged();
                        int groupCount = copyMeDetailList.size();
                        for (int i = 0; i < groupCount; i++) {
                            elvListview.expandGroup(i);
                        }

                        //滚动到顶部
                        layoutScroll.post(new Runnable() {
                            @Override
                            public void run() {
                                // The scroll is posted rather than done at once, so it runs after
                                // the list changes made above and leaves the screen at its top.
                                layoutScroll.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                }
            }

            @Override
            public void onfail(String error) {
                // On failure only the progress dialog is dismissed, and the screen keeps its
                // initial empty content.
                progressbarCancle();
            }
        });

    }


    //是否轮到自己审批
    private boolean canCheck() {
        // 第一级审批人可直接审批
        if (meLevel == 1) {
            return true;
        } else {
            int size = allCheckList.size();
            boolean lastCheck = false;
            for (int i = 0; i < size; i++) {
                if (allCheckList.get(i).getLevel() == meLevel - 1) {
                    if (allCheckList.get(i).getType() == 0) {
                        if (allCheckList.get(i).getStatus().equals("0")) {
                            return false;
                        } else {
                            lastCheck = true;
                            continue;
                        }
                    } else {
                        if (allCheckList.get(i).getStatus().equals("1")) {
                            lastCheck = true;
                            break;
                        } else {
                            lastCheck = false;
                        }
                    }
                } else {
                    continue;
                }
            }
            return lastCheck;
        }
    }

    /**
     * 申请原因或盖章备注弹窗
     */
    public void showDialog() {
        // The reason comes from the CopyMe passed in, not from the server response; a null remark
        // is sent as an empty string, and outId is the value httpCheckData stored.
        KeyValuePair keyValuePair = new KeyValuePair("reason", copyMe.getApplyReason());
        KeyValuePair keyValuePair2 = new KeyValuePair("remark", TextUtils.isEmpty(others) ? "" : others);
        KeyValuePair keyValuePair3 = new KeyValuePair("outId", outId);
        ActivityUtil.start(this, ReasonRemarksActivity.class, keyValuePair, keyValuePair2, keyValuePair3);
    }

    /**
     * Builds the before-stamp strip from selImageList and passes its current size as the adapter's
     * count argument; this activity receives the item clicks.
     */
    private void initWidget() {
        recyclerView.setVisibility(View.VISIBLE);
        int imgNum = selImageList == null ? 0 : selImageList.size();
        adapter = new ImagePickerAdapter(this, selImageList, imgNum);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {

        } else {
            // Opens the preview on the tapped image with the adapter's full list; the result comes
            // back through onActivityResult under REQUEST_CODE_PREVIEW.
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * Shows the base activity's progress dialog while the request runs.
     */
    private void progressbarShow() {
        showProgressDialog(this);
    }

    private void progressbarCancle() {
        // The dialog is dismissed one second after this call rather than at once, so it stays up
        // for that second after a response.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disProgressDialog();
            }
        }, 1000);
    }
}
