/*
 * Shows a PDF from a local file whose path arrives in the "path" intent extra, with a back button
 * that closes the screen. onCreate loads the file into the PDFView only when it exists, so a
 * missing file leaves the view blank. The activity itself serves as the page, load and draw
 * listener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

public class PdfActivity extends AppCompatActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnDrawListener {
    private PDFView pdfView;
    private ImageView back;
    private String urlPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        back = (ImageView) findViewById(R.id.iv_back);
        urlPath = getIntent().getStringExtra("path");
        File file = new File(urlPath);
        if (file.exists()) {
            displayFromFile(file);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void displayFromAssets(String assetFileName) {
        // Same setup as displayFromFile, but it reads from the app's assets and swipes
        // horizontally.
        pdfView.fromAsset(assetFileName)
                .defaultPage(1)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .showMinimap(false)
                .swipeVertical(false)
                .enableSwipe(true)
                .load();
    }

    private void displayFromFile(File nfile) {
        // Opens at page 1 with vertical swipe and no minimap, and sends page, load and draw events
        // to this activity.
        pdfView.fromFile(nfile)
                .defaultPage(1)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .showMinimap(false)
                .swipeVertical(true)
                .enableSwipe(true)
                .load();
    }

    /**
     * Page changes need no handling here; this body only satisfies the listener interface.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Drawn layers need no handling; the empty body only meets the OnDrawListener contract.
     */
    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }


    @Override
    public void loadComplete(int nbPages) {
        // Shows a long toast that reads "load complete" once the document has been loaded.
        ToastUtil.showLongToast("加载完成");
    }

}
