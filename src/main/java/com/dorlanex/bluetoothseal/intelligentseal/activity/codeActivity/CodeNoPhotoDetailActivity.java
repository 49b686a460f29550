/*
 * Shows one seal-use record passed in through the intent, lets the user attach photos, and uploads
 * them together with a face image saved on the device. Photos come from the ImagePicker grid or
 * from a scan screen launched in SelectDialog. Those results, and PicNotify events, extend or
 * replace selImageList, which the adapter shows in a horizontal strip. Committing compresses the
 * face image and the photos, posts them as one multipart request, then reports the returned file
 * URL to a second endpoint; on success it deletes the local files and moves to
 * LoginInputCodeActivity. Leaving through the back key or back icon asks for confirmation, then
 * uploads only the face image and leaves by the same route unless that response has no file URL.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.lzy.imagepicker.ui.DocumentSkewCorretionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.LoginInputCodeActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ImagePickerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.PicNotify;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.GlideImageLoader;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.code.InputCodeRecordEventModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.PngConverter;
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
import com.lzy.okgo.request.PostRequest;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives taps on the photo strip through ImagePickerAdapter's item click listener; see
 * onItemClick.
 */
public class CodeNoPhotoDetailActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Position value that onItemClick treats as the adapter's add tile. Taps on it do nothing
     * here, because photos are added through layout_takephoto.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 照片MAX
     */
    private int maxImgCount = 1000;
    /**
     * Both request codes are checked in onActivityResult: SELECT results are appended to the photo
     * list, while PREVIEW results replace it.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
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
    ImageView iv_face;
    RelativeLayout layoutLoad;
    RelativeLayout layout_progressBar;
    RelativeLayout layoutTakephoto;
    ImageView iconCampture;
    /**
     * Holds the file URL parsed from the commit upload's response. If it is still empty after
     * parsing, the screen finishes without reporting anything.
     */
    String update_url = null;
    TextView  tvUseCount;

    int isFirstRequest = 0;
    RoundProgressBar roundProgressBar2;
    private InputCodeRecordEventModel noUploadPhoto;
    /**
     * Read and write timeout for uploads, in milliseconds, starting at two hours (7,200,000 ms).
     * httpCommitPicture overwrites it with 120 seconds per file, and the exit upload in showDialog
     * reuses whatever value is current.
     */
    private long timeOut = 2 * 60 * 60 * 1000;
    /**
     * True from the moment the commit upload is sent until its response or error arrives. While it
     * is set, the take-photo entry and preview taps are ignored, and confirming exit cancels the
     * running upload.
     */
    private boolean isUpPic = false;
    /**
     * Set once exit is confirmed in showDialog. After that, the commit upload's handler no longer
     * finishes the screen when it gets an empty URL.
     */
    private boolean isBack = false;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is intercepted. Auto-repeat events from a held key
        // (repeat count above zero) fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so every bound field is
        // already populated when the base class's onCreate runs.
        setContentView(R.layout.activity_no_photo_detail);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void findviews() {
        // This lookup depends on binding having run. The picker is configured before initWidget
        // creates the adapter with the same maxImgCount.
        roundProgressBar2 = (RoundProgressBar) layout_progressBar.findViewById(R.id.roundProgressBar2);
        initImagePicker();
        initWidget();
    }

    @Override
    protected void setlisteners() {
    }

    /**
     * Last list received from a picker or preview result; it is only used inside onActivityResult.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Path of the face image loaded through ImageSaveUtil. It is the first file in the commit
     * upload and the only file in the exit upload, and it is deleted once either path moves on to
     * LoginInputCodeActivity.
     */
    private String facePath;

    @Override
    protected void binddata() {
        tvTitle.setText(getString(R.string.copy_me_detail));
        // Resets the shared uploadPicPath; in this file only the exit upload in showDialog sets it
        // again.
        UpImageConfig.uploadPicPath = "";
        InputCodeRecordEventModel serializableExtra = (InputCodeRecordEventModel) getIntent().getSerializableExtra("data");
        noUploadPhoto = serializableExtra;
        // When the "data" extra is missing, the labels keep their layout text and facePath stays
        // null.
        if (noUploadPhoto != null) {
            // A use type of "1" selects the first reason label; any other value selects the
            // second.
            if (noUploadPhoto.getUseType().equals("1")) {
                tvReason.setText("封标盖章");
            } else {
                tvReason.setText("手动盖章");
            }
            tvSealName.setText(noUploadPhoto.getDeviceName());
            tvTime.setText(noUploadPhoto.getUseSealTime());

            // Shows the global reallyUseNum count; onEventMainThread compares the photo count
            // against the same value.
            tvUseCount.setText("" + Constants.reallyUseNum);

            // The face bitmap is decoded from disk on the calling thread. A missing file gives a
            // null bitmap, which leaves the image view empty.
            facePath = ImageSaveUtil.loadCameraBitmapPath_pic(this, ImageSaveUtil.fileName);
            iv_face.setVisibility(View.VISIBLE);
            Bitmap loacalBitmap = getLoacalBitmap(facePath); //从本地取图片
            iv_face.setImageBitmap(loacalBitmap); //设置Bitmap
        }
    }

    /**
     * Decodes the file at the given path into a Bitmap and returns null when the file cannot be
     * opened; BitmapFactory also returns null for data it cannot decode. The stream is closed in
     * finally on every path, and a failure to close is only logged.
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Time of the last accepted click in epoch milliseconds, shared by all three clickable views.
     */
    private long lastTime = 0;

    public void onClick(View arg0) {
        // Clicks within 1000 ms of the last accepted one are dropped. For example, a tap at 5,400
        // ms after one at 5,000 ms is ignored and does not move lastTime.
        if ((System.currentTimeMillis() - lastTime) < 1000) {
            return;
        }
        lastTime = System.currentTimeMillis();
        switch (arg0.getId()) {
            case R.id.iv_back:
                showDialog();
                break;
            case R.id.bt_commit:
                // Commit needs at least one selected photo besides the face image; otherwise only
                // a toast is shown.
                if (selImageList.size() > 0) {
                    httpCommitPicture();
                } else {
                    ToastUtil.showShortToast(getString(R.string.toast_need_photo));
                }
                break;
            case R.id.layout_takephoto:
                // No new photos can be added while the commit upload is running.
                if (isUpPic)
                    return;
                SelectDialog();
                break;

            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the global apply and seal-use ids, so later reads of them get empty strings; the
        // unbind call then nulls the bound views.
        Constants.autoApplyId = "";
        Constants.autoUseSealId = "";
        ButterKnife.unbind(this);
    }

    /**
     * Replaces the photo list with the global Constants.AutoImages and refreshes the adapter. Once
     * the list holds at least reallyUseNum photos (for example 3 of 3), disProgressDialog is
     * called; fewer photos leave it alone.
     */
    public void onEventMainThread(PicNotify notify) {
        selImageList.clear();
        selImageList.addAll(Constants.AutoImages);
        adapter.setImages(selImageList);
        if (selImageList.size() >= Constants.reallyUseNum) {
            disProgressDialog();
        }
    }


    /**
     * Works in three stages: compress the face image and the photos, post them as one multipart
     * request tagged "upimage", then report the returned file URL to codeDataUpload. Any earlier
     * request with the same tag is cancelled first, whether it is a previous commit or the exit
     * upload.
     */
    private void httpCommitPicture() {
        if (layout_progressBar != null) {
            layout_progressBar.setVisibility(View.VISIBLE);
        }
        OkGo.getInstance().cancelTag("upimage");
        int size = selImageList.size();
        // The array has one slot more than the photo list. Index 0 holds the face image and photo
        // i goes to index i + 1, so with 2 photos the array is [face, photo0, photo1].
        String[] paths = new String[size + 1];
        paths[0] = PngConverter.CheckJpg(facePath);
        for (int i = 0, j = 1; i < size; i++) {
            paths[j++] = PngConverter.CheckJpg(selImageList.get(i).path);
            NLogUtil.e(" 图片路径   " + paths[i + 1]);
        }
        final List<File> files = new ArrayList<>();
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

        // Compression runs asynchronously, and the upload is only built inside its callback. By
        // then files holds the compressed outputs or, if compression reported failure, the
        // original paths; null entries are skipped in both cases.
        Tiny.getInstance().source(paths).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                if (isSuccess) {
                    for (String str : outfile) {
                        if (str != null) {
                            File file = new File(str);
                            files.add(file);
                        }
                    }
                } else {
                    for (String str : paths) {
                        if (str != null) {
                            File file = new File(str);
                            files.add(file);
                        }
                    }
                }
                // Commit is disabled and isUpPic raised just before sending, so neither a second
                // commit nor a photo change can start until a response or error handler clears
                // them.
                btCommit.setEnabled(false);
                // The timeout scales with the file count at 120 seconds per file; for example, 3
                // files give 360,000 ms.
                timeOut = files.size() * 120 * 1000;
                isUpPic = true;
                HttpParams params = new HttpParams();
                String url = Constants.oaPhotoUrl1;
                // "fiii" is sent as an empty field next to imagePlaceId, which carries the
                // record's myId.
                params.put("fiii", "");
                PostRequest post = OkGo.post(url).tag("upimage")
                        .readTimeOut(timeOut).writeTimeOut(timeOut)
                        .params(params).params("imagePlaceId", noUploadPhoto.getMyId());
                post.addFileParams("files", files);
                post.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The button and isUpPic are reset as soon as any response arrives, before
                        // the body is checked. onfail of the reporting step resets them again.
                        btCommit.setEnabled(true);
                        isUpPic = false;
                        // A body without the quoted "fileUrl" key only hides the progress layout,
                        // and the screen stays open.
                        if (s.contains("\"fileUrl\"")) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // When the body contains "jsonArray", the URL comes from its last
                                // element, so with three entries index 2 is used. An empty array
                                // leaves update_url at its previous value.
                                if (s.contains("jsonArray")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("jsonArray");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(jsonArray.length() - 1);
                                        update_url = jsonObject1.getString("fileUrl");
                                    }
                                } else {
                                    update_url = jsonObject.getString("fileUrl");
                                }
                                if (layout_progressBar != null) {
                                    layout_progressBar.setVisibility(View.GONE);
                                }

                                // An empty URL finishes the screen without reporting it, unless
                                // exit was already confirmed, in which case the exit upload
                                // decides when to leave.
                                if (TextUtils.isEmpty(update_url)) {
                                    if (!isBack) {
                                        finish();
                                    }
                                } else {
                                    if (!isBack&&layout_progressBar != null) {
                                        layout_progressBar.setVisibility(View.GONE);
                                    }
                                    HttpParams params = new HttpParams();
                                    params.put("myId", noUploadPhoto.getMyId());
                                    params.put("photoUrl", update_url);
                                    new Loading();
                                    // Reports the uploaded URL against the record's myId. Only on
                                    // success are the local photos and face file deleted and the
                                    // user sent to LoginInputCodeActivity; onfail leaves the files
                                    // and the screen in place.
                                    Loading.getHttpData1(CodeNoPhotoDetailActivity.this, Urls.codeDataUpload, params, new CallBackLinstener() {
                                        @Override
                                        public void onsuccess(String result) {
                                            ToastUtil.showLongToast("图片上传成功");
                                            for (int i = 0, size = selImageList.size(); i < size; i++) {
                                                NLogUtil.e("删除照片" + FileUtil.DeleteFolder(selImageList.get(i).path));
                                            }
                                            FileUtil.DeleteFolder(facePath);
                                            startActivity(new Intent(CodeNoPhotoDetailActivity.this, LoginInputCodeActivity.class));
                                            finish();
                                        }

                                        @Override
                                        public void onfail(String result) {
                                            ToastUtil.showLongToast("图片上传失败");
                                            btCommit.setEnabled(true);
                                            isUpPic = false;
                                            layout_progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }

                            } catch (final JSONException e) {
                                // A malformed body is logged and the progress layout is hidden;
                                // the button and flag were already reset above.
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
                        //上传进度回调
                        if (roundProgressBar2 != null) {
                            // Progress arrives as a fraction from 0 to 1 and is scaled to a
                            // percentage, so 0.42 shows as 42.
                            roundProgressBar2.setProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //上传失败
                        NLogUtil.e(e.getMessage() + "");
                        // On a network error, commit is re-enabled, isUpPic is cleared and a toast
                        // is shown; no files are deleted.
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
     * 选择照片完成之后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Checks the result code first and the request code second, so a result is applied only
        // when both match the picker pair (SELECT) or the preview pair (PREVIEW). Picker results
        // are appended to the existing list, while preview results replace it with the returned
        // list.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {

            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {

            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);

                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }


    }

    /**
     * ImageViewPicker工具包的初始化
     */

    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings persist across uses. SelectDialog
        // narrows the select limit again before each launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());                      //设置图片加载器
        imagePicker.setShowCamera(true);                       //显示拍照按钮
        imagePicker.setCrop(false);                             //是否允许裁剪
        imagePicker.setSaveRectangle(true);                           //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);                  //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);          //裁剪框的形状
        imagePicker.setFocusWidth(800);                  //裁剪框的宽度，单位像素
        imagePicker.setFocusHeight(800);                 //裁剪框的高度，单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * 初始化RecyclerView和adapter的绑定
     */

    private void initWidget() {
        // The handlers below change selImageList in place and then pass it to setImages to refresh
        // the strip.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private ArrayList<ImageItem> selImageList;                   //当前选择的所有图片
    private ImagePickerAdapter adapter;

    @Override
    public void onItemClick(View view, int position) {
        // Taps on the add tile are ignored, and so are all taps while an upload is running.
        if (position == CodeNoPhotoDetailActivity.IMAGE_ITEM_ADD) {
            if (isUpPic)
                return;
        } else {
            if (isUpPic)
                return;
            // Preview opens only when the adapter reports more than one item. It shows the
            // adapter's current images from the tapped position, and the resulting list comes back
            // through REQUEST_CODE_PREVIEW.
            if (adapter.getItemCount() > 1 && (position + 1) != 0) {
                Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }
    }



    /**
     * Asks for confirmation before leaving without uploaded photos. Note that takePhotoBtn is
     * bound to btn_cancel and only closes the dialog, while cancellBtn is bound to btn_ok and
     * starts the exit upload.
     */
    public void showDialog() {


        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(
                R.layout.layout_dialog_confirm, null);
        TextView dialogContent = (TextView) view
                .findViewById(R.id.tv_confirm_message);
        TextView takePhotoBtn = (TextView) view
                .findViewById(R.id.btn_cancel);
        TextView cancellBtn = (TextView) view
                .findViewById(R.id.btn_ok);
        dialog.setContentView(view);
        dialogContent.setText("此次用章未上传照片,是否确定退出");

        dialog.show();
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        cancellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
                // isBack is set before cancelling, so a commit response that still arrives does
                // not finish the screen in the empty-URL case.
                isBack = true;
                if (isUpPic)
                    OkGo.getInstance().cancelTag("upimage");

                HttpParams params = new HttpParams();
                String url = Constants.oaPhotoUrl1;
                params.put("imagePlaceId", noUploadPhoto.getMyId());
                params.put("fiii", "");
                // Only the face image is uploaded here, without compression, under the same tag
                // and URL as the commit and with the current timeOut.
                File file = new File(facePath);
                PostRequest post = OkGo.post(url).tag("upimage")
                        .readTimeOut(timeOut).writeTimeOut(timeOut)
                        .params(params).params("files", file);
                post.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Unlike the commit path, a body without "fileUrl", or with malformed
                        // JSON, does nothing: the dialog is closed and the user stays on this
                        // screen.
                        if (s.contains("\"fileUrl\"")) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (s.contains("jsonArray")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("jsonArray");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(jsonArray.length() - 1);
                                        UpImageConfig.uploadPicPath = jsonObject1.getString("fileUrl");
                                    }
                                } else {
                                    UpImageConfig.uploadPicPath = jsonObject.getString("fileUrl");
                                }
                                HttpParams params = new HttpParams();
                                params.put("myId", noUploadPhoto.getMyId());
                                // The parsed URL is stored in the shared
                                // UpImageConfig.uploadPicPath and then reported against the
                                // record's myId.
                                params.put("photoUrl", UpImageConfig.uploadPicPath);
                                new Loading();
                                // Both outcomes of the report end the same way: delete the
                                // selected photos and the face file, open LoginInputCodeActivity
                                // and finish.
                                Loading.getHttpData1(CodeNoPhotoDetailActivity.this, Urls.codeDataUpload, params, new CallBackLinstener() {
                                    @Override
                                    public void onsuccess(String result) {
                                        if (selImageList.size() > 0) {
                                            for (int i = 0, size = selImageList.size(); i < size; i++) {
                                                NLogUtil.e("删除照片" + FileUtil.DeleteFolder(selImageList.get(i).path));
                                            }
                                        }
                                        FileUtil.DeleteFolder(facePath);
                                        startActivity(new Intent(CodeNoPhotoDetailActivity.this, LoginInputCodeActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onfail(String result) {
                                        //更新不成功，删除应保存的照片
                                        if (selImageList.size() > 0) {
                                            for (int i = 0, size = selImageList.size(); i < size; i++) {
                                                NLogUtil.e("删除照片" + FileUtil.DeleteFolder(selImageList.get(i).path));
                                            }
                                        }
                                        FileUtil.DeleteFolder(facePath);
                                        startActivity(new Intent(CodeNoPhotoDetailActivity.this, LoginInputCodeActivity.class));
                                        finish();
                                    }
                                });
                            } catch (final JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //上传进度回调
                        if (roundProgressBar2 != null) {
                            roundProgressBar2.setProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //上传失败
                        NLogUtil.e("截图上传失败 ");
                        //更新不成功，删除应保存的照片
                        if (selImageList.size() > 0) {
                            for (int i = 0, size = selImageList.size(); i < size; i++) {
                                NLogUtil.e("删除照片" + FileUtil.DeleteFolder(selImageList.get(i).path));
                            }
                        }
                        FileUtil.DeleteFolder(facePath);
                        startActivity(new Intent(CodeNoPhotoDetailActivity.this, LoginInputCodeActivity.class));
                        finish();
                    }
                });


            }
        });
    }

    /**
     * A sheet anchored to the bottom of the window, offset 20 pixels from the edge, offering a
     * normal picker and a scan screen. Both routes set the picker's select limit to the room left,
     * for example 1000 - 3 = 997 with three photos chosen. Both use REQUEST_CODE_SELECT, so the
     * result is appended in onActivityResult.
     */
    private void SelectDialog() {


        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(
                R.layout.dialog_layout2, null);
        TextView takePhotoBtn = (TextView) view
                .findViewById(R.id.takePhoto);
        TextView choosePhotoBtn = (TextView) view
                .findViewById(R.id.choosePhoto);
        TextView dialogClose = (TextView) view
                .findViewById(R.id.diacancle);
        takePhotoBtn.setText("正常");
        choosePhotoBtn.setText("扫描");
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 20;
        window.setAttributes(wl);

        dialog.show();
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(CodeNoPhotoDetailActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });

        choosePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // On API 23 and later only the camera permission is checked. If it is missing,
                // camera and storage are requested with code 3, and the scan screen opens from
                // onRequestPermissionsResult instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(CodeNoPhotoDetailActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        //权限还没有授予，申请权限
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent1 = new Intent(CodeNoPhotoDetailActivity.this, DocumentSkewCorretionActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                    }
                } else {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent1 = new Intent(CodeNoPhotoDetailActivity.this, DocumentSkewCorretionActivity.class);
                    startActivityForResult(intent1, REQUEST_CODE_SELECT);
                }
            }
        });

        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty results, which the system delivers when a request is interrupted, are ignored. For
        // code 3 only the camera permission is checked again, and the scan screen opens if it is
        // granted, whatever the storage result.
        if (grantResults.length <= 0) {
            return;
        }
        if (requestCode == 3) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(CodeNoPhotoDetailActivity.this, Manifest.permission.CAMERA);
                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent1 = new Intent(CodeNoPhotoDetailActivity.this, DocumentSkewCorretionActivity.class);
                    startActivityForResult(intent1, REQUEST_CODE_SELECT);
                }
            }
        }

    }
}
