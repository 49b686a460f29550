// A small replacement, written for this app, of the PDFView 1.0.4 library (only the members the app
// calls): shows the pages of a PDF file with android.graphics.pdf.PdfRenderer.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * PDF 查看：每次显示一页，按视图大小等比缩放居中；可滑动翻页（横向或纵向）。
 */
public class PDFView extends View {

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private int currentPage;
    private Bitmap pageBitmap;
    private boolean swipeVertical;
    private boolean enableSwipe = true;
    private OnPageChangeListener onPageChangeListener;
    private OnDrawListener onDrawListener;
    private final GestureDetector gestureDetector;

    /**
     * Flings only step one page back or forward; PDFView 1.0.4 also lets the pages be dragged and
     * zoomed by pinch or double tap.
     */
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = swipeVertical ? velocityY : velocityX;
                if (!enableSwipe || renderer == null || velocity == 0) return false;
                showPage(currentPage + (velocity < 0 ? 1 : -1));
                return true;
            }
        });
    }

    /** assets 中的文件先复制到缓存目录再打开 */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    public class Configurator {
        private final String assetName;
        private final File file;
        private int defaultPage = 1;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener pageChangeListener;
        private OnDrawListener drawListener;
        private boolean vertical;
        private boolean swipe = true;

        private Configurator(String assetName, File file) {
            this.assetName = assetName;
            this.file = file;
        }

        /** 从 1 开始 */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.pageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            this.drawListener = listener;
            return this;
        }

        /** 不画缩略图 */
        public Configurator showMinimap(boolean showMinimap) {
            // The flag is ignored here, while the library draws a minimap of the visible area when
            // the page is zoomed.
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            this.vertical = swipeVertical;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.swipe = enableSwipe;
            return this;
        }

        /**
         * Opening and the loadComplete callback happen synchronously on the calling thread before
         * load returns, whereas the library decodes the file in a background task and reports
         * completion later.
         */
        public void load() {
            recycle();
            onPageChangeListener = pageChangeListener;
            onDrawListener = drawListener;
            swipeVertical = vertical;
            enableSwipe = swipe;
            try {
                File pdf = file != null ? file : copyAsset(assetName);
                descriptor = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(descriptor);
            } catch (IOException e) {
                Log.e("PDFView", "load failed", e);
                return;
            }
            if (onLoadCompleteListener != null) onLoadCompleteListener.loadComplete(renderer.getPageCount());
            showPage(defaultPage - 1);
        }
    }

    private File copyAsset(String assetName) throws IOException {
        File out = new File(getContext().getCacheDir(), assetName);
        out.getParentFile().mkdirs();
        InputStream in = getContext().getAssets().open(assetName);
        FileOutputStream stream = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) stream.write(buffer, 0, len);
        } finally {
            in.close();
            stream.close();
        }
        return out;
    }

    private void showPage(int page) {
        int count = renderer.getPageCount();
        if (count == 0) return;
        page = Math.max(0, Math.min(count - 1, page));
        if (page == currentPage && pageBitmap != null) return;
        currentPage = page;
        pageBitmap = null;
        invalidate();
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(page + 1, count);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pageBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || renderer.getPageCount() == 0 || getWidth() == 0 || getHeight() == 0) return;
        if (pageBitmap == null) {
            PdfRenderer.Page page = renderer.openPage(currentPage);
            float scale = Math.min(getWidth() / (float) page.getWidth(), getHeight() / (float) page.getHeight());
            pageBitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                    Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            pageBitmap.eraseColor(Color.WHITE);
            page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
        }
        float left = (getWidth() - pageBitmap.getWidth()) / 2f;
        float top = (getHeight() - pageBitmap.getHeight()) / 2f;
        canvas.drawBitmap(pageBitmap, left, top, null);
        if (onDrawListener != null) {
            canvas.save();
            canvas.translate(left, top);
            onDrawListener.onLayerDrawn(canvas, pageBitmap.getWidth(), pageBitmap.getHeight(), currentPage + 1);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** 关闭文件 */
    private void recycle() {
        try {
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (IOException e) {
            Log.e("PDFView", "close failed", e);
        }
        renderer = null;
        descriptor = null;
        pageBitmap = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }
}
