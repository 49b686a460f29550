/*
 * Shows one archived record fetched from the server and can export the rendered screen as a PDF
 * file. binddata reads pofId and pofName from the intent, sets up the approval list, and calls
 * getData. On success, getData fills the text fields, shows each of the three photo grids only
 * when its URL string is non-empty, and replaces the approval list. Tapping a photo opens a
 * preview activity, and onActivityResult writes the returned list back into the matching list and
 * adapter, chosen by request code. The export button runs MakePdfTask, which measures the content,
 * draws screen-height PDF pages on the UI thread, writes the file in the background and reports
 * the outcome by toast.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.GuiDangCheckAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ImagePickerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.GuiDangDetailEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 归档详情
 */
public class GuiDangDetailAvtivity extends BaseActivity{
    /**
     * An activity is its own Context, so this field can be used wherever a Context is needed,
     * including inside the anonymous listeners below.
     */
    private Context mContext = GuiDangDetailAvtivity.this;
    private ArrayList<ImageItem> applyImageList;
    private ArrayList<ImageItem> useImageItems;
    private ArrayList<ImageItem> fillImageItems;
    /**
     * Each request code identifies which of the three photo grids launched the preview, so
     * onActivityResult knows which list and adapter to update.
     */
    public final static int REQUEST_CODE_PREVIEW_Apply = 101;
    public final static int REQUEST_CODE_PREVIEW_After = 102;
    public final static int REQUEST_CODE_PREVIEW_Fill = 103;
    private ImagePickerAdapter applyAdapter;//变更前照片适配器
    private ImagePickerAdapter useAdapter;//变更后照片适配器
    private ImagePickerAdapter fillAdapter;//补充照片适配器
    /**
     * Passed to every ImagePickerAdapter as its image limit.
     */
    private int maxImgCount = 999;//允许选择图片最大数
    /**
     * pofId keys the detail request and the fallback file name; pofName, when non-empty, becomes
     * the PDF file name.
     */
    private String pofId;
    private String pofName;
    private GuiDangCheckAdapter checkAdapter;
    /**
     * The same list instance is handed to checkAdapter, so it is changed in place and never
     * reassigned.
     */
    private List<GuiDangDetailEntity.ManagerMessage> checkList;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    NestedScrollView detailScrollView;
    TextView guidangTvApplyName;//申请人
    TextView guidangTvApplyPhone;//申请人电话
    TextView guidangTvUseName;//使用人
    TextView guidangTvUsePhone;//使用人电话
    TextView guidangTvSealName;//印章名称
    TextView guidangTvUseReason;//变更原因
    TextView guidangTvUseCount;//使用份数
    TextView guidangTvUseTime;//使用时间
    TextView guidangTvUseAdress;//使用地址
    RecyclerView guidangBeforeRecyclerView;//变更前照片
    RecyclerView guidangUseRecyclerView;//变更后照片
    RecyclerView guidangBcRecyclerView;//补充照片
    MyListView guidangMyListView;//审核列表
    TextView guidangBeforeTv; //变更前照片
    TextView guidangUseTv; //变更后照片
    TextView guidangBcTv; //补充照片
    TextView tvExportPath;//导出路径显示

    /**
     * The layout is set and the fields are bound before super.onCreate, so the view fields are
     * already populated when the base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guidang_detail_layout);
        ButterKnife.bind(GuiDangDetailAvtivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // The header's clear icon is hidden, and its text slot is reused as the export button,
        // whose clicks go through layout_clear.
        tvTitle.setText(getString(R.string.copy_me_detail));
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
        tvClear.setText(getString(R.string.export_title));
        tvExportPath.setText("导出路径：文件管理/存储/dorlanex/guidang");
    }

    @Override
    protected void binddata() {
        // Nested scrolling is turned off on the grids so the outer NestedScrollView scrolls the
        // whole page as one piece.
        guidangBeforeRecyclerView.setNestedScrollingEnabled(false);
        guidangUseRecyclerView.setNestedScrollingEnabled(false);
        guidangBcRecyclerView.setNestedScrollingEnabled(false);
        // Either extra may be missing; getStringExtra then gives null, and getData sends that
        // pofId as is.
        this.pofId = getIntent().getStringExtra("pofId");
        this.pofName = getIntent().getStringExtra("pofName");

        // The lists start empty and non-null; the three photo lists are later replaced by new
        // instances when the response has URLs.
        applyImageList = new ArrayList<>();
        useImageItems = new ArrayList<>();
        fillImageItems = new ArrayList<>();
        checkList = new ArrayList<>();
        checkAdapter = new GuiDangCheckAdapter(mContext, checkList);
        guidangMyListView.setAdapter(checkAdapter);

        // getData is called last, after checkList and its adapter exist, because the success
        // callback fills them.
        getData();
    }

    /**
     * getData shows a progress dialog, then posts companyId, tkingId and pofId to the
     * archive-detail URL.
     */
    private void getData() {
        showProgressDialog(mContext);
        HttpParams params = new HttpParams();
        params.put("companyId", Constants.user.getCompanyId());
        params.put("tkingId", Constants.tkingId);
        params.put("pofId", this.pofId);
        Loading.postHttpData(this, Urls.getPlaceOnFileDetails, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // An empty response or a failed parse leaves every field untouched, but the dialog
                // is still dismissed below.
                if (!TextUtils.isEmpty(result)) {
                    GuiDangDetailEntity entity = JsonUtils.GsonToBean(result, GuiDangDetailEntity.class);
                    if (entity != null) {
                        guidangTvApplyName.setText(entity.getApplyAdmin());
                        guidangTvApplyPhone.setText(entity.getApplyPhone());
                        guidangTvUseName.setText(entity.getUseDeviceAdmin());
                        guidangTvUsePhone.setText(entity.getUseDevicePerson());
                        guidangTvSealName.setText(entity.getDeviceName());
                        guidangTvUseReason.setText(entity.getEventReason());
                        // The count is converted with String.valueOf so setText receives text; an
                        // int passed directly would be looked up as a string resource id.
                        guidangTvUseCount.setText(String.valueOf(entity.getNormalNumber()));
                        guidangTvUseTime.setText(entity.getCreateTime());
                        guidangTvUseAdress.setText(entity.getAdress());

                        //变更前照片列表
                        if (!TextUtils.isEmpty(entity.getApplyPhotoUrl())){
                            // Each section's title and grid are shown or hidden together. A
                            // section whose URL string is empty disappears entirely.
                            guidangBeforeTv.setVisibility(View.VISIBLE);
                            guidangBeforeRecyclerView.setVisibility(View.VISIBLE);
                            // StringUtil.getImgList produces a new list, so the preview listener
                            // created in showApplyPhoto captures this instance.
                            applyImageList = StringUtil.getImgList(entity.getApplyPhotoUrl());
                            showApplyPhoto();
                        }else{
                            guidangBeforeTv.setVisibility(View.GONE);
                            guidangBeforeRecyclerView.setVisibility(View.GONE);
                        }
                        //变更后照片列表
                        if (!TextUtils.isEmpty(entity.getAfterImage())){
                            guidangUseTv.setVisibility(View.VISIBLE);
                            guidangUseRecyclerView.setVisibility(View.VISIBLE);
                            useImageItems=StringUtil.getImgList(entity.getAfterImage());
                            showUsePhoto();
                        }else{
                            guidangUseTv.setVisibility(View.GONE);
                            guidangUseRecyclerView.setVisibility(View.GONE);
                        }
                        //补充照片列表
                        if (!TextUtils.isEmpty(entity.getFillUpPhotoUrl())){
                            guidangBcTv.setVisibility(View.VISIBLE);
                            guidangBcRecyclerView.setVisibility(View.VISIBLE);
                            fillImageItems = StringUtil.getImgList(entity.getFillUpPhotoUrl());
                            showFillUpPhoto();
                        }else{
                            guidangBcTv.setVisibility(View.GONE);
                            guidangBcRecyclerView.setVisibility(View.GONE);
                        }
                        //审核列表
                        List<GuiDangDetailEntity.ManagerMessage> managerList= entity.getManagerMessage();
                        // A missing or empty approval list keeps whatever checkList already holds,
                        // which on the first load is nothing.
                        if (managerList!=null && managerList.size()>0){
                            checkList.clear();
                            checkList.addAll(managerList);
                            checkAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The dialog is dismissed after the views are filled, and onfail dismisses it as
                // well.
                disProgressDialog();
            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
            }
        });
    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the view fields through the generated binder.
        ButterKnife.unbind(GuiDangDetailAvtivity.this);
    }

    /**
     * 显示变更前照片
     */
    private void showApplyPhoto() {
        // An empty or null list skips everything here, so applyAdapter stays null and no preview
        // can be launched for this grid.
        if(applyImageList != null && applyImageList.size()>0){
            applyAdapter = new ImagePickerAdapter(mContext, applyImageList, maxImgCount);
            // The grid has four columns, so for example nine photos fill three rows: 4 + 4 + 1.
            guidangBeforeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
            // Fixed size is off because the item count varies with the list returned by preview.
            guidangBeforeRecyclerView.setHasFixedSize(false);
            guidangBeforeRecyclerView.setAdapter(applyAdapter);
            applyAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A negative position is ignored, so no preview opens for it.
                    if (position >= 0){
                        Intent intent = new Intent(mContext, ImagePreviewDelActivity.class);
                        // The whole list goes to the preview along with the tapped index, so the
                        // preview can page through every photo.
                        intent.putExtra("extra_image_items", applyImageList);
                        intent.putExtra("selected_image_position", position);
                        intent.putExtra("extra_from_items", true);
                        // The result comes back to onActivityResult tagged with
                        // REQUEST_CODE_PREVIEW_Apply.
                        startActivityForResult(intent, REQUEST_CODE_PREVIEW_Apply);
                    }
                }
            });
        }
    }

    /**
     * 显示变更后照片
     */
    private void showUsePhoto() {
        if (useImageItems != null && useImageItems.size() > 0){
            useAdapter = new ImagePickerAdapter(mContext, useImageItems, maxImgCount);
            guidangUseRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
            guidangUseRecyclerView.setHasFixedSize(false);
            guidangUseRecyclerView.setAdapter(useAdapter);
            useAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(position >= 0){
                        Intent intent = new Intent(mContext, ImagePreviewDelActivity.class);
                        intent.putExtra("extra_image_items", useImageItems);
                        intent.putExtra("selected_image_position", position);
                        intent.putExtra("extra_from_items", true);
                        startActivityForResult(intent, REQUEST_CODE_PREVIEW_After);
                    }
                }
            });
        }
    }

    /**
     * 显示补充照片
     */
    private void showFillUpPhoto() {
        if(fillImageItems != null && fillImageItems.size() > 0){
            fillAdapter = new ImagePickerAdapter(mContext, fillImageItems, maxImgCount);
            guidangBcRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
            guidangBcRecyclerView.setHasFixedSize(false);
            guidangBcRecyclerView.setAdapter(fillAdapter);
            fillAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(position >= 0){
                        Intent intent = new Intent(mContext, ImagePreviewDelActivity.class);
                        intent.putExtra("extra_image_items", fillImageItems);
                        intent.putExtra("selected_image_position", position);
                        intent.putExtra("extra_from_items", true);
                        startActivityForResult(intent, REQUEST_CODE_PREVIEW_Fill);
                    }
                }
            });
        }
    }

    /**
     * A single field holds the most recent preview result for all three request codes, and each
     * branch overwrites it.
     */
    ArrayList<ImageItem> images = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005: result code returned by the image preview page
        if (resultCode == 1005 && data != null) {
            // The lists are refilled in place with clear and addAll, not replaced. The preview
            // listener keeps referring to the same object, so the next preview shows the updated
            // photos.
            if (requestCode == REQUEST_CODE_PREVIEW_Apply) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    applyImageList.clear();
                    applyImageList.addAll(images);
                    // applyAdapter exists here because the preview with this request code is only
                    // started from the adapter created in showApplyPhoto.
                    applyAdapter.setImages(applyImageList);
                }
            } else if (requestCode == REQUEST_CODE_PREVIEW_After) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    useImageItems.clear();
                    useImageItems.addAll(images);
                    useAdapter.setImages(useImageItems);
                }
            } else if (requestCode == REQUEST_CODE_PREVIEW_Fill) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    fillImageItems.clear();
                    fillImageItems.addAll(images);
                    fillAdapter.setImages(fillImageItems);
                }
            }
        }
    }

    /**
     * Both clickable views arrive here through the generated binder, and the switch tells them
     * apart by id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                showProgressDialog(mContext,"正在导出文件...");
                // Each click creates a new task, because an AsyncTask instance can run only once.
                new MakePdfTask().execute();
                break;
        }
    }

    /**
     * The task's PdfDocument carries the drawn pages from onPreExecute to doInBackground, which
     * writes and closes it.
     */
    private class MakePdfTask extends AsyncTask<String,String,String> {
        /**
         * The constructor runs on the thread that calls execute, so the view is measured there.
         * onPreExecute then draws the pages on the UI thread from the stored measured size.
         */
        private PdfDocument document;
        MakePdfTask(){
            // Both measure specs use UNSPECIFIED mode, so the scroll view reports the full height
            // of its content rather than the visible screen height.
            detailScrollView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                ///获取pdf文件内容
                document = new PdfDocument();
                // The measured height taken in the constructor sets how much content the pages
                // must cover.
                int totalHeight = detailScrollView.getMeasuredHeight();
                int pageHeight = AppUtil.screenHeight(mContext);
                // This is a ceiling division. For example, a height of 2500 with 1000-pixel pages
                // gives 2500 / 1000 = 2 and a remainder of 500, so 3 pages. A height of 2000 gives
                // exactly 2 pages, and a height of 0 gives no pages.
                int pageNums = totalHeight % pageHeight == 0 ? (totalHeight / pageHeight) : ((totalHeight / pageHeight) + 1);
                for (int i = 0; i < pageNums; i++) {
                    // Every page has the content's measured width and one screen height. All pages
                    // are given page number 1.
                    PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(detailScrollView.getMeasuredWidth(), pageHeight, 1).create());
                    Canvas canvas = page.getCanvas();
                    // Shifting the canvas up by pageHeight times i places slice i at the top of
                    // the page. For example, with 1000-pixel pages, page i = 1 shows content rows
                    // 1000 to 1999.
                    canvas.translate(0, -pageHeight * i);
                    // The scroll view's first child is drawn instead of the scroll view itself, so
                    // the page shows content from its own top regardless of the current scroll
                    // position.
                    detailScrollView.getChildAt(0).draw(canvas);
                    document.finishPage(page);
                }
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                //保存文件
                String fileSavePath = FileUtil.getStoragePath() + "/dorlanex/guidang/";
                File file=new File(fileSavePath);
                if (!file.exists()){
                    file.mkdirs();
                }
                File myFile;
                // Without a name, the file is called pofId + "_Record.pdf". For example, pofId 42
                // gives 42_Record.pdf.
                if (TextUtils.isEmpty(pofName)){
                    myFile=new File(fileSavePath+pofId+"_Record.pdf");
                }else{
                    myFile=new File(fileSavePath+pofName+".pdf");
                }
                // An existing file with the same name is left untouched and counted as success, so
                // re-exporting the same record does not overwrite it.
                if (myFile.exists()){
                    //文件已存在，直接返回
                    return "ok";
                }
                // try-with-resources closes the stream even when writeTo throws.
                try (FileOutputStream outputStream = new FileOutputStream(myFile)) {
                    document.writeTo(outputStream);
                }
                return "ok";
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The document is closed on every path, including the early return for an existing
                // file.
                document.close();
            }
            // An empty string is the failure signal that onPostExecute checks.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed on every outcome. On failure the user gets a message.
            disProgressDialog();
            // Any non-empty result counts as success; both success paths return "ok".
            if (!TextUtils.isEmpty(s)){
                ToastUtil.showShortToast("导出成功，请前往“文件管理”查看");
            }else{
                ToastUtil.showShortToast("导出失败");
            }

        }
    }
}
