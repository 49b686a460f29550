/*
 * Shows one record that lacks a photo, lets the user attach images, and sends both the record and
 * the images to the server. binddata fills the text views from the NoUploadPhoto in the intent
 * bundle, seeds selImageList from Constants.AutoImages in auto-camera mode, and calls
 * newRecord(false); isUpRecord tracks whether the server accepted the record. The commit button
 * either registers the record first or goes straight to the upload. The upload compresses the
 * images with Tiny and posts them under tag "upimage". A returned fileUrl is written back with
 * updatePhotoUrl, and delDbPic then deletes the local copies and finishes with result 2. Leaving
 * the page cancels the "upimage" request and sets isBack, which keeps late upload callbacks from
 * finishing or deleting files.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.lzy.imagepicker.ui.DocumentSkewCorretionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ImagePickerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.PicNotify;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.GlideImageLoader;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.PngConverter;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundProgressBar;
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

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoPhotoDetailActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    TextView tvSealName;
    TextView tvTime;
    TextView tvNoNumber;
    TextView tvReason;
    RecyclerView recyclerView;
    Button btCommit;
    TextView tvManName;
    TextView tvPhone;
    RelativeLayout layoutLoad;
    RelativeLayout layout_progressBar;
    RelativeLayout layoutTakephoto;
    ImageView iconCampture;
    TextView tvSealBeizhu;
    TextView tvUseCount;
    /**
     * Not bound by the view binder. findviews looks it up inside layout_progressBar, and
     * upProgress drives it with the upload percentage.
     */
    RoundProgressBar roundProgressBar2;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * onItemClick ignores this position, so tapping the add slot never opens a preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * onActivityResult accepts picker results only with this code, and preview results only with
     * REQUEST_CODE_PREVIEW.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Set true only after insertHistory succeeds. The commit button uses it to choose between
     * registering the record and uploading directly.
     */
    private boolean isUpRecord = false;

    /**
     * The guard against lastTime covers all three wired views together. For example, clicks at
     * 5000 ms and 5600 ms run only the first, and a click at 6100 ms runs again.
     */
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastTime < 1000) {
            return;
        }
        lastTime = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.bt_commit:
                NLogUtil.e(" " + noUploadPhoto.getUseSealId());
                // The record is already registered, so no second insertHistory request is made.
                if (isUpRecord) {
                    // In auto-camera mode the URL comes from UpImageConfig.uploadPicPath rather
                    // than from uploading selImageList. The files in UpImageConfig.upFileList are
                    // then deleted locally.
                    if (Constants.fromAutoCamera) {
                        showProgressDialog(this);
                        updatePhotoUrl(UpImageConfig.uploadPicPath);
                        if (UpImageConfig.upFileList != null && UpImageConfig.upFileList.size() > 0) {
                            for (File file :
                                    UpImageConfig.upFileList) {
                                NLogUtil.e(file.getAbsolutePath());
                                NLogUtil.e("删除照片" + FileUtil.DeleteFolder(file.getAbsolutePath()));
                            }
                        }
                        // finish runs 1000 ms later on the main thread. This leaves the progress
                        // dialog visible briefly after updatePhotoUrl has been sent; that call's
                        // callbacks do nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                disProgressDialog();
                                finish();
                            }
                        }, 1000);
                    } else {
                        // A manual commit needs at least one selected image; otherwise a toast
                        // asks for a photo.
                        if (selImageList.size() > 0) {
                            httpCommitPicture();
                        } else {
                            ToastUtil.showShortToast(getString(R.string.toast_need_photo));
                        }
                    }
                } else {
                    // Registers the record first. On success newRecord(true) makes the same
                    // finish-or-upload choice as the branch above.
                    newRecord(true);
                }
                break;
            case R.id.iv_back:
                // When Constants.isNophoto is set, the page closes at once and any running upload
                // is cancelled by its tag. Otherwise showDialog asks first and does the same on
                // confirmation.
                if (Constants.isNophoto) {
                    isBack = true;
                    if (isUpPic) {
                        OkGo.getInstance().cancelTag("upimage");
                    }
                    finish();
                } else {
                    showDialog();
                }
                break;
            case R.id.layout_takephoto:
                // Adding images is blocked while isUpPic is true, so selImageList does not change
                // while the upload is running.
                if (!isUpPic) {
                    SelectDialog();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (Constants.isNophoto) {
                isBack=true;
                if (isUpPic) {
                    OkGo.getInstance().cancelTag("upimage");
                }
                finish();
            } else {
                showDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long lastTime = 0;
    /**
     * Used as the picker's total limit and the adapter's cap. Each time the picker opens, its
     * limit is set to the remaining room, e.g. 1000 - 3 selected = 997.
     */
    private int maxImgCount = 1000;
    /**
     * Starts non-null. binddata replaces it with the bundle value when a bundle is present.
     */
    NoUploadPhoto noUploadPhoto = new NoUploadPhoto();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind run before super.onCreate, so the fields are set
        // before anything the base class runs during that call.
        setContentView(R.layout.activity_no_photo_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The registration is needed for onEventMainThread to receive PicNotify. onDestroy undoes
        // it.
        EventBus.getDefault().register(NoPhotoDetailActivity.this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void findviews() {
        // The progress bar is found inside the bound layout_progressBar. initWidget creates
        // selImageList and the adapter, which binddata and every later callback use.
        roundProgressBar2 = (RoundProgressBar) layout_progressBar.findViewById(R.id.roundProgressBar2);
        initImagePicker();
        initWidget();
    }

    @Override
    protected void binddata() {
        Constants.autoOrHandle = false;
        tvTitle.setText(getString(R.string.copy_me_detail));
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            noUploadPhoto = (NoUploadPhoto) bundle.getSerializable("data");
            if (noUploadPhoto != null) {
                isFirstRequest++;
                tvNoNumber.setText(noUploadPhoto.getPhotoNumber() + "");
                tvReason.setText(noUploadPhoto.getReason());
                tvSealName.setText(noUploadPhoto.getMacName());
                tvTime.setText(noUploadPhoto.getUseDeviceTime());
                tvManName.setText(noUploadPhoto.getPersonName());
                tvPhone.setText(noUploadPhoto.getUserPhone());
                // Constants.reallyUseNum is shown here and is also the count at which
                // onEventMainThread dismisses the progress dialog.
                tvUseCount.setText(Constants.reallyUseNum + "");
                if (noUploadPhoto.getSealBeiZhu() != null) {
                    tvSealBeizhu.setText(noUploadPhoto.getSealBeiZhu());
                }
                // Only the first auto image is recorded in the local table here. Images added
                // later through the picker are recorded in onActivityResult.
                if (Constants.AutoImages.size() > 0) {
                    insertLocalSql(Constants.AutoImages.get(0).path, noUploadPhoto.getUseDeviceTime(), noUploadPhoto.getUseSealId());
                }
            }
        }
        // The displayed list becomes a copy of Constants.AutoImages. A progress dialog is shown
        // for 2000 ms while more images may arrive through PicNotify.
        if (Constants.fromAutoCamera) {
            iconCampture.setVisibility(View.VISIBLE);
            selImageList.clear();
            selImageList.addAll(Constants.AutoImages);
            adapter.setImages(selImageList);
            if (selImageList != null) {
                showProgressDialog(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disProgressDialog();
                    }
                }, 2000);
            }
        } else {
            ArrayList<String> lists = new ArrayList<>();
            iconCampture.setVisibility(View.VISIBLE);
            if (lists.size() > 0) {
                selImageList.clear();
                for (int i = 0; i < lists.size(); i++) {
                    ImageItem image = new ImageItem();
                    image.name = lists.get(i);
                    image.path = lists.get(i);
                    image.addTime = System.currentTimeMillis();
                    image.mimeType = "auto";
                    image.size = 200;
                    selImageList.add(image);
                    adapter.setImages(selImageList);
                }
            }
        }
        if (noUploadPhoto != null) {
            // When both phone numbers are known and they differ, the commit button and camera icon
            // are hidden. The record is still registered below.
            if (noUploadPhoto.getUserPhone() != null && Constants.user_phone != null && !Constants.user_phone.equals(noUploadPhoto.getUserPhone())) {
                btCommit.setVisibility(View.INVISIBLE);
                iconCampture.setVisibility(View.INVISIBLE);
            }
            //请求缺件登记
            newRecord(false);
        }
    }

    @Override
    protected void setlisteners() {

    }

    /**
     * Clears the auto-camera ids kept in Constants, and ends event delivery and view binding for
     * this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.autoApplyId = "";
        Constants.autoUseSealId = "";
        EventBus.getDefault().unregister(NoPhotoDetailActivity.this);
        ButterKnife.unbind(this);
    }

    int isFirstRequest = 0;

    /**
     * Each PicNotify replaces the list with the current Constants.AutoImages. For example, with
     * reallyUseNum 3, the dialog closes on the first event after three images exist.
     */
    public void onEventMainThread(PicNotify picNotify) {
        selImageList.clear();
        selImageList.addAll(Constants.AutoImages);
        adapter.setImages(selImageList);
        if (selImageList.size() >= Constants.reallyUseNum) {
            disProgressDialog();
        }
    }

    String update_url = null;
    /**
     * The 2-hour default is replaced before each upload by 120000 ms per file; for example, 3
     * files give 360000 ms for both the read and write timeouts.
     */
    private long timeOut = (long) 7200000;
    /**
     * Set true while the image POST is in flight. It blocks photo picking and previews, and tells
     * back navigation to cancel the request.
     */
    private boolean isUpPic = false;

    /**
     * Runs in three stages: paths are collected from selImageList, Tiny compresses them
     * asynchronously, and its callback posts the resulting files. Progress and the result come
     * back through the OkGo callbacks.
     */
    private void httpCommitPicture() {
        if (layout_progressBar != null) {
            layout_progressBar.setVisibility(View.VISIBLE);
        }
        // Cancelling the tag first leaves at most one "upimage" request running from this screen.
        OkGo.getInstance().cancelTag("upimage");
        final List<File> list = new ArrayList<>();
        String[] paths = new String[selImageList.size()];
        for (int i = 0, len = selImageList.size(); i < len; i++) {
            paths[i] = PngConverter.CheckJpg(selImageList.get(i).path);
            NLogUtil.e(" 图片路径   " + paths[i]);
        }
        final Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        // On success the compressed outputs are uploaded. If compression fails, the original paths
        // are uploaded instead. Null entries are skipped in both cases, so the list can hold fewer
        // files than were selected.
        Tiny.getInstance().source(paths).batchAsFile().withOptions(compressOptions).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                //return the compressed file path
                if (isSuccess) {
                    for (int i = 0, len = outfile.length; i < len; i++) {
                        if (outfile[i] != null) {
                            File compressedFile = new File(outfile[i]);// 得到图片
                            list.add(compressedFile);
                        }
                    }
                } else {
                    for (int i = 0, len = paths.length; i < len; i++) {
                        if (paths[i] != null) {
                            File compressedFile = new File(paths[i]);// 得到图片
                            list.add(compressedFile);
                        }
                    }
                }


                // The button stays disabled until onSuccess or onError re-enables it.
                btCommit.setEnabled(false);
                timeOut = 120000 * list.size();
                isUpPic = true;
                String url = SettingHelper.get(NoPhotoDetailActivity.this, "oaPhotoUrl", "");
                HttpParams params = new HttpParams();
                // With no "oaPhotoUrl" setting, useSealId and the target column go into the query
                // string. Otherwise the plain upload URL is used with an extra empty "fiii"
                // parameter.
                if (TextUtils.isEmpty(url)) {
                    url = Urls.file_upload + "?useSealId=" + noUploadPhoto.getUseSealId() + "&chooseColumn=device_use_record.afterImage";
                } else {
                    url = Urls.file_upload;
                    params.put("fiii", "");
                }
                // The tag lets back navigation and the next upload cancel this request. Every file
                // is sent under the single part name "files".
                OkGo.post(url)
                        .tag("upimage")
                        .readTimeOut(timeOut)
                        .writeTimeOut(timeOut)
                        .params(params)
                        .params("imagePlaceId", Constants.tkingId)
                        .addFileParams("files", list)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                btCommit.setEnabled(true);
                                isUpPic = false;
                                // Parsing is tried only when the body contains "fileUrl". When a
                                // jsonArray is present, the last element's fileUrl is used; for
                                // example, with three entries, index 2 is used.
                                if (s.contains("\"fileUrl\"")) {
                                    try {
                                        JSONObject obj = new JSONObject(s);
                                        if (s.contains("jsonArray")) {
                                            JSONArray array = obj.getJSONArray("jsonArray");
                                            if (array != null && array.length() > 0) {
                                                JSONObject object = array.getJSONObject(array.length() - 1);
                                                update_url = object.getString("fileUrl");
                                            }
                                        } else {
                                            update_url = obj.getString("fileUrl");
                                        }
                                        if (layout_progressBar != null) {
                                            layout_progressBar.setVisibility(View.GONE);
                                        }
                                        // If no URL came back, the page simply closes, unless the
                                        // user already left.
                                        if (TextUtils.isEmpty(update_url)) {
                                            if (!isBack) {
                                                finish();
                                            }
                                        } else {
                                            // The camera bitmap saved by ImageSaveUtil is deleted
                                            // once the server has returned a URL.
                                            final File file = new File(ImageSaveUtil.loadCameraBitmapPath(NoPhotoDetailActivity.this, ImageSaveUtil.fileName));
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                            // The URL is sent to updatePhotoUrl even after the
                                            // user has left. Only local deletion and finishing
                                            // depend on isBack.
                                            updatePhotoUrl(update_url);
                                            if (!isBack) {
                                                if (layout_progressBar != null) {
                                                    layout_progressBar.setVisibility(View.GONE);
                                                }
                                                delDbPic();
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        if (layout_progressBar != null) {
                                            layout_progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    if (layout_progressBar != null) {
                                        layout_progressBar.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                if (roundProgressBar2 != null) {
                                    // The library reports progress as a fraction from 0 to 1. For
                                    // example, 0.375 * 100 is cast down to 37.
                                    roundProgressBar2.setProgress((int) (progress * 100));
                                }
                            }


                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                NLogUtil.e("" + e.getMessage());
                                btCommit.setEnabled(true);
                                isUpPic = false;
                                layout_progressBar.setVisibility(View.GONE);
                                ToastUtil.showShortToast("照片上传失败，请检查网络环境是否正常");
                            }
                        });
            }
        });
    }

    /**
     * 提交缺件申请
     */
    public void newRecord(final boolean upPic) {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("place", Constants.longitude + "," + Constants.latitude);
        // The placeholder is written back into Constants.adress, so later requests send the same
        // text.
        if (TextUtils.isEmpty(Constants.adress)) {
            Constants.adress = "未获取到地理位置";
        }
        requestParams.put("adress", Constants.adress);
        requestParams.put("mac", noUploadPhoto.getMac());
        requestParams.put("useTime", noUploadPhoto.getUseDeviceTime());
        requestParams.put("useDeviceNum", noUploadPhoto.getUseNum() + "");
        requestParams.put("useSealId", noUploadPhoto.getUseSealId());
        requestParams.put("eventType", "6");
        // afterPhotoUrl is sent only when a non-empty URL exists; it comes from UpImageConfig in
        // auto-camera mode and from the last upload otherwise.
        if (Constants.fromAutoCamera) {
            if (!TextUtils.isEmpty(UpImageConfig.uploadPicPath)) {
                requestParams.put("afterPhotoUrl", UpImageConfig.uploadPicPath);
            }
        } else {
            if (!TextUtils.isEmpty(update_url)) {
                requestParams.put("afterPhotoUrl", update_url);
            }
        }
        new Loading().newLoad(4, NoPhotoDetailActivity.this, Urls.insertHistory, requestParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String message) {
                isUpRecord = true;
                if (upPic) {
                    if (Constants.fromAutoCamera) {
                        finish();
                    } else if (selImageList.size() > 0) {
                        httpCommitPicture();
                    } else {
                        ToastUtil.showShortToast(getString(R.string.toast_need_photo));
                    }
                }
            }

            @Override
            public void onfail(String text) {
                // The retry leaves out afterPhotoUrl. Even if it succeeds, it does not continue to
                // upload or finish, so the user must press commit again.
                isUpRecord = false;
                HashMap<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("place", Constants.longitude + "," + Constants.latitude);
                if (TextUtils.isEmpty(Constants.adress)) {
                    Constants.adress = "未获取到地理位置";
                }
                requestParams.put("adress", Constants.adress);
                requestParams.put("mac", noUploadPhoto.getMac());
                requestParams.put("useTime", noUploadPhoto.getUseDeviceTime());
                requestParams.put("useDeviceNum", noUploadPhoto.getUseNum() + "");
                requestParams.put("useSealId", noUploadPhoto.getUseSealId());
                requestParams.put("eventType", "6");
                new Loading().newLoad(4, NoPhotoDetailActivity.this, Urls.insertHistory, requestParams, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String message) {
                        isUpRecord = true;
                    }

                    @Override
                    public void onfail(String text) {
                        ToastUtil.showShortToast("记录上传失败");
                        isUpRecord = false;
                    }
                });
            }
        });
    }

    /**
     * Tells the server the photo URL for this useSealId under column "afterUse". Both callbacks
     * are empty, so a failure here is not shown to the user.
     */
    private void updatePhotoUrl(String photoUrl) {
        NLogUtil.e(photoUrl);
        HttpParams httpParams = new HttpParams();
        httpParams.put("photoUrl", photoUrl);
        httpParams.put("useSealId", noUploadPhoto.getUseSealId());
        httpParams.put("column", "afterUse");
        Loading.postHttpData(NoPhotoDetailActivity.this, Urls.updatePhotoUrl, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String message) {
            }

            @Override
            public void onfail(String text) {
            }
        });
    }

    /**
     * 删除数据库中记录的图片文件
     */
    private void delDbPic() {
        // Covers only rows whose path is among the selected images. A file is deleted only if its
        // path contains "dorlanex", ".txt" or ".jpg".
        List<PicsModel> modelList = PicUpRecordTable.getInstance().queryData();
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).getFilePath() != null && isSelectedPath(modelList.get(i).getFilePath())) {
                if (modelList.get(i).getFilePath().contains("dorlanex") || modelList.get(i).getFilePath().contains(".txt")
                        || modelList.get(i).getFilePath().contains(".jpg")) {
                    FileUtil.DeleteFolder(modelList.get(i).getFilePath());
                }
            }
        }
        // Result code 2 is set before finish, so the calling activity receives it together with
        // the finish.
        Intent answer = new Intent();
        setResult(2, answer);
        finish();
    }

    /**
     * Uses an exact string comparison against each selected item's path. A database path written
     * differently from the selected path does not match.
     */
    private boolean isSelectedPath(String path) {
        for (ImageItem item : selImageList) {
            if (path.equals(item.path)) {
                return true;
            }
        }
        return false;
    }

    ArrayList<ImageItem> images = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    for (ImageItem ins : images
                            ) {
                        insertLocalSql(ins.path, noUploadPhoto.getUseDeviceTime(), noUploadPhoto.getUseSealId());
                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    for (ImageItem ins : images
                            ) {
                        insertLocalSql(ins.path, noUploadPhoto.getUseDeviceTime(), noUploadPhoto.getUseSealId());
                    }
                }
            }
        }
    }

    /**
     * The picker is a shared singleton, so these settings also apply to any other screen that uses
     * it. SelectDialog and onRequestPermissionsResult later change only the select limit.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * The adapter is built on the same selImageList instance, and later changes are pushed to it
     * with setImages. The list scrolls horizontally.
     */
    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            if (!isUpPic) {
                if (adapter.getItemCount() > 1) {
                    if (position + 1 != 0) {
                        //打开预览
                        Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                        intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                        intentPreview.putExtra("extra_from_items", true);
                        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                    }
                }
            }
        }
    }

    /**
     * Set when the user leaves. Upload callbacks check it so they do not finish the activity again
     * or delete local files.
     */
    private boolean isBack = false;

    /**
     * Cancel only closes the dialog. OK cancels any "upimage" request, sets isBack and closes the
     * page.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog_confirm, null);
        TextView tv_confirm_message = (TextView) inflate.findViewById(R.id.tv_confirm_message);
        TextView btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) inflate.findViewById(R.id.btn_ok);
        dialog.setContentView(inflate);
        tv_confirm_message.setText(getString(R.string.other_time_photo_buchuan));
        dialog.show();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                isBack = true;
                if (isUpPic) {
                    OkGo.getInstance().cancelTag("upimage");
                }
                finish();
            }
        });
    }

    /**
     * 数据库增加数据
     */
    private void insertLocalSql(String filePath, String time, String historyId) {
        // Each row starts with status 0 and an empty upPath, keyed by the record's use time and
        // useSealId as historyId.
        PicsModel picsModel = new PicsModel();
        picsModel.setStatus(0);
        picsModel.setFilePath(filePath);
        picsModel.setTime(time);
        picsModel.setHistoryId(historyId);
        picsModel.setUpPath("");
        PicUpRecordTable.getInstance().insert(picsModel);
    }

    /**
     * 拍照选择的dialog
     */
    private void SelectDialog() {
        // Offers two sources, both returning under REQUEST_CODE_SELECT with the picker limit set
        // to the remaining slots: the first opens ImageGridActivity, and the second opens
        // DocumentSkewCorretionActivity.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout2, null);
        TextView takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
        TextView choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
        TextView diacancle = (TextView) inflate.findViewById(R.id.diacancle);
        takePhoto.setText("正常");
        choosePhoto.setText("扫描");
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y moves the dialog 20 px up from the bottom edge.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
        takePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(NoPhotoDetailActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });

        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= 23) {
                    // Android 6.0申请权限
                    int permissionCheck = ContextCompat.checkSelfPermission(NoPhotoDetailActivity.this, Manifest.permission.CAMERA);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // Request code 3 is the only code onRequestPermissionsResult acts on. The
                        // scanner opens from there once the camera permission is granted.
                        NoPhotoDetailActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent = new Intent(NoPhotoDetailActivity.this, DocumentSkewCorretionActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    }
                } else {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(NoPhotoDetailActivity.this, DocumentSkewCorretionActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }

            }
        });

        diacancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length <= 0) {
            return;
        }
        if (requestCode != 3) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, DocumentSkewCorretionActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }

    }
}
