/*
 * Shows a document given as a local path or a web address in the "path" extra. Web addresses are
 * downloaded first with OkGo, then displayFile picks a view by file extension. PDF pages are
 * rendered lazily into a ListView by PageAdapter through a shared PdfRenderer. JPG, JPEG and PNG
 * are decoded into one ImageView, and any other type only shows a tip. Once an existing file is
 * known, the open button hands it to another app through a FileProvider content URI; the renderer
 * is closed in onDestroy.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.tenctScanFile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 显示文档：网址先下载到本地。pdf 逐页显示，图片直接显示；
 * 其他格式（doc、xls、ppt...）交给手机上能打开它的应用。
 * (The X5 file reader, TbsReaderView, is not supported by the TBS SDK the app is built with.)
 */
public class FileDisplayActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    ListView lvPages;
    ImageView ivImage;
    TextView tvTip;
    TextView tvOpen;
    private String path;
    private File file;
    private PdfRenderer pdfRenderer;

    /**
     * @param path 本地路径或文件网址
     * @param type 调用方都传 1（文档）
     */
    public static void show(Context context, String path, int type) {
        // Only the path travels in the intent; binddata reads it back under the same "path" key.
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views are already inflated when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_file_display);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvPages = (ListView) findViewById(R.id.lv_pages);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvOpen = (TextView) findViewById(R.id.tv_open);
    }

    @Override
    protected void binddata() {
        path = getIntent().getStringExtra("path");
        // The title is the text after the last slash, e.g. "docs/report.pdf" gives "report.pdf"; a
        // path with no slash is shown whole.
        tvTitle.setText(path.substring(path.lastIndexOf('/') + 1));
        // Any path starting with "http", https included, is treated as remote.
        if (path.startsWith("http")) {
            downloadFile();
        } else {
            displayFile(new File(path));
        }
    }

    @Override
    protected void setlisteners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithOtherApp();
            }
        });
    }

    private void downloadFile() {
        showProgressDialog(this, "正在下载文件...");
        // Tagging the request with this activity lets OkGo cancel requests by that tag.
        OkGo.get(path).tag(this).execute(new FileCallback() {
            @Override
            public void onSuccess(File downloaded, Call call, Response response) {
                disProgressDialog();
                // The downloaded file's own name decides how it is shown, because getSuffix reads
                // it.
                displayFile(downloaded);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                disProgressDialog();
                tvTip.setText("文件下载失败");
            }
        });
    }

    private void displayFile(File target) {
        if (!target.exists()) {
            tvTip.setText("文件不存在");
            return;
        }
        // Stored before getSuffix, which reads this field, and before the open button is shown,
        // because openWithOtherApp shares this file.
        file = target;
        tvOpen.setVisibility(View.VISIBLE);
        String suffix = getSuffix();
        if ("pdf".equals(suffix)) {
            ParcelFileDescriptor descriptor = null;
            try {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                pdfRenderer = new PdfRenderer(descriptor);
            } catch (IOException | RuntimeException | LinkageError e) {
                // The renderer was not created, so the descriptor is still this code's to close;
                // on success PdfRenderer owns it and closes it along with itself.
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
                // A damaged or protected pdf, or a system without the pdf renderer.
                e.printStackTrace();
                tvTip.setText("无法显示此文件，请用其他应用打开");
                return;
            }
            tvTip.setVisibility(View.GONE);
            lvPages.setVisibility(View.VISIBLE);
            lvPages.setAdapter(new PageAdapter());
        } else if ("jpg".equals(suffix) || "jpeg".equals(suffix) || "png".equals(suffix)) {
            tvTip.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            // Decodes the image at full resolution into memory.
            ivImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            tvTip.setText("此文件需要用其他应用打开");
        }
    }

    private String getSuffix() {
        String name = file.getName();
        // Returns the text after the last dot, lowercased: "Scan.JPG" gives "jpg". With no dot,
        // lastIndexOf is -1 and the whole name is used, e.g. "README" gives "readme".
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    private void openWithOtherApp() {
        // The authority must match the FileProvider declared for this app, and the file must lie
        // in one of its configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(getSuffix()));
        // Grants the receiving app read access to this one content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(intent, "选择打开方式"));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast("没有可以打开此文件的应用");
        }
    }

    /**
     * pdf 的页，滚动到时才画出来
     */
    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Read at each call; the adapter is set only after pdfRenderer was created
            // successfully.
            return pdfRenderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(FileDisplayActivity.this);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // PdfRenderer allows only one open page at a time, so each page is closed right after
            // rendering.
            PdfRenderer.Page page = pdfRenderer.openPage(position);
            // Before layout the list's width is 0, so the page's own width in points is used
            // instead.
            int width = parent.getWidth() > 0 ? parent.getWidth() : page.getWidth();
            // Height keeps the page's aspect ratio with integer division: a 1080 px wide list and
            // a 612 by 792 page give 1080 * 792 / 612 = 1397 px.
            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
            // Rendering draws over the bitmap's existing pixels, so it is painted white first to
            // give transparent page areas a paper background.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            imageView.setImageBitmap(bitmap);
            return imageView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the renderer also closes the file descriptor it was given.
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
    }
}
