/*
 * Collects a seal-use request for the device whose mac arrives in the intent, then submits it to
 * the server. Approvers are held per level in ListAdapter's map, copy recipients in usersList and
 * the single seal user in useSealUserList. Each of these lists uses a placeholder User with phone
 * "110" as its "please choose" entry. Picked images, attachments, approvers and earlier records
 * come back through onActivityResult and change those lists. On commit, the inputs are checked,
 * then a chain runs: compress and upload images, upload attachments, then post the form. The
 * uploaded URLs travel between these steps in the fields update_url and fjUrl, and uploads are
 * tagged "upimage" so that leaving the screen can cancel them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.lzy.imagepicker.ui.DocumentSkewCorretionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.CopyAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.FileAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ImagePickerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ListAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.UseSealUserAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.ItMessage;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.ApplyItem;
import com.dorlanex.bluetoothseal.intelligentseal.entity.ApplyRecord;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyGeShi;
import com.dorlanex.bluetoothseal.intelligentseal.entity.FuJianItem;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.GlideImageLoader;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.tenctScanFile.FileDisplayActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.PngConverter;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.FullyLinearLayoutManager;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundProgressBar;
import com.dorlanex.bluetoothseal.intelligentseal.view.SelectDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 申请盖章
 */

public class ApplySealActivity extends BaseActivity implements View.OnClickListener,
        ImagePickerAdapter.OnRecyclerViewItemClickListener, AdapterView.OnItemClickListener {

    /**
     * Filled by ApplySealActivity$$ViewBinder during ButterKnife.bind in onCreate, and set back to
     * null by its unbind.
     */
    ImageView ivBack;
    TextView tvCancle;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    LinearLayout layoutTitle;
    EditText etApplyName;
    RelativeLayout layoutName;
    TextView etBumen;
    RelativeLayout layoutBumen;
    TextView etApplyReason;
    EditText etNumber;
    EditText etTakePhotoCount;
    RelativeLayout layoutTime;
    RecyclerView recyclerView;
    TextView tvClear;
    RelativeLayout layoutTakephoto;
    ImgEditText etOthers;
    Button btCommit;
    RelativeLayout layoutLoad;
    LinearLayout layoutProtect;
    RoundProgressBar roundProgressBar2;
    RelativeLayout layoutFujian;
    RecyclerView recyclerViewFile;
    ImageView ivFj;
    //回显数据
    public static final int APPLY_RECORD = 1234;//判断什么请求
    public static final int CHECK_MAN = 555;
    public static final int CHECK_MAN2 = 777;
    public static final int COPY_MAN = 666;
    public static final int UseSealUser_MAN = 888;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position the image adapter reports for its "add" cell; onItemClick ignores it.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    Switch applySwitchCheck;
    /**
     * Expiry days input; an empty value leaves expiryTime out of the request.
     */
    EditText applyEventUseTime;

    /**
     * Built again on each showPopupWindow call; the list item handler dismisses the current one.
     */
    PopupWindow popupWindow;
    private ListView listView;
    private ArrayList<String> datas;
    /**
     * Expiry days copied at commit time; it is reset to "" when the text is not a number, so
     * httpCommit then leaves it out.
     */
    private String applyEventTime = "";


    private ImagePickerAdapter adapter;
    /**
     * The same list instance is handed to ImagePickerAdapter, so adding to or clearing it changes
     * what the adapter shows once it is notified.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private MyListView mylistview;
    /**
     * Files actually uploaded as attachments, rebuilt from FjarrayList whenever the chooser
     * returns result 146.
     */
    private ArrayList<File> fjFileList;
    /**
     * Holds at most one entry: the placeholder at first, then the chosen seal user.
     */
    private ArrayList<User> useSealUserList;

    /**
     * 用来标识 封标
     */
    private int isfengbiao = 0;


    /**
     * Approval level keys backing ListAdapter; binddata seeds it with the single key 1.
     */
    private List<Integer> lists = new ArrayList<>();
    private ListAdapter listAdapter;
    /**
     * Total image limit; before each pick the picker is limited to what is left, e.g. 100 - 3
     * selected = 97.
     */
    private int maxImgCount = 100;
    private String mac;
    /**
     * Comma-joined attachment URLs; it stays "" when there are no attachments, and httpCommit
     * omits document in that case.
     */
    private String fjUrl = "";

    private FileAdapter fileAdapter;


    private RecyclerView copyRecyclerview, useSealUserRccyclerView;
    private CopyAdapter copyAdapter;
    private UseSealUserAdapter useSealUserAdapter;
    /**
     * Copy recipients, kept with the placeholder as the last element so the adapter can show a
     * "choose" cell.
     */
    private ArrayList<User> usersList;
    /**
     * Starts at two hours but is replaced before each image upload by two minutes per file, e.g. 3
     * files gives 3 * 2 * 60 * 1000 = 360000 ms.
     */
    private long timeOut = 2 * 60 * 60 * 1000;
    /**
     * Rebuilt from scratch in each httpCommit so a retry after a failure does not repeat levels.
     */
    JSONArray checkManJsonArray = new JSONArray();
    private ScrollView scrollView;
    /**
     * Attachment items passed to ChoiceFJFileActivity and replaced by the list it returns.
     */
    private List<FuJianItem> FjarrayList = new ArrayList<>();
    /**
     * Phone of the chosen seal user, set in httpCommit and compared against the first-level
     * approver.
     */
    String usePhone = "";
    ArrayList<ImageItem> images = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            OkGo.getInstance().cancelTag("upimage");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and views are bound before super.onCreate, so the fields are already set by
        // the time the base class's own setup runs.
        setContentView(R.layout.activity_apply_seal);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // The remarks input is limited by the shared Constants.inputFilter.
        etOthers.setFilters(new InputFilter[]{Constants.inputFilter});

        tvTitle.setText(getString(R.string.apply_seal));
        layoutProtect.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layoutClear.setVisibility(View.INVISIBLE);
        mac = getIntent().getStringExtra("mac");
        fixData = getIntent().getStringExtra("fixData");

        ChoiceManActivity.mac = mac;


        //图片选择
        initImagePicker();
        initWidget();
        //审批人
        initListview();
        //抄送人
        initCopy();
        //用章人
        initUseSealPerson();

        //附件
        initFile();

    }

    @Override
    protected void binddata() {
        lists.clear();
        lists.add(1);
        listAdapter.notifyDataSetChanged();

        // The department field takes text only from the drop-down, not from typing.
        etBumen.setEnabled(false);

        // The label follows Constants.ApplyType, and the same value is sent as applyType: 1
        // sealed-bid, 2 video, anything else ordinary.
        if (Constants.ApplyType == 1) {
            btCommit.setText("封标盖章申请");
        } else if (Constants.ApplyType == 2) {
            btCommit.setText("视频盖章申请");
        } else {
            btCommit.setText("普通盖章申请");
        }
    }

    @Override
    protected void setlisteners() {
        etOthers.setDrawableClick(new ImgEditText.IMyRightDrawableClick() {
            @Override
            public void rightDrawableClick() {
                etOthers.getText().clear();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                OkGo.getInstance().cancelTag("upimage");
                finish();
                break;
            case R.id.layout_bumen:
                // The keyboard is hidden first so it does not cover the drop-down anchored under
                // etBumen.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                showPopupWindow();
                break;
            case R.id.et_apply_reason:
                // Passes the current reason and the mac; the result comes back under APPLY_RECORD,
                // either as a reason only (result 1) or as a whole record (result 2).
                ActivityUtil.startResultCode(this, ApplyRecordActivity.class, APPLY_RECORD, new KeyValuePair("data", etApplyReason.getText().toString()),
                        new KeyValuePair("data2", mac));
                break;
            case R.id.iv_fj:
                // Sends the current attachment items; a result of 146 under code 145 replaces
                // them.
                ActivityUtil.startObjectForResult(this, ChoiceFJFileActivity.class, 145, FjarrayList);
                break;
            case R.id.bt_commit:

                // Stored in fields because httpCommit reads them later, after the asynchronous
                // uploads finish.
                reason = etApplyReason.getText().toString();
                count = etNumber.getText().toString();
                takePhotoNumber = etTakePhotoCount.getText().toString();
                oters = etOthers.getText().toString();

                // Checks run in order and stop at the first failure: reason, count, count range,
                // expiry days, an approver, a seal user.
                if (reason.isEmpty()) {
                    ToastUtil.showShortToast(getString(R.string.apply_seal_reason));
                    return;
                } else if (count.isEmpty()) {
                    ToastUtil.showShortToast(getString(R.string.apply_seal_number));
                    return;
                }

                // The count must fall in 1..9999; e.g. "10000" and "0" are both rejected with
                // their own message.
                if (Integer.parseInt(count) >= 10000) {
                    ToastUtil.showShortToast(getString(R.string.toast_max_num));
                    return;
                }

                if (Integer.parseInt(count) <= 0) {
                    ToastUtil.showShortToast(getString(R.string.toast_num_err));
                    return;
                }

                // Expiry days: empty skips the check, "0" or above 7 stops the commit, e.g. "3"
                // passes; text that is not a number is cleared and then left out of the request.
                applyEventTime = applyEventUseTime.getText().toString();

                if (!TextUtils.isEmpty(applyEventTime)) {
                    try {
                        int num = Integer.valueOf(applyEventTime);
                        if (num == 0) {
                            ToastUtil.showShortToast("过期天数太少");
                            return;
                        }
                        if (num > 7) {
                            ToastUtil.showShortToast("过期天数不能大于7天");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        applyEventTime = "";
                    }
                }
                // Requires at least one chosen approver whose limit is "2", then a real seal user
                // rather than the placeholder.
                if (!isHaveMananger()) {
                    ToastUtil.showShortToast(getString(R.string.toast_one_admin));
                    return;
                }
                if (!isHaveSealUser()) {
                    ToastUtil.showShortToast("请选择盖章人");
                    return;
                }
                // The overlay and the disabled button stay until one of the following network
                // paths ends; every failure path re-enables the button.
                progressbarShow();


                btCommit.setEnabled(false);
                // With images the chain starts at compression; with only attachments it also
                // enters httpCommitPicture, which forwards to httpFjCommit.
                if (selImageList.size() > 0 || fjFileList.size() > 0) {
                    httpCommitPicture();
                } else {
                    httpCommit();
                }

                break;
            case R.id.layout_takephoto:
                SelectDialog();
                break;
            case R.id.layout_clear:
                break;

        }
    }

    //传图片
    private void httpCommitPicture() {
        // With no images it goes straight to the attachment upload.
        if (selImageList.size() <= 0) {
            httpFjCommit();
            return;
        }
        final List<File> list = new ArrayList<>();
        final String[] cc = new String[selImageList.size()];
        // Each path first goes through PngConverter.CheckJpg; the returned paths are what Tiny
        // compresses.
        for (int i = 0, size = selImageList.size(); i < size; i++) {
            cc[i] = PngConverter.CheckJpg(selImageList.get(i).path);
            NLogUtil.e(" 图片路径   " + cc[i]);
        }
        // Default compression options; the compressed output files are what get uploaded, not the
        // originals.
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

        Tiny.getInstance().source(cc).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                // Null entries in the output are skipped, so a file that failed to compress is
                // dropped from the upload.
                if (isSuccess) {
                    for (int i = 0; i < outfile.length; i++) {
                        if (outfile[i] != null) {
                            File file = new File(outfile[i]);
                            list.add(file);
                        }
                    }
                    // Read and write timeouts scale with the number of compressed files; the
                    // request uses the same "upimage" tag that back and iv_back cancel.
                    timeOut = list.size() * 2 * 60 * 1000;
                    (OkGo.post(Urls.file_upload)
                            .tag("upimage")
                            .isMultipart(false)
                            .readTimeOut(timeOut)
                            .writeTimeOut(timeOut)
                            .params("imagePlaceId", Constants.tkingId)
                            .addFileParams("files", list))  // 这里支持一个key传多个文件
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {

                                    if (s.contains("fileUrl")) {
                                        JSONArray jsonArray;
                                        JSONObject jsonObject;
                                        try {
                                            JSONObject jsonObject1 = new JSONObject(s);

                                            // With a "jsonArray" reply, every element's fileUrl is
                                            // kept, joined with commas, e.g. "u1,u2"; otherwise the
                                            // top-level fileUrl is used.
                                            if (s.contains("jsonArray")) {
                                                jsonArray = jsonObject1.getJSONArray("jsonArray");
                                                if (jsonArray != null && jsonArray.length() > 0) {
                                                    StringBuilder urls = new StringBuilder();
                                                    for (int k = 0; k < jsonArray.length(); k++) {
                                                        jsonObject = jsonArray.getJSONObject(k);
                                                        urls.append(jsonObject.getString("fileUrl")).append(",");
                                                    }
                                                    update_url = urls.substring(0, urls.length() - 1);
                                                }
                                            } else {
                                                update_url = jsonObject1.getString("fileUrl");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Attachments, if any, are uploaded next; otherwise the
                                        // form is posted.
                                        if (fjFileList != null && fjFileList.size() > 0) {
                                            httpFjCommit();
                                        } else {
                                            httpCommit();
                                        }
                                    } else {
                                        btCommit.setEnabled(true);
                                        progressbarCancle();
                                        ToastUtil.showShortToast(getString(R.string.up_pic_fail));
                                    }
                                }

                                @Override
                                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                    // The library reports progress as a fraction, e.g. 0.42
                                    // becomes 42 on the ring.
                                    roundProgressBar2.setProgress((int) (progress * 100));
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // Any transport error ends the chain: the button is re-enabled
                                    // and the overlay hidden.
                                    super.onError(call, response, e);
                                    btCommit.setEnabled(true);
                                    progressbarCancle();

                                    ToastUtil.showShortToast(getString(R.string.up_pic_fail));
                                }
                            });
                } else if (fjFileList.size() > 0) {
                    httpFjCommit();
                } else {
                    httpCommit();
                }
            }
        });
    }

    //传附件
    private void httpFjCommit() {
        (OkGo.post(Urls.file_upload)
                .tag("upimage")
                .isMultipart(false)
                .params("imagePlaceId", Constants.tkingId)
                .addFileParams("files", fjFileList))  // 这里支持一个key传多个文件
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        if (s.contains("fileUrl")) {
                            JSONArray jsonArray;
                            JSONObject jsonObject;
                            try {
                                JSONObject jsonObject1 = new JSONObject(s);

                                // The attachment reply must have a "jsonArray" key; without it
                                // getJSONArray throws and the catch below reports an attachment
                                // failure.
                                jsonArray = jsonObject1.getJSONArray("jsonArray");
                                fjUrl = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = (JSONObject) jsonArray.get(i);
                                    // URLs are joined with commas and the trailing comma is
                                    // removed, e.g. "a,b," becomes "a,b". fjUrl is cleared
                                    // before the loop, then appended to.
                                    fjUrl += jsonObject.getString("fileUrl") + ",";
                                }
                                // The trailing comma is trimmed only when something was appended,
                                // so an empty array leaves fjUrl as "".
                                if (fjUrl.length() > 1) {
                                    fjUrl = fjUrl.substring(0, fjUrl.length() - 1);
                                }
                                // The form is posted only after the attachment URLs are known.
                                httpCommit();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                btCommit.setEnabled(true);
                                progressbarCancle();
                                ToastUtil.showShortToast(getString(R.string.fj_fail));
                            }
                        } else {
                            btCommit.setEnabled(true);
                            progressbarCancle();
                            ToastUtil.showShortToast(getString(R.string.fj_fail));
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Reuses the same ring as the image upload, so progress starts again for
                        // this step.
                        roundProgressBar2.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        btCommit.setEnabled(true);
                        progressbarCancle();

                        ToastUtil.showShortToast(getString(R.string.fj_fail));
                    }
                });
    }

    /**
     * Filled at commit time; update_url stays null until an image upload succeeds, and null makes
     * httpCommit leave out beforeUrl.
     */
    private String reason, count, takePhotoNumber, oters, update_url;

    //申请
    private void httpCommit() {
        // Builds the form from the fields set at commit time and the URLs left by the upload
        // steps.
        HttpParams httpParams = new HttpParams();
        if (!TextUtils.isEmpty(applyEventTime)) {
            httpParams.put("expiryTime", applyEventTime); //过期时间
        }
        httpParams.put("bossPhone", Constants.bossPhone);
        httpParams.put("staffPhone", Constants.user_phone);
        httpParams.put("deviceMac", mac);
        // isfengbiao is sent as sealedBid.
        httpParams.put("sealedBid", isfengbiao);
        httpParams.put("useReson", reason);
        httpParams.put("useNumber", count);

        // 1：封标盖章  2：视频盖章  其他：普通申请
        httpParams.put("applyType", Constants.ApplyType);

        // remarks is sent even when it is empty, as long as it is not null.
        if (oters != null) {
            httpParams.put("remark", oters);
        }
        if (update_url != null) {
            httpParams.put("beforeUrl", update_url);
        }
        if (fjUrl != null && !"".equals(fjUrl)) {
            httpParams.put("document", fjUrl);
        }

        // Copy phones are joined with "~" and the placeholder is skipped, e.g. [A, B, placeholder]
        // gives "A~B"; with only the placeholder an empty value is sent.
        if (usersList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int s1 = usersList.size();
            for (int i = 0; i < s1; i++) {
                if (usersList.get(i).getPhone() != null && !"110".equals(usersList.get(i).getPhone())) {//排除 请选择
                    stringBuilder.append(usersList.get(i).getPhone()).append("~");
                }
            }

            String s = stringBuilder.toString();
            if (s.length() > 1) {
                s = s.substring(0, s.length() - 1);
            }
            httpParams.put("copePeoplePhone", s);
        }
        // Only the first entry is used, because the seal-user list holds at most one.
        if (useSealUserList.size() > 0) {
            usePhone = useSealUserList.get(0).getPhone();
            httpParams.put("useDevicePerson", usePhone);
        }
        checkManJsonArray = new JSONArray();
        int i = 0;
        // Each approval level becomes one JSON object; i counts only the levels that are sent, so
        // the levels stay numbered 1, 2, ... even when an empty level is skipped.
        for (Integer key : listAdapter.getItems()) {

            List<User> list = listAdapter.getMap().get(key);
            // The level's boolean flag is sent as "0" when true and "1" when false.
            boolean is_one = listAdapter.getMap_bool().get(key);

            String is_slect, managerName = "";
            if (is_one) {
                is_slect = "0";
            } else {
                is_slect = "1";
            }

            // Phones and names are collected with "~" separators, skipping entries named like the
            // placeholder, then the trailing "~" is cut.
            String str = "";
            for (int j = 0; j < list.size(); j++) {

                if (!getString(R.string.choice_please).equals(list.get(j).getName())) {
                    String p = list.get(j).getPhone();
                    String n = list.get(j).getName();
                    str = str + p + "~";
                    managerName = managerName + n + "~";
                }

            }

            if (str.length() > 1) {
                str = str.substring(0, str.length() - 1);

                if (managerName.endsWith("~")) {
                    managerName = managerName.substring(0, managerName.length() - 1);
                }

            }

            String s;

            // A level is sent only when its joined phones are longer than five characters, so a
            // level holding only the placeholder ("") is dropped; the count passed is the level's
            // list size minus one.
            if (str.length() > 5) {
                i++;
                s = ItMessage.applySeal(str, i + "", is_slect, (list.size() - 1) + "", managerName);
                // The string from ItMessage.applySeal is parsed into a JSONObject; if it does not
                // parse, that level is left out.
                try {
                    checkManJsonArray.put(new JSONObject(s));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Runs inside the level loop and always checks level key 1: if its first user is the
            // seal user, the commit stops before any request is sent and the button is re-enabled.
            List<User> user = listAdapter.getMap().get(1);
            String current_level_manager_phone;

            //判断 盖章人和一级审批人是否为同一人
            if (user.size() > 0) {
                current_level_manager_phone = user.get(0).getPhone();
                if (!TextUtils.isEmpty(usePhone)
                        && !TextUtils.isEmpty(current_level_manager_phone)
                        && current_level_manager_phone.equals(usePhone)) {

                    btCommit.setEnabled(true);
                    progressbarCancle();
                    ToastUtil.showShortToast("第一级审批人不能是盖章人");
                    return;
                }
            }
        }

        // The levels are sent as one JSON array string, together with the current user's name.
        httpParams.put("peopleArray", checkManJsonArray.toString());
        httpParams.put("personName", Constants.user.getName());

        new Loading().load(4, this, Urls.examinationInsert, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                // After the request succeeds the overlay is hidden, some image files are removed,
                // the app returns to MainActivity and Constants.uri is cleared.
                progressbarCancle();
                // Only image paths containing "dorlanex" or ".txt" are deleted after success.
                // Other picked images stay on disk.
                for (int i = 0; i < selImageList.size(); i++) {
                    if (selImageList.get(i).path.contains("dorlanex") || selImageList.get(i).path.contains(".txt")) {
                        FileUtil.DeleteFolder(selImageList.get(i).path);
                    }
                }

                ToastUtil.showShortToast(getString(R.string.toast_wait_check));

                ActivityUtil.start(ApplySealActivity.this, MainActivity.class);
                Constants.uri = null;
                finish();
            }

            @Override
            public void onfail(String data) {
                // A failed request keeps the form as it is so the user can submit again.
                btCommit.setEnabled(true);
                progressbarCancle();
            }
        });
    }

    //回显传过来的
    private String fixData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code; each branch updates one of the lists and notifies its
        // adapter.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT) {
            Log.e(BaseActivity.class.getSimpleName(), "onActivityResult:返回到主界面 ");
            // A pick appends to the images already chosen.
            if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                //添加图片返回
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW) {//预览
            // The preview screen returns the full list, which may have fewer items after
            // deletions, so it replaces the current one.
            if (data != null && resultCode == ImagePicker.RESULT_CODE_BACK) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }

        } else if (requestCode == COPY_MAN) {  //抄送
            if (data != null) {
                // The size includes the trailing placeholder, so 10 recipients plus the
                // placeholder (11) blocks any further addition.
                if (usersList.size() > 10) {
                    ToastUtil.showShortToast(getString(R.string.toast_max_copyman));
                    return;
                }
                User user = (User) data.getSerializableExtra("user");
                // Duplicates are found by phone number.
                if (isContainCopy(user.getPhone())) {
                    ToastUtil.showShortToast(getString(R.string.toast_haved));

                } else {
                    if (user != null) {
                        // The trailing placeholder is removed, the user appended and a fresh
                        // placeholder added, so the placeholder stays last.
                        User user1 = usersList.get(usersList.size() - 1);
                        User user2 = new User(getString(R.string.choice_please), false, "110");
                        if (getString(R.string.choice_please).equals(user1.getName())) {
                            usersList.remove(user1);
                        }
                        usersList.add(user);
                        usersList.add(user2);
                    }
                    copyAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == UseSealUser_MAN) {  //用章人
            // Video applications may not name the applicant as seal user; otherwise the single
            // entry is replaced, unless it already has the same phone.
            if (data != null && useSealUserList.size() > 0) {
                User user = (User) data.getSerializableExtra("user");
                if (Constants.ApplyType == 2) {//申请类型 1= 封标盖章  2=视频盖章
                    if (Constants.user_phone.equals(user.getPhone())) {
                        ToastUtil.showShortToast("视频盖章不能选择自己为盖章人");
                        return;
                    }
                }
                if (isContainSealUser(user.getPhone())) { //用章人都是一个人
                    ToastUtil.showShortToast(getString(R.string.toast_haved));
                } else {
                    if (user != null) {
                        useSealUserList.clear();
                        useSealUserList.add(user);
                    }
                    useSealUserAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == CHECK_MAN) {   //审批人(单列表)

            if (data != null) {
                User user = (User) data.getSerializableExtra("user");
                if (user != null) {
                    if (isContain(user.getPhone()) > 0) {
                        ToastUtil.showShortToast(getString(R.string.toast_haved));
                    } else {
                        Map<Integer, List<User>> map = listAdapter.getMap();
                        map.get(Constants.list_position).remove(0);
                        map.get(Constants.list_position).add(user);

                    }
                }
                listAdapter.notifyDataSetChanged();
            }


        } else if (requestCode == CHECK_MAN2) {     //审批人  (多选列表)
            if (data != null) {
                User user = (User) data.getSerializableExtra("user");
                if (user != null) {
                    Map<Integer, List<User>> map = listAdapter.getMap();

                    List<User> list = map.get(Constants.list_position);

                    if (list.size() > 1) {
                        if (isContain(user.getPhone()) > 0) {
                            ToastUtil.showShortToast(getString(R.string.toast_haved));
                        } else {
                            list.remove(list.size() - 1);
                            list.add(user);
                            list.add(new User(getString(R.string.choice_please), false, "110"));
                        }
                    } else {
                        if (isContain(user.getPhone()) > 0) {
                            ToastUtil.showShortToast(getString(R.string.toast_haved));
                        } else {
                            list.remove(0);
                            list.add(user);
                            list.add(new User(getString(R.string.choice_please), false, "110"));
                        }
                    }
                    // Puts the same list object back, so the map already held the changes.
                    map.put(Constants.list_position, list);
                }

                listAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == APPLY_RECORD) {    //申请记录回传
            if (data != null) {
                // Result 1 brings only a reason; result 2 brings a whole record whose approvers,
                // copy list and remarks replace the current ones.
                if (resultCode == 1) {
                    etApplyReason.setText(data.getStringExtra("data"));

                } else if (resultCode == 2) {
                    // The approval levels are cleared and then rebuilt from the record's
                    // applyJson.
                    listAdapter.deleteAll();
                    Bundle bundle = data.getBundleExtra("data");
                    ApplyRecord applyRecord = (ApplyRecord) bundle.getSerializable("data");
                    etApplyReason.setText(applyRecord.getReason());
                    if (applyRecord.getApplyJson() != null) {
                        List<ApplyItem> applyItems = new ArrayList<>();
                        Gson gson = new Gson();
                        Type entityType = new TypeToken<List<ApplyItem>>() {
                        }.getType();
                        applyItems = gson.fromJson(applyRecord.getApplyJson(), entityType);

                        // Finds the highest level number, then builds one list per level from 0 to
                        // that number, e.g. levels "1","1","2" give lists for 0, 1 and 2, and
                        // level 0 stays empty.
                        int max = 0;
                        for (int i = 0; i < applyItems.size(); i++) {
                            int j = Integer.parseInt(applyItems.get(i).getExamineLevel());
                            max = max > j ? max : j;
                        }
                        for (int i = 0, is = max + 1; i < is; i++) {
                            ArrayList<User> users = new ArrayList<>();
                            for (int j = 0; j < applyItems.size(); j++) {
                                int newLevel = Integer.parseInt(applyItems.get(j).getExamineLevel());
                                if (newLevel == i) {
                                    // An examineType of "0" becomes true and anything else false.
                                    boolean newType = Integer.parseInt(applyItems.get(j).getExamineType()) == 0 ? true : false;
                                    users.add(new User(applyItems.get(j).getManagerName(), newType, applyItems.get(j).getManagerPhone()));
                                }
                            }
                            listAdapter.addlists(i, users);
                        }
                    }

                    if (applyRecord.getCopyJson() != null) {

                        // A copyJson of "fail" is skipped, leaving the current copy list
                        // unchanged.
                        if (!applyRecord.getCopyJson().equals("fail")) {
                            List<CopyGeShi> copyGeShis = new ArrayList<>();
                            Gson gson = new Gson();
                            Type entityType = new TypeToken<List<CopyGeShi>>() {
                            }.getType();
                            copyGeShis = gson.fromJson(applyRecord.getCopyJson(), entityType);
                            User user;
                            // The copy list is rebuilt from the record and ends with the
                            // placeholder again.
                            usersList.clear();
                            for (int i = 0; i < copyGeShis.size(); i++) {
                                user = new User(copyGeShis.get(i).getName(), copyGeShis.get(i).getPhone());
                                usersList.add(user);
                            }
                            usersList.add(new User(getString(R.string.choice_please), false, "110"));
                            copyAdapter.notifyDataSetChanged();
                        }
                    }

                    if (applyRecord.getBeizhu() != null) {
                        etOthers.setText(applyRecord.getBeizhu() + "");
                    }
                }
            }
        } else if (requestCode == 145) {
            if (data != null) {
                // Result 146 replaces the attachment items and rebuilds the upload files from each
                // item's file name, used as a path.
                if (resultCode == 146) {
                    FjarrayList.clear();
                    fjFileList.clear();
                    FjarrayList = (List<FuJianItem>) data.getSerializableExtra("data");
                    for (int i = 0; i < FjarrayList.size(); i++) {
                        fjFileList.add(new File(FjarrayList.get(i).getFileName()));//附件数据
                    }
                    fileAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private int phoneCount = 0;

    /**
     * Counts matching phones across every approval level; callers treat any count above 0 as a
     * duplicate. phoneCount is reset at the start of each call.
     */
    private int isContain(String s) {

        phoneCount = 0;
        for (Integer key : listAdapter.getItems()) {
            List<User> list = listAdapter.getMap().get(key);
            int c = list.size();
            for (int i = 0; i < c; i++) {
                if (list.get(i).getPhone().equals(s)) {
                    phoneCount++;
                }
            }
        }
        return phoneCount;
    }

    /**
     * True if any copy recipient, including the placeholder, has this phone.
     */
    private boolean isContainCopy(String s) {
        for (User user : usersList) {
            if (s.equals(user.getPhone())) {//两个完全一样的
                return true;
            }
        }
        return false;
    }

    private boolean isContainSealUser(String s) {
        for (User user : useSealUserList) {
            if (s.equals(user.getPhone())) {//两个完全一样的
                return true;
            }
        }
        return false;
    }

    /**
     * False for an empty list, an empty phone or the placeholder "110"; true only for a chosen
     * user.
     */
    private boolean isHaveSealUser() {
        if (useSealUserList != null && useSealUserList.size() > 0) {
            if (useSealUserList.get(0).getPhone().isEmpty()) {
                return false;
            } else if (useSealUserList.get(0).getPhone().equals("110")) {
                return false;
            } else
                return true;
        } else
            return false;
    }

    /**
     * 判断是否有管理员
     */
    private boolean isHaveMananger() {
        // Returns true at the first non-placeholder approver, in any level, whose limit is "2".
        boolean result = false;
        for (Integer integer : listAdapter.getItems()) {
            List<User> list = listAdapter.getMap().get(integer);
            for (int i = 0; i < list.size(); i++) {
                if (!getString(R.string.choice_please).equals(list.get(i).getName())) {
                    if ("2".equals(list.get(i).getLimit())) {
                        result = true;
                        return result;
                    }
                }

            }
        }
        return result;
    }


    private void initListview() {
        // Creates the listAdapter that binddata, httpCommit and the approver results rely on.
        mylistview = findViewById(R.id.mylistview);
        listAdapter = new ListAdapter(this, lists);
        mylistview.setAdapter(listAdapter);
    }

    private void initCopy() {
        // The copy list starts with only the placeholder, shown in a horizontal list.
        usersList = new ArrayList<>();
        User user = new User(getString(R.string.choice_please), false, "110");
        usersList.add(user);
        copyRecyclerview = (RecyclerView) findViewById(R.id.recylcerview2);
        copyRecyclerview.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        copyRecyclerview.setBackgroundResource(R.color.white);
        copyAdapter = new CopyAdapter(this, usersList);
        copyRecyclerview.setAdapter(copyAdapter);
    }


    private void initUseSealPerson() {
        // The seal-user list also starts with only the placeholder; isHaveSealUser rejects it
        // until a user is chosen.
        useSealUserList = new ArrayList<>();
        User user = new User(getString(R.string.choice_please), false, "110");
        useSealUserList.add(user);
        useSealUserRccyclerView = (RecyclerView) findViewById(R.id.useSealperson_recylcerview);
        useSealUserRccyclerView.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        useSealUserRccyclerView.setBackgroundResource(R.color.white);
        useSealUserAdapter = new UseSealUserAdapter(this, useSealUserList);
        useSealUserRccyclerView.setAdapter(useSealUserAdapter);
    }

    /**
     * Sets up the shared picker singleton: camera allowed, no cropping, limit 100; SelectDialog
     * lowers the limit before each pick.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    private void initWidget() {
        // Re-fetches the same view the binder set, then shares selImageList with the adapter.
        recyclerView = findViewById(R.id.recyclerView);
        selImageList = new ArrayList<>();

        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);


        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    private void initFile() {
        // The attachment adapter shows fjFileList directly; tapping an item opens that file in
        // FileDisplayActivity once storage permission is held.
        fjFileList = new ArrayList<>();
        fileAdapter = new FileAdapter(this, fjFileList);
        recyclerViewFile.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFile.setHasFixedSize(true);
        recyclerViewFile.setAdapter(fileAdapter);

        fileAdapter.setOnItemClickListener(new FileAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                String[] perms = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE


                };
                // Without permission the tap only requests it under code 10086;
                // onRequestPermissionsResult acts only on code 3, so the file opens on the next
                // tap after it is granted.
                if (!EasyPermissions.hasPermissions(ApplySealActivity.this, perms)) {
                    // 第二个参数是被拒绝后再次申请该权限的解释
                    // 第三个参数是请求码
                    // 第四个参数是要申请的权限
                    EasyPermissions.requestPermissions(ApplySealActivity.this, "需要访问手机存储权限！", 10086, perms);
                } else {
                    FileDisplayActivity.show(ApplySealActivity.this, fjFileList.get(position).getAbsolutePath(), 1);
                }
            }
        });
    }

    /**
     * Shows the dialog only while the activity is not finishing, but returns it either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add cell is ignored; preview opens only when the adapter has more than one item,
        // starting at the tapped position.
        if (position != IMAGE_ITEM_ADD) {
            Log.e(BaseActivity.class.getSimpleName(), "onItemClick: 点击的图片" + position + ":" + adapter.getItemCount());
            if (adapter.getItemCount() > 1 && position + 1 != 0) {  //预览照片
                Intent intent = new Intent(this, ImagePreviewDelActivity2.class);
                intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }

    }

    /**
     * 展示popupWindow
     */
    private void showPopupWindow() {
        // The drop-down matches the department row's width, is 240 px tall and gets a freshly
        // built list each time.
        int layoutWidth = layoutBumen.getWidth();
        initListView();
        //参数2,3：指的是我们的popupWindow的宽高（自己设定）
        popupWindow = new PopupWindow(listView, layoutWidth, 240);

        //设置外部可以触摸
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside touch so a tap outside dismisses the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow具备获取焦点的能力
        popupWindow.setFocusable(true);

        //开始显示在哪里
        int x = 0;
        // The popup sits 5 px below the department text.
        int y = 5;

        popupWindow.showAsDropDown(etBumen, x, y);
    }

    private void initListView() {
        // Builds the two-option drop-down list; it is separate from initListview, which sets up
        // the approver list.
        listView = new ListView(this);
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.drawable.listview_background);
        listView.setOnItemClickListener(this);

        datas = new ArrayList<>();
        datas.add(getString(R.string.handle_photo));
        datas.add(getString(R.string.auto_photo));

        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index datas directly because MyAdapter serves the same list.
        String string = datas.get(position);
        etBumen.setText(string);
        popupWindow.dismiss();
    }

    /**
     * Serves the outer datas list, one row per option.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_seal_flag2, null);
            }
            TextView tv_name = convertView.findViewById(R.id.et_wifi_name);


            tv_name.setText(datas.get(position));
            return convertView;
        }

    }

    /**
     * The overlay is hidden with INVISIBLE, so it keeps its place in the layout.
     */
    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }


    private void SelectDialog() {

        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_layout2, null);

        TextView tvTakePhoto = (TextView) view.findViewById(R.id.takePhoto);
        TextView tvChoicePhoto = (TextView) view.findViewById(R.id.choosePhoto);
        TextView tvCancle = (TextView) view.findViewById(R.id.diacancle);
        tvTakePhoto.setText("正常");
        tvChoicePhoto.setText("扫描");

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Raises the sheet 20 px from the bottom edge.
        wl.y = 20;
        window.setAttributes(wl);
        dialog.show();
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Limits this pick to the remaining slots, e.g. 3 chosen leaves 97.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(ApplySealActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });
        tvChoicePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // From API 23, the scanner opens only if camera permission is held; otherwise
                // camera and storage are requested under code 3 and opened from
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(ApplySealActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent = new Intent(ApplySealActivity.this, DocumentSkewCorretionActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    }
                } else {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(ApplySealActivity.this, DocumentSkewCorretionActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);

                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request with no results is ignored.
        if (grantResults.length <= 0) {
            return;
        }
        if (requestCode == 3) {

            if (Build.VERSION.SDK_INT >= 23) {
                // Checks the camera permission again rather than reading grantResults; the storage
                // result is not consulted before the scanner opens.
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(ApplySealActivity.this, Manifest.permission.CAMERA);
                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(ApplySealActivity.this, DocumentSkewCorretionActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        }
    }

}
