/*
 * Collects a request to use the seal on one device and submits it to the server. The device id,
 * mac and name come from the launching Intent. binddata sets up the form from the global
 * Constants.ApplyType and, when an aflowId is given, loads a preset approval flow through
 * getChecker. Pickers for reason, outside borrowing, approvers, copy recipients, seal user, images
 * and attachments return through onActivityResult into the lists held here. Commit runs
 * checkCommit, which validates the form, builds staffMap and peopleMapList, then chains uploadPic,
 * uploadFile and commitApply; each stage starts the next and re-enables the button on failure.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.lzy.imagepicker.ui.DocumentSkewCorretionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.NewChoiceFJFileActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.WaidaiActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ApplyPersonList2Adapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ApplyPersonListAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.CopyAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.FileAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ImagePickerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ListAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.UseSealUserAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter.PickerManager;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.ApplyRecord;
import com.dorlanex.bluetoothseal.intelligentseal.entity.FuJianItem;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.GlideImageLoader;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.file_picker_model.FileEntity;
import com.dorlanex.bluetoothseal.intelligentseal.model.tenctScanFile.FileDisplayActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.PngConverter;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.FullyLinearLayoutManager;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity2;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The view fields below are package-visible so the ViewBinder in this package can assign and clear
 * them during ButterKnife.bind and unbind.
 */
public class ApplySealActivity4 extends BaseActivity {

    ImageView ivBack;
    TextView tvCancle;
    TextView tvTitle;
    TextView etApplyReason;
    LinearLayout layoutReason;
    EditText etNumber;
    EditText etNumber2;
    LinearLayout layoutNumber2;
    RadioButton applyRbShi;
    RadioButton applyRbFou;
    LinearLayout layoutIsWaidai;
    LinearLayout layoutWaidaiInfo;
    EditText applyEventUseTime;
    MyListView topMylistview;
    MyListView mylistview;
    RecyclerView recylcerview2;
    RecyclerView useSealpersonRecylcerview;

    RelativeLayout layoutTakephoto;
    RecyclerView recyclerView;
    ImageView ivFj;

    RecyclerView recyclerViewFile;
    RelativeLayout layoutFujian;
    ImgEditText etOthers;
    Button btCommit;
    ImageView detail_img_wenhao;

    private String deviceId = "";//设备ID
    private String name = "";//设备名
    private String mac = "";//设备mac
    private String aflowId = "";
    private String reason = "";//申请原因
    private String count1 = "";//公章个数
    private String count2 = "";//印章个数
    private String applyEventTime = "";//存在时间
    /**
     * Stays "0" until a WaidaiActivity result carries a non-empty outId. checkCommit reads it to
     * decide whether outId is required.
     */
    private String isOut = "0";//是否是外带借章
    private String outId = "";//外带返回的单号
    private String remark = "";//扩展字段
    private String outBeginTime = "";//外带开始借章时间
    private String outEndTime = "";//外带结束借章时间
    private String usePhone = "";//选择的盖章人号码
    /**
     * Comma-joined server URLs of the uploaded images, e.g. "u1,u2". It is kept across attempts, so a
     * retry resends it even if upload is skipped.
     */
    private String update_url = "";
    /**
     * Comma-joined URLs of uploaded attachments. It is set only from an array reply in uploadFile
     * and kept between attempts.
     */
    private String fjUrl = "";

    /**
     * Request codes for startActivityForResult. onActivityResult routes each returned Intent by
     * these values.
     */
    public static final int CHECK_MAN = 555;
    public static final int COPY_MAN = 666;
    public static final int UseSealUser_MAN = 888;
    public static final int APPLY_RECORD = 1234;
    public static final int APPLY_WAIDAI = 2345;
    /**
     * Request fields built by checkCommit and sent as JSON in the staffPeople form field by
     * commitApply.
     */
    private HashMap<String, String> staffMap = new HashMap<>();
    /**
     * One map per approver, holding managerPhone and examineLevel, sent as JSON in peopleArray.
     */
    private List<Map<String, String>> peopleMapList = new ArrayList<>();
    private CopyAdapter copyAdapter;
    private ApplyPersonListAdapter listAdapter;
    private ApplyPersonList2Adapter top_listAdapter;
    /**
     * Image cap. It is passed to the picker adapter and, minus the current selection, to the
     * picker's select limit.
     */
    private int maxImgCount = 100;
    //变更的列表
    private List<Integer> lists = new ArrayList<>();
    /**
     * Level keys for the extra approver list shown above a preset flow. It starts with the single
     * key 1.
     */
    private List<Integer> top_lists = new ArrayList<>();
    private ListAdapter listAdapter1;

    /**
     * Copy recipients. It is kept with a choice_please entry (phone "110") at the end, which
     * checkCommit skips when joining phones.
     */
    private ArrayList<User> usersList = new ArrayList<>();
    /**
     * Seal user choice. Only its first entry is checked by isHaveSealUser and sent as
     * useDevicePerson.
     */
    private ArrayList<User> useSealUserList = new ArrayList<>();
    private UseSealUserAdapter useSealUserAdapter;

    //图片
    private ImagePickerAdapter pickerAdapter;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Last batch returned by a picker or the preview. selImageList is the running selection the
     * adapter shows and uploadPic sends.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    //文件
    private FileAdapter fileAdapter;
    public static final int REQUEST_CODE_FUJIAN = 145;
    /**
     * Files to upload. In onActivityResult they come either from FjarrayList's file names or from
     * the shared PickerManager selection.
     */
    private ArrayList<File> fjFileList = new ArrayList<>();
    private List<FuJianItem> FjarrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and the fields bound before the base onCreate runs, so any
        // base-class step that touches the bound views finds them set.
        setContentView(R.layout.activity_apply_seal_4);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.apply_seal));
        etOthers.setFilters(new InputFilter[]{Constants.inputFilter});
    }

    @Override
    protected void binddata() {
        // Constants.ApplyType is global. Type 1 locks the ordinary count at 0, types 2 and default
        // lock the second count at 0, and type 4 leaves both editable. checkCommit later
        // overwrites any type other than 2 from the entered counts.
        if (Constants.ApplyType == 1) {
            btCommit.setText("封标盖章申请");
            etNumber.setText("0");
            etNumber.setEnabled(false);

        } else if (Constants.ApplyType == 2) {
            btCommit.setText("视频盖章申请");
            etNumber2.setText("0");
            etNumber2.setEnabled(false);
        } else if (Constants.ApplyType == 4) {
            btCommit.setText("普通 + 封标盖章申请");
        } else {
            btCommit.setText("普通盖章申请");
            etNumber2.setText("0");
            etNumber2.setEnabled(false);
        }

        // Extras that are absent come back as null, so deviceId, mac or name may be null here.
        deviceId = getIntent().getStringExtra("deviceId");
        mac = getIntent().getStringExtra("mac");
        name = getIntent().getStringExtra("name");
        //aflowId为空时普通审核，否则按审批流程审核
        aflowId = getIntent().getStringExtra("aflowId");
        // A non-empty aflowId switches to flow mode. The preset approvers and the expiry are
        // loaded from the server, and the expiry field is not editable.
        if (!TextUtils.isEmpty(aflowId)) {
            getChecker();
            applyEventUseTime.setEnabled(false);
            topMylistview.setVisibility(View.VISIBLE);
        } else {
            //普通审核
            applyEventUseTime.setEnabled(true);
            topMylistview.setVisibility(View.GONE);
        }
        // Shares the mac with ChoiceManActivity through its static field rather than an Intent
        // extra.
        ChoiceManActivity.mac = mac;
        //图片选择
        initImagePicker();


        initListData();
    }

    /**
     * Single handler for the seven views the binder wires. It dispatches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.detail_img_wenhao:
                new AlertDialog.Builder(this).setMessage("支持通过“选择其它应用打开”的方式得到的文件").create().show();
                break;
            case R.id.et_apply_reason:
                // The current reason and the mac go to the record screen as extras. Its result
                // comes back under APPLY_RECORD with result code 1 or 2.
                reason = etApplyReason.getText().toString();
                ActivityUtil.startResultCode(this, ApplyRecordActivity.class, APPLY_RECORD, new KeyValuePair("data", reason), new KeyValuePair("data2", mac));
                break;
            case R.id.layout_waidai_info:
                // Opens the outside-borrowing form for this device. Its outId and times return
                // under APPLY_WAIDAI.
                ActivityUtil.startResultCode(this, WaidaiActivity.class, APPLY_WAIDAI, new KeyValuePair("data", mac), new KeyValuePair("deviceId", deviceId));
                break;
            case R.id.layout_takephoto:
                SelectDialog();
                break;
            // Snapshots the form into fields before validating, because checkCommit and the upload
            // chain read these fields, not the views.
            case R.id.bt_commit:
                reason = etApplyReason.getText().toString();
                count1 = etNumber.getText().toString();
                count2 = etNumber2.getText().toString();
                applyEventTime = applyEventUseTime.getText().toString();
                remark = etOthers.getText().toString();
                checkCommit();
                break;
            case R.id.iv_fj:
                // When checkfile() is 0 the newer chooser opens; otherwise ChoiceFJFileActivity
                // opens with the current FjarrayList. Both return under REQUEST_CODE_FUJIAN and
                // are told apart by result code.
                if (checkfile() == 0) {
                    ActivityUtil.startObjectForResult(this, NewChoiceFJFileActivity.class, REQUEST_CODE_FUJIAN);
                } else {
                    ActivityUtil.startObjectForResult(this, ChoiceFJFileActivity.class, REQUEST_CODE_FUJIAN, FjarrayList);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below reads the returned Intent, so a screen that finished without result
        // data changes nothing here.
        if (data == null) {
            return;
        }
        // An approver pick replaces the first user at the level index stored in
        // Constants.list_position. That is in the top list in flow mode and in the ordinary list
        // otherwise. A phone already present in any approver list is refused with a toast.
        if (requestCode == CHECK_MAN) {
            User user = (User) data.getSerializableExtra("user");
            if (user != null) {
                if (isContain(user.getPhone())) {
                    ToastUtil.showShortToast(getString(R.string.toast_haved));
                } else {
                    if (!TextUtils.isEmpty(aflowId)) {
                        Map<Integer, List<User>> map = top_listAdapter.getMap();
                        map.get(Constants.list_position).remove(0);//先移除现有的
                        map.get(Constants.list_position).add(user);//再添加选择的人
                        top_listAdapter.notifyDataSetChanged();
                    } else {
                        Map<Integer, List<User>> map = listAdapter1.getMap();
                        map.get(Constants.list_position).remove(0);//先移除现有的
                        map.get(Constants.list_position).add(user);//再添加选择的人
                        listAdapter1.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == COPY_MAN) {
            // More than 10 entries, counting the trailing choice_please entry, blocks further
            // picks. For example, 10 recipients plus that entry make 11, which is refused.
            if (usersList.size() > 10) {
                ToastUtil.showShortToast(getString(R.string.toast_max_copyman));
            } else {
                User user = (User) data.getSerializableExtra("user");
                if (isContainCopy(user.getPhone())) {
                    ToastUtil.showShortToast(getString(R.string.toast_haved));
                } else {
                    if (user != null) {
                        // The trailing choice_please entry is removed, the pick appended and a
                        // fresh entry added, so [A, choose] becomes [A, B, choose] and the
                        // choice_please entry stays last.
                        User user_old = usersList.get(usersList.size() - 1);
                        User user_new = new User(getString(R.string.choice_please), false, "110");
                        if (getString(R.string.choice_please).equals(user_old.getName())) {
                            usersList.remove(user_old);
                        }
                        usersList.add(user);
                        usersList.add(user_new);
                    }
                    copyAdapter.notifyDataSetChanged();
                }
            }

        } else if (requestCode == UseSealUser_MAN) {
            // Only one seal user is kept: a valid pick clears the list and inserts itself.
            if (data != null && useSealUserList.size() > 0) {
                User user = (User) data.getSerializableExtra("user");
                // In video sealing (type 2) the signed-in user's own phone, Constants.user_phone,
                // is refused as seal user.
                if (Constants.ApplyType == 2 && Constants.user_phone.equals(user.getPhone())) {
                    ToastUtil.showShortToast("视频盖章不能选择自己为盖章人");
                } else {
                    if (isContainSealUser(user.getPhone())) {
                        ToastUtil.showShortToast(getString(R.string.toast_haved));
                    } else {
                        if (user != null) {
                            useSealUserList.clear();
                            useSealUserList.add(user);
                        }
                        useSealUserAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == APPLY_RECORD) {
            // Result code 1 carries the reason as plain text. Code 2 carries a saved ApplyRecord
            // in a Bundle, whose reason and, when present, remark are copied into the form.
            if (resultCode == 1) {
                etApplyReason.setText(data.getStringExtra("data"));
            } else if (resultCode == 2) {
                Bundle bundle2 = data.getBundleExtra("data");
                ApplyRecord applyRecord = (ApplyRecord) bundle2.getSerializable("data");
                etApplyReason.setText(applyRecord.getReason());
                if (applyRecord.getBeizhu() != null) {
                    etOthers.setText(applyRecord.getBeizhu() + "");
                }
            }
        } else if (requestCode == APPLY_WAIDAI) {
            // isOut follows outId: an absent or empty outId resets it to "0", and any other value
            // sets "1". The borrow times are stored for commitApply.
            outId = data.getStringExtra("outId");
            isOut = TextUtils.isEmpty(outId) ? "0" : "1";
            outBeginTime = data.getStringExtra("outBeginTime");
            outEndTime = data.getStringExtra("outEndTime");
        } else if (requestCode == REQUEST_CODE_SELECT) {
            //添加图片返回
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                // Picks from the gallery or the scanner are appended to the running selection, so
                // repeated picks accumulate.
                if (data != null) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null) {
                        selImageList.addAll(images);
                        pickerAdapter.setImages(selImageList);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW) {
            //预览图片返回
            if (resultCode == ImagePicker.RESULT_CODE_BACK) {
                //预览中更新了图片
                if (data != null) {
                    // The preview returns the full list after any deletions, so it replaces the
                    // selection rather than adding to it.
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                    if (images != null) {
                        selImageList.clear();
                        selImageList.addAll(images);
                        pickerAdapter.setImages(selImageList);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_FUJIAN) {
            // Result 146 brings back the FuJianItem list. Each item's file name is used as the
            // path of the File to upload, and the adapter is told source type 0.
            if (resultCode == 146) {
                FjarrayList.clear();
                fjFileList.clear();

                FjarrayList = (List<FuJianItem>) data.getSerializableExtra("data");
                for (int i = 0; i < FjarrayList.size(); i++) {
                    fjFileList.add(new File(FjarrayList.get(i).getFileName()));
                }
                fileAdapter.setType(0);
                fileAdapter.notifyDataSetChanged();

            } else {
                //从文件选择器取已选文件
                fjFileList.clear();
                // Any other result code reads the shared PickerManager selection and marks the
                // adapter with source type 1. commitApply clears that selection after a successful
                // submit when checkfile() is 0.
                List<FileEntity> datas = PickerManager.getInstance().files;
                for (int i = 0; i < datas.size(); i++) {
                    fjFileList.add(new File(datas.get(i).getPath()));
                }
                fileAdapter.setType(1);
                fileAdapter.notifyDataSetChanged();
            }

        }
    }


    private void initImagePicker() {
        // Configures the process-wide ImagePicker singleton. SelectDialog later lowers its select
        // limit to the room left under maxImgCount before opening the gallery.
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

    private void initListData() {

        // The top list starts with one level key. Its add callback only shows the message that at
        // most five approvers can be added. Removing it hides the list and brings back the add
        // button of the flow list.
        top_lists.add(1);
        top_listAdapter = new ApplyPersonList2Adapter(this, top_lists);
        topMylistview.setAdapter(top_listAdapter);
        top_listAdapter.setCheckerListener(new ApplyPersonList2Adapter.AddChecker2Listener() {
            @Override
            public void OnAddChecker() {
                ToastUtil.showShortToast("最多能新增5位审批人");
            }

            @Override
            public void OnDeleteItem() {

            }

            @Override
            public void OnDeleteChecker() {
                topMylistview.setVisibility(View.GONE);
                listAdapter.setShowAdd(true);
                listAdapter.notifyDataSetChanged();
            }
        });
        topMylistview.setVisibility(View.GONE);


        // Flow mode uses ApplyPersonListAdapter, which getChecker fills with one level per preset
        // approver; its add button reveals the top list for extra approvers. Ordinary mode uses
        // ListAdapter with one starting level key. Only one of listAdapter and listAdapter1 is
        // created, and isContain tells the modes apart by testing listAdapter1 for null.
        if (!TextUtils.isEmpty(aflowId)) {
            //审批流程模式 初始化adapter
            listAdapter = new ApplyPersonListAdapter(this, lists);
            mylistview.setAdapter(listAdapter);
            listAdapter.setCheckerListener(new ApplyPersonListAdapter.AddCheckerListener() {
                @Override
                public void OnAddChecker() {
                    listAdapter.setShowAdd(false);
                    listAdapter.notifyDataSetChanged();
                    //打开审批顶部
                    topMylistview.setVisibility(View.VISIBLE);
                }
            });

        } else {
            //普通模式 初始化adapter
            lists.add(1);
            listAdapter1 = new ListAdapter(this, lists);
            mylistview.setAdapter(listAdapter1);
        }


        //初始化员工
        usersList = new ArrayList<>();
        // The copy list starts with only the choice_please entry (phone "110"). COPY_MAN and
        // getChecker keep such an entry last.
        usersList.add(new User(getString(R.string.choice_please), false, "110"));
        recylcerview2.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recylcerview2.setBackgroundResource(R.color.white);
        copyAdapter = new CopyAdapter(this, usersList);
        recylcerview2.setAdapter(copyAdapter);

        //初始化盖章人
        useSealUserList = new ArrayList<>();
        // The seal-user list starts with the choice_please entry, whose phone "110" isHaveSealUser
        // counts as no choice.
        useSealUserList.add(new User(getString(R.string.choice_please), false, "110"));
        useSealpersonRecylcerview.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        useSealpersonRecylcerview.setBackgroundResource(R.color.white);
        useSealUserAdapter = new UseSealUserAdapter(this, useSealUserList);
        useSealpersonRecylcerview.setAdapter(useSealUserAdapter);

        //图片选择
        selImageList = new ArrayList<>();

        // The adapter holds the same selImageList object that onActivityResult later clears and
        // refills, and setImages hands it the list again after each change.
        pickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(pickerAdapter);
        pickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("BaseActivity", "onItemClick: 点击的图片" + position + ":" + pickerAdapter.getItemCount());
                //打开预览
                if (pickerAdapter.getItemCount() > 1) {
                    int p = position + 1;
                    if (p != 0) {
                        Intent intentPreview = new Intent(ApplySealActivity4.this, ImagePreviewDelActivity2.class);
                        intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) pickerAdapter.getImages());
                        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                        intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                    }
                }
            }
        });

        //文件
        fjFileList = new ArrayList<>();
        // fjFileList is only cleared and refilled afterwards, never reassigned, so this adapter
        // keeps seeing the current files after notifyDataSetChanged.
        fileAdapter = new FileAdapter(this, fjFileList);
        recyclerViewFile.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        recyclerViewFile.setHasFixedSize(true);
        recyclerViewFile.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new FileAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Without storage read and write grants, a tap only requests them under code 10086
                // and opens nothing. With the grants, the tapped file's absolute path is opened in
                // FileDisplayActivity.
                if (!EasyPermissions.hasPermissions(ApplySealActivity4.this, perms)) {
                    EasyPermissions.requestPermissions(ApplySealActivity4.this, "需要访问手机存储权限！", 10086, perms);
                } else {
                    FileDisplayActivity.show(ApplySealActivity4.this, fjFileList.get(position).getAbsolutePath(), 1);
                }
            }
        });

    }

    /**
     * 得到审批人
     */
    private void getChecker() {
        // Posts aflowId to the apply-flow endpoint and fills the form from the reply. The callback
        // uses listAdapter, copyAdapter and useSealUserAdapter, which initListData creates after
        // this call in binddata, so they must exist by the time the reply is handled.
        HttpParams params = new HttpParams();
        params.put("applyFlowId", aflowId);
        Loading.postHttpData(this, Urls.getApplyFlow, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The raw text is searched for the quoted key before getString, because
                        // getString throws JSONException when a key is missing. Reaching the catch
                        // would skip the copy and approver parsing below.
                        if (result.contains("\"expiryTime\"")) {
                            applyEventTime = jsonObject.getString("expiryTime");
                            // An empty expiry or "0" means none and only sets the hint "无". Any
                            // other value is shown as text, and checkCommit later limits it to 1
                            // to 7 days.
                            if (TextUtils.isEmpty(applyEventTime)) {
                                applyEventUseTime.setHint("无");
                            } else if ("0".equals(applyEventTime)) {
                                applyEventUseTime.setHint("无");
                            } else {
                                applyEventUseTime.setText(applyEventTime);
                            }
                        } else {
                            applyEventUseTime.setHint("无");
                        }

                        //拷贝人
                        boolean result_copy = result.contains("\"copyPhone\"");
                        if (result_copy) {
                            String copy = jsonObject.getString("copyPhone");
                            if (!TextUtils.isEmpty(copy)) {
                                List<User> data = JsonUtils.jsonToList(copy, User.class);
                                if (data != null && data.size() > 0) {
                                    // A non-empty copy list replaces the current one. Each entry
                                    // is rebuilt with checked and delete set to false, and a fresh
                                    // choice_please entry is added at the end.
                                    usersList.clear();
                                    for (int j = 0; j < data.size(); j++) {
                                        User user = new User();
                                        user.setName(data.get(j).getName());
                                        user.setChecked(false);
                                        user.setPhone(data.get(j).getPhone());
                                        user.setDelete(false);
                                        usersList.add(user);
                                    }

                                    usersList.add(new User(getString(R.string.choice_please), false, "110"));
                                }
                                copyAdapter.notifyDataSetChanged();
                            }
                        }

                        //审批人
                        boolean result2 = result.contains("\"data\"");
                        if (result2) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                List<User> json_data = JsonUtils.jsonToList(data, User.class);
                                //按从小到大排序
                                if (json_data != null && json_data.size() > 0) {
                                    Collections.sort(json_data, new Comparator<User>() {
                                        @Override
                                        public int compare(User arg0, User arg1) {
                                            // Sorts by ascending level. Subtraction is the
                                            // comparison result, so a smaller level comes first.
                                            return arg0.getLevel() - arg1.getLevel();
                                        }

                                    });
                                    // Each approver becomes its own level, keyed from 1 in sorted
                                    // order. For example, levels 5 and 2 sort to 2 then 5 and are
                                    // added under keys 1 and 2.
                                    for (int k = 0; k < json_data.size(); k++) {
                                        json_data.get(k).setDelete(false);
                                        ArrayList<User> aList = new ArrayList<User>();
                                        aList.add(json_data.get(k));
                                        int ll = k + 1;
                                        listAdapter.addlists(ll, aList);
                                    }
                                    listAdapter.notifyDataSetChanged();

                                    //视频盖章时用模板数据作为盖章人
                                    if (Constants.ApplyType == 2) {
                                        // In type 2 the sorted approvers replace the seal-user
                                        // list. The first of them is then the one isHaveSealUser
                                        // checks and checkCommit sends as useDevicePerson.
                                        useSealUserList.clear();
                                        for (int i = 0; i < json_data.size(); i++) {
                                            User user_cg = json_data.get(i);
                                            user_cg.setDelete(false);
                                            ArrayList<User> aList = new ArrayList<User>();
                                            aList.add(user_cg);
                                            useSealUserList.addAll(aList);
                                        }
                                        useSealUserAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String msg) {

            }
        });
    }

    /**
     * 验证是否已添加了相同的人
     */
    private boolean isContain(String phone) {
        // In ordinary mode only listAdapter1's levels are searched and that result is returned. In
        // flow mode both the preset list and the top list are searched. The phone is compared with
        // equals on each user's phone.
        if (listAdapter1 != null) {
            List<Integer> listkey = listAdapter1.getItems();
            for (Integer key : listkey) {
                List<User> userList = listAdapter1.getMap().get(key);
                int size = userList.size();
                for (int i = 0; i < size; i++) {
                    if (userList.get(i).getPhone().equals(phone)) {
                        return true;
                    }
                }
            }
            return false;
        } else if (listAdapter != null) {
            List<Integer> listkey = listAdapter.getItems();
            for (Integer key : listkey) {
                List<User> userList = listAdapter.getMap().get(key);
                int size = userList.size();
                for (int i = 0; i < size; i++) {
                    if (userList.get(i).getPhone().equals(phone)) {
                        return true;
                    }
                }
            }
        }

        // Reached only in flow mode, or when neither main adapter exists. Extra approvers added
        // above the flow count as already present.
        List<Integer> top_listkey = top_listAdapter.getItems();
        for (Integer key2 : top_listkey) {
            List<User> userList = top_listAdapter.getMap().get(key2);
            int size = userList.size();
            for (int i = 0; i < size; i++) {
                if (userList.get(i).getPhone().equals(phone)) {
                    return true;
                }
            }
        }


        return false;
    }

    private boolean isContainCopy(String phone) {
        // Matches against every copy entry, including the choice_please entry with phone "110".
        for (User user : usersList) {
            if (phone.equals(user.getPhone())) {
                return true;
            }
        }
        return false;
    }

    private boolean isContainSealUser(String phone) {
        for (User user : useSealUserList) {
            if (phone.equals(user.getPhone())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 提交的时候判断是否已选择盖章人
     */
    private boolean isHaveSealUser() {

        if (useSealUserList != null && useSealUserList.size() > 0) {
            // Only the first entry decides. An empty phone or "110" means nothing was chosen:
            // [choose] gives false, and [A] gives true.
            if (useSealUserList.get(0).getPhone().isEmpty()) {
                return false;
            } else {
                boolean is_Have = useSealUserList.get(0).getPhone().equals("110");
                if (is_Have) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 提交的时候判断是否已选择管理员审批人
     */
    private boolean isHaveMananger() {
        // Called only in ordinary mode, where listAdapter1 exists. It returns true when any chosen
        // approver's limit is "2"; choice_please entries are skipped by name.
        List<Integer> listkey = listAdapter1.getItems();
        for (Integer key : listkey) {
            List<User> userList = listAdapter1.getMap().get(key);
            for (int i = 0; i < userList.size(); i++) {
                if (!getString(R.string.choice_please).equals(userList.get(i).getName())) {
                    if ("2".equals(userList.get(i).getLimit())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void checkCommit() {
        // Validates the snapshot taken in onViewClicked in a fixed order. Each failure shows a
        // toast and returns before the button is disabled. On success it builds staffMap and
        // peopleMapList and starts the upload chain.
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showShortToast(getString(R.string.apply_seal_reason));
        } else if (TextUtils.isEmpty(count1) && TextUtils.isEmpty(count2)) {
            ToastUtil.showShortToast(getString(R.string.apply_seal_number));
        } else {

            //普通盖章的数量
            int c1 = 0;
            // Text that does not parse, for example "12a", leaves the count at 0 instead of
            // failing. Such input is then caught by the zero check below.
            if (!TextUtils.isEmpty(count1)) {
                try {
                    c1 = Integer.parseInt(count1);
                } catch (Exception e) {
                }
            }

            //封标盖章的数量
            int c2 = 0;
            if (!TextUtils.isEmpty(count2)) {
                try {
                    c2 = Integer.parseInt(count2);
                } catch (Exception e) {
                }
            }

            // Both counts at zero is refused, whether typed as zero or unparseable.
            if (c1 == 0 && c2 == 0) {
                ToastUtil.showShortToast(getString(R.string.toast_num_err));
                return;
            }
            // The type is derived from the counts: only c1 gives 0, only c2 gives 1, both give 4.
            // A type 2 screen keeps type 2.
            if (Constants.ApplyType != 2 && c1 != 0) {
                Constants.ApplyType = 0;
            }
            if (Constants.ApplyType != 2 && c2 != 0) {
                Constants.ApplyType = 1;
            }
            if (Constants.ApplyType != 2 && c1 != 0 && c2 != 0) {
                Constants.ApplyType = 4;
            }

            //判断是否大于等于10000枚
            if (c1 >= 10000 || c2 >= 10000) {
                // Reached when either count is 10000 or more; 9999 still passes.
                ToastUtil.showShortToast(getString(R.string.toast_max_num));
                return;
            }
            //选择时间
            if (!TextUtils.isEmpty(applyEventTime) && !"无".equals(applyEventTime)) {
                // Only an integer from 1 to 7 passes: "0" and "8" are refused. Text that is not an
                // integer, such as "3d", is cleared, so no expiryTime is sent.
                try {
                    int time = Integer.valueOf(applyEventTime);
                    if (time == 0) {
                        ToastUtil.showShortToast("过期天数太少");
                        return;
                    } else if (time > 7) {
                        ToastUtil.showShortToast("过期天数不能大于7天");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    applyEventTime = "";
                }
            }

            // Without outside borrowing, outId becomes "0", which is the value sent in the isOut
            // field. With borrowing, a missing outId stops the commit.
            if ("0".equals(isOut)) {
                outId = "0";
            } else {
                if (TextUtils.isEmpty(outId)) {
                    ToastUtil.showShortToast("外借信息未填写");
                    return;
                }
            }

            //申请普通流程
            if (TextUtils.isEmpty(aflowId)) {
                // Ordinary mode needs at least one approver with admin limit "2". Flow mode skips
                // this check.
                if (!isHaveMananger()) {
                    ToastUtil.showShortToast(getString(R.string.toast_one_admin));
                    return;
                }
            }

            if (!isHaveSealUser()) {
                ToastUtil.showShortToast("请选择盖章人");
                return;
            }


            // A new map on each attempt, so fields from an earlier failed attempt do not linger.
            // expiryTime goes in only for a real value.
            staffMap = new HashMap<>();
            if (!TextUtils.isEmpty(applyEventTime) && !"无".equals(applyEventTime)) {
                staffMap.put("expiryTime", applyEventTime);
            }

            staffMap.put("deviceMac", mac);
            staffMap.put("deviceId", deviceId);
            staffMap.put("useReson", reason);

            // Counts are sent by type: type 4 sends both, type 1 only the second, and types 0 and
            // 2 only the first. For example, c1=3 and c2=2 make type 4 and send 3 and 2.
            if (Constants.ApplyType == 4) {
                staffMap.put("useNumber", String.valueOf(c1));
                staffMap.put("useSealNumber", String.valueOf(c2));
            } else if (Constants.ApplyType == 1) {
                staffMap.put("useNumber", "0");
                staffMap.put("useSealNumber", String.valueOf(c2));
            } else {
                staffMap.put("useNumber", String.valueOf(c1));
                staffMap.put("useSealNumber", "0");
            }

            int type = Constants.ApplyType;
            staffMap.put("applyType", type + "");
            // The isOut key carries outId, which is "0" when not borrowing.
            staffMap.put("isOut", outId);
            if (remark != null) {
                staffMap.put("remark", remark);
            }
            if (usersList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int k = 0, size_copy = usersList.size(); k < size_copy; k++) {
                    // Phones are joined with "~", skipping the choice_please entry and null
                    // phones. Recipients p1 and p2 plus that entry give "p1~p2~" before the last
                    // character is cut.
                    if (usersList.get(k).getPhone() != null && !"110".equals(usersList.get(k).getPhone())) {
                        stringBuilder.append(usersList.get(k).getPhone());
                        stringBuilder.append("~");
                    }
                }
                String str_copy = stringBuilder.toString();
                // A length over 1 skips the field when no real recipient was found, since the
                // builder is then empty.
                if (str_copy.length() > 1) {
                    String s = str_copy.substring(0, str_copy.length() - 1);
                    staffMap.put("copePeoplePhone", s);
                }
            }
            //盖章人
            if (useSealUserList.size() > 0) {
                // Only the first seal user is sent. usePhone is also kept for the first-approver
                // check below.
                usePhone = useSealUserList.get(0).getPhone();
                staffMap.put("useDevicePerson", usePhone);
            }


            // Adds image and attachment URLs left from an earlier attempt. commitApply adds them
            // again after the uploads finish, because staffMap is built before the uploads run.
            if (!TextUtils.isEmpty(update_url)) {
                staffMap.put("beforeUrl", update_url);
            }
            if (!TextUtils.isEmpty(fjUrl)) {
                staffMap.put("document", fjUrl);
            }

            // Rebuilt on each attempt. In flow mode the top list is numbered first and the preset
            // approvers continue after it.
            peopleMapList = new ArrayList<>();

            //判断添加的顶级审批人不是盖章人
            if (TextUtils.isEmpty(aflowId)) {

                if (listAdapter1 != null && listAdapter1.getItems().size() > 0) {

                    List<Integer> listkey = listAdapter1.getItems();
                    for (Integer key : listkey) {
                        List<User> userList = listAdapter1.getMap().get(key);
                        for (int i = 0; i < userList.size(); i++) {
                            if (!getString(R.string.choice_please).equals(userList.get(i).getName())) {
                                Map<String, String> map = new HashMap<>();
                                map.put("managerPhone", userList.get(i).getPhone());
                                // Levels count from 1 across keys in order, and choice_please
                                // entries take no level. With one chosen user per key, keys 1, 2
                                // and 3 give levels 1, 2 and 3, since peopleMapList grows by one
                                // each time.
                                if (peopleMapList.size() == 0) {
                                    map.put("examineLevel", String.valueOf(i + 1));
                                } else {
                                    map.put("examineLevel", String.valueOf(i + 1 + peopleMapList.size()));
                                }
                                peopleMapList.add(map);
                            }
                        }
                    }

                    if (TextUtils.isEmpty(aflowId)) {
                        // Level key 1 holds the first approver, who must not be the chosen seal
                        // user.
                        List<User> userList = listAdapter1.getMap().get(1);

                        if (userList.size() > 0) {
                            String p = userList.get(0).getPhone();
                            if (!TextUtils.isEmpty(usePhone) && !TextUtils.isEmpty(p) && p.equals(usePhone)) {
                                ToastUtil.showShortToast("第一级审批人不能是盖章人");
                                return;
                            }
                        }
                    }

                }

            } else {
                //判断添加的顶级审批人不是盖章人
                if (top_listAdapter.getItems().size() > 0) {
                    // Extra approvers from the top list are numbered before the preset flow.
                    List<Integer> top_listkey = top_listAdapter.getItems();
                    for (Integer key2 : top_listkey) {
                        List<User> userList = top_listAdapter.getMap().get(key2);
                        for (int i = 0; i < userList.size(); i++) {
                            if (!getString(R.string.choice_please).equals(userList.get(i).getName())) {
                                Map<String, String> map = new HashMap<>();
                                map.put("managerPhone", userList.get(i).getPhone());
                                if (peopleMapList.size() == 0) {
                                    map.put("examineLevel", String.valueOf(i + 1));
                                } else {
                                    map.put("examineLevel", String.valueOf(i + 1 + peopleMapList.size()));
                                }
                                peopleMapList.add(map);
                            }
                        }
                    }

                    // Only the first extra approver is compared with the seal user here.
                    List<User> top_userList = top_listAdapter.getMap().get(1);
                    if (top_userList.size() > 0) {
                        String p = top_userList.get(0).getPhone();
                        if (!TextUtils.isEmpty(usePhone) && !TextUtils.isEmpty(p) && p.equals(usePhone)) {
                            ToastUtil.showShortToast("新增第一级审批人不能是盖章人");
                            return;
                        }
                    }

                }

                if (listAdapter != null && listAdapter.getItems().size() > 0) {
                    List<Integer> listkey = listAdapter.getItems();
                    for (Integer key : listkey) {
                        List<User> userList = listAdapter.getMap().get(key);
                        for (int i = 0; i < userList.size(); i++) {
                            if (!getString(R.string.choice_please).equals(userList.get(i).getName())) {
                                Map<String, String> map = new HashMap<>();
                                map.put("managerPhone", userList.get(i).getPhone());
                                if (peopleMapList.size() == 0) {
                                    map.put("examineLevel", String.valueOf(i + 1));
                                } else {
                                    map.put("examineLevel", String.valueOf(i + 1 + peopleMapList.size()));
                                }
                                peopleMapList.add(map);
                            }
                        }
                    }

                }
            }


            // The button stays disabled through the chain: images first, then attachments, then
            // the commit. Each stage picks the next by the same size checks, so with no images and
            // two files it goes straight to uploadFile. Upload failures and both commitApply
            // callbacks enable it again.
            btCommit.setEnabled(false);
            if (selImageList.size() > 0) {
                showProgressDialog(this, "上传图片...");
                uploadPic();
            } else if (fjFileList.size() > 0) {
                showProgressDialog(this, "上传附件...");
                uploadFile();
            } else {
                showProgressDialog(this, "请稍后...");
                commitApply();
            }

        }
    }

    /**
     * 上传图片
     */
    private void uploadPic() {
        // Compresses the selected images, uploads them in one request and keeps the returned URLs,
        // then continues with attachments or the commit.
        final List<File> list = new ArrayList<>();
        //压缩文档
        String[] files = new String[selImageList.size()];
        for (int i = 0, size = selImageList.size(); i < size; i++) {
            // Each selected path goes through PngConverter.CheckJpg, and the returned path is what
            // Tiny compresses.
            String filePath = PngConverter.CheckJpg(selImageList.get(i).path);
            files[i] = filePath;
            NLogUtil.e(" 图片路径   " + files[i]);
        }

        Tiny.BatchFileCompressOptions fileOptions = new Tiny.BatchFileCompressOptions();
        Tiny.getInstance().source(files)//源文件，可以是uri，drawable，file、bitmap等多种类型
                .batchAsFile()//采用原图宽高，生成文件
                .withOptions(fileOptions)//设置options
                .batchCompress(new FileBatchCallback() {
                    //压缩结束回调
                    @Override
                    public void callback(boolean isSuccess, String[] outfile) {
                        if (isSuccess) {
                            // Null output paths are skipped, so list may hold fewer files than
                            // were selected.
                            for (String s : outfile) {
                                if (s != null) {
                                    File file = new File(s);
                                    list.add(file);
                                }
                            }
                            // The read and write timeouts allow 120 s per file in milliseconds.
                            // For example, 3 files give 360000 ms.
                            int time = list.size() * 1000 * 120;

                            OkGo.<String>post(Urls.file_upload)
                                    .tag("upimage")
                                    .isMultipart(false)
                                    .readTimeOut(time)
                                    .writeTimeOut(time)
                                    .params("imagePlaceId", Constants.tkingId)
                                    .addFileParams("files", list)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            // A reply without "fileUrl" counts as failure. A JSON
                                            // error after that check is only logged, and the chain
                                            // still continues with update_url unchanged.
                                            if (s != null && s.contains("fileUrl")) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    // An array reply has one fileUrl per image. Any
                                                    // other reply is read as a single object's fileUrl.
                                                    if (s.contains("jsonArray")) {
                                                        JSONArray jsonArray = jsonObject.getJSONArray("jsonArray");
                                                        if (jsonArray != null && jsonArray.length() > 0) {
                                                            // With an array reply every element's URL is kept,
                                                            // joined with commas, e.g. "u1,u2".
                                                            StringBuilder urls = new StringBuilder();
                                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                                urls.append(jsonArray.getJSONObject(k).getString("fileUrl")).append(",");
                                                            }
                                                            update_url = urls.substring(0, urls.length() - 1);

                                                        }
                                                    } else {
                                                        update_url = jsonObject.getString("fileUrl");
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                // Same next-stage choice as checkCommit: attachments
                                                // if any, otherwise the commit.
                                                if (fjFileList.size() > 0) {
                                                    showProgressDialog(ApplySealActivity4.this, "上传附件...");
                                                    uploadFile();
                                                } else {
                                                    showProgressDialog(ApplySealActivity4.this, "请稍后...");
                                                    commitApply();
                                                }

                                            } else {
                                                // Failure ends the chain: the dialog closes and
                                                // commit can be pressed again.
                                                disProgressDialog();
                                                btCommit.setEnabled(true);
                                                ToastUtil.showShortToast(getString(R.string.up_pic_fail));
                                            }
                                        }

                                        @Override
                                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                            super.upProgress(currentSize, totalSize, progress, networkSpeed);
                                            NLogUtil.e("图片 currentSize  " + currentSize);
                                            NLogUtil.e("图片 totalSize  " + totalSize);
                                            NLogUtil.e("图片 progress  " + progress);
                                            NLogUtil.e("图片 networkSpeed  " + networkSpeed);
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            btCommit.setEnabled(true);
                                            disProgressDialog();
                                            ToastUtil.showShortToast(getString(R.string.up_pic_fail));
                                        }
                                    });
                        } else {
                            //图片压缩失败时跳过图片上传
                            if (fjFileList.size() > 0) {
                                showProgressDialog(ApplySealActivity4.this, "上传附件...");
                                uploadFile();
                            } else {
                                showProgressDialog(ApplySealActivity4.this, "请稍后...");
                                commitApply();
                            }
                        }
                    }
                });
    }

    /**
     * 上传附件
     */
    private void uploadFile() {
        // Attachments get 300 s each in milliseconds. For example, 2 files give 600000 ms.
        int time = fjFileList.size() * 1000 * 300;
        OkGo.<String>post(Urls.file_upload)
                .tag("upfile")
                .isMultipart(false)
                .readTimeOut(time)
                .writeTimeOut(time)
                .params("imagePlaceId", Constants.tkingId)
                .addFileParams("files", fjFileList)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null && s.contains("fileUrl")) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only the array form sets fjUrl. A reply with fileUrl but no
                                // jsonArray leaves fjUrl as it was and still goes on to the
                                // commit.
                                if (s.contains("jsonArray")) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    JSONArray jsonArray = jsonObject.getJSONArray("jsonArray");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int k = 0; k < jsonArray.length(); k++) {
                                            JSONObject jsonObject2 = (JSONObject) jsonArray.get(k);
                                            stringBuilder.append(jsonObject2.getString("fileUrl"));
                                            stringBuilder.append(",");

                                        }
                                    }

                                    // A length over 1 skips an empty array. Otherwise the trailing
                                    // comma is cut, so "u1,u2," becomes "u1,u2".
                                    if (stringBuilder.length() > 1) {
                                        fjUrl = stringBuilder.substring(0, stringBuilder.length() - 1);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            showProgressDialog(ApplySealActivity4.this, "请稍后...");
                            commitApply();

                        } else {
                            btCommit.setEnabled(true);
                            disProgressDialog();
                            ToastUtil.showShortToast(getString(R.string.fj_fail));
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        btCommit.setEnabled(true);
                        disProgressDialog();
                        ToastUtil.showShortToast(getString(R.string.fj_fail));
                    }
                });
    }

    /**
     * 提交审批
     */
    private void commitApply() {

        // Runs after the uploads, so URLs set during this attempt reach the request even though
        // staffMap was built earlier.
        if (!TextUtils.isEmpty(update_url)) {
            staffMap.put("beforeUrl", update_url);
        }

        if (!TextUtils.isEmpty(fjUrl)) {
            staffMap.put("document", fjUrl);
        }


        // staffMap and peopleMapList are sent as JSON strings in the staffPeople and peopleArray
        // form fields.
        String staffPeople = new Gson().toJson(staffMap);
        Gson gson = new Gson();
        String peopleArray = gson.toJson(peopleMapList);

        NLogUtil.e("审批人     " + peopleArray);
        HttpParams params = new HttpParams();
        // Borrow times are sent only when outId is a real id, not empty and not "0".
        if (!TextUtils.isEmpty(outId) && !"0".equals(outId)) {
            params.put("outBeginTime", outBeginTime);
            params.put("outEndTime", outEndTime);
        }
        params.put("staffPeople", staffPeople);
        params.put("peopleArray", peopleArray);

        //申请盖章
        Loading.postHttpData(this, Urls.examinationInsertData, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // On success the dialog is closed and the button enabled before the screen is
                // left.
                disProgressDialog();
                btCommit.setEnabled(true);
                //删除缓存文件
                for (int i = 0; i < selImageList.size(); i++) {
                    // After a successful submit, selected images whose path contains "dorlanex"
                    // or ".txt" are deleted; other images are left untouched.
                    if (selImageList.get(i).path.contains("dorlanex") || selImageList.get(i).path.contains(".txt")) {
                        FileUtil.DeleteFolder(selImageList.get(i).path);
                    }
                }
                //删除拷贝文件
                for (int k = 0; k < fjFileList.size(); k++) {
                    // checkfile() does not change inside the loop. When the copy folder is empty,
                    // the shared picker selection is cleared once and the loop stops; otherwise
                    // every attachment file is deleted. The body runs only when fjFileList is
                    // non-empty.
                    if (checkfile() == 0) {
                        PickerManager.getInstance().files.clear();
                        break;
                    } else {
                        File file = fjFileList.get(k);
                        FileUtil.DeleteFolder(file.getAbsolutePath());
                    }
                }
                ToastUtil.showShortToast(getString(R.string.toast_wait_check));
                // Opens MainActivity, clears Constants.uri and closes this screen.
                ActivityUtil.start(ApplySealActivity4.this, MainActivity.class);
                Constants.uri = null;
                finish();
            }

            @Override
            public void onfail(String msg) {
                // On failure only the dialog and the button are reset. staffMap, update_url and
                // fjUrl keep their values until the next commit.
                disProgressDialog();
                btCommit.setEnabled(true);
            }
        });
    }

    private int checkfile() {
        // Returns 1 when the folder at Constants.copyFilePath exists and lists at least one entry,
        // otherwise 0. onViewClicked uses it to choose the file chooser, and commitApply to choose
        // how attachments are cleaned up.
        int i = 0;
        File file = new File(Constants.copyFilePath);
        if (file.exists()) {
            File[] ss = file.listFiles();
            if (ss.length != 0) {
                i = 1;
            }
        }
        return i;
    }

    private void SelectDialog() {
        // Bottom sheet with two image sources: "正常" opens the gallery picker, and "扫描" opens the
        // document scanner. Both return under REQUEST_CODE_SELECT, so scanned and picked images
        // join one selection.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout2, null);
        TextView takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
        TextView choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
        TextView tv_cancle = (TextView) inflate.findViewById(R.id.diacancle);
        takePhoto.setText("正常");
        choosePhoto.setText("扫描");
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y lifts the sheet 20 px above the bottom edge.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the room left is allowed. For example, with maxImgCount 100 and 3 images
                // chosen, the limit becomes 97.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(ApplySealActivity4.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动态权限申请
                dialog.dismiss();
                // Below Android M, permissions are granted at install, so the scanner opens
                // directly. From M on, a missing CAMERA grant requests camera and storage under
                // code 3, and onRequestPermissionsResult opens the scanner once the camera is
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(ApplySealActivity4.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        Intent intent = new Intent(ApplySealActivity4.this, DocumentSkewCorretionActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    }
                } else {
                    Intent intent = new Intent(ApplySealActivity4.this, DocumentSkewCorretionActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty result arrays, as when the permission request is interrupted, are ignored.
        if (grantResults.length <= 0) return;
        switch (requestCode) {
            case 0:
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Opens the scanner only if CAMERA is now granted; the storage grant is not
                    // checked here.
                    if (ContextCompat.checkSelfPermission(ApplySealActivity4.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent1 = new Intent(ApplySealActivity4.this, DocumentSkewCorretionActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                    }
                }
                break;
        }
    }
}
