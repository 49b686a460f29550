/*
 * Screen for filling in and submitting a seal-use application for the device whose MAC arrives in
 * the launching Intent. findviews and binddata set up the lists and ask the server for the default
 * approval flow (getChecker). Pickers launched from here return through onActivityResult and
 * update the shared lists selImageList, fjFileList, usersList and useSealUserList, plus the two
 * approver adapters. Submitting validates the form, then runs a fixed chain: compress and upload
 * images (httpCommitPicture), upload attachments (httpFjCommit), then post the whole application
 * (httpCommit), each step starting the next from its callback. Any failure re-enables the commit
 * button and hides the loading overlay.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.NewChoiceFJFileActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ApplyPersonList2Adapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ApplyPersonListAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.CopyAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.FileAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ImagePickerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.UseSealUserAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter.PickerManager;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.ItMessage;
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
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundProgressBar;
import com.dorlanex.bluetoothseal.intelligentseal.view.SelectDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity2;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements three listeners: view clicks forwarded by the view binder, taps on image thumbnails
 * (onItemClick(View, int)), and taps on the two-item dropdown list (onItemClick(AdapterView,
 * ...)).
 */
public class ApplySealActivity2 extends BaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AdapterView.OnItemClickListener {
    /**
     * CHECK_MAN, UseSealUser_MAN, COPY_MAN and APPLY_RECORD each select a branch of
     * onActivityResult: approver, seal user, copy recipient and reason record. CHECK_MAN2 has no
     * branch there.
     */
    public final static int CHECK_MAN = 555;
    //第二种
    public final static int CHECK_MAN2 = 777;
    public final static int UseSealUser_MAN = 888;
    public static final int COPY_MAN = 666;
    public static final int APPLY_RECORD = 1234;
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
    Switch applySwitchCheck;
    TextView applyEventUseTime;
    ImageView detail_img_wenhao;
    /*--------------------------------------*/
    //申请事项
    private String reason, count, takePhotoNumber, oters, applyEventTime = "";
    private String mac;
    private String aflowId;
    private ApplyPersonListAdapter listAdapter;
    private ApplyPersonList2Adapter top_listAdapter;
    private CopyAdapter copyAdapter;
    private UseSealUserAdapter useSealUserAdapter;
    /**
     * FuJianItem list last returned by ChoiceFJFileActivity with result 146. It is passed back to
     * that activity when the attachment picker is opened again.
     */
    private List<FuJianItem> FjarrayList = new ArrayList<>();
    private FileAdapter fileAdapter;
    /**
     * Sent as sealedBid; nothing in this class changes it from 0.
     */
    private int isfengbiao = 0;
    /**
     * Number of default approvers loaded by getChecker.
     */
    private int guding = 0;
    /**
     * lists backs listAdapter (default approval levels). top_lists backs top_listAdapter and is
     * seeded with level key 1 in initListview2; httpCommit relies on that key when it reads
     * getMap().get(1).
     */
    private List<Integer> lists = new ArrayList<>();
    private List<Integer> top_lists = new ArrayList<>();
    private ScrollView scrollView;
    private boolean type = false;
    /**
     * Upper bound on selected images, shared by the image picker limit and ImagePickerAdapter.
     * SelectDialog lowers the picker limit to the remaining slots, e.g. 100 - 3 selected = 97.
     */
    private int maxImgCount = 100;
    /**
     * Comma-joined URLs of uploaded images, sent as beforeUrl. It stays null until an image upload
     * succeeds and is not reset afterwards.
     */
    private String update_url;
    /**
     * Comma-joined URLs of uploaded attachments, sent as document only when non-empty.
     */
    private String fjUrl = "";
    /**
     * Read/write timeout in milliseconds for the image upload. It starts at two hours (7,200,000)
     * and is replaced before each upload by two minutes per file, e.g. 3 compressed files give
     * 360,000.
     */
    private long timeOut = 2 * 60 * 60 * 1000;
    private ArrayList<String> datas;
    private ListView listView;
    PopupWindow popupWindow;
    private MyListView mylistview;
    private MyListView top_mylistview;
    /**
     * Set when the reason record screen returns result code 2.
     */
    private boolean hasAdmin = false;
    /**
     * Phone of the chosen seal user, captured in httpCommit and compared with the first added
     * approver.
     */
    String usePhone = "";

    /**
     * Back without auto-repeat cancels any in-flight request tagged upimage, then finishes and
     * consumes the key. Both the image upload and the attachment upload use that tag.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            //退出
            OkGo.getInstance().cancelTag("upimage");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields bound before super.onCreate, so the bound fields are
        // already non-null when BaseActivity's onCreate runs.
        setContentView(R.layout.activity_apply_seal_2);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // Runs the init helpers in dependency order. The picker singleton is configured before the
        // image list is built. initCopy, initUseSealPerson and initFile create usersList,
        // useSealUserList and fjFileList, which onActivityResult, getChecker and httpCommit read.
        // The device MAC from the Intent is also stored in ChoiceManActivity's static mac field.
        etOthers.setFilters(new InputFilter[]{Constants.inputFilter});
        tvTitle.setText(getString(R.string.apply_seal));
        layoutProtect.setVisibility(View.VISIBLE);
        scrollView = findViewById(R.id.scrollView);

        layoutClear.setVisibility(View.INVISIBLE);
        mac = getIntent().getStringExtra("mac");
        aflowId = getIntent().getStringExtra("aflowId");
        ChoiceManActivity.mac = mac;
        initImagePicker();
        initWidget();
        initListview();
        initListview2();
        initCopy();
        initUseSealPerson();
        initFile();
    }

    @Override
    protected void binddata() {
        // Empties the default approver levels so getChecker fills them from a clear list. The
        // Commit label depends on Constants.ApplyType: 1 and 2 each have their own label, and any
        // other value gets the ordinary one.
        lists.clear();
        listAdapter.notifyDataSetChanged();
        // etBumen is filled only from the dropdown opened by layout_bumen.
        etBumen.setEnabled(false);
        if (Constants.ApplyType == 1) {
            btCommit.setText("封标盖章申请");
        } else if (Constants.ApplyType == 2) {
            btCommit.setText("视频盖章申请");
        } else {
            btCommit.setText("普通盖章申请");
        }
        getChecker();//请求服务器检查默认审批人
    }

    @Override
    protected void setlisteners() {
        // Tapping the right-hand drawable of the remark field clears its text.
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
            case R.id.iv_fj:
                // checkfile returns 0 when the copy folder at Constants.copyFilePath is missing or
                // empty. In that case attachments are picked fresh in NewChoiceFJFileActivity;
                // otherwise ChoiceFJFileActivity gets the current FjarrayList. Both return under
                // request code 145.
                if (checkfile() == 0) {
                    ActivityUtil.startObjectForResult(this, NewChoiceFJFileActivity.class, 145);
                } else {
                    ActivityUtil.startObjectForResult(this, ChoiceFJFileActivity.class, 145, FjarrayList);
                }
                break;
            case R.id.layout_takephoto:
                // Offers a gallery pick or a document scan; both return under REQUEST_CODE_SELECT.
                SelectDialog();
                break;
            case R.id.detail_img_wenhao:
                 new AlertDialog.Builder(this)
                         .setMessage("支持通过“选择其它应用打开”的方式得到的文件")
                         .create().show();
                break;
            case R.id.layout_bumen:
                // Hides the keyboard for the focused view before showing the dropdown under
                // etBumen.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showPopupWindow();
                break;
            case R.id.et_apply_reason:
                // Opens the reason record screen with the current reason and the device MAC. Its
                // result fills the reason, and possibly the remark, under APPLY_RECORD.
                ActivityUtil.startResultCode(this, ApplyRecordActivity.class, APPLY_RECORD
                        , new KeyValuePair("data", etApplyReason.getText().toString())
                        , new KeyValuePair("data2", mac));
                break;
            case R.id.bt_commit:
                // Validation runs in order and stops at the first failure with a toast. The checks
                // are: reason non-empty; count non-empty and within 1..9999 ("0" gives
                // toast_num_err, "10000" gives toast_max_num); expiry days at most 7; and a real
                // seal user chosen. Values are kept in fields because httpCommit runs later from
                // an upload callback.
                reason = etApplyReason.getText().toString();
                count = etNumber.getText().toString();
                takePhotoNumber = etTakePhotoCount.getText().toString();
                oters = etOthers.getText().toString();
                if (reason.isEmpty()) {
                    ToastUtil.showShortToast(getString(R.string.apply_seal_reason));
                    return;
                }
                if (count.isEmpty()) {
                    ToastUtil.showShortToast(getString(R.string.apply_seal_number));
                    return;
                }
                if (Integer.parseInt(count) >= 10000) {
                    ToastUtil.showShortToast(getString(R.string.toast_max_num));
                    return;
                } else if (Integer.parseInt(count) <= 0) {
                    ToastUtil.showShortToast(getString(R.string.toast_num_err));
                    return;
                }
                // applyEventTime is overwritten with the field's text here. A hint is not text, so
                // when getChecker only set the hint, the text is empty and applyEventTime becomes
                // "", and no expiryTime is sent. "无" also means no expiry, "8" is rejected, and a
                // non-numeric value such as "x" is caught and cleared to "".
                if (!TextUtils.isEmpty(applyEventTime = applyEventUseTime.getText().toString())) {
                    if (!"无".equals(applyEventTime)) {
                        try {
                            if (Integer.valueOf(applyEventTime) > 7) {
                                ToastUtil.showShortToast("过期天数不能大于7天");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            applyEventTime = "";
                        }
                    }
                }

                if (!isHaveSealUser()) {
                    //不能为空
                    ToastUtil.showShortToast("请选择盖章人");
                    return;
                }

                // From here the button stays disabled until a failure path re-enables it; on
                // success the activity finishes.
                progressbarShow();
                btCommit.setEnabled(false);
                // With images or attachments, the upload chain runs first so httpCommit can send
                // their URLs; otherwise the application is posted directly.
                if ((selImageList.size() > 0 || fjFileList.size() > 0)) {
                    /*压缩图片*/
                    httpCommitPicture();
                } else {
                    httpCommit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compresses the selected images with Tiny, uploads the results in one request and stores the
     * returned URLs in update_url. It then continues to httpFjCommit or httpCommit from the
     * callback. With no images selected it goes straight to the attachment upload, which onClick
     * reaches only when fjFileList is non-empty.
     */
    private void httpCommitPicture() {
        if (selImageList.size() <= 0) {
            httpFjCommit();
        } else {
            // Filled inside the compression callback. Only non-null output paths are added, so a
            // file Tiny did not write is left out of the upload.
            List<File> list = new ArrayList<>();
            String[] paths = new String[selImageList.size()];
            int cout = selImageList.size();
            for (int i = 0; i < cout; i++) {
                paths[i] = selImageList.get(i).path;
                // Each path is passed through PngConverter.CheckJpg, and the returned path is
                // compressed in its place.
                paths[i]= PngConverter.CheckJpg(paths[i]);
                NLogUtil.e(" 图片路径   " + paths[i]);
            }
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // The callback receives a success flag and the output paths. The upload starts only
            // inside it, after compression has finished.
            Tiny.getInstance()
                    .source(paths)
                    .batchAsFile()
                    .withOptions(options)
                    .batchCompress(new FileBatchCallback() {
                        @Override
                        public void callback(boolean isSuccess, String[] outfile) {
                            if (isSuccess) {
                                for (int i = 0; i < outfile.length; i++) {
                                    NLogUtil.e("图片路径" + outfile[i]);
                                    if (outfile[i] != null) {
                                        File f = new File(outfile[i]);
                                        list.add(f);
                                    }
                                }
                                // The timeout scales with the number of files actually compressed.
                                timeOut = list.size() * 2 * 60 * 1000;
                                ((PostRequest) ((PostRequest) OkGo.post(Urls.file_upload)
                                        .tag("upimage")
                                        .isMultipart(false)
                                        .readTimeOut(timeOut)
                                        .writeTimeOut(timeOut)
                                        .params("imagePlaceId", Constants.tkingId))
                                        .addFileParams("files", list))
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                // Success is detected by the substring "fileUrl".
                                                // When a jsonArray is present, every element's
                                                // fileUrl is kept, joined with commas, so three
                                                // uploaded files leave "u1,u2,u3" in update_url.
                                                if (s.contains("fileUrl")) {
                                                    try {
                                                        JSONObject object = new JSONObject(s);
                                                        if (s.contains("jsonArray")) {
                                                            JSONArray array = object.getJSONArray("jsonArray");
                                                            if (array != null && array.length() > 0) {
                                                                StringBuilder urls = new StringBuilder();
                                                                for (int k = 0; k < array.length(); k++) {
                                                                    urls.append(array.getJSONObject(k).getString("fileUrl")).append(",");
                                                                }
                                                                update_url = urls.substring(0, urls.length() - 1);
                                                            }
                                                        } else {
                                                            update_url = object.getString("fileUrl");
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // After the images, attachments are uploaded if
                                                    // there are any; otherwise the application is
                                                    // posted.
                                                    if (fjFileList != null) {
                                                        if (fjFileList.size() > 0) {
                                                            httpFjCommit();
                                                        } else {
                                                            httpCommit();

                                                        }
                                                    } else {
                                                        httpCommit();
                                                    }
                                                } else {
                                                    // A response without fileUrl counts as an upload
                                                    // failure: Commit is re-enabled, the overlay hidden
                                                    // and the chain stopped.
                                                    btCommit.setEnabled(true);
                                                    progressbarCancle();
                                                    ToastUtil.showShortToast(getString(R.string.up_pic_fail));
                                                }
                                            }

                                            @Override
                                            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                                // progress is a 0..1 fraction, scaled to 0..100 for
                                                // the ring.
                                                roundProgressBar2.setProgress((int) (progress * 100));
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                // A network or HTTP error ends the chain the same
                                                // way as a failed response.
                                                super.onError(call, response, e);
                                                btCommit.setEnabled(true);
                                                progressbarCancle();
                                                ToastUtil.showShortToast(getString(R.string.up_pic_fail));
                                            }
                                        });
                            } else {
                                // If compression fails, the images are skipped. This attempt does
                                // not set update_url, and the chain continues with attachments or
                                // the final post.
                                if (fjFileList.size() > 0) {
                                    httpFjCommit();
                                } else {
                                    httpCommit();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Uploads every file in fjFileList under tag upimage and joins the returned fileUrl values
     * with commas, e.g. two files give "a,b". Unlike the image upload, it always reads jsonArray,
     * so a response without it throws JSONException and takes the failure path. Success moves on
     * to httpCommit.
     */
    private void httpFjCommit() {
        // 获取附件的Url
        ((PostRequest) ((PostRequest) OkGo.post(Urls.file_upload)
                .tag("upimage")
                .isMultipart(false)
                .params("imagePlaceId", Constants.tkingId))
                .addFileParams("files", fjFileList))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s.contains("fileUrl")) {
                            try {
                                JSONObject object = new JSONObject(s);
                                JSONArray array = object.getJSONArray("jsonArray");
                                // Reset before joining, so a retried commit does not append to
                                // URLs from an earlier attempt.
                                fjUrl = "";
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = (JSONObject) array.get(i);
                                    fjUrl = fjUrl + object1.getString("fileUrl") + ",";
                                }
                                // Strips the trailing comma. An empty array leaves fjUrl as "",
                                // and no document parameter is sent.
                                if (fjUrl.length() > 1) {
                                    fjUrl = fjUrl.substring(0, fjUrl.length() - 1);
                                }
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
     * Approval levels sent as peopleArray; rebuilt from scratch on every httpCommit.
     */
    JSONArray checkManJsonArray = new JSONArray();

    //提交申请
    private void httpCommit() {
        // Assembles the application from the captured form fields, Constants user data, uploaded
        // URLs, copy recipients, the seal user and both approver lists, then posts it to
        // Urls.examinationInsert. It returns early without posting when the first added approver
        // is the seal user.
        HttpParams params = new HttpParams();

        // expiryTime is sent only when applyEventTime holds a day count, that is, neither empty
        // nor "无".
        if (!TextUtils.isEmpty(applyEventTime)) {
            if (!"无".equals(applyEventTime))
                params.put("expiryTime", applyEventTime);
        }
        params.put("bossPhone", Constants.bossPhone);
        params.put("staffPhone", Constants.user_phone);
        params.put("deviceMac", mac);
        params.put("sealedBid", isfengbiao);
        params.put("useReson", reason);
        params.put("useNumber", count);
        params.put("applyType", Constants.ApplyType);

        if (oters != null) {
            params.put("remark", oters);
        }

        // beforeUrl is present after a successful image upload in this attempt or an earlier one,
        // since update_url is not reset.
        if (update_url != null) {
            params.put("beforeUrl", update_url);
        }
        if (fjUrl != null && !"".equals(fjUrl))
            params.put("document", fjUrl);
        // Copy recipients are joined with "~", skipping null phones and the "110" placeholder; two
        // recipients plus the placeholder give "p1~p2". usersList holds at least the placeholder,
        // so with no real recipients copePeoplePhone is sent as "".
        if (usersList.size() > 0) {
            //拼接字符串
            StringBuilder phones = new StringBuilder();
            int i = 0;
            for (i = 0; i < usersList.size(); i++) {
                if (usersList.get(i).getPhone() != null && !"110".equals(usersList.get(i).getPhone())) {
                    phones.append(usersList.get(i).getPhone());
                    phones.append("~");
                }
            }
            String phoneString = phones.toString();
            if (phoneString.length() > 1) {
                phoneString = phoneString.substring(0, phoneString.length() - 1);
            }
            params.put("copePeoplePhone", phoneString);
        }
        // Only the first entry is sent. If it is still the placeholder, isHaveSealUser has already
        // stopped the commit.
        if (useSealUserList.size() > 0) {
            usePhone = useSealUserList.get(0).getPhone();
            params.put("useDevicePerson", usePhone);
        }
        // index numbers approval levels across both lists, added levels first and default ones
        // after. For example, one added level and two default levels become 1, 2, 3. Skipped
        // levels do not consume a number.
        int index = 0;
        checkManJsonArray = new JSONArray();
        if (top_listAdapter.getItems().size() > 0) {
            List<Integer> temp = top_listAdapter.getItems();
            Iterator<Integer> iterator = temp.iterator();
            while (iterator.hasNext()) {
                Integer pos = iterator.next();
                // Joins the phones and names of one level with "~", skipping entries whose name is
                // the choose-placeholder text, then trims the trailing separator.
                String checkPhone = "";
                String name = "";
                List<User> list = top_listAdapter.getMap().get(pos);
                for (int i = 0; i < list.size(); i++) {
                    if (!getString(R.string.choice_please).equals(list.get(i).getName())) {
                        checkPhone = checkPhone + list.get(i).getPhone() + "~";
                        name = name + list.get(i).getName() + "~";

                    }
                }
                if (checkPhone.length() > 1) {
                    checkPhone = checkPhone.substring(0, checkPhone.length() - 1);
                    if (name.endsWith("~")) {
                        name = name.substring(0, name.length() - 1);
                    }
                }
                // A level is kept only if its joined phones are longer than five characters. A
                // level holding only the placeholder yields "" and is dropped.
                if (checkPhone.length() > 5) {
                    index++;
                    // ItMessage.applySeal returns JSON text for one level, built from the phones,
                    // its index, the constant "1", the level's list size minus one and the names.
                    String jsonStr = ItMessage.applySeal(checkPhone, "" + index, "1", (list.size() - 1) + "", name);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonStr);
                        checkManJsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Level key 1 is the first added level, seeded in initListview2. If its first user's
            // phone equals the seal user's phone, the commit is refused and the button re-enabled
            // before anything is posted.
            if (top_listAdapter.getMap().get(1).size() > 0) {
                String check1Phone = top_listAdapter.getMap().get(1).get(0).getPhone();
                if (!TextUtils.isEmpty(usePhone) && !TextUtils.isEmpty(check1Phone)) {
                    if (check1Phone.equals(usePhone)) {
                        btCommit.setEnabled(true);
                        progressbarCancle();
                        ToastUtil.showShortToast("新增第一级审批人不能是盖章人");
                        return;
                    }
                }
            }

        }


        // Default approval levels loaded by getChecker are processed the same way and numbered
        // after the added ones.
        List<Integer> temp = listAdapter.getItems();
        Iterator<Integer> iterator = temp.iterator();
        while (iterator.hasNext()) {
            Integer pos = iterator.next();
            String checkPhone = "";
            String name = "";
            List<User> list = listAdapter.getMap().get(pos);
            for (int i = 0; i < list.size(); i++) {
                if (!getString(R.string.choice_please).equals(list.get(i).getName())) {
                    checkPhone = checkPhone + list.get(i).getPhone() + "~";
                    name = name + list.get(i).getName() + "~";

                }
            }
            if (checkPhone.length() > 1) {
                checkPhone = checkPhone.substring(0, checkPhone.length() - 1);
                if (name.endsWith("~")) {
                    name = name.substring(0, name.length() - 1);
                }
            }
            if (checkPhone.length() > 5) {
                index++;
                String jsonStr = ItMessage.applySeal(checkPhone, "" + index, "1", (list.size() - 1) + "", name);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonStr);
                    checkManJsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        params.put("peopleArray", checkManJsonArray.toString());
        params.put("personName", Constants.user.getName());

        // On success, local copies of selected images whose path contains "dorlanex" or ".txt" are
        // deleted. Attachment files are deleted unless the copy folder is empty, and then the
        // screen returns to MainActivity.
        new Loading().load(4, this, Urls.examinationInsert, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                progressbarCancle();


                //提交成功、删除手机图片缓存及未上传的手绘图
                for (int i = 0; i < selImageList.size(); i++) {
                    if (selImageList.get(i).path.contains("dorlanex") || selImageList.get(i).path.contains(".txt")) {
                        FileUtil.DeleteFolder(selImageList.get(i).path);
                    }
                }
                for (int i = 0; i < fjFileList.size(); i++) {
                    // When the copy folder is missing or empty, the picked files are only dropped
                    // from PickerManager's list rather than deleted, and the loop stops.
                    if (checkfile() == 0) {//空
                        PickerManager.getInstance().files.clear();
                        break;
                    }
                    FileUtil.DeleteFolder(fjFileList.get(i).getAbsolutePath());
                }

                ToastUtil.showShortToast(getString(R.string.toast_wait_check));
                ActivityUtil.start(ApplySealActivity2.this, MainActivity.class);
                Constants.uri = null;
                finish();

            }

            @Override
            public void onfail(String error) {
                // A failure keeps the form and any uploaded URLs, so Commit can be tapped again.
                btCommit.setEnabled(true);
                progressbarCancle();
            }
        });
    }

    /**
     * Each request code updates one piece of shared state and refreshes its adapter; results for
     * other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT) {
            // Picker results are appended to the current selection, and the adapter is handed the
            // same list.
            if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW) {
            // The preview screen returns 1005 with the full remaining list, which replaces the
            // selection, so images deleted in preview disappear here.
            if (data != null && resultCode == 1005) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (requestCode == COPY_MAN) {
            if (data != null) {
                // usersList keeps the placeholder at its end, so size > 10 means ten real
                // recipients are already present, and ten is the limit. For example, nine
                // recipients plus the placeholder (size 10) still accepts one more.
                if (usersList.size() > 10) {
                    ToastUtil.showShortToast(getString(R.string.toast_max_copyman));
                    return;
                }
                User user = (User) data.getSerializableExtra("user");
                if (isContainCopy(user.getPhone())) {
                    ToastUtil.showShortToast(getString(R.string.toast_haved));
                } else {
                    if (user != null) {
                        // Keeps the placeholder last: drops the current last entry if it is the
                        // placeholder, appends the chosen user, then appends a fresh placeholder.
                        int pos = usersList.size() - 1;
                        User user1 = usersList.get(pos);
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
        }
        /*
         *
         * 用印人
         * */
        else if (requestCode == UseSealUser_MAN) {
            if (data != null) {
                //最多只能选择一个
                if (useSealUserList.size() <= 0) {
                    // The list holds the placeholder from initUseSealPerson or a chosen user, so
                    // this return applies only if it has been emptied.
                    return;
                }
                User user = (User) data.getSerializableExtra("user");
                // For ApplyType 2 the applicant cannot pick themselves as seal user.
                if (Constants.ApplyType == 2) {
                    if (Constants.user_phone.equals(user.getPhone())) {
                        ToastUtil.showShortToast("视频盖章不能选择自己为盖章人");
                        return;
                    }
                }

                if (isContainSealUser(user.getPhone())) {
                    ToastUtil.showShortToast(getString(R.string.toast_haved));
                } else {
                    if (user != null) {
                        // The list is replaced, so it holds exactly one seal user after a pick.
                        useSealUserList.clear();
                        useSealUserList.add(user);
                    }
                    useSealUserAdapter.notifyDataSetChanged();
                }
            }
        }
        /*
        *
        * 检查人
        * */
        else if (requestCode == CHECK_MAN) {
            if (data != null) {
                User user = (User) data.getSerializableExtra("user");
                if (user != null) {
                    // isContain counts the phone across every level of both approver lists, and
                    // any match rejects the pick.
                    if (isContain(user.getPhone()) > 0) {
                        ToastUtil.showShortToast(getString(R.string.toast_haved));
                    } else {
                        // Replaces the first entry of the added level at Constants.list_position
                        // with the chosen user; that level must already exist in the map.
                        Map<Integer, List<User>> map = top_listAdapter.getMap();
                        List<User> list_top = map.get(Constants.list_position);
                        list_top.remove(0);
                        list_top.add(user);
                    }
                }
                top_listAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == APPLY_RECORD){
            if (data != null) {
                // Result 1 carries plain reason text. Result 2 carries an ApplyRecord in a Bundle,
                // whose reason and optional remark fill the form.
                if (resultCode==1){
                    etApplyReason.setText(data.getStringExtra("data"));
                }else if (resultCode==2){
                    hasAdmin=true;
                    Bundle bundle = data.getBundleExtra("data");
                    ApplyRecord applyRecord = (ApplyRecord) bundle.getSerializable("data");
                    etApplyReason.setText(applyRecord.getReason());
                    if (applyRecord.getBeizhu()!=null)
                        etOthers.setText(""+applyRecord.getBeizhu());
                }
            }
        } else if (requestCode == 145) {
            if (data != null) {
                // Result 146 comes with the FuJianItem list. fjFileList is rebuilt from their file
                // names, and the adapter is switched to type 0.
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
                    // Other result codes, and a null Intent below, rebuild fjFileList from
                    // PickerManager's shared file list with adapter type 1. Backing out of the
                    // picker therefore still shows what that list holds.
                    fjFileList.clear();
                    List<FileEntity> files = PickerManager.getInstance().files;
                    for (int i = 0; i < files.size(); i++) {
                        fjFileList.add(new File(files.get(i).getPath()));
                    }
                    fileAdapter.setType(1);
                    fileAdapter.notifyDataSetChanged();
                }
            } else {
                fjFileList.clear();
                //从新获取文件

                List<FileEntity> files = PickerManager.getInstance().files;
                for (int i = 0; i < files.size(); i++) {
                    fjFileList.add(new File(files.get(i).getPath()));
                }
                fileAdapter.setType(1);
                fileAdapter.notifyDataSetChanged();
            }
        }
    }

    //检测是否已经添加过
    private int phoneCount = 0;

    /**
     * Returns how many times phone occurs across all levels of the default and the added approver
     * lists; callers treat any value above 0 as a duplicate. phoneCount is reset at the start of
     * each call. Every entry must have a non-null phone.
     */
    private int isContain(String phone) {
        phoneCount = 0;

        List<Integer> temp_ = listAdapter.getItems();
        Iterator<Integer> iterator2 = temp_.iterator();
        while (iterator2.hasNext()) {
            int pos2 = iterator2.next();
            List<User> list = listAdapter.getMap().get(pos2);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).getPhone().equals(phone)) {
                    phoneCount++;
                }
            }
        }

        List<Integer> temp = top_listAdapter.getItems();
        Iterator<Integer> iterator = temp.iterator();
        while (iterator.hasNext()) {
            int pos = iterator.next();
            List<User> list = top_listAdapter.getMap().get(pos);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).getPhone().equals(phone)) {
                    phoneCount++;
                }
            }
        }

        return phoneCount;
    }

    /**
     * Linear scan of the copy recipients, placeholder included.
     */
    private boolean isContainCopy(String phone) {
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
     * True only when the first seal user has a non-empty phone that is not the placeholder "110";
     * a null or empty list gives false.
     */
    private boolean isHaveSealUser() {
        if (useSealUserList != null && useSealUserList.size() > 0) {

            if (useSealUserList.get(0).getPhone().isEmpty()) {
                return false;
            } else {
                return !useSealUserList.get(0).getPhone().equals("110");
            }
        }
        return false;
    }

    //申请审批人
    private void initListview() {
        // Default approver list. Its add button hides itself and reveals the added approver list.
        // For ApplyType 2, adding is turned off from the start.
        mylistview = findViewById(R.id.mylistview);
        listAdapter = new ApplyPersonListAdapter(this, lists);
        mylistview.setAdapter(listAdapter);
        listAdapter.setCheckerListener(new ApplyPersonListAdapter.AddCheckerListener() {
            @Override
            public void OnAddChecker() {
                listAdapter.setShowAdd(false);
                listAdapter.notifyDataSetChanged();
                top_mylistview.setVisibility(View.VISIBLE);
            }
        });
        if (Constants.ApplyType == 2) {
            listAdapter.setShowAdd(false);
        }

    }

    private void initListview2() {
        // Seeds the added list with level key 1, which httpCommit reads. The list starts hidden
        // until the default list's add button is tapped. Deleting it hides it again and restores
        // that add button.
        top_lists.add(1);
        top_mylistview = findViewById(R.id.top_mylistview);
        top_listAdapter = new ApplyPersonList2Adapter(this, top_lists);
        top_mylistview.setAdapter(top_listAdapter);
        top_listAdapter.setCheckerListener(new ApplyPersonList2Adapter.AddChecker2Listener() {
            @Override
            public void OnAddChecker() {
                // Shows a toast stating the limit of five added approvers.
                ToastUtil.showShortToast("最多能新增5位审批人");
            }

            @Override
            public void OnDeleteChecker() {
                top_mylistview.setVisibility(View.GONE);
                listAdapter.setShowAdd(true);
                listAdapter.notifyDataSetChanged();

            }

            @Override
            public void OnDeleteItem() {

            }
        });
        top_mylistview.setVisibility(View.GONE);
    }

    private ArrayList<User> usersList;
    private RecyclerView copyRecyclerview;

    private void initCopy() {

        // The copy list starts with one placeholder User (the choose text, phone "110") that is
        // kept at the end. httpCommit skips it, and COPY_MAN results and getChecker re-append it.
        usersList = new ArrayList<>();
        User user = new User(getString(R.string.choice_please), false, "110");
        usersList.add(user);
        copyRecyclerview = (RecyclerView) this.findViewById(R.id.recylcerview2);
        FullyLinearLayoutManager layoutManager2 = new FullyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        copyRecyclerview.setLayoutManager(layoutManager2);
        copyRecyclerview.setBackgroundResource(R.color.white);
        copyAdapter = new CopyAdapter(this, usersList);
        copyRecyclerview.setAdapter(copyAdapter);
    }

    private ArrayList<User> useSealUserList;
    private RecyclerView useSealUserRccyclerView;

    private void initUseSealPerson() {
        // The seal user list starts with the same placeholder; isHaveSealUser rejects it until a
        // real user replaces it.
        useSealUserList = new ArrayList<>();
        User user = new User(getString(R.string.choice_please), false, "110");
        useSealUserList.add(user);
        useSealUserRccyclerView = (RecyclerView) this.findViewById(R.id.useSealperson_recylcerview);
        FullyLinearLayoutManager layoutManager2 = new FullyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        useSealUserRccyclerView.setLayoutManager(layoutManager2);
        useSealUserRccyclerView.setBackgroundResource(R.color.white);
        useSealUserAdapter = new UseSealUserAdapter(this, useSealUserList);
        useSealUserRccyclerView.setAdapter(useSealUserAdapter);
    }


    /*--------------------------------------------------------------------------------------------*/
    //设置上传 选择的图片
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * REQUEST_CODE_SELECT receives both gallery picks and document scans; REQUEST_CODE_PREVIEW
     * receives the preview's edited list. IMAGE_ITEM_ADD (-1) is the position onItemClick ignores.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private ImagePickerAdapter adapter;
    ArrayList<ImageItem> images = null;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ArrayList<File> fjFileList;

    private void initImagePicker() {

        // ImagePicker is a shared singleton, so these settings apply to every screen that opens it
        // after this point.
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

    private void initWidget() {
        // Configures the layout's recyclerView through a local lookup. The adapter shares
        // selImageList, which onActivityResult changes before calling setImages.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        selImageList = new ArrayList<>();

        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Opens the preview screen, where images can be deleted, with all images and the tapped
        // position, but only when the adapter has more than one item. Its result replaces the
        // selection via REQUEST_CODE_PREVIEW.
        if (position != IMAGE_ITEM_ADD) {
            Log.e("BaseActivity", "onItemClick: 点击的图片" + position + ":" + adapter.getItemCount());
            if (adapter.getItemCount() > 1 && (position + 1) != 0) {
                Intent intent = new Intent(this, ImagePreviewDelActivity2.class);
                intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    private void initFile() {
        // fjFileList is the list FileAdapter shows, so onActivityResult only rebuilds it and
        // notifies the adapter.
        fjFileList = new ArrayList<>();
        fileAdapter = new FileAdapter(this, fjFileList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewFile.setLayoutManager(linearLayoutManager);

        recyclerViewFile.setHasFixedSize(true);
        recyclerViewFile.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new FileAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Opening an attachment needs storage read and write permission. Without them the
                // tap only asks for them under request code 10086; otherwise the file opens in
                // FileDisplayActivity.
                String[] needPermissions = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                if (!EasyPermissions.hasPermissions(ApplySealActivity2.this, needPermissions)) {
                    EasyPermissions.requestPermissions(ApplySealActivity2.this, "需要访问手机存储权限！", 10086,
                            needPermissions);
                } else {
                    FileDisplayActivity.show(ApplySealActivity2.this, fjFileList.get(position).getAbsolutePath(), 1);
                }

            }
        });

    }

    /*--------------------------------------------------------------------------------------------*/

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        // Shows the dialog only while the activity is not finishing, but returns it either way.
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * Adapter for the dropdown ListView over datas; convertView is reused and only its text is
     * rebound.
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
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_seal_flag2, null);
            }
            TextView tv_type = (TextView) convertView.findViewById(R.id.et_wifi_name);
            tv_type.setText(datas.get(position));

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Puts the chosen option into etBumen and closes the popup. popupWindow is set by
        // showPopupWindow, which runs before any item can be clicked.
        String data = datas.get(position);
        etBumen.setText(data);
        popupWindow.dismiss();
    }

    private void initListView() {
        // A new ListView and option list, with two fixed options, are built each time the popup
        // opens.
        listView = new ListView(this);
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.drawable.listview_background);
        listView.setOnItemClickListener(this);


        datas = new ArrayList<>();
        datas.add(getString(R.string.handle_photo));
        datas.add(getString(R.string.auto_photo));

        listView.setAdapter(new MyAdapter());

    }

    private void showPopupWindow() {
        initListView();
        // Width matches layoutBumen and height is 240 px. The background drawable plus
        // outside-touchable let a tap outside dismiss the popup, and focusable lets it take key
        // events such as back.
        popupWindow = new PopupWindow(listView, layoutBumen.getWidth(), 240);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(etBumen, 0, 5);
    }

    /**
     * Shows the loading overlay; progressbarCancle hides it on each failure path and on success.
     */
    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    //获取审批流程

    private void getChecker() {
        // Fetches the approval flow for aflowId and prefills the form from the keys present in the
        // response. Each key is first looked for in the raw text, so getString is called only for
        // keys that exist.
        HttpParams params = new HttpParams();
        params.put("applyFlowId", aflowId);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.getApplyFlow, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // expiryTime that is empty or "0" shows the hint "无"; any other value,
                        // e.g. "3", becomes the field's text. The commit handler reads only the
                        // text, not the hint.
                        if (json.contains("\"expiryTime\"")) {
                            applyEventTime = jsonObject.getString("expiryTime");
                            if (TextUtils.isEmpty(applyEventTime))
                                applyEventUseTime.setHint("无");
                            else {
                                if ("0".equals(applyEventTime)) {
                                    applyEventUseTime.setHint("无");
                                } else
                                    applyEventUseTime.setText(applyEventTime);
                            }
                        } else {
                            applyEventUseTime.setHint("无");
                        }
                        if (json.contains("\"copyPhone\"")) {
                            // copyPhone with a non-empty user list replaces the copy recipients
                            // and re-appends the placeholder; an empty list leaves usersList as it
                            // was.
                            String copy = jsonObject.getString("copyPhone");
                            if (!TextUtils.isEmpty(copy)) {
                                List<User> listc = JsonUtils.jsonToList(copy, User.class);
                                if (listc != null && listc.size() > 0) {
                                    usersList.clear();
                                    for (int i = 0; i < listc.size(); i++) {
                                        User user = new User();
                                        user.setName(listc.get(i).getName());
                                        user.setChecked(false);
                                        user.setPhone(listc.get(i).getPhone());
                                        user.setDelete(false);
                                        usersList.add(user);
                                    }
                                    usersList.add(new User(getString(R.string.choice_please), false, "110"));

                                }
                                copyAdapter.notifyDataSetChanged();
                            }
                        }
                        if (json.contains("\"data\"")) {
                            String info = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(info)) {
                                List<User> list = JsonUtils.jsonToList(info, User.class);
                                if (list != null && list.size() > 0) {
                                    guding = list.size();
                                    // data: default approvers are sorted by ascending level, and
                                    // each gets its own level key from 1 upward. For example,
                                    // levels 3, 1, 2 become keys 1, 2, 3 in level order.
                                    Collections.sort(list, new Comparator<User>() {
                                        @Override
                                        public int compare(User o1, User o2) {
                                            return o1.getLevel() - o2.getLevel();//升序排列，o2-01为降序排列
                                        }
                                    });
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setDelete(false);
                                        ArrayList<User> levelUsers = new ArrayList<>();
                                        levelUsers.add(list.get(i));
                                        listAdapter.addlists(i + 1, levelUsers);

                                    }
                                    listAdapter.notifyDataSetChanged();

                                    //默认有的是盖章人
                                    if (Constants.ApplyType == 2) {
                                        // For ApplyType 2 the default approvers also become the
                                        // seal users, replacing the placeholder; only the first is
                                        // sent later as useDevicePerson.
                                        useSealUserList.clear();
                                        for (int i = 0; i < list.size(); i++) {
                                            list.get(i).setDelete(false);

                                            List<User> sealUsers = new ArrayList<>();
                                            sealUsers.add(list.get(i));
                                            useSealUserList.addAll(sealUsers);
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

            // A failed request leaves the placeholders and the expiry hint state unchanged.
            @Override
            public void onfail(String json) {
            }

        });
    }

    /*
     * 判断没有原图文件夹
     * */
    private int checkfile() {
        // Returns 0 when the copy folder is missing or empty, and 1 otherwise. The result picks
        // the attachment picker and decides whether attachments are deleted after a successful
        // commit.
        File filePath = new File(Constants.copyFilePath);
        if (!filePath.exists()) {
            return 0;
        } else {
            if (filePath.listFiles().length == 0) {
                return 0;
            }
            return 1;
        }

    }


    /**
     * Bottom sheet with two choices: 正常 opens the gallery picker limited to the remaining slots,
     * and 扫描 opens the document scanner. Both return through REQUEST_CODE_SELECT, so their results
     * are appended to selImageList.
     */
    private void SelectDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_layout2, null);
        TextView takePhoto = (TextView) v.findViewById(R.id.takePhoto);
        TextView choose = (TextView) v.findViewById(R.id.choosePhoto);
        TextView cancle = (TextView) v.findViewById(R.id.diacancle);
        takePhoto.setText("正常");
        choose.setText("扫描");
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Offset of 20 px from the bottom edge set by Gravity.BOTTOM.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(ApplySealActivity2.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });

        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // On Android 6 and later without camera permission, it asks for camera and storage
                // under request code 3. onRequestPermissionsResult then opens the scanner once the
                // camera is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(ApplySealActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    Intent intent = new Intent(ApplySealActivity2.this, DocumentSkewCorretionActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, so nothing is started. Only request
        // code 3 is handled here, and only the camera grant is checked.
        if (grantResults.length <= 0) {
            return;
        }
        if (requestCode == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(ApplySealActivity2.this, DocumentSkewCorretionActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }


}
