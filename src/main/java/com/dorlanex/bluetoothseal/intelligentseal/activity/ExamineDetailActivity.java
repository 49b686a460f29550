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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.ExamMessageEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.tenctScanFile.FileDisplayActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;
import com.dorlanex.bluetoothseal.intelligentseal.view.NestedExpandaleListView;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ExamineDetailActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_user)
    RoundImageView imgUser;
    @Bind(R.id.tv_apply_name)
    TextView tvApplyName;
    @Bind(R.id.tv_apply_time)
    TextView tvApplyTime;
    @Bind(R.id.tv_apply_seal)
    TextView tvApplySeal;
    @Bind(R.id.tv_apply_reason)
    TextView tvApplyReason;
    @Bind(R.id.tv_apply_type)
    TextView tvApplyType;
    @Bind(R.id.tv_apply_count)
    TextView tvApplyCount;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.elv_listview)
    NestedExpandaleListView elvListview;//展示审批人
    private ExpandListAdapter expandAdapter;
    private List<CopyMeDetail> copyMeDetailList;//展示数据的列表
    @Bind(R.id.layout_check)
    LinearLayout layoutCheck;
    @Bind(R.id.bt_agree)
    TextView btAgree;
    @Bind(R.id.bt_refuse)
    TextView btRefuse;
    @Bind(R.id.view_zhuan)
    View viewZhuan;
    @Bind(R.id.bt_zhuan)
    TextView btZhuan;
    @Bind(R.id.tv_takephoto_count)
    TextView tvTakephotoCount;
    @Bind(R.id.layout_load)
    RelativeLayout layoutLoad;
    @Bind(R.id.layout_dialog)
    LinearLayout layoutDialog;
    @Bind(R.id.tv_apply_status)
    TextView tvApplyStatus;
    @Bind(R.id.mylistview)
    MyListView mylistview;
    @Bind(R.id.layout_scroll)
    ScrollView layoutScroll;
    @Bind(R.id.layout_bei_zhu)
    LinearLayout layoutBeizhu;
    @Bind(R.id.tv_bei_zhu)
    TextView tvBeiZhu;
    @Bind(R.id.tv_apply_isout)
    TextView tvApplyIsout;
    @Bind(R.id.tv_more_next3)
    TextView tv_more_next3;
    @Bind(R.id.bt_chexiao)
    TextView btChexiao;
    @Bind(R.id.layout_chexiao)
    LinearLayout layoutChexiao;
    @Bind(R.id.recyclerView_file)
    RecyclerView recyclerViewFile;//附件文件列表
    @Bind(R.id.tv_apply_expiryTime)
    TextView tvApplyExpiryTime;
    RecordAfterSealAdapter recordAfterSealAdapter;
    CopyMe copyMe = null;
    private List<CopyMeDetailList> copyList;//抄送人列表
    private List<CopyMeDetailList> cheXiaoList;//撤销人列表
    private List<CopyMeDetailList> useDeviceList;//当前设备列表用印人
    private List<CopyMeDetailList> allCheckList;//存放全部的审批人

    private int meLevel = 0;//用于自己获取当前自己审批层级
    private int meExamType = 0;//用于自己获取当前自己审扣状态
    private boolean isLastLevel = false;//是否是最后一级审扣
    private List<RecordAfterSeal> afterSealList;
    private String others = "";
    private String outId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_copy_me_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        if (Constants.tkingId.length() > 0) {
            httpCheckData();
        } else {
            Constants.tkingId = SettingHelper.get(ExamineDetailActivity.this, "tkingId", "");
            httpCheckData();
        }
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.copy_me_detail));
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            copyMe = (CopyMe) bundle.getSerializable("data");
        } else {
            copyMe = new CopyMe();
        }
        switch (Constants.activity_flag) {
            case 0:
                layoutCheck.setVisibility(View.GONE);
                mylistview.setVisibility(View.VISIBLE);
                break;
            case 1:
                mylistview.setVisibility(View.GONE);
                if (Constants.activity_check == 2) {
                    layoutCheck.setVisibility(View.GONE);
                } else {
                    layoutCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                mylistview.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.GONE);
                layoutChexiao.setVisibility(View.VISIBLE);
                break;
        }
        copyMeDetailList = new ArrayList<>();
        copyList = new ArrayList<>();
        cheXiaoList = new ArrayList<>();
        useDeviceList = new ArrayList<>();
        allCheckList = new ArrayList<>();
        selImageList = new ArrayList<>();
        afterSealList = new ArrayList<>();
        recordAfterSealAdapter = new RecordAfterSealAdapter(this, R.layout.after_seal_list, afterSealList);
        mylistview.setAdapter(recordAfterSealAdapter);
        initFile();
    }

    @Override
    protected void binddata() {
        expandAdapter = new ExpandListAdapter(this, copyMeDetailList);
        elvListview.setAdapter(expandAdapter);
    }

    @Override
    protected void setlisteners() {
        elvListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //分组不可折叠
                return true;
            }
        });
    }

    @OnClick({R.id.tv_more_next1, R.id.tv_more_next2, R.id.bt_zhuan, R.id.bt_agree,
            R.id.bt_refuse, R.id.iv_back, R.id.tv_more_next3, R.id.bt_chexiao, R.id.layout_dialog})
    public void onClick(View view) {
        Intent intent = new Intent(this, ZhuanActivity.class);
        intent.putExtra("meLevel", "" + meLevel);
        intent.putExtra("applyId", copyMe.getApplyId());
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityUtil.start(ExamineDetailActivity.this, MainActivity.class);
                finish();
                break;
            case R.id.tv_more_next1:
            case R.id.tv_more_next2:
            case R.id.tv_more_next3:
                showDialog();
                break;
            case R.id.bt_chexiao:
                ActivityUtil.start(ExamineDetailActivity.this, CheXiaoReasonActivity.class,
                        new KeyValuePair("data", copyMe.getApplyId()),
                        new KeyValuePair("data2", Constants.user_phone),
                        new KeyValuePair("data3", "2"));
                break;
            case R.id.bt_zhuan:
                if (!canCheck()) {
                    ToastUtil.showShortToast(getString(R.string.toast_wait_not_check));
                    return;
                }
                ChoiceManActivity.mac = copyMe.getMac();
                startActivityForResult(new Intent(ExamineDetailActivity.this, ChoiceManActivity.class), CHECK_MAN3);
                break;
            case R.id.bt_agree:
                if (!canCheck()) {
                    ToastUtil.showShortToast(getString(R.string.toast_wait_not_check));
                    return;
                }
                intent.putExtra("status", "1");
                startActivity(intent);
                break;
            case R.id.bt_refuse:
                if (!canCheck()) {
                    ToastUtil.showShortToast(getString(R.string.toast_wait_not_check));
                    return;
                }
                intent.putExtra("status", "2");
                startActivity(intent);
                break;
        }
    }

    /**
     * 选择转交人的请求码与返回码
     */
    public static final int CHECK_MAN3 = 888;
    public static final int RESULT_COPY_MAN = 667;

    public void showDialog() {
        String reason = copyMe.getApplyReason();
        KeyValuePair kv1 = new KeyValuePair("reason", reason);
        String remark = others == null ? "" : others;
        KeyValuePair kv2 = new KeyValuePair("remark", remark);
        KeyValuePair kv3 = new KeyValuePair("outId", outId);

        ActivityUtil.start(this, ReasonRemarksActivity.class, kv1, kv2, kv3);
    }

    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private void initWidget() {
        recyclerView.setVisibility(View.VISIBLE);
        int maxImgCount = selImageList == null ? 0 : selImageList.size();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    ArrayList<ImageItem> images = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片预览返回
        if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);//选中的图片列表
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == RESULT_COPY_MAN) {
            if (data != null) {
                if (requestCode == CHECK_MAN3) {
                    {
                        User man = (User) data.getSerializableExtra("user");
                        boolean isSame = false;
                        if (man != null) {
                            if (allCheckList != null && allCheckList.size() > 0) {
                                int len = allCheckList.size();
                                for (int k = 0; k < len; k++) {
                                    if (allCheckList.get(k).getPhone().equals(man.getPhone())) {
                                        ToastUtil.showShortToast("转交人已经参与审批，请重新选择");
                                        isSame = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!isSame) {

                            Intent intent1 = new Intent(this, ZhuanActivity.class);
                            intent1.putExtra("deliver", man.getPhone());
                            intent1.putExtra("meLevel", "" + meLevel);
                            intent1.putExtra("applyId", copyMe.getApplyId());
                            intent1.putExtra("status", "3");
                            startActivity(intent1);
                        }
                    }
                }
            }
        }
    }

    private void initFile() {
        fjFileList = new ArrayList<>();
        fileAdapter = new CpyMeFileAdapter(this, fjFileList);
        recyclerViewFile.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFile.setHasFixedSize(true);
        recyclerViewFile.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new CpyMeFileAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(ExamineDetailActivity.this, perms)) {
                    EasyPermissions.requestPermissions(ExamineDetailActivity.this, "需要访问手机存储权限！",
                            10086, perms);
                } else {
                    FileDisplayActivity.show(ExamineDetailActivity.this, Urls.IMAGE_URL_HOST + fjFileList.get(position), 1);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    private ImagePickerAdapter adapter;

    private void httpCheckData() {
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("applyId", copyMe.getApplyId());
        Loading.postHttpData(ExamineDetailActivity.this, Urls.applythingsMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                progressbarCancle();
                if (!TextUtils.isEmpty(data)) {
                    ExamMessageEntity examMessageEntity = JsonUtils.GsonToBean(data, ExamMessageEntity.class);
                    if (examMessageEntity != null) {
                        CopyMeDetailList copyMeDetailList1;//审批人实体
                        CopyMeDetail copyMeDetail;//审批人列表
                        List<ExamMessageEntity.DataModel> dataModels = examMessageEntity.getData();
                        if (dataModels != null && dataModels.size() > 0) {
                            allCheckList.clear();
                            for (ExamMessageEntity.DataModel dataModel : dataModels) {
                                if (dataModel.getManagerPhone().equals(Constants.user_phone)) {//获取当前用户的等级和审扣
                                    meLevel = dataModel.getExamineLevel();
                                    meExamType = dataModel.getExamineStatus();
                                }
                                copyMeDetailList1 = new CopyMeDetailList();
                                copyMeDetailList1.setName(dataModel.getAdmin());
                                copyMeDetailList1.setPhone(dataModel.getManagerPhone());
                                copyMeDetailList1.setHeadImg(dataModel.getPhotoUrl());
                                copyMeDetailList1.setTime(dataModel.getApplyTime());
                                copyMeDetailList1.setReason(dataModel.getExamineReson());
                                copyMeDetailList1.setStatus(dataModel.getExamineStatus() + "");
                                copyMeDetailList1.setLevel(dataModel.getExamineLevel());
                                allCheckList.add(copyMeDetailList1);
                            }
                            Collections.sort(allCheckList, new CompareCheck());//重排序
                            isLastLevel = meLevel == allCheckList.size();

                            for (CopyMeDetailList item : allCheckList) {
                                List<CopyMeDetailList> dataList = new ArrayList<>();
                                dataList.add(item);
                                copyMeDetail = new CopyMeDetail();
                                copyMeDetail.setClassification(item.getLevel() + getString(R.string.some_check));
                                copyMeDetail.setDetailList(dataList);
                                copyMeDetailList.add(copyMeDetail);
                            }
                        }

                        //抄送人
                        List<ExamMessageEntity.CopyArrayModel> copyArrayModels = examMessageEntity.getCopyArray();
                        CopyMeDetailList copyMeDetailList2;//抄送人实体
                        if (copyArrayModels != null && copyArrayModels.size() > 0) {
                            copyList.clear();//抄送人列表
                            for (ExamMessageEntity.CopyArrayModel copyArrayModel : copyArrayModels) {
                                copyMeDetailList2 = new CopyMeDetailList();
                                copyMeDetailList2.setName(copyArrayModel.getAdmin());
                                copyMeDetailList2.setPhone(copyArrayModel.getPhone());
                                copyMeDetailList2.setHeadImg(copyArrayModel.getPhotoUrl());
                                copyMeDetailList2.setTime(examMessageEntity.getExamMessage().getCreateTime());
                                copyList.add(copyMeDetailList2);
                            }
                            copyMeDetail = new CopyMeDetail();
                            copyMeDetail.setClassification(getString(R.string.copy_man_maohao));
                            copyMeDetail.setDetailList(copyList);
                            copyMeDetailList.add(copyMeDetail);
                        }

                        ExamMessageEntity.ExamMessageModel examMessageModel = examMessageEntity.getExamMessage();
                        //用户头像
                        if (!TextUtils.isEmpty(examMessageModel.getApplyPhotoUrl())) {
                            Glide.with(ExamineDetailActivity.this).load(Urls.IMAGE_URL_HOST + examMessageModel.getApplyPhotoUrl())
                                    .error(R.drawable.ic_user).placeholder(R.drawable.ic_user)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgUser);
                        }


                        if (examMessageModel.getStatus() != 0) {
                            layoutChexiao.setVisibility(View.GONE);
                        }

                        outId = examMessageModel.getIsOut() + "";
                        if (TextUtils.isEmpty(outId)) {
                            tvApplyIsout.setText("是否外借：否");
                        } else if ("0".equals(outId)) {
                            tvApplyIsout.setText("是否外借：否");
                        } else {
                            tv_more_next3.setVisibility(View.VISIBLE);
                            tvApplyIsout.setText("是否外借：是");
                        }
                        if (!TextUtils.isEmpty(examMessageModel.getApplyAdmin())) {
                            tvApplyName.setText(examMessageModel.getApplyAdmin());
                        }
                        if (!TextUtils.isEmpty(examMessageModel.getCreateTime())) {
                            tvApplyTime.setText(examMessageModel.getCreateTime());
                        }
                        //申请备注
                        others = examMessageModel.getRemark();
                        if (!TextUtils.isEmpty(examMessageModel.getName())) {
                            tvApplySeal.setText("印章名称：" + examMessageModel.getName());
                        }
                        if (!TextUtils.isEmpty(examMessageModel.getUseReson())) {
                            tvApplyReason.setText(getString(R.string.apply_reason_maohao) + examMessageModel.getUseReson());
                        }
                        if (!TextUtils.isEmpty(examMessageModel.getRemark())) {
                            layoutBeizhu.setVisibility(View.VISIBLE);
                            tvBeiZhu.setText(getString(R.string.apply_beizhu_maohao) + examMessageModel.getRemark());
                        } else {
                            layoutBeizhu.setVisibility(View.GONE);
                        }
                        tvApplyCount.setText(getString(R.string.apply_num_maohao) + examMessageModel.getUseNumber());
                        if (examMessageModel.getApplyType() == 1) {
                            tvApplyType.setText("申请类型：封标盖章");
                            tvApplyCount.setText(getString(R.string.apply_num_maohao) + examMessageModel.getUseSealNumber());
                        } else if (examMessageModel.getApplyType() == 2) {
                            tvApplyType.setText("申请类型：视频盖章");
                        } else if (examMessageModel.getApplyType() == 4) {
                            tvApplyType.setText("申请类型：普通 + 封标盖章");
                            tvApplyCount.setText(getString(R.string.apply_num_maohao) + examMessageModel.getUseNumber()
                                    + "\t\t封标盖章次数：" + examMessageModel.getUseSealNumber());
                        } else {
                            tvApplyType.setText("申请类型：普通盖章");
                        }
                        if (TextUtils.isEmpty(examMessageModel.getExpiryTime())) {
                            tvApplyExpiryTime.setText("过期时间：永久有效");
                        } else {
                            if (Constants.activity_check == 1) {
                                String[] str1 = examMessageModel.getCreateTime().split(" ");
                                String[] str2 = examMessageModel.getExpiryTime().split(" ");
                                if (str1.length > 0 && str2.length > 0) {
                                    int dateCount = DateUtil.compareDate(str1[0], str2[0]);
                                    tvApplyExpiryTime.setText("过期时间：" + dateCount + "天");
                                } else {
                                    tvApplyExpiryTime.setText("过期时间：" + examMessageModel.getExpiryTime());
                                }
                            } else {
                                tvApplyExpiryTime.setText("过期时间：" + examMessageModel.getExpiryTime());
                            }
                        }
                        //处理撤销人描述
                        {
                            String cheXiaoAdmin = examMessageModel.getReduceUmAdmin();
                            String cheXiaoPhone = examMessageModel.getReduceUmPhoneNumber();
                            String headImg = examMessageModel.getReduceUmPhotoUrl();
                            String cheXiaoReason = examMessageModel.getReduceReson();
                            String cheXiaoTime = examMessageModel.getReduceTime();
                            if (!TextUtils.isEmpty(cheXiaoAdmin) && !TextUtils.isEmpty(cheXiaoPhone)) {
                                layoutChexiao.setVisibility(View.GONE);
                                copyMeDetailList1 = new CopyMeDetailList();
                                copyMeDetailList1.setName(cheXiaoAdmin);
                                copyMeDetailList1.setHeadImg(headImg);
                                copyMeDetailList1.setPhone(cheXiaoPhone);
                                copyMeDetailList1.setTime(cheXiaoTime);
                                copyMeDetailList1.setReason(cheXiaoReason);
                                copyMeDetailList1.setStatus("3");
                                cheXiaoList.clear();
                                cheXiaoList.add(copyMeDetailList1);
                                copyMeDetail = new CopyMeDetail();
                                copyMeDetail.setClassification("撤销人：");
                                copyMeDetail.setDetailList(cheXiaoList);
                                copyMeDetailList.add(copyMeDetail);
                            }
                        }

                        //处理用印人展示
                        {
                            String admin = examMessageModel.getUseUmAdmin();
                            String phone = examMessageModel.getUseUmPhoneNumber();
                            String headImg = examMessageModel.getUseUmPhotoUrl();
                            String time = examMessageModel.getCreateTime();
                            CopyMeDetailList useDeviceItem = new CopyMeDetailList();
                            useDeviceItem.setName(admin);
                            useDeviceItem.setPhone(phone);
                            useDeviceItem.setHeadImg(headImg);
                            useDeviceItem.setTime(time);
                            useDeviceItem.setStatus("3");
                            useDeviceList.clear();
                            useDeviceList.add(useDeviceItem);
                            copyMeDetail = new CopyMeDetail();
                            copyMeDetail.setClassification("盖章人：");
                            copyMeDetail.setDetailList(useDeviceList);
                            copyMeDetailList.add(copyMeDetail);
                        }

                        //处理带印图片列表
                        String picList = examMessageModel.getBeforePhotoUrl();
                        if (TextUtils.isEmpty(picList)) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            selImageList = StringUtil.getImgList(picList);
                            if (selImageList.size() > 0) {
                                initWidget();
                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        }

                        //文件列表
                        String file = examMessageModel.getDocument();
                        if (!TextUtils.isEmpty(file)) {
                            recyclerViewFile.setVisibility(View.VISIBLE);
                            if (file.contains(",")) {
                                String[] fileList = file.split(",");
                                fjFileList.addAll(Arrays.asList(fileList));
                            } else {
                                fjFileList.add(file);
                            }
                            fileAdapter.notifyDataSetChanged();
                        } else {
                            recyclerViewFile.setVisibility(View.GONE);
                        }
                        expandAdapter.notifyDataSetChanged();

                        //展开所有审扣人列表
                        int count = copyMeDetailList.size();
                        for (int i = 0; i < count; i++) {
                            elvListview.expandGroup(i);  //全展开
                        }
                        layoutScroll.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutScroll.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                }
            }

            @Override
            public void onfail(String data) {
                progressbarCancle();
            }
        });
    }

    private List<String> fjFileList;//附件文件的列表
    private CpyMeFileAdapter fileAdapter;

    /**
     * 用于判断是否可以审扣
     */
    private boolean canCheck() {
        if (meLevel == 1) {
            return true;
        }
        int count = allCheckList.size();
        boolean isPrevent = false;
        for (int i = 0; i < count; i++) {
            if (allCheckList.get(i).getLevel() == (meLevel - 1)) {
                if (allCheckList.get(i).getType() == 0) {
                    if (allCheckList.get(i).getStatus().equals("0")) {
                        return false;
                    }
                    isPrevent = true;
                } else {
                    if (allCheckList.get(i).getStatus().equals("1")) {
                        return true;
                    }
                    isPrevent = false;
                }
            }
        }
        return isPrevent;
    }

    private void progressbarShow() {
        showProgressDialog(ExamineDetailActivity.this);
    }

    private void progressbarCancle() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disProgressDialog();
            }
        }, 1000);
    }
}
